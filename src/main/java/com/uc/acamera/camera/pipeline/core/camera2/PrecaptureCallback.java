/*
 * Starts an auto-exposure precapture sequence on the controller's session and uses itself as the
 * capture listener for that request.
 */
package com.uc.acamera.camera.pipeline.core.camera2;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.util.Log;

import com.uc.acamera.camera.pipeline.AErrorState;

class PrecaptureCallback extends Camera2Controller.AeAfCaptureCallback {

    final Camera2Controller controller;

    PrecaptureCallback(Camera2Controller controller) {
        this.controller = controller;
    }

    @Override
    public void onReady() {
        controller.requestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_START);
        // State 3 is recorded before submitting, as this same object receives the results of the
        // capture.
        setState(3);

        try {
            controller.session.capture(controller.requestBuilder.build(),
                    this, null);
            // The trigger goes back to IDLE right after submission so later requests built from
            // the shared builder do not restart precapture; this reset is skipped when capture
            // throws.
            controller.requestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                    CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
        } catch (CameraAccessException e) {
            String errorMsg = "Failed to run precapture sequence : " + Log.getStackTraceString(e);
            AErrorState errorState = new AErrorState(AErrorState.ErrorCode.CAMERA_PREPICTURE_ERROR, errorMsg);
            controller.notifyError(errorState);
            Log.e("ACamera_Camera2", "", e);
        }
    }
}
