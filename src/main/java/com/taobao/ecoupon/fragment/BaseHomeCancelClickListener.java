package com.taobao.ecoupon.fragment;

import android.content.Context;
import android.view.View;

/**
 * 取消
 *
 */
class BaseHomeCancelClickListener implements View.OnClickListener {
    final BaseHomeFragment host;

    BaseHomeCancelClickListener(BaseHomeFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Logout starts before the identity-changed dialog is dismissed, with no context.
        host.loginHelper.logout((Context) null);
        host.identityChangedDialog.dismiss();
    }
}
