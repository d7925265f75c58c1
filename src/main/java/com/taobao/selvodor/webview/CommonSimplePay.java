/*
 * Decides whether a page URL is a payment request and, if so, hands it to a payment intent or
 * activity instead of letting the web view load it. The constructor fixes the URL and chooses the
 * payment page address from GlobalConfig.environment. isAlipay checks the URL against that
 * address, and shouldInterceptPay parses the query into params and picks a path. When simplepay is
 * 1 or true, it registers mReceiver for the success and failure local broadcasts and starts the
 * pay intent with signStr. Otherwise a non-empty alipayURL launches an activity carrying that
 * address. The receiver unregisters itself on its first broadcast and, on success, opens
 * BrowserActivity at backURL or shows a toast.
 */
package com.taobao.selvodor.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.utils.MessageUtils;
import com.taobao.diandian.util.TaoLog;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class CommonSimplePay {

    public static transient IpChange $ipChange;
/**
 * Query parameters of url, filled by initParams. A repeated name keeps its first value, because
 * Uri.getQueryParameter returns the first match.
 */
public Hashtable<String, String> params = new Hashtable<String, String>();
    private Uri uri;
    private String url;
    /**
     * Payment page address chosen per environment in the constructor; isAlipay matches against it
     * as a substring.
     */
    private String PAY_KEYWORD;
    public Activity activity;

    /**
     * Registered by shouldInterceptPay on the simple payment path. It is removed on its first
     * delivery, or when starting the pay intent finds no activity.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        public static transient IpChange $ipChange;

        @Override
        public void onReceive(final Context context, Intent intent) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
            } else {
                // Unregistering first means a later broadcast is not handled again, whatever this
                // one reports.
                LocalBroadcastManager.getInstance(GlobalConfig.getApplication().getApplicationContext()).unregisterReceiver(this);
                if (intent == null) {
                    MessageUtils.showToast("支付失败");
                    return;
                }
                String action = intent.getAction();
                String resultStatus = intent.getStringExtra("resultStatus");
                String memo = intent.getStringExtra("memo");
                String result = intent.getStringExtra("result");
                // backURL is read from params, so shouldInterceptPay must have filled them before
                // the broadcast arrives.
                final String backURL = params.get("backURL");
                TaoLog.Logi("CommonSimplePay", "PayResult: action = " + "[" + action + "]" + ", resultStatus = " + resultStatus + ", " + "memo = " + "[" + memo + "]" + ", result = " + "[" + result + "]" + ", " + "backUrl = " + "[" + backURL + "]");

                // Only the success action leads to a page or a success toast; the failure action
                // and any other action end in the failure toast.
                if ("com.alipay.android.app.pay.ACTION_PAY_SUCCESS".equals(intent.getAction())) {
                    if (!TextUtils.isEmpty(backURL)) {
                        Bundle b = new Bundle();
                        // The extra's key is taken from a string resource, so BrowserActivity can
                        // read its start address under the same key.
                        b.putString(context.getString(R.string.browser_init_url), backURL);
                        ActivityJumpUtil.getInstance().openActivityByNameWithBundle(context, BrowserActivity.class.getName(), b);
                    } else {
                        MessageUtils.showToast("支付成功");
                    }
                } else {
                    MessageUtils.showToast("支付失败");
                }
            }
        }
    };

    public CommonSimplePay(Activity activity, String url) {
        this.url = url;
        this.uri = Uri.parse(url);
        this.activity = activity;
        // DAILY selects the test payment host; every other environment uses the production one.
        switch (GlobalConfig.environment) {
            case DAILY:
                PAY_KEYWORD = "http://pay-test.example/goAlipay.htm";
                break;
            default:
                PAY_KEYWORD = "http://pay.example/goAlipay.htm";
                break;
        }
    }


    public boolean isAlipay() {
        IpChange ipChange = CommonSimplePay.$ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isAlipay.()Z", new Object[]{this})).booleanValue();
        }
        // A substring test, so the URL also matches when the payment address appears anywhere in
        // it, for example as the value of another query parameter.
        return url.indexOf(PAY_KEYWORD) >= 0;
    }

    public boolean shouldInterceptPay() {
        IpChange ipChange = CommonSimplePay.$ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("shouldInterceptPay.()Z", new Object[]{this})).booleanValue();
        }
        try {
            // initParams adds to params without clearing them, so a second call writes the same
            // values again.
            initParams();
            boolean needInterceptPay = false;
            //------简版-----------------
            String simplePay = params.get("simplepay");
            String wapUrl = params.get("alipayURL");
            // For example, simplepay=true with signStr=abc registers the receiver and starts the
            // pay intent with order_info abc. alipayURL without simplepay takes the activity
            // branch, and a URL with neither returns false.
            if (!TextUtils.isEmpty(simplePay) &&
                    (simplePay.equals("1") || simplePay.equals("true"))) {
                // 注册支付broad广播
                IntentFilter intentFilter = new IntentFilter("com.alipay.android.app.pay.ACTION_PAY_SUCCESS");
                intentFilter.addAction("com.alipay.android.app.pay.ACTION_PAY_FAILED");
                // Registration comes before the intent is started, so a result broadcast cannot
                // arrive before the receiver is listening.
                LocalBroadcastManager.getInstance(GlobalConfig.getApplication().getApplicationContext()).registerReceiver(mReceiver, intentFilter);
                final String signStr = params.get("signStr");
                final String packageName = GlobalConfig.getApplication().getApplicationContext().getPackageName();
                startPayActivity(activity, packageName, signStr);
                needInterceptPay = true;
            } else {
                if (!TextUtils.isEmpty(wapUrl)) {
                    Intent intent = new Intent();
                    intent.setClassName("com.taobao.selvodor.webview.CommonSimplePay",
                            "com.taobao.mobile.dipei.AlipayActivity");
                    intent.putExtra("alipay_url", wapUrl);
                    activity.startActivity(intent);
                    needInterceptPay = true;
                }
            }
            return needInterceptPay;
        } catch (ActivityNotFoundException e) {
            // If no activity handles the intent, the receiver registered above is removed and the
            // URL is not intercepted.
            LocalBroadcastManager.getInstance(GlobalConfig.getApplication().getApplicationContext()).unregisterReceiver(mReceiver);
            return false;
        } catch (Exception e) {
            // Other failures, including the exception thrown for an opaque URI, are printed, and
            // the method falls through to return false.
            e.printStackTrace();
        }
        return false;
    }

    public void initParams() {
        IpChange ipChange = CommonSimplePay.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initParams.()V", new Object[]{this});
            return;
        }
        // Names come from the parser below and values from the decoded Uri. The null check matters
        // because Hashtable rejects null keys and values.
        Set<String> nameSet = getQueryParameterNames(url);
        Iterator<String> nameIterator = nameSet.iterator();
        while (nameIterator.hasNext()) {
            String name = nameIterator.next();
            String value = uri.getQueryParameter(name);
            if (name != null && value != null) {
                params.put(name, value);
            }
        }
    }

    public static Set<String> getQueryParameterNames(String url) {
        IpChange ipChange = CommonSimplePay.$ipChange;
        if (ipChange instanceof IpChange) {
            return (Set<String>) ipChange.ipc$dispatch("getQueryParameterNames.(Ljava/lang/String;)Ljava/util/Set;", new Object[]{url});
        }
        Uri uri = Uri.parse(url);
        // An opaque URI, such as a mailto URI, has no query to split, so it is rejected with an
        // exception.
        if (uri.isOpaque()) {
            throw new UnsupportedOperationException("This isn't a hierarchical URI.");
        }
        String query = uri.getEncodedQuery();
        if (query == null) {
            return Collections.emptySet();
        }
        // LinkedHashSet keeps names in first-seen order and drops repeats.
        Set<String> names = new LinkedHashSet<String>();
        int start = 0;
        do {
            // Each pass reads one pair. next marks its end at the next ampersand or at the end of
            // the string, and an equals sign that lies past that end, or is missing, makes the
            // whole segment a bare name.
            int next = query.indexOf('&', start);
            if (next == -1) {
                next = query.length();
            }
            int separator = query.indexOf('=', start);
            if (separator > next || separator == -1) {
                separator = next;
            }
            // Example: a=1&b&c=3 yields a, b and c, while a&&b yields a, an empty name, and b.
            String name = query.substring(start, separator);
            names.add(Uri.decode(name));
            start = next + 1;
        } while (start < query.length());
        // The result is read-only, and a URI with no query gives the shared empty set.
        return Collections.unmodifiableSet(names);
    }

    public static void startPayActivity(Activity activity, String packageName, String payStr) {
        IpChange ipChange = CommonSimplePay.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("startPayActivity.(Landroid/app/Activity;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{activity, packageName, payStr});
            return;
        }
        TaoLog.Logd("AlipayHelper", "startPayActivity payStr: " + payStr);
        // A null payStr starts nothing. Otherwise the intent is limited to packageName and carries
        // payStr as order_info; shouldInterceptPay passes this app's own package name, so a
        // component inside this app must handle the action.
        if (payStr != null) {
            Intent intent = new Intent();
            intent.setPackage(packageName);
            intent.setAction("com.alipay.mobilepay.android");
            intent.putExtra("order_info", payStr);
            activity.startActivity(intent);
        }
    }

}
