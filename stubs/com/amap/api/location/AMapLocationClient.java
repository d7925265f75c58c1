// Stand-in for AMap's AMapLocationClient (com.amap.api.location): locates through the system
// LocationManager (last known fix of the GPS, then the network provider) and reports it to the
// listener, once or every interval. No fix reports error code 4; no permission, 12. There is no
// address service: address lookups answer with the fix as it is.
package com.amap.api.location;

import android.app.Notification;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs location on the main thread: startLocation posts a tick that reads a fix, keeps it as
 * lastKnown only when its code is 0, hands it to the listener, then reposts itself after the
 * option's interval unless the option asks for a single fix. The privacy flags are only stored,
 * and nothing here checks them before locating.
 */
public class AMapLocationClient {
    private static boolean privacyShown;
    private static boolean privacyAgreed;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private IReGeoLocationCallback reGeoCallback;
    private AMapLocation lastKnown;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setReGeoLocationCallback(IReGeoLocationCallback callback) {
        this.reGeoCallback = callback;
    }

    public void getReGeoLocation(AMapLocation location) {
        if (reGeoCallback != null) {
            reGeoCallback.onReGeoLocation(location);
        }
    }

    public void startLocation() {
        started = true;
        handler.post(tick);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(tick);
    }

    public boolean isStarted() {
        return started;
    }

    public AMapLocation getLastKnownLocation() {
        return lastKnown;
    }

    /**
     * This is empty here, unlike the SDK, which shows this notification as a foreground service so
     * locating goes on in the background.
     */
    public void enableBackgroundLocation(int notificationId, Notification notification) {
    }

    public void disableBackgroundLocation(boolean removeNotification) {
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = locate();
            if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                lastKnown = location;
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
        }
    };

    private AMapLocation locate() {
        AMapLocation result;
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location fix = null;
            if (lm != null) {
                fix = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (fix == null) {
                    fix = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            }
            if (fix == null) {
                result = new AMapLocation("lbs");
                result.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
                result.setErrorInfo("no location fix");
            } else {
                result = new AMapLocation(fix);
            }
        } catch (SecurityException e) {
            result = new AMapLocation("lbs");
            result.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            result.setErrorInfo("no location permission");
        }
        return result;
    }
}
