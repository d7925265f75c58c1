/*
 * Turns batches of IM notices into events for one RTC room. Each notice must match the room's
 * bizType, convert through NoticeTransformer, and carry a non-empty roomId equal to the room's own
 * before it is logged and passed to the room's dispatchEvent.
 */
package com.briretec.rtc.core.rtc.room;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.briretec.im.callback.NoticeListener;
import com.briretec.im.model.AHIMNotice;
import com.briretec.media.utils.MediaLog;
import com.briretec.rtc.core.rtc.helper.NoticeTransformer;
import com.briretec.rtccore.constant.RtcEventInfo;

import java.util.List;

/**
 * 通知事件监听，
 * 通知的 bizType 与房间 bizType 相同且 roomId 匹配时才回调
 */
class RtcNoticeListener extends NoticeListener {
    /**
     * The room's bizType and roomInfo.roomId are read for every notice, so both must be set before
     * notices arrive.
     */
    final BaseRtcRoom room;

    RtcNoticeListener(BaseRtcRoom room) {
        this.room = room;
    }

    @Override
    public void onNotice(List<AHIMNotice> notices) {
        for (AHIMNotice notice : notices) {

            if (notice.bizType != null && notice.bizType.equals(room.bizType)) {
                RtcEventInfo rtcEvent = NoticeTransformer.toRtcEvent(notice);
                if (rtcEvent == null) {
                    return;
                }
                // A notice with no roomId, or an empty one, is skipped, so it never reaches any
                // room.
                if (!rtcEvent.params.containsKey("roomId") || TextUtils.isEmpty(rtcEvent.params.get("roomId"))) {
                    continue;
                }
                String roomId = rtcEvent.params.get("roomId");
                if (!roomId.equals(room.roomInfo.roomId)) {
                    continue;
                }

                MediaLog.warn(BaseRtcRoom.TAG, "RtcNotice|" + JSONObject.toJSONString(rtcEvent));
                room.dispatchEvent(rtcEvent);
            }
        }
    }
}
