/*
 * Holds a minimum and maximum video duration read from a JSON object with optInt and widened to
 * long; a null object or a missing key leaves the value at 0.
 */
package com.briretec.video.framework.model.camera;

import org.json.JSONObject;

public class DurationConfig {
    private long minVideoDuration;
    private long maxVideoDuration;

    public long getMinVideoDuration() {
        return minVideoDuration;
    }

    public long getMaxVideoDuration() {
        return maxVideoDuration;
    }

    public DurationConfig parseJson(JSONObject json) {
        if (json == null) {
            return this;
        }
        minVideoDuration = json.optInt("min_video_duration", 0);
        maxVideoDuration = json.optInt("max_Video_duration", 0);
        return this;
    }

}
