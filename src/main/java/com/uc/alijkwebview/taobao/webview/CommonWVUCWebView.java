/*
 * Subclasses the WindVane UC WebView. It adds a touch listener and records the last URL passed to
 * loadUrl. On the 400/401/402 messages it tracks an error flag and installs a custom network-error
 * view with a reload button once, adjusting BrowserActivity's title-bar items. It finishes the
 * host activity when back has nowhere to go.
 */
package com.uc.alijkwebview.taobao.webview;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.util.AttributeSet;
import android.view.View;

import com.taobao.selvodor.webview.BrowserActivity;
import com.uc.alijkwebview.R;
import com.uc.alijkwebview.taobao.webview.errorview.AhPageErrorView;

import java.util.Map;

//common WvUCwebview
    public class CommonWVUCWebView extends WVUCWebView {
    /**
     * A one-shot flag: once the error view is installed for a 402 message, it is never rebuilt for
     * this view.
     */
    private boolean errorShown = false;
    /**
     * Set by 402 and cleared by 400 and 401; while it is set, 401 leaves the share icon hidden.
     */
    private boolean netErrorShown = false;
    /**
     * Starts true and is set true on every core overscroll; it is package-visible so other classes
     * in this package can read it.
     */
    boolean overScrolled = true;
    private final View.OnTouchListener touchListener = new WebViewTouchListener(this);
    private String firstLoadUrl;
    public CommonWVUCWebView(Context context) {
        super(context);
        initListeners();
    }

    public CommonWVUCWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public CommonWVUCWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListeners();
    }

    private void initListeners() {
        setOnTouchListener(touchListener);

    }

    @Override
    public boolean coreOverScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                    int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
                                    boolean isTouchEvent) {
        overScrolled = true;
        return super.coreOverScrollBy(deltaX, deltaY, scrollX, scrollY,
                scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Asks the underlying core view when it exists, so scroll checks such as the
        // pull-to-refresh layout's reflect the engine's real content.
        if (getCoreView()!=null)
        return getCoreView().canScrollVertically(direction);
        else
            return super.canScrollVertically(direction);
    }

    @Override
    public boolean handleMessage(Message message) {
        // Every message still goes on to super.handleMessage after the local handling.
        switch (message.what) {
        case 400:
            netErrorShown = false;
            break;
        case 401:
            // On 401, while an error view is showing and no 402 has flagged an error,
            // BrowserActivity's share icon is restored.
            if (getWvUIModel().isErrorShow()) {
                //如果当前没有网络连接错误
                if ( !netErrorShown) {
                    if(context instanceof BrowserActivity) {
                        ((BrowserActivity) context).setRightShareIcon();
                    }
                }
            }
            netErrorShown = false;
            break;
        case 402:
            netErrorShown = true;
            if (!errorShown) {
                errorShown = true;
                // The error view uses the network-error strings, hides BrowserActivity's right
                // items, and reloads through ErrorReloadListener.
                AhPageErrorView errorView = new AhPageErrorView(getContext());
                errorView.setmAhTextLine1(getResources().getString(R.string.webview_net_error_title));
                errorView.setmAhTextLine2(getResources().getString(R.string.webview_net_error_des));
                if (context instanceof BrowserActivity) {
                    ((BrowserActivity) context).hideRightItems();
                }
                errorView.setOnRefreshClickListener(new ErrorReloadListener(this));
                getWvUIModel().setErrorView(errorView);
            }
            break;
        default:
            break;
        }
        return super.handleMessage(message);
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        // This is overwritten on every call to either overload, so it holds the most recent URL
        // loaded here, not necessarily the first.
        firstLoadUrl = url;
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(url, additionalHttpHeaders);
        firstLoadUrl = url;
    }

    public String getFirstLoadUrl() {
        return firstLoadUrl;
    }

    @Override
    public boolean back() {
        // Always reports back as handled. When super.back fails and no page has loaded, it
        // finishes the host if the context is an Activity.
        if (!super.back() && getPageLoadedCount() <= 0) {
            if (context != null && context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
        return true;
    }
}
