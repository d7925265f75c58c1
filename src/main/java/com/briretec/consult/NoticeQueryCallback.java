/*
 * Decides what happens to a parsed notice once the notice database has been queried for its id. A
 * hit means the notice already arrived by push or sync, so only its time is refreshed; a miss
 * records the notice and dispatches the original push message. The receive time and push flag
 * captured in handleNotice travel with this callback into the update or insert.
 */
package com.briretec.consult;

import com.briretec.client.model.AHPushMessage;
import com.briretec.im.db.AHIMNoticeDBHelper;
import com.briretec.im.db.AHIMNoticeDTO;
import com.briretec.im.model.AHIMNotice;
import com.briretec.im.push.ImMessageDispatcher;
import com.briretec.im.push.NoticeDispatcher;
import com.taobao.diandian.util.LogFacade;

import java.util.List;

class NoticeQueryCallback implements AHIMNoticeDBHelper.NoticeListCallback {
    final ConsultIMManager manager;
    final long currentTime;
    final boolean isAgoo;
    final AHIMNotice noticeObj;
    final AHPushMessage pushMessage;

    NoticeQueryCallback(final ConsultIMManager manager, final AHIMNotice noticeObj, final long currentTime, final boolean isAgoo, final AHPushMessage pushMessage) {
        this.manager = manager;
        this.noticeObj = noticeObj;
        this.currentTime = currentTime;
        this.isAgoo = isAgoo;
        this.pushMessage = pushMessage;
    }

    @Override
    public void onQueried(List<AHIMNoticeDTO> dbNotices) {
        // Both null and an empty list count as not found.
        boolean findInDb = dbNotices != null && dbNotices.size() > 0;
        if (findInDb) {
            LogFacade.warn(ConsultIMManager.TAG, "duplicate notice, ignore: noticeId=" + this.noticeObj.noticeId);
            AHIMNoticeDBHelper.getInstance().updateNoticeTime(this.noticeObj.noticeId, this.currentTime, this.isAgoo, new UpdateNoticeCallback(this));
        } else {
            // The insert is asynchronous and its result is only logged, so dispatch does not wait
            // for it.
            AHIMNoticeDBHelper.getInstance().insertNotice(this.noticeObj.noticeId, this.noticeObj.timestamp, this.currentTime, this.isAgoo, new InsertNoticeCallback(this));
            NoticeDispatcher.dispatch(this.pushMessage);
            // NoticeDispatcher always receives new notices, but IM dispatch needs the client and
            // its inner manager to exist.
            if (this.manager.isClientReady()) {
                ImMessageDispatcher.dispatch(this.pushMessage);
            }
        }

    }
}
