package com.briretec.player.ui.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.briretec.DefaultRenderViewFactory;
import com.briretec.player.core.Player;
import com.briretec.player.ui.render.view.RenderView;
import com.briretec.player.util.MeasureHelper;

/**
 * A layout that holds the render view a player draws into (in {@link #surfaceContainer}, else in
 * itself) and follows the life of its surface.
 */
public abstract class TextureRenderView extends FrameLayout implements MeasureHelper.VideoInfoSource, RenderView.SurfaceListener {

    protected Surface surface;
    protected RenderProxy surfaceHelper;
    protected ViewGroup surfaceContainer;
    protected Bitmap coverBitmap;
    protected int videoRotation;

    public TextureRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Builds the content of the view; runs in the constructor.
     */
    protected void init(Context context) {
    }

    /**
     * Puts a new render view in place of the old one.
     */
    protected void addRenderView() {
        removeRenderView();
        RenderView renderView = DefaultRenderViewFactory.getInstance().createRenderView(getContext());
        renderView.setSurfaceListener(this);
        surfaceHelper = new RenderProxy(renderView, this);
        renderView.setVideoRotation(videoRotation);
        ViewGroup container = surfaceContainer != null ? surfaceContainer : this;
        container.addView(renderView.getView(), 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    protected void removeRenderView() {
        if (surfaceHelper != null) {
            ViewGroup parent = (ViewGroup) surfaceHelper.getRenderView().getParent();
            if (parent != null) {
                parent.removeView(surfaceHelper.getRenderView());
            }
            surfaceHelper = null;
        }
    }

    public RenderProxy getRenderProxy() {
        return surfaceHelper;
    }

    @Override
    public void onSurfaceAvailable(Surface surface, int width, int height) {
        if (surfaceHelper != null) {
            surfaceHelper.setSurfaceSize(width, height);
        }
        attachSurface(surface);
        drawCoverFrame();
    }

    @Override
    public void onSurfaceSizeChanged(Surface surface, int width, int height) {
        if (surfaceHelper != null) {
            surfaceHelper.setSurfaceSize(width, height);
        }
    }

    /**
     * @return whether the surface may be released now
     */
    @Override
    public boolean onSurfaceDestroyed(Surface surface) {
        detachSurface(surface);
        recycleCoverFrame();
        return true;
    }

    /**
     * Hands the new surface to the player.
     */
    protected abstract void attachSurface(Surface surface);

    protected abstract void detachSurface(Surface surface);

    /**
     * Draws the paused frame on the new surface.
     */
    protected void drawCoverFrame() {
    }

    protected void recycleCoverFrame() {
    }

    public abstract boolean isFullScreen();

    /**
     * Hands the player over to its next view; this view stops driving it.
     */
    public abstract Player unbindMediaPlayer();
}
