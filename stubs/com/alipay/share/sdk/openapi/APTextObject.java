// Stand-in for the Alipay share SDK: one kind of shared content.
package com.alipay.share.sdk.openapi;

public class APTextObject {
    public String text;
}
