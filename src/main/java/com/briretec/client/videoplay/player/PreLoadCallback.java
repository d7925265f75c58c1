/*
 * Download callback that PreVideoCacheLoader.preloadVideo creates for each preload it starts. It
 * keeps the loader, caller tag and cache key, and its only override logs download failures under
 * PreVideoCacheLoader.TAG.
 */
package com.briretec.client.videoplay.player;

import com.taobao.diandian.util.LogFacade;

class PreLoadCallback extends PreVideoCacheLoader.PreLoadTask {

    final String tag;
    final String cacheKey;
    final PreVideoCacheLoader loader;

    PreLoadCallback(PreVideoCacheLoader loader, String url, String tag, String cacheKey) {
        super(url);
        this.loader = loader;
        this.tag = tag;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onDownloadError(String taskUniqueId, int code, String msg) {
        // 异常捕获，记录日志
        LogFacade.info(PreVideoCacheLoader.TAG, "preLoadVideo error , msg = " + msg);
    }
}
