/*
 * Holds a dialog button data point and serializes it on top of the base JSON from getBaseJSON.
 */
package com.dalvavo.camera.magic.api.request;

import org.json.JSONObject;

public class DataPointDialogBtRequest extends BaseRequest {
    
    private String name;
    private String dialogBtName;
    private String btName;
    private String action;
    /**
     * Defaults to button, so w_type is sent even when setType is never called.
     */
    private String  type = "button";
    private String from;

    private String  params1;
    private String  params2;

    public void setAction(String action) {
        this.action = action;
    }

    public void setBtName(String btName) {
        this.btName = btName;
    }

    public void setDialogBtName(String dialogBtName) {
        this.dialogBtName = dialogBtName;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParams1(String params1) {
        this.params1 = params1;
    }

    public void setParams2(String params2) {
        this.params2 = params2;
    }

    public void setType(String type) {
        this.type = type;
    }
    /**
     * Several keys differ from the field names: type is sent as w_type, dialogBtName as
     * dialog_name, btName as button_name and from as w_from. Null fields are dropped by
     * JSONObject.put, and a failure is logged while the partial JSON is still returned.
     */
    @Override
    public String toJSONObjectString() {
        JSONObject rtn = getBaseJSON();
        try {
            rtn.put("w_type", type);
            rtn.put("name", name);
            rtn.put("dialog_name", dialogBtName);

            rtn.put("button_name", btName);
            rtn.put("action",action);
            rtn.put("w_from",from);
            rtn.put("params1",params1);
            rtn.put("params2",params2);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rtn.toString();
    }
}
