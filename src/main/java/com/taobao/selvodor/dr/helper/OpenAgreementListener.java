/*
 * Opens the protocol URL given to showQualificationDialog through PageRouter when its link in the
 * protocol dialog is clicked.
 */
package com.taobao.selvodor.dr.helper;

import android.content.Context;
import android.view.View;

import com.taobao.selvodor.router2.PageRouter;

final class OpenAgreementListener implements View.OnClickListener {
    final Context context;
    final String url;

    OpenAgreementListener(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        PageRouter.openPage(context, url, false);
    }
}
