/*
 * Runnable that hides the tip text of the revoke-authorization edit screen with GONE, so the text
 * also gives up its layout space.
 */
package com.taobao.ecoupon.activity;

import android.view.View;

class HideViewTask implements Runnable{

    final RevokeAuthorizationEditActivity activity;

    HideViewTask(RevokeAuthorizationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tipText.setVisibility(View.GONE);
    }
}
