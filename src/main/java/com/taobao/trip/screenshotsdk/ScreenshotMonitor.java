/*
 * Process-wide singleton that watches the external images collection and opens the screenshot
 * preview. register stores the application context and resolver and attaches a ScreenshotObserver,
 * so it must run first. The observer then calls requestStoragePermission, isRecentScreenshot,
 * getTopActivityInfo and launchFeedback. The foreground activity is found by reading the
 * framework's ActivityThread record map through reflection.
 */
package com.taobao.trip.screenshotsdk;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.ArrayMap;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class ScreenshotMonitor {
    /**
     * String form of the images URI; the observer accepts changed URIs that start with it.
     */
    static final String EXTERNAL_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString();
    /**
     * The observer reads only DATA, the file path, and DATE_ADDED, which is in seconds since the
     * epoch.
     */
    static final String[] PROJECTION = new String[]{
            MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_ADDED
    };
    /**
     * Set true in ScreenFloatActivity.onStart and false in its onDestroy; while it is true,
     * launchFeedback does nothing and the preview's delayed tasks keep running.
     */
    public boolean active = false;
    Context context;
    ContentResolver resolver = null;
    private ContentObserver observer = null;
    private static ScreenshotMonitor instance;
    private boolean launchEnabled = true;
    private ScreenshotCallback callback;
    /**
     * When true, the observer drops a screenshot whose found activity record is paused.
     */
    boolean ignoreWhenPaused = false;


    public void setIgnoreWhenPaused(boolean ignoreWhenPaused) {
        this.ignoreWhenPaused = ignoreWhenPaused;
    }

    public static ScreenshotMonitor getInstance() {
        synchronized (ScreenshotMonitor.class) {
            if (instance == null) {
                instance = new ScreenshotMonitor();
            }
        }
        return instance;
    }

    public ScreenshotCallback getCallback() {
        return callback;
    }

    public void setCallback(ScreenshotCallback callback) {
        this.callback = callback;
    }

    public void register(Context context) {
        // Stores the application context, so the singleton does not hold on to the calling
        // activity.
        this.context = context.getApplicationContext();
        observer = new ScreenshotObserver(this,
                null, context);

        // Descendant notification is requested, so per-item URIs under the images collection also
        // reach the observer.
        resolver = this.context.getContentResolver();
        // 只注册外部的图片数据变化。
        resolver.registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                true, observer);
    }

    final void requestStoragePermission() {
        try {
            // If no activity record is found, the null result throws here and the catch swallows
            // it, so no permission is requested.
            Activity activity = getTopActivityInfo(context).getActivity();
            if (activity == null) return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            1);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    void launchFeedback(final Activity activity, final String path) {
        // active is true while a preview is started, so a second screenshot does not stack another
        // preview.
        if (active) return;
        if (!launchEnabled) return;
        Intent intent = new Intent(activity, ScreenFloatActivity.class);
        intent.putExtra("path", path);
        activity.startActivity(intent);
    }

    @Nullable
    public static ActivityInfo2 getTopActivityInfo(@Nullable Context context) {
        // Returns the first record in the map's iteration order, or null when the list is empty.
        List<ActivityInfo2> activities = getActivities(context, false);
        return !activities.isEmpty() ? activities.get(0) : null;
    }

    @NonNull
    public static List<ActivityInfo2> getActivities(@Nullable Context context, boolean onlyRuntime) {
        // Reads ActivityThread.mActivities by reflection and wraps each record whose activity
        // field is non-null, together with its paused flag.
        List<ActivityInfo2> currentActivities = new ArrayList();

        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = getActivityThread(context, activityThreadClass);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Object activities = activitiesField.get(activityThread);

            Collection<?> activityRecords = null;
            // A HashMap is accepted, or an ArrayMap on API 19 and later; any other shape returns
            // the empty list.
            if (activities instanceof HashMap) {
                activityRecords = ((HashMap) activities).values();
            } else {
                if (Build.VERSION.SDK_INT < 19 || !(activities instanceof ArrayMap)) {
                    return currentActivities;
                }
                activityRecords = ((ArrayMap) activities).values();
            }
            for (Object activityRecord : activityRecords) {
                Class<?> activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                Field activityField = activityRecordClass.getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(activityRecord);
                if (activity != null) {
                    currentActivities.add(new ActivityInfo2(pausedField.getBoolean(activityRecord), activity));
                }
            }
            return currentActivities;
        } catch (Throwable ignored) {

        }
        // Any reflection failure lands here and returns whatever records were collected before it.
        return currentActivities;
    }

    @Nullable
    public static Object getActivityThread(@Nullable Context context, @Nullable Class<?> activityThreadClass) {
        try {
            Class<?> atClass = activityThreadClass;
            if (activityThreadClass == null) {
                atClass = Class.forName("android.app.ActivityThread");
            }
            Method currentActivityThreadMethod = atClass.getMethod("currentActivityThread");
            currentActivityThreadMethod.setAccessible(true);
            Object activityThread = currentActivityThreadMethod.invoke((Object) null);
            // Fallback when the static call yields null: reach the thread through the context's
            // mLoadedApk field and then its mActivityThread field.
            if (activityThread == null && context != null) {
                Field mLoadedApkField = context.getClass().getField("mLoadedApk");
                mLoadedApkField.setAccessible(true);
                Object mLoadedApk = mLoadedApkField.get(context);
                Field mActivityThreadField = mLoadedApk.getClass().getDeclaredField("mActivityThread");
                mActivityThreadField.setAccessible(true);
                activityThread = mActivityThreadField.get(mLoadedApk);
            }
            return activityThread;
        } catch (Throwable ignored) {
            // A null here makes getActivities fail reading the instance field and return an empty
            // list.
            return null;
        }
    }

    /**
     * Both times are in seconds, and the time window is checked before the name. Example: now 1000
     * and dateAdded 995 differ by 5, which is within 10, so a path containing "Screenshot" passes.
     */
    static boolean isRecentScreenshot(String current, long now, long dateAdded) {
        if (!isWithinTimeWindow(now, dateAdded)) {
            return false;
        }
        if (matchesScreenshotName(current)) {
            return true;
        }
        return false;
    }

    private static boolean matchesScreenshotName(String current) {
        // Only the English keyword is lowercased, so it matches in any case; the two Chinese
        // keywords must appear as written.
        return current.toLowerCase().contains("screenshot")
                || current.contains("截屏") || current.contains("截图");
    }

    private static boolean isWithinTimeWindow(long now, long dateAdded) {
        return Math.abs(now - dateAdded) <= 10;
    }

    public static class ContextObserver extends ContentObserver {
        /**
         * Held weakly, so a registered observer does not by itself keep the context reachable.
         */
        protected WeakReference<Context> contextRef;

        public ContextObserver(Handler handler, Context context) {
            super(handler);

            this.contextRef = new WeakReference(context);
        }
    }

    public interface ScreenshotCallback {
        /**
         * Invoked by ShareClickListener with the clicked view, the screenshot path and the preview
         * activity.
         */
        void onScreenshotAction(View v, String screenPath, Activity activity);
    }
}
