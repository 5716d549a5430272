/*
 * Carries the parameters of a photo AI call, namely action, age, gender, global, filter type and
 * an image string, with getters and setters, and serializes them into JSON.
 */
package com.dalvavo.camera.magic.api.request;

import org.json.JSONObject;

public class PhotoAiRequest extends BaseRequest {

    private String action;
    /**
     * The int fields default to 0 and are always sent, even if never set.
     */
    private int age;
    private int gender;
    private int global;
    private int filterType;
    private String image;

    public String getAction() {
        return action;
    }

    public int getAge() {
        return age;
    }

    public int getFilterType() {
        return filterType;
    }

    public int getGender() {
        return gender;
    }

    public int getGlobal() {
        return global;
    }

    public String getImage() {
        return image;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGlobal(int global) {
        this.global = global;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Only action and image can be missing from the output, since JSONObject.put drops null
     * strings while the four int keys are always present. For example, an unset request yields
     * age, gender, global and filterType all 0. The base JSON is not used.
     */
    @Override
    public String toJSONObjectString() {
        JSONObject rtn = new JSONObject();
        try {
            rtn.put("action", action);

            rtn.put("age", age);
            rtn.put("gender", gender);
            rtn.put("global", global);
            rtn.put("filterType", filterType);
            rtn.put("image", image);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rtn.toString();
    }
}
