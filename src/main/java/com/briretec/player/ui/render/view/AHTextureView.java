/*
 * Wraps each SurfaceTexture in a Surface and forwards its availability, size changes and
 * destruction to the surface listener. Unlike the SurfaceView variant, setVideoRotation both turns
 * the view and passes the rotation into MeasureHelper. On destruction it releases its Surface
 * wrapper whatever the listener answers. It returns the listener's answer, or true with no
 * listener, as whether the texture may be released.
 */
package com.briretec.player.ui.render.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.briretec.player.util.MeasureHelper;

/**
 * Render view on a {@link TextureView}.
 */
public class AHTextureView extends TextureView implements RenderView, TextureView.SurfaceTextureListener {

    private MeasureHelper measureHelper;
    private SurfaceListener surfaceListener;
    /**
     * A wrapper over the current texture; null from destruction until the next texture becomes
     * available.
     */
    private Surface surface;
    private int rotation;

    public AHTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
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
        // Turns the view itself, and measuring also accounts for the same angle.
        setRotation(rotation);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (measureHelper == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        measureHelper.onVideoSizeChanged(widthMeasureSpec, heightMeasureSpec, rotation);
        setMeasuredDimension(measureHelper.getMeasuredWidth(), measureHelper.getMeasuredHeight());
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // A new wrapper for each texture, so a listener never gets one whose texture is gone.
        surface = new Surface(texture);
        if (surfaceListener != null) {
            surfaceListener.onSurfaceAvailable(surface, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        if (surfaceListener != null) {
            surfaceListener.onSurfaceSizeChanged(surface, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // For example, TextureRenderView answers true, so the texture is released once this
        // returns.
        boolean release = surfaceListener == null || surfaceListener.onSurfaceDestroyed(surface);
        if (surface != null) {
            // The wrapper is released in every case; whether the texture goes too depends on the
            // returned value.
            surface.release();
            surface = null;
        }
        return release;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
