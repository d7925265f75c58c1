/*
 * Gets the RTC client config remotely and stores it in a local SQLite cache module, falling back
 * to a bundled JSON asset. requestRemoteConfig starts the request with this helper as listener. On
 * success the typed result is cached, while an error or a null result parses the asset and caches
 * that instead. getCachedConfig reads the cache and, when the store or the key is missing, parses
 * the asset again; every write uses one fixed key.
 */
package com.briretec.rtccore.config;

import android.content.res.AssetManager;

import com.alibaba.fastjson.JSONObject;
import com.briretec.media.bussiness.RtcClientConfigBusiness;
import com.briretec.media.utils.cache.CacheWriter;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.alivfssdk.cache.AVFSCacheManager;
import com.taobao.alivfssdk.cache.ModuleCache;
import com.taobao.alivfssdk.cache.SQLiteCache;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import mtopsdk.mtop.domain.MtopResponse;

public class AHRtcConfigHelper implements RequestListener {
    private final String moduleName = "AHLocalRTCConfigCacheModule";
    private final String cacheKey = "CACHE_KEY_RTC_CONFIG";
    private RtcClientConfigBusiness bizRequest;

    private static AHRtcConfigHelper instance;

    public AHRtcConfigHelper() {
        bizRequest = new RtcClientConfigBusiness();
    }

    /**
     * Creates the shared instance on the first call, then keeps returning it.
     */
    public static AHRtcConfigHelper getInstance() {
        if (instance == null) {
            instance = new AHRtcConfigHelper();
        }
        return instance;
    }

    public void requestRemoteConfig() {
        getBizRequest().fetchRtcConfig("");
    }

    /**
     * Builds a request object only while the field is null, but sets this helper as its listener
     * on every call.
     */
    private RtcClientConfigBusiness getBizRequest() {
        if (bizRequest == null) {
            bizRequest = new RtcClientConfigBusiness();
        }
        bizRequest.setRemoteBusinessRequestListener(this);
        return bizRequest;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        LogFacade.e("AHRTCConfigHelper", "request failed:" + mtopResponse);
        loadDefaultConfig();
        bizRequest.destroy();
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object o1) {
        // A null result is handled like a failure by loading the asset, and returns without the
        // destroy call the other paths make.
        if (o1 == null) {
            // 从本地文件读取配置
            loadDefaultConfig();
            return;
        }
        // Only a request code equal to the hash of this API name is cast and cached; other codes
        // skip caching but still reach destroy.
        if (i == "mtop.briretec.common.rtc.live.rtcclientconfig".hashCode()) {
            RtcConfigInfo rtcConfigInfo = (RtcConfigInfo) o1;
            saveToCache(rtcConfigInfo);
        }
        bizRequest.destroy();
    }

    /**
     * Joins the asset's lines without separators, parses them with fastjson and caches the result.
     * Any failure, such as a missing asset or bad JSON, is logged and gives null, with nothing
     * cached.
     */
    private RtcConfigInfo loadDefaultConfig() {
        StringBuilder configStr = new StringBuilder();
        try {
            AssetManager am = GlobalConfig.getApplication().getAssets();
            InputStream is = am.open("ah_rtc_config.json");
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String line;

            while ((line = br.readLine()) != null) {
                configStr.append(line);
            }

            RtcConfigInfo defaultConfig = JSONObject.parseObject(configStr.toString(),
                    RtcConfigInfo.class);
            saveToCache(defaultConfig);
            return defaultConfig;
        } catch (Throwable e) {
            LogFacade.e("AHRTCConfigHelper", "initConfigFromDefault failed:" + e);
        }
        return null;
    }

    /**
     * With no cache module, it only logs.
     */
    private void saveToCache(RtcConfigInfo rtcConfigInfo) {
        SQLiteCache cacheStore = getCacheStore();
        if (cacheStore == null) {
            LogFacade.e("AHRTCConfigHelper", "saveRtcConfigToCache failed");
            return;
        }
        CacheWriter.asyncWrite(cacheStore, cacheKey, rtcConfigInfo);
    }


    /**
     * Returns the cached object when the key is present. Otherwise it logs, then returns the asset
     * config, which is cached as a side effect, or null if that fails too.
     */
    public RtcConfigInfo getCachedConfig() {
        SQLiteCache cacheStore = getCacheStore();
        if (cacheStore != null) {
            if (cacheStore.containsKey(cacheKey)) {
                return cacheStore.getObject(cacheKey, RtcConfigInfo.class);
            }
        }
        LogFacade.e("AHRTCConfigHelper", "getRtcConfigFromCache failed");
        return this.loadDefaultConfig();
    }

    /**
     * Looks the module up by name on each call; returns null when the manager has none.
     */
    private SQLiteCache getCacheStore() {
        ModuleCache cacheModule = AVFSCacheManager.getInstance().cacheForModule(moduleName);
        if (cacheModule == null) {
            return null;
        }
        return cacheModule.getSQLiteCache();
    }
}
