/*
 * Receives the reverse-geocoding results that ContinueLocationManager's forwarder requests and
 * writes each one to logcat under the manager's tag.
 */
package com.briretec.location.manager;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.IReGeoLocationCallback;

class ReGeoLocationLogger implements IReGeoLocationCallback {

    final ContinueLocationManager manager;

    ReGeoLocationLogger(ContinueLocationManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReGeoLocation(AMapLocation aMapLocation) {
        Log.i("ContinueLocationManager", "reGeoLocation:" + aMapLocation.toStr());
    }
}
