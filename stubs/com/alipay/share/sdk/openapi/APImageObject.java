// Stand-in for the Alipay share SDK: a shared image (bytes or a file path).
package com.alipay.share.sdk.openapi;

public class APImageObject {
    public byte[] imageData;
    public String imagePath;
}
