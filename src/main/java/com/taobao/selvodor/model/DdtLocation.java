/*
 * Serializable location: coordinates as doubles, city id and name, an address and a timestamp.
 * Fields are public and also reachable through setters and getters.
 */
package com.taobao.selvodor.model;

import java.io.Serializable;

/**
 * DdtLocation as the server returns it.
 */
public class DdtLocation implements Serializable {
    public String address;
    public String cityId;
    public String cityName;
    /**
     * The doubles default to 0.0 and the timestamp to 0 until set, so a location built with the
     * no-argument constructor reads as 0,0.
     */
    public double latitude;
    public double longitude;
    public long timeStamp;

    public DdtLocation() {
    }

    /**
     * Takes longitude before latitude, the reverse of the field order above. Swapped arguments
     * compile without error.
     */
    public DdtLocation(double longitude, double latitude, String address) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.address = address;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
