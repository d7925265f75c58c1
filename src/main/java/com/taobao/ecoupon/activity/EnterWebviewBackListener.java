/*
 * Click handler on the web view screen that starts the login flow through the activity's login
 * helper.
 */
package com.taobao.ecoupon.activity;

import android.view.View;

class EnterWebviewBackListener implements android.view.View.OnClickListener {
    final EnterWebviewActivity activity;

    EnterWebviewBackListener(EnterWebviewActivity enterWebviewActivity) {
        activity = enterWebviewActivity;
    }

    public void onClick(View view) {
        activity.loginHelper.startLogin();
    }
}
