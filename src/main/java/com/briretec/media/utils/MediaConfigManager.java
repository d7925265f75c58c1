/*
 * Serves media configuration from a local SQLite-backed cache module, with defaults. As the
 * request listener, onSuccess writes a result whose apiHashCode matches the common config API into
 * the cache. onError, and onSuccess with a non-null result, then destroy the shared
 * RtcClientConfigBusiness. getFromCache never returns null, and one lazily created instance is
 * shared through getInstance.
 */
package com.briretec.media.utils;

import androidx.annotation.Nullable;

import com.briretec.media.bussiness.RtcClientConfigBusiness;
import com.briretec.media.bussiness.out.AHMediaConfig;
import com.briretec.media.utils.cache.CacheWriter;
import com.taobao.alivfssdk.cache.AVFSCacheManager;
import com.taobao.alivfssdk.cache.ModuleCache;
import com.taobao.alivfssdk.cache.SQLiteCache;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

public class MediaConfigManager implements com.taobao.ecoupon.network.RequestListener {
    public static final String TAG = "com.briretec.media.utils.b";

    private final String cacheModuleName = "AHLocalLiveConfigCacheModule";
    private final String cacheKey = "CACHE_KEY_MEDIA_COMMON_CONFIG";

    private static MediaConfigManager instance = null;

    private RtcClientConfigBusiness configRequest;

    public MediaConfigManager() {
        configRequest = new RtcClientConfigBusiness();
    }

    public static MediaConfigManager getInstance() {
        if (instance == null) {
            instance = new MediaConfigManager();
        }
        return instance;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object request, int apiHashCode, MtopResponse mtopResponse) {
        com.taobao.diandian.util.a_2.e(TAG, "onError|" + mtopResponse);
        configRequest.destroy();
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object request, int apiHashCode, Object result) {
        // A null result returns before the hash check and before destroy() is called.
        if (result == null) {
            com.taobao.diandian.util.a_2.e(TAG, "onSuccess|data=null");
            return;
        }
        if (apiHashCode == ("mtop.briretec.common.media.client.common.config").hashCode()) {
            // The cast assumes that any response with this hash carries an AHMediaConfig.
            saveToCache((AHMediaConfig) result);
        }
        configRequest.destroy();
    }

    private void saveToCache(AHMediaConfig data) {
        SQLiteCache cacheStore = getCacheStore();
        if (cacheStore == null) {
            com.taobao.diandian.util.a_2.e(TAG, "saveMediaConfigToCache failed");
            return;
        }
        CacheWriter.asyncWrite(cacheStore, cacheKey, data);
    }

    public AHMediaConfig getFromCache() {
        SQLiteCache cacheStore = getCacheStore();
        // Either a missing store or a missing key falls back to a fresh AHMediaConfig, as does a
        // null stored object below, so callers always get the getters' defaults rather than null.
        if (cacheStore == null || !cacheStore.containsKey(cacheKey)) {
            com.taobao.diandian.util.a_2.e(TAG, "getMediaConfigFromCache failed");
            return new AHMediaConfig();
        }
        AHMediaConfig mediaConfig = cacheStore.getObject(cacheKey, AHMediaConfig.class);
        if (mediaConfig == null) {
            mediaConfig = new AHMediaConfig();
        }
        return mediaConfig;
    }

    @Nullable
    private SQLiteCache getCacheStore() {
        // The module is looked up by name on every call instead of being held in a field; a null
        // module makes both saving and reading take their fallback paths.
        ModuleCache module = AVFSCacheManager.getInstance().cacheForModule(cacheModuleName);
        if (module == null) {
            return null;
        }
        return module.getSQLiteCache();
    }

}
