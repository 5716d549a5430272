package com.dalvavo.camera.magic.api.request;

import android.os.Build;

import com.dalvavo.camera.magic.BuildConfig;
import com.dalvavo.camera.magic.image.AppPrefs;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** A request body: the subclass's JSON; data points start from the app and device fields. */
public abstract class BaseRequest {
    public abstract String toJSONObjectString();

    public RequestBody getRequestBody() {
        // Sent as UTF-8 JSON; the body is built anew from toJSONObjectString on each call.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), toJSONObjectString());
    }

    protected JSONObject getBaseJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("uuid", AppPrefs.getAppUuid());
            json.put("androidId", AppPrefs.getAppAndroidId());
            json.put("channel", AppPrefs.getAppChannel());
            json.put("oaid", AppPrefs.getOaid());
            json.put("appVersion", BuildConfig.VERSION_NAME);
            json.put("brand", Build.BRAND);
            json.put("model", Build.MODEL);
            // Taken when the JSON is built, so each call stamps a new time.
            json.put("timestamp", System.currentTimeMillis());
        } catch (JSONException e) {
            // A failed put is logged and the fields put so far are still sent.
            e.printStackTrace();
        }
        return json;
    }

    /** The part after the last dot (a class name without its package). */
    protected String getLastName(String name) {
        // With no dot the whole name comes back, as lastIndexOf gives -1: "a.b.C" gives "C".
        return name == null ? null : name.substring(name.lastIndexOf('.') + 1);
    }
}
