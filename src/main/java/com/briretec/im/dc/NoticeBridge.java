/*
 * Adapts the sync-listener interface to a notice manager: each bridge creates its own
 * AHNoticeManager and forwards listener registrations and removals for a domain and data type to
 * it unchanged.
 */
package com.briretec.im.dc;

import com.briretec.im.AHNoticeManager;
import com.briretec.im.AHIMSyncListener;
import com.briretec.im.callback.NoticeListener;

public class NoticeBridge implements AHIMSyncListener {

    private AHNoticeManager noticeManager = AHNoticeManager.create();

    @Override
    public void addNoticeListener(String domain, String dataType, NoticeListener noticeListener) {
        noticeManager.addNoticeListener(domain, dataType, noticeListener);
    }

    @Override
    public void removeNoticeListener(String domain, String dataType, NoticeListener noticeListener) {
        noticeManager.removeNoticeListener(domain, dataType, noticeListener);
    }
}
