/*
 * Shows remote images in ImageViews through an in-memory cache keyed by URL and one tracked
 * background download per view. displayImage serves a cached bitmap at once, or shows the
 * placeholder and starts asyncDownloadImage. That method cancels any earlier task for the same
 * view, submits a new one through TaskHelper and records it in downloadTasks. The task fetches and
 * rounds the bitmap, caches it, posts it to the view on the UI thread, and removes its own entry.
 * Each map is wrapped by Collections.synchronizedMap and is emptied completely once it grows past
 * its limit.
 */
package com.alipay.android.msp.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alipay.android.msp.framework.taskscheduler.TaskHelper;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public class MspImageLoader {
    public static transient IpChange $ipChange;

    /**
     * Holds at most 32 entries; a failed download stores null, which displayImage treats as a
     * miss, so the next call downloads again.
     */
    private Map<String, Bitmap> imgCache = Collections.synchronizedMap(new HashMap<>());
    /**
     * Maps each view to its latest download; put replaces any earlier entry, and
     * clearIfTooManyTask prunes the map.
     */
    private Map<ImageView, Future<Boolean>> downloadTasks = Collections.synchronizedMap(new HashMap<>());

    public void displayImage(ImageView imageView, String url, int defaultResId) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("displayImage.(Landroid/widget/ImageView;Ljava/lang/String;I)V", new Object[]{this, imageView, url, new Integer(defaultResId)});
            return;
        }
        try {
            // A null or empty url misses here, so only the placeholder is shown and no download
            // starts.
            Bitmap bitmap = this.imgCache.get(url);
            if (bitmap != null) {
                LogUtil.record(8, "Settings:Deduct:Cache", "imageLoader using cache");
                imageView.setImageBitmap(bitmap);
                return;
            }
            // The placeholder goes in first, so the view shows it rather than its previous image
            // while the download runs.
            imageView.setImageResource(defaultResId);
            if (!TextUtils.isEmpty(url)) {
                asyncDownloadImage(url, imageView);
            }
        } catch (Throwable th) {
            // Any failure here, including a null imageView, is logged rather than thrown to the
            // caller.
            LogUtil.printExceptionStackTrace(th);
        }
    }

    private void asyncDownloadImage(final String url, final ImageView imageView) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("asyncDownloadImage.(Ljava/lang/String;Landroid/widget/ImageView;)V", new Object[]{this, url, imageView});
            return;
        }
        // Prunes before adding: with 65 or more tracked tasks, all of them are cancelled and
        // dropped.
        clearIfTooManyTask();
        Future<Boolean> currentTask = this.downloadTasks.get(imageView);
        if (currentTask != null) {
            // Cancels the earlier request for this view with interruption, so only the newest one
            // stays tracked.
            currentTask.cancel(true);
            this.downloadTasks.remove(imageView);
        }
        this.downloadTasks.put(imageView, TaskHelper.submitTask(new Callable<Boolean>() {
            public static transient IpChange $ipChange;

            @Override
            public final Boolean call() {
                if ($ipChange != null) {
                    return (Boolean) $ipChange.ipc$dispatch("call.()Ljava/lang/Boolean;", new Object[]{this});
                }
                try {
                    LogUtil.record(8, "Settings:Deduct:Download", "imageLoader download begin");
                    Bitmap iconBitmap = BitmapUtil.getHttpBitmap(url);
                    // Only a non-null result is rounded; a failed fetch leaves bmp null.
                    if (iconBitmap != null) {
                        iconBitmap = BitmapUtil.getRoundedBitmap(iconBitmap, 12);
                    }
                    final Bitmap bmp = iconBitmap;
                    // The whole cache is dropped instead of evicting single entries: the 33rd
                    // distinct url finds 32 entries, clears them and becomes the only entry.
                    if (MspImageLoader.this.imgCache.size() >= 32) {
                        MspImageLoader.this.imgCache.clear();
                    }
                    MspImageLoader.this.imgCache.put(url, bmp);
                    // The view's Context is cast to Activity to reach runOnUiThread, and a
                    // finishing Activity gets no update.
                    Activity activity = (Activity) imageView.getContext();
                    if (!(activity == null || activity.isFinishing())) {
                        activity.runOnUiThread(new Runnable() {
                            public static transient IpChange $ipChange;

                            public final void run() {
                                if ($ipChange != null) {
                                    $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                } else if (bmp != null) {
                                    imageView.setImageBitmap(bmp);
                                }
                            }
                        });
                    }
                } catch (Throwable th) {
                    LogUtil.printExceptionStackTrace(th);
                }
                // Runs after a success and after a caught failure alike, so the finished task no
                // longer counts toward the limit; the task reports true in both cases.
                MspImageLoader.this.downloadTasks.remove(imageView);
                return true;
            }
        }));
    }

    private void clearIfTooManyTask() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("clearIfTooManyTask.()V", new Object[]{this});
        } else if (this.downloadTasks.size() > 64) {
            LogUtil.record(15, "Settings:Deduct", "DeductList accumulate too many tasks");
            // Copy before clearing, since values() is a live view of the map
            Collection<Future<Boolean>> tasks = new ArrayList<>(this.downloadTasks.values());
            this.downloadTasks.clear();
            for (Future<Boolean> future : tasks) {
                // Each cancel is wrapped on its own, so one failure does not stop the remaining
                // tasks from being cancelled.
                try {
                    future.cancel(true);
                } catch (Throwable th) {
                    LogUtil.printExceptionStackTrace(th);
                }
            }
        }
    }
}
