/*
 * Retry button handler for NurseWebActivity that reloads the page in the browser fragment's web
 * view and swaps the error layout back out for the fragment container.
 */
package com.taobao.selvodor.activity;

import android.taobao.windvane.extra.uc.WVUCWebView;
import android.view.View;

import com.uc.alijkwebview.taobao.webview.BrowserFragment;

class ReloadClickListener implements View.OnClickListener {

    final NurseWebActivity activity;

    ReloadClickListener(NurseWebActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BrowserFragment browserFragment = activity.getBrowserFragment();
        if (browserFragment != null) {
            WVUCWebView wvWebView = browserFragment.ensureWebView();
            // If there is no fragment, or ensureWebView returns null, nothing happens and the
            // error layout stays visible.
            if (wvWebView != null) {
                wvWebView.reload();
                activity.errorLayout.setVisibility(View.INVISIBLE);
                activity.fragmentContainer.setVisibility(View.VISIBLE);
            }
        }
    }
}
