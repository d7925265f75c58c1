/*
 * Starts the Flutter engine once per process. initFlutter records the directory where SoZipService
 * unzipped libapp.so and resolves the library path. It then passes engine arguments built from
 * that path to FlutterBoostManager, with SplashActivity as an extra page. setLibPathOverride only
 * takes effect if called before initFlutter, because the path is resolved once.
 */
package com.taobao.mobile.dipei;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.briretec.client.solid.SoZipService;
import com.briretec.flutter.FlutterBootstrap;
import com.briretec.flutter.FlutterBoostRouter;
import com.taobao.selvodor.FlutterBoostManager;

import java.util.ArrayList;
import java.util.List;

public class FlutterEnvManager {
    private static FlutterEnvManager sInstance = new FlutterEnvManager();
    /**
     * Static and set before any setup work, so later initFlutter calls return at once even if the
     * first setup threw.
     */
    private static boolean sInited = false;
    private String sLibAppPath = "";
    private String sOverrideLibAppPath = "";

    public static FlutterEnvManager getInstance() {
        return sInstance;
    }

    public void initFlutter(Application application, FlutterBoostManager.PluginInitializer pluginInitializer, boolean isFlavor) {
        Log.d("FlutterBoost-Env", "init is called sInited=" + sInited);
        if (sInited) {
            return;
        }
        sInited = true;
        // Overwrites any path given earlier through setLibPath.
        setLibPath(SoZipService.getUnzipDir(application, "libapp.so"));
        String libPath = resolveLibPath();
        Log.e("Tinker.flutter","use libapp.so path:" + libPath);

        List<String> extraPages = new ArrayList<>();
        extraPages.add("com.taobao.alijk.activity.SplashActivity");
        FlutterBoostManager.getInstance().setup2(application, pluginInitializer, new FlutterBoostRouter(),
                FlutterBootstrap.buildEngineArgs(libPath), isFlavor, extraPages);
    }

    // The override path wins over the unzipped library path
    private String resolveLibPath() {
        if (!TextUtils.isEmpty(sOverrideLibAppPath)) {
            return sOverrideLibAppPath;
        }

        if (!TextUtils.isEmpty(sLibAppPath)) {
            return sLibAppPath;
        }

        // Both paths empty gives null, which is then passed as-is to buildEngineArgs.
        return null;
    }

    public void setLibPath(String libPath) {
        this.sLibAppPath = libPath;
    }

    public void setLibPathOverride(String libPathOverride) {
        this.sOverrideLibAppPath = libPathOverride;
    }
}
