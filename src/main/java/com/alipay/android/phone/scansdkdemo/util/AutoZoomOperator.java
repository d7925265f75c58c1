package com.alipay.android.phone.scansdkdemo.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.android.phone.scansdkdemo.as.tool.ToolsCaptureFragment;

import java.lang.ref.WeakReference;

/**
 * Zooms the capture page in step by step up to a target ratio, e.g. when a code is seen but too
 * small to read.
 */
public class AutoZoomOperator {
    private static final int STEP = 10;
    private static final long STEP_INTERVAL_MS = 30;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private WeakReference<Activity> activityRef;
    private final ToolsCaptureFragment fragment;

    public AutoZoomOperator(Activity activity, ToolsCaptureFragment fragment) {
        this.activityRef = new WeakReference<>(activity);
        this.fragment = fragment;
    }

    /**
     * Raises the zoom from start to ratio in steps; stops when the activity is gone.
     */
    public void startAutoZoom(final int ratio, final int start) {
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            int current = start;

            @Override
            public void run() {
                Activity activity = activityRef == null ? null : activityRef.get();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                current = Math.min(ratio, current + STEP);
                fragment.setZoom(current);
                if (current < ratio) {
                    handler.postDelayed(this, STEP_INTERVAL_MS);
                }
            }
        });
    }

    public void clearActivity() {
        handler.removeCallbacksAndMessages(null);
        activityRef = null;
    }
}
