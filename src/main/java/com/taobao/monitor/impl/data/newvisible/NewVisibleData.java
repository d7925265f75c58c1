/*
 * Holds the timing points of one page load and turns them into a JSON string in toString, with
 * four stages in order: onCreate, visible, usable and interactive. The setters only store values
 * and do no checks, so they can be called in any order before toString. The visible, usable and
 * interactive times are read as offsets from createdTime and moved onto the onCreatedSystemTime
 * base. A stage time of zero or below makes that stage's duration and end time -1, and also the
 * begin time of the stage after it.
 */
package com.taobao.monitor.impl.data.newvisible;

import com.android.alibaba.ip.runtime.IpChange;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 可视化指标数据
 */
public class NewVisibleData {

    /**
     * When this static field holds an IpChange, each method below passes its call to ipc$dispatch
     * with a method descriptor and its arguments and skips its own body; otherwise the body runs.
     */
    public static transient /* synthetic */ IpChange $ipChange;
    private final String type = "native";
    /**
     * "NULL" is the url text written to the JSON until setUrl is called.
     */
    private String url = "NULL";
    /**
     * Base time for the JSON: each stage's begin and end time is this value plus an offset
     * measured from createdTime.
     */
    private long onCreatedSystemTime = 0;
    /**
     * Reference point that the visible, usable and interactive times are subtracted from; unlike
     * those times, it is never checked for zero.
     */
    private long createdTime = 0;
    /**
     * Zero, the default, counts as "not reached", and so does any negative value; toString then
     * writes -1 for this stage.
     */
    private long visibleTime = 0;
    private long usableTime = 0;
    private long interactiveTime = 0;
    private String extend = "";

    public void setUrl(String url) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 instanceof IpChange) {
            $ipChange2.ipc$dispatch("setUrl.(Ljava/lang/String;)V", new Object[]{this, url});
        } else {
            this.url = url;
        }
    }

    public void setCreatedTime(long createdTime2) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 instanceof IpChange) {
            $ipChange2.ipc$dispatch("setCreatedTime.(J)V", new Object[]{this, Long.valueOf(createdTime2)});
        } else {
            this.createdTime = createdTime2;
        }
    }

    public void setVisibleTime(long visibleTime2) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 instanceof IpChange) {
            $ipChange2.ipc$dispatch("setVisibleTime.(J)V", new Object[]{this, Long.valueOf(visibleTime2)});
        } else {
            this.visibleTime = visibleTime2;
        }
    }

    public void setUsableTime(long usableTime2) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 instanceof IpChange) {
            $ipChange2.ipc$dispatch("setUsableTime.(J)V", new Object[]{this, Long.valueOf(usableTime2)});
        } else {
            this.usableTime = usableTime2;
        }
    }

    public void setInteractiveTime(long interactiveTime2) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 instanceof IpChange) {
            $ipChange2.ipc$dispatch("setInteractiveTime.(J)V", new Object[]{this, Long.valueOf(interactiveTime2)});
        } else {
            this.interactiveTime = interactiveTime2;
        }
    }

    public void setOnCreatedSystemTime(long onCreatedSystemTime2) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 instanceof IpChange) {
            $ipChange2.ipc$dispatch("setOnCreatedSystemTime.(J)V", new Object[]{this, Long.valueOf(onCreatedSystemTime2)});
        } else {
            this.onCreatedSystemTime = onCreatedSystemTime2;
        }
    }

    public void setExtend(String extend2) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 instanceof IpChange) {
            $ipChange2.ipc$dispatch("setExtend.(Ljava/lang/String;)V", new Object[]{this, extend2});
        } else {
            this.extend = extend2;
        }
    }

    @Override
    public String toString() {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 instanceof IpChange) {
            return (String) $ipChange2.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", this.type);
            jsonObject.put("url", this.url);
            // The extend value goes out under the key pageName.
            jsonObject.put("pageName", this.extend);
            JSONArray stages = new JSONArray();
            JSONObject onCreatedJsonObject = new JSONObject();
            onCreatedJsonObject.put("stageName", "onCreate");
            onCreatedJsonObject.put("beginTime", this.onCreatedSystemTime);
            onCreatedJsonObject.put("createdTime", this.createdTime);
            // The onCreate stage uses onCreatedSystemTime for both begin and end, so it has zero
            // length.
            onCreatedJsonObject.put("endTime", this.onCreatedSystemTime);
            stages.put(onCreatedJsonObject);
            JSONObject visibleJsonObject = new JSONObject();
            visibleJsonObject.put("stageName", "visible");
            visibleJsonObject.put("beginTime", this.onCreatedSystemTime);
            // Default interactive end time, kept when interactiveTime is zero or below.
            long j = -1;
            // Example: with onCreatedSystemTime 1000, createdTime 50 and visibleTime 350,
            // visibleDuration is 300 and endTime is 1000 + 300 = 1300.
            visibleJsonObject.put("visibleDuration", this.visibleTime <= 0 ? -1 : this.visibleTime - this.createdTime);
            visibleJsonObject.put("endTime", this.visibleTime <= 0 ? -1 : this.onCreatedSystemTime + (this.visibleTime - this.createdTime));
            stages.put(visibleJsonObject);
            JSONObject usableJsonObject = new JSONObject();
            usableJsonObject.put("stageName", "usable");
            // Each stage begins where the previous one ended, so with the numbers above usable
            // begins at 1300; if visibleTime is 0 this begin is -1 even when usableTime is set.
            usableJsonObject.put("beginTime", this.visibleTime <= 0 ? -1 : this.onCreatedSystemTime + (this.visibleTime - this.createdTime));
            usableJsonObject.put("usableDuration", this.usableTime <= 0 ? -1 : this.usableTime - this.createdTime);
            usableJsonObject.put("endTime", this.usableTime <= 0 ? -1 : this.onCreatedSystemTime + (this.usableTime - this.createdTime));
            stages.put(usableJsonObject);
            JSONObject interactJsonObject = new JSONObject();
            interactJsonObject.put("stageName", "interactive");
            interactJsonObject.put("beginTime", this.usableTime <= 0 ? -1 : this.onCreatedSystemTime + (this.usableTime - this.createdTime));
            interactJsonObject.put("interactiveDuration", this.interactiveTime <= 0 ? -1 : this.interactiveTime - this.createdTime);
            if (this.interactiveTime > 0) {
                j = this.onCreatedSystemTime + (this.interactiveTime - this.createdTime);
            }
            interactJsonObject.put("endTime", j);
            stages.put(interactJsonObject);
            jsonObject.put("stages", stages);
        } catch (Exception e) {
        }
        // Any exception from the puts is ignored, so the string returned holds only the entries
        // added before the failure.
        return jsonObject.toString();
    }
}
