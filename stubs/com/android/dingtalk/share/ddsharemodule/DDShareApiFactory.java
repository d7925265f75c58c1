// Stand-in for the DingTalk share SDK: creates the API object. DingTalk is looked up as an installed package; with no way to hand
// it a request here, sending always fails.
package com.android.dingtalk.share.ddsharemodule;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.android.dingtalk.share.ddsharemodule.message.BaseReq;

public class DDShareApiFactory {
    private static final String DINGTALK_PACKAGE = "com.alibaba.android.rimet";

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
                return false;
            }
        };
    }
}
