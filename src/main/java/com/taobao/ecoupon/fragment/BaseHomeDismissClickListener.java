package com.taobao.ecoupon.fragment;

import android.content.Context;
import android.view.View;

class BaseHomeDismissClickListener implements View.OnClickListener {
    final BaseHomeFragment host;

    BaseHomeDismissClickListener(BaseHomeFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Closes the login-expired dialog, then logs out with no context.
        host.loginExpiredDialog.dismiss();
        host.loginHelper.logout((Context) null);
    }
}
