/*
 * Records the SDK destroy call. It builds an "sdk.destroy" log entry with the captured start and
 * end times and the config's API level, queues it on the proxy's logger with urgency 2, and then
 * flushes the logger.
 */
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.model.UStruct;

class PhoneNumberAuthHelperProxy$22 implements Runnable {

    final PhoneNumberAuthHelperProxy proxy;
    final long startTime;
    final long endTime;

    PhoneNumberAuthHelperProxy$22(PhoneNumberAuthHelperProxy phoneNumberAuthHelperProxy, long j, long j2) {
        this.proxy = phoneNumberAuthHelperProxy;
        this.startTime = j;
        this.endTime = j2;
    }

    @Override
    public void run() {
        try {
            PhoneNumberAuthHelperProxy.getLogger(this.proxy).addMonitor(PhoneNumberAuthHelperProxy.getRequestBuilder(this.proxy).buildLog("", "sdk.destroy", UStruct.newUStruct().startTime(this.startTime).endTime(this.endTime).build(), PhoneNumberAuthHelperProxy.getConfig(this.proxy).getApiLevel()), 2);
            // The flush comes after addMonitor, so the destroy entry is already queued when it
            // runs.
            PhoneNumberAuthHelperProxy.getLogger(this.proxy).flush();
        } catch (Throwable th) {
            try {
                ExceptionHandler.handle(th);
            } catch (Throwable th2) {
                ExceptionHandler.handle(th2);
            }
        }
    }
}
