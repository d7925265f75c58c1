/*
 * Opens the authorization detail screen when a row of the authorization list is tapped. It passes
 * the row's source code and its authorized flag in a bundle, so the detail screen can start in the
 * matching state.
 */
package com.taobao.ecoupon.adapter.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.taobao.ecoupon.activity.MyAuthorizationDetailActivity;
import com.taobao.ecoupon.business.out.MyAuthorizationItemOutData;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

class AuthorizationClickListener implements View.OnClickListener {
    final AuthorizationProvider provider;

    final Context context;
    final MyAuthorizationItemOutData item;
    final boolean isAuthorized;

    AuthorizationClickListener(AuthorizationProvider authorizationProvider, MyAuthorizationItemOutData item, boolean isAuthorized, Context context) {
        this.provider = authorizationProvider;

        this.item = item;
        this.isAuthorized = isAuthorized;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // isAuthorized was computed once when the row was bound, so the flag reflects the item's
        // status at the last bind, not at click time.
        Bundle bundle = new Bundle();
        bundle.putString("source", this.item.sourceCode);
        bundle.putBoolean("authorized", this.isAuthorized);

        ActivityJumpUtil.getInstance().openActivityForResult(this.context, MyAuthorizationDetailActivity.class, bundle, 1);
    }
}
