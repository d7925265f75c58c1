/*
 * A LinearLayout that inflates mini_web_view_child and exposes its title, back, refresh and
 * progress views through IWebViewWindow. The WebView itself is created later. The constructor only
 * wires up the inflated child views, so init must run before getWebView returns anything but null;
 * init builds the WebView, adds it to mini_webView_frame and configures it. reload and destroy act
 * only while a WebView exists. destroy detaches the WebView's clients and nulls the field, so
 * later calls do nothing.
 */
package com.alipay.android.msp.ui.web;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.briretec.manager.R;
import com.alipay.android.msp.framework.helper.MspConfig;
import com.alipay.android.msp.utils.LogUtil;
import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.Method;

public class JsWebViewWindow extends LinearLayout implements IWebViewWindow {
    public static transient IpChange $ipChange;
    /**
     * Kept for init, which builds the WebView with this context and reads the cache directory from
     * it.
     */
    private Context mContext = null;
    private View mBackView;
    private ImageView mFreshView;
    private FrameLayout mFrameWebView = null;
    private ProgressBar mProgressBar;
    private TextView mTitltView;
    /**
     * Null until init runs and again after destroy; reload and destroy check it before use.
     */
    private WebView mWebView = null;

    public JsWebViewWindow(Context context) {
        super(context);
        this.mTitltView = null;
        this.mProgressBar = null;
        this.mFreshView = null;
        this.mBackView = null;
        this.mContext = context;
        ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.mini_web_view_child, this, true);
        this.mBackView = findViewById(R.id.title_back_layout);
        this.mTitltView = (TextView) findViewById(R.id.mini_web_title);
        this.mProgressBar = (ProgressBar) findViewById(R.id.mini_web_progressbar);
        this.mFreshView = (ImageView) findViewById(R.id.mini_web_refresh);
    }

    @Override // com.alipay.android.msp.ui.web.IWebViewWindow
    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("destroy.()V", new Object[]{this});
        } else if (this.mWebView != null) {
            // The clients and the download listener are cleared before destroy so the WebView no
            // longer holds references to them.
            this.mWebView.setWebViewClient(null);
            this.mWebView.setWebChromeClient(null);
            this.mWebView.setDownloadListener(null);
            this.mWebView.removeAllViews();
            this.mWebView.destroy();
            // Nulling the field makes a second destroy, reload and getWebView all see no view.
            this.mWebView = null;
        }
    }

    @Override // com.alipay.android.msp.ui.web.IWebViewWindow
    public ImageView getFreshView() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (ImageView) ipChange.ipc$dispatch("getFreshView.()Landroid/widget/ImageView;", new Object[]{this}) : this.mFreshView;
    }

    @Override // com.alipay.android.msp.ui.web.IWebViewWindow
    public ProgressBar getProgressBar() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (ProgressBar) ipChange.ipc$dispatch("getProgressBar.()Landroid/widget/ProgressBar;", new Object[]{this}) : this.mProgressBar;
    }

    @Override // com.alipay.android.msp.ui.web.IWebViewWindow
    public TextView getTitleView() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (TextView) ipChange.ipc$dispatch("getTitleView.()Landroid/widget/TextView;", new Object[]{this}) : this.mTitltView;
    }

    public WebView getWebView() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (WebView) ipChange.ipc$dispatch("getWebView.()Landroid/webkit/WebView;", new Object[]{this}) : this.mWebView;
    }

    /**
     * Call once after construction. A second call adds another WebView to the frame and replaces
     * the only reference to the first one.
     */
    public void init(boolean isFromMCashier) {
        this.mWebView = new WebView(this.mContext);
        this.mFrameWebView = (FrameLayout) findViewById(R.id.mini_webView_frame);
        this.mFrameWebView.addView(this.mWebView);
        this.mWebView.getSettings().setUseWideViewPort(true);
        // The app cache is limited to 5242880 bytes and stored in the app's cache directory; cache
        // mode -1 is WebSettings.LOAD_DEFAULT.
        this.mWebView.getSettings().setAppCacheMaxSize(5242880);
        this.mWebView.getSettings().setAppCachePath(this.mContext.getCacheDir().getAbsolutePath());
        this.mWebView.getSettings().setAllowFileAccess(true);
        this.mWebView.getSettings().setAppCacheEnabled(true);
        this.mWebView.getSettings().setJavaScriptEnabled(true);
        this.mWebView.getSettings().setCacheMode(-1);
        this.mWebView.getSettings().setSupportMultipleWindows(true);
        this.mWebView.getSettings().setJavaScriptEnabled(true);
        this.mWebView.getSettings().setSavePassword(false);
        this.mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.mWebView.setVerticalScrollbarOverlay(true);
        // Only the cashier path rewrites the user agent. Example: "Mozilla/5.0 (Linux; ...) ..."
        // keeps "Mozilla/5.0 " and appends the SDK user agent. An agent without "(" is left
        // unchanged, and render priority is raised only when the rewrite happens.
        if (isFromMCashier) {
            WebSettings settings = this.mWebView.getSettings();
            String userAgentString = settings.getUserAgentString();
            if (!TextUtils.isEmpty(userAgentString) && userAgentString.contains("(")) {
                // Replace everything from the first "(" with the SDK's own user agent
                settings.setUserAgentString(userAgentString.substring(0, userAgentString.indexOf("(")) + MspConfig.getInstance().getSdkUserAgent(this.mContext.getApplicationContext()));
                settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            }
        }
        // setDomStorageEnabled is called through reflection. If the lookup or the invoke throws,
        // the exception is logged and the rest of init still runs.
        if (Build.VERSION.SDK_INT >= 7) {
            try {
                Method method = this.mWebView.getSettings().getClass().getMethod("setDomStorageEnabled", Boolean.TYPE);
                if (method != null) {
                    method.invoke(this.mWebView.getSettings(), true);
                }
            } catch (Exception e) {
                LogUtil.printExceptionStackTrace(e);
            }
        }
        try {
            // Remove the built-in JavaScript interfaces that can be abused from web content
            Method removeJavascriptInterface = this.mWebView.getClass().getMethod("removeJavascriptInterface", String.class);
            // All three names are removed through one Method. If any invoke throws, the remaining
            // names are skipped and the exception is logged.
            if (removeJavascriptInterface != null) {
                removeJavascriptInterface.invoke(this.mWebView, "searchBoxJavaBridge_");
                removeJavascriptInterface.invoke(this.mWebView, "accessibility");
                removeJavascriptInterface.invoke(this.mWebView, "accessibilityTraversal");
            }
        } catch (Exception e) {
            LogUtil.printExceptionStackTrace(e);
        }
    }

    @Override // com.alipay.android.msp.ui.web.IWebViewWindow
    public void reload() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("reload.()V", new Object[]{this});
        } else if (this.mWebView != null) {
            this.mWebView.reload();
        }
    }

    @Override // com.alipay.android.msp.ui.web.IWebViewWindow
    public View getBackView() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (View) ipChange.ipc$dispatch("getBackView.()Landroid/view/View;", new Object[]{this}) : this.mBackView;
    }
}
