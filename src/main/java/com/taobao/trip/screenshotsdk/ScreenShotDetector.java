/*
 * Watches the external image MediaStore for changes and, when the newest changed row looks like a
 * screenshot, hands its file path to an activity found through ActivityThread, on that activity's
 * UI thread. startDetect must run first: it stores the application context and content resolver
 * that the observer callback and checkPermission rely on, and registers the observer. The callback
 * queries the changed URI newest-first, tests the row with isScreenShotImg, then picks an activity
 * via getForegroundActivity, which reads ActivityThread's private activity map by reflection.
 * onDetectSuccess notifies the single shared listener and, by default, opens ScreenFloatActivity
 * with the path.
 */
package com.taobao.trip.screenshotsdk;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * One shared instance comes from getInstance; its fields are touched both from the observer
 * callback and from UI-thread code without locking.
 */
public class ScreenShotDetector {

    /** 默认悬浮窗是否正在显示 */
    public boolean mScreenFloatFragmentShow = false;
    /**
     * When set, each method here passes its arguments to ipc$dispatch under a name-and-signature
     * string, with the receiver first for instance methods. It then skips its own body and returns
     * the dispatch result where there is one.
     */
    public static transient IpChange $ipChange;


    /**
     * There is a single listener slot, so setting a listener replaces the previous one; with null,
     * detections only open the default view.
     */
    private IScreenShotDetectorListener mScreenShotDetectorListener;

    /**
     * Created lazily by getInstance under the class lock.
     */
    private static ScreenShotDetector sScreenShotDetector = null;

    /**
     * String form of the external images content URI, which onChange uses both as a regular
     * expression and as a prefix to accept a change URI.
     */
    final static String EXTERNAL_CONTENT_URI_MATCHER =
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString();
    /**
     * Columns requested from the changed row; only the file path and the added time are read back.
     */
    final static String[] PROJECTION = new String[] {
            MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_ADDED, };

    /**
     * Holds the context only weakly, so the registered observer does not keep an activity alive
     * through this field.
     */
    public static class DetectorContentObserver extends ContentObserver {
        protected WeakReference<Context> mWeakReference;

        public DetectorContentObserver(Handler handler, Context context) {
            super(handler);
            mWeakReference = new WeakReference<>(context);
        }
    }

    /**
     * Application context set by startDetect; it stays null until that call.
     */
    Context        mContext;
    /** 文件resolverContent接口* */
    ContentResolver mContentResolver = null;
    /**
     * Created by startDetect and registered on the external images URI, including descendant URIs.
     */
    private ContentObserver mContentObserver = null;

    private boolean mIsUsingDefaultView = true;
    /**
     * When true, a detection is dropped if the record chosen by getForegroundActivity reports
     * paused.
     */
    boolean mIsPauseDetectWhenAppBackground = false;

    public void setPauseDetectWhenAppBackground(boolean isPauseDetectWhenAppBackground) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setPauseDetectWhenAppBackground.(Z)V", new Object[]{this, new Boolean(isPauseDetectWhenAppBackground)});
            return;
        }
        mIsPauseDetectWhenAppBackground = isPauseDetectWhenAppBackground;
    }

    /**
     * The null check and creation both happen inside the class lock, so concurrent first calls
     * share one instance; every call takes the lock.
     */
    public static ScreenShotDetector getInstance() {
        if (ScreenShotDetector.$ipChange != null) {
            return (ScreenShotDetector)ScreenShotDetector.$ipChange.ipc$dispatch("getInstance.()Lcom/taobao/trip/screenshotsdk/ScreenShotDetector;", new Object[0]);
        }
        synchronized (ScreenShotDetector.class) {
            if (sScreenShotDetector == null) {
                sScreenShotDetector = new ScreenShotDetector();
            }
        }
        return sScreenShotDetector;
    }

    public IScreenShotDetectorListener getScreenShotDetectorListener() {
        if ($ipChange != null) {
            return (IScreenShotDetectorListener)$ipChange.ipc$dispatch("getScreenShotDetectorListener.()Lcom/taobao/trip/screenshotsdk/ScreenShotDetector$IScreenShotDetectorListener;", new Object[]{this});
        }
        return mScreenShotDetectorListener;
    }

    public void setScreenShotDetectorListener(IScreenShotDetectorListener listener) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setScreenShotDetectorListener.(Lcom/taobao/trip/screenshotsdk/ScreenShotDetector$IScreenShotDetectorListener;)V", new Object[]{this, listener});
            return;
        }
        mScreenShotDetectorListener = listener;
    }

    /**
     * 触发逻辑入口
     */
    public void startDetect(final Context context) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("startDetect.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        // The application context is kept instead of the passed one, so the long-lived singleton
        // holds no activity; the passed context only reaches the observer's weak reference.
        this.mContext = context.getApplicationContext();
        // With a null handler, onChange runs on a binder thread rather than the main thread, which
        // is why a hit is posted with runOnUiThread.
        mContentObserver = new DetectorContentObserver(null, context) {
            public void onChange(boolean selfChange, Uri uri) {
                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("onChange.(ZLandroid/net/Uri;)V", new Object[]{this, new Boolean(selfChange), uri});
                } else {
                    try {
                        Log.d("ScreenShotDetector", "###onChange--: " + selfChange + ", " + uri.toString());

                        if (!(uri.toString().matches(EXTERNAL_CONTENT_URI_MATCHER)) && !uri.toString().startsWith(EXTERNAL_CONTENT_URI_MATCHER)) {
                            Log.d("ScreenShotDetector", "###onChange--:media not match...,EXTERNAL_CONTENT_URI_MATCHER = " + EXTERNAL_CONTENT_URI_MATCHER);
                        } else {
                            // This may ask the found activity for READ_EXTERNAL_STORAGE. The
                            // request is asynchronous, so the query below can still fail and land
                            // in its catch.
                            checkPermission();
                            Cursor cursor = null;
                            try {
                                // Sorting by DATE_ADDED descending makes moveToFirst land on the
                                // newest row when the URI covers the whole table; a single-item
                                // URI yields just that row.
                                cursor = mContentResolver
                                        .query(uri, PROJECTION, null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
                                if (cursor != null && cursor.moveToFirst()) {
                                    final String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                                    long dateAdded = cursor.getLong(cursor
                                            .getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));
                                    // DATE_ADDED is stored in seconds, so the clock is converted
                                    // to seconds before comparing.
                                    long currentTime = System.currentTimeMillis() / 1000;

                                    // For example, now 1000 and added 995 differ by 5, inside the
                                    // 10-second window, so a path containing Screenshots passes;
                                    // added 980 fails.
                                    if (isScreenShotImg(path, currentTime, dateAdded)) {
                                        // Looked up anew on each change, because the set of live
                                        // activities may differ from when detection started.
                                        final SimpleActivityRecord currentActivity = getForegroundActivity(mContext);
                                        if (currentActivity == null) {
                                            Log.d("ScreenShotDetector", "###currentActivity is null");
                                        } else if (currentActivity.isPause() && mIsPauseDetectWhenAppBackground) {
                                            // 应用在后台且设置了后台暂停检测，直接返回
                                            return;
                                        } else {
                                            // Posted to that activity's UI thread because
                                            // onDetectSuccess starts an activity and calls the
                                            // listener.
                                            final Activity activity = currentActivity.getActivity();
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if ($ipChange != null) {
                                                        $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                                    } else {
                                                        onDetectSuccess(activity, path);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }
                            } catch (Throwable t) {
                                t.printStackTrace();
                                Log.d("ScreenShotDetector", "open cursor fail");
                            } finally {
                                // The cursor is closed on every path, including the early return
                                // for a paused activity, since finally also runs on return.
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        }
                        // Reached for both accepted and rejected URIs; the outer catch also
                        // absorbs a null uri, whose toString throws before any check.
                        super.onChange(selfChange, uri);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }
        };

        mContentResolver = mContext.getContentResolver();
        mContentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                true, mContentObserver);
    }

    /**
     * Only asks for the permission, with request code 1; the outcome goes to that activity's own
     * permission callback.
     */
    final void checkPermission() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("checkPermission.()V", new Object[]{this});
            return;
        }
        try{
            SimpleActivityRecord simpleActivityRecord = getForegroundActivity(mContext);
            // A null record from getForegroundActivity throws here, and the catch swallows it, so
            // the check is skipped.
            Activity activity = simpleActivityRecord.getActivity();
            // 只处理android 6.0之上的动态权限检查
            if (activity != null && Build.VERSION.SDK_INT >= 23) {
                // Checked against the application context because the grant belongs to the app,
                // not to one activity.
                int storagePermission = ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
                if (storagePermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, 1);
                }
            }
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * Does nothing while mScreenFloatFragmentShow is true; otherwise the listener is told first
     * and then, if the default view is on, ScreenFloatActivity starts from the given activity with
     * the path under the extra key path.
     */
    final void onDetectSuccess(Activity activity, String path) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onDetectSuccess.(Landroid/app/Activity;Ljava/lang/String;)V", new Object[]{this, activity, path});
            return;
        }
        if (!mScreenFloatFragmentShow) {
            if (mScreenShotDetectorListener != null) {
                mScreenShotDetectorListener.onDetected(path, activity);
            }
            if (mIsUsingDefaultView) {
                Intent intent = new Intent(activity, ScreenFloatActivity.class);
                intent.putExtra("path", path);
                activity.startActivity(intent);
            }
        }
    }

    /****************************************************************************************
     *                                    screenshot匹配                                      *
     ****************************************************************************************/
    /**
     * 是否是截屏
     */
    static boolean isScreenShotImg(String data, long dateTaken, long dateAdded) {
        // Despite the parameter name, onChange passes the current time in seconds as dateTaken.
        if ($ipChange != null) {
            return (boolean)$ipChange.ipc$dispatch("isScreenShotImg.(Ljava/lang/String;JJ)Z", new Object[]{data, new Long(dateTaken), new Long(dateAdded)});
        }
        // Time is checked first, so matchPath only runs for rows added within the window.
        return matchTime(dateTaken, dateAdded) && matchPath(data);
    }

    /**
     * 通过文件路径判断
     */
    private static boolean matchPath(String path) {
        if ($ipChange != null) {
            return (boolean)$ipChange.ipc$dispatch("matchPath.(Ljava/lang/String;)Z", new Object[]{path});
        }
        // Lowercasing only affects the Latin keyword, so /DCIM/Screenshots/a.png matches; the two
        // Chinese words are matched as written.
        return path.toLowerCase().contains("screenshot") || path.contains("截屏")
                || path.contains("截图");
    }

    /**
     * 通过两个时间判断
     */
    private static boolean matchTime(long dateTaken, long dateAdded) {
        if ($ipChange != null) {
            return (boolean)$ipChange.ipc$dispatch("matchTime.(JJ)Z", new Object[]{new Long(dateTaken), new Long(dateAdded)});
        }
        // The window is inclusive and uses the units of the inputs, which onChange passes as
        // seconds: a gap of 10 passes and 11 fails.
        return Math.abs(dateTaken - dateAdded) <= 10;
    }


    /**
     * Only onDetected is called in this class; the two click callbacks also receive the clicked
     * view.
     */
    public static interface IScreenShotDetectorListener {
        public void onDetected(String path, Activity activity);

        public void onFeedbackClick(View v, String path, Activity activity);

        public void onShareClick(View v, String path, Activity activity);
    }

    /****************************************************************************************
     *                                         tools                                        *
     ****************************************************************************************/
    @Nullable
    public static SimpleActivityRecord getForegroundActivity(@Nullable Context context) {
        if ($ipChange != null) {
            return (SimpleActivityRecord)$ipChange.ipc$dispatch("getForegroundActivity.(Landroid/content/Context;)Lcom/taobao/trip/screenshotsdk/SimpleActivityRecord;", new Object[]{context});
        }
        // Takes the first record from getActivities, paused records included, in the map's
        // iteration order. An empty list, including one left by a reflection failure, gives null.
        final List<SimpleActivityRecord> list = getActivities(context, false);
        return list.isEmpty() ? null : list.get(0);
    }

    @NonNull
    public static List<SimpleActivityRecord> getActivities(@Nullable final Context context, final boolean onlyForeground) {
        // This list is returned whether the steps below succeed or not, so a reflection failure
        // midway leaves it empty or partly filled.
        final List<SimpleActivityRecord> records = new ArrayList<>();
        try {
            final Class<?> clazz = Class.forName("android.app.ActivityThread");
            final Object activityThread = getActivityThread(context, clazz);
            // The map type behind mActivities varies by platform version, so HashMap and, from API
            // 19, ArrayMap are accepted; any other type gives an empty list.
            final Field activitiesField = clazz.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            final Object activities = activitiesField.get(activityThread);
            final Collection<?> collection;
            if (activities instanceof HashMap) {
                @SuppressWarnings("unchecked")
                final HashMap<Object, Object> tmtActivities = (HashMap<Object, Object>)activities;
                collection = tmtActivities.values();
            } else if (Build.VERSION.SDK_INT >= 19 && activities instanceof ArrayMap) {
                @SuppressWarnings("unchecked")
                final ArrayMap<Object, Object> tmtActivities = (ArrayMap<Object, Object>)activities;
                collection = tmtActivities.values();
            } else {
                return records;
            }
            // Each record's private paused and activity fields are read by reflection. Records
            // with a null activity are skipped, and a missing field throws, ending the loop with
            // what was already collected.
            for (Object activityRecord : collection) {
                final Class<?> activityRecordClass = activityRecord.getClass();
                final Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                final Field activityField = activityRecordClass.getDeclaredField("activity");
                activityField.setAccessible(true);
                final Activity activity = (Activity)activityField.get(activityRecord);
                if (activity != null) {
                    records.add(new SimpleActivityRecord(pausedField.getBoolean(activityRecord), activity));
                }
            }
        } catch (Throwable ignored) {
        }
        return records;
    }

    // currentActivityThread返回null时，从context的mLoadedApk中取ActivityThread
    @Nullable
    public static Object getActivityThread(@Nullable Context context, @Nullable Class<?> activityThread) {
        try {
            if (activityThread == null) {
                activityThread = Class.forName("android.app.ActivityThread");
            }

            // currentActivityThread is static, so it is invoked with a null receiver.
            Method m = activityThread.getMethod("currentActivityThread");
            m.setAccessible(true);
            Object currentActivityThread = m.invoke(null);
            if (currentActivityThread == null && context != null) {
                // getField only finds public fields, inherited ones included; if there is none, it
                // throws and the method returns null.
                Field mLoadedApk = context.getClass().getField("mLoadedApk");
                mLoadedApk.setAccessible(true);
                Object apk = mLoadedApk.get(context);
                Field mActivityThreadField = apk.getClass().getDeclaredField("mActivityThread");
                mActivityThreadField.setAccessible(true);
                currentActivityThread = mActivityThreadField.get(apk);
            }
            return currentActivityThread;
        } catch (Throwable ignored) {
            // Any failure collapses to null, which makes getActivities' Field.get throw, so that
            // method returns an empty list.
            return null;
        }
    }
}
