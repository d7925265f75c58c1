/*
 * Records a change to the logger switch. It builds an "sdk.logger.enable" setting log whose
 * isEnable API parameter holds the flag as "true" or "false", adds the captured start and end
 * times and the config's API level, and queues it at urgency 2.
 */
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.model.UStruct;

class PhoneNumberAuthHelperProxy$26 implements Runnable {

    final PhoneNumberAuthHelperProxy proxy;
    final long startTime;
    final boolean enable;
    final long endTime;

    PhoneNumberAuthHelperProxy$26(PhoneNumberAuthHelperProxy phoneNumberAuthHelperProxy, long j, boolean z, long j2) {
        this.proxy = phoneNumberAuthHelperProxy;
        this.startTime = j;
        this.enable = z;
        this.endTime = j2;
    }

    @Override
    public void run() {
        try {
            // This uses buildSettingLog rather than buildLog, and no flush follows, so the entry
            // waits in the logger until some later flush.
            PhoneNumberAuthHelperProxy.getLogger(this.proxy).addMonitor(PhoneNumberAuthHelperProxy.getRequestBuilder(this.proxy).buildSettingLog("", "sdk.logger.enable", UStruct.newUStruct().startTime(this.startTime).putApiParams("isEnable", String.valueOf(this.enable)).endTime(this.endTime).build(), PhoneNumberAuthHelperProxy.getConfig(this.proxy).getApiLevel()), 2);
        } catch (Throwable th) {
            try {
                ExceptionHandler.handle(th);
            } catch (Throwable th2) {
                ExceptionHandler.handle(th2);
            }
        }
    }
}
