/*
 * Abstract facade over a camera2 capture session, letting the controller drive regular and
 * constrained high-speed sessions through the same calls. setSession supplies the underlying
 * session. Both implementations here return 0 from capture and setRepeating while no session is
 * set, but their stopRepeating and abortCaptures need one.
 */
package com.uc.acamera.camera.pipeline.core.camera2;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;

public abstract class CaptureSessionWrapper {
    public abstract void setSession(CameraCaptureSession session);
    public abstract int capture(CaptureRequest request, CameraCaptureSession.CaptureCallback listener, Handler handler) throws CameraAccessException;
    public abstract int setRepeating(CaptureRequest request, CameraCaptureSession.CaptureCallback listener, Handler handler) throws CameraAccessException;
    public abstract void stopRepeating() throws CameraAccessException;
    public abstract void abortCaptures() throws CameraAccessException;
    public abstract void close();
}
