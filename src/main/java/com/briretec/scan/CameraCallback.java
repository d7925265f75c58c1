/*
 * Reacts to camera events for BaseScanActivity: it attaches a texture preview, forwards surfaces
 * only while the page is resumed, sets scan and focus regions once frames show, and posts errors
 * to the UI thread.
 */
package com.briretec.scan;

import android.graphics.Rect;

import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.Lifecycle;

import com.briretec.scan.callback.ScanCallbackAdapter;
import com.briretec.scan.widget.view.APTextureView;
import com.alipay.mobile.bqcscanservice.BQCScanError;

class CameraCallback extends ScanCallbackAdapter {

    final BaseScanActivity activity;

    CameraCallback(BaseScanActivity activity) {
        this.activity = activity;
    }

    @WorkerThread
    @Override
    public void onParametersSetted(long pre) {
        // Only an APTextureView preview is wired here, and the camera is opened after the preview
        // is set.
        if (activity.textureView instanceof APTextureView) {
            activity.scanEngine.setPreview(activity.textureView);
            activity.cameraFunction.openCamera(activity.hostActivity);
        }
    }

    @MainThread
    @Override
    public void onSurfaceAvaliable() {
        // Before the page reaches RESUMED the surface is not passed on, so scanning starts only
        // once the page is shown.
        if (activity.refreshLoginState() == Lifecycle.State.RESUMED) {//进入页面后允许扫码
            activity.cameraFunction.onSurfaceAvailable();
        }
    }

    @Override
    public void onPreviewFrameShow() {
        if (activity.scanViewController != null) {
            activity.scanViewController.startRayAsync();
        }
        Rect region = activity.scanViewController.computeRayRegion(activity.scanEngine.getScanService().getCamera(), activity.textureView);
        // When no region can be computed, the engine keeps its current scan and focus areas.
        if (region != null) {
            activity.scanEngine.getScanService().setScanRegion(region);
            activity.scanEngine.getScanService().setFocusArea(activity.scanViewController.computeFocusRegion(activity.scanEngine.getScanService().getCamera(), activity.textureView));
        }
    }

    @Override
    public void onError(BQCScanError error) {
        // A finishing page skips error handling.
        if (activity.isFinishing()) {
            return;
        }

        activity.runOnUiThread(new CameraErrorTask(this, error));
    }
}
