/*
 * Decides which URLs a UC web view hands to native code instead of loading them. filtrate parses
 * the URL and matches host and path. Root pages of the four mobile hosts are sent to a landing
 * URL, and cart and order pages open app screens or Util.openSelvodor. Login hosts start Login,
 * and Alipay trade-pay links become a JKMtopWVPluginPayEvent posted on EventBus. It returns true
 * when it has handled the URL itself and false to let it load as usual.
 */
package com.taobao.selvodor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.text.TextUtils;

import com.taobao.selvodor.eventBus.JKMtopWVPluginPayEvent;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.selvodor.storage.FilterConditionStorage;
import com.taobao.diandian.util.TaoLog;
import com.taobao.login4android.Login;
import com.uc.webview.export.WebView;

import de.greenrobot.event.EventBus;

public class TMUrlFilter implements IUrlFilter {

    public static final String TAG = "TMUrlFilter";
    private static final String ORDER_DETAIL_URL = "order_detail_url";

    @Override
    public boolean filtrate(WebView webview, Context context, String url) {
        if (context == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String path = uri.getPath();
        // Uri.getHost returns null for relative or opaque strings, and those URLs are passed
        // through.
        if (host == null) {
            return false;
        }

        if (host.equals("m.taobao.com") || host.equals("m.tmall.com") || host.equals("h5.m.taobao.com") || host.equals("h5.m.tmall.com")) {
            if ("/".equals(path) || TextUtils.isEmpty(path)) {

                // The landing URL comes from FilterConditionStorage. If it points back at one of
                // the same four hosts, false is returned, so a root page is never redirected to
                // another root page.
                String landUrl = FilterConditionStorage.getInstance().getTmallUrl();

                try {
                    uri = Uri.parse(landUrl);
                    host = uri.getHost();
                    if (host.equals("m.taobao.com") || host.equals("m.tmall.com") || host.equals("h5.m.taobao.com") || host.equals("h5.m.tmall.com")) {
                        return false;
                    }

                    // An exception here, for example a landing URL with no host, is caught and
                    // ignored, and true is still returned below.
                    webview.loadUrl(FilterConditionStorage.getInstance().getTmallUrl());
                } catch (Exception e) {

                }

                TaoLog.Logw(TAG, "url not support:" + url + " redirect to home");
                return true;
            } else if (host.equals("h5.m.taobao.com") && path.equals("/hongbao/index.html")) {
                Util.openSelvodor(context, FilterConditionStorage.getInstance().getTmallUrl(), false);
                TaoLog.Logw(TAG, "url not support:" + url + " redirect to home");
                return true;
            }

            // A cart URL with a cartFrom parameter is reopened through Util.openSelvodor. Without
            // one, ShopCarActivity is started by class name in this app's package.
            if ("/awp/base/cart.htm".equals(path) || "/mlapp/cart.html".equals(path) || "/cart/index.htm".equals(path)) {
                String cartFrom = uri.getQueryParameter("cartFrom");
                if (!TextUtils.isEmpty(cartFrom)) {
                    Util.openSelvodor(context, url, false);
                } else {
                    Intent intent = new Intent();
                    intent.setClassName(context.getApplicationContext().getPackageName(), "com.taobao.selvodor.activity.ShopCarActivity");
                    // A context that is not an Activity has no task to start into, so the new-task
                    // flag is set.
                    if (!(context instanceof Activity)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
                return true;
            }
            if (path.startsWith("/mlapp/odetail.htm")) {
                Util.openSelvodor(context, url, false);
                return true;
            }
            // Order lists open MyOrderActivity with order_type 1. Order details go through
            // Util.openSelvodor above.
            if (path.startsWith("/mlapp/olist.htm")) {
                Intent intent = new Intent();
                intent.setClassName(context.getApplicationContext().getPackageName(), "com.taobao.selvodor.activity.MyOrderActivity");
                intent.putExtra("order_type", 1);
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }

        }
        if (host.equals("login.tmall.com") || host.equals("login.m.taobao.com")) {
            Login.login(true);
            TaoLog.Logw(TAG, "callLogin");
            return true;
        }
        // This page is swallowed: true is returned and nothing is opened.
        if (host.equals("wap.ww.taobao.com") && "/ww/ad_ww_dialog.htm".equals(path)) {

            return true;

        }

        if (host.equals("maliprod.alipay.com") && path.equals("/w/trade_pay.do")) {//alipay
            String tradeNo = uri.getQueryParameter("alipay_trade_no");
            String backUrl = uri.getQueryParameter("return_url");
            String orderId = uri.getQueryParameter("pay_order_id");
            String payPhaseId = uri.getQueryParameter("payPhaseId");
            // Native payment is used only when payPhaseId is absent, the trade number, return URL
            // and order id are all present, and the view is a WVUCWebView. Otherwise the page
            // loads normally.
            if (TextUtils.isEmpty(payPhaseId)) {
                if (!TextUtils.isEmpty(tradeNo) && !TextUtils.isEmpty(backUrl) && !TextUtils.isEmpty(orderId)) {
                    if (webview != null && webview instanceof WVUCWebView) {
                        WVUCWebView ucWebview = (WVUCWebView) webview;
                        ucWebview.getJsObject("SelvodorPayPlugin");

                        JKMtopWVPluginPayEvent wvPluginPayEvent = new JKMtopWVPluginPayEvent();
                        wvPluginPayEvent.tradeNo = tradeNo;

                        // The return_url from the link is replaced. The order-detail URL template
                        // from JKOrangeUrlUtil is filled with orderId through String.format.
                        backUrl = String.format(JKOrangeUrlUtil.getInstance().getUrl(ORDER_DETAIL_URL), orderId);
                        wvPluginPayEvent.backUrl = backUrl;

                        EventBus.getDefault().post(wvPluginPayEvent);
                        return true;
                    }
                }
            }
        }

        return false;
    }


}
