/*
 * Listens for display changes and, on each change, reads the default display's refresh rate, snaps
 * it to a nominal value and pushes it to the Dart side through RefreshRatePlugin's shared channel
 * as "updateRefreshRate"; display additions and removals are ignored.
 */
package com.taobao.display;

import android.hardware.display.DisplayManager;
import android.view.WindowManager;

/**
 * 屏幕改变监听类
 */
class DisplayRefreshListener implements DisplayManager.DisplayListener {
    final RefreshRatePlugin plugin;
    final WindowManager windowManager;

    DisplayRefreshListener(RefreshRatePlugin plugin, WindowManager windowManager) {
        this.plugin = plugin;
        this.windowManager = windowManager;
    }

    @Override
    public void onDisplayAdded(int displayId) {
    }

    @Override
    public void onDisplayChanged(int displayId) {
        // The default display is read whichever displayId changed.
        float refreshRate = windowManager.getDefaultDisplay().getRefreshRate();
        // Each band is the nominal rate plus or minus 3 Hz, bounds excluded, so 59.94 becomes 60
        // and 100 falls through to -1.
        if (57 < refreshRate && refreshRate < 63) {
            refreshRate = 60;
        } else if (77 < refreshRate && refreshRate < 83) {
            refreshRate = 80;
        } else if (87 < refreshRate && refreshRate < 93) {
            refreshRate = 90;
        } else if (117 < refreshRate && refreshRate < 123) {
            refreshRate = 120;
        } else if (141 < refreshRate && refreshRate < 147) {
            refreshRate = 144;
        } else {
            refreshRate = -1;
        }
        // channel is the static field set by RefreshRatePlugin.register, which must have run
        // before any display change arrives.
        RefreshRatePlugin.channel.invokeMethod("updateRefreshRate",refreshRate);
    }

    @Override
    public void onDisplayRemoved(int displayId) {
    }
}
