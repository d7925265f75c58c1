/*
 * Hostname verifier whose verify returns true for every hostname and session.
 */
package com.uc.browser.download.downloader.impl.connection;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * Description: 信任所有端名校验
 */
final class TrustAllHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return true;
    }
}
