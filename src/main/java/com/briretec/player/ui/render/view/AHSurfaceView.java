/*
 * Forwards the SurfaceHolder's create, change and destroy callbacks to the surface listener, and
 * sizes itself through a MeasureHelper built from the video info source. Rotation is used only in
 * measuring; the view itself is not turned. Until a video info source is set, it measures as a
 * plain SurfaceView.
 */
package com.briretec.player.ui.render.view;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.briretec.player.util.MeasureHelper;

/**
 * Render view on a {@link SurfaceView}.
 */
public class AHSurfaceView extends SurfaceView implements RenderView, SurfaceHolder.Callback {

    private MeasureHelper measureHelper;
    private SurfaceListener surfaceListener;
    private int rotation;

    public AHSurfaceView(Context context) {
        super(context);
        // Registered in the constructor so the first surfaceCreated is not missed.
        getHolder().addCallback(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setSurfaceListener(SurfaceListener listener) {
        surfaceListener = listener;
    }

    @Override
    public void setVideoInfoSource(MeasureHelper.VideoInfoSource source) {
        measureHelper = new MeasureHelper(this, source);
    }

    @Override
    public void setVideoRotation(int rotation) {
        this.rotation = rotation;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (measureHelper == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The helper works out the size from the specs, the video info and the stored rotation.
        measureHelper.onVideoSizeChanged(widthMeasureSpec, heightMeasureSpec, rotation);
        setMeasuredDimension(measureHelper.getMeasuredWidth(), measureHelper.getMeasuredHeight());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (surfaceListener != null) {
            // Reports the view's current width and height; the surface's own size comes with
            // surfaceChanged.
            surfaceListener.onSurfaceAvailable(holder.getSurface(), getWidth(), getHeight());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (surfaceListener != null) {
            surfaceListener.onSurfaceSizeChanged(holder.getSurface(), width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (surfaceListener != null) {
            // The listener's answer is not used here; this code never releases a SurfaceView's
            // surface.
            surfaceListener.onSurfaceDestroyed(holder.getSurface());
        }
    }
}
