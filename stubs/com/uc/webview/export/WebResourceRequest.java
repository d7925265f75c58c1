// Stand-in for the UC WebResourceRequest (com.uc.webview.export).
package com.uc.webview.export;

import android.net.Uri;

import java.util.Map;

public interface WebResourceRequest {
    Uri getUrl();

    String getMethod();

    Map<String, String> getRequestHeaders();

    boolean isForMainFrame();

    boolean hasGesture();
}
