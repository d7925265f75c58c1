/*
 * Checked exception without message or cause; Camera1Pipeline maps it to CAMERA_NO_CAMERA.
 */
package com.uc.acamera.camera.pipeline.core.camera1;

public class NoCameraException extends Exception {
    public NoCameraException() {
        super();
    }
}
