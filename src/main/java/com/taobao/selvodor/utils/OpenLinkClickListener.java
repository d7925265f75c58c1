/*
 * View click listener that opens its fixed url through PageRouter.openPage, using the context it
 * was given and false as the last argument.
 */
package com.taobao.selvodor.utils;

import android.content.Context;
import android.view.View;

import com.taobao.selvodor.router2.PageRouter;

final class OpenLinkClickListener implements View.OnClickListener {

    final Context context;
    final String url;

    OpenLinkClickListener(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        PageRouter.openPage(context, url, false);
    }

}
