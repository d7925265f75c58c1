/*
 * Turns the outcome of a pre-login request into at most one report. onSuccess and onError cast the
 * untyped payload to RequestResult and delegate to handleSuccess or handleFailure. Both handlers
 * first call tryFinish on the shared CallbackGuard, and only a call that gets true writes into the
 * shared MonitorStruct and reports. Success records the cache value and a converted success code.
 * Failure marks the cache "false", keeps the carrier's failure data and forwards the code, message
 * and result.
 */
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.manager.RequestCallback;
import com.mobile.auth.gatewayauth.manager.base.RequestResult;
import com.mobile.auth.gatewayauth.manager.compat.ResultCodeProcessor;
import com.mobile.auth.gatewayauth.model.MonitorStruct;

class PhoneNumberAuthHelperProxy$21 implements RequestCallback {

    final PhoneNumberAuthHelperProxy proxy;
    /**
     * Consulted by both handlers. A false from tryFinish makes that handler skip both the monitor
     * updates and the report.
     */
    final CallbackGuard callbackGuard;
    final MonitorStruct monitorStruct;
    final ResultCodeProcessor resultCodeProcessor;
    final String successInfo;
    final TokenResultListener listener;
    final String requestInfo;
    final String extraInfo;

    PhoneNumberAuthHelperProxy$21(PhoneNumberAuthHelperProxy phoneNumberAuthHelperProxy, CallbackGuard callbackGuard, MonitorStruct monitorStruct, ResultCodeProcessor resultCodeProcessor, String str, TokenResultListener tokenResultListener, String str2, String str3) {
        this.proxy = phoneNumberAuthHelperProxy;
        this.callbackGuard = callbackGuard;
        this.monitorStruct = monitorStruct;
        this.resultCodeProcessor = resultCodeProcessor;
        this.successInfo = str;
        this.listener = tokenResultListener;
        this.requestInfo = str2;
        this.extraInfo = str3;
    }

    public void handleSuccess(RequestResult result) {
        try {
            // Only the first completed callback is reported.
            if (this.callbackGuard.tryFinish()) {
                MonitorStruct monitorStruct = this.monitorStruct;
                StringBuilder sb = new StringBuilder();
                // Appending turns whatever getCache returns into its text form, and a null object
                // would appear as "null" rather than throwing.
                sb.append(result.getCache());
                monitorStruct.setCache(sb.toString());
                // The success code is passed through the processor before it is stored, so the
                // monitor holds it as that processor maps it.
                this.monitorStruct.setAuthSdkCode(this.resultCodeProcessor.convertCode("8000"));
                // Reporting happens only after the monitor is filled, so the report carries the
                // cache value and the converted code.
                PhoneNumberAuthHelperProxy.reportSuccess(this.proxy, true, true, "", this.successInfo, this.monitorStruct, this.listener);
            }
        } catch (Throwable th) {
            try {
                ExceptionHandler.handle(th);
            } catch (Throwable th2) {
                ExceptionHandler.handle(th2);
            }
        }
    }

    public void handleFailure(RequestResult result) {
        try {
            if (this.callbackGuard.tryFinish()) {
                // A failed request records the cache as "false", whatever the result itself holds.
                this.monitorStruct.setCache("false");
                this.monitorStruct.setCarrierFailedResultData(result.getCarrierFailedResultData());
                PhoneNumberAuthHelperProxy.reportFailure(this.proxy, result.getCode(), result.getMsg(), result.getResult(), this.requestInfo, this.listener, this.resultCodeProcessor, this.monitorStruct, this.extraInfo);
            }
        } catch (Throwable th) {
            try {
                ExceptionHandler.handle(th);
            } catch (Throwable th2) {
                ExceptionHandler.handle(th2);
            }
        }
    }

    @Override
    public void onError(Object obj) {
        try {
            // The cast assumes a RequestResult payload. Anything else throws ClassCastException,
            // which is caught below, and nothing is reported.
            handleFailure((RequestResult) obj);
        } catch (Throwable th) {
            try {
                ExceptionHandler.handle(th);
            } catch (Throwable th2) {
                ExceptionHandler.handle(th2);
            }
        }
    }

    @Override
    public void onSuccess(Object obj) {
        try {
            handleSuccess((RequestResult) obj);
        } catch (Throwable th) {
            try {
                ExceptionHandler.handle(th);
            } catch (Throwable th2) {
                ExceptionHandler.handle(th2);
            }
        }
    }
}
