package com.briretec.client.pay.model;

import android.app.Activity;
import android.os.Handler;

/**
 * What one Alipay payment needs: the activity that launches it, the handler that receives the
 * result, and the order it pays (trade numbers, or a url holding them, or a signed string).
 */
public class AlipayParam {
    private final Activity context;
    private final Handler handler;
    private String url;
    private String alipayTradeNo;
    private String sid;
    private String biz_type;
    private String code;
    private String signStr;

    public AlipayParam(Activity context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public Activity getContext() {
        return context;
    }

    public Handler getHandler() {
        return handler;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAlipayTradeNo() {
        return alipayTradeNo;
    }

    public void setAlipayTradeNo(String alipayTradeNo) {
        this.alipayTradeNo = alipayTradeNo;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getBiz_type() {
        return biz_type;
    }

    public void setBiz_type(String biz_type) {
        this.biz_type = biz_type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSignStr() {
        return signStr;
    }

    public void setSignStr(String signStr) {
        this.signStr = signStr;
    }
}
