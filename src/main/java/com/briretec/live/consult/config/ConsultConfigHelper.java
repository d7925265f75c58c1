/*
 * Keeps the live consult config in a module SQLite cache. getLiveConfig reads the cached object.
 * If the cache or the key is absent, it parses a bundled JSON asset instead and saves that copy in
 * the background. As a RequestListener, it caches a successful response on a new thread, while a
 * null result or an error falls back to the asset. The requester is destroyed after a non-null
 * success or an error, but not after a null success.
 */
package com.briretec.live.consult.config;

import android.content.res.AssetManager;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.livebase.bean.LiveConsultConfigInfo;
import com.briretec.live.consult.api.LiveConsultApi;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.alivfssdk.cache.AVFSCacheManager;
import com.taobao.alivfssdk.cache.ModuleCache;
import com.taobao.alivfssdk.cache.SQLiteCache;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import mtopsdk.mtop.domain.MtopResponse;

public class ConsultConfigHelper implements RequestListener {

    private final String cacheModuleName = "AHLocalLiveConsultConfigCacheModule";
    private final String cacheKey = "CACHE_KEY_LIVE_CONSULT_CONFIG";

    private static ConsultConfigHelper instance;
    private LiveConsultApi requester = new LiveConsultApi();

    public ConsultConfigHelper() {

    }

    public static ConsultConfigHelper getInstance() {
        if (instance == null){
            instance = new ConsultConfigHelper();
        }
        return instance;
    }

    @Override
    public void onSuccess(RemoteRequest request, Object tag, int taskId, Object data) {
        // When the payload is null, the bundled asset is loaded and cached instead.
        if (data == null) {
            loadDefaultConfig();
            return;
        }

        // The cast expects the request to deliver a LiveConsultConfigInfo; any other type throws
        // ClassCastException.
        LiveConsultConfigInfo configInfo = (LiveConsultConfigInfo) data;
        saveConfigAsync(configInfo);

        requester.destroy();
    }

    @Override
    public void onError(RemoteRequest request, Object tag, int taskId, MtopResponse response) {
        loadDefaultConfig();
        requester.destroy();
    }

    /**
     * Reads the asset line by line and joins the lines without separators, which still gives valid
     * JSON. Any failure, such as a missing asset or malformed JSON, is logged and yields null. On
     * success, the parsed config is also queued for saving.
     */
    private LiveConsultConfigInfo loadDefaultConfig() {
        try {
            StringBuilder text = new StringBuilder();

            AssetManager manager = GlobalConfig.getApplication().getAssets();
            BufferedReader reader = new BufferedReader(new InputStreamReader(manager.open("ah_live_consult_config.json")));
            String nextLine;
            while ((nextLine = reader.readLine()) != null) {
                text.append(nextLine);
            }

            String jsonConfig = text.toString();
            LiveConsultConfigInfo configInfo = JSONObject.parseObject(jsonConfig, LiveConsultConfigInfo.class);
            saveConfigAsync(configInfo);

            return configInfo;
        } catch (Throwable throwable) {
            LogFacade.error("AHLiveConsultConfigHelper", "initConfigFromDefault failed:" + throwable);
        }

        return null;
    }

    /**
     * Each call starts its own thread; SaveConfigTask then passes the write on to CacheWriter.
     */
    private void saveConfigAsync(LiveConsultConfigInfo configInfo) {
        new Thread(new SaveConfigTask(this, configInfo)).start();
    }

    /**
     * Package-private so that SaveConfigTask fetches this same cache. Returns null when the cache
     * manager has no module registered under cacheModuleName.
     */
    final SQLiteCache getConfigCache() {
        ModuleCache cacheModule = AVFSCacheManager.getInstance().cacheForModule(cacheModuleName);
        if (cacheModule == null) {
            return null;
        }

        return cacheModule.getSQLiteCache();
    }

    public LiveConsultConfigInfo getLiveConfig() {
        SQLiteCache cache = getConfigCache();
        if (cache != null && cache.containsKey(cacheKey)) {
            LiveConsultConfigInfo configInfo = cache.getObject(cacheKey, LiveConsultConfigInfo.class);
            // If the key exists but its object reads back as null, the caller gets an empty config
            // instead of null.
            return configInfo == null ? new LiveConsultConfigInfo() : configInfo;
        } else {
            LogFacade.error("AHLiveConfigHelper", "getLiveConfigFromCache failed");
            // Falls back to the asset, so the result is null if that load also fails.
            return loadDefaultConfig();
        }
    }
}
