/*
 * Sits between a RenderView and its host: it sets itself as the view's video info source, passes
 * the host's video size and aspect queries through, and stores the surface size the host reports.
 * setRatioType overrides the host's show type for this view only and requests a layout, so the
 * next measure uses the new type.
 */
package com.briretec.player.ui.render;

import android.view.View;

import com.briretec.player.ui.render.view.RenderView;
import com.briretec.player.util.MeasureHelper;

/**
 * The render view of a {@link TextureRenderView}, with the aspect type chosen for it; the view
 * measures itself from the host's video info.
 */
public class RenderProxy implements MeasureHelper.VideoInfoSource {

    private final RenderView renderView;
    private final MeasureHelper.VideoInfoSource host;
    /**
     * Null until setRatioType is called; while null, the host's show type is used.
     */
    private Integer ratioType;
    private int surfaceWidth;
    private int surfaceHeight;

    RenderProxy(RenderView renderView, MeasureHelper.VideoInfoSource host) {
        this.renderView = renderView;
        this.host = host;
        // From here on the view measures itself through this proxy.
        renderView.setVideoInfoSource(this);
    }

    public View getRenderView() {
        return renderView.getView();
    }

    public int getSurfaceWidth() {
        return surfaceWidth;
    }

    public int getSurfaceHeight() {
        return surfaceHeight;
    }

    void setSurfaceSize(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    public void setRotation(int rotation) {
        renderView.setVideoRotation(rotation);
    }

    public void setRatioType(int type) {
        ratioType = type;
        requestLayout();
    }

    public void requestLayout() {
        renderView.getView().requestLayout();
    }

    /**
     * Playing has started: the view is shown and laid out for the video.
     */
    public void onPlayStarted() {
        renderView.getView().setVisibility(View.VISIBLE);
        requestLayout();
    }

    @Override
    public int getCurrentVideoWidth() {
        return host.getCurrentVideoWidth();
    }

    @Override
    public int getCurrentVideoHeight() {
        return host.getCurrentVideoHeight();
    }

    @Override
    public int getVideoSarNum() {
        return host.getVideoSarNum();
    }

    @Override
    public int getVideoSarDen() {
        return host.getVideoSarDen();
    }

    @Override
    public int getShowType() {
        // For example, after setRatioType(3) this returns 3 whatever the host's show type is.
        return ratioType != null ? ratioType : host.getShowType();
    }
}
