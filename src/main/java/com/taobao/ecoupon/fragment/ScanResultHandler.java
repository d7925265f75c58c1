/*
 * Routes scanned QR text through a chain of handlers and stops at the first one that accepts it.
 */
package com.taobao.ecoupon.fragment;

import android.content.Context;

import com.briretec.dinamicX.AlihDinamicXManager;
import com.briretec.router.core.AHRouter;
import com.briretec.scan.ScanResultListener;
import com.alipay.mobile.mascanengine.MaScanResult;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.ecoupon.utils.AppUtils;
import com.taobao.login4android.Login;

class ScanResultHandler implements ScanResultListener {

  final HomeFragmentDxHelper owner;
  final Context context;

  ScanResultHandler(HomeFragmentDxHelper owner, Context context) {
    this.owner = owner;
    this.context = context;
  }
  /**
   * Order matters: QR login first, then dynamic deploy, then the DX debug page, then the general
   * router. Text claimed by an earlier step never reaches a later one. Text the router cannot open
   * shows an unrecognized-code toast.
   */
  @Override
  public void onResult(MaScanResult maScanResult) {
    if (Login.isQRLoginUrl(maScanResult.text)) {
      Login.qrLogin(context, maScanResult.text);
      return;
    }
    if (AppUtils.handleDynamicDeploy(maScanResult.text)) {
      return;
    }
    if (AlihDinamicXManager.getInstance().openDxDebugPage(context, maScanResult.text)) {
      return;
    }
    if (!AHRouter.open(context, maScanResult.text).isSuccess()) {
      DialogHelper.showToastOrNetworkError("无法识别的二维码");
    }
  }

  /**
   * Scan errors are dropped; no toast or log is produced.
   */
  @Override
  public void onError(int i, String s) {

  }
}
