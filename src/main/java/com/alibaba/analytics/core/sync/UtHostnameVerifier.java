/*
 * Verifies TLS sessions against a host fixed at construction, not the hostname passed in, by
 * delegating to the platform default verifier. Each method first offers the call to the static
 * $ipChange hook and returns its answer when it is set. Equality compares only the stored hosts.
 */
package com.alibaba.analytics.core.sync;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class UtHostnameVerifier implements HostnameVerifier {

    public transient static IpChange $ipChange;
    public String bizHost;

    public UtHostnameVerifier(String bizHost) {
        this.bizHost = bizHost;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        // When $ipChange is non-null, the call goes to its ipc$dispatch with a method-signature
        // string plus the receiver and arguments, and that boxed result is returned in place of
        // the body below.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("verify.(Ljava/lang/String;Ljavax/net/ssl/SSLSession;)Z", new Object[]{this, hostname, session})).booleanValue();
        }

        // The session is checked against the configured business host, not the connected hostname
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(bizHost, session);
    }

    @Override
    public boolean equals(Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, obj})).booleanValue();
        }

        // Null or empty hosts never compare equal, so a verifier without a host is unequal even to
        // itself.
        if (TextUtils.isEmpty(bizHost) || !(obj instanceof UtHostnameVerifier)) {
            return false;
        }

        String otherHost = ((UtHostnameVerifier) obj).bizHost;
        if (TextUtils.isEmpty(otherHost)) {
            return false;
        }

        return this.bizHost.equals(otherHost);
    }

    public String getHost() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getHost.()Ljava/lang/String;", new Object[]{this});
        }

        return bizHost;
    }

}
