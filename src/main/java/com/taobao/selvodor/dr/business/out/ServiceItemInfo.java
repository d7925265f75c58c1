/*
 * Holds a service item's picture url and title in public fields, read through two getters; there
 * are no setters.
 */
package com.taobao.selvodor.dr.business.out;

import java.io.Serializable;

/**
 * ServiceItem as the server returns it.
 */
public class ServiceItemInfo implements Serializable {
    public String picUrl;
    public String title;

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
