/*
 * Wraps a web view from WebViewFactory into an H5 container that ties page loading to a JavaScript
 * bridge and a set of plugins. The constructor builds the web view, its settings, the client
 * proxies, the user agent, view setup and the plugins, in that order. The proxies turn page
 * callbacks and bridge messages into H5Event objects, which come back through dispatchEvent to the
 * plugin manager. URLs that AliAutoLoginManager accepts for auto-login are loaded only after a
 * login callback reports success. destroy tears down the plugins, the bridge and the web view,
 * then drops the context.
 */
package com.alipay.android.msp.ui.webview.web;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.app.ui.webview.web.IWebChromeClient;
import com.alipay.android.msp.ui.webview.auth.AliAutoLoginManager;
import com.alipay.android.msp.ui.webview.auth.AutoLoginCallback;
import com.alipay.android.msp.ui.webview.auth.AutoLoginResult;
import com.alipay.android.msp.ui.webview.jsbridge.H5Event;
import com.alipay.android.msp.ui.webview.jsbridge.JsBridgeImpl;
import com.alipay.android.msp.ui.webview.jsbridge.JsScriptLoader;
import com.alipay.android.msp.ui.webview.plugin.H5AutoLoginPlugin;
import com.alipay.android.msp.ui.webview.plugin.H5BridgePlugin;
import com.alipay.android.msp.ui.webview.plugin.H5MtopPlugin;
import com.alipay.android.msp.ui.webview.plugin.H5NotifyPlugin;
import com.alipay.android.msp.ui.webview.plugin.H5Plugin;
import com.alipay.android.msp.ui.webview.plugin.H5PluginManager;
import com.alipay.android.msp.ui.webview.plugin.H5RpcPlugin;
import com.alipay.android.msp.ui.webview.plugin.H5SchemePlugin;
import com.alipay.android.msp.ui.webview.plugin.H5ToastPlugin;
import com.alipay.android.msp.utils.LogUtil;

import java.util.Map;

/**
 * h5容器类。
 */
public class H5WebviewImpl implements IH5WebView {

    /**
     * Context given to the constructor and used for plugin dispatch and auto-login; destroy sets
     * it to null, so dispatchEvent after destroy hands the plugins a null context.
     */
    private Context mContext;

    private JsScriptLoader mJsScriptLoader;

    /**
     * Every view call below delegates here; destroyWebView sets it to null, so any delegating
     * method called after destroy throws NullPointerException.
     */
    private IWebView mWebView;

    private H5PluginManager mH5PluginManager;

    private JsBridgeImpl mJsBridge;

    /**
     * Constructor bundle, returned as-is by getParams; it may be null.
     */
    private Bundle mParams;


    public H5WebviewImpl(Context context, final Bundle params) {
        mContext = context;
        mParams = params;
        // createWebView gets true only when the bundle holds exactly "yes" under useSysWebView; a
        // null bundle, a missing key or any other value passes false.
        String sysWevViewKey = "no";
        if (params != null) {
            sysWevViewKey = params.getString("useSysWebView", "no");
        }
        mWebView = WebViewFactory.inst().createWebView(context, "yes".equals(sysWevViewKey));
        mJsScriptLoader = new JsScriptLoader();
        mH5PluginManager = new H5PluginManager();
        mJsBridge = new JsBridgeImpl(this);

        IWebSettings webSettings = mWebView.getWebSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setSavePassword(false);

        // The proxies are installed before negotiate runs; the chrome proxy reads
        // H5BridgePolicy.get() on each message, so the negotiated value decides which channel
        // carries bridge calls.
        setWebViewClient(new WebViewClientProxy(this));
        setWebChromeClient(new WebChromeClientProxy(this, mJsBridge));
        H5BridgePolicy.negotiate();
        // 移除系统在这些版本上注入的JS接口
        if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT < 17) {
            removeJavascriptInterface("searchBoxJavaBridge_");
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
        }

        initUserAgent();
        // Long-press blocking is applied only when a params bundle was given; with a null bundle
        // the web view keeps its default long-press behaviour.
        initView(params);
        initH5Plugins();
    }

    private void initView(Bundle bundle) {
        if (bundle != null) {
            View view = mWebView.getView();
            // 屏蔽长按
            view.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so the web view's own long-press
                    // handling never runs.
                    return true;
                }
            });
        }
    }


    private void initUserAgent() {
        try {
            IWebSettings webSettings = mWebView.getWebSettings();
            String tpl = webSettings.getUserAgentString();
            tpl += " AlipaySDK_mini/10.8.24.1";
            String clientVersion = H5Utils.getClientVersion(mContext);
            String language = " Language/zh-Hans";
            tpl += " AliApp(TB/" + clientVersion + ")"
                    + " TaobaoClient/" + clientVersion + language;
            webSettings.setUserAgentString(tpl);
        } catch (Throwable throwable) {
            LogUtil.printExceptionStackTrace(throwable);
        }
    }

    private void autoLogin(final String url, final AutoLoginCallback autoLoginCallback) {
        try {
            // If this call throws, the catch still answers the callback with code "1001", which is
            // not the "1000" that the loadUrl callbacks accept, so the page is not loaded.
            AliAutoLoginManager.inst().autoLoginAlipay(mContext, false,
                    autoLoginCallback);
        } catch (Throwable throwable) {
            if (autoLoginCallback != null) {
                AutoLoginResult autoLoginResult = new AutoLoginResult();
                autoLoginResult.resultCode = "1001";
                autoLoginCallback.onAutoLogin(autoLoginResult);
            }
            LogUtil.printExceptionStackTrace(throwable);
        }
    }


    @Override
    public Context getContext() {
        // Reads the context from the web view's own View rather than from mContext.
        return mWebView.getView().getContext();
    }

    @Override
    public Bundle getParams() {
        return mParams;
    }

    @Override
    public void loadUrl(final String url) {
        // 处理自动登录
        if (AliAutoLoginManager.inst().canAutoLogin(url)) {
            // The load happens only inside the callback, and only for code "1000"; a null result
            // or any other code leaves the current page in place with no fallback load.
            autoLogin(url, new AutoLoginCallback() {

                @Override
                public void onAutoLogin(AutoLoginResult autoLoginResult) {
                    if (autoLoginResult != null) {
                        if (TextUtils.equals(autoLoginResult.resultCode, "1000")) {// 登录成功
                            mWebView.loadUrl(url);
                        }
                    }
                }
            });
        } else {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void loadUrl(final String url, final Map<String, String> additionalHttpHeaders) {
        // 处理自动登录
        if (AliAutoLoginManager.inst().canAutoLogin(url)) {
            // Same gate as the single-argument overload; the callback captures the headers for the
            // deferred load.
            autoLogin(url, new AutoLoginCallback() {

                @Override
                public void onAutoLogin(AutoLoginResult autoLoginResult) {
                    if (autoLoginResult != null) {
                        if (TextUtils.equals(autoLoginResult.resultCode, "1000")) {// 登录成功
                            mWebView.loadUrl(url, additionalHttpHeaders);
                        }
                    }
                }
            });
        } else {
            mWebView.loadUrl(url, additionalHttpHeaders);
        }
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        mWebView.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        mWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public String getUrl() {
        return mWebView.getUrl();
    }

    @Override
    public void reload() {
        mWebView.reload();
    }

    @Override
    public View getView() {
        return mWebView.getView();
    }

    @Override
    public int getCoreType() {
        return mWebView.getCoreType();
    }

    @Override
    public void setWebViewClient(IWebViewClient webViewClient) {
        mWebView.setWebViewClient(webViewClient);
    }

    @Override
    public void setWebChromeClient(IWebChromeClient webChromeClient) {
        mWebView.setWebChromeClient(webChromeClient);
    }

    @Override
    public IWebSettings getWebSettings() {
        return mWebView.getWebSettings();
    }

    @Override
    public void destroy() {
        // Plugins and the bridge are shut down first, while mWebView is still set, and the web
        // view is destroyed after them.
        mH5PluginManager.onDestroy();
        mJsBridge.onDestroy();
        destroyWebView();
        mContext = null;
    }

    @Override
    public void removeJavascriptInterface(String name) {
        mWebView.removeJavascriptInterface(name);
    }

    @Override
    public void callJsBack(JSONObject message, String callbackId) {
        // The third argument is false here and true in callJsBackWithCallbackKept; that flag is
        // the only difference between the two paths.
        mJsBridge.callJsBack(message, callbackId, false);
    }

    @Override
    public void callJsBack(org.json.JSONObject message, String callbackId) {
        mJsBridge.callJsBack(message, callbackId, false);
    }

    @Override
    public void callJsBackWithCallbackKept(JSONObject message, String callbackId) {
        mJsBridge.callJsBack(message, callbackId, true);
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        mWebView.evaluateJavascript(script, callback);
    }

    @Override
    public boolean dispatchEvent(H5Event event) {
        // Returns the plugin manager's result, which WebViewClientProxy passes back as its
        // shouldOverrideUrlLoading answer.
        return mH5PluginManager.dispatch(mContext, event);
    }

    @Override
    public void loadJsBridge() {
        mJsScriptLoader.loadJsBridge(this);
    }

    @Override
    public void resetJsBridge() {
        mJsScriptLoader.resetJsBridge();
    }

    @Override
    public void register(H5Plugin plugin) {
        mH5PluginManager.register(plugin);
    }

    private void initH5Plugins() {
        // Runs last in the constructor, so every plugin is created after the web view, its
        // settings and its clients exist.
        register(new H5BridgePlugin(this));
        register(new H5AutoLoginPlugin(this));
        register(new H5SchemePlugin());
        register(new H5RpcPlugin(this));
        register(new H5NotifyPlugin(this));
        register(new H5ToastPlugin(this));
        register(new H5MtopPlugin(this));
    }

    private void destroyWebView() {
        if (mWebView != null) {
            try {
                // Goes through this class's loadUrl, so even the blank page passes the
                // canAutoLogin check; the page is then reloaded before the view is detached.
                loadUrl("about:blank");
                reload();
                View webView = mWebView.getView();
                ViewParent viewParent = webView.getParent();

                // Detaches the view only from a ViewGroup parent; an exception in any of these
                // steps is logged and teardown continues.
                if (viewParent instanceof ViewGroup) {
                    ((ViewGroup) viewParent).removeView(webView);
                }
            } catch (Throwable throwable) {
                LogUtil.printExceptionStackTrace(throwable);
            }
            // Runs even when the blank load or the detach threw, and the null that follows makes
            // the outer check skip a second destroy.
            mWebView.destroy();
            mWebView = null;
        }
    }

}
