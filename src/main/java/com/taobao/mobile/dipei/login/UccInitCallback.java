/*
 * Callback passed to AliMemberSDK.init for the manager app. Failure logs only its message, not the
 * code; success is logged and then sets the data provider on UccJsBridge.
 */
package com.taobao.mobile.dipei.login;

import android.util.Log;

import com.ali.user.open.core.callback.InitResultCallback;
import com.ali.user.open.jsbridge.UccJsBridge;
import com.taobao.diandian.util.TaoLog2;

class UccInitCallback implements InitResultCallback {
    final LoginManager owner;

    UccInitCallback(LoginManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int code, String msg) {
        Log.d("UccInit", "Ucc init failed reason：" + msg);
        TaoLog2.info("LoginAutoImpl", "Ucc init failed reason：" + msg);
    }

    @Override
    public void onSuccess() {
        Log.d("UccInit", "Ucc init success");
        TaoLog2.info("LoginAutoImpl", "Ucc init success");
        UccJsBridge.getInstance().setUccDataProvider();
    }
}
