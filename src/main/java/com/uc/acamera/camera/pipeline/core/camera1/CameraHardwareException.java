/*
 * Checked exception wrapping a cause; Camera1Pipeline maps it to CAMERA_OPEN_ERROR.
 */
package com.uc.acamera.camera.pipeline.core.camera1;

public class CameraHardwareException extends Exception {

    public CameraHardwareException(Throwable e) {
        super(e);
    }
}
