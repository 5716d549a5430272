/*
 * Holds a phone number and a validation code and serializes them under the keys telephone and
 * validCode.
 */
package com.dalvavo.camera.magic.api.request;

import org.json.JSONObject;

public class LoginRequest extends BaseRequest {
    private String telephone;
    private String validCode;

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setValidCode(String validCode) {
        this.validCode = validCode;
    }


    /**
     * Starts from an empty JSONObject rather than getBaseJSON; a null value leaves its key out.
     */
    @Override
    public String toJSONObjectString() {
        JSONObject rtn = new JSONObject();
        try {
            rtn.put("telephone", telephone);
            rtn.put("validCode", validCode);

        } catch (Exception e) {e.printStackTrace();
        }
        return rtn.toString();
    }
}
