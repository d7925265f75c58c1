package com.alibaba.ailabs.ar.scene;

import org.json.JSONObject;

/**
 * One piece of content shown on a target: type 0/3/4 image, 1 video, 2 audio, 5 model; its source,
 * size and offset from the target centre in the config's units, and its touch action.
 */
public class ShowObject {
    public String id;
    public int type;
    public String sourceUrl;
    public float width;
    public float height;
    public float x;
    public float y;
    public float z;
    public String animation;
    public ShowObjectAction action;

    public String getShowObjectID() {
        return id;
    }

    public static ShowObject fromJson(JSONObject json) {
        ShowObject object = new ShowObject();
        object.id = json.optString("id");
        object.type = json.optInt("type");
        object.sourceUrl = json.optString("sourceUrl");
        object.width = (float) json.optDouble("width", 0);
        object.height = (float) json.optDouble("height", 0);
        object.x = (float) json.optDouble("x", 0);
        object.y = (float) json.optDouble("y", 0);
        object.z = (float) json.optDouble("z", 0);
        object.animation = json.optString("animation", "");
        object.action = ShowObjectAction.fromJson(json.optJSONObject("action"));
        return object;
    }

    @Override
    public String toString() {
        return "ShowObject{id=" + id + ", type=" + type + ", sourceUrl=" + sourceUrl + "}";
    }
}
