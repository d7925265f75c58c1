/*
 * Callback for fetching the vendor list that acts only on failure. onError casts the payload to
 * String and logs it under a fixed message, while onSuccess casts to Void and does nothing. Each
 * entry point sends any Throwable to ExceptionHandler.
 */
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.manager.RequestCallback;

class PhoneNumberAuthHelperProxy$28 implements RequestCallback {

    final PhoneNumberAuthHelperProxy proxy;

    PhoneNumberAuthHelperProxy$28(PhoneNumberAuthHelperProxy phoneNumberAuthHelperProxy) {
        this.proxy = phoneNumberAuthHelperProxy;
    }

    public void handleVendorListError(String str) {
        try {
            // The error text is only logged, and no listener is told of the failure.
            PhoneNumberAuthHelperProxy.getLogger(this.proxy).d("GetVendorList failed!", str);
        } catch (Throwable th) {
            try {
                ExceptionHandler.handle(th);
            } catch (Throwable th2) {
                ExceptionHandler.handle(th2);
            }
        }
    }

    /**
     * No action is needed on success, and a Void payload can only be null.
     */
    public void handleVendorListSuccess(Void voidR) {
    }

    @Override
    public void onError(Object obj) {
        try {
            // A non-String error payload throws ClassCastException, which goes to ExceptionHandler
            // instead of being logged.
            handleVendorListError((String) obj);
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
            // Only null passes a cast to Void, so any non-null payload lands in the catch below.
            handleVendorListSuccess((Void) obj);
        } catch (Throwable th) {
            try {
                ExceptionHandler.handle(th);
            } catch (Throwable th2) {
                ExceptionHandler.handle(th2);
            }
        }
    }
}
