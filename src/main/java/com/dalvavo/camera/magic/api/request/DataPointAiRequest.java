/*
 * Builds the JSON body of a statistics request for an AI feature. Callers set up to seven string
 * values through the setters, then call toJSONObjectString, which adds them to the shared base
 * JSON and returns the text.
 */
package com.dalvavo.camera.magic.api.request;

import org.json.JSONObject;

//统计Ai功能的数据请求
public class DataPointAiRequest extends BaseRequest {

    private String type;

    private String name;

    private String from;

    private String action;

    private String params1;

    private String params2;

    private String time;


    public void setAction(String action) {
        this.action = action;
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

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toJSONObjectString() {
        // Starts from the common fields returned by getBaseJSON. With org.json, putting a null
        // value removes the key, so unset fields are left out.
        JSONObject jsonObject = getBaseJSON();
        try {
            jsonObject.put("w_type", type);
            // Only the name passes through getLastName before it is stored; the other values go in
            // as set.
            jsonObject.put("name", getLastName(name));
            jsonObject.put("w_from", from);
            jsonObject.put("action", action);
            jsonObject.put("params1", params1);
            jsonObject.put("params2", params2);
            jsonObject.put("w_time", time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
