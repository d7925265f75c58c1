/*
 * Implements PlayerEngine by choosing which view a player renders into. createRenderView reads the
 * mode through getRenderMode and builds an AHTextureView when the mode is 0, otherwise an
 * AHSurfaceView, logging the choice. Callers share one instance obtained from getInstance.
 */
package com.briretec;

import android.content.Context;

import com.briretec.player.api.PlayerEngine;
import com.briretec.player.ui.render.view.AHSurfaceView;
import com.briretec.player.ui.render.view.AHTextureView;
import com.briretec.player.ui.render.view.RenderView;
import com.briretec.player.util.PlayerLog;

public class DefaultRenderViewFactory implements PlayerEngine {
    /**
     * 0 : texture view
     * otherwise : surface view
     */
    private int useSurfaceView = 0;
    private static DefaultRenderViewFactory sInstance;

    private DefaultRenderViewFactory() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static DefaultRenderViewFactory getInstance() {
        if (sInstance == null) {
            sInstance = new DefaultRenderViewFactory();
        }
        return sInstance;
    }

    @Override
    public RenderView createRenderView(Context context) {
        RenderView renderView;
        // Any nonzero mode, not just 1, selects the surface view.
        if (getRenderMode() == 0) {
            PlayerLog.logInfo("DefaultRenderViewFactory", "use texture view.");
            renderView = new AHTextureView(context);
        } else {
            PlayerLog.logInfo("DefaultRenderViewFactory", "use surface view.");
            renderView = new AHSurfaceView(context);
        }
        return renderView;
    }

    public int getRenderMode() {
        return useSurfaceView;
    }
}
