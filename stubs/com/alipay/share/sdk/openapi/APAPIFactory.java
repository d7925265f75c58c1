// Stand-in for the Alipay share SDK: creates the API object. Alipay is looked up as an installed package; with no way to hand it
// a request here, sending always fails. Alipay's answer comes back to the app's callback page as the extras below.
package com.alipay.share.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class APAPIFactory {
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";
    public static final String EXTRA_ERR_CODE = "ap_err_code";
    public static final String EXTRA_ERR_STR = "ap_err_str";
    public static final String EXTRA_TRANSACTION = "ap_transaction";

    public static IAPApi createZFBApi(Context context, String appId, boolean checkSignature) {
        final Context app = context.getApplicationContext();
        return new IAPApi() {
            @Override
            public boolean isZFBAppInstalled() {
                try {
                    app.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isZFBSupportAPI() {
                return isZFBAppInstalled();
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IAPAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                SendMessageToZFB.Resp resp = new SendMessageToZFB.Resp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
                resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
                resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
