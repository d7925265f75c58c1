/*
 * Search row of the "more" popup. It clears the current type label, closes the popup stored by
 * ChatStatusMoreMenuClickListener and opens the consult search route with sessionStatus -1 through
 * PageRouter.
 */
package com.taobao.ecoupon.view;

import android.view.View;

import com.taobao.selvodor.router2.PageRouter;

class ChatStatusSearchClickListener implements View.OnClickListener {
    final ChatStatusMoreMenuClickListener menuListener;

    ChatStatusSearchClickListener(ChatStatusMoreMenuClickListener chatStatusMoreMenuClickListener) {
        this.menuListener = chatStatusMoreMenuClickListener;
    }


    @Override
    public void onClick(View view) {
        this.menuListener.statusTabView.clearCurrentTypeShop("");
        this.menuListener.statusTabView.progressDialog.dismiss();
        PageRouter.openPage(this.menuListener.statusTabView.getContext(), "akdoctor://page.akdoctor/flutter/consultSearchPage?sessionStatus=-1", false);
    }
}
