/*
 * Turns an IM notice into a LiveEvent. The notice content JSON is parsed twice, once for its
 * action and once as a flat string map, and the extensions JSON is parsed as a string map. The
 * action picks the event type: each listed action maps to the enum constant of the same name, and
 * any other action becomes a business notice. Any failure is logged and yields null.
 */
package com.briretec.client.livebase.notice;

import com.alibaba.fastjson.JSONObject;
import com.briretec.im.model.AHIMNotice;
import com.briretec.rtccore.notice.NoticeContentDTO;
import com.taobao.diandian.util.LogFacade;

import java.util.Map;

public class NoticeTransformer {

    private static final String TAG = "com.briretec.client.livebase.notice.b";

    /**
     * IM消息转换为LiveEvent消息
     */
    public static LiveEvent toLiveEvent(AHIMNotice ahimNotice) {
        try {
            // Only the action field of this DTO is read below; a missing action makes the string
            // switch throw, which ends in the catch and a null result.
            NoticeContentDTO noticeDTO = JSONObject.parseObject(ahimNotice.content, NoticeContentDTO.class);
            Map<String, String> content = JSONObject.parseObject(ahimNotice.content, new ContentMapTypeReference());
            // Parsed for every notice, but only the link-mic and business cases attach it.
            Map<String, String> extensions = JSONObject.parseObject(ahimNotice.extensions, new ExtensionsTypeReference());

            LiveEvent liveEvent;
            switch (noticeDTO.action) {
                case "START_LIVE":    //开始直播
                    return new LiveEvent(AHLiveEventEnum.START_LIVE, content);
                case "PAUSE_LIVE":    //暂停直播
                    return new LiveEvent(AHLiveEventEnum.PAUSE_LIVE, content);
                case "CLOSE_LIVE":    //直播结束
                    return new LiveEvent(AHLiveEventEnum.CLOSE_LIVE, content);
                case "STREAM_INTERRUPT":
                    return new LiveEvent(AHLiveEventEnum.STREAM_INTERRUPT, content);
                case "STREAM_START":
                    return new LiveEvent(AHLiveEventEnum.STREAM_START, content);
                case "FORCE_CLOSE_LIVE":  //后台强制关播
                    return new LiveEvent(AHLiveEventEnum.FORCE_CLOSE_LIVE, content);
                case "ALERT": //告警
                    return new LiveEvent(AHLiveEventEnum.ALERT, content);
                case "KNOWLEDGE_UPDATE":
                    return new LiveEvent(AHLiveEventEnum.KNOWLEDGE_UPDATE, content);
                case "AUDIENCE_NUM_UPDATE":
                    return new LiveEvent(AHLiveEventEnum.AUDIENCE_NUM_UPDATE, content);
                case "LIKE_UPDATE":
                    return new LiveEvent(AHLiveEventEnum.LIKE_UPDATE, content);
                case "LIVE_INFO_UPDATE":
                    return new LiveEvent(AHLiveEventEnum.LIVE_INFO_UPDATE, content);
                case "STREAM_NETWORK_UNKNOW":
                    return new LiveEvent(AHLiveEventEnum.STREAM_NETWORK_UNKNOW, content);
                case "STREAM_NETWORK_RESUME":
                    return new LiveEvent(AHLiveEventEnum.STREAM_NETWORK_RESUME, content);
                case "BIZ_CLOSE_LIVE":
                    return new LiveEvent(AHLiveEventEnum.BIZ_CLOSE_LIVE, content);
                // Join and leave link-mic are the only named actions whose events carry
                // extensions.
                case "JOIN_LINK_MIC":
                    liveEvent = new LiveEvent(AHLiveEventEnum.JOIN_LINK_MIC, content);
                    liveEvent.setExtensions(extensions);
                    return liveEvent;
                case "LEAVE_LINK_MIC":
                    liveEvent = new LiveEvent(AHLiveEventEnum.LEAVE_LINK_MIC, content);
                    liveEvent.setExtensions(extensions);
                    return liveEvent;
                // For example an unlisted action "MY_ACTION" adds noticeAction=MY_ACTION to the
                // content and yields a BIZ_NOTICE event, so listeners tell business notices apart
                // by that key.
                default:
                    //业务通知枚举：
                    content.put("noticeAction", noticeDTO.action);
                    liveEvent = new LiveEvent(AHLiveEventEnum.BIZ_NOTICE, content);
                    liveEvent.setExtensions(extensions);
                    return liveEvent;
            }
        } catch (Exception e) {
            // Parse errors and unexpected input are logged here instead of being thrown to the
            // caller.
            LogFacade.errorWithThrowable(TAG, "transformNotice error|", e);
        }
        // Reached only after an exception; callers must handle null.
        return null;
    }
}
