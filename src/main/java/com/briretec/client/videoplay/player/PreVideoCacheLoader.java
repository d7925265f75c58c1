/*
 * Starts background downloads ahead of playback and cancels them on request. preloadVideo strips
 * the query from the URL to form a cache key and checks the proxy with the full URL. It then hands
 * the path from proxy.a to the downloader together with a PreLoadCallback, and stores the returned
 * task id in the static taskIds map under that key. cancelPreload rebuilds the same key to find
 * the task it cancels.
 */
package com.briretec.client.videoplay.player;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.briretec.player.cache.VideoCacheManager;
import com.danikula.videocache.f;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

import java.util.HashMap;

/**
 * 预加载视频的管理类
 */
public class PreVideoCacheLoader {

    public final static String TAG = "a";
    /**
     * Created on the first getInstance call; later calls return the same loader and its single
     * HandlerThread.
     */
    private static PreVideoCacheLoader instance;

    private HandlerThread loaderThread = new HandlerThread("PreVideoCacheLoader");
    private Handler handler;

    /**
     * Static and keyed by the query-free URL, so "v.mp4?sig=1" and "v.mp4?sig=2" share one entry,
     * and a second preloadVideo call with either returns without starting a task.
     */
    private final static HashMap<String, Integer> taskIds = new HashMap<>();

    private PreVideoCacheLoader() {
        // The thread must be started first: getLooper returns null for a thread that is not alive,
        // and the Handler needs a looper.
        loaderThread.start();
        handler = new Handler(loaderThread.getLooper());
    }

    /**
     * 获取单例
     *
     * @return
     */
    public static PreVideoCacheLoader getInstance() {
        if (instance == null) {
            instance = new PreVideoCacheLoader();
        }
        return instance;
    }

    /**
     * 将url包含的Query字段去除
     *
     * @param url
     * @return
     */
    public static String stripQuery(String url) {
        // Keeps the part before the first '?', so "v.mp4?a=1" gives "v.mp4". For "?" alone, split
        // returns an empty array, so the length check leaves it as "?".
        if (url != null && url.contains("?")) {
            String[] strings = url.split("[?]");
            if (strings.length > 0) {
                url = strings[0];
                LogFacade.info("proxy_cache", "this url has query filed, split it");
            }

        }
        return url;
    }

    /**
     * 这是预加载视频的方法，通过 taobao downloader 进行下载。
     * @param url 视频地址
     * @param from 调用方信息
     */
    public void preloadVideo(final String url, final String from) {
        /**
         * 针对url做修改，去掉问号后面的东西
         */
        String cacheKey = stripQuery(url);
        if (TextUtils.isEmpty(cacheKey)) {
            return;
        }

        final f proxy = VideoCacheManager.getProxy(GlobalConfig.getApplication());
        if (proxy.b(url)) {
            LogFacade.info(TAG, "this video is already loaded. url = " + url);
            return;
        }

        /**
         * 如果存在，就不重复下载了
         */
        if (taskIds.containsKey(cacheKey)) {
            return;
        }

        String cachePath = proxy.a(url);
        com.taobao.downloader.d.c_2 request = new com.taobao.downloader.d.c_2(cachePath);
        LogFacade.info(TAG, "start preLoadVideo, url = " + url);
        int taskId = com.taobao.downloader.b_2.a().a(request, new PreLoadCallback(this, url, from, cacheKey));
        taskIds.put(cacheKey, taskId);
    }

    /**
     * 手动取消预加载功能
     * @param url
     */
    public void cancelPreload(String url) {
        String cacheKey = stripQuery(url);
        if (TextUtils.isEmpty(cacheKey)) {
            LogFacade.info(TAG, "Manual cancel preLoadVideo failed: empty url");
            return;
        }
        Integer taskId = taskIds.get(cacheKey);
        if (taskId != null) {
            LogFacade.info(TAG, "Manual cancel preLoadVideo, url = " + url + ", taskId = " + taskId);
            com.taobao.downloader.b_2.a().a(taskId);
        }
    }

    public static class PreLoadTask extends com.taobao.downloader.d.a_2 {
        protected String url;

        public PreLoadTask(String url){
            this.url = url;
        }
    }
}
