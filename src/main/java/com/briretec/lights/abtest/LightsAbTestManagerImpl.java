/*
 * Singleton that holds the lights AB-test config: the bucket, an on/off switch, a cid list and a
 * route map. requestBucket fetches fresh data through AbTestBucketCallback, which stores it and
 * calls readABConfigFromCache2 to load it into these fields. A route interceptor registered on
 * LiveRoomManager decides, per live room, what to report for lights message routes.
 */
package com.briretec.lights.abtest;

import android.text.TextUtils;
import android.util.Log;

import com.briretec.imkit.business.ABTestBusiness;
import com.briretec.im.upload.uc.SessionInfo;
import com.briretec.live.scene.LiveRoomManager;
import com.briretec.media.utils.callback.ArgConsumer;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;
import com.taobao.mobile.dipei.util.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LightsAbTestManagerImpl implements LightsAbTestManager {

    /**
     * This is the empty string when the stored config has no bucket, and null until a config has
     * been read.
     */
    public String bucket;
    private boolean lightsOpen;
    /**
     * This is replaced only when the stored cids string is non-empty, so an empty value keeps the
     * earlier list.
     */
    private List<String> blackCidList;
    private BucketChangeListener bucketListener;

    /**
     * Route entries are only added or overwritten and are never removed, so a newer config is
     * merged over older entries.
     */
    private Map<String, String> targetUrls = new HashMap<>();

    private static volatile LightsAbTestManagerImpl instance;

    /**
     * Double-checked locking on the volatile field ensures only one instance is built even when
     * first called from several threads.
     */
    public static LightsAbTestManager getInstance() {
        if (instance == null) {
            synchronized (LightsAbTestManagerImpl.class) {
                if (instance == null) {
                    instance = new LightsAbTestManagerImpl();
                }
            }
        }
        return instance;
    }

    private LightsAbTestManagerImpl() {
        // The stored config is loaded first, so values from the last successful request are
        // available before any new request completes.
        readABConfigFromCache2();
        registerRouteInterceptor();
    }

    public void putTargetUrl(String url, String target) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(target)) {
            return;
        }
        // Example: key "message" is stored as "/message", while "/message" is kept as it is.
        if (!url.startsWith("/")) {
            url = "/" + url;
        }
        targetUrls.put(url, target);
    }

    @Override
    public void requestBucket(){
        // Each request uses its own business object, which the callback destroys once the reply
        // has been handled.
        ABTestBusiness mABTestBusiness = new ABTestBusiness();
        mABTestBusiness.setInstanceId("havana-instance-taobao");
        mABTestBusiness.setRemoteBusinessRequestListener(new AbTestBucketCallback(this, mABTestBusiness));

        Map<String, String> data = new HashMap<String, String>();
        JSONArray experiments = new JSONArray();
        experiments.put("uclights");
        data.put("experiment", experiments.toString());
        mABTestBusiness.getABTestBucket(data);
    }

    /**
     * The bucket listener is notified before the required-key check, so it hears the bucket even
     * when lightsSwich or route is missing. The switch is open only when lightsSwich is true and
     * the bucket is exactly "0".
     */
    final void readABConfigFromCache2(){
        LogFacade.warn(TAG, "readABConfigFromCache()");
        if (GlobalConfig.getApplication() == null) {
            LogFacade.error(TAG, "LightsABTestManager#getABTextSwitch()  null == GlobalConfig.getApplication()");
            return;
        }
        String json = (String) SharedPrefsHelper.getPreference(GlobalConfig.getApplication(), "key_uc_lights", "");
        if (null == json || TextUtils.isEmpty(json)) {
            LogFacade.error(TAG, "LightsABTestManager#getABTextSwitch()  null == json");
            return;
        }
        boolean openSwitch;
        String cids;
        String jsonRoutes;
        try {
            JSONObject jsonObject = new JSONObject(json);
            bucket = jsonObject.optString("bucket", "");
            if(null != bucketListener) {
                bucketListener.onBucketChange(bucket);
            }

            if (!jsonObject.has("bucket") || !jsonObject.has("lightsSwich") || !jsonObject.has("route")) {
                LogFacade.error(TAG, "LightsABTestManager#getABTextSwitch()  jsonObject's keys not contain bucket or lightsSwich or route");
                return;
            }
            openSwitch = jsonObject.optBoolean("lightsSwich", false) && "0".equals(bucket);
            cids = jsonObject.optString("cids", "");
            jsonRoutes = jsonObject.optString("route", "");
        } catch (Exception e) {
            e.printStackTrace();
            LogFacade.error(TAG, "LightsABTestManager#getABTextSwitch()  " + e.getMessage());
            return;
        }
        lightsOpen = openSwitch;
        List<String> list = parseList(cids);
        if(null != list){
            blackCidList = list;
        }
        parseTargetUrls(jsonRoutes);
        LogFacade.warn(TAG, "readABConfigFromCache" + ":isNativeLightsOpen:" + lightsOpen + ",blackCidList=" + blackCidList + ",targetUrls:" + targetUrls);
    }

    /**
     * Returns null for an empty input; if parsing fails partway, the items read before the error
     * are still returned.
     */
    private List<String> parseList(String json) {
        if(null == json || TextUtils.isEmpty(json)){
            return null;
        }
        List<String> list = new ArrayList<>();
        try {
            JSONArray jsonRoutes = new JSONArray(json);
            for (int i = 0; i < jsonRoutes.length(); i++){
                list.add(jsonRoutes.getString(i));
            }
        }catch (Exception e){
            Log.e(TAG, "parseList: " + e.getMessage());
        }
        return list;
    }

    /**
     * Entries with an empty key or an empty target are skipped, and the rest go through
     * putTargetUrl to get a leading slash.
     */
    private void parseTargetUrls(String jsonRoutes) {
        if (TextUtils.isEmpty(jsonRoutes)) {
            return;
        }
        try {
            JSONObject jsonUrls = new JSONObject(jsonRoutes);
            Iterator<String> iterator = jsonUrls.keys();
            if (null == iterator) {
                return;
            }
            while (iterator.hasNext()) {
                String url = iterator.next();
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                String target = jsonUrls.optString(url, "");
                if (!TextUtils.isEmpty(target)) {
                    putTargetUrl(url, target);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 根据直播间关联的群聊决定是否拦截直播间里的 lights 群聊路由
     */
    public static void registerRouteInterceptor() {
        // The listener is added each time this runs, which includes every construction of the
        // singleton.
        LiveRoomManager.getInstance().addListener((hashMap, argConsumer) -> interceptRoute(hashMap, argConsumer));
    }
    /**
     * Returns true after giving the consumer a value, and false without calling it, which happens
     * for unrelated routes or when the route's cid is not among the related groups.
     */
    private static boolean interceptRoute(HashMap hashMap, ArgConsumer<Boolean> argConsumer) {
        String url = (String) hashMap.get("routeUrl");
        String liveId = (String) hashMap.get("liveId");
        if (liveId == null || url == null || !url.contains(JULIET_URL_MSG)) {
            return false;
        }
        // 取得配置
        String cids = (String) hashMap.get("relatedGroupIds");
        if (TextUtils.isEmpty(cids)) {
            // 未配置不拦截
            argConsumer.apply(true);
            return true;
        }
        // A value such as "," splits into an empty array, which is the case the length check below
        // catches.
        String[] cidArr = cids.split(",");

        if (null == cidArr || cidArr.length <=  0) {
            argConsumer.apply(true);
            return true;
        }

        // Example: for a route ending in "conversationId%3Dabc%26x%3D1", the text after the marker
        // splits on "%26" into "abc" and "x%3D1", giving a cid of "abc". Without a following
        // "%26", the cid is treated as missing.
        String[] split = url.split(CONVERSATION_ID_INDEX);
        if (split.length != 2) {
            LogFacade.warn(TAG, "did not find conversationId in route = " + url);
            argConsumer.apply(true);
            return true;
        }
        String cid;
        String[] split2 = split[1].split("%26");
        if (split2.length <= 1) {
            cid = null;
        } else {
            cid = split2[0];
        }
        if (TextUtils.isEmpty(cid)) {
            LogFacade.warn(TAG, "did not find conversationId in route = " + url);
            argConsumer.apply(true);
            return true;
        }
        for (String value : cidArr) {
            if (TextUtils.equals(cid, value)) {
                // The key combines the app key, the cid and the live id, so the stored flag is per
                // conversation and per live room, and it defaults to false when nothing is stored.
                String boxString = String.format("group_show_strong_living_view#%s_%s_%s", SessionInfo.getInstance().getAppKey(), cid, liveId);
                boolean apply = (boolean) SharedPrefsHelper.getPreference(GlobalConfig.getApplication(), boxString, false);
                argConsumer.apply(apply);
                return true;
            }
        }
        return false;
    }

    private static final String TAG = "LightsABTest";
    private static final String JULIET_URL_MSG = "native%2Flights%2Fmessage";
    private static final String CONVERSATION_ID_INDEX = "conversationId%3D";

    @Override
    public String getBucket() {
        return bucket;
    }

    @Override
    public void setBucketChangeListener(BucketChangeListener listener) {
        bucketListener = listener;
    }
}
