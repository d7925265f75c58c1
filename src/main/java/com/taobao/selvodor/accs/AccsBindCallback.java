/*
 * Receives the result of PushRegister.register in AccsBinder.bindAccs. Success binds the user
 * under the app key from AppInfoHelper, and failure only logs the error code and message.
 */
package com.taobao.selvodor.accs;

import com.briretec.client.PushLog;
import com.briretec.client.accs.AccsUserHelper;
import com.briretec.client.receiver.MessageReceiver;
import com.briretec.client.service.spi.AppInfoHelper;

final class AccsBindCallback implements MessageReceiver {
    AccsBindCallback() {}

    @Override
    public void onSuccess(final String data) {
        AccsUserHelper.bindUser2(AppInfoHelper.getAppKey());
    }

    @Override
    public void onFailure(final String errorCode, final String errorMsg) {
        PushLog.error("accsregister onFailure ,errorCode" + errorCode + "errorMsg" + errorMsg);
    }
}
