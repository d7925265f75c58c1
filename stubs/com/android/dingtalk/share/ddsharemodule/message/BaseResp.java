// Stand-in for the DingTalk share SDK: base of DingTalk's answers.
package com.android.dingtalk.share.ddsharemodule.message;

public abstract class BaseResp {
    public int mErrCode;
    public String mErrStr;
    public String mTransaction;
}
