/*
 * Process-wide singleton whose first getInstance call registers for activity lifecycle callbacks,
 * initializes the third-party social SDK with the given configs, hands a new ShareWatcherHandler
 * to ShareWatchers and creates the static ShareService. It keeps the most recently resumed
 * activity behind a weak reference, so getCurrentActivity can return it without keeping it alive.
 * shareToThirdPlatform forwards to the ShareService and needs getInstance to have run first.
 */
package com.uc.share.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.uc.share.sdk.share.ShareContent;
import com.uc.share.sdk.share.service.ShareService;
import com.uc.share.sdk.core.service.ShareWatcherHandler;
import com.uc.share.sdk.core.service.ShareWatchers;
import com.uc.share.sdk.third.ShareThirdPlatformDescriptor;
import com.uc.share.sdk.util.Preconditions;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;
import com.uc.thirdparty.social.sdk.ThirdpartySDKConfig;
import com.uc.thirdparty.social.sdk.ThirdpartySocialSDK;

import java.lang.ref.WeakReference;

public class ShareSDK implements Application.ActivityLifecycleCallbacks {

    /**
     * Volatile is what makes the double-checked locking in getInstance work: other threads see
     * instance only once it is fully constructed.
     */
    private volatile static ShareSDK instance;
    private final ShareWatcherHandler shareCore;
    private Application application;
    private WeakReference<Activity> currentActivity;
    private static ShareService shareHandler;

    private ShareSDK(Application application, ThirdpartySDKConfig... configs) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        ThirdpartySocialSDK.init(application, configs);

        shareCore = new ShareWatcherHandler();
        ShareWatchers.notifyWatchers(shareCore);
    }

    /**
     * The application and configs are used only on the first call; later calls ignore them and
     * return the existing instance.
     */
    public static ShareSDK getInstance(Application application, ThirdpartySDKConfig... configs) {
        if (instance == null) {
            synchronized (ShareSDK.class) {
                if (instance == null) {
                    instance = new ShareSDK(application, configs);
                    // Runs inside the lock right after construction, so shareHandler is created
                    // exactly once, together with the instance.
                    initShareHandler();
                    Log.d("ShareSDK", "init ShareSDK success");
                }
            }
        }
        return instance;
    }

    private static void initShareHandler() {
        shareHandler = new ShareService();
    }

    public static void shareToThirdPlatform(ThirdpartyPlatform thirdpartyPlatform, ShareContent shareContent, ShareThirdPlatformDescriptor shareThirdPlatformDescriptor) {
        // shareHandler stays null until getInstance has created the singleton.
        Preconditions.checkNotNull(shareHandler);
        shareHandler.shareToThirdPlatform(thirdpartyPlatform, shareContent, shareThirdPlatformDescriptor);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Checked despite the @NonNull annotation, so a null never replaces the tracked activity.
        if (activity == null) {
            return;
        }
        setCurrentActivity(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    /**
     * Nothing clears this on pause or destroy, so the held activity is the last one resumed and
     * may be paused or stopped; the weak reference lets a destroyed activity be collected.
     */
    private void setCurrentActivity(Activity activity) {
        if (currentActivity != null) {
            currentActivity.clear();
        }
        currentActivity = new WeakReference<>(activity);
    }

    /**
     * Throws before getInstance; returns null when no activity has resumed yet or the last one has
     * been collected.
     */
    public static Activity getCurrentActivity() {
        if (instance == null) {
            throw new RuntimeException("init ShareSDK first.");
        }
        if (instance.currentActivity != null) {
            return instance.currentActivity.get();
        }
        return null;
    }
}
