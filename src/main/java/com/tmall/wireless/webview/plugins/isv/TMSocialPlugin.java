/*
 * WindVane plugin for social actions. It has action names for hybrid MTOP calls, follow, praise
 * and comment, plus fields for follow and favor state, a favor count and stored callback ids for
 * follow and favor. Its execute forwards to the $ipChange hook when that hook is set and otherwise
 * returns false, so none of these fields is read or written in this file.
 */
package com.tmall.wireless.webview.plugins.isv;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Description：社会化关注相关插件
 */

public class TMSocialPlugin extends WVApiPlugin{
    public static transient /* synthetic */ IpChange $ipChange;

    private static final String ACTION_HYBIRDMTOP = "hybridMtop";
    private static final String ACTION_FOLLOW= "follow";
    private static final String ACTION_PRAISE = "praise";
    private static final String ACTION_COMMENT = "comment";

    private boolean isFollow;
    private boolean isFavor;
    private int mFavorCount;
    private String mFollowCallBackId;
    private String mFavorCallBackId;

    private TMSocialWindow mSocialWindow;


    @Override
    public boolean execute(String action, String params, final WVCallBackContext callbackContext) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (boolean) ipChange.ipc$dispatch("execute.(Ljava/lang/String;Ljava/lang/String;"
                + "Landroid/taobao/windvane/jsbridge/WVCallBackContext;)Z", new Object[]{this,action,params,callbackContext}) : false;

    }
}
