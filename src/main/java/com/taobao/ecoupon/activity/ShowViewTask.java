/*
 * Runnable that makes the tip text of the revoke-authorization edit screen visible again when run.
 */
package com.taobao.ecoupon.activity;

import android.view.View;

class ShowViewTask implements Runnable{

    final RevokeAuthorizationEditActivity activity;

    ShowViewTask(RevokeAuthorizationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tipText.setVisibility(View.VISIBLE);
    }
}
