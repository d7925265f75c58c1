/*
 * Runs one continuous location session, optionally in the background, and fans each fix out to
 * registered listeners. init creates the client with either the given option or a default one and
 * wires in a forwarder and a reverse-geocoding logger. startBackgroundLocation applies the option
 * and restarts the session; stopBackgroundLocation and destroy wind it down. Each fix reaches the
 * forwarder, which remembers it, writes it to the shared location cache and calls the listeners in
 * the order they were added.
 */
package com.briretec.location.manager;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.List;

public class ContinueLocationManager {

    /**
     * Created eagerly; the constructor is public, so further instances with their own clients can
     * still be made.
     */
    private static ContinueLocationManager instance = new ContinueLocationManager();

    public static ContinueLocationManager getInstance() {
        return instance;
    }

    public ContinueLocationManager() {
    }

    private AMapLocationClient locationClient = null;
    private AMapLocationListener defaultListener = new LocationForwarder();
    private List<AMapLocationListener> listeners = null;
    /**
     * Public and pushed to the client only when a session starts, so changes made after init take
     * effect at the next startBackgroundLocation call.
     */
    public AMapLocationClientOption clientOption = null;
    private AMapLocation lastLocation = null;

    /**
     * The privacy flags are updated before the client is constructed. Any exception is logged and
     * leaves locationClient null, which the start, stop and destroy methods check for.
     */
    public void init(Context context, AMapLocationClientOption option) {
        try {
            // 更新隐私合规状态：已包含并已展示隐私政策
            AMapLocationClient.updatePrivacyShow(context, true, true);
            // 更新隐私合规状态：用户已同意隐私政策
            AMapLocationClient.updatePrivacyAgree(context, true);
            locationClient = new AMapLocationClient(context);

            locationClient.setLocationListener(this.defaultListener);
            if (option == null) {
                setDefaultOption();
            } else {
                clientOption = option;
            }
            locationClient.setReGeoLocationCallback(new ReGeoLocationLogger(this));
        } catch (Exception e) {
            Log.e("ContinueLocationManager", "初始化定位失败", e);
        }
    }

    /**
     * The list is created lazily; null is ignored and duplicates are kept, so a listener added
     * twice is called twice per fix.
     */
    public void addListener(AMapLocationListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(AMapLocationListener listener) {
        // List.remove drops only the first matching entry, so one call undoes one add.
        if (listeners == null || listener == null) return;
        listeners.remove(listener);
    }

    private void setDefaultOption() {
        clientOption = new AMapLocationClientOption();
        // Defaults: continuous fixes every 2000 ms at high accuracy for transport, with addresses,
        // a 30000 ms network timeout and no cached fixes.
        clientOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        clientOption.setOnceLocation(false);
        clientOption.setInterval(2 * 1000);
        clientOption.setNeedAddress(true);
        clientOption.setHttpTimeOut(30 * 1000);
        clientOption.setLocationCacheEnable(false);
    }

    public void startBackgroundLocation(Context context, Notification notification, int notifyId) {
        if (locationClient != null) {
            locationClient.setLocationOption(clientOption);
            if (notification != null) {
                // Background mode is enabled only when a notification is supplied; the session is
                // restarted either way.
                locationClient.enableBackgroundLocation(notifyId, notification);
            }
            // Stopping first turns a repeated call into a restart rather than a second start.
            locationClient.stopLocation();
            locationClient.startLocation();
        }
    }

    public void stopBackgroundLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
            // The true argument also asks the SDK to remove the background notification.
            locationClient.disableBackgroundLocation(true);
        }
    }

    public void destroy() {
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, Activity activity) {
        // Only request code 1001 is handled, and an empty result array, as after a cancelled
        // request, is ignored.
        if (requestCode == 1001) {
            // grantResults 为空时不处理
            if (grantResults.length > 0) {
                boolean fineGranted = false;
                boolean coarseGranted = false;
                for (int i = 0; i < permissions.length; i++) {
                    if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[i])) {
                        fineGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    } else if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissions[i])) {
                        coarseGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    }
                }
                // Either permission is enough: with fine denied and coarse granted, the granted
                // toast is shown.
                if (fineGranted || coarseGranted) {
                    Toast.makeText(activity, "权限被授予", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "定位权限被拒绝，无法获取位置", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Inner class, so it reads and writes the enclosing manager's fields directly.
     */
    public class LocationForwarder implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            LogFacade.warn("ContinueLocationManager", "onLocationChanged: " + JSON.toJSONString(amapLocation));
            // Every result is stored and forwarded exactly as received, failures included.
            lastLocation = amapLocation;
            LocationCache.getInstance().updateLastMapLocation(amapLocation, "ContinueLocationManager");
            if (listeners != null) {
                for (AMapLocationListener locationListener : listeners) {
                    if (locationListener != null) {
                        locationListener.onLocationChanged(amapLocation);
                    }
                }
            }
            // When the option did not ask for addresses, a reverse-geocoding request is made for
            // each fix, and its answer arrives at ReGeoLocationLogger.
            if (!clientOption.isNeedAddress()) {
                locationClient.getReGeoLocation(amapLocation);
            }
        }
    }
}
