/*
 * Result callback attached by CameraSession.switchCamera after parameter 1 is reset. On an
 * error-free result it copies the result flags into the session's torch state; on an error it does
 * nothing.
 */
package com.briretec.video.business.record.controller;

import com.uc.acamera.camera.pipeline.CaptureFlags;
import com.uc.acamera.camera.pipeline.CaptureResult2;
import com.uc.acamera.camera.pipeline.PipelineCallback;

class ModeChangeCallback extends PipelineCallback {

    final CameraSession session;

    ModeChangeCallback( CameraSession session ) {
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
