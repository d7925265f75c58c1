// Stand-in for AMap's AMapLocationClientOption (com.amap.api.location): how the client locates.
package com.amap.api.location;

/**
 * Stores each setting in its own field, and most setters return this for chaining. The stub client
 * reads only isOnceLocation and getInterval (2000 ms unless set), so the other settings change
 * nothing in this build.
 */
public class AMapLocationClientOption implements Cloneable {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    public enum AMapLocationPurpose { SignIn, Transport, Sport }

    public enum AMapLocationProtocol { HTTP, HTTPS }

    private static AMapLocationProtocol protocol = AMapLocationProtocol.HTTP;

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private AMapLocationPurpose locationPurpose;
    private boolean onceLocation;
    private boolean onceLocationLatest;
    private boolean needAddress = true;
    private boolean locationCacheEnable = true;
    private boolean mockEnable;
    private boolean wifiScan = true;
    private boolean sensorEnable;
    private boolean gpsFirst;
    private long interval = 2000;
    private long httpTimeOut = 30000;

    public static void setLocationProtocol(AMapLocationProtocol p) {
        protocol = p;
    }

    public static AMapLocationProtocol getLocationProtocol() {
        return protocol;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) { locationMode = mode; return this; }
    public AMapLocationMode getLocationMode() { return locationMode; }
    public void setLocationPurpose(AMapLocationPurpose purpose) { locationPurpose = purpose; }
    public AMapLocationPurpose getLocationPurpose() { return locationPurpose; }
    public AMapLocationClientOption setOnceLocation(boolean once) { onceLocation = once; return this; }
    public boolean isOnceLocation() { return onceLocation; }
    public void setOnceLocationLatest(boolean latest) { onceLocationLatest = latest; }
    public AMapLocationClientOption setNeedAddress(boolean need) { needAddress = need; return this; }
    public boolean isNeedAddress() { return needAddress; }
    public void setLocationCacheEnable(boolean enable) { locationCacheEnable = enable; }
    public AMapLocationClientOption setMockEnable(boolean enable) { mockEnable = enable; return this; }
    public AMapLocationClientOption setWifiScan(boolean scan) { wifiScan = scan; return this; }
    public AMapLocationClientOption setWifiActiveScan(boolean scan) { wifiScan = scan; return this; }
    public AMapLocationClientOption setSensorEnable(boolean enable) { sensorEnable = enable; return this; }
    public AMapLocationClientOption setGpsFirst(boolean first) { gpsFirst = first; return this; }
    public AMapLocationClientOption setInterval(long ms) { interval = ms; return this; }
    public long getInterval() { return interval; }
    public AMapLocationClientOption setHttpTimeOut(long ms) { httpTimeOut = ms; return this; }
}
