/*
 * Closing the nurse browser's login dialog dismisses it and then logs out.
 */
package com.taobao.selvodor.fragment;

import android.content.Context;
import android.view.View;

class NurseBrowserCloseClickListener implements View.OnClickListener {

    private final NurseBrowserFragment fragment;

    NurseBrowserCloseClickListener(NurseBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loginDialog.dismiss();
        // The dialog is dismissed first; logout is called with an explicitly null Context.
        fragment.loginHelper.logout((Context) null);
    }
}
