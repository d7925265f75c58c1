/*
 * Writable form of CaptureFlags that CameraModule holds and updates. The setters write volatile
 * fields, so a value set on one thread is visible to another reading through the getters.
 */
package com.uc.acamera.camera.pipeline;

public final class MutableCaptureFlags extends CaptureFlags {

    protected MutableCaptureFlags(CaptureFlags element) {
        super(element);
    }

    // Camera state the pipelines report (flash goes into finished, read as the torch state).
    private volatile boolean opened, ready, previewing, frontFacing, autoFocus;

    /**
     * CaptureFlags copies only enabled, locked, finished and cancelled, so opened, ready,
     * previewing, frontFacing and autoFocus are not carried into a result snapshot.
     */
    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setPreviewing(boolean previewing) {
        this.previewing = previewing;
    }

    public void setFrontFacing(boolean frontFacing) {
        this.frontFacing = frontFacing;
    }

    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }
}
