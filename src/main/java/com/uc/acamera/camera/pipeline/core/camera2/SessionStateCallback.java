/*
 * Reacts to camera2 capture session configuration. Once configured, it stores the session in the
 * controller's wrapper, applies focus and flash settings to the shared request builder, and starts
 * the repeating request with the controller's capture callback. Configuration and start failures
 * are reported to the controller as AErrorState values.
 */
package com.uc.acamera.camera.pipeline.core.camera2;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.util.Log;

import com.uc.acamera.camera.pipeline.AErrorState;

class SessionStateCallback extends CameraCaptureSession.StateCallback {

    final Camera2Controller controller;

    SessionStateCallback(Camera2Controller controller) {
        this.controller = controller;
    }

    @Override
    public void onConfigured(CameraCaptureSession session) {
        // DeviceStateCallback nulls cameraDevice on disconnect or error, so a session configured
        // after that is ignored and never started.
        if (controller.cameraDevice == null) {
            return;
        }
        controller.session.setSession(session);
        // Focus and flash are written into requestBuilder before build, so the repeating request
        // carries them.
        controller.applyAfMode();
        controller.applyFlashMode(controller.captureMode);

        try {
            controller.session.setRepeating(controller.requestBuilder.build(), controller.captureCallback,null);
        } catch (CameraAccessException e) {
            String errorMsg = "Failed to start camera preview because it couldn't access camera : \n"
                    + Log.getStackTraceString(e);
            AErrorState errorState = new AErrorState(AErrorState.ErrorCode.CAMERA_SESSION_CONFIGURE_NO_ACCESS, errorMsg);
            controller.notifyError(errorState);
        } catch (IllegalStateException e) {
            String errorMsg = "Failed to start camera preview : \n" + Log.getStackTraceString(e);
            AErrorState errorState = new AErrorState(AErrorState.ErrorCode.CAMERA_SESSION_CONFIGURE_ILLEGAL, errorMsg);
            controller.notifyError(errorState);
        }
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession session) {
        String errorMsg = "Failed to configure capture session";
        AErrorState errorState = new AErrorState(AErrorState.ErrorCode.CAMERA_SESSION_CONFIGURE_CALLBACK_FAILED, errorMsg);
        controller.notifyError(errorState);
    }

    @Override
    public void onClosed(CameraCaptureSession session) {
        if (controller.session != null && controller.session.equals(session)) {
            controller.session = null;
        }
    }
}
