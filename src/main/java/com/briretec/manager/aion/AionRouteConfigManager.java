/*
 * Applies the bundle list and route-replacement table once per process, from the network or the
 * local cache, whichever applies first. init registers for EventBus, starts the request and
 * schedules a 2 s check that falls back to the cache if nothing has been applied yet. A request
 * error also reads the cache. Network data arrives as FetchedAionConfigEvent and cached data as
 * AionRouteInfoEvent; both are applied on the main thread through iniAionRouteConfig, which runs
 * once because of initedAionRouteConfig. Foreground and network-connected callbacks request again
 * while aionRouteMtopSuccess is false.
 */
package com.briretec.manager.aion;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.RequiresPermission;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wireless.security.aopsdk.replace.android.os.Build;
import com.briretec.client.activitystack.ActivityStack;
import com.briretec.flutter.a.AionManager;
import com.briretec.flutter.bridge.c.FlutterRemoteBusiness;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.util.network.NetStateChangeReceiver;
import com.briretec.client.network.NetworkType;
import com.briretec.client.network.NetworkChecker;
import com.taobao.diandian.util.LogFacade;
import com.taobao.diandian.util.StringUtils2;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.mobile.dipei.util.StringParseUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class AionRouteConfigManager implements ActivityStack.AppStateListener, NetStateChangeReceiver.NetStateListener {

    private static final AionRouteConfigManager INSTANCE = new AionRouteConfigManager();
    private static final String TAG = "AIonRouteConfigManager";
    /**
     * Created in init on the main looper and used only for the single startup timeout.
     */
    private Handler aionConfigHandler;

    /**
     * 标记mtop接口是否真正调用成功，还是fallview
     */
    boolean aionRouteMtopSuccess;

    /**
     * 标记是否初始化过mtop数据，以供缓存数据初始化使用
     */
    boolean initedAionRouteConfig;

    /**
     * Trigger codes passed to tryReFetchAionRouteConfig, where they are only logged.
     */
    private static int RE_FETCH_AION_ROUTE_CONFIG_APP_FG = 1;
    private static int RE_FETCH_AION_ROUTE_CONFIG_NETWORK_CONNECTED = 2;

    public static final AionRouteConfigManager getInstance(){
        return INSTANCE;
    }

    private AionRouteConfigManager() {}


    /**
     * Registration comes before fetchAionConfig so that a FetchedAionConfigEvent from a fast
     * response is not posted before this object is listening.
     */
    public void init(){

        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //启动一开始就拉配置
        fetchAionConfig();

        //启动2s后 timeout handler 检测mtop拉取
        aionConfigHandler = new Handler(Looper.getMainLooper());
        aionConfigHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogFacade.warn(TAG,"aionConfigHandler timeout initedAionRouteConfig："+initedAionRouteConfig);
                // Trace: the request fails at 0.5 s, the cache replay applies the config and sets
                // the flag, so this check at 2 s does nothing. With an empty cache the flag stays
                // false and the cache is read again here.
                if (!initedAionRouteConfig) {
                    AionDataCacheManager.getInstance().startGetCacheData();
                }
            }
        }, 2*1000);

        //注册事件监听,以便回前台、网络恢复时候做数据补拉
        ActivityStack.getInstance().addListener(this);
        NetStateChangeReceiver.addListener(this);
    }


    public void fetchAionConfig(){
        LogFacade.warn(TAG,"fetchAionConfig mtopInited: "+ Mtop.instance("INNER", null).e());
        LogFacade.warn(TAG,"fetchAionConfig checkMtopInit: "+ Mtop.instance("INNER", null).d());
        final DianApiInData dianApiInData = new DianApiInData();
        dianApiInData.setAPI_NAME("mtop.briretec.mobile.app.card.getConfigData");
        dianApiInData.setVERSION("1.0");
        dianApiInData.addDataParam("appVersion", GlobalConfig.getClientId());
        dianApiInData.addDataParam("appKey", GlobalConfig.getChannelId());
        dianApiInData.addDataParam("osVersion", Build.VERSION.getRELEASE());
        dianApiInData.addDataParam("sceneType", "doctorFlutterBundle");
        final FlutterRemoteBusiness flutterBusiness = new FlutterRemoteBusiness();
        flutterBusiness.setRemoteBusinessRequestListener(new RequestListener() {
            @Override
            public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
                LogFacade.error(TAG,"fetchAionConfig error"+mtopResponse.getRetCode()+", retMsg: "+mtopResponse.getRetMsg());
                // Falls back to the cached config. Because success is recorded as false, the next
                // foreground or reconnect sends the request again.
                AionDataCacheManager.getInstance().startGetCacheData();
                aionRouteMtopSuccess = false;
                flutterBusiness.destroy();
            }

            @Override
            public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object o1) {
                LogFacade.warn(TAG,"fetchAionConfig onSuccess data: "+o1);
                String data = "";
                // A payload that is not a String leaves data empty. The event is still posted and
                // the handler ignores it, yet success is recorded, so foreground and reconnect
                // triggers do not request again.
                if (o1 instanceof String) {
                    data = (String) o1;
                }
                EventBus.getDefault().post(new FetchedAionConfigEvent(data));
                flutterBusiness.destroy();
                aionRouteMtopSuccess = true;
            }
        });

        flutterBusiness.startPostRequest(dianApiInData, null, 101);

    }

    /**
     * Applies the config only the first time parsing succeeds: bundleList goes to AionManager in a
     * one-key map, then routerMap fills replaceRouteMap. Any exception, including one from a
     * missing result, is logged and leaves the flag false, so a later network or cache event can
     * try again.
     */
    public void iniAionRouteConfig(String data){

        LogFacade.warn(TAG,"iniAionRouteConfig initedAionRouteConfig："+initedAionRouteConfig);

        //已经初始化过了则不需要再次初始化
        if (initedAionRouteConfig) {
            return;
        }

        try {
            JSONObject dataObj = JSON.parseObject(data);
            JSONObject result = dataObj.getJSONObject("result");
            Map<String,Object> aionConfig = new HashMap<>();
            aionConfig.put("bundleList", result.get("bundleList"));
            AionManager.getInstance().setAionConfig(aionConfig);

            /** 初始化路由数据 **/
            initRouteReplaceInfo(result.get("routerMap"));

            //标记初始化完成
            initedAionRouteConfig = true;

            LogFacade.warn(TAG,"iniAionRouteConfig success");

        } catch (Exception e) {
            e.printStackTrace();
            LogFacade.errorWithThrowable(TAG,"parseAionRouteInfo exception: ",e);
        }

    }

    /**
     * Network data is saved even when iniAionRouteConfig skips it or fails to parse it, so the
     * cache gets every non-empty response that arrives.
     */
    public void onEventMainThread(FetchedAionConfigEvent fetchedAionConfigEvent) {

        String data = fetchedAionConfigEvent.data;
        if (!StringUtils2.isEmpty(fetchedAionConfigEvent.data)) {
            //mtop接口数据初始化
            iniAionRouteConfig(data);
            //用最新的覆盖缓存
            AionDataCacheManager.getInstance().saveAionRouteConfigData(data);
        }

    }

    /**
     * Cache replay path; an empty cache gives an empty infoJson, which is ignored here.
     */
    public void onEventMainThread(AionRouteInfoEvent aionRouteInfoEvent) {

        if (aionRouteInfoEvent != null && !TextUtils.isEmpty(aionRouteInfoEvent.infoJson)) {
            //缓存数据初始化
            iniAionRouteConfig(aionRouteInfoEvent.infoJson);
        }

    }


    /**
     * Entries are only added or overwritten, never removed. ConcurrentHashMap rejects null keys
     * and values, which the checks in initRouteReplaceInfo avoid.
     */
    private Map<String,ReplaceRoutInfo> replaceRouteMap = new ConcurrentHashMap<>();

    public void initRouteReplaceInfo(Object object){

        if (object instanceof JSONObject) {
            JSONObject routeJsonObj = (JSONObject) object;
            Set<Map.Entry<String,Object>> entrySet = routeJsonObj.entrySet();
            for (Map.Entry<String, Object> stringObjectEntry : entrySet) {
                String key = stringObjectEntry.getKey();
                Object val = stringObjectEntry.getValue();
                // Skips entries whose value is not an object or whose key is empty.
                if (val instanceof JSONObject && !StringUtils2.isEmpty(key)) {
                    JSONObject valJson = (JSONObject) val;

                    // An androidEncodeParam or targetPath that is not a String throws
                    // ClassCastException and ends the loop. Entries added so far stay in the map,
                    // and the caller's catch logs the exception.
                    int androidEncodeParam = StringParseUtil.parseInt((String) valJson.get("androidEncodeParam"));
                    String targetPath = (String) valJson.get("targetPath");

                    // Entries without a targetPath are dropped, so a key that has only encode
                    // flags never appears in the map.
                    if (!TextUtils.isEmpty(targetPath)) {
                        ReplaceRoutInfo replaceRoutInfo = new ReplaceRoutInfo(androidEncodeParam,targetPath);
                        replaceRouteMap.put(key,replaceRoutInfo);
                    }

                }
            }
        }

        LogFacade.warn(TAG,"replaceRouteMap: "+replaceRouteMap);
    }

    /**
     * Returns the live map, not a copy, so callers see entries added later.
     */
    public Map<String,ReplaceRoutInfo> getReplaceRouteMap(){
        return replaceRouteMap;
    }


    @Override
    public void onAppForeground() {
        tryReFetchAionRouteConfig(RE_FETCH_AION_ROUTE_CONFIG_APP_FG);
    }

    @Override
    public void onAppBackground() {

    }

    @Override
    public void onNetConnected(NetworkType networkType) {
        tryReFetchAionRouteConfig(RE_FETCH_AION_ROUTE_CONFIG_NETWORK_CONNECTED);
    }

    @Override
    public void onNetDisconnected() {

    }

    /**
     * Acts only on a known, connected network type. It requests the config again only if the last
     * request did not succeed, but retries bundle downloads on every such trigger.
     */
    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    private void tryReFetchAionRouteConfig(int triggerSource) {
        NetworkType networkType = NetworkChecker.getNetworkType(GlobalConfig.getApplication());
        LogFacade.warn(TAG,"tryReFetchAionRouteConfig networkType："+networkType
                + ", aionRouteMtopSuccess: "+ aionRouteMtopSuccess + ", triggerSource: "+triggerSource);

        if (networkType != null && !networkType.equals(NetworkType.NETWORK_UNKNOWN) && !networkType.equals(NetworkType.NETWORK_NO)) {
            if(!aionRouteMtopSuccess){
                fetchAionConfig();
            }

            AionManager.getInstance().retryDownloadBundle();
        }
    }
}
