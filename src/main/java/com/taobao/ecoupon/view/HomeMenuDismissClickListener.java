/*
 * Click handler for a home menu entry that only closes the given CommonPopup.
 */
package com.taobao.ecoupon.view;

import android.view.View;

import com.briretec.client.view.popup.CommonPopup;

class HomeMenuDismissClickListener implements View.OnClickListener {
    final HomeActionBar actionBar;
    final CommonPopup popup;

    HomeMenuDismissClickListener(HomeActionBar homeActionBar, CommonPopup popup) {
        this.actionBar = homeActionBar;
        this.popup = popup;
    }


    @Override
    public void onClick(View view) {
        this.popup.dismiss();
    }
}
