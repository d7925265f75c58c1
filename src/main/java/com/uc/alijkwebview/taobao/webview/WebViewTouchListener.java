/*
 * Shares touch events between the web view and its grandparent container, using the web view's
 * overScrolled flag.
 */
package com.uc.alijkwebview.taobao.webview;

import android.view.MotionEvent;
import android.view.View;

class WebViewTouchListener implements View.OnTouchListener {
    final CommonWVUCWebView webView;

    WebViewTouchListener(CommonWVUCWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            //按住事件发生后执行代码的区域
            case MotionEvent.ACTION_DOWN:
                // Each new gesture starts as not overscrolled.
                webView.overScrolled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (webView.getParent() != null && webView.getParent().getParent() != null)
                    webView.getParent().getParent().requestDisallowInterceptTouchEvent(!webView.overScrolled);
                break;
            default:
                if (webView.getParent() != null && webView.getParent().getParent() != null)
                    webView.getParent().getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Returning false leaves the event to the web view's own handling.
        return false;
    }
}
