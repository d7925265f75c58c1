package com.alibaba.ailabs.ar.target;

import org.json.JSONObject;

/**
 * A recognition target and its content config as the config service returned it (null until it
 * arrived), with the target's size in the config's units.
 */
public class TargetObject {
    public final String targetName;
    public JSONObject jsonObject;
    public int width;
    public int height;

    public TargetObject(String targetName) {
        this.targetName = targetName;
    }

    public void setJsonObject(JSONObject jsonObject, int width, int height) {
        this.jsonObject = jsonObject;
        this.width = width;
        this.height = height;
    }
}
