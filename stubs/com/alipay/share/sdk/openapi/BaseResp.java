// Stand-in for the Alipay share SDK: base of Alipay's answers.
package com.alipay.share.sdk.openapi;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;
}
