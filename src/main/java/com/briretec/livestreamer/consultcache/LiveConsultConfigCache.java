/*
 * Fetches the live consult configuration from the server and keeps it in a local SQLite-backed
 * module cache, with a bundled JSON asset as the fallback. requestConfig starts the request with
 * this object registered as its listener. A non-null success result is saved. An error or a null
 * result makes loadDefaultConfig parse the asset and save that instead. Each save runs on its own
 * thread through ConfigSaveTask, and getConfigFromCache reads the saved copy, falling back to the
 * asset when the module or key is missing.
 */
package com.briretec.livestreamer.consultcache;

import android.content.res.AssetManager;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.livebase.bean.LiveConsultConfigInfo;
import com.briretec.livestreamer.business.LiveDoctorApi;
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

public class LiveConsultConfigCache implements RequestListener {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static LiveConsultConfigCache instance;
    private final String moduleName = "AHLocalLiveConsultConfigCacheModule";
    private final String cacheKey = "CACHE_KEY_LIVE_CONSULT_CONFIG";
    private LiveDoctorApi remoteBusiness = new LiveDoctorApi();

    public LiveConsultConfigCache() {
    }

    public static LiveConsultConfigCache getInstance() {
        if (instance == null) {
            instance = new LiveConsultConfigCache();
        }
        return instance;
    }

    public void requestConfig() {
        getRemoteBusiness().fetchLiveConfig();
    }

    /**
     * Rebuilds the API object if the field was cleared, and registers this object as its listener
     * on each call, so the response reaches onError or onSuccess here.
     */
    private LiveDoctorApi getRemoteBusiness() {
        if (remoteBusiness == null) {
            remoteBusiness = new LiveDoctorApi();
        }
        remoteBusiness.setRemoteBusinessRequestListener(this);
        return remoteBusiness;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        // Any request failure falls back to the bundled asset, which loadDefaultConfig also saves
        // to the cache.
        loadDefaultConfig();
        remoteBusiness.destroy();
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object o1) {
        // A success callback with no payload is handled like a failure and loads the asset
        // default.
        if (o1 == null) {
            loadDefaultConfig();
        } else {
            saveConfigToCache((LiveConsultConfigInfo)o1);
            remoteBusiness.destroy();
        }
    }

    /**
     * Reads the asset line by line, joins the lines, parses the result into LiveConsultConfigInfo
     * and schedules a cache save before returning it. Any failure, such as a missing asset or bad
     * JSON, is logged and the method returns null.
     */
    private LiveConsultConfigInfo loadDefaultConfig() {
        try {
            //加载异常：从asset读取资源
            StringBuilder content = new StringBuilder();

            AssetManager assetManager = GlobalConfig.getApplication().getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open("ah_live_consult_config.json")));
            String line = bf.readLine();
            while (line != null) {
                content.append(line);
                line = bf.readLine();
            }
            LiveConsultConfigInfo curConfig = JSONObject.parseObject(content.toString(), LiveConsultConfigInfo.class);
            // Saving the default lets later cache reads find a config even when the server never
            // answers.
            saveConfigToCache(curConfig);
            return curConfig;
        } catch (Throwable e) {
            LogFacade.error("AHLiveConsultConfigHelper", "initConfigFromDefault failed:" + e);
        }

        return null;
    }

    private void saveConfigToCache(LiveConsultConfigInfo config) {
        // Each save starts a new thread, so the caller returns before the write has happened.
        new Thread(new ConfigSaveTask(this, config)).start();
    }

    /**
     * Package-visible so ConfigSaveTask can use it. Returns null when the cache manager has no
     * module under this name.
     */
    final SQLiteCache getCacheModule() {
        ModuleCache cacheModuleWrapper = AVFSCacheManager.getInstance().cacheForModule("AHLocalLiveConsultConfigCacheModule");
        if (cacheModuleWrapper == null) {
            return null;
        } else {
            SQLiteCache cacheModule = cacheModuleWrapper.getSQLiteCache();
            return cacheModule;
        }
    }

    /**
     * Returns the cached config, or an empty config when the stored entry reads back as null, or
     * the asset default when the module or key is missing. The asset default can itself be null.
     */
    public LiveConsultConfigInfo getConfigFromCache() {
        SQLiteCache cacheModule = getCacheModule();
        if (cacheModule != null && cacheModule.containsKey("CACHE_KEY_LIVE_CONSULT_CONFIG")) {
            LiveConsultConfigInfo curConfig = cacheModule.getObject("CACHE_KEY_LIVE_CONSULT_CONFIG", LiveConsultConfigInfo.class);
            return curConfig == null ? new LiveConsultConfigInfo() : curConfig;
        } else {
            LogFacade.error("AHLiveConfigHelper", "getLiveConfigFromCache failed");
            // This path also schedules a save of the default, so a later call can find the key in
            // the cache.
            return loadDefaultConfig();
        }
    }
}
