/*
 * Gets a one-shot device location through the AMap client, turns the coordinates into a city and
 * address with a remote request, and reports the outcome to queued listeners and a local
 * broadcast. Callers queue a listener with updateLocation; an AtomicBoolean lets only the first
 * caller start a locate, after a runtime permission check, and a 15-second timer bounds each
 * attempt. The AMap callback either sends the coordinates to AddressHelperBusiness, whose
 * onSuccess/onError post a MessageContent to a main-looper handler, or retries before posting a
 * failure. handleMessage tears down the client and request, then drainCallbacks clears the busy
 * flag and notifies everyone. A manually chosen city, persisted in CityStorage, can override the
 * located one.
 */
package com.taobao.selvodor.location;

import com.taobao.mobile.dipei.util.StringParseUtil;

import com.taobao.ecoupon.network.callback.RemoteRequest;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.AddressHelperBusiness;
import com.taobao.selvodor.model.DdtLocation;
import com.taobao.selvodor.model.DiandianCity;
import com.taobao.selvodor.storage.CityStorage;
import com.taobao.selvodor.utils.MessageUtils;
import com.taobao.selvodor.utils.MotuHelper;
import com.taobao.diandian.util.WeakHandler;
import com.taobao.diandian.util.TaoLog;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.taobao.runtimepermission.PermissionUtil;
import com.taobao.statistic.TBS;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Process-wide locator that is its own main-thread Handler callback and its own listener for the
 * address request, so every result, success or failure, ends in handleMessage.
 */
public class LocationManager implements Handler.Callback, RequestListener {

    private static final String TAG = "LocationManager";
    public static final String LOCATION_BROAD_ACTION
            = "LocationManager.ACTION_LOCATION";
    public static final String LOCATION_BROAD_ACTION_EXTRA_IS_SUCCESS
            = "LocationManager.ACTION_LOCATION.EXTRA.IS.SUCCESS";
    private Context mContext;
    private AMapLocationClient mLocationClient;
    private boolean mUseManualLocation; //use manual data
    private DdtLocation mManualLocationInfo; //manual data
    private DdtLocation mLocationInfo; //auto data
    private AMapLocation mAMapLocation;

    /**
     * Listeners waiting for the full locate plus address lookup; emptied after each drain, so a
     * listener is called at most once per update.
     */
    private List<LocationChangedListener> mLocationChangedListeners = new ArrayList<LocationChangedListener>();
    /**
     * Listeners that want the raw AMap fix; called and emptied in the AMap callback, before the
     * address lookup even starts.
     */
    private List<LocationSource.OnLocationChangedListener> mAmapLocationChangedListeners
            = new ArrayList<LocationSource.OnLocationChangedListener>();

    /**
     * True from the first updateLocation until drainCallbacks, so overlapping callers only queue
     * listeners and never start a second locate.
     */
    private AtomicBoolean mIsUpdating = new AtomicBoolean(false);

    /**
     * Guards both listener lists; adds and removes take the write lock, iteration takes the read
     * lock.
     */
    private ReentrantReadWriteLock mListenerListLock = new ReentrantReadWriteLock();

    /**
     * Bound to the main looper so handleMessage, toasts and listener callbacks run on the UI
     * thread no matter which thread posted the result.
     */
    private Handler mHandler = new WeakHandler(Looper.getMainLooper(), this);

    private AddressHelperBusiness mBusiness;

    /**
     * Timeout task for the current attempt; setTimerKiller replaces it and the AMap callback
     * checks it to decide whether its result still counts.
     */
    private AsyncTask<Void, Void, Void> mTimerKiller;

    /**
     * Start of the whole update, set in updateLocation(listener) and read by commitMotu once the
     * address request finishes.
     */
    private long mBeginTime;

    private long mEndTime;

    private long timeMiles;

    /**
     * Start of the AMap phase; commitMotuAmapTime measures from here to the AMap callback.
     */
    private long mAmapBeginTime;

    private long mAmapEndTime;

    /**
     * Set when the address request is sent; commitMotuServerTime subtracts it on response.
     */
    private long mServerBeginTime;

    private long mServerEndTime;

    private static LocationManager mLocationManager;

    /**
     * Client starts in the current update; incremented each time startLocation is called on a
     * client and reset to 0 on success or final failure. Starts are made while it is below 2, so
     * one update makes at most two attempts.
     */
    private int retry = 0;

    /**
     * Lazily builds the single instance from the application context held by GlobalConfig.
     */
    public static synchronized LocationManager getInstance() {
        if (mLocationManager == null) {
            synchronized (LocationManager.class) {
                if (mLocationManager == null) {
                    mLocationManager = new LocationManager(GlobalConfig.getApplication()
                            .getApplicationContext());
                }
            }
        }
        return mLocationManager;
    }

    /**
     * Keeps only the application context so the long-lived instance does not hold an activity,
     * then restores any saved manual city.
     */
    public LocationManager(Context cxt) {
        mContext = cxt.getApplicationContext();
        init();
    }

    /**
     * 读取已保存的手动选择城市
     */
    private void init() {
        // Calls run() directly, so replacedByManualCity executes on the calling thread before the
        // constructor returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                replacedByManualCity();
            }
        }).run();
    }

    /**
     * 更新位置信息
     * @param listener 位置更新结果监听者
     */
    public synchronized void updateLocation(final LocationChangedListener listener) {

        // Both the total and AMap timers start here; updateLocation with an AMap listener leaves
        // them unchanged.
        mBeginTime = mAmapBeginTime = System.currentTimeMillis();

        if (listener != null) {
            addLocationChangedListener(listener);
        }

        // Start location immedialty ifing necessary
        if (mIsUpdating.compareAndSet(false, true)) {
            startLocation();
        }
    }

    public synchronized void updateLocation(LocationSource.OnLocationChangedListener amaplistener) {
        if (amaplistener != null) {
            addAmapLocationChangedListener(amaplistener);
        }

        // Start location immedialty if ing necessary
        if (mIsUpdating.compareAndSet(false, true)) {
            startLocation();
        }
    }

    private void startLocation(){
        // Both coarse and fine location are requested; the granted branch starts the attempt and
        // the denied branch fails the whole update at once.
        PermissionUtil.buildPermissionTask(mContext,
                new String[] {
                        "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION"}).setTaskOnPermissionGranted(new Runnable() {
            @Override
            public void run() {
                Properties p = new Properties();
                p.put("name", "定位");
                try {
                    // TBSClickEvent:41532,定位,,,,
                    TBS.Ext.commitEvent("41532", p);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Armed before the client starts so that a callback that never arrives still ends
                // the attempt after 15 one-second steps.
                setTimerKiller(15);

                try {
                    timeMiles = System.currentTimeMillis();
                    // stopLocate nulls the client after each callback or timeout, so the first
                    // branch is the usual path; it builds the client and sets its options before
                    // the async start.
                    if (mLocationClient == null) {
                        mLocationClient = new AMapLocationClient(mContext);
                        // init定位option
                        initLocationOption();
                        // 异步定位
                        startLocationAsync();
                    }else{
                        // A client still present is restarted and counts as another attempt.
                        retry ++;
                        mLocationClient.startLocation();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).setTaskOnPermissionDenied(new Runnable() {
            @Override
            public void run() {
                TaoLog.Logw(TAG, "Permission denied");
                MessageUtils.showToast("请到设置中开启阿里健康的定位权限");
                // Clears the busy flag and reports failure to every queued listener, so none waits
                // for a result that cannot come.
                drainCallbacks(false);
            }
        }).execute();
    }

    /**
     * Handles one AMap fix: feeds raw listeners, stops the client, then either accepts the fix and
     * starts the address lookup or retries or fails.
     */
    private AMapLocationListener mAmapListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {

            commitMotuAmapTime();

            // Cleared before the checks so a failed fix never leaves a stale previous location
            // visible through getAMapLocation.
            mAMapLocation = null;
            mListenerListLock.readLock().lock();
            try {
                for (LocationSource.OnLocationChangedListener l : mAmapLocationChangedListeners) {
                    l.onLocationChanged(location);
                }
                mAmapLocationChangedListeners.clear();
            } finally {
                mListenerListLock.readLock().unlock();
            }

            // The client is set to locate once, so it is stopped and destroyed after every
            // callback; a retry builds a new one.
            stopLocate();

            // 因定位超时而取消, 则直接停止定位, 退出流程
            if (isTimerKillerCanceled()) {
                return;
            }
            cancelTimerKiller();

            TaoLog.Logi(TAG, "LocationManager gdlocate status:"
                + (location == null ? "-1" : location.getErrorInfo()));

            // Coordinates must both be above 0.05; a zero or near-zero fix is treated as failure
            // even when the error code is 0.
            if (location != null && location.getErrorCode() == 0 && location.getLatitude() > 0.05
                && location.getLongitude() > 0.05) {
                mAMapLocation = location;
                MotuHelper.getInstance().commitSuccess("Locating", "sysLoc");
                long timeLocation = System.currentTimeMillis() - timeMiles;
                // Fixes slower than 5 seconds are logged a second time under their own timeid, in
                // addition to the normal timing event below.
                if (timeLocation > 5000) {
                    Properties p = new Properties();
                    p.put("name", "定位");
                    p.put("timeid", "gd large locate time");
                    p.put("time", timeLocation);
                    TBS.Ext.commitEvent("41533", p);
                }
                //定位成功
                Properties p = new Properties();
                p.put("name", "定位");
                p.put("timeid", "gd locate time");
                p.put("time", timeLocation);

                //TBSClickEvent:41533,定位,,,timeid,
                TBS.Ext.commitEvent("41533", p);
                retry = 0;
                TaoLog.Logd(TAG, "LocationManager >> aliloc: " + location.getLongitude() + ","
                        + location.getLatitude() + "," + timeLocation);
                // Passes latitude first; updateLocationAddress sends longitude as posx and
                // latitude as posy.
                updateLocationAddress(location.getLatitude(), location.getLongitude());
            } else {
                Properties p = new Properties();
                p.put("name", "定位");
                p.put("timeid", "gd locate fail");

                //TBSClickEvent:41533,定位,,,timeid,
                TBS.Ext.commitEvent("41533", p);
                //定位失败
                if (location != null && location.getErrorCode() != 0) {
                    p = new Properties();
                    p.put("name", "定位");
                    p.put("timeid", "gd fail id");
                    p.put("errorcode", location.getErrorCode());
                    //TBSClickEvent:41533,定位,,,errorcode,
                    TBS.Ext.commitEvent("41533", p);
                }

                // Example: the first start makes retry 1, a failure restarts (retry 2), and a
                // second failure reaches the branch below, which resets retry and posts a failure
                // message.
                if(retry < 2){
                    startLocation();
                }else{
                    if (location != null){
                        MotuHelper.getInstance().commitFail("Locating", "sysLoc",
                                String.valueOf(location.getLongitude())
                                        + "&"
                                        + String.valueOf(location.getLatitude()),
                                String.valueOf(location.getErrorCode()), location.getErrorInfo());
                    }else{
                        MotuHelper.getInstance().commitFail("Locating", "sysLoc",
                                "",
                                "-1", "");
                    }
                    retry = 0;
                    // Posted rather than handled directly so the failure path runs on the main
                    // looper like the server results.
                    Message msg = mHandler.obtainMessage();
                    MessageContent mc = new MessageContent();
                    mc.msg = "定位失败";
                    mc.success = false;
                    msg.obj = mc;
                    mHandler.sendMessage(msg);
                }

            }
        }
    };

    /**
     * Amap定位参数设置
     */
    private void initLocationOption() {
        // Single high-accuracy fix with address data, forced Wi-Fi scan and mock locations
        // disabled; the listener is attached to whichever client mLocationClient holds.
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否需要显示地址信息
        locationOption.setNeedAddress(true);
        //设置是否只定位一次
        locationOption.setOnceLocation(true);
        //设置是否强制刷新WIFI
        locationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        locationOption.setMockEnable(false);
        // 设置定位参数及定位监听
        mLocationClient.setLocationOption(locationOption);
        mLocationClient.setLocationListener(mAmapListener);
    }

    /** 在后台线程中获取AMap的LocationManagerProxy */
    private void startLocationAsync() {
        // Builds a client off the main thread, but onPostExecute keeps it only if mLocationClient
        // is still null; the start itself happens on the UI thread and counts as one attempt.
        new AsyncTask<Void, Void, AMapLocationClient>() {
            @Override
            protected AMapLocationClient doInBackground(Void... arg0) {
                AMapLocationClient managerProxy = null;
                try {
                    TaoLog.Logv(TAG, "Get LocationManagerProxy Async...");
                    managerProxy = new AMapLocationClient(mContext);
                    initLocationOption();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return managerProxy;
            }

            @Override
            protected void onPostExecute(AMapLocationClient result) {
                if (mLocationClient == null) {
                    mLocationClient = result;
                }
                if (mLocationClient != null) {
                    // Start Location
                    TaoLog.Logv(TAG, "requestLocationData...");
                    retry ++;
                    mLocationClient.startLocation();
                }
            }

        }.execute();
    }

    /**
     * Any earlier timer is cancelled first, so only one timeout is pending per attempt.
     */
    private void setTimerKiller(final int seconds) {
        cancelTimerKiller();
        mTimerKiller = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... arg0) {
                // Sleeps in one-second steps and checks for cancellation between them, so a cancel
                // takes effect within about a second.
                for (int i = 0; i < seconds; i++) {
                    if (isCancelled()) {
                        // 因其它原因而先行取消, 则直接取消定位超时计时器
                        break;
                    }
                    SystemClock.sleep(1000);
                }
                return null;
            }

            protected void onCancelled() {

            };

            protected void onPostExecute(Void result) {
                // Acts only if not cancelled and a locate is still running; it then stops the
                // client and either retries through startLocation or, after two attempts, fails
                // all listeners.
                if (!isCancelled()) {
                    // 判断是否需要取消定位
                    if (mIsUpdating.get()) {
                        // onPostExecute方法运行在UI线程
                        TaoLog.Logd(TAG, "LocationManager >> time out!");
                        stopLocate();
                        Properties p = new Properties();
                        p.put("name", "定位");
                        p.put("timeid", "gd locate time out");
                        // TBSClickEvent:41533,定位,,,timeid,
                        TBS.Ext.commitEvent("41533", p);

                        if (retry < 2){
                            startLocation();
                        }else{
                            retry = 0;
                            drainCallbacks(false);
                        }
                    }
                }
            };
        };
        TaoLog.Logd(TAG, "TimeKiller >> start!");
        mTimerKiller.execute(null, null);
    }

    /**
     * “停止”计时器
     */
    synchronized private void cancelTimerKiller() {
        if (mTimerKiller != null) {
            mTimerKiller.cancel(true);
            TaoLog.Logd(TAG, "TimeKiller >> canceled!");
        }
    }

    /**
     * Returns true when there is no timer at all, so an AMap callback with no armed timer is
     * dropped.
     */
    synchronized private boolean isTimerKillerCanceled() {
        if (mTimerKiller != null) {
            TaoLog.Logd(TAG, "TimeKiller >> canceled=" + mTimerKiller.isCancelled());
            return mTimerKiller.isCancelled();
        }
        return true;
    }

    /**
     * Adopts the stored city only when it was manually chosen and has both a name and an id; posx
     * becomes longitude and posy latitude.
     */
    synchronized private void replacedByManualCity() {
        CityStorage.CityInfo city = CityStorage.getInstance().getCity();
        if (!city.manual ||
                (TextUtils.isEmpty(city.cityName) || TextUtils.isEmpty(city.cityId))) {
            return;
        }

        // Restore the manually chosen city
        mManualLocationInfo = new DdtLocation(0, 0, null);
        mManualLocationInfo.setCityName(city.cityName);
        mManualLocationInfo.setCityId(city.cityId);
        mManualLocationInfo.setLongitude(city.posx);
        mManualLocationInfo.setLatitude(city.posy);

        mUseManualLocation = true;
    }

    public boolean useManualLocation() {
        return mUseManualLocation;
    }

    /**
     * The manual city wins whenever the manual flag is set, even if a newer automatic location
     * exists.
     */
    public DdtLocation getLocation() {
        return mUseManualLocation ? mManualLocationInfo : mLocationInfo;
    }

    public DdtLocation getManualLocation() {
        return mManualLocationInfo;
    }

    public DdtLocation getLbsLocation() {
        return mLocationInfo;
    }

    //尚无定位结果时发起一次定位
    public AMapLocation getAMapLocation() {
        // With no fix yet, starts an update with no listener and still returns the current value
        // at once, which can be null until a fix arrives.
        if(mAMapLocation == null) {
            updateLocation((LocationChangedListener) null);
        }
        return mAMapLocation;
    }

    synchronized private void disableLocation() {
        // This method is thread safety
        mIsUpdating.set(false);
    }

    /**
     * 定位更新监听者
     */
    public interface LocationChangedListener {
        /**
         * 定位及reverse geo更新完毕，
         *
         * @param ddtData
         *            DiandianLocation 定位结果
         * @param manuData
         *            DiandianLocation 人为指定的更新结果
         */
        abstract void onLocationChanged(DdtLocation ddtData, DdtLocation manuData);

        /**
         * 定位及reverse geo更新失败
         */
        abstract void onLocationUpdateFailed();
    }

    /**
     * A listener added twice is called twice; removal takes out only one entry.
     */
    public void addLocationChangedListener(LocationChangedListener listener) {
        mListenerListLock.writeLock().lock();
        try {
            mLocationChangedListeners.add(listener);
        } finally {
            mListenerListLock.writeLock().unlock();
        }
    }

    public void addAmapLocationChangedListener(LocationSource.OnLocationChangedListener listener) {
        mListenerListLock.writeLock().lock();
        try {
            mAmapLocationChangedListeners.add(listener);
        } finally {
            mListenerListLock.writeLock().unlock();
        }
    }

    public void removeLocationChangedListener(LocationChangedListener listener) {
        mListenerListLock.writeLock().lock();
        try {
            mLocationChangedListeners.remove(listener);
        } finally {
            mListenerListLock.writeLock().unlock();
        }
    }

    public void removeAmapLocationChangedListener(LocationSource.OnLocationChangedListener listener) {
        mListenerListLock.writeLock().lock();
        try {
            mAmapLocationChangedListeners.remove(listener);
        } finally {
            mListenerListLock.writeLock().unlock();
        }
    }

    /**
     * Clears the busy flag first, so a listener that calls updateLocation from its callback starts
     * a new locate.
     */
    private void drainCallbacks(boolean success) {
        mListenerListLock.writeLock().lock();
        try {
            disableLocation();
        } finally {
            mListenerListLock.writeLock().unlock();
        }
        mListenerListLock.readLock().lock();
        try {
            int size = mLocationChangedListeners.size();
            for (int i = 0; i < size; i++) {
                if (success) {
                    // On success each listener gets the automatic location and the manual one,
                    // either of which may be null.
                    mLocationChangedListeners.get(i).onLocationChanged(getLbsLocation(),getManualLocation());
                } else {
                    mLocationChangedListeners.get(i).onLocationUpdateFailed();
                }
            }
            mLocationChangedListeners.clear();
        } finally {
            mListenerListLock.readLock().unlock();
        }

        // Notify via local broadcast
        Intent it = new Intent(LOCATION_BROAD_ACTION);
        it.putExtra(LOCATION_BROAD_ACTION_EXTRA_IS_SUCCESS, success);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(it);
    }

    /**
     * Joins only an update already in progress; when nothing is locating the listener is not kept.
     */
    public void addListenerIfIsLocating(LocationChangedListener listener) {
        TaoLog.Logd(TAG, "try adding location Listener:" + listener);
        if (mIsUpdating.get() && mLocationChangedListeners != null) {
            mListenerListLock.writeLock().lock();
            try {
                mLocationChangedListeners.add(listener);
                TaoLog.Logd(TAG, "try adding location Listener success");
            } finally {
                mListenerListLock.writeLock().unlock();
            }
        }
    }

    public boolean getIsLocating() {
        return mIsUpdating.get();
    }

    /**
     * Choosing the city that matches the automatic one by both id and name drops the manual
     * override; otherwise the choice is stored in memory and in CityStorage with manual set to
     * true.
     */
    public void updateByChangeCity(String cityId, String cityName, double posx, double posy) {
        //更新
        mUseManualLocation = true;
        if (mLocationInfo != null && !TextUtils.isEmpty(cityId) && cityId.equals(mLocationInfo.getCityId())
                && !TextUtils.isEmpty(cityName) && cityName.equals(mLocationInfo.getCityName())) {
            //若恢复到定位城市,则去除人工修改过的信息
            clearManualLocation();
            return;
        }

        if (mManualLocationInfo == null) {
            mManualLocationInfo = new DdtLocation(posx, posy, cityName);
        } else {
            // The reused object takes the city name as its address too, as the constructor does
            // for a new one.
            mManualLocationInfo.setAddress(cityName);
            mManualLocationInfo.setLongitude(posx);
            mManualLocationInfo.setLatitude(posy);
        }
        mManualLocationInfo.setCityId(cityId);
        mManualLocationInfo.setCityName(cityName);
        CityStorage.getInstance().setCity(new CityStorage.CityInfo(mManualLocationInfo.getCityId(),
                        mManualLocationInfo.getCityName(), true, posx, posy));
    }

    /**
     * The stored city is reset to a blank non-manual entry only when an automatic location exists;
     * otherwise the saved manual choice stays in storage.
     */
    public synchronized void clearManualLocation() {
        mUseManualLocation = false;
        mManualLocationInfo = null;
        if (mLocationInfo != null) {
            CityStorage.getInstance().setCity(new CityStorage.CityInfo(null, null, false, 0, 0));
        }
    }

    /**
     * The request object is replaced on each lookup and its listener is this instance, so the
     * reply arrives in onSuccess or onError.
     */
    private void updateLocationAddress(double latitude, double longitude){
        TaoLog.Logd(TAG, "LocationManager >> mtop GetCityList:" + latitude + "," + longitude);
        mBusiness = new AddressHelperBusiness();
        //然后发起Mtop请求，根据经纬度获取地址
        mBusiness.setRemoteBusinessRequestListener(this);
        mBusiness.getAddressByPosxy(String.valueOf(longitude), String.valueOf(latitude));
        mServerBeginTime = System.currentTimeMillis();
    }

    private void commitMotuAmapTime() {
        mAmapEndTime = System.currentTimeMillis();
        long locateTime = mAmapEndTime - mAmapBeginTime;
        TaoLog.Logd(TAG, "LocationManager amap time=" + locateTime);
        MeasureValueSet value = MeasureValueSet.create()
                .setValue("locate_amap_time", locateTime);
        MotuHelper.getInstance().commit("Page_LocationManager", "time", null, value);
    }

    private void commitMotuServerTime() {
        mServerEndTime = System.currentTimeMillis();
        long locateTime = mServerEndTime - mServerBeginTime;
        TaoLog.Logd(TAG, "LocationManager locate server time=" + locateTime);
        MeasureValueSet value = MeasureValueSet.create()
                .setValue("locate_server_time", locateTime);
        MotuHelper.getInstance().commit("Page_LocationManager", "time", null, value);
    }

    /**
     * Covers the whole update from updateLocation(listener) to the server reply.
     */
    private void commitMotu() {
        mEndTime = System.currentTimeMillis();
        long locateTime = mEndTime - mBeginTime;
        TaoLog.Logd(TAG,"LocationManager locate time=" + locateTime);
        MeasureValueSet value = MeasureValueSet.create()
                .setValue("locate_time", locateTime);
        MotuHelper.getInstance().commit("Page_LocationManager", "time", null, value);
    }

    @Override
    public void onError(RemoteRequest requestAgent, Object channel, int groupId, MtopResponse result) {
        Message msg = mHandler.obtainMessage();
        MessageContent mc = new MessageContent();
        mc.success = false;
        mc.msg = "暂时无法获取您的当前准确位置信息";
        msg.obj = mc;
        mHandler.sendMessage(msg);
        MotuHelper.getInstance().commitFail("Locating", "GetAddress",
                result.getRetCode(),
                result.getRetMsg());

        commitMotuServerTime();
        commitMotu();
    }

    @Override
    public void onSuccess(RemoteRequest requestAgent, Object channel, int groupId, Object result) {
        commitMotuServerTime();
        commitMotu();

        // A null result is reported as failure with the same toast text as onError.
        DiandianCity city = (DiandianCity) result;
        Message msg = mHandler.obtainMessage();
        MessageContent mc = new MessageContent();
        if (city != null) {
            MotuHelper.getInstance().commitSuccess("Locating", "GetAddress");
            // Coordinates come back as strings and are parsed by StringParseUtil; the located
            // address replaces the previous automatic location.
            mLocationInfo = new DdtLocation(StringParseUtil.parseDoubleValue(city.getLongitude()), StringParseUtil.parseDoubleValue(city.getLatitude()), city.getCityName());
            mLocationInfo.setCityId(city.getCityId());
            mLocationInfo.setCityName(city.getCityName());
            mLocationInfo.setAddress(city.getAddress());
            mLocationInfo.setTimeStamp(System.currentTimeMillis());
            mc.success = true;

            // When the newly located city equals the manual one by id and name, the manual
            // override is dropped in memory so getLocation returns the automatic location.
            if (mUseManualLocation && mLocationInfo != null && mManualLocationInfo != null
                    && !TextUtils.isEmpty(mLocationInfo.getCityId())
                    && mLocationInfo.getCityId().equals(mManualLocationInfo.getCityId())
                    && !TextUtils.isEmpty(mLocationInfo.getCityName())
                    && mLocationInfo.getCityName().equals(mManualLocationInfo.getCityName())) {
                //若恢复到定位城市,则去除人工修改过的信息
                mUseManualLocation = false;
                mManualLocationInfo = null;
            }
        } else {
            mc.success = false;
            mc.msg = "暂时无法获取您的当前准确位置信息";
            MotuHelper.getInstance().commitFail("Locating", "GetAddress", "-1",
                    mc.msg);
        }
        msg.obj = mc;

        // handle with mHandler
        mHandler.sendMessage(msg);
    }

    /**
     * Detaches this instance from the pending request before destroying it, so no late reply
     * reaches onSuccess or onError, then stops the client.
     */
    public void destory(){
        if (mBusiness != null) {
            mBusiness.setRemoteBusinessRequestListener(null);
            mBusiness.destroy();
        }
        stopLocate();
    }

    private void stopLocate() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    /**
     * Runs on the main thread for every posted result; teardown comes first, then the optional
     * toast and the listener drain with the posted outcome.
     */
    @Override
    public boolean handleMessage(Message msg) {
        destory();

        MessageContent mc = (MessageContent) msg.obj;
        if (mc != null) {
            if (!TextUtils.isEmpty(mc.msg)) {
                MessageUtils.showToast(mc.msg);
            }
            drainCallbacks(mc.success);
        }
        return true;
    }

    /**
     * What is passed from the AMap callback and the server callbacks to handleMessage: toast text,
     * if any, and whether the update succeeded.
     */
    static class MessageContent {
        public String msg;
        public boolean success;
    }
}
