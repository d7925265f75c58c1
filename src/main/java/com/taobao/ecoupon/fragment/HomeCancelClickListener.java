/*
 * Dismisses HomeFragment's logoutDialog and then logs out through the fragment's loginHelper with
 * a null Context. Unlike LogoutClickListener, it registers no receiver first.
 */
package com.taobao.ecoupon.fragment;

import android.content.Context;
import android.view.View;

class HomeCancelClickListener implements View.OnClickListener {
    final HomeFragment fragment;
    HomeCancelClickListener(HomeFragment outerClass){
        this.fragment = outerClass;
    }
    @Override
    public void onClick(View v){
        fragment.logoutDialog.dismiss();
        fragment.loginHelper.logout((Context) null);
    }
}
