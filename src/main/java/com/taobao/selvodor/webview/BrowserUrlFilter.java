/*
 * Decides for each url the web view is about to open whether to handle it natively, returning true
 * when the url is consumed and false to let the page load. Checks run in a fixed order: apk
 * downloads, Alipay schemes, the Alipay order-detail url, app scheme jumps, intercepted Alipay
 * payments, the login url, and any other non-http(s) scheme. Results reach the host as Handler
 * messages, and the login branch records the url that getFiltedUrl and getRedirectUrl read back.
 */
package com.taobao.selvodor.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.briretec.manager.R;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.utils.Utils;
import com.taobao.diandian.util.TaoLog;
import com.taobao.alijk.webview.routing.UrlFilter;
import com.taobao.mobile.dipei.util.Constants;
import com.taobao.mobile.dipei.util.TaoUrlConfig;

public class BrowserUrlFilter extends UrlFilter {

    private Activity context;
    public WebView webView;
    private boolean fourceWeb = false;
    private Handler handler;
    private boolean killAfterDone = false;//按scheme跳转后是否结束当前页面

    public BrowserUrlFilter(Activity context, Handler h, WebView webView, boolean killAfterDone) {
        super(h);
        this.context = context;
        this.webView = webView;
        this.handler = h;
        this.killAfterDone = killAfterDone;
    }

    public void setFourceWeb(boolean forceweb) {
        fourceWeb = forceweb;
    }

    /**
     * Messages are dropped when no handler was given.
     */
    @Override
    public void notifyParent(Message m) {
        if (handler != null) {
            handler.sendMessage(m);
        }
    }

    public boolean filtrate(String url) {
        //重置登录拦截标记
        loginFilted = false;
        TaoLog.Logd("browserurl", "browser filter url:" + url);
        //过滤apk下载
        if (!Constants.isIndex(url, TaoUrlConfig.getFilterUrl(R.string.ddt_cmbchina))) {//过滤掉招行
            if (filterApk(url)) {
                Message m = Message.obtain();
                m.what = 136;
                m.obj = url;
                handler.sendMessage(m);
                return true;
            }
        }

        //根据url的scheme分发
        if (url.startsWith("alipays:") || url.startsWith("alipayqr:") || url.startsWith("alipay:")) {
            // The url is offered to the system as ACTION_VIEW; a missing handler app is swallowed,
            // and true is returned either way so the page never loads it.
            Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            if (context != null) {
                try {
                    context.startActivity(it);

                } catch (ActivityNotFoundException e) {

                }
            }
            return true;
        } else if (Constants.isIndex(url, TaoUrlConfig.getFilterUrl(R.string.ddt_alipay_to_order_detail))) {
            Message msg = Message.obtain();
            msg.what = 1106;
            msg.obj = url;
            notifyParent(msg);
            return true;
        } else {
            Uri uri = Uri.parse(url);

            String sch = uri.getScheme();

            // A url consumed as a scheme jump also closes the page when killAfterDone was set.
            if (Utils.jumpByScheme(url, "com.mellazo.user")) {//判断是否按scheme跳转
                if (killAfterDone) {
                    notifyParent(handler.obtainMessage(BrowserHybridWebView.ACTIVITY_FINSH));
                }
                return true;
            }

            CommonSimplePay fPay = new CommonSimplePay(context, url);
            if (fPay.isAlipay() && fPay.shouldInterceptPay()) {
                notifyParent(handler.obtainMessage(BrowserHybridWebView.ACTIVITY_FINSH));
                return true;
            }
            // http and https urls are only stopped for the login url; all others fall through to
            // false and load normally.
            if ("http".equalsIgnoreCase(sch) || "https".equalsIgnoreCase(sch)) {

                if (Constants.isIndex(url, TaoUrlConfig.getFilterUrl(R.string.ddt_loginurl))) {
                    Message msg = Message.obtain();
                    msg.what = 76;
                    msg.obj = url;
                    notifyParent(msg);
                    // The url is stored before login starts, and the handler is set as logout
                    // handler; both casts require the context to be a DdtBaseActivity.
                    filtedUrl = url;
                    loginFilted = true;
                    ((DdtBaseActivity) context).loginHelper.setLogoutHandler(handler);
                    ((DdtBaseActivity) context).loginHelper.login(true);
                    return true;
                }

            } else {
                // Any scheme other than http or https goes out as ACTION_VIEW and is never loaded
                // in the page.
                Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                if (context != null) {
                    try {
                        context.startActivity(it);

                    } catch (ActivityNotFoundException e) {

                    }
                }
                return true;
            }
        }


        return false;
    }

    /** The login url the last login was started for, or null. */
    public String getFiltedUrl() {
        return filtedUrl;
    }

    /** The page that login url was to return to (its redirectURL parameter), or null. */
    public String getRedirectUrl() {
        // The parameter value comes back decoded, so a login url whose query holds redirectURL=X
        // returns X; null when that parameter is absent.
        return filtedUrl == null ? null : Uri.parse(filtedUrl).getQueryParameter("redirectURL");
    }

    /**
     * A plain substring test, so ".apk" anywhere in the url, query included, counts as a download.
     */
    public boolean filterApk(String url) {
        //过滤apk下载
        return url.contains(".apk");
    }

}
