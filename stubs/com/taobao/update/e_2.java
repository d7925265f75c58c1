// Stand-in for the update SDK's entry point: init keeps the settings, registers the listeners named
// by type and, with autoStart, asks for updates once (after delayedStartTime).
package com.taobao.update;

import android.os.Handler;
import android.os.Looper;

import com.taobao.update.datasource.UpdateDataSource;
import com.taobao.update.framework.UpdateRuntime;

public class e_2 {
    private static final e_2 INSTANCE = new e_2();
    private Config config;

    public static e_2 getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    /** The second argument says whether a check may also run on later foregrounds. */
    public void init(Config config, boolean foregroundRequest) {
        this.config = config;
        config.foregroundRequest = foregroundRequest;
        UpdateRuntime.init(config.application);
        UpdateDataSource.sGroup = config.group;
        com.taobao.update.d.a_2.registerAll();
        if (config.autoStart) {
            new Handler(Looper.getMainLooper()).postDelayed(
                    () -> UpdateDataSource.getInstance().startUpdate(true, false), config.delayedStartTime);
        }
    }
}
