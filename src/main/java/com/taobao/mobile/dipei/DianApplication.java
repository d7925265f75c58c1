/*
 * Builds the delegate in attachBaseContext. It passes the start times taken when this object was
 * constructed, the Tinker-disabled flag, and a result intent that carries the load-disabled code.
 * Each later lifecycle callback runs the superclass first and then the delegate.
 */
package com.taobao.mobile.dipei;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;

import com.taobao.android.lifecycle.PanguApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;

/**
 * The Application the manifest names. It creates the Tinker-style delegate DianApplicationLike
 * and hands the lifecycle calls on to it. Patches are not loaded here, and the result intent it
 * gives the delegate says so.
 */
public class DianApplication extends PanguApplication {
    /**
     * Field initializers run at construction, before attachBaseContext, so these two times are the
     * earliest this class records.
     */
    private final long applicationStartElapsedTime = SystemClock.elapsedRealtime();
    private final long applicationStartMillisTime = System.currentTimeMillis();
    /**
     * Null until attachBaseContext runs. The later callbacks use it without a check, which relies
     * on the framework calling attachBaseContext first.
     */
    private DianApplicationLike applicationLike;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Intent tinkerResultIntent = new Intent();
        // This return code tells the delegate that no patch load was attempted.
        ShareIntentUtil.setIntentReturnCode(tinkerResultIntent, ShareConstants.ERROR_LOAD_DISABLE);
        applicationLike = new DianApplicationLike(this, ShareConstants.TINKER_DISABLE, false,
                applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
        applicationLike.onBaseContextAttached(base);
    }

    @Override
    public void onCreate() {
        // The superclass's onCreate runs before the delegate's, as in every forwarded callback
        // here.
        super.onCreate();
        applicationLike.onCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applicationLike.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        applicationLike.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        applicationLike.onTrimMemory(level);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        applicationLike.onTerminate();
    }
}
