/*
 * Plain MTOP data object holding two strings, an upload token and an upload URL. Each getter and
 * setter forwards to the static $ipChange hook when it is set, and otherwise reads or writes its
 * field.
 */
package com.briretec.consult.upload;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * token返回的outData
 */

public class TokenOutData implements IMTOPDataObject {
    public static transient IpChange $ipChange;
    private String uploadToken;
    private String uploadUrl;

    public String getUploadToken() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getUploadToken.()Ljava/lang/String;", new Object[]{this});
        }
        return uploadToken;
    }

    /**
     * The setters store the value as given, null included. Nothing is validated or trimmed, and
     * both fields stay null until set.
     */
    public void setUploadToken(String uploadToken) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setUploadToken.(Ljava/lang/String;)V", new Object[]{this, uploadToken});
        } else {
            this.uploadToken = uploadToken;
        }
    }

    public String getUploadUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getUploadUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setUploadUrl.(Ljava/lang/String;)V", new Object[]{this, uploadUrl});
        } else {
            this.uploadUrl = uploadUrl;
        }
    }
}
