// Stand-in for the WindVane web container (android.taobao.windvane): the container's start; it keeps the app's params and context.
package android.taobao.windvane;

import android.content.Context;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.config.WVAppParams;
import android.taobao.windvane.util.TaoLog;

public class WindVaneSDK {
    private static boolean initialized;

    public static void openLog(boolean open) {
        TaoLog.setLogSwitcher(open);
    }

    public static void setEnvMode(EnvEnum env) {
        GlobalConfig.env = env;
    }

    public static void init(Context context, WVAppParams params) {
        GlobalConfig.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        GlobalConfig.getInstance().setParams(params);
        if (params != null && params.openUCDebug) {
            android.webkit.WebView.setWebContentsDebuggingEnabled(true);
        }
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
