/*
 * Stores the latest route config JSON under one SharedPreferences key and replays it to listeners
 * through EventBus. Saves and cache reads run on one background thread in the order they are
 * submitted. The read posts an AionRouteInfoEvent, while hasCache and clearData work on the
 * calling thread.
 */
package com.briretec.manager.aion;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

import de.greenrobot.event.EventBus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AionDataCacheManager {

    private static final AionDataCacheManager INSTANCE = new AionDataCacheManager();
    /**
     * A single worker thread, so a save submitted before startGetCacheData is applied before that
     * read runs.
     */
    private final ExecutorService cachedThreadPool = Executors.newSingleThreadExecutor();
    private static final String AION_CONFIG_SP_FILE = "aion_config_sp_file";
    private static final String AION_ROUTE_INFO_KEY = "aion_route_info_key";
    private static final String TAG = "AionDataCacheManager";

    final SharedPreferences mSharedPreference;

    private AionDataCacheManager() {
        mSharedPreference = GlobalConfig.getApplication().getApplicationContext().getSharedPreferences(AION_CONFIG_SP_FILE, 0);

    }

    public static final AionDataCacheManager getInstance(){
        return INSTANCE;
    }

    /**
     * Returns at once and the write happens later on the worker thread, so hasCache can still
     * return false right after this call.
     */
    public void saveAionRouteConfigData(String data){
        try {
            cachedThreadPool.submit(new Runnable() {
                @Override
                public void run() {
                    SharedPreferences.Editor editor = mSharedPreference.edit();
                    editor.putString(AION_ROUTE_INFO_KEY,data);
                    editor.apply();
                }
            });
        } catch (Exception e) {
            LogFacade.errorWithThrowable(TAG,"saveAionRouteConfigData exception: ",e);
        }

    }

    public void startGetCacheData(){
        cachedThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                // A missing key gives an empty string, which is still posted; the route manager's
                // handler ignores an empty infoJson.
                String cachedInfo = mSharedPreference.getString(AION_ROUTE_INFO_KEY,"");
                LogFacade.warn(TAG,"saveAionRouteConfigData cached json: "+cachedInfo);
                EventBus.getDefault().post(new AionRouteInfoEvent(cachedInfo));
            }
        });
    }

    public boolean hasCache(){
        // Reads on the caller's thread and returns true only when a non-empty string is stored.
        return !TextUtils.isEmpty(mSharedPreference.getString(AION_ROUTE_INFO_KEY,""));
    }

    /**
     * Overwrites the value with an empty string instead of removing the key; hasCache and the
     * event handler both treat that as no cache.
     */
    public void clearData(){
        SharedPreferences.Editor editor = mSharedPreference.edit();
        editor.putString(AION_ROUTE_INFO_KEY,"");
        editor.apply();
    }

}
