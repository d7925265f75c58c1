package com.briretec.imuikit.view;

/**
 * While the wave runs, moves the bar heights one step to the left (the first bar goes to the end)
 * every animDuration, so the sample shape scrolls across the meter.
 */
class VoiceWaveScrollRunnable implements Runnable {
    final UIKitVoiceWaveView view;

    VoiceWaveScrollRunnable(UIKitVoiceWaveView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (!view.running) {
            return;
        }
        Integer first = view.barHeights.pollFirst();
        if (first != null) {
            view.barHeights.addLast(first);
        }
        view.invalidate();
        view.handler.postDelayed(this, view.animDuration);
    }
}
