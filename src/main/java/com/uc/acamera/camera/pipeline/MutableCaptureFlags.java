package com.uc.acamera.camera.pipeline;

/**
 * Holds the owner's changeable flags. Receivers get a CaptureFlags copy, which has no setters and
 * stays fixed.
 */
public final class MutableCaptureFlags extends CaptureFlags {

    protected MutableCaptureFlags(CaptureFlags element) {
        super(element);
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
