/*
 * Deferred runnable that retries the trust login through its helper.
 */
package com.briretec.lights.login;

class LoginRetryTask implements Runnable {

    final UccLoginHelper helper;

    LoginRetryTask(UccLoginHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.doTrustLogin();
    }
}
