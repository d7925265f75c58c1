/*
 * Turns an IM notice into an RTC event by parsing its JSON content twice. One parse fills a DTO to
 * read the action, and the other builds a flat string map passed as event params. Three action
 * values map to events. Any other action, or any exception, yields null.
 */
package com.briretec.rtc.core.rtc.helper;

import com.alibaba.fastjson.JSONObject;
import com.briretec.im.model.AHIMNotice;
import com.briretec.rtccore.constant.AHRtcEventEnum;
import com.briretec.rtccore.constant.RtcEventInfo;
import com.briretec.rtccore.notice.NoticeContentDTO;
import com.taobao.diandian.util.LogFacade;

import java.util.Map;

public class NoticeTransformer {
    private static final String logTag = "com.briretec.rtc.core.rtc.c.b";

    public static RtcEventInfo toRtcEvent(AHIMNotice notice) {
        try {
            NoticeContentDTO content = JSONObject.parseObject(notice.content, NoticeContentDTO.class);
            // Reuses the same content string, so params hold the content's top-level keys as
            // strings.
            Map<String, String> params = JSONObject.parseObject(notice.content, new ContentMapTypeRef());
            JSONObject.parseObject(notice.extensions, new ExtensionsMapTypeRef());

            // Matching is case-sensitive; for example, "Cancel" falls to default. A null action
            // throws inside the switch, and the catch logs it and returns null.
            switch (content.action) {
                case "cancel": {
                    return new RtcEventInfo(AHRtcEventEnum.cancel, params);
                }
                case "refuse": {
                    return new RtcEventInfo(AHRtcEventEnum.refuse, params);
                }
                // The notice action name differs from the event constant it maps to.
                case "FORCE_LEAVE_ROOM": {
                    return new RtcEventInfo(AHRtcEventEnum.FORCE_LEAVE_LINK_MIC, params);
                }
                default: {
                }
            }
        } catch (Exception e) {
            LogFacade.errorWithThrowable(logTag, "transformNotice error|", e);
        }

        return null;
    }
}
