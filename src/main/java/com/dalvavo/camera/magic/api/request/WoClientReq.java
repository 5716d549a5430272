/*
 * Holds client version, OS version and package name and serializes them as three JSON keys of the
 * same names.
 */
package com.dalvavo.camera.magic.api.request;

import org.json.JSONObject;

public class WoClientReq  extends BaseRequest {
    private String clientVersion;
    private String osVersion;
    private String packageName;


    public String getClientVersion() {
        return clientVersion;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
    /**
     * Uses a new JSONObject, not getBaseJSON, so no base fields are added. An unset field is
     * dropped because JSONObject.put removes null values, and a thrown exception is logged while
     * the partial JSON is still returned.
     */
    @Override
    public String toJSONObjectString() {
        JSONObject rtn = new JSONObject();
        try {
            rtn.put("clientVersion", clientVersion);
            rtn.put("osVersion", osVersion);
            rtn.put("packageName", packageName);
        } catch (Exception e) {e.printStackTrace();
        }
        return rtn.toString();

    }
}
