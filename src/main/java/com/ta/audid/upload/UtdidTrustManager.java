/*
 * Supplies a shared one-element array of X509 trust managers that checks server chains against the
 * platform's default trust store, but accepts a chain whose rejection traces back to an expired or
 * not-yet-valid certificate. getTrustManagers builds the array lazily under the class lock.
 * checkServerTrusted hands the chain to each trust manager from a default TrustManagerFactory and
 * walks the cause chain of any rejection. Each method first forwards its call to $ipChange when
 * that static field is set.
 */
package com.ta.audid.upload;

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

public class UtdidTrustManager implements X509TrustManager {

    /**
     * When this is non-null, each method passes its arguments to ipc$dispatch under a signature
     * string and skips its own body, returning the dispatcher's result where there is one.
     */
    public static transient IpChange $ipChange;


    private static TrustManager[] trustManagers = null;

    public synchronized static TrustManager[] getTrustManagers() {
        TrustManager[] managers;
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = new Object[0];
            managers = (TrustManager[])change.ipc$dispatch("getTrustManagers.()[Ljavax/net/ssl/TrustManager;", args);
        } else {
            // The array is built on the first call and then reused; because the method is
            // synchronized on the class, concurrent first calls still share one instance.
            if (trustManagers == null) {
                trustManagers = new TrustManager[]{new UtdidTrustManager()};
            }

            managers = trustManagers;
        }

        return managers;
    }

    /**
     * With no dispatcher set, this returns without checking, so every client chain is accepted.
     */
    public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = new Object[]{this, x509Certificates, s};
            change.ipc$dispatch("checkClientTrusted.([Ljava/security/cert/X509Certificate;Ljava/lang/String;)V", args);
        }
    }

    public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = new Object[]{this, x509Certificates, s};
            change.ipc$dispatch("checkServerTrusted.([Ljava/security/cert/X509Certificate;Ljava/lang/String;)V", args);
        } else if (x509Certificates != null && x509Certificates.length > 0) {
            TrustManagerFactory tmf = null;
            try {
                tmf = TrustManagerFactory.getInstance("X509");
                // A null KeyStore makes the factory use the platform's default trusted CA
                // certificates.
                tmf.init((KeyStore)null);
            } catch (NoSuchAlgorithmException e) {
                throw new CertificateException(e);
            } catch (KeyStoreException e) {
                throw new CertificateException(e);
            }

            if (tmf != null && tmf.getTrustManagers() != null) {
                TrustManager[] factoryManagers = tmf.getTrustManagers();
                int count = factoryManagers.length;

                // Every trust manager must accept the chain, and the method returns normally only
                // if all of them do.
                for(int i = 0; i < count; ++i) {
                    TrustManager x = factoryManagers[i];
                    X509TrustManager xtm = (X509TrustManager)x;

                    try {
                        xtm.checkServerTrusted(x509Certificates, s);
                    } catch (CertificateException e) {
                        // Certificates that are only expired or not yet valid are tolerated
                        for(Throwable throwable = e; throwable != null; throwable = throwable.getCause()) {
                            // This walks the exception and its causes. If a CertificateException
                            // wraps a CertificateExpiredException, the method returns and the
                            // chain is accepted. If no cause has either date type, the loop ends
                            // and the exception is rethrown.
                            if (!(throwable instanceof CertificateExpiredException) && !(throwable instanceof CertificateNotYetValidException)) {
                                continue;
                            }

                            return;
                        }

                        throw e;
                    }
                }

            }
        } else {
            // A null or empty chain is rejected with an unchecked exception, not a
            // CertificateException.
            throw new IllegalArgumentException("checkServerTrusted: X509Certificate array is null");
        }
    }

    public X509Certificate[] getAcceptedIssuers() {
        IpChange change = $ipChange;
        // With no dispatcher set, an empty array is returned, so no issuers are advertised.
        return change != null ? (X509Certificate[])change.ipc$dispatch("getAcceptedIssuers.()[Ljava/security/cert/X509Certificate;", new Object[]{this}) : new X509Certificate[0];
    }
}
