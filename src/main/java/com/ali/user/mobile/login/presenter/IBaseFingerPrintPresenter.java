/*
 * Callback contract for presenters notified of successful fingerprint authentication.
 */
package com.ali.user.mobile.login.presenter;

public interface IBaseFingerPrintPresenter {

    public void onAuthenticationSucceeded();

}
