/*
 * Routes a UC WebView's page lifecycle, navigation, resource requests and errors through the app's
 * URL filters, the monitor and an optional parent UrlFilter. In shouldOverrideUrlLoading, filter()
 * first tries the IUrlFilter chain built in init() and then the parent filter. Only a URL none of
 * them claims is decorated and then opened in a new container, sent outside the WebView, reloaded
 * or passed to the base class. onPageFinished sets isFirstLoadFinish, which openInNewContainer
 * reads, so new-container routing starts only after the first page finishes. Page start, finish
 * and error reach the parent as Messages with what codes 400, 401 and 402. When the static
 * $ipChange is set, each method other than the constructors forwards its signature and arguments
 * to ipc$dispatch and skips its own body.
 */
package com.taobao.selvodor.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.monitor.MonitorStreamManager;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.selvodor.utils.SelvodorUrlFilter;
import com.taobao.selvodor.utils.IUrlFilter;
import com.taobao.selvodor.utils.MessageUtils;
import com.taobao.selvodor.utils.MotuHelper;
import com.taobao.selvodor.utils.TMUrlDecorator;
import com.taobao.selvodor.utils.TMUrlFilter;
import com.taobao.diandian.util.TaoLog;
import com.taobao.alijk.webview.routing.UrlFilter;
import com.tmall.wireless.webview.config.TMUrlUtils;
import com.tmall.wireless.webview.config.TMWebConfigUtil;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;

import java.util.LinkedList;
import java.util.List;

public class CommonUCWebViewClient extends WVUCWebViewClient {
    public static transient IpChange $ipChange;
    private static final String TAG = "CommonUCWebViewClient";
    /**
     * Set through setIsLoadUrlWithUtil; when true, openInNewContainer may move http links into a
     * new container instead of this WebView.
     */
    private boolean mLoadUrlInNewWindow = false;

    /**
     * Ordered chain consulted by filter(); the walk stops at the first filter returning true, so
     * filters added earlier take precedence.
     */
    private List<IUrlFilter> iUrlfilters;

    /**
     * False until the first onPageFinished and never set back to false here, so once any page has
     * finished it stays true for this client.
     */
    private boolean isFirstLoadFinish;
    /**
     * Script evaluated at each page start that passes the access check and at each page finish;
     * null or empty turns this off.
     */
    private String  mJsInterceptStr;
    /**
     * Optional parent hook; null is allowed and every use here checks for it before calling
     * notifyParent or filtrate.
     */
    public UrlFilter filter;

    /**
     * Without a parent filter, only the IUrlFilter chain can claim a navigation.
     */
    public CommonUCWebViewClient(Context context){
        super(context);
        init();
    }
    public CommonUCWebViewClient(Context context, UrlFilter filter){
        super(context);
        this.filter = filter;
        init();
    }

    /**
     * Both constructors call this, so filters added later through addIUrlFilter run after
     * SelvodorUrlFilter and TMUrlFilter.
     */
    private void init() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("init.()V", new Object[]{this});
            return;
        }
        iUrlfilters = new LinkedList<>();
        addIUrlFilter(new SelvodorUrlFilter());
        addIUrlFilter(new TMUrlFilter());
    }

    /**
     * Appends to the end of the chain with no duplicate check, so a filter added twice is
     * consulted twice.
     */
    public void addIUrlFilter(IUrlFilter iUrlFilter){
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("addIUrlFilter.(Lcom/taobao/selvodor/utils/IUrlFilter;)V", new Object[]{this, iUrlFilter});
            return;
        }
        iUrlfilters.add(iUrlFilter);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onPageFinished.(Lcom/uc/webview/export/WebView;Ljava/lang/String;)V", new Object[]{this, view, url});
            return;
        }
        TaoLog.Logd(TAG, "onPageFinished:" + url);

        // From here on, openInNewContainer stops delegating to the base class and starts opening
        // http links in new containers.
        isFirstLoadFinish = true;
        Message msg = Message.obtain();
        msg.obj = url;
        msg.what = 401;
        // The finish message carries the URL in obj, and it uses the same what code as the -400
        // error path.
        if(filter != null)
            filter.notifyParent(msg);

        MotuHelper.getInstance().commitSuccess("Page_Webview", "h5_load");

        // The script runs again after load, in addition to page start, with no result callback.
        if (!TextUtils.isEmpty(mJsInterceptStr)) {
            view.evaluateJavascript(mJsInterceptStr, null);
        }
        if(mContext != null){
            Context context = mContext.get();
            // The pre-title is reset only when the hosting context is a BrowserActivity.
            if(context != null && context instanceof BrowserActivity){
                ((BrowserActivity) context).resetPreTitle();
            }
        }
        // The base class runs last, after the parent and the monitor have been notified.
        super.onPageFinished(view, url);
    }

    /**
     * Only stores the script; it first runs at the next page start or finish.
     */
    public void setJsInterceptStr(String javaScriptStr) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setJsInterceptStr.(Ljava/lang/String;)V", new Object[]{this, javaScriptStr});
            return;
        }
        mJsInterceptStr = javaScriptStr;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onPageStarted.(Lcom/uc/webview/export/WebView;Ljava/lang/String;Landroid/graphics/Bitmap;)V", new Object[]{this, view, url, favicon});
            return;
        }
        TaoLog.Logd(TAG, "onPageStarted:" + url);
        // The URL is recorded before the access check, so blocked URLs are still reported to the
        // monitor.
        recordWebViewBehavior(url);
        // A blocked host returns here, so neither the script, the 400 message nor the base
        // onPageStarted runs for it.
        if (!this.hasPermission(view, url)) {
            return;
        }
        if (!TextUtils.isEmpty(mJsInterceptStr)) {
            view.evaluateJavascript(mJsInterceptStr, null);
        }
        Message msg = Message.obtain();
        msg.what = 400;
        if(filter != null)
            filter.notifyParent(msg);
        super.onPageStarted(view, url, favicon);
    }

    /**
     * Reports the URL with the simple class name of the hosting context, or an empty name when
     * there is none. Any exception is printed and swallowed so that monitoring does not interrupt
     * page start.
     */
    private void recordWebViewBehavior(String url) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("recordWebViewBehavior.(Ljava/lang/String;)V", new Object[]{this, url});
            return;
        }
        try{
            String containerName = "";
            if(mContext != null) {
                Context context = mContext.get();
                if(context != null){
                    containerName = context.getClass().getSimpleName();
                }
            }
            MonitorStreamManager.getInstance().addWebviewInfo(url, containerName);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onFormResubmission.(Lcom/uc/webview/export/WebView;Landroid/os/Message;Landroid/os/Message;)V", new Object[]{this, view, dontResend, resend});
            return;
        }
        // Resends the form data without asking the user; dontResend is left unused.
        resend.sendToTarget();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onReceivedError.(Lcom/uc/webview/export/WebView;ILjava/lang/String;Ljava/lang/String;)V", new Object[]{this, view, new Integer(errorCode), description, failingUrl});
            return;
        }
        TaoLog.Loge(TAG, "Receive error, code: " + errorCode + "; desc: " + description + "; url: " + failingUrl);

        // For code -400 the failing URL is handed to the system through ACTION_VIEW and the parent
        // gets a 401 message. Every other code is reported as 402 with the code in arg1.
        if(errorCode ==  -400){
            Uri uri = Uri.parse(failingUrl);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context
            // that is not an Activity.
            if(!(view.getContext() instanceof Activity)){
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            view.getContext().startActivity(it);
            Message msg = Message.obtain();
            msg.what = 401;
            if(filter != null)
                filter.notifyParent(msg);
        }else{
            Message msg = Message.obtain();
            msg.what = 402;
            msg.arg1 = errorCode;
            if(filter != null)
                filter.notifyParent(msg);
        }
        // Only these four codes are committed as load failures, together with the page URL from
        // view.getUrl() and the failing URL.
        if (errorCode == -2 || errorCode == -6 || errorCode == -7 || errorCode == -14) {
            MotuHelper.getInstance().commitFail("Page_Webview", "h5_load", view.getUrl(), WebviewMotuAlarmEvent.formatErrorCode(errorCode), failingUrl);
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if ($ipChange != null) {
            return (boolean) $ipChange.ipc$dispatch("shouldOverrideUrlLoading.(Lcom/uc/webview/export/WebView;Ljava/lang/String;)Z", new Object[]{this, view, url});
        }
        // True tells the WebView not to load the URL itself. It stays true in every branch except
        // delegation to the base class. For example, when no filter claims an http URL and the
        // decorator changes it, the new URL is loaded through loadUrl and true is returned.
        boolean result = true;
        TaoLog.Logd(TAG, "shouldOverrideUrlLoading url:" +  url);
        String inputUrl = url;
        // If filter() returns true, a filter already handled the URL, so nothing else runs and
        // true is returned.
        if(!filter(view, view.getContext(), url)) {
            inputUrl = TMUrlDecorator.getInstance().decorateUrl(url);
            if(!openInNewContainer(view, inputUrl)) {
                // The .apk test looks at the whole string, so an http URL containing .apk anywhere
                // is sent outside the WebView.
                if (inputUrl.startsWith("http") && !inputUrl.contains(".apk")) {
                    if(inputUrl.endsWith(".pdf")){
                        SelvodorUrlFilter.sendOutUrl(view.getContext(), inputUrl);
                    }else if(!url.equals(inputUrl)){
                        view.loadUrl(inputUrl);
                    } else {
                        result = super.shouldOverrideUrlLoading(view, inputUrl);
                    }
                } else {
                    // non-http schemes and .apk links are handed outside the WebView
                    SelvodorUrlFilter.sendOutUrl(view.getContext(), inputUrl);
                }
            }
        }
        return result;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        if ($ipChange != null) {
            return (WebResourceResponse) $ipChange.ipc$dispatch("shouldInterceptRequest.(Lcom/uc/webview/export/WebView;Lcom/uc/webview/export/WebResourceRequest;)Lcom/uc/webview/export/WebResourceResponse;", new Object[]{this, webView, webResourceRequest});
        }
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }
    @TargetApi(11)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if ($ipChange != null) {
            return (WebResourceResponse) $ipChange.ipc$dispatch("shouldInterceptRequest.(Lcom/uc/webview/export/WebView;Ljava/lang/String;)Lcom/uc/webview/export/WebResourceResponse;", new Object[]{this, view, url});
        }
        TaoLog.Logi(TAG, "shouldInterceptRequest:" + url);
        // The parent only observes the URL here; its return value is ignored and the base response
        // is returned.
        if(filter != null)
            filter.filtrate(url);
        return super.shouldInterceptRequest(view,url);
    }

    /**
     * Returns true only when the URL went to a new container. If the mode is off or the URL is not
     * http, it returns false. Before the first page finish, the base shouldOverrideUrlLoading
     * decides. After it, Util.openSelvodor opens the URL and the current WebView goes back one
     * entry when it can.
     */
    private boolean openInNewContainer(WebView webView, String url) {
        if ($ipChange != null) {
            return (boolean) $ipChange.ipc$dispatch("openInNewContainer.(Lcom/uc/webview/export/WebView;Ljava/lang/String;)Z", new Object[]{this, webView, url});
        }
        boolean result = false;
        if(mLoadUrlInNewWindow && url.startsWith("http")){
            if (!isFirstLoadFinish){
                result = super.shouldOverrideUrlLoading(webView, url);
            }else{
                Context context = mContext.get();
                // Falls back to the application context when the host context has been released.
                if(context == null)
                    context = GlobalConfig.getApplication();
                TaoLog.Logd(TAG, "shouldOverrideUrlLoading openInNewContainer output url:" +  url);
                Util.openSelvodor(context, url, false);
                if (webView.canGoBack())
                    webView.goBack();
                result = true;
            }
        }
        return result;
    }

    /**
     * Returns true when any IUrlFilter or the parent filter handles the URL. With no parent filter
     * it returns false after the chain. The chain runs outside the try, so an exception from an
     * IUrlFilter reaches the caller.
     */
    private boolean filter(WebView webView,Context context, String url) {
        if ($ipChange != null) {
            return (boolean) $ipChange.ipc$dispatch("filter.(Lcom/uc/webview/export/WebView;Landroid/content/Context;Ljava/lang/String;)Z", new Object[]{this, webView, context, url});
        }
        boolean result = true;
        if (iUrlfilters != null) {
            for(IUrlFilter urlFilter : iUrlfilters){
                if(urlFilter.filtrate(webView, context, url)){
                    return true;
                }
            }
        }
        try{
            if(filter != null && filter.filtrate(url))
                return true;
            result = false;
        }catch(Exception e){
            // a failing filter counts as handled
        }
        return result;
    }

    /**
     * When enabled, http links opened after the first page load go to a new container
     * @param isLoadUrlWithUtil loadUrlWithUtil model
     */
    public void setIsLoadUrlWithUtil(boolean isLoadUrlWithUtil) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setIsLoadUrlWithUtil.(Z)V", new Object[]{this, new Boolean(isLoadUrlWithUtil)});
            return;
        }
        mLoadUrlInNewWindow = isLoadUrlWithUtil;
    }

    //ssl的调试
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onReceivedSslError.(Lcom/uc/webview/export/WebView;Lcom/uc/webview/export/SslErrorHandler;Landroid/net/http/SslError;)V", new Object[]{this, view, handler, error});
            return;
        }
        TaoLog.Loge(TAG, "onReceivedSslError:" + error.getUrl() + "errorMsg:" + error.toString());
        // The toast appears only when GlobalConfig.enableTracking is on; handling of the error is
        // then left to the base class with the same handler.
        if(GlobalConfig.enableTracking){
            MessageUtils.showToast("ssl证书错误，请服务端check一下");
        }

        super.onReceivedSslError(view,handler,error);
    }


    /**
     * Returns false and stops loading when TMWebConfigUtil rejects the URL. The unsafe-site dialog
     * appears only for a non-empty host. firstUrl is false only when the WebView already shows a
     * different, non-null URL, so a current URL of null or equal to url gives true.
     */
    private boolean hasPermission(WebView webView, String url){
        if ($ipChange != null) {
            return (boolean) $ipChange.ipc$dispatch("hasPermission.(Lcom/uc/webview/export/WebView;Ljava/lang/String;)Z", new Object[]{this, webView, url});
        }
        if(!TMWebConfigUtil.hasPermission2Access(url)){
            webView.stopLoading();

            String host = TMUrlUtils.getHostByUrl(url);
            TaoLog.Loge(TAG, "[ERROR:shouldOverrideUrlLoadingDelegate()] Host:" + host + " not in whitelist! URL=" + url);
            if (!TextUtils.isEmpty(host) && webView != null) {
                String currentUrl = webView.getUrl();
                boolean firstUrl = true;
                if (currentUrl != null && !currentUrl.equals(url)) {
                    firstUrl = false;
                }
                TMWebConfigUtil.showUnsafeWebsiteDialog(webView.getContext(), host, url, firstUrl);
            }
            return false;
        }
        return true;
    }
}
