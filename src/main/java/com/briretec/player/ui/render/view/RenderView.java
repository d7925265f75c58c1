package com.briretec.player.ui.render.view;

import android.view.Surface;
import android.view.View;

import com.briretec.player.util.MeasureHelper;

/**
 * A view that a player draws into: it hands out its surface and sizes itself to the video.
 */
public interface RenderView {

    interface SurfaceListener {
        void onSurfaceAvailable(Surface surface, int width, int height);

        void onSurfaceSizeChanged(Surface surface, int width, int height);

        boolean onSurfaceDestroyed(Surface surface);
    }

    View getView();

    void setSurfaceListener(SurfaceListener listener);

    /**
     * Where the view reads the size, aspect and show type of the video when it measures itself.
     */
    void setVideoInfoSource(MeasureHelper.VideoInfoSource source);

    void setVideoRotation(int rotation);
}
