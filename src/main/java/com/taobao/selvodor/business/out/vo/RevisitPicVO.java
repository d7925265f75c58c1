/*
 * Serializable picture reference pairing an ossKey with a picUrl through getters and setters.
 * Neither field is checked or derived from the other.
 */
package com.taobao.selvodor.business.out.vo;

import java.io.Serializable;

public class RevisitPicVO implements Serializable {

    private String ossKey;

    private String picUrl;

    public String getOssKey() {
        return ossKey;
    }

    public void setOssKey(String ossKey) {
        this.ossKey = ossKey;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
