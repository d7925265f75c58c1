/*
 * Resolves the build environment name once at startup from the debug tools config and keeps it in
 * a static for later reads.
 */
package com.taobao.selvodor.launch;

import android.app.Application;

import com.briretec.debug_tools.b.DebugToolsConfig;

public class AppEnvironment {

    private static String env = "release";

    public static void init(Application application) {
        // Loads the debug config with release (index 3) as the default, then maps whatever
        // business environment it reports back to a name.
        DebugToolsConfig.getInstance().load(false, toEnvIndex("release"));
        env = toEnvName(DebugToolsConfig.getInstance().getBizEnv());
    }

    public static String getEnv() {
        return env;
    }

    private static int toEnvIndex(String envName) {
        switch (envName) {
            case "daily":
                return 0;
            case "pre":
                return 1;
            case "pre_dev":
                return 2;
            case "release":
            default:
                return 3;
        }
    }

    /**
     * Any index outside 0 to 3 falls back to release.
     */
    private static String toEnvName(int envIndex) {
        switch (envIndex) {
            case 0:
                return "daily";
            case 1:
                return "pre";
            case 2:
                return "pre_dev";
            case 3:
            default:
                return "release";
        }
    }
}
