package com.briretec.location.manager;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.taobao.diandian.util.LogFacade;

/**
 * 定位缓存管理
 */
public class LocationCache {

    private static LocationCache instance = new LocationCache();

    public static LocationCache getInstance() {
        return instance;
    }

    /**
     * Volatile so that a location written from a callback thread is visible to readers on other
     * threads.
     */
    private volatile AMapLocation lastMapLocation = null;

    public AMapLocation getLastMapLocation() {
        return lastMapLocation;
    }

    /**
     * Mutates the passed location by tagging its extras with "selvodorSource", so readers can tell
     * which path produced it. Passing null clears the cache.
     */
    public void updateLastMapLocation(AMapLocation lastMapLocation, String source) {
        LogFacade.warn("AhLocationManager", "setLastMapLocation source=" + source + ", lastMapLocation=" + JSON.toJSONString(lastMapLocation));
        if (lastMapLocation != null) {
            Bundle bundle = lastMapLocation.getExtras();
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString("selvodorSource", source);
            lastMapLocation.setExtras(bundle);
        }
        this.lastMapLocation = lastMapLocation;
    }
}
