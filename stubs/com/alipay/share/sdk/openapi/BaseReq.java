// Stand-in for the Alipay share SDK: base of the requests sent to Alipay.
package com.alipay.share.sdk.openapi;

public abstract class BaseReq {
    public String transaction;
}
