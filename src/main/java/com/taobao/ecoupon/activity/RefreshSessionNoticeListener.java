/*
 * Reacts to IM notices. When a REFRESH_SESSION notice arrives while the home tab is current, it
 * asks the contacts list controller for a red point request, if that controller exists.
 */
package com.taobao.ecoupon.activity;

import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.briretec.im.callback.NoticeListener;
import com.briretec.im.model.AHIMNotice;

import java.util.List;

class RefreshSessionNoticeListener extends NoticeListener {
    final PortalActivity activity;

    RefreshSessionNoticeListener(PortalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNotice(List<AHIMNotice> list) {
        for (AHIMNotice imNotice : list) {
            try {
                if ("REFRESH_SESSION".equals(imNotice.bizType) && "home".equals(activity.tabManager.getCurrentTab().tag)) {
                    if (activity.contactsListController != null) {
                        activity.contactsListController.requestRedPoint();
                    }
                    // The loop stops at the first matching notice, so one batch triggers at most
                    // one request.
                    break;
                }
            } catch (Exception e) {
                // An exception in one notice is logged to the monitor as a failed IM notice event,
                // and the loop goes on with the next notice.
                AHMLog log = new AHMLog("ALIDOC", "IM", "NOTICE");
                log.setResult("FAIL");
                log.setInfo(activity.className + ": notice refresh conversation info: exception: " + e);
                AHMonitor.log(log);
            }
        }
    }
}
