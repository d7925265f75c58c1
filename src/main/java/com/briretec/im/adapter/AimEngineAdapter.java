/*
 * Process-wide adapter that starts the native IM engine and hands out one IMManagerAdapter per
 * user. The static block loads the native libraries; addListener then configures and starts the
 * engine and reports the outcome through a DisconnectCallback. send either returns a cached
 * adapter or asks the engine to create a manager, in which case ManagerCreatedRunnable later
 * stores the new adapter in managers on the main thread. getSession only reads that map, and
 * register removes an entry and releases the engine's manager.
 */
package com.briretec.im.adapter;

import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.android.ark.AIMEngine;
import com.alibaba.android.ark.AIMErrClientCode;
import com.alibaba.android.ark.AIMLogLevel;
import com.alibaba.android.ark.AIMManager;
import com.alibaba.android.ark.AIMSettingService;
import com.alibaba.android.ark.AIMSyncProtocolInfo;
import com.alibaba.android.ark.AIMSyncProtocolType;
import com.alibaba.android.ark.AIMUserId;
import com.alibaba.wireless.security.aopsdk.replace.android.os.Build;
import com.briretec.im.AHIMConfigManager;
import com.briretec.im.AHIMEngine;
import com.briretec.im.AHIMServiceProvider;
import com.briretec.im.callback.DisconnectCallback;
import com.briretec.im.callback.EmptyCallback;
import com.briretec.im.callback.ResultCallback;
import com.briretec.im.callback.VoidErrorCallback;
import com.briretec.im.convert.MonitorLog;
import com.briretec.im.model.AHIMErrClientCode;
import com.briretec.im.model.AHIMErrDomain;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMUserId;
import com.ta.utdid2.device.DeviceInfo;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;
import com.taobao.mobile.dipei.util.SharedPrefsHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class AimEngineAdapter extends AHIMEngine {

    private static AimEngineAdapter instance;

    /**
     * The key is the offset AIM uid from ErrorConverter.toAIMUserId, not the app uid: doctor uid
     * "42" is stored under "100000000000042".
     */
    HashMap<String, IMManagerAdapter> managers = new HashMap<>();

    private AimEngineAdapter() {
    }

    public static AHIMEngine getInstance() {
        // Double-checked locking: the outer check skips the class lock once the instance exists,
        // and the inner check stops two threads that both saw null from creating two instances.
        if (AimEngineAdapter.instance == null) {
            synchronized (AimEngineAdapter.class) {
                if (AimEngineAdapter.instance == null) {
                    AimEngineAdapter.instance = new AimEngineAdapter();
                }
            }
        }
        return AimEngineAdapter.instance;
    }

    static {
        // Any Throwable, such as UnsatisfiedLinkError, is logged and swallowed, so class
        // initialisation still completes. Once one load throws, the loads after it in the list are
        // skipped.
        try {
            LogFacade.warn("AIM_Adapter.engine", "=========loadLibrary start");
            System.loadLibrary("sqlite3");
            System.loadLibrary("openssl");
            System.loadLibrary("gaea");
            System.loadLibrary("aim");
            LogFacade.warn("AIM_Adapter.engine", "=========loadLibrary end");

        } catch (Throwable e) {
            e.printStackTrace();
            LogFacade.errorWithThrowable("AIM_Adapter.engine", "=========loadLibrary Exception:" + e.getMessage(), e);
        }
    }

    /**
     * Unlike getInstance, this never creates the adapter; it returns null until getInstance has
     * run.
     */
    public static AHIMEngine peekInstance() {
        return AimEngineAdapter.instance;
    }

    public static void resetUserData(AHIMUserId userId, VoidErrorCallback callback) {
        MonitorLog.logEvent("AIM_Adapter.engine", "ResetUserData",null,"userId:" + userId);
        // Passes the same data directory that addListener sets on the engine, together with the
        // offset user id.
        AIMEngine.ResetUserData(getDataPath(), ErrorConverter.toAIMUserId(userId), new ResetUserDataListener(callback));
    }

    @Override
    public boolean isConnected() {
        return AIMEngine.GetAIMEngine() != null
                && AIMEngine.GetAIMEngine().IsStarted();
    }

    @Override
    public void addListener(DisconnectCallback disconnectCallback) {
        // An existing SDK engine object is reused, and one is created only if none exists. Each
        // failure path calls disconnectCallback.onError and returns before engine.Start, so
        // onComplete can come only from EngineStartListener.
        AIMEngine engine = AIMEngine.GetAIMEngine();
        if (engine == null) {
            engine = AIMEngine.CreateAIMEngine();
        }

        if (engine == null) {
            LogFacade.error("AIM_Adapter.engine", "createAndSetEngine: failed in create engine");
            MonitorLog.logEvent("AIM_Adapter.engine", "initEngine", "FAIL", "create engine fail");
            AHIMError err = new AHIMError(
                    AHIMErrDomain.AIM_ERR_DOMAIN_CLIENT, -1,
                    "create engine fail", "create engine fail", "", "");

            disconnectCallback.onError(err);
            return;
        }

        //设置日志级别
        LogFacade.info("AIM_Adapter.engine", "start=================");
        // The same level goes to SetLogHandler and is kept by LogHandlerAdapter, which uses it to
        // decide whether messages also go to MonitorLog.
        AIMLogLevel logLevel = AIMLogLevel.forValue(AHIMConfigManager.getInstance().getLogLevel());
        AIMEngine.SetLogHandler(logLevel, new LogHandlerAdapter(this, logLevel));

        AIMSettingService settingService = engine.GetSettingService();
        ArrayList<AIMSyncProtocolInfo> syncProtocols = new ArrayList<>();
        syncProtocols.add(new AIMSyncProtocolInfo("notify_client", 51L, null,
                AIMSyncProtocolType.UNRELIABLE));
        settingService.AddSyncProtocolSetting(syncProtocols);

        settingService.SetAppKey(Environment2.getAppKey());
        settingService.SetAppName(Environment2.getAppName(GlobalConfig.getApplication()));
        settingService.SetAppVersion(GlobalConfig.getClientId());
        settingService.SetOSName(Environment2.platformName);
        settingService.SetOSVersion(Build.VERSION.getRELEASE());
        settingService.SetDeviceName(Build.getBRAND());
        settingService.SetDeviceType(android.os.Build.TYPE);
        settingService.SetLonglinkServerAddress(Environment2.getServerAddress());
        disableSslVerify(settingService);

        final String deviceId;
        String currentApp = GlobalConfig.getApplication().getPackageName();
        // Only one package, matched by name, gets the stored per-version id from getDocDeviceId;
        // every other package uses the device utdid directly.
        if (TextUtils.equals(currentApp, "com.briretec.manager")) {
            deviceId = getDocDeviceId();
        } else {
            deviceId = DeviceInfo.getDevice(GlobalConfig.getApplication()).getUtdid();
        }
        LogFacade.warn("AIM_Adapter.engine", "deviceId:" + deviceId);

        settingService.SetDeviceId(deviceId);
        settingService.SetFirstLoginConvSize(100);

        String dataPath = getDataPath();
        // This check runs before the directory is created or SetDataPath is called, so an empty
        // path never reaches the settings.
        if (TextUtils.isEmpty(dataPath)) {
            LogFacade.error("AIM_Adapter.engine", "createAndSetEngine: failed to get dataPath");
            MonitorLog.logEvent("AIM_Adapter.engine", "initEngine", "FAIL", "failed to get dataPath");
            AHIMError err = new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_CLIENT,
                    AHIMErrClientCode.ARK_SETTING_NOT_READY.getValue(),
                    "failed to get dataPath", "failed to get dataPath", "", "");
            disconnectCallback.onError(err);
            return;
        }

        File path = new File(dataPath);
        // mkdir creates only the last path element, so the parent cache directory must already
        // exist.
        if (!path.exists()) {
            path.mkdir();
        }

        settingService.SetDataPath(dataPath);
        // Start is the last call, after every setting above; its result arrives asynchronously in
        // EngineStartListener.
        settingService.SetAuthTokenCallback(new TokenFetcher());
        engine.Start(new EngineStartListener(this, disconnectCallback));
    }

    /**
     * The "DOCTOR-" value is returned only if reading or writing the preferences throws. A new
     * random id is made and stored when the stored app version differs from the current client id
     * or no id is stored. Example: after an upgrade from client id A to B, the first call writes B
     * together with a fresh "Android_DOC_" id, and later calls under B return that stored id.
     */
    private String getDocDeviceId() {
        String docDeviceId = "DOCTOR-" + DeviceInfo.getDevice(GlobalConfig.getApplication()).getUtdid();
        try {
            String lastAppVersion = (String) SharedPrefsHelper.getPreference(GlobalConfig.getApplication(), "Last_Record_App_Version", "");
            String lastDeviceId = (String) SharedPrefsHelper.getPreference(GlobalConfig.getApplication(), "Last_Record_Device_Id", "");
            if (!GlobalConfig.getClientId().equals(lastAppVersion) || TextUtils.isEmpty(lastDeviceId)) {
                docDeviceId = "Android_DOC_" + UUID.randomUUID().toString();
                SharedPrefsHelper.putPreference(GlobalConfig.getApplication(), "Last_Record_App_Version", GlobalConfig.getClientId());
                SharedPrefsHelper.putPreference(GlobalConfig.getApplication(), "Last_Record_Device_Id", docDeviceId);
            } else {
                docDeviceId = lastDeviceId;
            }
        } catch (Exception e) {
            LogFacade.errorWithThrowable("AIM_Adapter.engine", "getDocDid error: ", e);
        }
        return docDeviceId;
    }

    // keeps server certificate verification enabled
    private void disableSslVerify(AIMSettingService settingService) {
        settingService.SetDisableSslVerify(false);
    }

    @Override
    public void send(final AHIMUserId user, final HashMap<String, String> params, final ResultCallback callback) {
        // A null user or an empty uid fails at once with ARK_MANAGER_INIT_FAILED, before any
        // engine call.
        if (user == null || TextUtils.isEmpty(user.uid)) {
            callback.onError(new AHIMError(
                    AHIMErrDomain.AIM_ERR_DOMAIN_CLIENT,
                    AIMErrClientCode.ARK_MANAGER_INIT_FAILED.getValue(), "", "", null, null));
            return;
        }

        AIMUserId imUserId = ErrorConverter.toAIMUserId(user);
        // Requires the engine to exist, which addListener ensures, because GetAIMEngine() is used
        // here without a check.
        AIMManager aimManager = AIMEngine.GetAIMEngine().GetIMManager(imUserId);
        LogFacade.warn("AIM_Adapter.engine",
                "CreateIMManager:" + "aimManager=" + aimManager + " uid=" + imUserId);

        if (aimManager != null) {
            // When the SDK already holds a manager, the cached adapter is reused, so repeated send
            // calls return the same object. An adapter is built and cached only if none is cached,
            // and the callback runs synchronously on the calling thread.
            IMManagerAdapter aim_manager = managers.get(imUserId.uid);
            if (aim_manager == null) {
                aim_manager = new IMManagerAdapter(user, params, aimManager);
                managers.put(imUserId.uid, aim_manager);
            }

            callback.onResult(aim_manager);

        } else {
            LogFacade.warn("AIM_Adapter.engine", "CreateIMManager:" + imUserId);
            // Otherwise creation is asynchronous: ManagerCreateListener posts the outcome to the
            // main thread, where ManagerCreatedRunnable caches the adapter and calls callback.
            AIMEngine.GetAIMEngine().CreateIMManager(imUserId, null,
                    new ManagerCreateListener(this, imUserId, user, params, callback));
        }

    }

    @Override
    public AHIMServiceProvider getSession(AHIMUserId user) {

        // Only reads the cache; returns null for an invalid user or for one that send has not yet
        // produced an adapter for.
        if (user == null || TextUtils.isEmpty(user.uid)) {
            return null;
        }

        AIMUserId imUser = ErrorConverter.toAIMUserId(user);
        return managers.get(imUser.uid);
    }

    @Override
    public void register(AHIMUserId user, EmptyCallback disconnectCallback) {
        LogFacade.warn("AIM_Adapter.engine", "ReleaseIMManager:" + user);
        MonitorLog.logEvent("AIM_Adapter.engine", "ReleaseIMManager",null,"user:" + user);

        // Invalid users return without calling disconnectCallback.
        if (user == null || TextUtils.isEmpty(user.uid)) {
            return;
        }

        AIMUserId aimUserId = ErrorConverter.toAIMUserId(user);
        IMManagerAdapter imManagerAdapter = managers.get(aimUserId.uid);
        // The entry leaves the map first, so getSession stops returning it. The adapter is then
        // released, and a ReleaseCallback carrying this engine, the id and the caller's callback
        // goes to its push API. Without a cached adapter, the engine's manager is released
        // directly.
        if (imManagerAdapter != null) {
            managers.remove(aimUserId.uid);
            imManagerAdapter.release();
            imManagerAdapter.getPushApi().dispatchMessage(new ReleaseCallback(this, aimUserId, disconnectCallback));
        } else {
            releaseManagerQuietly(aimUserId, disconnectCallback);
        }
    }

    void releaseManagerQuietly(AIMUserId aimUserId, final EmptyCallback callback) {
        // Any exception from the release call is dropped, and the callback is then not invoked
        // from here. ManagerCreatedRunnable calls this method with a null callback.
        try {
            AIMEngine.GetAIMEngine().ReleaseIMManager(aimUserId,
                    new ReleaseListener(this, callback));
        } catch (Exception e) {
            // release failures are ignored
        }
    }

    private static String getDataPath() {
        String dataPath;
        // The external cache directory is used when storage is mounted or not removable and that
        // directory is available; otherwise the internal cache directory is used. Each branch
        // appends "/uid".
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            if (GlobalConfig.getApplication().getExternalCacheDir() == null) {
                dataPath = GlobalConfig.getApplication().getCacheDir().getPath() + "/" + "uid";
            } else {
                dataPath = GlobalConfig.getApplication().getExternalCacheDir().getPath() + "/" + "uid";
            }
        } else {
            dataPath = GlobalConfig.getApplication().getCacheDir().getPath() + "/" + "uid";
        }

        return dataPath;
    }
}
