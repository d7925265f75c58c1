/*
 * Fails a pre-login request with a fixed timeout code and message. It builds a result string from
 * them and reports it through the proxy's static reportFailure, along with the captured request
 * info, listener, code processor, monitor record and extra info. It then writes a debug line
 * naming the monitor's action. Errors are routed to ExceptionHandler, with a second handle call if
 * handling the first throws.
 */
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.manager.compat.ResultCodeProcessor;
import com.mobile.auth.gatewayauth.model.MonitorStruct;
import com.mobile.auth.gatewayauth.utils.ResultUtils;

class PhoneNumberAuthHelperProxy$20 implements Runnable {

    final PhoneNumberAuthHelperProxy proxy;
    final String requestInfo;
    final TokenResultListener listener;
    final ResultCodeProcessor resultCodeProcessor;
    final MonitorStruct monitorStruct;
    final String extraInfo;

    PhoneNumberAuthHelperProxy$20(PhoneNumberAuthHelperProxy phoneNumberAuthHelperProxy, String str, TokenResultListener tokenResultListener, ResultCodeProcessor resultCodeProcessor, MonitorStruct monitorStruct, String str2) {
        this.proxy = phoneNumberAuthHelperProxy;
        this.requestInfo = str;
        this.listener = tokenResultListener;
        this.resultCodeProcessor = resultCodeProcessor;
        this.monitorStruct = monitorStruct;
        this.extraInfo = str2;
    }

    // Reports a request timeout for the pre-login call.
    @Override
    public void run() {
        try {
            String errorCode = "600015";
            String errorMsg = "请求超时";
            // The same code and message go in raw and also wrapped by ResultUtils.buildResult, so
            // reportFailure receives both forms.
            PhoneNumberAuthHelperProxy.reportFailure(this.proxy, errorCode, errorMsg, ResultUtils.buildResult(errorCode, errorMsg), this.requestInfo, this.listener, this.resultCodeProcessor, this.monitorStruct, this.extraInfo);
            // The log follows the report, so a null monitorStruct only fails here after the
            // failure has already been reported, and that exception is caught below.
            PhoneNumberAuthHelperProxy.getLogger(this.proxy).d("justPreLogin errorCode = ", errorCode, "; errorMsg = ", errorMsg, "; action = ", this.monitorStruct.getAction());
        } catch (Throwable th) {
            try {
                ExceptionHandler.handle(th);
            } catch (Throwable th2) {
                ExceptionHandler.handle(th2);
            }
        }
    }
}
