/*
 * Caches the default display's metrics from the application context and exposes width, height,
 * density and density dpi. A process-wide instance is created by the first instance call that
 * passes a non-null context.
 */
package com.tmall.wireless.ui.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class TMDeviceInfoUtil {

    private DisplayMetrics dm    = null;
    private static TMDeviceInfoUtil singletonHolder = null;

    /**
     * dm stays null when there is no window manager, and stays all zero when there is no default
     * display.
     */
    public TMDeviceInfoUtil(Context context) {
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        if( windowManager != null ) {
            dm = new DisplayMetrics();
            Display display = windowManager.getDefaultDisplay();
            if( display != null ) {
                display.getMetrics(dm);
            }
        }
    }

    /**
     * A null context before the first creation returns null. Once the instance exists, later
     * contexts are ignored.
     */
    static public TMDeviceInfoUtil instance( Context context ) {
        if( singletonHolder == null && context != null ) {
            singletonHolder = new TMDeviceInfoUtil(context);
        }
        return singletonHolder;
    }

    /**
     * The getters return 0 when the metrics could not be read.
     */
    public int getScreenWidth(){
        return dm != null ? dm.widthPixels : 0;
    }

    public float getScreenDensity(){
        return dm != null ? dm.density : 0;
    }

    public int getScreenHeight(){
        return dm != null ? dm.heightPixels : 0;
    }

    public int getScreenDensityDpi(){
        // Unlike the other getters, a missing metrics object gives 320 here instead of 0.
        return dm != null ? dm.densityDpi : 320;
    }
}
