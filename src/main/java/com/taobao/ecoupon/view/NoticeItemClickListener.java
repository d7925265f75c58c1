/*
 * Click handler for one entry of the home notice marquee. The index from the marquee selects an
 * entry of the held notice list. That entry's display URL is logged with the doctor id, and the
 * page at that URL is opened through PageRouter unless authentication is opened first.
 */
package com.taobao.ecoupon.view;

import android.view.View;

import com.briretec.client.track.UserTrack;
import com.sunfusheng.marqueeview.MarqueeView;
import com.taobao.selvodor.router2.PageRouter;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.util.AuthenticationUtil;
import com.taobao.ecoupon.business.out.HomeNoticeListOutData;

import java.util.HashMap;

class NoticeItemClickListener implements MarqueeView.a_2 {
    final HomeHeaderView view;
    final HomeNoticeListOutData data;

    NoticeItemClickListener(HomeHeaderView view, HomeNoticeListOutData data) {
        this.view = view;
        this.data = data;
    }

    @Override
    public void a(int index, View v) {
        // A capacity of 2 matches the two arguments put below.
        HashMap<String, String> args = new HashMap<String, String>(2);
        args.put("doctorid", DoctorPrefs.getInstance().getDoctorId());
        args.put("url", this.data.noticeList.get(index).displayUrl);
        UserTrack.trackEvent("a2ox2.homepage.impotentnotification.enterclick", "activityEntryClick", args);
        if (!AuthenticationUtil.openAuthenticationIfNeeded(view.getContext())) {
            this.data.noticeList.get(index);
            PageRouter.openPage(view.getContext(), data.noticeList.get(index).displayUrl, false);
        }

    }
}
