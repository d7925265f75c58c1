/*
 * Receives the IM notices that StreamerScene registers for. Each notice is converted to a
 * LiveEvent through NoticeTransformer, and only events whose content roomId equals the scene's
 * current roomInfo.roomId are logged and passed to streamer.onNotice.
 */
package com.briretec.live.streamer.scene;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.livebase.notice.LiveEvent;
import com.briretec.client.livebase.notice.NoticeTransformer;
import com.briretec.im.callback.NoticeListener;
import com.briretec.im.model.AHIMNotice;
import com.taobao.diandian.util.LogFacade;

import java.util.List;

class StreamerNoticeListener extends NoticeListener {

    final StreamerScene streamer;

    StreamerNoticeListener(StreamerScene streamer) {
        this.streamer = streamer;
    }

    @Override
    public void onNotice(List<AHIMNotice> list) {
        for (AHIMNotice notice : list) {
            LiveEvent event = NoticeTransformer.toLiveEvent(notice);
            // A notice that cannot be converted returns from the whole method, so any notices
            // after it in the list are not handled.
            if (event == null) {
                return;
            }
            // Events without a roomId, with an empty one, or for another room are dropped without
            // logging.
            if (event.content.containsKey("roomId")
                    && !TextUtils.isEmpty(event.content.get("roomId"))
                    && event.content.get("roomId").equals(this.streamer.roomInfo.roomId)) {
                LogFacade.warn(LiveStreamerScene.TAG, "LiveNotice|" +
                        JSONObject.toJSONString(event));
                this.streamer.onNotice(event);
            }
        }
    }
}
