/*
 * Runnable that closes the home menu popup; the isShowing check makes a run after the popup has
 * already closed do nothing.
 */
package com.taobao.ecoupon.view;

import com.briretec.client.view.popup.CommonPopup;

class HomeMenuDismissTask implements Runnable {
    final HomeActionBar actionBar;
    final CommonPopup popup;

    HomeMenuDismissTask(HomeActionBar homeActionBar, CommonPopup popup) {
        this.actionBar = homeActionBar;
        this.popup = popup;
    }


    @Override
    public void run() {
        if (this.popup.isShowing()) {
            this.popup.dismiss();
        }
    }
}
