/*
 * Runnable posted by PlatformVersionPlugin that, when run, sends a map with the single key
 * version, holding "Android " plus the release string, to the async call's callback.
 */
package com.uc.platform.flutter.base;

import com.alibaba.wireless.security.aopsdk.replace.android.os.Build;

import lombok.SneakyThrows;

import java.util.Map;
import java.util.TreeMap;

class VersionDelayTask implements Runnable {

    final PlatformVersionPlugin plugin;
    final BasePlugin.ResultCallback callback;

    VersionDelayTask(PlatformVersionPlugin plugin, BasePlugin.ResultCallback callback) {
        this.plugin = plugin;
        this.callback = callback;
    }

    @SneakyThrows
    @Override
    public void run() {
        Map data = new TreeMap();
        data.put("version", "Android " + Build.VERSION.getRELEASE());
        callback.sendResult(data);
    }

}
