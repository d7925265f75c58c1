package com.briretec.location;

/**
 * A located position: coordinates and the resolved address.
 */
public class LocationInfo {
    public double latitude;
    public double longitude;
    public String address;
    public String cityCode;
    public String adCode;
}
