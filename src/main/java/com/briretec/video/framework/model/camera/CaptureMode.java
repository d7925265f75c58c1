/*
 * Reads one capture mode, a type plus a minimum and maximum video duration, from a JSON object, or
 * a list of them from a JSON array; any missing key becomes 0.
 */
package com.briretec.video.framework.model.camera;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CaptureMode {
    private int type;
    private int minVideoDuration;
    private int maxVideoDuration;

    public int getMinVideoDuration() {
        return minVideoDuration;
    }

    public int getMaxVideoDuration() {
        return maxVideoDuration;
    }

    public CaptureMode parseJson(JSONObject json) {
        if (json == null) {
            return this;
        }
        type = json.optInt("type", 0);
        minVideoDuration = json.optInt("min_video_duration", 0);
        // JSON keys match case-sensitively, so the payload must spell this one max_Video_duration
        // with a capital V.
        maxVideoDuration = json.optInt("max_Video_duration", 0);
        return this;
    }

    public List<CaptureMode> parseJsonArray(JSONArray jsonArray) {
        List<CaptureMode> list = new ArrayList<>();
        if (jsonArray == null) {
            return list;
        }
        // An entry that is not a JSON object gives optJSONObject null and so an all-zero
        // CaptureMode, which keeps one list element per array entry.
        for (int i = 0; i < jsonArray.length(); ++i) {
            list.add(new CaptureMode().parseJson(jsonArray.optJSONObject(i)));
        }
        return list;
    }

}
