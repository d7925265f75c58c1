// Stand-in for the camera library's frame listener of ACameraRendererView: each new camera frame
// asks the view (rendering on request) to draw once.
package com.uc.acamera.view;

import android.graphics.SurfaceTexture;

class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {
    final ACameraRendererView rendererView;

    FrameAvailableListener(ACameraRendererView rendererView) {
        this.rendererView = rendererView;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        rendererView.requestRender();
    }
}
