/*
 * Gathers device and app details for a launch call and serializes them into a flat JSON object.
 */
package com.dalvavo.camera.magic.api.request;

import org.json.JSONObject;

public class LaunchRequest extends BaseRequest {

    private String androidId;
    private String appVersion;
    private String appChannel;
    private String brand;
    private String model;
    private String platform;

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Keys match the field names, and the base JSON is not used. Any field never set is omitted
     * because JSONObject.put drops null values. For example, with only platform and brand set, the
     * result has just those two keys.
     */
    @Override
    public String toJSONObjectString() {
        JSONObject rtn = new JSONObject();
        try {
            rtn.put("appChannel", appChannel);
            rtn.put("appVersion", appVersion);
            rtn.put("androidId", androidId);
            rtn.put("platform", platform);
            rtn.put("model", model);
            rtn.put("brand", brand);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rtn.toString();
    }
}
