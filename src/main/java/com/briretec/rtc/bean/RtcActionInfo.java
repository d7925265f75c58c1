/*
 * Holds one call action parsed from JSON and turns it into either a conference-info object for the
 * call engine or a flat JSON string. parseFromJsonString fills the public fields by name through
 * fastjson. convert2ConfInfo keeps the extension block as one nested JSON string inside the user
 * info. toFlatJsonString instead copies chosen top-level fields and every public field of the
 * extension object into a single level.
 */
package com.briretec.rtc.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.base.BaseDO;
import com.briretec.rtc.engine.AHRtcConferenceInfo;
import com.briretec.rtc.engine.AHRtcUserInfo;

import java.lang.reflect.Field;

public class RtcActionInfo implements BaseDO {

    public String action;
    public String roomId;
    public String userId;
    public String userName;
    public String role;
    public String patientUserId;
    public String rawExtroInfo;
    public String roomTypeName;
    public String sourceName;
    public int callSource = 0;
    public RtcExtentionInfo extentions;

    /**
     * Returns null when any of userId, userName or role is null or empty, so callers must check
     * the result; roomId is not checked and may be null in the returned room.
     */
    public AHRtcConferenceInfo convert2ConfInfo() {
        if(TextUtils.isEmpty(userId) || TextUtils.isEmpty(userName)
                || TextUtils.isEmpty(role)) {
            return null;
        }

        AHRtcUserInfo userInfo = new AHRtcUserInfo(userId, userName, role);
        // The extension object travels as its fastjson text, or as null when no extension block
        // was parsed.
        userInfo.setExtensions(extentions != null ? extentions.toJSONString() : null);

        AHRtcConferenceInfo roomInfo = new AHRtcConferenceInfo();
        roomInfo.setUserInfo(userInfo);
        roomInfo.setRoomId(roomId);

        return roomInfo;
    }
    public static RtcActionInfo parseFromJsonString(String jsonString) {
        return JSON.parseObject(jsonString, RtcActionInfo.class);
    }

    /**
     * 返回平级的json
     */
    public String toFlatJsonString() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", this.action);
        jsonObject.put("sourceName", this.sourceName);
        jsonObject.put("roomTypeNames", this.roomTypeName);
        jsonObject.put("roomId", this.roomId);
        jsonObject.put("callSource", this.callSource);

        //Reflected all field
        if(extentions != null) {
            // getFields returns only public fields, so any public field added to RtcExtentionInfo
            // lands here as a top-level key, for example callType 2 becomes "callType":2 beside
            // "action"; a field named like an earlier key would overwrite it in the map.
            Field[] fields = RtcExtentionInfo.class.getFields();
            for(Field field : fields) {
                field.setAccessible(true);
                try {
                    // A field whose value cannot be read is skipped silently and its key is left
                    // out.
                    jsonObject.put(field.getName(), field.get(this.extentions));
                } catch (Exception e){}
            }
        }

        return jsonObject.toJSONString();
    }
}
