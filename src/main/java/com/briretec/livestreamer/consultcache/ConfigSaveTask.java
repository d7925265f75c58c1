/*
 * Runnable that writes one consult config into the owner's SQLite cache module under a fixed key.
 * It logs an error instead of writing when the module is unavailable.
 */
package com.briretec.livestreamer.consultcache;

import com.briretec.client.livebase.bean.LiveConsultConfigInfo;
import com.briretec.media.utils.cache.CacheWriter;
import com.taobao.alivfssdk.cache.SQLiteCache;
import com.taobao.diandian.util.LogFacade;

class ConfigSaveTask implements Runnable {
    final LiveConsultConfigCache owner;
    final LiveConsultConfigInfo config;

    ConfigSaveTask(LiveConsultConfigCache owner, LiveConsultConfigInfo config) {
        this.owner = owner;
        this.config = config;
    }

    @Override
    public void run() {
        // The module is looked up when the task runs on its worker thread, so a missing module
        // skips the write rather than failing later.
        SQLiteCache cacheModule = this.owner.getCacheModule();
        if (cacheModule == null) {
            LogFacade.error("AHLiveConsultConfigHelper", "saveLiveConfigToCache failed");
        } else {
            // This key must match the one getConfigFromCache checks and reads, or saved configs
            // are never found.
            CacheWriter.asyncWrite(cacheModule, "CACHE_KEY_LIVE_CONSULT_CONFIG", this.config);
        }

    }
}
