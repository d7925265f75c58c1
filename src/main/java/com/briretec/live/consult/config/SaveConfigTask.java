/*
 * Runnable that writes a config object into the helper's SQLite cache, under the same key that
 * getLiveConfig reads. It fetches the cache on the worker thread. If the module is missing it logs
 * and stops; otherwise it hands the write to CacheWriter.asyncWrite.
 */
package com.briretec.live.consult.config;

import com.briretec.client.livebase.bean.LiveConsultConfigInfo;
import com.briretec.media.utils.cache.CacheWriter;
import com.taobao.alivfssdk.cache.SQLiteCache;
import com.taobao.diandian.util.LogFacade;

class SaveConfigTask implements Runnable {
    final ConsultConfigHelper helper;
    final LiveConsultConfigInfo config;

    SaveConfigTask(ConsultConfigHelper helper, LiveConsultConfigInfo config) {
        this.helper = helper;
        this.config = config;
    }

    @Override
    public void run() {
        SQLiteCache cache = this.helper.getConfigCache();
        if (cache == null) {
            LogFacade.error("AHLiveConsultConfigHelper", "saveLiveConfigToCache failed");
            return;
        }

        CacheWriter.asyncWrite(cache, "CACHE_KEY_LIVE_CONSULT_CONFIG", config);
    }
}
