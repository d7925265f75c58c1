package com.taobao.selvodor.dr.business.out;

import java.io.Serializable;

/**
 * HealthItem as the server returns it.
 */
public class HealthItemInfo implements Serializable {
    public String picUrl;
    public String title;

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
