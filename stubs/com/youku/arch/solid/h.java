// Stand-in for the remote native-library loader (callers name its classes by short letters): the loader. This build lists no remote libraries: init keeps the configuration and reports
// success, and starting the downloads has nothing to fetch.
package com.youku.arch.solid;

import com.youku.arch.solid.monitor.SolidMonitor;

import java.util.HashMap;
import java.util.Map;

public class h {
    public interface a_2 {
        void a(boolean initialized);
    }

    private static final h INSTANCE = new h();
    private volatile m config;

    public static h c() {
        return INSTANCE;
    }

    public void a(m configuration, a_2 callback) {
        config = configuration;
        if (configuration.monitor != null) {
            Map<SolidMonitor.Params, String> params = new HashMap<>();
            params.put(SolidMonitor.Params.ELAPSE_SINCE_LAUNCH, String.valueOf(System.currentTimeMillis() - configuration.launchTime));
            params.put(SolidMonitor.Params.COST_TIME, "0");
            configuration.monitor.a(SolidMonitor.Stage.SOLID_START, params);
        }
        if (callback != null) {
            callback.a(true);
        }
    }

    /**
     * Starts downloading the libraries not yet present: none in this build.
     */
    public void h() {
        m current = config;
        if (current != null && current.monitor != null) {
            Map<SolidMonitor.Params, String> params = new HashMap<>();
            params.put(SolidMonitor.Params.NEED_DOWNLOAD_COUNT, "0");
            params.put(SolidMonitor.Params.NEED_DOWNLOAD_SO_LIST, "");
            current.monitor.a(SolidMonitor.Stage.SOLID_REQUEST, params);
        }
    }

    m config() {
        return config;
    }
}
