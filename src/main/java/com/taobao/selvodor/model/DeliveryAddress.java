/*
 * Serializable address whose coordinates are strings, not numbers. It has getters only, so values
 * are written through the public fields.
 */
package com.taobao.selvodor.model;

import java.io.Serializable;

/**
 * DeliveryAddress as the server returns it.
 */
public class DeliveryAddress implements Serializable {
    public String address;
    public String latitude;
    public String longitude;

    public String getAddress() {
        return address;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }
}
