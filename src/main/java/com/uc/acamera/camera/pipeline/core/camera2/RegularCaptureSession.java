/*
 * Passes calls through to a standard camera2 capture session, using setRepeatingRequest for
 * repeating preview.
 */
package com.uc.acamera.camera.pipeline.core.camera2;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;

public class RegularCaptureSession extends CaptureSessionWrapper {

    private CameraCaptureSession session;

    @Override
    public void setSession(CameraCaptureSession session) {
        // Accepts any CameraCaptureSession, because no cast is made.
        this.session = session;
    }

    @Override
    public int capture(CaptureRequest request, CameraCaptureSession.CaptureCallback listener, Handler handler) throws CameraAccessException {
        if (session != null) {
            return session.capture(request, listener, handler);
        }
        // Returns 0 without submitting when setSession has not run yet.
        return 0;
    }

    @Override
    public int setRepeating(CaptureRequest request, CameraCaptureSession.CaptureCallback listener, Handler handler) throws CameraAccessException {
        if (session != null) {
            return session.setRepeatingRequest(request, listener, handler);
        }
        return 0;
    }

    @Override
    public void stopRepeating() throws CameraAccessException {
        // No null check here: before setSession this throws NullPointerException, as does
        // abortCaptures.
        session.stopRepeating();
    }

    @Override
    public void abortCaptures() throws CameraAccessException {
        session.abortCaptures();
    }

    @Override
    public void close() {
        // Close tolerates a missing session, unlike stopRepeating and abortCaptures.
        if (session != null) {
            session.close();
        }
    }
}
