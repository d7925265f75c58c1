/*
 * Adapts single notices from the push dispatcher to the list-based dispatchNotices call on m,
 * wrapping each notice in a one-element list.
 */
package com.briretec.im;

import com.briretec.im.model.AHIMNotice;
import com.briretec.im.push.NoticeDispatcher;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送消息监听器
 */
class AgooNoticeListener implements NoticeDispatcher.NoticeListener {

    private static final String TAG = "AHIM.AHNoticeManager";

    AHNoticeManager m;

    AgooNoticeListener(AHNoticeManager m) {
        this.m = m;
    }

    @Override
    public void onNotice(String bizDomain, AHIMNotice notice) {
        LogFacade.warn(TAG, "notifyNotice from agoo:bizDomain=" + bizDomain + " notice=" + notice);
        List<AHIMNotice> list = new ArrayList<>();
        list.add(notice);
        // The notice's own domain goes first and the dispatcher's bizDomain second. notice must be
        // non-null, since its domain is read here.
        m.dispatchNotices(notice.domain, bizDomain, list);
    }

}
