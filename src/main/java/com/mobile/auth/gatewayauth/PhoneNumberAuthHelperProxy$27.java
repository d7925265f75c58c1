/*
 * Records a change to the upload switch. It builds an "sdk.upload.enable" setting log whose
 * isEnable API parameter holds the flag as "true" or "false", adds the captured start and end
 * times and the config's API level, and queues it at urgency 2.
 */
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.model.UStruct;

class PhoneNumberAuthHelperProxy$27 implements Runnable {

    final PhoneNumberAuthHelperProxy proxy;
    final long startTime;
    final long endTime;
    final boolean enable;

    PhoneNumberAuthHelperProxy$27(PhoneNumberAuthHelperProxy phoneNumberAuthHelperProxy, long j, long j2, boolean z) {
        this.proxy = phoneNumberAuthHelperProxy;
        this.startTime = j;
        this.endTime = j2;
        this.enable = z;
    }

    @Override
    public void run() {
        try {
            // String.valueOf gives "true" or "false" for the flag. Only the action name separates
            // this entry from the logger-switch one, and it is also queued without a flush.
            PhoneNumberAuthHelperProxy.getLogger(this.proxy).addMonitor(PhoneNumberAuthHelperProxy.getRequestBuilder(this.proxy).buildSettingLog("", "sdk.upload.enable", UStruct.newUStruct().startTime(this.startTime).endTime(this.endTime).putApiParams("isEnable", String.valueOf(this.enable)).build(), PhoneNumberAuthHelperProxy.getConfig(this.proxy).getApiLevel()), 2);
        } catch (Throwable th) {
            try {
                ExceptionHandler.handle(th);
            } catch (Throwable th2) {
                ExceptionHandler.handle(th2);
            }
        }
    }
}
