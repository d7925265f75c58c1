/*
 * Response for the client trust-login URL call whose payload is a single string. getData exposes
 * it as Object to match BaseOutDo, while setData accepts only a String.
 */
package com.taobao.selvodor.network;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class GetClientTrustLoginUrlResponse extends BaseOutDo {
    public static transient IpChange $ipChange;

    @Override
    public Object getData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("getData.()Ljava/lang/Object;", new Object[]{this});
        }
        // Null until setData is called.
        return data;
    }

    public void setData(String data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setData.(Ljava/lang/String;)V", new Object[]{this, data});
            return;
        }
        this.data = data;
    }

    private String data;

}
