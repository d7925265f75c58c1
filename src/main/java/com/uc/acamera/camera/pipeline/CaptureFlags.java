/*
 * Read-only snapshot of four volatile capture flags. The copy constructor takes them from another
 * instance, and a null source leaves all four false.
 */
package com.uc.acamera.camera.pipeline;

public class CaptureFlags {

    protected volatile boolean enabled;
    protected volatile boolean locked;
    protected volatile boolean finished;
    protected volatile boolean cancelled;

    protected CaptureFlags(CaptureFlags element) {
        if(element != null) {
            enabled = element.isEnabled();
            locked = element.locked;
            finished = element.finished;
            cancelled = element.cancelled;
        }
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
