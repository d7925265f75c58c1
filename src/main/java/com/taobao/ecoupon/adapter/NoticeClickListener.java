/*
 * Handles a tap on a notice row. It opens the notice's display URL through PageRouter with the
 * adapter's context, then records a click event carrying the current doctor id and the same URL.
 * The adapter and notice are captured when the row is bound, so the handler acts on the notice
 * shown at that time.
 */
package com.taobao.ecoupon.adapter;

import android.view.View;

import com.briretec.client.track.UserTrack;
import com.taobao.selvodor.router2.PageRouter;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.ecoupon.business.out.HomeNoticeItem;

import java.util.HashMap;
import java.util.Map;

/**
 * 系统通知
 */
class NoticeClickListener implements View.OnClickListener {
    final NoticeAdapter adapter;
    final HomeNoticeItem notice;

    NoticeClickListener(NoticeAdapter noticeAdapter, HomeNoticeItem item) {
        this.adapter = noticeAdapter;
        this.notice = item;
    }

    @Override
    public void onClick(View view) {
        PageRouter.openPage(adapter.context, notice.displayUrl, false);

        // Sized for the two entries put below.
        Map<String, String> map = new HashMap<String, String>(2);
        map.put("doctorid", DoctorPrefs.getInstance().getDoctorId());
        map.put("url", notice.displayUrl);
        UserTrack.trackEvent("a2ox2.homepage.notificationlist.enterlist", "activityEntryClick", map);
    }
}
