/*
 * Turns three-axis sensor readings into a shake count. Samples at least 50 ms apart are compared
 * with the previous sample, and a large enough change records a timestamp. Timestamps older than
 * the window are dropped, and reaching the configured count clears them, vibrates and shows the
 * feedback screen. Every threshold and flag is read from ShakeTrigger's package-level statics on
 * each event.
 */
package com.tmall.wireless.screenshotfeedback.trigger.shake;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.tmall.wireless.screenshotfeedback.ScreenshotFeedback;

import java.util.ArrayList;

final class ShakeListener implements SensorEventListener {
    private int minIntervalMs = 50;
    private float lastX;
    private float lastY;
    private float lastZ;
    private long lastSampleTime;
    private ArrayList<Long> shakeTimestamps = new ArrayList<Long>();

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (ShakeTrigger.enabled) {
            return;
        }
        if (!ShakeTrigger.isActive()) {
            return;
        }

        if (event == null || event.values == null || event.values.length < 3) {
            return;
        }

        long now = System.currentTimeMillis();
        // The rate limit uses wall-clock time; a skipped sample doesn't update the last values, so
        // the next delta spans the gap.
        if (now - lastSampleTime < minIntervalMs) {
            return;
        }
        lastSampleTime = now;

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        float dx = x - lastX;
        float dy = y - lastY;
        float dz = z - lastZ;

        // The last values start at zero, so the first sample's delta is the raw reading.
        lastX = x;
        lastY = y;
        lastZ = z;

        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
        // The divisor is the fixed 50 ms, not the real elapsed time, so this is the delta length
        // times 200: a delta of (10,10,5) has length 15 and gives 3000, which meets the default
        // threshold.
        double acceleration = distance / minIntervalMs * 10000;

        if (acceleration >= ShakeTrigger.accelerationThreshold) {
            shakeTimestamps.add(now);
        }

        // Stale timestamps are collected first and removed afterwards, because removing them
        // inside the for-each loop would throw.
        ArrayList<Long> tl = new ArrayList<Long>();
        for (long t : shakeTimestamps) {
            if (now - t > ShakeTrigger.windowMillis) {
                tl.add(t);
            }
        }
        shakeTimestamps.removeAll(tl);

        if (shakeTimestamps.size() >= ShakeTrigger.shakeCount) {
            // Clearing here means the next trigger needs a full new set of shakes inside the
            // window.
            shakeTimestamps.clear();
            ShakeTrigger.vibrator.vibrate(200);

            // Falls back to the feedback instance's activity and caches it in ShakeTrigger; if
            // both are null, nothing is shown, although the vibration has already happened.
            if (ShakeTrigger.activity == null) {
                ShakeTrigger.activity = ScreenshotFeedback.getInstance().getActivity();
            }
            if (ShakeTrigger.activity != null) {
                ScreenshotFeedback.getInstance().show(ShakeTrigger.activity);
            }
        }
    }
}
