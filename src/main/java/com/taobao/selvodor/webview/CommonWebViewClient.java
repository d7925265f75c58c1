/*
 * Adapts the WindVane web view client so that it reports page lifecycle to a UrlFilter and routes
 * some URLs outside the web view. Page start, finish and error callbacks each post a Message with
 * a code in what to filter.notifyParent when a filter is set, then hand off to the parent class.
 * URL loads are checked against the app's own scheme and host, then mailto:/tel: links, then the
 * filter. SSL errors prompt the user through SslDialog when an Activity hosts the view.
 */
package com.taobao.selvodor.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.taobao.windvane.webview.WVWebViewClient;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taobao.selvodor.reslocator.Util;
import com.taobao.diandian.util.TaoLog;
import com.taobao.alijk.webview.routing.UrlFilter;
import com.taobao.mobile.dipei.util.TbDialog;
import com.taobao.statistic.TBS;

/**
 * Webview client
 *
 */
public class CommonWebViewClient extends WVWebViewClient {
    /**
     * Receives lifecycle messages and URL checks; it may be null, and every use below is
     * null-guarded.
     */
    public UrlFilter filter;
    public String filtedUrl;

    public CommonWebViewClient(Context context, UrlFilter filter) {
        super(context);
        this.filter = filter;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        TaoLog.Logd("CommonWebView", "onPageFinished");
        // Message.obtain takes a pooled instance; what=401 with the URL in obj is the finish
        // notice, and the filter receives it before the parent's handling runs.
        Message msg = Message.obtain();
        msg.obj = url;
        msg.what = 401;
        if (null != filter) {
            filter.notifyParent(msg);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        TaoLog.Logd("CommonWebView", "onPageStarted");
        Message msg = Message.obtain();
        // Unlike the finish notice, no URL is attached here; only what=400 is set.
        msg.what = 400;
        if (null != filter) {
            filter.notifyParent(msg);
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        // Always resends, so form reposts go through without asking the user.
        resend.sendToTarget();
    }

    /**
     * 处理加载错误回调
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        // -400: URL scheme the webview can't handle, hand it to the system
        if (errorCode == -400) {
            Uri uri = Uri.parse(failingUrl);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // Android throws.
            if (!(view.getContext() instanceof Activity)) {
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            view.getContext().startActivity(it);

            Message msg = Message.obtain();
            // Reuses the finish code 401, so the filter sees a handed-off URL as a finished load;
            // failingUrl is not attached.
            msg.what = 401;
            if (null != filter) {
                filter.notifyParent(msg);
            }
        } else {
            Message msg = Message.obtain();
            msg.what = 402;
            // Other errors send 402 with the raw WebView error code in arg1, so ERROR_TIMEOUT (-8)
            // arrives as arg1 = -8.
            msg.arg1 = errorCode;
            if (null != filter) {
                filter.notifyParent(msg);
            }
        }

        super.onReceivedError(view, errorCode, description, failingUrl);
        TaoLog.Logd("CommonWebView", "onReceivedError: " + errorCode + " " + description);
        // DNS failures (ERROR_HOST_LOOKUP) are logged but not reported to TBS.
        if (errorCode != WebViewClient.ERROR_HOST_LOOKUP) {
            TBS.Ext.commitEvent("Webview", 4, "Core_Webview", "Fail", "code:" + errorCode + ",desc:" + description, "url=" + failingUrl);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        TaoLog.Logd("taobao", "webview filterUrl :" + url);
        if (url.startsWith(Util.getScheme() + "://" + Util.getHost() + "/")) {
            Util.openSelvodor(view.getContext(), url, false);
        } else if (url.startsWith("mailto:") || url.startsWith("tel:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // NEW_TASK is set whatever the context type, unlike in onReceivedError.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                TaoLog.Loge("CommonWebViewClient", "shouldOverrideUrlLoading: ActivityNotFoundException, url=" + url);
                // Even when no mail or dialer app exists, this returns true, so the web view never
                // tries to load the mailto:/tel: URL itself.
                return true;
            }
        }
        // Returning true means the filter took the URL; any exception from filtrate also consumes
        // it instead of letting it load.
        try {
            if (null != filter) {
                if (filter.filtrate(url)) {
                    return true;
                }
            }
        } catch (Exception e) {
            return true;
        }

        return super.shouldOverrideUrlLoading(view, url);
    }

    @TargetApi(11)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        TaoLog.Logi("", "webview shouldInterceptRequest");
        if (filter != null) {
            // Runs the filter on every resource request, but its result does not change the
            // response; the parent's response is returned.
            filter.filtrate(url);
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The dialog needs an Activity; with any other root context the parent class decides how
        // to handle the error.
        if (view.getRootView().getContext() instanceof Activity) {
            final Activity act = (Activity) view.getRootView().getContext();
            final SslDialog sslDialog = new SslDialog(act, "警告", "您访问的网址的安全证书不受信任，是否继续?", handler, view.getUrl());
            sslDialog.setPositiveButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The handler's decision is made before the dialog is dismissed.
                    sslDialog.proceed();
                    sslDialog.dismiss();
                }
            });
            sslDialog.setCancelButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sslDialog.cancel();
                    sslDialog.dismiss();
                }
            });
            if (!sslDialog.isShowing()) {
                sslDialog.show();
            }
        } else {
            super.onReceivedSslError(view, handler, error);
        }
    }

    /**
     * Keeps the SslErrorHandler and page URL so that each button can log its choice to TBS, tagged
     * with the URL, and then resolve the handler.
     */
    public class SslDialog extends TbDialog {
        private SslErrorHandler mHandler;
        private String mUrl;
        public SslDialog(Activity activity, String title, String message, SslErrorHandler handler, String url) {
            super(activity, title, message);
            mHandler = handler;
            mUrl = url;
        }

        public void cancel() {
            TBS.Ext.commitEvent("onReceivedSslError", 26667, "doCanceled-" + mUrl);
            mHandler.cancel();
        }

        public void proceed() {
            TBS.Ext.commitEvent("onReceivedSslError", 26667, "doProceed-" + mUrl);
            mHandler.proceed();
        }
    }
}
