/*
 * Seven optional text fields, set one by one, are added to the base JSON from BaseRequest each
 * time toJSONObjectString runs. The base fields, such as the timestamp, are therefore rebuilt on
 * every call.
 */
package com.dalvavo.camera.magic.api.request;

import org.json.JSONObject;

/** Page and fragment data point built on the base JSON. */
public class DataPointRequest extends BaseRequest {
    private String type;
    private String name;
    private String action;
    private String from;
    private String params;
    private String params1;
    private String params2;

    public void setType(String type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setParams1(String params1) {
        this.params1 = params1;
    }

    public void setParams2(String params2) {
        this.params2 = params2;
    }

    @Override
    public String toJSONObjectString() {
        JSONObject rtn = getBaseJSON();
        try {
            // type and from go out as "w_type" and "w_from", and the rest keep their own names.
            // Fields left null are left out, because put with a null value removes the key.
            rtn.put("w_type", type);
            rtn.put("name", name);
            rtn.put("action", action);
            rtn.put("w_from", from);
            rtn.put("params", params);
            rtn.put("params1", params1);
            rtn.put("params2", params2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rtn.toString();
    }
}
