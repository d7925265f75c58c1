/*
 * Drives an Alipay payment from an AlipayParam. A shared instance, chosen by a static mode, is
 * bound to the param, pulls the trade number and session id out of it, and passes the trade number
 * to the subclass's dispatchPay. Subclasses end by calling startAlipay, which launches the Alipay
 * client with the pay string. Any failure on the way posts message 6 to the param's handler.
 * getInstance must bind a param before payByOrder runs, and release clears it so that the next
 * getInstance can pick a different implementation.
 */
package com.briretec.client.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.taobao.windvane.util.TaoLog;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.pay.model.AlipayParam;
import com.briretec.client.pay.monitor.PayMonitor;
import com.taobao.diandian.util.LogFacade;
import com.taobao.login4android.Login;

public abstract class AlipayHelper {
    protected AlipayParam param;

    /**
     * Picks what getInstance creates: 3 gives AlipaySignPay and any other value gives
     * BusinessAlipayHelper. A change only takes effect after release has dropped the current
     * instance.
     */
    private static int mode = 2;
    private static AlipayHelper instance = null;

    public static void setMode(int mode) {
        AlipayHelper.mode = mode;
    }

    /**
     * 获取实例
     */
    public static AlipayHelper getInstance(AlipayParam param) {
        // The instance is created once and then reused; each call rebinds it to the new param,
        // replacing the earlier one.
        if (instance == null) {
            if (AlipayHelper.mode != 3) {
                instance = new BusinessAlipayHelper();
            } else {
                instance = new AlipaySignPay();
            }
        }

        instance.bindParam(param);

        return instance;
    }

    protected void bindParam(AlipayParam param) {
        this.param = param;
    }

    protected void clearParam() {
        this.param = null;
    }

    /**
     * 释放
     */
    public static void release() {
        if (instance != null) {
            instance.clearParam();
            instance = null;
        }
    }

    /**
     * 按照订单方式支付
     */
    public void payByOrder() {
        try {
            // 解析订单信息
            String[] params = parseOrderParams(param);
            // If the param has neither a trade number nor a URL, ret[0] stays null; the length
            // check then throws, and the catch below reports failure. Only the trade number is
            // required here; the session id in params[1] is not checked.
            if (params == null || params[0].length() == 0) {
                LogFacade.error("AlipayHelper", "orderid or sid is null");
                sendFailure();
                return;
            }

            // 支付
            dispatchPay(params[0], param.getBiz_type());
        } catch (Exception e) {
            // Any exception while parsing or dispatching becomes a failure message instead of
            // propagating.
            sendFailure();
        }
    }

    /**
     * 分发支付
     */
    public abstract void dispatchPay(String payParam, String bizType);

    /**
     * 解析订单参数
     *
     * @return 0位为订单穿 1位为sid
     */
    protected String[] parseOrderParams(AlipayParam param) {
        String url = null;
        String alipay_trade_no = "";
        String sid = "";
        String ret[] = new String[2];
        // An explicit trade number takes priority, and the URL is scanned only when it is absent.
        // Example: "pay?s_id=abc&alipay_trade_no=123" yields sid "abc" and trade number "123". A
        // key at the end of the URL runs to the end of the string, and a missing key leaves "".
        if (param.getAlipayTradeNo() != null && !"".equals(param.getAlipayTradeNo())) {
            ret[0] = param.getAlipayTradeNo();
        } else if (param.getUrl() != null && !"".equals(param.getUrl())) {
            url = param.getUrl();
            int start = url.indexOf("s_id=");
            if (start != -1) {
                int end = url.indexOf("&", start);
                if (end != -1) {
                    sid = url.substring(start + "s_id=".length(), end);
                } else {
                    sid = url.substring(start + "s_id=".length(), url.length());
                }
            }

            start = url.indexOf("alipay_trade_no=");
            if (start != -1) {
                int end = url.indexOf("&", start);
                if (end != -1) {
                    alipay_trade_no = url.substring(start + "alipay_trade_no=".length(), end);
                } else {
                    alipay_trade_no = url.substring(start + "alipay_trade_no=".length(), url.length());
                }
            }

            // Writing the parsed values back means a later parse takes the first branch whenever a
            // trade number was found.
            param.setSid(sid);
            param.setAlipayTradeNo(alipay_trade_no);

            ret[0] = alipay_trade_no;
            ret[1] = sid;
        }

        // The session slot always ends up non-null: it holds the param's sid when that is
        // non-empty, otherwise "".
        if (param.getSid() != null && !"".equals(param.getSid())) {
            ret[1] = param.getSid();
        } else {
            ret[1] = "";
        }

        return ret;
    }


    protected void sendFailure() {
        android.os.Message msg = android.os.Message.obtain();
        // PayResultHandler acts only on codes 2 and 6; for 6 it releases the helper and parses
        // this empty result.
        msg.what = 6;
        msg.obj = "";
        // Needs a bound param that has a handler.
        param.getHandler().sendMessage(msg);
    }


    protected Activity getActivity() {
        return param.getContext();
    }

    /**
     * 调用支付宝客户端发起支付
     */

    public static void startAlipayApp(Activity activity,String packName,String payStr){
        TaoLog.d("AlipayHelper", "startPayActivityForResult payStr: " + payStr);
        // A null pay string launches nothing and reports nothing.
        if (payStr != null) {
            Intent intent = new Intent();
            intent.setPackage(packName);
            intent.setAction("com.alipay.mobilepay.android");
            intent.putExtra("order_info", payStr);

            JSONObject jsonObj = JSONObject.parseObject("{}");
            String userToken = Login.getSid();
            if (userToken != null) {
                jsonObj.put("user_token", userToken);
            }
            // The token type is always sent, even when no session token was available to include.
            jsonObj.put("user_token_type", "tbsid");
            intent.putExtra("extend_params", jsonObj.toString());
            // The outcome arrives in the activity's onActivityResult under request code 10000.
            activity.startActivityForResult(intent, 10000);
        }
    }

    public void startAlipay(String payStr) {
        try {
            PayMonitor.logPayEvent("startAlipay", null, null, null);

            if (TextUtils.isEmpty(payStr)) {
                sendFailure();
                return;
            }

            // Marks a payment as in progress in PayUtils before the client is launched.
            PayUtils.IS_PAING = true;

            // The intent targets the app's own package name.
            startAlipayApp(getActivity(),getActivity().getPackageName(),payStr);
        } catch (Exception e) {
            e.printStackTrace();
            sendFailure();
        }
    }


}
