/*
 * Serializable city with id, name, address and coordinates, all as strings. It has getters only,
 * so values are written through the public fields.
 */
package com.taobao.selvodor.model;

import java.io.Serializable;

/**
 * DiandianCity as the server returns it.
 */
public class DiandianCity implements Serializable {
    public String address;
    public String cityId;
    public String cityName;
    /**
     * Latitude and longitude are strings here, while DdtLocation keeps them as doubles.
     */
    public String latitude;
    public String longitude;

    public String getCityName() {
        return cityName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getCityId() {
        return cityId;
    }

    public String getAddress() {
        return address;
    }
}
