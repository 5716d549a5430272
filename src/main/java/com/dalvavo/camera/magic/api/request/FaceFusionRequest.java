/*
 * Carries an action, a model id and an image string for a face fusion call and serializes them as
 * three JSON keys.
 */
package com.dalvavo.camera.magic.api.request;

import org.json.JSONObject;

public class FaceFusionRequest extends BaseRequest {
    private String action;
    private String modelId;
    private String image;
    public void setAction(String action) {
        this.action = action;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }



    /**
     * Builds a fresh JSONObject instead of calling getBaseJSON, so only these three keys are sent;
     * a null field is left out.
     */
    @Override
    public String toJSONObjectString() {
        JSONObject rtn = new JSONObject();
        try {
            rtn.put("action", action);
            rtn.put("modelId", modelId);
            rtn.put("image", image);
        } catch (Exception e) {e.printStackTrace();
        }
        return rtn.toString();
    }
}
