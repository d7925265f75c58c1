/*
 * Result callback attached by CameraSession.setTorch. On an error-free result it copies the result
 * flags into the session's torch state, so the next setTorch call inverts that value.
 */
package com.briretec.video.business.record.controller;

import com.uc.acamera.camera.pipeline.CaptureFlags;
import com.uc.acamera.camera.pipeline.CaptureResult2;
import com.uc.acamera.camera.pipeline.PipelineCallback;

class ToggleCallback extends PipelineCallback {

    final CameraSession session;

    ToggleCallback( CameraSession session ) {
        super();
        this.session = session;
    }

    @Override
    public void onResult( CaptureResult2 result ) {
        if( session.isCameraOk( result ) ) {
            CaptureFlags flags = result.getFlags();
            session.updateTorchState( flags );
        }
    }
}
