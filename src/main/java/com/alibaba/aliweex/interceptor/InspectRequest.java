/*
 * Records an inspected request's url, method, raw body bytes and friendly name as entries in the
 * payload inherited from InspectCommon. Each setter writes one key, and the setters can be called
 * in any order.
 */
package com.alibaba.aliweex.interceptor;

import com.android.alibaba.ip.runtime.IpChange;

public class InspectRequest extends InspectCommon {
    /**
     * When set, every method here passes its signature string and an array holding this and its
     * argument to this hook instead of running its own body.
     */
    public static transient IpChange $ipChange;

    public InspectRequest() {
    }

    @Override
    public void setUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setUrl.(Ljava/lang/String;)V", new Object[]{this, url});
        } else {
            this.payload.put("url", url);
        }
    }

    public void setMethod(String method) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setMethod.(Ljava/lang/String;)V", new Object[]{this, method});
        } else {
            this.payload.put("method", method);
        }
    }

    public void setBody(byte[] data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setBody.([B)V", new Object[]{this, data});
        } else {
            this.payload.put("body", data);
        }
    }

    public void setFriendlyName(String friendlyName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setFriendlyName.(Ljava/lang/String;)V", new Object[]{this, friendlyName});
        } else {
            this.payload.put("friendlyName", friendlyName);
        }
    }
}
