/*
 * Supplies a shared X509 trust manager that logs client checks without validating them and checks
 * server chains with the platform's default trust managers. getTrustManagers lazily builds one
 * array holding a single instance and returns that same array afterward. Server checks accept a
 * chain whose only failure is a certificate outside its validity period. As in the verifier, each
 * method yields to the static $ipChange hook when it is set.
 */
package com.alibaba.analytics.core.sync;

import com.alibaba.analytics.utils.Logger;
import com.android.alibaba.ip.runtime.IpChange;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class UtTrustManager implements X509TrustManager {
    private static TrustManager[] trustManagers;

    public transient static IpChange $ipChange;

    /**
     * Synchronized so concurrent first calls create only one array, which every later call
     * returns.
     */
    public synchronized static TrustManager[] getTrustManagers() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TrustManager[]) ipChange.ipc$dispatch("getTrustManagers.()[Ljavax/net/ssl/TrustManager;", new Object[0]);
        }

        if (trustManagers == null) {
            trustManagers = new TrustManager[] { new UtTrustManager() };
        }

        return trustManagers;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("checkClientTrusted.([Ljava/security/cert/X509Certificate;Ljava/lang/String;)V", new Object[]{this, chain, authType});
            return;
        }

        // Only logs; no exception is thrown, so any client chain passes.
        Logger.d("X509TrustManager", "checkClientTrusted");
    }

    @Override
    public void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("checkServerTrusted.([Ljava/security/cert/X509Certificate;Ljava/lang/String;)V", new Object[]{this, chain, authType});
            return;
        }

        Logger.d("X509TrustManager", "checkServerTrusted");

        // A null or empty chain raises IllegalArgumentException rather than CertificateException.
        if (chain == null || chain.length <= 0) {
            throw new IllegalArgumentException("checkServerTrusted: X509Certificate array is null");
        }

        TrustManagerFactory tmf;
        try {
            tmf = TrustManagerFactory.getInstance("X509");
            // A null KeyStore makes the factory use the platform default trust store; lookup
            // failures are rewrapped as CertificateException.
            tmf.init((KeyStore) null);
        } catch (final NoSuchAlgorithmException e) {
            throw new CertificateException(e);
        } catch (final KeyStoreException e) {
            throw new CertificateException(e);
        }

        if (tmf == null || tmf.getTrustManagers() == null) {
            return;
        }

        // Each default manager must accept the chain; the first rejection decides the outcome.
        for (final TrustManager tm : tmf.getTrustManagers()) {
            try {
                ((X509TrustManager) tm).checkServerTrusted(chain, authType);
            } catch (CertificateException e) {
                // Validity-period failures anywhere in the cause chain are tolerated
                Throwable throwable = e;
                // Walks the cause chain, so a CertificateException caused by a
                // CertificateExpiredException returns normally here, accepting the chain without
                // consulting any remaining managers.
                while (throwable != null) {
                    if (throwable instanceof CertificateExpiredException || throwable instanceof CertificateNotYetValidException) {
                        return;
                    }
                    throwable = throwable.getCause();
                }
                // Any other failure is rethrown unchanged.
                throw e;
            }
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (X509Certificate[]) ipChange.ipc$dispatch("getAcceptedIssuers.()[Ljava/security/cert/X509Certificate;", new Object[]{this});
        }

        // An empty array reports no accepted issuers.
        return new X509Certificate[0];
    }
}
