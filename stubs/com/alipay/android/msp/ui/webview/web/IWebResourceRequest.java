// Stand-in for the cashier SDK's web view abstraction: a resource request of a page (system and
// UC web views wrap their own).
package com.alipay.android.msp.ui.webview.web;

import android.net.Uri;

import java.util.Map;

public interface IWebResourceRequest {
    Uri getUrl();

    boolean isForMainFrame();

    boolean hasGesture();

    String getMethod();

    Map<String, String> getRequestHeaders();
}
