/*
 * Relays camera2 device lifecycle events into a Camera2Controller by writing its fields directly.
 * Opening stores the device and starts preview, and closing clears the opened flag. Disconnection
 * or an error nulls the stored device, and an error is first reported as CAMERA_CALLBACK_ERROR.
 */
package com.uc.acamera.camera.pipeline.core.camera2;

import android.hardware.camera2.CameraDevice;

import com.uc.acamera.camera.pipeline.AErrorState;

class DeviceStateCallback extends CameraDevice.StateCallback {

    final Camera2Controller controller;

    DeviceStateCallback(Camera2Controller controller) {
        this.controller = controller;
    }

    @Override
    public void onOpened(CameraDevice camera) {
        controller.cameraDevice = camera;
        controller.startPreview();
    }

    @Override
    public void onClosed(CameraDevice camera) {
        controller.flags.setOpened(false);
        // The pipeline is stopped on close only when the request asked to close the camera (key 1).
        if (controller.pipeline.getParameters().containsKey(1)) {
            controller.stopPipeline();
        }
    }

    @Override
    public void onDisconnected(CameraDevice camera) {
        controller.cameraDevice = null;
    }

    @Override
    public void onError(CameraDevice camera, int error) {
        // The message holds the camera id and the numeric error code, for example "onError: 0 (4)"
        // followed by a newline.
        String errorMsg = "onError: " + camera.getId() +
                " (" + error + ")" + " \n";
        AErrorState errorState = new AErrorState(AErrorState.ErrorCode.CAMERA_CALLBACK_ERROR, errorMsg);
        controller.notifyError(errorState);
        controller.cameraDevice = null;
    }
}
