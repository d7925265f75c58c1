/*
 * Result callback used by CameraSession.startPreview. It records the torch state when the result
 * carries no error, then wakes every thread waiting on the session's frameLock, which releases
 * startPreview.
 */
package com.briretec.video.business.record.controller;

import com.uc.acamera.camera.pipeline.CaptureFlags;
import com.uc.acamera.camera.pipeline.CaptureResult2;
import com.uc.acamera.camera.pipeline.PipelineCallback;

class SurfaceDrawWaitCallback extends PipelineCallback {

    final CameraSession session;

    SurfaceDrawWaitCallback( CameraSession session ) {
        super();
        this.session = session;
    }

    @Override
    public void onResult( CaptureResult2 result ) {
        if( session.isCameraOk( result ) ) {
            CaptureFlags flags = result.getFlags();
            session.updateTorchState( flags );
        }

        // The notification also happens on an error result, so a failed request still releases the
        // waiting startPreview call.
        synchronized( session.frameLock ) {
            session.frameLock.notifyAll();
        }
    }
}
