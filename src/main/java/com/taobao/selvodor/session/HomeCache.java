/*
 * Caches one home-data string in a preferences file. Writes run on a private single-thread
 * executor, and publishing reads the stored string and posts it as a sticky EventBus event through
 * ThreadDispatcher. hasHomeData and clearHomeData work on the same key directly.
 */
package com.taobao.selvodor.session;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.briretec.client.uitils.ThreadDispatcher;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HomeCache {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile HomeCache instance;
    /**
     * A single thread runs writes in submission order, so the last submitted data wins.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Package-private so HomeCacheNotifier can read the key.
     */
    final SharedPreferences prefs = GlobalConfig.getApplication().getApplicationContext().getSharedPreferences("home_cache_pref_file", 0);

    private HomeCache() {}

    public static HomeCache getInstance() {
        if (instance == null) {
            synchronized (HomeCache.class) {
                if (instance == null) {
                    instance = new HomeCache();
                }
            }
        }
        return instance;
    }

    /*
      *启动异步任务，缓存首页数据
     */
    public void cacheHomeDataAsync(@NonNull String homeData) {
        try {
            // The write runs later, so hasHomeData may still be false right after this returns; a
            // rejected submission is only logged.
            executor.submit(new HomeCacheWriter(this, homeData));
        } catch (Exception e) {
            LogFacade.info("HomeCache",e.getMessage());
        }
    }

    @WorkerThread
    final void writeHomeData(String homeData) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("home_data_pref_key", homeData);
        edit.apply();
    }

    /**
     * 发布缓存的首页数据
     */
    public void publishCachedHomeData() {
        ThreadDispatcher.execute(new HomeCacheNotifier(this));
    }

    public boolean hasHomeData() {
        return !TextUtils.isEmpty(prefs.getString("home_data_pref_key", ""));
    }

    public void clearHomeData() {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("home_data_pref_key", "");
        edit.apply();
    }
}
