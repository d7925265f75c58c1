/*
 * Logs the result of refreshing the time of a duplicate notice, taking the notice id from the
 * query callback that found the duplicate.
 */
package com.briretec.consult;

import com.briretec.im.db.AHIMNoticeDBHelper;
import com.taobao.diandian.util.LogFacade;

class UpdateNoticeCallback implements AHIMNoticeDBHelper.BooleanCallback {
    final NoticeQueryCallback queryCallback;

    UpdateNoticeCallback(final NoticeQueryCallback queryCallback) {
        this.queryCallback = queryCallback;
    }

    @Override
    public void onUpdated(Boolean result) {
        LogFacade.warn(ConsultIMManager.TAG, "onUpdateNotice: noticeId=" + this.queryCallback.noticeObj.noticeId + ", result=" + result);
    }
}
