/*
 * Starts scanning once the preview surface exists. A non-null holder makes it detach itself so it
 * fires only once, hand the texture view to the scan engine, then mark scanning as running.
 */
package com.briretec.scan;

import android.view.SurfaceHolder;

import com.briretec.scan.callback.SurfaceCallbackAdapter;

class PreviewSurfaceCallback extends SurfaceCallbackAdapter {
    final BaseScanActivity activity;

    PreviewSurfaceCallback(BaseScanActivity baseScanActivity) {
        this.activity = baseScanActivity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (holder != null) {
            holder.removeCallback(this);
            activity.scanEngine.setPreview(activity.textureView);
            activity.setScanRunning(true);
        }
    }
}
