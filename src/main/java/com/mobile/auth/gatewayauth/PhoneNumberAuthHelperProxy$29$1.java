/*
 * Vendor-list callback nested in PhoneNumberAuthHelperProxy$29 that behaves like the proxy-level
 * one. Failure payloads are cast to String and logged through the logger of the owner's proxy, and
 * success is ignored. Any Throwable, including one from a bad cast, goes to ExceptionHandler.
 */
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.manager.RequestCallback;

class PhoneNumberAuthHelperProxy$29$1 implements RequestCallback {

    /**
     * Kept only to reach owner.proxy, whose logger records the error.
     */
    final PhoneNumberAuthHelperProxy$29 owner;

    PhoneNumberAuthHelperProxy$29$1(PhoneNumberAuthHelperProxy$29 phoneNumberAuthHelperProxy$29) {
        this.owner = phoneNumberAuthHelperProxy$29;
    }

    public void handleVendorListError(String str) {
        try {
            // Reaches the logger through the owner's proxy field, so that field must be set before
            // a callback arrives.
            PhoneNumberAuthHelperProxy.getLogger(this.owner.proxy).d("GetVendorList failed!", str);
        } catch (Throwable th) {
            try {
                ExceptionHandler.handle(th);
            } catch (Throwable th2) {
                ExceptionHandler.handle(th2);
            }
        }
    }

    /**
     * Success needs no work, and a Void payload can only be null.
     */
    public void handleVendorListSuccess(Void voidR) {
    }

    @Override
    public void onError(Object obj) {
        try {
            // A non-String payload fails the cast and goes to ExceptionHandler without being
            // logged.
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
