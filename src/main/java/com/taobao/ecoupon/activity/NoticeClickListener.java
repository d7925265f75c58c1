/*
 * Notice click handler that opens the notice's display URL through the page router, using the
 * achievement activity as the launching context.
 */
package com.taobao.ecoupon.activity;

import android.view.View;

import com.taobao.selvodor.router2.PageRouter;
import com.taobao.ecoupon.business.out.NoticeData;

class NoticeClickListener implements android.view.View.OnClickListener {
    final DrArchievementActivity activity;
    final NoticeData notice;

    NoticeClickListener(DrArchievementActivity drArchievementActivity, NoticeData noticeData) {
        activity = drArchievementActivity;
        notice = noticeData;
    }

    public void onClick(View view) {
        PageRouter.openPage(activity, notice.displayUrl, false);
    }
}
