// Stand-in for the DingTalk share SDK: a shared image (bytes or a file path).
package com.android.dingtalk.share.ddsharemodule.message;

public class DDImageMessage {
    public byte[] mImageData;
    public String mImagePath;
}
