/*
 * Holds latitude and longitude as strings; each setter stores its argument unchanged, with no
 * parsing or range check.
 */
package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 * Request parameters of the Geo call.
 */
public class GeoInData extends DianApiInData {
    public String latitude;
    public String longitude;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
