/*
 * Checked exception without message or cause; Camera1Pipeline maps it to CAMERA_DISABLED.
 */
package com.uc.acamera.camera.pipeline.core.camera1;

public class CameraDisabledException extends Exception {
    public CameraDisabledException() {
        super();
    }
}
