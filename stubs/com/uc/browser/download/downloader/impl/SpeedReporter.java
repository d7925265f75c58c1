// Stand-in for the UC downloader's speed reporter interface: fed with received bytes, it keeps the
// current speed and tells its listener when the speed changes.
package com.uc.browser.download.downloader.impl;

public interface SpeedReporter {

    interface Listener {
        void onSpeedChanged();
    }

    void setListener(Listener listener);

    /** Bytes per second. */
    int getCurrentSpeed();

    void onBytesReceived(int receivedCount);

    void reset();
}
