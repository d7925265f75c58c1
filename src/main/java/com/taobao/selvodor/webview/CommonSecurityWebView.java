/*
 * A WVWebView that adjusts its settings at construction, routes link handling through a UrlFilter,
 * and turns a back press with no history into a message to the filter's parent. Each constructor
 * runs init, which extends the user agent, turns off password saving, installs a
 * CommonWebChromeClient and removes a named JavaScript interface. setFilter must be called before
 * back, because back reports through the filter and destroy clears it. pause and resume reach the
 * platform web view's static notification switches through reflection. Every method except pause
 * and resume defers to the static $ipChange hook when one is set.
 */
package com.taobao.selvodor.webview;

import android.content.Context;
import android.os.Message;
import android.taobao.windvane.webview.WVWebView;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.diandian.util.TaoLog;
import com.taobao.alijk.webview.routing.UrlFilter;

import java.lang.reflect.Method;

public class CommonSecurityWebView extends WVWebView {

    public static transient IpChange $ipChange;
/**
 * Message code that back sends to the filter's parent when there is no page to go back to.
 */
public static final int ACTIVITY_FINSH = 1102;

    /**
     * Set by setFilter and cleared by destroy. back dereferences it, so it has to be set first.
     */
    public UrlFilter filter;

    @Override
    public void destroy() {
        IpChange ipChange = CommonSecurityWebView.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("destroy.()V", new Object[]{this});
        } else {
            // The filter reference is dropped before the superclass tears the view down.
            this.filter = null;
            super.destroy();
        }
    }

    public CommonSecurityWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CommonSecurityWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonSecurityWebView(Context context) {
        super(context);
        init();
    }

    private void init() {
        IpChange ipChange = CommonSecurityWebView.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("init.()V", new Object[]{this});
            return;
        }
        WebSettings webSetting = getSettings();
        // The suffix is appended to whatever agent string the engine reports at this point.
        String notifyUA = webSetting.getUserAgentString() + " WindVane/8.5.0";
        webSetting.setUserAgentString(notifyUA);

        // disable the auto save password
        webSetting.setSavePassword(false);
        
        // Each instance gets its own chrome client, built from the superclass's context field.
        setWebChromeClient(new CommonWebChromeClient(context));
		
		// Removal is wrapped so that a web view that rejects or lacks this call leaves
		// construction unaffected; both exceptions and errors are swallowed.
		try {
            removeJavascriptInterface("searchBoxJavaBridge_");
		} catch (Exception e) {
		} catch (Error e) {
		}
    }

    public void setFilter(UrlFilter filter) {
        IpChange ipChange = CommonSecurityWebView.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setFilter.(Lcom/taobao/mobile/dipei/NativeWebView/UrlFilter;)V", new Object[]{this, filter});
            return;
        }
        this.filter = filter;
        // Each call builds a new CommonWebViewClient, so the web view client matches the filter
        // passed most recently.
        setWebViewClient(new CommonWebViewClient(context, filter));
    }

    @Override
    public boolean back() {
        IpChange ipChange = CommonSecurityWebView.$ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("back.()Z", new Object[]{this})).booleanValue();
        }
        // With no history left, back sends ACTIVITY_FINSH through the filter. It returns true in
        // both branches, so the key event counts as handled either way.
        if (!canGoBack()) {
            Message msg = Message.obtain();
            msg.what = ACTIVITY_FINSH;
            filter.notifyParent(msg);
            return true;
        }
        goBack();
        return true;
    }

    public void pause() {
        TaoLog.Logd("CommonWebView", "Activity call pause " + this.toString());
        try {
            // getDeclaredMethod looks only at android.webkit.WebView itself. The static method is
            // invoked with a null receiver, and any lookup or invocation failure is printed and
            // ignored.
            Method mPause = WebView.class.getDeclaredMethod("disablePlatformNotifications");
            if (mPause != null) {
                mPause.invoke(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resume() {
        TaoLog.Logd("CommonWebView", "Activity call resume " + this.toString());
        try {
            // Mirrors pause, using the enabling counterpart.
            Method mResume = WebView.class.getDeclaredMethod("enablePlatformNotifications");
            if (mResume != null) {
                mResume.invoke(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Instant reload entry point: calls the superclass implementation selected by the method signature hash.
    public static Object ipc$super(CommonSecurityWebView view, String method, Object... args) {
        try {
            // Only destroy is routed here; any other signature raises InstantReloadException.
            switch (method.hashCode()) {
                case -1983604863:
                    view.super$destroy();
                    return null;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", method, Integer.valueOf(method.hashCode()), "com/taobao/selvodor/webview/CommonSecurityWebView"));
            }
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable throwable) throws T {
        throw (T) throwable;
    }

    private void super$destroy() {
        super.destroy();
    }
}
