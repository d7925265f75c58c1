/*
 * Logs the outcome of inserting a first-seen notice into the notice database, reading the notice
 * id through the query callback that asked for the insert.
 */
package com.briretec.consult;

import com.briretec.im.db.AHIMNoticeDBHelper;
import com.taobao.diandian.util.LogFacade;

class InsertNoticeCallback implements AHIMNoticeDBHelper.LongCallback {
    final NoticeQueryCallback queryCallback;

    InsertNoticeCallback(final NoticeQueryCallback queryCallback) {
        this.queryCallback = queryCallback;
    }

    @Override
    public void onInserted(Long result) {
        LogFacade.warn(ConsultIMManager.TAG, "onInsertNotice: noticeId=" + this.queryCallback.noticeObj.noticeId + ", result=" + result);
    }
}
