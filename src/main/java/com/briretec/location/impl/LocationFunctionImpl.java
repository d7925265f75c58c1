/*
 * Wraps one AMap location client so callers can configure it, start and stop it, and read the
 * latest fix. The constructor builds the client, pushes a default configuration through
 * applyConfig and registers this object as the client's listener. Every fix then passes through
 * onLocationChanged, which logs and reports it, caches it only on success, and hands it to the
 * optional external listener. A null context leaves the object inert: every public method checks
 * the context first and returns early.
 */
package com.briretec.location.impl;

import android.content.Context;

import com.briretec.location.AhLocation;
import com.briretec.location.LocationParamConfig;
import com.briretec.location.log.LocationLog;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.taobao.diandian.util.LogFacade;

/**
 * 定位功能实现封装
 */
public class LocationFunctionImpl implements AMapLocationListener {
    /**
     * 当前客户端定位类对象
     */
    private AMapLocationClient locationClient;
    /**
     * 定位参数
     */
    private AMapLocationClientOption clientOption;
    /**
     * 定位回调
     */
    private AMapLocationListener externalListener;
    /**
     * Most recent successful fix, seeded in the constructor and afterwards replaced only by
     * callbacks whose error code is success.
     */
    private AMapLocation lastLocation;
    /**
     * Configuration currently applied, compared in applyConfig so that an equal configuration is
     * not pushed to the client twice.
     */
    private LocationParamConfig config;
    private final Context context;

    /**
     * constructor
     *
     * @param context 上下文
     */
    public LocationFunctionImpl(Context context) {
        this.context = context;
        // A null context is fatal only once location initialisation has been requested; otherwise
        // the object is left without a client and the other methods quietly return.
        if (this.context == null) {
            if (AhLocation.isInitRequested()) {
                throw new NullPointerException("LocationFunctionImpl context is null");
            }
            return;
        }
        try {
            LocationLog.logDebug("LocationFunctionImpl constructor");
            // The client must exist before applyConfig runs, because applyConfig ends by handing
            // the option to it; any failure here is logged, not thrown.
            locationClient = new AMapLocationClient(this.context);
            applyConfig(LocationParamConfig.create());
            locationClient.setLocationListener(this);
            // At this point lastLocation is still null, so this seeds it from the client's last
            // known location.
            lastLocation = getLastLocation();
        } catch (Exception e) {
            LogFacade.errorWithThrowable("LocationFunctionImpl", "constructor", e);
        }
    }

    /**
     * 外部回调设置
     *
     * @param externalListener 用户手动设置回调
     */
    public void setExternalListener(final AMapLocationListener externalListener) {
        this.externalListener = externalListener;
    }

    /**
     * Returns true only when a new configuration was actually applied, and false for a missing
     * context or a configuration equal to the current one. A null argument means the default
     * configuration, so two calls with null apply the defaults once and then return false.
     */
    public boolean applyConfig(LocationParamConfig config) {
        if (this.context == null) {
            return false;
        }
        if (config == null) {
            config = LocationParamConfig.create();
        }
        if (config.equals(this.config)) {
            return false;
        }
        this.config = config;
        LocationLog.logInfo("LocationFunctionImpl configOption->" + config.toString());
        // The option object is created once and reused, so each call overwrites every field set
        // below.
        if (clientOption == null) {
            clientOption = new AMapLocationClientOption();
        }
        //可选，设置定位模式，可选的模式有高精度、仅设备、仅网络
        clientOption.setLocationMode(config.getLocationMode());
        //可选，设置是否GPS优先
        clientOption.setGpsFirst(config.isGpsFirst());
        //可选，设置网络请求超时时间
        clientOption.setHttpTimeOut(config.getHttpTimeOut());
        //可选，设置定位间隔
        clientOption.setInterval(config.getInterval());
        //可选，设置是否返回逆地理地址信息
        clientOption.setNeedAddress(config.isNeedAddress());
        //可选，设置是否单次定位
        clientOption.setOnceLocation(config.isOnceLocation());
        //可选，设置是否等待设备wifi刷新
        clientOption.setOnceLocationLatest(config.isOnceLocationLatest());
        //可选，设置是否使用传感器
        clientOption.setSensorEnable(config.isSensorEnable());
        //可选，设置是否开启wifi扫描
        clientOption.setWifiScan(config.isWifiScan());
        //可选，设置是否使用缓存定位
        clientOption.setLocationCacheEnable(config.isLocationCacheEnable());

        // The protocol is set through a static method, so it is not tied to this client's option
        // object.
        AMapLocationClientOption.setLocationProtocol(config.getAMapLocationProtocol());
        locationClient.setLocationOption(clientOption);
        return true;
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        if (this.context == null) {
            return;
        }
        // A running session is stopped first, so each call begins a fresh session instead of a
        // second start.
        if (locationClient.isStarted()) {
            // 停止之前的定位，然后再恢复
            locationClient.stopLocation();
        }
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        if (this.context == null) {
            return;
        }
        locationClient.stopLocation();
    }

    public AMapLocation getLastLocation() {
        if (this.context == null) {
            return null;
        }

        // A cached successful fix wins; the SDK's last known location is consulted only before any
        // success has arrived.
        if (lastLocation != null) {
            return lastLocation;
        }
        return locationClient.getLastKnownLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            LocationLog.logDebug("LocationFunctionImpl "
                    + "onLocationChanged-->ret:" + aMapLocation.getErrorCode() + ",long:" + aMapLocation.getLongitude()
                    + ",lat:" + aMapLocation.getLatitude() + ",addr:" + aMapLocation.getAddress() + ",adCode:" + aMapLocation.getAdCode());
            // Error code 0 is reported as a success alarm; any other code is reported along with
            // its error message.
            if (aMapLocation.getErrorCode() == 0) {
                LocationLog.logSuccess("location");
            } else {
                LocationLog.logError("location", aMapLocation.getErrorCode() + "", aMapLocation.getErrorInfo());
            }
        } else {
            LocationLog.logError("location", "result_null", "null");
        }
        // Failed or null results are not cached, so getLastLocation keeps returning the last good
        // fix.
        if (aMapLocation != null && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            lastLocation = aMapLocation;
        }
        // The external listener receives every callback, including null and failed results, and
        // has to check the error code itself.
        if (externalListener != null) {
            externalListener.onLocationChanged(aMapLocation);
        }
    }
}
