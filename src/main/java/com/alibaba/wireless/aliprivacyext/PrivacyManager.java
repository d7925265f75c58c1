/*
 * Starts the privacy core once, then hands permission checks and requests to AuthCore. init runs
 * the guarded library setup before calling PluginRegistrar.register. Later calls go through the
 * lazily created singleton from getInstance, which keeps no state of its own.
 */
package com.alibaba.wireless.aliprivacyext;

import android.app.Activity;
import android.content.Context;

import com.alibaba.wireless.aliprivacy.AuthCallback;
import com.alibaba.wireless.aliprivacy.AuthCore;
import com.alibaba.wireless.aliprivacy.AuthStatus;
import com.alibaba.wireless.aliprivacy.AuthType;
import com.alibaba.wireless.aliprivacy.core.settings.DialogActions;
import com.alibaba.wireless.aliprivacyext.adapter.OrangeConfigRegistrar;
import com.alibaba.wireless.aliprivacyext.adapter.UtAnalyticsTracker;
import com.alibaba.wireless.aliprivacyext.bridge.PluginRegistrar;

import java.util.concurrent.atomic.AtomicBoolean;

public class PrivacyManager {
    private static AtomicBoolean initialized = new AtomicBoolean(false);

    public static void init(Context context) {
        initLibrary(context);
        PluginRegistrar.register();
    }

    /**
     * synchronized together with the flag makes AuthCore.init run once even under concurrent
     * calls; the flag is set only after init returns, so if init throws, a later call tries again.
     */
    public synchronized static void initLibrary(Context context) {
        if (initialized.get()) {
            return;
        }
        AuthCore.init(context, new OrangeConfigRegistrar(), new UtAnalyticsTracker());
        initialized.set(true);
    }

    public static PrivacyManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The holder class defers creating the singleton until getInstance first touches it.
     */
    private static class InstanceHolder {
        public static final PrivacyManager instance = new PrivacyManager();

    }

    private PrivacyManager() {
    }

    public AuthStatus checkAuthStatus(Activity activity, AuthType authType) {
        return AuthCore.checkAuthStatus(activity, authType);
    }

    public void requestAuth(Context activity, AuthType authType, DialogActions authListener) {
        AuthCore.requestAuth(activity, authType, authListener);
    }

    public void requestAuth(Context activity, AuthType authType, AuthCallback authListener) {
        AuthCore.requestAuth(activity, authType, authListener);
    }

}
