/*
 * Fields are set one by one and are read only when toJSONObjectString adds them to the base JSON
 * from BaseRequest.
 */
package com.dalvavo.camera.magic.api.request;

import org.json.JSONObject;

/** App start and close data point built on the base JSON. */
public class DataPointGameRequest extends BaseRequest {
    private String type;
    private String userType;
    private String action;
    private String params;

    public void setType(String type) {
        this.type = type;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setParams(String params) {
        this.params = params;
    }

    @Override
    public String toJSONObjectString() {
        JSONObject rtn = getBaseJSON();
        try {
            // type is sent as "w_type". org.json's put removes the key when the value is null, so
            // any field left unset is absent from the JSON rather than null.
            rtn.put("w_type", type);
            rtn.put("user_type", userType);
            rtn.put("action", action);
            rtn.put("params", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rtn.toString();
    }
}
