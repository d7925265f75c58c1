// Stand-in for the DingTalk share SDK: creates the API object. DingTalk is looked up as an installed package; with no way to hand
// it a request here, sending always fails. DingTalk's answer comes back to the app's callback page as the extras below.
package com.android.dingtalk.share.ddsharemodule;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

public class DDShareApiFactory {
    private static final String DINGTALK_PACKAGE = "com.alibaba.android.rimet";
    public static final String EXTRA_ERR_CODE = "dd_err_code";
    public static final String EXTRA_ERR_STR = "dd_err_str";
    public static final String EXTRA_TRANSACTION = "dd_transaction";

    public static IDDShareApi createDDShareApi(Context context, String appId, boolean checkSignature) {
        final Context app = context.getApplicationContext();
        return new IDDShareApi() {
            @Override
            public boolean isDDAppInstalled() {
                try {
                    app.getPackageManager().getPackageInfo(DINGTALK_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isDDSupportAPI() {
                return isDDAppInstalled();
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IDDAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                SendMessageToDD.Resp resp = new SendMessageToDD.Resp();
                resp.mErrCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
                resp.mErrStr = intent.getStringExtra(EXTRA_ERR_STR);
                resp.mTransaction = intent.getStringExtra(EXTRA_TRANSACTION);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
