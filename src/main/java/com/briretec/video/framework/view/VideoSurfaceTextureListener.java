/*
 * Connects the video view's TextureView to its media player. When the texture becomes available,
 * it wraps it in a Surface stored on the view, hands that surface to the player and starts async
 * preparation. Preparation therefore begins only once there is somewhere to render.
 */
package com.briretec.video.framework.view;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

/**
 * texture状态的监听
 */
class VideoSurfaceTextureListener implements TextureView.SurfaceTextureListener {
    final ALHVideoView view;

    VideoSurfaceTextureListener(ALHVideoView view) {
        this.view = view;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The Surface is kept on the view so that the view, not this listener, owns it.
        view.surface = new Surface(surface);

        try {
            view.mediaPlayer.setSurface(view.surface);
            view.mediaPlayer.setScreenOnWhilePlaying(true);
            // prepareAsync returns at once, and the player reports readiness later through its
            // prepared listener.
            view.mediaPlayer.prepareAsync();
        } catch (Exception ex) {
            // Failures while setting up the player, such as a player in the wrong state, are
            // printed and not rethrown.
            ex.printStackTrace();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself when it is
        // destroyed.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
