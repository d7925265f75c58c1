package com.briretec.client.pay.callback;

/**
 * The app's identity values the pay flow needs, supplied by the app through PayUtils.setPayImpl.
 */
public interface PayAppInfo {

    String getAppId();

    String getAppSecret();

    String getChannel();

    String getDisplayName();

    String getTermsUrl();
}
