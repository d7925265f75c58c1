/*
 * One delayed step of the zoom animation. Steps 0 to 9 send (value/10, truncated) times (step+1),
 * and step 10 clears running. Example: value 63 sends 6, 12, up to 60, not 63.
 */
package com.briretec.scan.widget.control;

class ZoomStepTask implements Runnable {
    final ZoomStepper stepper;
    final int step;
    final int value;

    ZoomStepTask(ZoomStepper stepper, int step, int value) {
        this.stepper = stepper;
        this.step = step;
        this.value = value;
    }

    @Override
    public void run() {
        if (step < 10) {
            stepper.step((int) (value / 10.0f) * (step + 1), step, value);
        } else
            stepper.running = false;
    }
}
