/*
 * Logs a carrier-change check. It builds an "sdk.cross.carrier.change" entry tagged with the
 * captured request info, the carrier-changed flag as text, the request builder's request id, the
 * session id, and the start and end times. The entry is queued at urgency 2 with no flush.
 */
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.model.UStruct;

class PhoneNumberAuthHelperProxy$25 implements Runnable {

    final PhoneNumberAuthHelperProxy proxy;
    final String requestInfo;
    final boolean carrierChanged;
    final String sessionId;
    final long startTime;
    final long endTime;

    PhoneNumberAuthHelperProxy$25(PhoneNumberAuthHelperProxy phoneNumberAuthHelperProxy, String str, boolean z, String str2, long j, long j2) {
        this.proxy = phoneNumberAuthHelperProxy;
        this.requestInfo = str;
        this.carrierChanged = z;
        this.sessionId = str2;
        this.startTime = j;
        this.endTime = j2;
    }

    @Override
    public void run() {
        try {
            // The request id is read from the builder when this runs, not captured at creation.
            // The API level argument is an empty string, unlike the destroy and setting entries,
            // which pass the config's level.
            PhoneNumberAuthHelperProxy.getLogger(this.proxy).addMonitor(PhoneNumberAuthHelperProxy.getRequestBuilder(this.proxy).buildLog(this.requestInfo, "sdk.cross.carrier.change", UStruct.newUStruct().isCarrierChanged(String.valueOf(this.carrierChanged)).requestId(PhoneNumberAuthHelperProxy.getRequestBuilder(this.proxy).getRequestId()).sessionId(this.sessionId).startTime(this.startTime).endTime(this.endTime).build(), ""), 2);
        } catch (Throwable th) {
            try {
                ExceptionHandler.handle(th);
            } catch (Throwable th2) {
                ExceptionHandler.handle(th2);
            }
        }
    }
}
