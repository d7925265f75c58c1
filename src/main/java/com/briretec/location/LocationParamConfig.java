/*
 * Value object holding map location client settings. Each field starts at a fixed default and is
 * read back through getters, and the class has no setters, so every instance from create() holds
 * the same values. equals and hashCode cover all eleven fields, so two configs are equal only when
 * every setting matches.
 */
package com.briretec.location;

import com.amap.api.location.AMapLocationClientOption;

import java.util.Objects;

/**
 * Options of the map location client. create() gives the defaults: high accuracy, network first,
 * one fix with address, 30 s timeout, 2 s interval, cache on.
 */
public class LocationParamConfig {
    private AMapLocationClientOption.AMapLocationMode locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy;
    private boolean gpsFirst = false;
    /**
     * Network timeout in milliseconds: 30000 is 30 s.
     */
    private long httpTimeOut = 30000;
    /**
     * Time between fixes in milliseconds: 2000 is 2 s.
     */
    private long interval = 2000;
    private boolean needAddress = true;
    private boolean onceLocation = true;
    private boolean onceLocationLatest = false;
    private boolean sensorEnable = false;
    private boolean wifiScan = true;
    private boolean locationCacheEnable = true;
    /**
     * Protocol the client uses to reach the location service; HTTP unless changed here.
     */
    private AMapLocationClientOption.AMapLocationProtocol aMapLocationProtocol = AMapLocationClientOption.AMapLocationProtocol.HTTP;

    /**
     * Returns a new instance on each call, holding the defaults above.
     */
    public static LocationParamConfig create() {
        return new LocationParamConfig();
    }

    public AMapLocationClientOption.AMapLocationMode getLocationMode() {
        return locationMode;
    }

    public boolean isGpsFirst() {
        return gpsFirst;
    }

    public long getHttpTimeOut() {
        return httpTimeOut;
    }

    public long getInterval() {
        return interval;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public boolean isOnceLocationLatest() {
        return onceLocationLatest;
    }

    public boolean isSensorEnable() {
        return sensorEnable;
    }

    public boolean isWifiScan() {
        return wifiScan;
    }

    public boolean isLocationCacheEnable() {
        return locationCacheEnable;
    }

    public AMapLocationClientOption.AMapLocationProtocol getAMapLocationProtocol() {
        return aMapLocationProtocol;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LocationParamConfig)) {
            return false;
        }
        LocationParamConfig that = (LocationParamConfig) o;
        // The two enum fields are compared by identity, which holds for enum constants; the
        // primitive fields are compared by value.
        return gpsFirst == that.gpsFirst && httpTimeOut == that.httpTimeOut && interval == that.interval
                && needAddress == that.needAddress && onceLocation == that.onceLocation
                && onceLocationLatest == that.onceLocationLatest && sensorEnable == that.sensorEnable
                && wifiScan == that.wifiScan && locationCacheEnable == that.locationCacheEnable
                && locationMode == that.locationMode && aMapLocationProtocol == that.aMapLocationProtocol;
    }

    @Override
    public int hashCode() {
        // Hashes the same eleven fields that equals compares, so equal configs give equal hashes.
        return Objects.hash(locationMode, gpsFirst, httpTimeOut, interval, needAddress, onceLocation,
                onceLocationLatest, sensorEnable, wifiScan, locationCacheEnable, aMapLocationProtocol);
    }

    @Override
    public String toString() {
        // Only six fields are printed; onceLocationLatest, sensorEnable, wifiScan, the cache flag
        // and the protocol are left out, so two configs that print alike may still be unequal.
        return "LocationParamConfig{mode=" + locationMode + ", gpsFirst=" + gpsFirst + ", timeout=" + httpTimeOut
                + ", interval=" + interval + ", needAddress=" + needAddress + ", once=" + onceLocation + "}";
    }
}
