/*
 * Process-wide singleton that sends an Aion config map to Flutter as the "syncAionBundleInfo"
 * event once the config has been set and Flutter has reported "flutterBoostReady", in either
 * order. init registers the two Flutter event listeners and loads a debug-view flag from shared
 * preferences. retryDownloadBundle asks Flutter to retry a bundle download until a
 * "noNeedReDownload" event has switched that off.
 */
package com.briretec.flutter.a;

import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.selvodor.FlutterEventManager;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

import java.util.HashMap;
import java.util.Map;

public class AionManager {

    private static final AionManager INSTANCE = new AionManager();
    private boolean debugView = false;

    /**
     * Written by AionNoReDownloadListener from its event callback and read in retryDownloadBundle,
     * so it is volatile to make the write visible across threads; nothing shown resets it.
     */
    volatile boolean noReDownload = false;

    public boolean getDebugView() {
        return debugView;
    }

    public void setDebugView(boolean enable) {
        this.debugView = enable;
    }

    private AionManager() {
    }

    public static final AionManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        addBoostReadyListener();
        addNoNeedReDownloadListener();

        // The debug flag stays false when the preference file or the key is absent.
        SharedPreferences sharedPreferences = GlobalConfig.getApplication().getSharedPreferences("test_aion_config", Context.MODE_PRIVATE);
        boolean debugView = sharedPreferences.getBoolean("aion_debug_view", false);
        setDebugView(debugView);
        LogFacade.info("AionManager", "AionManager init done");
    }

    public void addBoostReadyListener() {
        LogFacade.info("AionManager", "addBoostReadyListener start");
        FlutterEventManager.addEventListener3("flutterBoostReady", new AionBoostReadyListener(this));
    }

    public void addNoNeedReDownloadListener() {
        LogFacade.info("AionManager", "addNoNeedReDownloadListener start");
        FlutterEventManager.addEventListener3("noNeedReDownload", new AionNoReDownloadListener(this));
    }

    private static boolean aionConfigSent = false;
    private static boolean flutterBoostReady = false;

    private Map<String, Object> aionConfig;
    /**
     * Synchronized like onFlutterBoostReady, so the check-and-set of aionConfigSent in
     * sendAionBundleInfo runs under one lock. A config set after the send is stored but never
     * resent, and a null config blocks sending.
     */
    public synchronized void setAionConfig(Map<String, Object> aionConfig) {
        this.aionConfig = aionConfig;
        sendAionBundleInfo();
    }

    public synchronized void onFlutterBoostReady() {
        flutterBoostReady = true;
        sendAionBundleInfo();
    }

    // Sends the config once, only after both the config and the boost-ready event are present
    private void sendAionBundleInfo() {
        LogFacade.warn("AionManager", "onFlutterReady aionConfig: " + aionConfig + ", AION_CONFIG_SENT: " + aionConfigSent + ", FLUTTER_BOOST_EVENT_READY: " + flutterBoostReady);
        if (null != aionConfig && !aionConfigSent && flutterBoostReady) {
            LogFacade.warn("AionManager", "sendAionBundleInfo send syncAionBundleInfo");
            FlutterEventManager.sendEvent("syncAionBundleInfo", aionConfig);
            aionConfigSent = true;
        }
    }

    public void retryDownloadBundle() {
        if (noReDownload) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        FlutterEventManager.sendEvent("retryDownloadBundle", map);
    }


}
