/*
 * URL interceptor for web views. App-scheme links go to AHRouter, mailto and tel links go to
 * external apps, and handleUrl replaces URLs on a fixed set of known hosts with native pages, a
 * login call or a payment event. intercept returns true when the URL was taken over and must not
 * load, and false when the web view should load it. notifyParent and filtrate are hooks for
 * subclasses that hold a Handler.
 */
package com.taobao.alijk.webview.routing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.briretec.router.core.AHRouter;
import com.taobao.selvodor.eventBus.JKMtopWVPluginPayEvent;
import com.taobao.selvodor.router2.PageRouter;
import com.taobao.selvodor.session.FilterConditionStorage;
import com.taobao.selvodor.utils.OrangeConfigCenter;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.login4android.Login;
import com.uc.alijkwebview.taobao.utils.UrlInterceptor;
import com.uc.webview.export.WebView;

import de.greenrobot.event.EventBus;

public class UrlFilter implements UrlInterceptor {
    /** The page that hears what the filter found (older browser pages): login, apk, order detail. */
    protected Handler handler;
    /** The url a login was started for, and whether the last url started one. */
    protected String filtedUrl;
    protected boolean loginFilted;

    public UrlFilter() {
    }

    public UrlFilter(Handler handler) {
        this.handler = handler;
    }

    /**
     * Hands a finding to the page's handler; without one it is dropped.
     */
    public void notifyParent(Message m) {
        if (handler != null) {
            handler.sendMessage(m);
        }
    }

    /**
     * Whether the url was handled here instead of being loaded. This filter handles urls through
     * intercept; the older browser pages' filters override this.
     */
    public boolean filtrate(String url) {
        return false;
    }

    @Override
    public boolean intercept(WebView webView, @NonNull Context context, @NonNull String url) {
        // The @NonNull annotations are not enforced at runtime, hence the explicit checks.
        if (context == null || url == null) {
            return false;
        }
        // The prefixes carry no "://", so any URL beginning with these letters is routed.
        if (url.startsWith("akdoctor") || url.startsWith("selvodor")) {
            AHRouter.open(context, url);
            return true;
        }
        else if (url.startsWith("mailto:") || url.startsWith("tel:")) {
            openExternal(context, url);
            return true;
        } else {
            return handleUrl(webView, context, url);
        }
    }

    /**
     * The new-task flag is set only for non-Activity contexts. Failures are logged and swallowed,
     * so intercept returns true even when nothing opened.
     */
    public static void openExternal(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            TaoLog2.error("SelvodorUrlFilter", "shouldOverrideUrlLoading: ActivityNotFoundException, url=" + url);
        } catch (SecurityException e) {
            TaoLog2.error("SelvodorUrlFilter", "shouldOverrideUrlLoading: SecurityException, url=" + url);
        }
    }
    /**
     * Dispatches on host, then path. URLs without a host, such as about:blank, return false and
     * load normally.
     */
    private boolean handleUrl(WebView webView, @NonNull Context context, @NonNull String url) {
        if (context == null) {
            return false;
        }
        Uri ui = Uri.parse(url);
        String host = ui.getHost();
        String path = ui.getPath();
        if (host == null) {
            return false;
        }
        if (host.equals("m.taobao.com") || host.equals("m.tmall.com") || host.equals("h5.m.taobao.com") || host.equals("h5.m.tmall.com")) {
            // A null path is caught here, so the later path tests in this branch never see null.
            if ("/".equals(path) || TextUtils.isEmpty(path)) {
                String tmallUrl = FilterConditionStorage.getInstance().getTmallUrl();
                // Loads the configured home URL in place, unless that URL is itself on one of the
                // four hosts, in which case false lets the original load. A null home URL or view
                // throws, and the exception is swallowed, so the method returns true without
                // loading anything.
                try {
                    Uri uri = Uri.parse(tmallUrl);
                    String tmallHost = uri.getHost();
                    if (tmallHost.equals("m.taobao.com") || tmallHost.equals("m.tmall.com") || tmallHost.equals("h5.m.taobao.com") || tmallHost.equals("h5.m.tmall.com")) {
                        return false;
                    }
                    webView.loadUrl(FilterConditionStorage.getInstance().getTmallUrl());
                } catch (Exception e) {
                }
                TaoLog2.warn("SelvodorUrlFilter", "url not support:" + url + " redirect to home");
                return true;
            } else if (host.equals("h5.m.taobao.com") && path.equals("/hongbao/index.html")) {
                PageRouter.openPage(context, FilterConditionStorage.getInstance().getTmallUrl(), false);
                TaoLog2.warn("SelvodorUrlFilter", "url not support:" + url + " redirect to home");
                return true;
            } else if ("/awp/base/cart.htm".equals(path) || "/mlapp/cart.html".equals(path) || "/cart/index.htm".equals(path)) {
                String cartFrom = ui.getQueryParameter("cartFrom");
                if (!TextUtils.isEmpty(cartFrom)) {
                    PageRouter.openPage(context, url, false);
                }else{
                    Intent intent = new Intent();
                    intent.setClassName(context.getApplicationContext().getPackageName(), "com.taobao.alijk.activity.ShopCarActivity");
                    if (!(context instanceof Activity)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
                return true;
            } else if (path.startsWith("/mlapp/odetail.htm")  ) {
                PageRouter.openPage(context, url, false);
                return true;
            } else if (path.startsWith("/mlapp/olist.htm")) {
                Intent intent = new Intent();
                intent.setClassName(context.getApplicationContext().getPackageName(), "com.taobao.alijk.activity.MyOrderActivity");
                intent.putExtra("order_type", 1);
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }
        } else if (host.equals("login.tmall.com") || host.equals("login.m.taobao.com") || host.equals("login.taobao.com") || host.equals("login.wapa.taobao.com")) {
            Login.login(true);
            TaoLog2.warn("SelvodorUrlFilter", "callLogin");
            return true;
        } else if (host.equals("wap.ww.taobao.com")) {
            // Only this path is swallowed. Other paths on this host fall through to false and
            // load.
            if ("/ww/ad_ww_dialog.htm".equals(path)) {
                return true;
            }
        } else if (host.equals("maliprod.alipay.com") && path.equals("/w/trade_pay.do")) {
            String tradeNo = ui.getQueryParameter("alipay_trade_no");
            String backUrl = ui.getQueryParameter("return_url");
            String orderId = ui.getQueryParameter("pay_order_id");
            String payPhaseId = ui.getQueryParameter("payPhaseId");
            // Taken only without payPhaseId, with trade number, return URL and order id present,
            // and with a WVUCWebView. The return URL is replaced by the "order_detail_url" config
            // value formatted with the order id, so a template ending "?id=%s" and id 42 ends
            // "?id=42". In every other case the payment page loads.
            if (TextUtils.isEmpty(payPhaseId) && !TextUtils.isEmpty(tradeNo) && !TextUtils.isEmpty(backUrl) && !TextUtils.isEmpty(orderId) && (webView != null) && (webView instanceof WVUCWebView)) {
                ((WVUCWebView) webView).getJsObject("SelvodorPayPlugin");
                JKMtopWVPluginPayEvent payEvent = new JKMtopWVPluginPayEvent();
                payEvent.tradeNo = tradeNo;
                payEvent.backUrl = String.format(OrangeConfigCenter.getInstance().getCommonConfig("order_detail_url"), orderId);
                // Posted on the default bus, so only subscribers registered there receive the
                // payment request.
                EventBus.getDefault().post(payEvent);
                return true;
            }
        }
        return false;
    }
}
