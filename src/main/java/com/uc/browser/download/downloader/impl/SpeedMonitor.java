/*
 * Estimates download speed from the byte counts passed to onBytesReceived. Bytes collect in an
 * open window, which becomes a sample once at least 1000 ms have passed. Each sample goes into a
 * ring buffer and into two running sums; each sum subtracts an older sample taken from the buffer
 * at its own distance. currentSpeed is the larger of the two sums' rates. Each call also pushes a
 * 3000 ms deadline forward; SpeedTimeoutTask resets the speed to 0 and notifies the listener once
 * that deadline passes without bytes. Nothing is counted while no listener is set.
 */
package com.uc.browser.download.downloader.impl;

import android.os.SystemClock;

import com.uc.browser.download.downloader.impl.util.TaskScheduler;

public class SpeedMonitor implements SpeedReporter {

    /**
     * A running total of duration and bytes. A sample with negated values takes an earlier sample
     * back out.
     */
    private static class SpeedWindow {
        private long time = 0;
        private long bytes = 0;

        private void addSample(long duration, long byteCount) {
            time += duration;
            bytes += byteCount;
        }

        /**
         * Bytes per second: 5000 bytes over 2500 ms gives 2000. If no time has been recorded, it
         * returns 0.
         */
        private long getSpeed() {
            if (time > 0) {

                return (long) (bytes / (time / 1000f));
            }
            return 0;
        }
    }

    /**
     * Keeps the most recent samples in fixed arrays. head is the next slot to write, and count
     * stops growing at capacity.
     */
    private static class SampleRingBuffer {

        private final int capacity;

        private final long[] durations;

        private final long[] byteCounts;

        private int head = 0;

        private int count = 0;

        SampleRingBuffer(int maxSamples) {
            // One slot more than requested: 7 gives 8 slots.
            capacity = maxSamples + 1;
            durations = new long[capacity];
            byteCounts = new long[capacity];
        }

        // Slot written `back` additions ago, or -1 if not enough samples are stored.
        private int getSampleAt(int back) {
            if (back >= count) {
                return -1;
            }
            // Example: with 8 slots and head 2, back 3 gives slot (2 + 8 - 3) % 8 = 7.
            return (head + capacity - back) % capacity;
        }

        public void add(long duration, long byteCount) {
            durations[head] = duration;
            byteCounts[head] = byteCount;
            head = (head + 1) % capacity;
            // Once the buffer is full, each add overwrites the oldest slot and count stays at
            // capacity.
            if (count < capacity) {
                count++;
            }
        }
    }

    SpeedReporter.Listener listener;

    private SampleRingBuffer sampleWindow = new SampleRingBuffer(7);
    private SpeedWindow shortWindow = new SpeedWindow();
    private SpeedWindow longWindow = new SpeedWindow();

    /**
     * 0 means onBytesReceived has not been called with a listener set yet.
     */
    private long windowStartTime;
    private long windowBytes;

    private long receivedBytes;
    private long startTime;

    private int averageSpeed;
    private int currentSpeed;

    /**
     * 0 means no timeout task is pending; scheduleTimeout and cancelTimeout keep it that way.
     */
    long timeoutAt = 0;

    Runnable timeoutTask = new SpeedTimeoutTask(this);

    @Override
    public void setListener(SpeedReporter.Listener l) {
        listener = l;
    }

    @Override
    public int getCurrentSpeed() {
        return currentSpeed;
    }

    @Override
    public void onBytesReceived(int receivedCount) {
        if (listener == null) {
            return;
        }

        receivedBytes += receivedCount;
        windowBytes += receivedCount;

        // The first call only records the start times. Its bytes stay in windowBytes and count
        // toward the first sample.
        if (windowStartTime == 0) {
            startTime = windowStartTime = SystemClock.uptimeMillis();
            return;
        }

        long now = SystemClock.uptimeMillis();
        long duration = now - windowStartTime;

        // Every later call moves the deadline to 3000 ms from now, so the speed drops to 0 only
        // after 3 seconds without bytes.
        scheduleTimeout();

        updateAverageSpeed(now);

        // Example: calls at 0, 400 and 1100 ms close one sample on the third call, with a duration
        // of 1100 ms and the bytes of all three calls.
        if (duration >= 1000) {
            sampleWindow.add(duration, windowBytes);

            shortWindow.addSample(duration, windowBytes);
            longWindow.addSample(duration, windowBytes);

            windowStartTime = now;
            windowBytes = 0;

            // Drop the samples that fell out of each sliding window.
            int oldShortSampleIndex = sampleWindow.getSampleAt(7);
            if (oldShortSampleIndex >= 0) {
                shortWindow.addSample(
                        -1 * sampleWindow.durations[oldShortSampleIndex],
                        -1 * sampleWindow.byteCounts[oldShortSampleIndex]);
            }

            int oldLongSampleIndex = sampleWindow.getSampleAt(3);
            if (oldLongSampleIndex >= 0) {
                longWindow.addSample(
                        -1 * sampleWindow.durations[oldLongSampleIndex],
                        -1 * sampleWindow.byteCounts[oldLongSampleIndex]);
            }

            // Reporting the larger of the two rates means one slow window does not pull the
            // displayed speed down.
            currentSpeed = (int) Math.max(shortWindow.getSpeed(), longWindow.getSpeed());

            listener.onSpeedChanged();
        }
    }

    /**
     * Bytes per second since the first call: 6000 bytes over 3000 ms gives 2000.
     */
    private void updateAverageSpeed(long now) {
        long duration = now - startTime;
        if (duration > 0) {
            averageSpeed = (int) (receivedBytes / (duration / 1000f));
        }
    }

    /**
     * The task is posted only when none is pending. Later calls only move timeoutAt, and the task
     * posts itself again when it finds the deadline not yet reached.
     */
    private void scheduleTimeout() {
        if (timeoutAt == 0) {
            timeoutAt = SystemClock.uptimeMillis() + 3000;
            TaskScheduler.getInstance().postDelayed(timeoutTask, timeoutAt);
        } else {

            timeoutAt = SystemClock.uptimeMillis() + 3000;
        }
    }

    private void cancelTimeout() {
        TaskScheduler.getInstance().cancel(timeoutTask);
        timeoutAt = 0;
    }

    /**
     * Clears only the current speed and the pending timeout. The sample buffer, the window sums
     * and the byte totals are kept.
     */
    @Override
    public void reset() {
        currentSpeed = 0;
        cancelTimeout();
    }
}
