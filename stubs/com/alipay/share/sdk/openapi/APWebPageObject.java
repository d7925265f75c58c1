// Stand-in for the Alipay share SDK: one kind of shared content.
package com.alipay.share.sdk.openapi;

public class APWebPageObject {
    public String webpageUrl;
}
