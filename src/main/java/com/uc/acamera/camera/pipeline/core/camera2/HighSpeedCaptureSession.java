/*
 * Adapts a constrained high-speed camera2 session to the wrapper interface used by the controller.
 */
package com.uc.acamera.camera.pipeline.core.camera2;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraConstrainedHighSpeedCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;

import java.util.List;

public class HighSpeedCaptureSession extends CaptureSessionWrapper {

    private CameraConstrainedHighSpeedCaptureSession session;

    @Override
    public void setSession(CameraCaptureSession session) {
        // The cast throws ClassCastException if a regular session is passed, so this wrapper must
        // only receive constrained high-speed sessions.
        this.session = (CameraConstrainedHighSpeedCaptureSession) session;
    }

    @Override
    public int capture(CaptureRequest request, CameraCaptureSession.CaptureCallback listener, Handler handler) throws CameraAccessException {
        if (session != null) {
            return session.capture(request, listener, handler);
        }
        // With no session yet, nothing is submitted and 0 is returned in place of a sequence id.
        return 0;
    }

    @Override
    public int setRepeating(CaptureRequest request, CameraCaptureSession.CaptureCallback listener, Handler handler) throws CameraAccessException {
        if (session != null) {
            // Constrained high-speed sessions accept only request lists built by
            // createHighSpeedRequestList, so the single request is expanded and submitted as a
            // repeating burst.
            List<CaptureRequest> burstList = session.createHighSpeedRequestList(request);
            return session.setRepeatingBurst(burstList, listener, handler);
        }
        return 0;
    }

    @Override
    public void stopRepeating() throws CameraAccessException {
        // Unlike capture there is no null check here, so calling this before setSession throws
        // NullPointerException.
        session.stopRepeating();
    }

    @Override
    public void abortCaptures() throws CameraAccessException {
        session.abortCaptures();
    }

    @Override
    public void close() {
        if (session != null) {
            session.close();
        }
    }
}
