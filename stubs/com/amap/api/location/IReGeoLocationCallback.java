// Stand-in for AMap's IReGeoLocationCallback (com.amap.api.location): the address looked up for a fix.
package com.amap.api.location;

public interface IReGeoLocationCallback {
    void onReGeoLocation(AMapLocation location);
}
