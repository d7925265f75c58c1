/*
 * One cached login: both session ids and the time in milliseconds when it was stored.
 */
package com.alipay.android.msp.ui.webview.auth;

public class CacheWrap {
    public String alipaySid;
    public String taobaoSid;
    public long timeStamp;
}
