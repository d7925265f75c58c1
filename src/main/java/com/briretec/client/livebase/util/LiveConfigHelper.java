/*
 * refreshConfig builds a request object, registers this helper as its listener and sends the
 * request. onSuccess or onError then takes the answer and destroys that object, so each refresh
 * starts with a fresh one. getLiveConfig tries the in-memory copy, then the disk cache, and keeps
 * whatever the cache gives in memory for later calls. A successful answer replaces the memory copy
 * at once and is written to the cache on a separate thread.
 */
package com.briretec.client.livebase.util;

import com.briretec.client.livebase.bean.LiveConfigInfo;
import com.briretec.client.livebase.business.AHLiveRemoteBusiness;
import android.util.Log;
import com.taobao.alivfssdk.cache.AVFSCacheManager;
import com.taobao.alivfssdk.cache.ModuleCache;
import com.taobao.alivfssdk.cache.SQLiteCache;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * The live client config (play formats, qualities, player settings, share title prefix...).
 * refreshConfig() asks the server once (at start, ConfigInitRunnable) and keeps the answer in the
 * "AHLocalLiveConfigCacheModule" cache; getLiveConfig() reads the last one kept, or, before any
 * answer, an empty config whose getters give the defaults. Never returns null.
 */
public class LiveConfigHelper implements RequestListener {
    private static final String TAG = "AHLiveConfigHelper";
    static final String CACHE_MODULE = "AHLocalLiveConfigCacheModule";
    static final String CACHE_KEY = "CACHE_KEY_LIVE_CONFIG";
    static final String BIZ_TYPE = "live";

    /**
     * volatile together with the two null checks in getInstance keeps later reads lock-free, and
     * lets no thread see a partly built instance.
     */
    private static volatile LiveConfigHelper instance;

    private AHLiveRemoteBusiness business;
    /**
     * volatile so a config set by the response callback is seen by getLiveConfig on other threads.
     */
    private volatile LiveConfigInfo current;

    public static LiveConfigHelper getInstance() {
        if (instance == null) {
            synchronized (LiveConfigHelper.class) {
                if (instance == null) {
                    instance = new LiveConfigHelper();
                }
            }
        }
        return instance;
    }

    public void refreshConfig() {
        try {
            // A business still waiting on an answer is reused here, so a second call before the
            // answer sends another request on the same object.
            if (business == null) {
                business = new AHLiveRemoteBusiness();
            }
            business.setRemoteBusinessRequestListener(this);
            business.getLiveClientConfig(BIZ_TYPE);
        } catch (Throwable t) {
            Log.e(TAG, "refreshConfig failed: " + t);
        }
    }

    public LiveConfigInfo getLiveConfig() {
        // current is read once into a local, so a response that lands midway cannot make the check
        // and the return see different values.
        LiveConfigInfo config = current;
        if (config != null) {
            return config;
        }
        SQLiteCache cache = getCache();
        if (cache != null && cache.containsKey(CACHE_KEY)) {
            try {
                config = cache.getObject(CACHE_KEY, LiveConfigInfo.class);
            } catch (Throwable t) {
                Log.e(TAG, "getLiveConfigFromCache failed: " + t);
            }
        }
        // The empty default is not kept in current, so later calls look in the cache again and
        // pick up an answer saved in the meantime.
        if (config == null) {
            return new LiveConfigInfo();
        }
        current = config;
        return config;
    }

    @Override
    public void onSuccess(RemoteRequest request, Object tag, int taskId, Object data) {
        if (data instanceof LiveConfigInfo) {
            final LiveConfigInfo config = (LiveConfigInfo) data;
            current = config;
            final SQLiteCache cache = getCache();
            if (cache != null) {
                // Writing on its own thread keeps disk work off the callback. current is already
                // set, so readers get the new config before the write ends.
                new Thread(() -> cache.putObject(CACHE_KEY, config), "live-config-save").start();
            }
        }
        // The business is released after each answer, whether or not data was a LiveConfigInfo.
        destroyBusiness();
    }

    @Override
    public void onError(RemoteRequest request, Object tag, int taskId, MtopResponse response) {
        Log.e(TAG, "refreshConfig error: " + response);
        destroyBusiness();
    }

    private void destroyBusiness() {
        if (business != null) {
            business.destroy();
            business = null;
        }
    }

    /**
     * Any failure to reach the cache gives null, and both callers then skip the cache rather than
     * fail.
     */
    private SQLiteCache getCache() {
        try {
            ModuleCache module = AVFSCacheManager.getInstance().cacheForModule(CACHE_MODULE);
            return module == null ? null : module.getSQLiteCache();
        } catch (Throwable t) {
            return null;
        }
    }
}
