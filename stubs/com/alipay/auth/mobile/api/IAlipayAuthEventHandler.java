// Stand-in for the Alipay authorization SDK's callback of an authorization handed back by Alipay.
package com.alipay.auth.mobile.api;

public interface IAlipayAuthEventHandler {

    void alipayAuthSuccess(String authToken);

    void alipayAuthDidCancel();

    void alipayAuthFailure();
}
