/*
 * Lazily created singleton that serves recommended first-level departments. A callback is answered
 * at once from memory or the preferences cache, otherwise it is queued until the background fetch
 * returns. Every request also starts a server refresh unless one is already running. The result
 * arrives through the main-thread handler, which fills memory, answers the queued callbacks and
 * clears the fetching flag.
 */
package com.briretec.consult;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.briretec.client.uitils.ThreadDispatcher;
import com.briretec.consult.data.FirstDepartVO;
import com.uc.prefs.PreferenceHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RecommendDepartManager {
    private static RecommendDepartManager instance;
    private Handler.Callback handlerCallback = new RecommendDepartMessageCallback(this);
    /**
     * Bound to the main looper, so storing results and running queued callbacks happen on the main
     * thread.
     */
    Handler handler = new Handler(Looper.getMainLooper(), handlerCallback);

    /**
     * Blocks a second concurrent fetch; only the message callback resets it.
     */
    boolean fetching = false;
    /**
     * A HashSet, so the same callback registered twice while waiting is answered once.
     */
    Set<DataCallback2> pendingCallbacks = new HashSet<DataCallback2>();
    List<FirstDepartVO> firstDeparts;

    public static RecommendDepartManager getInstance(){
        if(instance == null){
            synchronized (RecommendDepartManager.class){
                if(instance == null){
                    instance = new RecommendDepartManager();
                }
            }
        }

        return instance;
    }
    public RecommendDepartManager(){

    }

    public void requestFirstDeparts(DataCallback2 callback2){
        if (callback2 != null) {
            // Memory is tried first, then the preferences cache; the refresh below still runs even
            // when the callback was already answered.
            if (firstDeparts != null && firstDeparts.size() > 0) {
                callback2.onData(firstDeparts);
            } else {
                List<FirstDepartVO> list = loadFromCache();
                if (list != null && list.size() > 0) {
                    callback2.onData(list);
                } else {
                    pendingCallbacks.add(callback2);
                }
            }
        }

        // Runs even when callback2 is null, so a null callback only triggers a refresh.
        fetchFromServer();
    }

    private void fetchFromServer() {
        if (fetching) {
            return;
        }
        fetching = true;
        ThreadDispatcher.execute(new RecommendDepartFetcher(this));
    }

    private List<FirstDepartVO> loadFromCache() {
        String json;
        // Reads and writes of the cache string lock the singleton instance.
        synchronized (instance) {
            json = PreferenceHelper.getString("recommend_depart_cache", "");
        }
        // Returns null when nothing is cached or the JSON cannot be parsed.
        if (!TextUtils.isEmpty(json)) {
            List<FirstDepartVO> list;
            try {
                list = JSON.parseArray(json, FirstDepartVO.class);
            } catch (Throwable e) {
                e.printStackTrace();
                list = null;
            }
            return list;
        }
        return null;
    }

    void saveToCache(String cache) {
        synchronized (instance) {
            PreferenceHelper.putString("recommend_depart_cache", cache);
        }
    }

    public static interface DataCallback2{

        public void onData(List<FirstDepartVO> first);
    }
}
