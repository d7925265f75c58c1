/*
 * Stores the renderer's EGL context for later recorders, then starts the 720x1280 preview on the
 * new texture, since the controller could not start it before the texture existed.
 */
package com.briretec.video.business.record.controller;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;

import com.uc.acamera.view.ACameraRendererView;

class CameraListener implements ACameraRendererView.CameraRenderListener {
    final ALHCameraController owner;

    CameraListener(ALHCameraController owner) {
        this.owner = owner;
    }

    @Override
    public void onSurfaceTextureReady(SurfaceTexture surfaceTexture, EGLContext context) {
        owner.eglContext = context;
        if (owner.cameraView != null) {
            owner.beauty.startPreview(surfaceTexture, 720, 1280);
        }
    }
}
