/*
 * Concrete no-op SurfaceHolder.Callback. PreviewSurfaceCallback extends it and overrides only
 * surfaceCreated, so surface changes and destruction are ignored.
 */
package com.briretec.scan.callback;

import android.view.SurfaceHolder;

public class SurfaceCallbackAdapter implements SurfaceHolder.Callback {
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
