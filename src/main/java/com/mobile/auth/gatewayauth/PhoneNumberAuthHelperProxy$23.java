/*
 * Delivers a finished token result to the caller's TokenResultListener. safeRun calls
 * onTokenSuccess when success is true and onTokenFailed otherwise, passing the same result string
 * either way. onException logs a fixed message plus the stack trace through the proxy's logger.
 */
package com.mobile.auth.gatewayauth;

import com.pellalix.tools.core.SafeRunUtils;

class PhoneNumberAuthHelperProxy$23 extends SafeRunUtils.SafeRunnable {

    final PhoneNumberAuthHelperProxy proxy;
    final boolean success;
    final TokenResultListener listener;
    final String result;

    PhoneNumberAuthHelperProxy$23(PhoneNumberAuthHelperProxy phoneNumberAuthHelperProxy, boolean z, TokenResultListener tokenResultListener, String str) {
        this.proxy = phoneNumberAuthHelperProxy;
        this.success = z;
        this.listener = tokenResultListener;
        this.result = str;
    }

    @Override
    protected void onException(Throwable th) {
        try {
            PhoneNumberAuthHelperProxy.getLogger(this.proxy).d("TokenResultListener callback exception!", SafeRunUtils.getStackTrace(th));
        } catch (Throwable th2) {
            try {
                ExceptionHandler.handle(th2);
            } catch (Throwable th3) {
                ExceptionHandler.handle(th3);
            }
        }
    }

    @Override
    protected void safeRun() {
        try {
            if (this.success) {
                // A listener exception is caught inside safeRun and sent to ExceptionHandler, so
                // it does not reach onException through this method.
                this.listener.onTokenSuccess(this.result);
            } else {
                this.listener.onTokenFailed(this.result);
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
