/*
 * Identifiers attached to a live status entry, all strings: media, room, doctor, hospital and live
 * ids, mapped from snake_case keys.
 */
package com.briretec.lights.business.out;

import com.alibaba.fastjson.annotation.JSONField;

public class LiveStatusExtraInfo {

    @JSONField(name = "media_id")
    public String mediaId;

    @JSONField(name = "room_id")
    public String roomId;

    @JSONField(name = "doctor_id")
    public String doctorId;

    @JSONField(name = "hospital_id")
    public String hospitalId;

    @JSONField(name = "live_id")
    public String liveId;
}
