/*
 * Stops the policy WebView from navigating: every link goes to the dialog's openUrl, which hands
 * it to an external viewer, and returning true blocks the in-place load.
 */
package com.briretec.client.privacy.config;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PolicyWebClient extends WebViewClient {

    final PrivacyPolicyDialog dialog;

    PolicyWebClient(PrivacyPolicyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView docView, String url) {
        dialog.openUrl(url);
        return true;
    }

}
