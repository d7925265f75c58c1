/*
 * Checked exception without message or cause; Camera1Pipeline maps it to CAMERA_NOT_SUPPORT.
 */
package com.uc.acamera.camera.pipeline.core.camera1;

public class CameraNotSupportException extends Exception {
    public CameraNotSupportException() {
        super();
    }
}
