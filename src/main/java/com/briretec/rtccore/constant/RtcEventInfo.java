/*
 * Carries an event kind with optional string parameters; the single-argument constructor leaves
 * params null, so readers must check it.
 */
package com.briretec.rtccore.constant;

import java.util.Map;

public class RtcEventInfo {
    //事件类型
    public AHRtcEventEnum event;
    //附带的参数，Map形式
    public Map<String, String> params;

    public RtcEventInfo(AHRtcEventEnum event, Map<String, String> params) {
        this.event = event;
        this.params = params;
    }

    public RtcEventInfo(AHRtcEventEnum event) {
        this.event = event;
    }
}
