/*
 * Routes a scan result through handlers in order. A QR login URL goes to Login.qrLogin; otherwise
 * handleDynamicDeploy, the debug page opener and AHRouter each get a chance. A toast appears only
 * when none of them accepts the text.
 */
package com.taobao.ecoupon.view;

import com.briretec.dinamicX.AlihDinamicXManager;
import com.briretec.router.core.AHRouter;
import com.briretec.scan.ScanResultListener;
import com.alipay.mobile.mascanengine.MaScanResult;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.login4android.Login;

class ScanResultHandler implements ScanResultListener {
    final HomeActionBar actionBar;

    ScanResultHandler(HomeActionBar homeActionBar) {
        this.actionBar = homeActionBar;
    }

    @Override
    public void onError(int code, String message) {
    }


    @Override
    public void onResult(MaScanResult maScanResult) {
        if (Login.isQRLoginUrl(maScanResult.text)) {
            Login.qrLogin(this.actionBar.getContext(), maScanResult.text);
        } else if (this.actionBar.handleDynamicDeploy(this.actionBar.getContext(), maScanResult.text)) {
        } else {
            // Reached only when handleDynamicDeploy returned false; the router is tried only if
            // the debug page opener also returns false.
            if (!AlihDinamicXManager.getInstance().openDxDebugPage(this.actionBar.getContext(), maScanResult.text) && !AHRouter.open(this.actionBar.getContext(), maScanResult.text).isSuccess()) {
                DialogHelper.showToastOrNetworkError("无法识别的二维码");
            }
        }
    }
}
