/*
 * Records a click on the "OpenService_Cancel_Button" tracking control, then finishes the
 * PhoneCallActivity.
 */
package com.taobao.ecoupon.activity;

import android.view.View;

import com.taobao.selvodor.utHelper.UTHelper;

class CancelClickListener implements View.OnClickListener {
    final PhoneCallActivity activity;

    CancelClickListener(PhoneCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UTHelper.ctrlClicked("OpenService_Cancel_Button");
        activity.finish();
    }
}
