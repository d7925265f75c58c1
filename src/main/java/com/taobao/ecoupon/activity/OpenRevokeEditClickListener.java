/*
 * Click handler on the revoke-authorization status screen that opens the revoke-authorization edit
 * activity through the jump utility, with a null bundle.
 */
package com.taobao.ecoupon.activity;

import android.view.View;

import com.taobao.mobile.dipei.util.ActivityJumpUtil;

class OpenRevokeEditClickListener implements View.OnClickListener {
    final RevokeAuthorizationStatusActivity activity;

    OpenRevokeEditClickListener(RevokeAuthorizationStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityJumpUtil.getInstance().openActivityWithBundle(activity,
                RevokeAuthorizationEditActivity.class, null);
    }
}
