/*
 * Handles the "getLocation" bridge call by picking the newest cached fix among the enabled
 * providers. It never asks for a fresh fix, so a device with no cached position gets RET_FAIL.
 * Coordinates and accuracy are sent as strings.
 */
package com.uc.alijkwebview.taobao.webview.bridge;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

/**
 * Registered as WVLocation: "getLocation" answers the device's last known position (network or
 * GPS); it fails without the location permission or a known position.
 */
public class LocationPlugin extends WVApiPlugin {

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callback) {
        if (!"getLocation".equals(action)) {
            return false;
        }
        Location location = lastKnown();
        if (location == null) {
            callback.error(WVResult.RET_FAIL);
            return true;
        }
        WVResult result = new WVResult();
        result.addData("latitude", String.valueOf(location.getLatitude()));
        result.addData("longitude", String.valueOf(location.getLongitude()));
        result.addData("accuracy", String.valueOf(location.getAccuracy()));
        result.setSuccess();
        callback.success(result);
        return true;
    }

    private Location lastKnown() {
        // Only the coarse permission is checked; a null context or a missing grant yields null and
        // so a failed call.
        if (mContext == null || mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return null;
        }
        try {
            Location best = null;
            // Enabled providers only; the fix with the latest getTime wins regardless of accuracy,
            // so a newer network fix beats an older GPS one.
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
            return best;
        } catch (SecurityException e) {
            return null;
        }
    }
}
