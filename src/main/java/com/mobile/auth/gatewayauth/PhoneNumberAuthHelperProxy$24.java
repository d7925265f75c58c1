/*
 * Closes out a monitor record and can flush the log. When the MonitorStruct is non-null, it stamps
 * the success flag and the current time as end time, sets the fail reason only on failure, and
 * queues the built monitor log at the record's own urgency. The flush flag is checked separately,
 * so a null monitor can still trigger a flush.
 */
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.model.MonitorStruct;

class PhoneNumberAuthHelperProxy$24 implements Runnable {

    final PhoneNumberAuthHelperProxy proxy;
    final MonitorStruct monitorStruct;
    final boolean success;
    final String failRet;
    final boolean flush;

    PhoneNumberAuthHelperProxy$24(PhoneNumberAuthHelperProxy phoneNumberAuthHelperProxy, MonitorStruct monitorStruct, boolean z, String str, boolean z2) {
        this.proxy = phoneNumberAuthHelperProxy;
        this.monitorStruct = monitorStruct;
        this.success = z;
        this.failRet = str;
        this.flush = z2;
    }

    @Override
    public void run() {
        try {
            if (this.monitorStruct != null) {
                // The end time is read when this runnable executes, not when it was created.
                long currentTimeMillis = System.currentTimeMillis();
                this.monitorStruct.setSuccess(this.success);
                this.monitorStruct.setEndTime(currentTimeMillis);
                // On success, failRet is left untouched, so any value already on the monitor
                // stays.
                if (!this.success) {
                    this.monitorStruct.setFailRet(this.failRet);
                }
                PhoneNumberAuthHelperProxy.getLogger(this.proxy).addMonitor(PhoneNumberAuthHelperProxy.getRequestBuilder(this.proxy).buildMonitorLog(this.monitorStruct), this.monitorStruct.getUrgency());
            }
            if (this.flush) {
                PhoneNumberAuthHelperProxy.getLogger(this.proxy).flush();
            }
        } catch (Throwable th) {
            try {
                ExceptionHandler.handle(th);
            } catch (Throwable th2) {
                ExceptionHandler.handle(th2);
            }
        }
    }
}
