// Stand-in for the camera library's Camera1 device holder. The camera is a device: this plain
// holder keeps the configuration, the output surface and the open/preview state, and drives no
// hardware.
package com.uc.acamera.camera.pipeline.core.camera1;

import android.view.Surface;

public class CameraHolder {

    public enum State {
        INIT,
        OPENED,
        PREVIEW
    }

    /** A task run for its owner (see CameraTask); whoever waits on it is woken by notifyDone. */
    interface Owner {
        void execute(int value);
    }

    static class HolderTask {
        final Owner owner;
        private boolean done;

        HolderTask(Owner owner) {
            this.owner = owner;
        }

        synchronized void notifyDone() {
            done = true;
            notifyAll();
        }
    }

    private static final CameraHolder INSTANCE = new CameraHolder();

    private CameraConfiguration configuration;
    private Surface surface;
    private State state = State.INIT;

    public static CameraHolder getInstance() {
        return INSTANCE;
    }

    public synchronized void setConfiguration(CameraConfiguration configuration) {
        this.configuration = configuration;
    }

    public synchronized void setSurface(Surface surface) {
        this.surface = surface;
    }

    public synchronized State getState() {
        return state;
    }

    public synchronized void openCamera() throws CameraHardwareException, CameraNotSupportException {
        if (configuration == null) {
            throw new CameraNotSupportException();
        }
        if (state == State.INIT) {
            state = State.OPENED;
        }
    }

    public synchronized void startPreview() {
        if (state == State.OPENED && surface != null) {
            state = State.PREVIEW;
        }
    }

    public synchronized void stopPreview() {
        if (state == State.PREVIEW) {
            state = State.OPENED;
        }
    }

    public synchronized void releaseCamera() {
        state = State.INIT;
    }

    /** Reopens the camera with the current configuration, keeping the preview if it ran. */
    public synchronized void resetCamera() {
        boolean previewing = state == State.PREVIEW;
        releaseCamera();
        try {
            openCamera();
        } catch (CameraHardwareException | CameraNotSupportException e) {
            return;
        }
        if (previewing) {
            startPreview();
        }
    }

    public synchronized boolean isReady() {
        return state != State.INIT;
    }
}
