/*
 * A web view that adds the client id and GlobalConfig's user agent to the user agent string,
 * installs its chrome client and two JavaScript objects, and reports page events as Message codes
 * to two listeners. Progress reaching 70 (code 1103) and a back press with no history (code 1102)
 * go to the MessageTarget filter, and page titles (code 1104) go to the Handler. Titles are cached
 * per URL when received, so that going back can send the stored title of the previous page before
 * goBack runs. setFilter also installs the web view client, which reports start, finish and error
 * to the same filter.
 */
package com.taobao.alijk.webview.oldwebview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.taobao.windvane.webview.WVWebView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.webview.DialogChromeClient;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.mobile.dipei.url.MessageTarget;
import com.taobao.mobile.dipei.url.UrlBuilder;
import com.taobao.mobile.dipei.util.AppUtils;

import java.util.HashMap;

public class BrowserHybridWebView extends WVWebView {
    /**
     * Receives codes 1103 and 1102 from this view and is shared with the SelvodorWebViewClient
     * created in setFilter.
     */
    protected MessageTarget filter;

    private Handler handler;
    private String title;
    /**
     * Page titles keyed by URL. onReceivedTitle fills it and takeTitle reads it on back
     * navigation.
     */
    private HashMap<String, String> titles = new HashMap<String, String>();

    public void setTitle(String title) {
        this.title = title;
    }

    private void putTitle(String url, String title) {
        // Pairs with a null or empty URL or title are skipped, so the map never holds empty keys
        // or titles.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(title)) {
            titles.put(url, title);
        }
    }

    /**
     * Set once code 1103 has been sent, so the next progress step at 70 or more does not send it
     * again.
     */
    private boolean progressDone;

    private String takeTitle(String url, String nextUrl) {
        // The title returned is the one for nextUrl, the page being returned to. The entry removed
        // is the one for url, the page being left, and it is removed only when nextUrl has an
        // entry. Example: leaving B for A with {A:"Home", B:"Detail"} returns "Home" and leaves
        // {A:"Home"}.
        if (titles.containsKey(nextUrl)) {
            String title = titles.get(nextUrl);
            titles.remove(url);
            return title == null ? "" : title;
        } else {
            return "";
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public BrowserHybridWebView(Context context) {
        super(context);
        initWebView();
    }

    public BrowserHybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    public BrowserHybridWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWebView();
    }

    private void initWebView() {
        WebSettings webSettings = getSettings();
        webSettings.setUserAgentString("AliApp=DD:" + GlobalConfig.getClientId() + ";" + webSettings.getUserAgentString() + " " + GlobalConfig.getUserAgent());
        setWebChromeClient(new ChromeClient(context));
        webSettings.setNeedInitialFocus(true);
        webSettings.setSavePassword(false);
        setVerticalScrollbarOverlay(true);
        // The plugins are registered only for an Activity context, because JumpPlugin is built
        // from an Activity.
        if (getContext() instanceof Activity) {
            addJsObject("SelvodorJump", new JumpPlugin((Activity) getContext()));
            addJsObject("SelvodorUIPlugin", new UIPlugin());
        }
    }

    class ChromeClient extends DialogChromeClient {

        public ChromeClient(Context context) {
            super(context);
        }

        public void onProgressChanged(WebView view, int newProgress) {
            // The flag is cleared whenever this branch is not taken, including a call at 70 or
            // more while it is set. For example, progress 80, 90 and 100 sends 1103 at 80, clears
            // the flag at 90, and sends again at 100. With no filter, nothing is sent and the flag
            // stays unset.
            if (newProgress >= 70 && !progressDone) {
                if (filter != null) {
                    Message msg = Message.obtain();
                    msg.what = 1103;
                    filter.sendToHandler(msg);
                    progressDone = true;
                }
            } else {
                progressDone = false;
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, final String title) {
            super.onReceivedTitle(view, title);
            if (handler != null) {
                String t = view.getTitle();
                // When the page reports no title, the one given to setTitle is used instead.
                t = TextUtils.isEmpty(t) ? BrowserHybridWebView.this.title : t;
                // Stored under the current URL, so a later back navigation to this page can send
                // the title again.
                putTitle(view.getUrl(), t);
                Message msg = Message.obtain();
                msg.obj = t;
                msg.what = 1104;
                handler.sendMessage(msg);
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public boolean back() {
        // Always returns true, so the back press counts as consumed. When there is no usable
        // previous entry, code 1102 goes to the filter instead; this path expects setFilter to
        // have been called.
        if (!goBackInHistory()) {
            Message msg = Message.obtain();
            msg.what = 1102;
            filter.sendToHandler(msg);
        }
        return true;
    }

    public void setSafeFormatData(boolean saveFormData){
        getSettings().setSaveFormData(saveFormData);
    }
    /**
     * 后退
     *
     * @return true：回退到前一个环节 false：没有前一环节
     */
    private boolean goBackInHistory() {
        // Returns false when the view cannot go back, when the current index is 0, or when the
        // previous entry has no URL.
        if (canGoBack()) {
            WebBackForwardList navigation = copyBackForwardList();
            if (navigation.getCurrentIndex() > 0) {
                WebHistoryItem item = navigation.getItemAtIndex(navigation.getCurrentIndex() - 1);
                String url = item.getUrl();
                if (url != null) {
                    // The title is sent before goBack so the handler receives the previous page's
                    // title, and the leaving page's cache entry is dropped.
                    sendTitle(takeTitle(getUrl(), url));
                    goBack();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void destroy() {
        // Cleared before the base destroy so no further title messages reach the handler.
        handler = null;
        super.destroy();
    }

    /**
     * 发送message
     *
     * @param title
     */
    private void sendTitle(String title) {
        if (handler != null) {
            Message msg = Message.obtain();
            msg.obj = title;
            msg.what = 1104;
            handler.sendMessage(msg);
        }
    }

    public void setFilter(MessageTarget f) {
        filter = f;
        // Each call installs a new client, which keeps the client and this view on the same
        // filter.
        setWebViewClient(new SelvodorWebViewClient(context, f));
    }

    @Override
    public void loadUrl(String url) {
        // Whitelisted URLs are rewritten by UrlBuilder before loading, and other URLs load
        // unchanged. The log shows the final URL.
        if (AppUtils.isWhitelistedUrl(url)) {
            url = UrlBuilder.buildUrl(url);
        }
        TaoLog2.debugTagged("CommonWebView", "loadUrl " + url);
        super.loadUrl(url);
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        // Registrations under these two names are dropped silently, and every other name goes to
        // the base class.
        if ("accessibility".equals(name) || "accessibilityTraversal".equals(name)) {
            return;
        }
        super.addJavascriptInterface(object, name);
    }

}
