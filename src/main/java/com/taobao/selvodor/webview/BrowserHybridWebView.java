/*
 * A WindVane web view that reports page titles and load progress to an outside Handler and runs
 * back presses through its own history. init builds a user agent from the client and channel ids,
 * installs the chrome client and, when hosted by an Activity, registers two JavaScript objects.
 * The chrome client caches each page's title by url and sends it as GET_TITLE, and back sends the
 * title cached for the previous history entry before stepping back. A filter must be set before
 * back finds no history, because that case is reported through the filter.
 */
package com.taobao.selvodor.webview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.taobao.windvane.webview.WVWebView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.TaoLog;
import com.taobao.alijk.webview.routing.UrlFilter;
import com.taobao.mobile.dipei.url.UrlBuilder;
import com.taobao.mobile.dipei.util.TaoHelper;
import com.tmall.wireless.webview.jsbridge.SelvodorUIPlugin;
import com.tmall.wireless.webview.windvane.jsbridge.api.SelvodorJump;

import java.lang.reflect.Method;
import java.util.HashMap;

public class BrowserHybridWebView extends WVWebView {
    public static final int PROGRESS_PAGE_FINSH = 1103;
    public static final int ACTIVITY_FINSH = 1102;
    public static final int GET_TITLE = 1104;
    public static final int WEBVIEWSHOP302_ACTIVITY_FINSH = 1105;
    private Handler mOutHandler;
    public UrlFilter filter;
    private boolean isProgessLoaded;

    /**
     * Maps a page url to the last non-empty title seen for it; entries are added on each received
     * title and dropped for the page being left on back.
     */
    private HashMap<String, String> mUrlTitleMap = new HashMap<String, String>();

    public void setTitle(String t) {
        mTitle = t;
    }

    private void cacheWebTitle(String url, String title) {

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(title)) {
            return;
        }

        mUrlTitleMap.put(url, title);
    }

    /**
     * Returns the title cached for nextUrl, or "" when there is none; only on a hit is the current
     * url's entry removed. With {A:"Home", B:"Detail"}, going from B back to A returns "Home" and
     * leaves {A:"Home"}.
     */
    private String backCacheTitle(String currentUrl, String nextUrl) {
        String title = "";
        if (mUrlTitleMap.containsKey(nextUrl)) {
            title = mUrlTitleMap.get(nextUrl);
            mUrlTitleMap.remove(currentUrl);
            if (title == null) {
                title = "";
            }

        }
        return title;
    }

    public void setHandler(Handler h) {
        mOutHandler = h;
    }

    private String mTitle;

    public BrowserHybridWebView(Context context) {
        super(context);
        init();
    }

    public BrowserHybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BrowserHybridWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        WebSettings ws = getSettings();
        // The result reads "AliApp=DD:" plus the client id, a semicolon, the default user agent, a
        // space and the channel id.
        ws.setUserAgentString("AliApp=DD:" + GlobalConfig.getClientId() + ";" + ws.getUserAgentString() + " "
                + GlobalConfig.getChannelId());
        setWebChromeClient(new BrowserWebChromeClient(context));
        ws.setNeedInitialFocus(true);
        ws.setSavePassword(false);
        setVerticalScrollbarOverlay(true);
        // Both objects are only added when the context is an Activity, since SelvodorJump is built
        // with one.
        if (getContext() instanceof Activity) {
            addJsObject("SelvodorJump", new SelvodorJump((Activity) getContext()));
			addJsObject("SelvodorUIPlugin", new SelvodorUIPlugin());
        }
    }



    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {

        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void destroy() {
        // Clearing the handler first makes the title paths, which check it for null, send nothing
        // for callbacks that arrive during or after destroy.
        mOutHandler = null;
        super.destroy();

    }


    public class BrowserWebChromeClient extends CommonWebChromeClient {

        public BrowserWebChromeClient(Context context) {
            super(context);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {

            super.onReceivedTitle(view, title);
            // Without a handler the title is neither cached nor sent, so back then finds no cached
            // title and sends "".
            if (mOutHandler != null) {
                // The view's own title is used instead of the callback argument, falling back to
                // the value given to setTitle when it is empty.
                title = view.getTitle();
                if (TextUtils.isEmpty(title)) {
                    title = mTitle;
                }
                cacheWebTitle(view.getUrl(), title);
                Message m = Message.obtain();
                m.obj = title;
                m.what = GET_TITLE;

                mOutHandler.sendMessage(m);
            }

        }

        @Override
        public void onProgressChanged(WebView view, int progress) {

            // A message goes to the filter when progress is at least 70 and the flag is clear, and
            // the flag is then set. Any other call clears it, so reports 70, 90, 100 send at 70
            // and 100. With no filter the flag stays clear.
            if (progress >= 70 && !isProgessLoaded) {
                if (filter != null) {
                    Message m = Message.obtain();
                    m.what = BrowserHybridWebView.PROGRESS_PAGE_FINSH;
                    filter.notifyParent(m);
                    isProgessLoaded = true;

                }
            } else {
                isProgessLoaded = false;
            }
            super.onProgressChanged(view, progress);
        }

    }


    /**
     * Always returns true, so the caller treats the press as handled; with no usable history the
     * filter is asked to finish the activity.
     */
    public boolean back() {

        if (!nativeBack()) {
            Message m = Message.obtain();
            m.what = BrowserHybridWebView.ACTIVITY_FINSH;
            filter.notifyParent(m);
        }
        return true;
    }

    public void setSafeFormatData(boolean saveform) {
        WebSettings ws = getSettings();
        ws.setSaveFormData(saveform);
    }

    private boolean nativeBack() {

        if (canGoBack()) {//webview后退功能。
            WebBackForwardList mWebBackForwardList = copyBackForwardList();
            // The entry before the current index supplies the url whose cached title is restored.
            if (mWebBackForwardList.getCurrentIndex() > 0) {
                String historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() - 1).getUrl();
                if (historyUrl != null) {
                    // The title is sent before goBack so the host can show the previous page's
                    // title; getUrl still names the page being left, whose cache entry is removed.
                    sendTitleMsg(backCacheTitle(getUrl(), historyUrl));
                    goBack();
                    return true;
                }
            }
        }

        return false;
    }

    private void sendTitleMsg(String title) {
        if (mOutHandler != null) {
            Message m = Message.obtain();
            m.obj = title;
            m.what = GET_TITLE;

            mOutHandler.sendMessage(m);
        }
    }

    public void setFilter(UrlFilter f) {
        filter = f;
        // Each call installs a new CommonWebViewClient bound to the given filter.
        setWebViewClient(new CommonWebViewClient(context, f));
    }

    /**
     * 通过反射暂停WebView的平台通知
     */
    public void pause() {
        TaoLog.Logd("CommonWebView", "Activity call pause " + this.toString());
        try {
            // The method is looked up on WebView itself and invoked with a null receiver, as for a
            // static method. If the lookup or the call fails, the exception is printed and pause
            // has no effect.
            Method webView_PauseTimer = WebView.class.getDeclaredMethod("disablePlatformNotifications");
            if (webView_PauseTimer != null) {
                webView_PauseTimer.invoke(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resume() {
        TaoLog.Logd("CommonWebView", "Activity call resume " + this.toString());
        try {
            Method webView_ResumeTimer = WebView.class.getDeclaredMethod("enablePlatformNotifications");
            if (webView_ResumeTimer != null) {
                webView_ResumeTimer.invoke(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void addJavascriptInterface(Object object, String name) {

        // Interfaces named "accessibility" or "accessibilityTraversal" are ignored; every other
        // name is passed on.
        if (!"accessibility".equals(name) && !"accessibilityTraversal".equals(name)) {
            super.addJavascriptInterface(object, name);
        }
    }

    @Override
    public void loadUrl(String url) {
        // Only urls that TaoHelper recognizes are rewritten by UrlBuilder; the logged url is the
        // one actually loaded.
        if (TaoHelper.isTaoXiUrl(url)) {
            url = UrlBuilder.buildUrl(url);
        }
        TaoLog.Logd("CommonWebView", "loadUrl " + url);
        super.loadUrl(url);
    }
}
