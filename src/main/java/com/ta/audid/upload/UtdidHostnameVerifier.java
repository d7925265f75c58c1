/*
 * Checks HTTPS sessions by running the platform default verifier against a host fixed at
 * construction. Two verifiers are equal when they carry the same non-empty host. Both methods
 * first hand the call to $ipChange when it is set and return its result unchanged.
 */
package com.ta.audid.upload;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class UtdidHostnameVerifier implements HostnameVerifier {
    public static transient IpChange $ipChange;

    /**
     * Host each session is matched against. It may be null or empty, and then equals never returns
     * true.
     */
    public String bizHost;

    public UtdidHostnameVerifier(String bizHost) {
        this.bizHost = bizHost;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("verify.(Ljava/lang/String;Ljavax/net/ssl/SSLSession;)Z", new Object[]{this, hostname, session});
        }
        // The session is checked against the configured business host, not the connected hostname.
        HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
        // The hostname argument is ignored, so the result depends only on whether the session's
        // certificate matches bizHost.
        return hv.verify(bizHost, session);
    }

    @Override
    public boolean equals(Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, object});
        }
        boolean isEqual = false;
        // Example: "a.com" against "a.com" gives true, while "" against "" gives false because
        // both hosts must be non-empty.
        if (!TextUtils.isEmpty(bizHost) && object instanceof UtdidHostnameVerifier) {
            String objectBizHost = ((UtdidHostnameVerifier) object).bizHost;
            if (!TextUtils.isEmpty(objectBizHost)) {
                isEqual = bizHost.equals(objectBizHost);
            }
        }
        return isEqual;
    }
}
