/*
 * Click listener that opens data.reviewStatusView.button1Url through PageRouter from the given
 * activity, passing false as the third argument. The URL is read at click time, not at
 * construction.
 */
package com.taobao.alijk.activity;


import com.taobao.selvodor.activity.AuthenticationStatusActivity;
import android.view.View;

import com.taobao.selvodor.router2.PageRouter;
import com.taobao.ecoupon.business.out.FdLoginOutData;

public class ReviewStatusUrlClickListener2 implements View.OnClickListener {
    final AuthenticationStatusActivity activity;
    final FdLoginOutData data;

    public ReviewStatusUrlClickListener2(AuthenticationStatusActivity activity, FdLoginOutData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        PageRouter.openPage(activity, data.reviewStatusView.button1Url, false);
    }
}
