// Stand-in for the DingTalk share SDK: one kind of shared content.
package com.android.dingtalk.share.ddsharemodule.message;

public class DDTextMessage {
    public String mText;
}
