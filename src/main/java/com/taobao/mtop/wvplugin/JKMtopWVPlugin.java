/*
 * Registers itself under the bridge name "MtopWVPlugin" and changes two request flows before
 * handing them to the parent plugin. On send, requests for mtop.order.queryBoughtList get the
 * stored query condition put into their param object. On callback, a successful mtop.order.dopay
 * result seen outside four excluded page URL prefixes becomes a payment event on the default
 * EventBus instead of reaching the page, but only when it describes a payable simple order with a
 * trade number. Every other case, including any parse error, goes to the parent's handling
 * unchanged.
 */
package com.taobao.mtop.wvplugin;

import android.net.Uri;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.text.TextUtils;

import com.taobao.selvodor.eventBus.JKMtopWVPluginPayEvent;
import com.taobao.selvodor.storage.FilterConditionStorage;
import com.taobao.selvodor.utils.JKOrangeUrlUtil;
import com.taobao.selvodor.utils.MotuHelper;
import com.taobao.diandian.util.TaoLog;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class JKMtopWVPlugin extends MtopWVPlugin {
    private static final String ORDER_DETAIL_URL = "order_detail_url";

    /**
     * Bridge calls to "MtopWVPlugin" reach this subclass only after this has run.
     */
    public static void register() {
        WVPluginManager.registerPlugin("MtopWVPlugin", JKMtopWVPlugin.class);
    }

    public void send(final WVCallBackContext callback, String params) {
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject paramMap = new JSONObject(params);
                String apiName = paramMap.optString("api");
                if ("mtop.order.queryBoughtList".equals(apiName)) {
                    JSONObject param = paramMap.optJSONObject("param");
                    if (param != null) {
                        String queryCondition = FilterConditionStorage.getInstance().getQueryCondition();
                        // For example, a stored condition "c1" turns param {} into
                        // {"condition":"c1"}; an empty condition is reported, and the request is
                        // still sent without it.
                        if (!TextUtils.isEmpty(queryCondition)) {
                            param.put("condition", queryCondition);
                        } else {
                            MotuHelper.getInstance().commitFail("B2C", "orderConditionError", "QUERY_CONDITION_EMPTY", "首页接口返回queryCondition为空，b2c订单过滤失效");
                        }
                        paramMap.put("param", param);
                        params = paramMap.toString();
                    }
                    TaoLog.Logd("JKMtopWVPlugin", "mtop.order.queryBoughtList: " + params);
                }
            } catch (Exception e) {
                // Malformed JSON is logged, and the original params string is sent unchanged.
                e.printStackTrace();
                TaoLog.Loge("JKMtopWVPlugin", "parseParams error, param=" + params);
            }
        }
        super.send(callback, params);
    }
    
    public void wvCallback(MtopResult mtopResult) {
        if (mtopResult.isSuccess()) {
            String data = mtopResult.toString();
            try {
                JSONObject json = new JSONObject(data);
                String apiName = json.optString("api");
                // The intercept applies only when the current page URL starts with none of the
                // four listed prefixes.
                if ("mtop.order.dopay".equals(apiName) && !getCurrentUrl().startsWith("https://shop-m.example") && !getCurrentUrl().startsWith("https://shop-pre.example") && !getCurrentUrl().startsWith("https://shop-new-pre.example") && !getCurrentUrl().startsWith("https://shop.example")) {
                    JSONObject dataJson = json.getJSONObject("data");
                    String alipayUrl = dataJson.optString("alipayUrl");
                    String payPhases = dataJson.optString("payPhaseIds");
                    // canPay and simplePay default to true when absent, and payPhaseIds must be
                    // absent or empty.
                    boolean canPay = dataJson.optBoolean("canPay", true);
                    boolean simplePay = dataJson.optBoolean("simplePay", true);
                    if (canPay && simplePay && TextUtils.isEmpty(payPhases) && !TextUtils.isEmpty(alipayUrl)) {
                        Uri uri = Uri.parse(alipayUrl);
                        if (uri != null) {
                            String tradeNo = uri.getQueryParameter("alipay_trade_no");
                            String orderId = uri.getQueryParameter("pay_order_id");
                            // Falls back to the orderIds parameter of backUrl; for example, a
                            // backUrl ending in "?orderIds=123" gives "123".
                            if (TextUtils.isEmpty(orderId)) {
                                String backUrl = dataJson.optString("backUrl");
                                orderId = getOrderIdFromBackUrl(backUrl);
                            }
                            // The template stored under order_detail_url receives orderId as its
                            // only format argument.
                            String url = String.format(JKOrangeUrlUtil.getInstance().getUrl(ORDER_DETAIL_URL), new Object[] { orderId });
                            if (!TextUtils.isEmpty(tradeNo) && !TextUtils.isEmpty(url)) {
                                this.mWebView.getJsObject("SelvodorPayPlugin");
                                JKMtopWVPluginPayEvent paymentEvent = new JKMtopWVPluginPayEvent();
                                paymentEvent.tradeNo = tradeNo;
                                paymentEvent.backUrl = url;
                                EventBus.getDefault().post(paymentEvent);
                                // Returning here skips super.wvCallback, so the page never
                                // receives this result.
                                return;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, such as a missing data object, falls through to the parent
                // callback.
                e.printStackTrace();
            }
        }
        super.wvCallback(mtopResult);
    }

    /**
     * Returns null when backUrl is empty or has no orderIds parameter.
     */
    private String getOrderIdFromBackUrl(String originBackUrl) {
        if (!TextUtils.isEmpty(originBackUrl)) {
            Uri backUri = Uri.parse(originBackUrl);
            return backUri.getQueryParameter("orderIds");
        }
        return null;
    }
}
