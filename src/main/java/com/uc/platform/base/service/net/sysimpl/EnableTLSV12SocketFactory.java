/*
 * Builds an SSLSocketFactory from a TLS context, falling back to SSL, and delegates every socket
 * creation to it. Each new socket passes through enableTLSOnSocket, so on Android API 17 to 20
 * only TLSv1.1 and TLSv1.2 are enabled. Construction can fail quietly and leave the delegate null,
 * so callers check isValidFactory before installing the factory, as SysHttpService does.
 */
package com.uc.platform.base.service.net.sysimpl;

import android.os.Build;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class EnableTLSV12SocketFactory extends SSLSocketFactory {

    /**
     * Set only after the context initializes; while it is false, innerFactory is null and every
     * delegating method would throw NullPointerException.
     */
    private boolean mIsValidFactory;
    private SSLSocketFactory innerFactory;

    public EnableTLSV12SocketFactory() {
        super();
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Fallback used only when the provider has no "TLS" context.
        if (null == sslContext) {
            try {
                sslContext = SSLContext.getInstance("SSL");
            }catch (NoSuchAlgorithmException e) {
                e.printStackTrace();

            }
        }
        // Neither protocol is available, so the constructor returns with the factory marked
        // invalid.
        if(null == sslContext) {
            return;
        }

        TrustManager[] trustManagers = new TrustManager[]{new TrustAllManager()};
        try {
            // Null key managers and a null random source make init use the provider defaults.
            sslContext.init(null, trustManagers, null);
            innerFactory = sslContext.getSocketFactory();
            mIsValidFactory = true;
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
    }

    public boolean isValidFactory() {
        return mIsValidFactory;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTLSOnSocket(innerFactory.createSocket(address, port, localAddress, localPort));
    }

    /**
     * 在 API 17 - 20 上启用 TLSv1.1 和 TLSv1.2
     * */
    private Socket enableTLSOnSocket(Socket socket) {
        // The range is API 17 through 20 inclusive; other versions, and null or non-SSL sockets,
        // pass through unchanged.
        if (Build.VERSION.SDK_INT > 16 &&
                Build.VERSION.SDK_INT < 21 &&
                socket != null &&
                (socket instanceof SSLSocket)){
            // Replaces the enabled list with exactly these two protocols, dropping older ones; if
            // the socket rejects them, the IllegalArgumentException is swallowed and the socket is
            // returned without the change.
            try {
                ((SSLSocket) socket).setEnabledProtocols(new String[]{"TLSv1.1", "TLSv1.2"});
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return socket;
    }

    /**
     * Cipher-suite queries come from the delegate, so they reflect whichever context, TLS or SSL,
     * the constructor obtained.
     */
    @Override
    public String[] getDefaultCipherSuites() {
        return innerFactory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return innerFactory.getSupportedCipherSuites();
    }

    /**
     * Layers TLS over the already connected socket s; autoClose decides whether closing the TLS
     * socket also closes s.
     */
    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return enableTLSOnSocket(innerFactory.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTLSOnSocket(innerFactory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTLSOnSocket(innerFactory.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTLSOnSocket(innerFactory.createSocket(host, port));
    }

    /**
     * 信任所有服务器证书，用于HTTPS忽略证书校验
     */
    static class TrustAllManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }

        public boolean isClientTrusted(X509Certificate[] cert) {
            return true;
        }

        public boolean isServerTrusted(X509Certificate[] cert) {
            return true;
        }
    }
}
