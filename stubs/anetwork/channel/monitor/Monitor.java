// Stand-in for the network library's Monitor: the network speed judged from the downloads the
// network stand-in reports (a moving average; below 20 KB/s is slow, none yet counts as fast).
package anetwork.channel.monitor;

import anetwork.channel.monitor.speed.NetworkSpeed;

public class Monitor {
    private static final double SLOW_BYTES_PER_MS = 20;
    private static double sAverage = -1;

    public static synchronized NetworkSpeed getNetworkSpeed() {
        return sAverage >= 0 && sAverage < SLOW_BYTES_PER_MS ? NetworkSpeed.Slow : NetworkSpeed.Fast;
    }

    /** Counts one download of bytes in millis. */
    public static synchronized void onTransfer(long bytes, long millis) {
        if (millis <= 0 || bytes < 1024) {
            return;
        }
        double speed = (double) bytes / millis;
        sAverage = sAverage < 0 ? speed : sAverage * 0.7 + speed * 0.3;
    }
}
