/*
 * Serializable picture record pairing a storage key with a URL.
 */
package com.briretec.consult.business.out;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Unlike the other data objects here, its fields are private and reached only through plain
 * getters and setters.
 */
public class RevisitPicVO implements Serializable, IMTOPDataObject {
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
