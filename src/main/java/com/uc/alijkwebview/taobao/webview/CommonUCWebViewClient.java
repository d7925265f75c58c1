/*
 * Handles page-level WebView events: page start and finish, load errors, navigation decisions and
 * subresource requests. onPageStarted and onPageFinished share firstLoad, lastUrl and hasLoadError
 * to decide whether WebViewTracker and MonitorUtils see a load, a redirect, a success or a
 * failure. Both methods also send numbered Message codes to the optional MessageUrlInterceptor. A
 * navigation passes through the ordered interceptor list, then the new-container rule, then the
 * http and pdf handling. Subresource requests are checked against the ad block rules, and a
 * blocked one gets an empty response plus a script that hides its element.
 */
package com.uc.alijkwebview.taobao.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.taobao.windvane.util.TaoLog;
import android.text.TextUtils;

import com.briretec.client.webview.lifecycle.LifecycleCallbacksMgr;
import com.briretec.client.webview.lifecycle.PageErrorListener;
import com.briretec.client.webview.security.WebSecurityControl;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.webview.BrowserActivity;
import com.uc.alijkwebview.taobao.adblock.AdBlockManager;
import com.uc.alijkwebview.taobao.adblock.AdBlockRules;
import com.uc.alijkwebview.taobao.adblock.AdRequestParser;
import com.uc.alijkwebview.taobao.adblock.WebADStatistics;
import com.uc.alijkwebview.taobao.container.ContainerLauncher;
import com.uc.alijkwebview.taobao.utils.DefaultInterceptorProvider;
import com.uc.alijkwebview.taobao.utils.MessageUrlInterceptor;
import com.uc.alijkwebview.taobao.utils.MonitorUtils;
import com.uc.alijkwebview.taobao.utils.PdfOpener;
import com.uc.alijkwebview.taobao.utils.StatsDispatcher;
import com.uc.alijkwebview.taobao.utils.UrlInterceptor;
import com.uc.alijkwebview.track.WebViewTracker;
import com.uc.alijkwebview.wireless.webview.interceptor.DefaultUrlInterceptor;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 通用页面级别的事件处理，比如页面加载完成，开始加载，加载出错等
 */
public class CommonUCWebViewClient extends WVUCWebViewClient {

    /**
     * Set by the first onPageFinished; before that, new-container navigation falls back to the
     * base class.
     */
    private  boolean  pageFinished;
    private boolean openInNewContainer = false;
    /**
     * Checked in insertion order by isUrlIntercepted. init puts the provider's default
     * interceptor, when there is one, before DefaultUrlInterceptor, and addInterceptor appends
     * after both.
     */
    private List<UrlInterceptor> interceptors;
    protected MessageUrlInterceptor messageHandler;
    private WebSecurityControl securityChecker;
    private PageErrorListener errorListener;
    private WebADStatistics adStatistics=new WebADStatistics();
    private AdBlockRules adBlocker;
    /**
     * URL of the last finished page, compared in onPageFinished so that a repeated finish for the
     * same URL is not reported.
     */
    private String lastUrl;
    /**
     * Cleared by each onPageStarted and set back to true by onPageFinished. A start seen while it
     * is true is tracked as a new load; later starts before the finish are tracked as redirects.
     */
    private boolean firstLoad = true;
    /**
     * Set by a 404 response or by one of the listed network error codes, and cleared on each page
     * finish. While it is set, the finished page does not run the fragment's pending task.
     */
    private boolean hasLoadError;
    private String injectedScript;

    public CommonUCWebViewClient(Context context) {
        super(context);
        init();
    }

    public CommonUCWebViewClient(Context context, MessageUrlInterceptor handler) {
        super(context);
        this.messageHandler = handler;
        init();
    }

    /**
     * Shared by both constructors; the message handler is assigned before init runs.
     */
    private void init() {
        interceptors = new LinkedList<>();
        adBlocker= AdBlockManager.getRules();
        if (DefaultInterceptorProvider.getInterceptor() != null) {
            addInterceptor(DefaultInterceptorProvider.getInterceptor());
        }
        addInterceptor(new DefaultUrlInterceptor());
        securityChecker=new WebSecurityControl();
    }

    public void addInterceptor(UrlInterceptor interceptor) {
        interceptors.add(interceptor);
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        TaoLog.d("CommonUCWebViewClient","onPageFinished:" + url);
        LifecycleCallbacksMgr.getInstance().onPageFinished(url);
        pageFinished=true;
        Message message = Message.obtain();
        message.obj = url;
        // Code 401 with the URL in obj goes to the message handler. onReceivedError also sends
        // 401, with no URL, when it hands a failing URL to another app.
        message.what = 401;
        if (messageHandler != null) {
            messageHandler.dispatchMessage(message);
        }
        if(!TextUtils.isEmpty(injectedScript))
            view.evaluateJavascript(injectedScript,null);
        if (mContext != null) {
            Context context = mContext.get();
            if (context != null && context instanceof BrowserActivity) {
                BrowserActivity activity = (BrowserActivity) context;
                activity.resetPreTitle();
                // The close button shows only when the page has history to go back to and sharing
                // is off on the activity.
                activity.setCloseButtonVisible(view.canGoBack() && !activity.shareEnabled);

                BrowserFragment fragment = activity.getBrowserFragment();
                if(fragment != null && !hasLoadError){
                    fragment.checkPendingTask(fragment.initialUrl);
                }
            }
        }

        // Success is reported for a WVUCWebView with a non-null URL unless firstLoad is still true
        // and the URL equals the previous finished URL. Because onPageStarted clears firstLoad, a
        // normal start followed by a finish is always reported.
        if (view instanceof WVUCWebView && url != null && (!firstLoad || !url.equals(lastUrl))) {
            WebViewTracker.trackLoaded(getPageType());
            MonitorUtils.commitSuccess(getPageType());
        }
        lastUrl = url;
        firstLoad = true;
        hasLoadError = false;
        securityChecker.onUrlLoading(view,url);
        super.onPageFinished(view, url);
    }

    public void setErrorListener(PageErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        TaoLog.d("CommonUCWebViewClient","onPageStarted:" + url);
        LifecycleCallbacksMgr.getInstance().onPageStarted(url);
        if (view instanceof WVUCWebView) {
            if (firstLoad) {
                WebViewTracker.trackLoading(url, getPageType());
            } else {
                WebViewTracker.trackRedirect(url, getPageType());
            }
        }
        firstLoad = false;
        // When the security check rejects the URL, the method returns early, with no script
        // injection, no 400 message and no base-class onPageStarted.
        if(!securityChecker.shouldAllowLoad(view,url)){
            return;
        }
        if(!TextUtils.isEmpty(injectedScript))
            view.evaluateJavascript(injectedScript,null);
        Message message = Message.obtain();
        message.what = 400;
        if (messageHandler != null) {
            messageHandler.dispatchMessage(message);
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        // 总是重新提交表单
        resend.sendToTarget();
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (errorResponse != null && errorResponse.getStatusCode() == 404) {
            hasLoadError = true;
        }
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        TaoLog.e("CommonUCWebViewClient","Receive error, code: " + errorCode + "; desc: " + description + "; url: " + failingUrl);
        LifecycleCallbacksMgr.getInstance().onReceivedError(errorCode,description,failingUrl);
        if (errorListener != null) {
            errorListener.onReceivedError(errorCode, description, failingUrl);
        }
        // Error -400 hands the failing URL to an ACTION_VIEW intent, and a non-activity context
        // needs FLAG_ACTIVITY_NEW_TASK to start it. Every other code is forwarded as message 402
        // with the code in arg1.
        if (errorCode == -400) {
            Uri uri = Uri.parse(failingUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!(view.getContext() instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            view.getContext().startActivity(intent);
            Message message = Message.obtain();
            message.what = 401;
            if (messageHandler != null) {
                messageHandler.dispatchMessage(message);
            }
        } else {
            Message message = Message.obtain();
            message.what = 402;
            message.arg1 = errorCode;
            if (messageHandler != null) {
                messageHandler.dispatchMessage(message);
            }
        }
        String finalUrl = view.getUrl();
        // Only codes -15 to -1, -50 and -80 count as load errors. They are reported only when the
        // view's current URL is null or equals the failing URL, so errors on a URL other than the
        // one being shown are not charged. For example, code -2 on the shown URL is tracked, but
        // code -16 is not.
        if (errorCode > -16 && errorCode < 0 || errorCode == -80 || errorCode == -50) {
            hasLoadError = true;
            if (view instanceof WVUCWebView && (finalUrl == null || finalUrl.equals(failingUrl))) {
                WebViewTracker.trackError(description + " [" + errorCode + "]", failingUrl, getPageType());
                MonitorUtils.commitFail(getPageType(), "onReceivedError", "url: " + failingUrl + ", errorCode: " + errorCode + ", errorMsg: " + description);
            }
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        TaoLog.d("CommonUCWebViewClient","shouldOverrideUrlLoading url:" + url);
        // Order matters: the interceptors and the message handler come first, then the
        // new-container rule, then the http branch.
        if (isUrlIntercepted(view, view.getContext(), url)) {
            return true;
        }
        if (handleOpenInNewContainer(view,url)) {
            return true;
        }

        // http(s) URLs without .apk stay in the web view, except .pdf links, which go to
        // PdfOpener. Other schemes and .apk links are given to StatsDispatcher.logEvent, and the
        // load is cancelled by returning true.
        if(url.startsWith("http")&&!url.contains(".apk")){
            if(url.endsWith(".pdf")) {
                PdfOpener.open(view.getContext(),url);
                return  true;
            }
            if(!url.equals(url)){
                view.loadUrl(url);
                return  true;
            }
            return  super.shouldOverrideUrlLoading(view,url);
        }
        StatsDispatcher.logEvent(view.getContext(), url);
        return true;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        try {
            // Main-frame requests are never ad-blocked.
            if (request.isForMainFrame()) return super.shouldInterceptRequest(view, request);
            Map<String, String> headers = request.getRequestHeaders();
            // The UC request headers give the resource category, with 0 as the fallback, plus the
            // frame host and the page URL that the rules match against.
            int category = AdRequestParser.parseInt(headers.get("uc-request-context"), 0);
            String parentHost = headers.get("uc-frame-host");
            String parentUrl = headers.get("uc-main-url");
            if (adBlocker != null) {
                if (adBlocker.shouldBlock(parentUrl,request, category, parentHost, true, adStatistics)) {
                    String selector = null;
                    boolean checkEmbed = false;
                    // Categories outside the switch leave selector null, so the request is still
                    // blocked but no element is hidden.
                    switch (category) {
                        case 13:
                            selector = "iframe";
                            break;
                        case 14:
                            selector = "img";
                            break;
                        case 20: {
                            selector = "embed,object";
                            checkEmbed = true;
                        }
                        break;
                        case 24:
                            selector="script";
                            break;
                        case 28:
                            selector="link";
                            break;
                        case 30:
                            selector="video,audio";
                            break;
                    }
                    if (selector != null) {
                        // 转义url，避免破坏JS字符串
                        String blockedUrl = String.valueOf(request.getUrl()).replace("\\", "\\\\").replace("'", "\\'");
                        String format = "%s$UCADBlock.hideBlockedElement('%s', '%s', %s);";
                        format = String.format(format, adBlocker.getScriptPrefix(), blockedUrl, selector, checkEmbed);
                        view.evaluateJavascript(format, null);
                    }
                    // Returning a non-null, empty response stops the WebView from loading the
                    // blocked resource.
                    return new WebResourceResponse("","",null);
                }
            }
        } catch (Exception e) {
        }
        // Any exception during the ad check falls through to the default handling.
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        TaoLog.i("CommonUCWebViewClient","shouldInterceptRequest:" + url);
        return super.shouldInterceptRequest(view, url);
    }



    private boolean handleOpenInNewContainer(WebView view, String url) {
        // Before the first page has finished, links load normally. After that, each http link
        // opens in a new container, and the current view goes back one entry when it has history.
        if (openInNewContainer && url.startsWith("http")) {
            if(!pageFinished){
                return  super.shouldOverrideUrlLoading(view, url);
            }
            // Falls back to the application context when the context reference is empty.
            Context context = mContext.get();
            if (context == null) {
                context = GlobalConfig.getApplication();
            }
            TaoLog.d("CommonUCWebViewClient", "shouldOverrideUrlLoading openInNewContainer output url:" + url);
            ContainerLauncher.open(context, url, false);
            if (view.canGoBack()) {
                view.goBack();
            }
            return true;
        }
        return false;
    }

    private boolean isUrlIntercepted(WebView view, Context context, String url) {
        if (interceptors != null) {
            for (UrlInterceptor interceptor : interceptors) {
                if (interceptor.intercept(view, context, url)) {
                    return true;
                }
            }
        }
        // An exception from the message handler counts as intercepted, so the URL is not loaded.
        try {
            if (messageHandler != null) {
                if (messageHandler.shouldOverrideUrl(url)) {
                    return true;
                }
            }
        } catch (Exception e) {
            return true;
        }
        return false;
    }


    public void setOpenInNewContainer(boolean openInNewContainer) {
        this.openInNewContainer = openInNewContainer;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        TaoLog.e("CommonUCWebViewClient","onReceivedSslError:" + error.getUrl() + "errorMsg:" + error.toString());
        if (view instanceof WVUCWebView) {
            // SSL errors are reported with the primary error code, then left to the base class to
            // decide whether to proceed.
            WebViewTracker.trackError("SSL_ERROR_ [" + error.getPrimaryError() + "]", view.getUrl(), getPageType());
            MonitorUtils.commitFail(getPageType(), "onReceivedSslError", "url: " + error.getUrl() + ", SslError: " + error.toString());
        }
        super.onReceivedSslError(view, handler, error);
    }

    /**
     * Label passed to every tracking and monitor call; subclasses can override it to tell page
     * kinds apart.
     */
    public String getPageType(){
        return "default";
    }

}
