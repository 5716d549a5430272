/*
 * Adds "button_name" to the JSON of DataPointRequest by parsing that JSON and putting the name
 * into it.
 */
package com.dalvavo.camera.magic.api.request;

import org.json.JSONObject;

/** Button data point: a page data point with the button's name. */
public class DataPointBtRequest extends DataPointRequest {
    private String btName;

    public void setBtName(String btName) {
        this.btName = btName;
    }

    @Override
    public String toJSONObjectString() {
        try {
            JSONObject rtn = new JSONObject(super.toJSONObjectString());
            rtn.put("button_name", btName);
            return rtn.toString();
        } catch (Exception e) {
            // If that fails, the parent's JSON is returned without the button name.
            e.printStackTrace();
            return super.toJSONObjectString();
        }
    }
}
