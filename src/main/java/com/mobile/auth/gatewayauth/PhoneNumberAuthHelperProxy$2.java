/*
 * Wraps a pre-login request as a TokenTask. The constructor captures the proxy, timeout, listener
 * and result-code processor, and runPreLogin passes them to the proxy's static preLogin. Any
 * Throwable goes to ExceptionHandler and does not leave the task, including one thrown while the
 * first is being handled.
 */
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.manager.compat.ResultCodeProcessor;
import com.mobile.auth.gatewayauth.utils.TokenTaskUtils;

class PhoneNumberAuthHelperProxy$2 extends TokenTaskUtils.TokenTask {

    final PhoneNumberAuthHelperProxy proxy;
    final long timeout;
    final TokenResultListener listener;
    final ResultCodeProcessor resultCodeProcessor;

    /**
     * Two listeners arrive here. The first goes to the TokenTask superclass, and the second is the
     * one preLogin reports to.
     */
    PhoneNumberAuthHelperProxy$2(PhoneNumberAuthHelperProxy phoneNumberAuthHelperProxy, TokenResultListener tokenResultListener, long j, TokenResultListener tokenResultListener2, ResultCodeProcessor resultCodeProcessor) {
        this.proxy = phoneNumberAuthHelperProxy;
        this.timeout = j;
        this.listener = tokenResultListener2;
        this.resultCodeProcessor = resultCodeProcessor;
        super(tokenResultListener);
    }

    @Override
    protected void runPreLogin() {
        try {
            PhoneNumberAuthHelperProxy.preLogin(this.proxy, this.timeout, this.listener, this.resultCodeProcessor);
        } catch (Throwable th) {
            try {
                ExceptionHandler.handle(th);
            } catch (Throwable th2) {
                ExceptionHandler.handle(th2);
            }
        }
    }
}
