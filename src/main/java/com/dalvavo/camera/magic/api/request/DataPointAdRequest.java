/*
 * Collects the fields of one ad data point and serializes them on top of the base JSON from
 * getBaseJSON.
 */
package com.dalvavo.camera.magic.api.request;

import org.json.JSONObject;

public class DataPointAdRequest extends BaseRequest {

    private String loc;// 广告位名称
    private String type;
    private String action;
    private String codeId;//  广告ID

    private String params;

    public void setAction(String action) {
        this.action = action;
    }

    public void setCodeId(String code_id) {
        this.codeId = code_id;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The type field goes out under the key w_type. Android's JSONObject.put drops a key whose
     * value is null, so unset fields are left out. A put that throws is logged, and the JSON built
     * so far is still returned.
     */
    @Override
    public String toJSONObjectString() {
        JSONObject rtn = getBaseJSON();
        try {
            rtn.put("loc", loc);
            rtn.put("w_type", type);
            rtn.put("action", action);
            rtn.put("codeId", codeId);
            rtn.put("params", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rtn.toString();
    }
}
