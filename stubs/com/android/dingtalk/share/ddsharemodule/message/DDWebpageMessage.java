// Stand-in for the DingTalk share SDK: one kind of shared content.
package com.android.dingtalk.share.ddsharemodule.message;

public class DDWebpageMessage {
    public String mUrl;
}
