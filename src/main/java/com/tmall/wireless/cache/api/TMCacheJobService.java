/*
 * Prefetches network responses into the local cache according to a downloaded list of request
 * configs. Each intent first checks the "tmCache" switch from the config center, then loads the
 * configs into the requests list and into TMACacheMgr's map. Items whose trigger page is "startup"
 * run at once on wifi, or later when a wifi connection comes up; other items run when an activity
 * is created whose simple class name matches their trigger page. handleRequest sends each matching
 * item to a cached thread pool, and doNetRequest fetches it, fills in its children's parameters
 * from the response and saves the result under the item's key. setUp must run before
 * extractRequests, because parsing asks TMACacheMgr whether each key has expired.
 */
package com.tmall.wireless.cache.api;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import com.jayway.jsonpath.Configuration;
import com.jayway.jsonpath.JsonPath;
import com.tmall.wireless.cache.config.TMACacheConfigManager;
import com.tmall.wireless.cache.data.TMCacheItem;
import com.tmall.wireless.cache.data.TMCacheNetRequest;
import com.tmall.wireless.cache.data.TMCacheNetResponse;
import com.tmall.wireless.common.application.TMGlobals;
import com.tmall.wireless.common.configcenter.TMConfigCenterManager;
import com.tmall.wireless.common.core.ITMAccountManager;
import com.tmall.wireless.common.core.TMParametersProxyFactory;
import com.tmall.wireless.common.datatype.TMAccountInfo;
import com.tmall.wireless.common.util.TMNetworkUtil;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TMCacheJobService extends IntentService {
    public static final String TAG = "tma_cache";
    private ITMAccountManager am;
    /**
     * Filled only by extractRequests and read by handleRequest's tasks; both the scan and the
     * iteration lock on this vector, so the pool threads never see it half built. Each call that
     * finds a config appends its items again.
     */
    private final Vector<TMCacheItem> requests = new Vector();
    private ExecutorService mThreadPool = null;
    /**
     * When true, configs are read from the bundled asset file instead of from
     * TMACacheConfigManager.
     */
    private boolean userLocalConfigFile = false;
    /**
     * Static, so the callback is registered once per process even if several service instances
     * run.
     */
    private static Application.ActivityLifecycleCallbacks activityLifecycleCallbacks;
    private TMNetworkUtil.ITMNetStatusChangeListener netListener;

    public TMCacheJobService() {
        super(TAG);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // A null config object lets the service carry on. An object whose "status" is false or
        // missing stops it, because optBoolean returns false for an absent key.
        JSONObject mResponseJson = TMConfigCenterManager.getInstance().getConfigDataObject("tmCache");
        // cloud control check
        if (TMACacheUtil.DEBUG) {
            Log.w(TAG, "cacheConfig=" + mResponseJson);
        }
        if (mResponseJson != null && !mResponseJson.optBoolean("status")) {
            if (TMACacheUtil.DEBUG) {
                Log.w(TAG, "TMCache turn off");
            }
            stopSelf();
            return;
        }
        // on net config
        if (TMACacheConfigManager.getInstance().mJsonObj == null) {
            if (TMACacheUtil.DEBUG) {
                Log.w(TAG, "no net cacheConfig, stop service!!!");
            }
            TMACacheMgr.getsInstance().setUp(getApplication());
            stopSelf();
            return;
        }
        registerCrossActivityLifeCycle();
        // init the manager
        if (am == null) {
            am = TMParametersProxyFactory.getProxy().getAccountManager();
        }
        // Must come before extractRequests, since parseTMCacheItem calls isThisKeyExpired and the
        // loop fills mConfigCacheMap on this manager.
        TMACacheMgr.getsInstance().setUp(getApplication());
        // 提取配置
        extractRequests();
        // 判定网络状态， 如果是wifi，立即请求
        if (TMNetworkUtil.isWifiNetwork(TMGlobals.getApplication())) {
            handleRequest("startup");
        } else {
            // Created at most once per service instance. Events for a lost connection or a
            // non-wifi connection are ignored.
            if (netListener == null) {
                netListener = new TMNetworkUtil.ITMNetStatusChangeListener() {
                    @Override
                    public void onReceive(int i, NetworkInfo networkInfo) {
                        if (TMACacheUtil.DEBUG) {
                            Log.i(TAG, "onReceive:" + i);
                        }
                        if (networkInfo == null || !networkInfo.isConnected()) {
                            return;
                        }
                        if (TMNetworkUtil.isWifiNetwork(TMGlobals.getApplication())) {
                            // switched to wifi: load the config and run the startup requests
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    TMACacheMgr.getsInstance().setUp(getApplication());
                                    extractRequests();
                                    handleRequest("startup");
                                }
                            }).start();
                        }
                    }
                };
                TMNetworkUtil.addNetStatusChangeListener(netListener);
            }
        }

    }

    private void registerCrossActivityLifeCycle() {
        // The class-level lock keeps two concurrent instances from both seeing null and both
        // registering a callback.
        synchronized (TMCacheJobService.class) {// ensure singleton & thread safe.
            if (activityLifecycleCallbacks == null) {
                activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        // The simple class name is the page name, compared without regard to case:
                        // an activity class named MainActivity triggers items whose triggerPage is
                        // "mainactivity".
                        String actName = activity.getClass().getSimpleName();
                        handleRequest(actName);
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {

                    }

                    @Override
                    public void onActivityResumed(Activity activity) {

                    }

                    @Override
                    public void onActivityPaused(Activity activity) {

                    }

                    @Override
                    public void onActivityStopped(Activity activity) {

                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {

                    }
                };
                getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
            }
        }
    }

    /**
     * Runs in two stages: an outer task scans requests under its lock, and for each item whose
     * triggerPage matches it submits a separate callable to the same pool, so matched requests run
     * in parallel. The pool is created lazily on first use. The debug timing covers only the
     * submission, not any network work.
     */
    final void handleRequest(final String pageName) {
        if (mThreadPool == null) {
            mThreadPool = Executors.newCachedThreadPool();
        }
        long start = System.currentTimeMillis();
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                synchronized (requests) {
                    for (final TMCacheItem item : requests) {
                        if (pageName.equalsIgnoreCase(item.triggerPage)) {
                            Callable<String> callable = new Callable<String>() {
                                @Override
                                public String call() throws Exception {
                                    String result = doNetRequest(item);
                                    // Once the request finishes, the item's future and params are
                                    // cleared, whatever the result.
                                    item.futureTask = null;
                                    item.params = null;
                                    return result;
                                }
                            };
                            Future<String> future = mThreadPool.submit(callable);
                            item.futureTask = future;
                        }
                    }
                }
            }
        });
        if (TMACacheUtil.DEBUG) {
            Log.e(TAG, "pageName=" + pageName + ",net loop use time = " +
                    (System.currentTimeMillis() - start));
        }
    }

    /**
     * Returns the response body, or null when the request was skipped, failed or came back empty.
     * An item not flagged as expired is skipped. With expireSeconds above zero it is also skipped
     * while saveTime plus the lifetime is still ahead of now. For example, expireSeconds 60,
     * saveTime 1,000,000 ms and now 1,030,000 ms gives 1,060,000, which is greater than now, so it
     * is skipped. With expireSeconds at zero or below, an item saved once is never fetched again.
     */
    private String doNetRequest(TMCacheItem item) {
        String result = null;
        if (!item.isAlreadyExpire) {
            if (TMACacheUtil.DEBUG) {
                Log.w(TAG, "request not expire, skip " + item);
            }
            return result;
        } else {
            if (item.expireSeconds > 0) {
                if (item.expireSeconds * 1000 + item.saveTime > System.currentTimeMillis()) {
                    if (TMACacheUtil.DEBUG) {
                        Log.w(TAG, "request not expire doNetRequest return," + item);
                    }
                    return result;
                }
            } else if (item.saveTime > 0) { // 小于等于0的情况, 已经缓存过的,不需要再访问网络了
                if (TMACacheUtil.DEBUG) {
                    Log.w(TAG, "request not fetch doNetRequest return," + item);
                }
                return result;
            }
        }

        TMCacheNetRequest request = new TMCacheNetRequest(item);
        TMCacheNetResponse response = null;
        try {
            // Only an encoding failure is caught here, and it leaves response null, which the next
            // branch logs.
            response = request.send();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (response == null) {
            if (TMACacheUtil.DEBUG) {
                Log.w(TAG, "doNetRequest response=null," + item);
            }
        } else {
            result = response.result;
            // Children are handled only for a successful, non-empty body. Otherwise the result is
            // turned into null and nothing is cached.
            if (response.success && !stringEmpty(result)) {
                if (item.children != null && item.children.size() > 0) {
                    String jsonPath;
                    //parse json here
                    Object document = Configuration.defaultConfiguration().jsonProvider().parse
                            (result);

                    for (TMCacheItem c : item.children) {
                        String dynamicPName = c.dynamicParams;
                        if (stringEmpty(dynamicPName)) {
                            continue;
                        }
                        // A child's params hold, under the name given in dynamicParams, either a
                        // JsonPath into the parent body or a marker that starts with "#". For
                        // example, with dynamicParams "itemId", params {"itemId":"$.data.id"} and
                        // a parent body {"data":{"id":"42"}}, the param becomes "42".
                        jsonPath = c.params.optString(dynamicPName);
                        if (!jsonPath.startsWith("#")) {
                            String data = JsonPath.read(document, jsonPath);
                            try {
                                c.params.put(dynamicPName, data);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (TMACacheUtil.DEBUG) {
                                Log.e(TAG, "parse json jsonPath=" + jsonPath + ",data=" + data);
                            }
                            // 动态key,后面再拼上json解析出来的结果
                            c.key += data;
                            if (TMACacheUtil.DEBUG) {
                                Log.e(TAG, "change key to dynamic key:" + c.key);
                            }
                        } else {
                            // 目前特殊标记不多,只支持#uid
                            if ("#uid".equalsIgnoreCase(jsonPath) && am != null) {
                                TMAccountInfo ainfo = am.getAccountInfo();
                                if (ainfo != null && ainfo.getUserId() != null) {
                                    try {
                                        c.params.put(dynamicPName, ainfo.getUserId());
                                        if (TMACacheUtil.DEBUG) {
                                            Log.e(TAG, "change dynamicParams:" + dynamicPName + ",==>" + ainfo.getUserId());
                                        }
                                    } catch (JSONException e) {
                                        if (TMACacheUtil.DEBUG) {
                                            Log.e(TAG, "get #uid has error");
                                        }
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }
                        // Each child is fetched synchronously on this same thread, even if
                        // substitution did not happen, and passes through the same expiry checks.
                        // Grandchildren are reached by the recursion.
                        doNetRequest(c);
                    }
                }

                // The parent is saved only after all of its children have been requested, encoded
                // with the platform default charset.
                TMACacheUtil.getTMACache().saveToCache(item.key, result.getBytes());
            } else {
                if (TMACacheUtil.DEBUG) {
                    Log.w(TAG, "request get null data " + item);
                }
                result = null;
            }
        }

        return result;

    }

    /**
     * Appends parsed items to requests and registers each top-level item in mConfigCacheMap by
     * key; children are reachable only through their parent. Any error is caught and logged, and
     * items added before the failure stay in place.
     */
    final void extractRequests() {
        try {
            JSONObject config;
            if (userLocalConfigFile) {
                StringBuilder sb = new StringBuilder();
                InputStream is = getApplication().getAssets().open("tm_cache_config.json");
                byte[] buffer = new byte[512];
                int len = is.read(buffer);
                // Reads the asset 512 bytes at a time until read returns no more data.
                while (len > 0) {
                    sb.append(new String(buffer, 0, len));
                    len = is.read(buffer);
                }
                if (TMACacheUtil.DEBUG) {
                    Log.d(TAG, sb.toString());
                }

                config = new JSONObject(sb.toString());
            } else {
                // 从服务端获取数据
                config = TMACacheConfigManager.getInstance().mJsonObj;
            }

            if (config == null) {
                // A missing config ends the service, both at startup and when the wifi listener
                // triggers a later run.
                stopSelf();
                if (TMACacheUtil.DEBUG) {
                    Log.e(TAG, "config data is null,stopService!!!");
                }
                return;
            }
            JSONArray array = config.optJSONArray("configs");
            if (array == null || array.length() <= 0) {
                return;
            }
            for (int i = 0; i < array.length(); ++i) {
                JSONObject obj = array.optJSONObject(i);
                final TMCacheItem item = parseTMCacheItem(obj);
                TMACacheMgr.getsInstance().mConfigCacheMap.put(item.key, item);
                requests.add(item);
            }
            // The downloaded config is consumed here, so it is not parsed a second time unless a
            // new object is stored.
            TMACacheConfigManager.getInstance().mJsonObj = null;

        } catch (Exception e) {
            e.printStackTrace();
            if (TMACacheUtil.DEBUG) {
                Log.e(TAG, "extractRequests occur error!!!");
            }
        }
    }

    /**
     * Builds an item and, recursively, all of its children. The expiry check runs right after the
     * key, expireSeconds and needSession are set, so it sees only those fields. Children are
     * checked under their static key, before any dynamic suffix is added. An array element that is
     * not an object throws a JSONException, which ends up in extractRequests' catch.
     */
    private TMCacheItem parseTMCacheItem(JSONObject obj) throws JSONException {
        TMCacheItem item = new TMCacheItem();

        item.key = obj.optString("key");
        item.expireSeconds = obj.optInt("expireSeconds");
        item.needSession = obj.optBoolean("needSession");

        boolean isThisKeyExpireInDiskCache = TMACacheMgr.getsInstance().isThisKeyExpired(item);
        if (TMACacheUtil.DEBUG) {
            Log.w(TAG, "key=" + item.key + ",expire status=" + isThisKeyExpireInDiskCache);
        }
        item.isAlreadyExpire = isThisKeyExpireInDiskCache;
        item.url = obj.optString("url");
        item.type = obj.optString("type");
        item.api = obj.optString("api");
        item.api_v = obj.optString("api_v");
        item.triggerPage = obj.optString("triggerPage");
        item.dynamicParams = obj.optString("dynamicParams");
        item.needSession = obj.optBoolean("needSession");
        item.needEcode = obj.optBoolean("needEcode");
        item.needSM = obj.optBoolean("needSM");
        // Null when the config has no "params" object.
        JSONObject p = obj.optJSONObject("params");
        item.params = p;
        JSONArray array = obj.optJSONArray("children");
        if (array != null && array.length() > 0) {
            // Only items that have children get a list; for the others it is left unset, which
            // doNetRequest's null check handles.
            item.children = new ArrayList(2);
            for (int i = 0; i < array.length(); ++i) {
                JSONObject jsonObject = array.getJSONObject(i);
                item.children.add(parseTMCacheItem(jsonObject));
            }
        }

        return item;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        if (TMACacheUtil.DEBUG) {
            Log.d(TAG, "onCreate");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (TMACacheUtil.DEBUG) {
            Log.d(TAG, "onDestroy");
        }

    }

    /**
     * True for null or a zero-length string; whitespace counts as non-empty.
     */
    public static boolean stringEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
