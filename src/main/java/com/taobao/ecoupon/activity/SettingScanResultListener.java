/*
 * Scan result handler that tries each use of the scanned text in turn and stops at the first one
 * that accepts it: QR login, dynamic deploy, a DX debug page, then router navigation. A toast
 * appears only when the router also fails to open the text.
 */
package com.taobao.ecoupon.activity;

import android.content.Context;

import com.briretec.dinamicX.AlihDinamicXManager;
import com.briretec.router.core.AHRouter;
import com.briretec.scan.ScanResultListener;
import com.alipay.mobile.mascanengine.MaScanResult;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.ecoupon.utils.AppUtils;
import com.taobao.login4android.Login;

class SettingScanResultListener implements ScanResultListener {
    final SettingActivity activity;
    final Context context;

    SettingScanResultListener(SettingActivity settingActivity, Context context1) {
        activity = settingActivity;
        context = context1;
    }

    public void onError(int i, String s) {
    }

    public void onResult(MaScanResult mascanresult) {
        // QR login URLs are checked first, and the return means such text never reaches the later
        // handlers.
        if (Login.isQRLoginUrl(mascanresult.text)) {
            Login.qrLogin(context, mascanresult.text);
            return;
        }
        if (AppUtils.handleDynamicDeploy(mascanresult.text)) {
            return;
        }
        if (AlihDinamicXManager.getInstance().openDxDebugPage(context, mascanresult.text)) {
            return;
        }
        if (!AHRouter.open(context, mascanresult.text).isSuccess()) {
            DialogHelper.showToastOrNetworkError("无法识别的二维码");
        }
    }
}
