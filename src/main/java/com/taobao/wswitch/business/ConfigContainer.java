/*
 * Keeps one process-wide store of configuration groups for a config-center client: it records
 * which groups the business has registered, fills them from the local "ConfigCenterStore" store
 * once per process, and schedules network syncs for groups that are absent or out of date.
 * Initialisation reads the app key and environment from SDKConfig, checks the arguments, keeps the
 * context, registers the x-cmd listener, then hands loading and syncing to the shared scheduled
 * executor. Results from the network come in through the public getNeedUpdateConfigs,
 * saveConfigs2disk and updateRuntimeConfigs methods, which persist them, merge them into memory
 * and announce changes as broadcast intents. Readers use getConfigByGroupName or getConfig, which
 * start initialisation for a group they have not seen. mLoadedConfigMap works as a set of
 * once-only flags for the key prefix, for each group key and for the default allow-update marker.
 */
package com.taobao.wswitch.business;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.taobao.wswitch.api.util.StringUtils;
import com.taobao.wswitch.model.Config;
import com.taobao.wswitch.model.ConfigToken;
import com.taobao.wswitch.model.ValidConfig;
import com.taobao.wswitch.net.request.ConfigDetaiInitRequest;
import com.taobao.wswitch.net.request.ConfigTokenManager;
import com.taobao.wswitch.net.request.ConfigTokenRequest;
import com.taobao.wswitch.util.CCFileUtil;
import com.taobao.wswitch.util.ConfigCenterExecutorFactory;
import com.taobao.wswitch.util.ConfigStatusUtil;
import com.taobao.wswitch.util.EntityHelper;
import com.taobao.wswitch.util.ReceiptUtil;
import com.taobao.wswitch.util.UserTrackUtil;
import com.taobao.wswitch.util.VersionUtil;
import com.taobao.wswitch.xcmd.listener.WswitchXcmdExListener;
import com.taobao.wswitch.xcmd.listener.XcmdUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Observable;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import mtopsdk.common.util.ConfigStoreManager;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.common.util.TBSdkLog.LogEnable;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.mtop.intf.MtopSetting;
import mtopsdk.mtop.xcommand.XcmdEventMgr;

/**
 * Singleton container; all state lives in the one instance returned by getInstance, and the lists
 * and maps are concurrent because loading and syncing run on executor threads while callers read
 * on their own threads.
 */
public class ConfigContainer extends Observable {

    private static final String TAG = "wswitch.ConfigContainer";

    /**
     * Volatile so that the double-checked locking in getInstance never publishes a partly built
     * instance to another thread.
     */
    private static volatile ConfigContainer mIntance = null;

    /** 业务添加的所有的groupName */
    private final CopyOnWriteArrayList<String> mAllBizGroupNames = new CopyOnWriteArrayList<String>();

    /** 已经加载过磁盘配置的namekey */
    private final ConcurrentMap<String, Object> mLoadedConfigMap = new ConcurrentHashMap<String, Object>();

    /** 有效的配置 */
    private final Map<String, ValidConfig> mConfigMap = new ConcurrentHashMap<String, ValidConfig>();

    /** 外部action名字匹配:<GroupKey,ActionName> */
    private final Map<String, String> mIntentNameMap = new ConcurrentHashMap<String, String>();

    /**
     * Filled by initAppVersion only while blank, so the first version name read sticks; it is
     * passed as the version in config-token requests.
     */
    public String mAppVersion = null;

    /**
     * True for the ONLINE and PREPARE environment modes, false for any other; recomputed on every
     * init by initAppKeyAndIsPrd.
     */
    public boolean mIsPrd = true;

    /**
     * Null until an init passes isParamLegal; while null, addExtraGroup only queues names and
     * sendBroadcastMsg drops every broadcast.
     */
    public Context mGlobalContext = null;

    /**
     * Copied from SDKConfig's global environment mode on each init; ONLINE until then.
     */
    public EnvModeEnum envMode = EnvModeEnum.ONLINE;

    /**
     * Re-read from SDKConfig on every init and used to build every group key through
     * EntityHelper.getConfigNameKey, so lookups made before the first init use a null app key.
     */
    private String mAppKey = null;

    /**
     * Cache for the app-wide fallback action name, filled on first use by getDefaultIActionName.
     */
    private String defaultIActionName = null;

    /**
     * Set from XcmdUtils.queryXcmdVersion only while blank, during the first local load.
     */
    private String xcmdVersion = null;

    /**
     * 只做冗余保护使用
     */
    private volatile boolean isInitXcmdListener = false;

    /**
     * Name of the intent extra that carries "load" or "update"; built lazily as the package name
     * plus ".type", e.g. package com.example.app gives com.example.app.type.
     */
    private String broadcastType = null;

    /**
     * Double-checked locking: the unsynchronized check avoids locking once the instance exists,
     * and the second check inside the lock stops two racing threads from each creating one.
     */
    public static ConfigContainer getInstance() {
        if (mIntance == null) {
            synchronized (ConfigContainer.class) {
                if (mIntance == null) {
                    mIntance = new ConfigContainer();
                }
            }
        }
        return mIntance;
    }

    /**
     * Private so that getInstance is the only way to obtain the container.
     */
    private ConfigContainer() {

    }

    /**
     * 验证配置参数是否合法
     * 
     * @param appKey
     * @param context
     * @param groupNames
     * @return
     */
    private boolean isParamLegal(String appKey, Context context, String[] groupNames) {
        // Checks run in order app key, context, group names, and the first failure logs and
        // returns false; an empty array is rejected just like null.
        if (StringUtils.isEmpty(appKey)) {
            TBSdkLog.w(TAG, "[isParamLegal]init param appKey is null!");
            return false;
        }
        if (context == null) {
            TBSdkLog.w(TAG, "[isParamLegal]init param context is null!");
            return false;
        }
        if (groupNames == null || groupNames.length <= 0) {
            TBSdkLog.w(TAG, "[isParamLegal]init param groupNames is null!");
            return false;
        }

        return true;
    }

    /**
     * 初始化配置中心客户端
     * 
     * @param appKey
     * @param deviceId
     * @param appVersion
     * @param context
     * @param isPrd
     * @param groupNames
     */
    @Deprecated
    public void init(String appKey, String deviceId, String appVersion, Context context, boolean isPrd, String[] groupNames) {
        // The appKey, deviceId, appVersion and isPrd arguments are not read here; the app key and
        // environment come from SDKConfig and the version from the package manager.
        try {
            if (TBSdkLog.isLogEnable(LogEnable.DebugEnable)) {
                TBSdkLog.d(TAG, "[init]ConfigContainer init invoke start");
            }
            // Names are registered before validation, so they stay registered even when init
            // returns early on illegal parameters; addAllAbsent skips duplicates, e.g. registering
            // [a, b] then [b, c] leaves [a, b, c].
            mAllBizGroupNames.addAllAbsent(Arrays.asList(groupNames));
            init(context, groupNames);
            if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
                StringBuilder sBuilder = new StringBuilder();
                sBuilder.append("[init]init appKey with:").append(mAppKey).append(",groupNames:")
                        .append(Arrays.toString(groupNames));
                sBuilder.append(", ThreadName:").append(Thread.currentThread().getName());
                TBSdkLog.i(TAG, sBuilder.toString());
            }
        } catch (Throwable e) {
            // Only a thrown exception rolls the registration back, so the names can be retried by
            // a later init.
            mAllBizGroupNames.removeAll(Arrays.asList(groupNames));
            if (TBSdkLog.isLogEnable(LogEnable.WarnEnable)) {
                StringBuilder sBuilder = new StringBuilder();
                sBuilder.append("[init]init fail!").append(",appKey:").append(mAppKey).append(",groupNames:")
                        .append(Arrays.toString(groupNames));
                sBuilder.append(", ThreadName:").append(Thread.currentThread().getName());
                TBSdkLog.w(TAG, sBuilder.toString(), e);
            }
        }
    }

    /**
     * 初始化方法封装
     * 
     * @param context
     * @param groupNames
     */
    public void initialize(Context context, String[] groupNames) {
        // Passes the current fields back into the deprecated init, which ignores them, so in
        // effect this registers the names and runs the private init.
        init(mAppKey, null, mAppVersion, context, mIsPrd, groupNames);
    }

    /**
     * 初始化方法封装
     * 
     * @param context
     * @param groupNames
     */
    private void init(Context context, String[] groupNames) {
        // Must run before isParamLegal, because the app key being checked is the one just read
        // from SDKConfig.
        initAppKeyAndIsPrd();
        if (!isParamLegal(mAppKey, context, groupNames)) {
            TBSdkLog.w(TAG, "[init]init params is illegal,pls check!");
            return;
        }
        // The context is stored only after validation, so a failed init never replaces a good
        // context.
        mGlobalContext = context;
        // init ReceiptUtil
        ReceiptUtil.init(context, mAppKey);

        // init app version
        initAppVersion(mGlobalContext);
        // add the configPush listener
        addXcmdListener();
        // Loading and syncing happen asynchronously; this call returns before any config is in
        // memory.
        loadLocalAndRequestConfig(mGlobalContext, Arrays.asList(groupNames));
    }

    /**
     * 配置同步请求
     * 
     */
    public void sendConfigSyncRequest(final String defaultUpdateFlag) {

        // Runs on the shared scheduled executor; the missed groups are computed when the task
        // runs, not when it is submitted.
        Runnable configSyncTask = new Runnable() {
            @Override
            public void run() {
                try {
                    Set<String> missedGroupNameSets = getMissedConfigGroupNames();
                    // Nothing to sync when every registered group has a current config or is
                    // already enqueued; the finally block still runs.
                    if (missedGroupNameSets == null || missedGroupNameSets.isEmpty()) {
                        if (TBSdkLog.isLogEnable(LogEnable.DebugEnable)) {
                            TBSdkLog.d(TAG, "[sendConfigSyncRequest]there is no ConfigGroup missed!" + "groupNames:"
                                    + JSON.toJSONString(mAllBizGroupNames));
                        }
                        return;
                    }
                    String[] missedConfigGroupNames = missedGroupNameSets.toArray(new String[missedGroupNameSets.size()]);
                    
                    // Without a usable local token, the token request is sent at once carrying the
                    // missed names; with a token, the sync is deferred 10 seconds to
                    // sendDelayConfigSyncRequest, which recomputes the missed set.
                    ConfigToken configToken = ConfigTokenManager.getInstance().getConfigToken();
                    boolean isCfgTokenMiss = ConfigTokenManager.getInstance().isLocalConfigTokenMiss(configToken);
                    // 第一次发送获取config_token请求
                    if (isCfgTokenMiss) {
                        ConfigTokenRequest.synConfigTokenRequest(missedConfigGroupNames, 0, mAppVersion);
                    } else {
                        sendDelayConfigSyncRequest();
                    }

                } catch (Throwable e) {
                    TBSdkLog.w(TAG, "[sendConfigSyncRequest]RequestConfig error", e);
                } finally {
                    // After the first sync from a local load, the default allow-update marker is
                    // set 60 seconds later; from then on every loadLocalAndRequestConfig call
                    // passes its gate and triggers a plain sync. A blank flag, as in the follow-up
                    // syncs, skips this, and an already set marker is not rescheduled.
                    if (!StringUtils.isBlank(defaultUpdateFlag) && !isLoaded(defaultUpdateFlag)) {
                        Runnable setUpdateFlagTask = new Runnable() {
                            @Override
                            public void run() {
                                if (TBSdkLog.isLogEnable(LogEnable.DebugEnable)) {
                                    TBSdkLog.d(TAG, "[sendConfigSyncRequest] set allow update flag runnable called. defaultUpdateFlag=" + defaultUpdateFlag);
                                }
                                markAsLoaded(defaultUpdateFlag);
                            }
                        };

                        // 60 * 1000 ms is a 60 second delay.
                        ConfigCenterExecutorFactory.getDefaultScheduledExecutorService().schedule(setUpdateFlagTask, 60 * 1000,
                                TimeUnit.MILLISECONDS);
                    }
                }
            }
        };

        // Submitted rather than run inline, so callers on the main thread never do store or
        // network work here.
        ConfigCenterExecutorFactory.getDefaultScheduledExecutorService().submit(configSyncTask);
    }

    /**
     * 延时发送配置同步请求
     */
    private void sendDelayConfigSyncRequest() {
        // Same decision as in sendConfigSyncRequest, repeated after the delay, because configs or
        // a token may have arrived in the meantime.
        Runnable delayConfigSyncTask = new Runnable() {
            @Override
            public void run() {
                try {
                    if (TBSdkLog.isLogEnable(LogEnable.DebugEnable)) {
                        TBSdkLog.d(TAG, "[sendDelayConfigSyncRequest] delayConfigSyncTask called");
                    }
                    // Recomputed here so groups filled during the 10 second wait are not requested
                    // again.
                    Set<String> missedGroupNameSets = getMissedConfigGroupNames();
                    if (missedGroupNameSets == null || missedGroupNameSets.isEmpty()) {
                        if (TBSdkLog.isLogEnable(LogEnable.DebugEnable)) {
                            TBSdkLog.d(TAG, "[sendConfigDelayRequest]there is no ConfigGroup missed!" + "groupNames:"
                                    + JSON.toJSONString(mAllBizGroupNames));
                        }
                        return;
                    } else {
                        String[] configGroupNames = missedGroupNameSets.toArray(new String[missedGroupNameSets.size()]);

                        // 获取configToken
                        ConfigToken configToken = ConfigTokenManager.getInstance().getConfigToken();
                        boolean isCfgTokenMiss = ConfigTokenManager.getInstance().isLocalConfigTokenMiss(configToken);

                        // 刚启动发送config同步
                        if (isCfgTokenMiss) {
                            // The token went missing during the wait, so a token request is sent
                            // instead of the sync.
                            ConfigTokenRequest.synConfigTokenRequest(configGroupNames, 0, mAppVersion);
                        } else {
                            // 延时发送config更新
                            ConfigDetaiInitRequest.configSyncByInit(configGroupNames, configToken.token);
                        }
                    }
                } catch (Throwable e) {
                    TBSdkLog.w(TAG, "[sendDelayConfigSyncRequest]RequestConfig error", e);
                }
            }
        };
        // 10 * 1000 ms is a 10 second delay.
        ConfigCenterExecutorFactory.getDefaultScheduledExecutorService().schedule(delayConfigSyncTask, 10 * 1000,
                TimeUnit.MILLISECONDS);
    }

    /**
     * 判断配置项是否已经被加载过，包括本地配置、allow_update标记等
     * 
     * @param configNameKey
     */
    private boolean isLoaded(String configNameKey) {
        // A blank key counts as never loaded, so isLoaded(null) is false rather than an error.
        if (StringUtils.isBlank(configNameKey)) {
            return false;
        }
        return mLoadedConfigMap.containsKey(configNameKey);
    }

    /**
     * 标记某个配置项已经被加载过
     * 
     * @param configNameKey
     */
    private boolean markAsLoaded(String configNameKey) {
        if (StringUtils.isBlank(configNameKey)) {
            return false;
        }

        // putIfAbsent is atomic, so when two threads mark the same key only one gets true.
        if (mLoadedConfigMap.putIfAbsent(configNameKey, configNameKey) == null) {
            return true;
        }

        return false;
    }

    /**
     * 延时增加配置GroupName
     * 
     * @param appKey
     * @param groupName
     */
    @Deprecated
    public void addExtraGroup(String appKey, String groupName, boolean isAllowedDelay) {
        // The appKey and isAllowedDelay arguments are not read; with a known context the group
        // goes through a full initialize, otherwise its name is only queued so that a later init's
        // missed-group scan includes it.
        if (StringUtils.isEmpty(groupName)) {
            return;
        }

        if (mGlobalContext != null) {
            initialize(mGlobalContext, new String[] { groupName });
        } else {
            mAllBizGroupNames.add(groupName);
        }
    }

    /**
     * 加载本地和请求配置防腐方法，防止抛出异常
     * 
     * @param context
     *            上下文
     * @param gNames
     *            业务组名
     */
    private void loadLocalAndRequestConfig(final Context context, final List<String> gNames) {
        // Guard only; the caller gets no sign of failure besides the log.
        if (context == null || gNames == null) {// 校验参数
            TBSdkLog.w(TAG, "[loadLocalAndRequestConfig]params error:" + "context|gNames is null!");
            return;
        }

        final String appKey = mAppKey;
        // A blank prefix, e.g. from a blank app key, stops everything, because no loaded-flag or
        // store key could be built.
        final String prefix = EntityHelper.getConfigNameKeyPrefix(appKey);
        if(StringUtils.isBlank(prefix)) {
            return;
        }
        
        // Per-app key of the marker that sendConfigSyncRequest sets 60 seconds after the first
        // sync.
        final String defaultAllowUpdateFlag = EntityHelper.getConfigNameKey(appKey, "DEFAULT_ALLOW_UPDATE_FLAG");
        
        // 磁盘存储访问节省为一次请求，如果已经有各业务组的配置信息已经load完毕，且defaultUpdate标记不存在，则不再发起Load请求。
        if (!isLoaded(prefix) || isLoaded(defaultAllowUpdateFlag)) {
            // 异步加载本地 configs
            ConfigCenterExecutorFactory.getDefaultScheduledExecutorService().submit(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the executor thread, because another submitted task may
                    // have finished the load meanwhile.
                    if (!isLoaded(prefix)) {
                        loadLocalConfig(context, prefix);
                        // The x-cmd version is restored from its stored value once, and pushed to
                        // MtopSetting so requests carry it.
                        if (StringUtils.isBlank(getXcmdVersion())) {
                            String lastVersion = XcmdUtils.queryXcmdVersion();
                            if (!StringUtils.isBlank(lastVersion)) {
                                setXcmdVersion(lastVersion);
                                MtopSetting.setXcmdVersion(lastVersion);
                            }
                            TBSdkLog.i(TAG, "[loadLocalAndRequestConfig]load x-cmd-version=" + lastVersion);
                        }
                        // 加载完本地配置之后，立即发送网络请求更新配置
                        sendConfigSyncRequest(defaultAllowUpdateFlag);
                    }
                    
                    // On the first load the marker is normally still unset, so only the sync above
                    // goes out; later calls, after the marker is set, reach only this branch.
                    if (isLoaded(defaultAllowUpdateFlag)) {
                        sendConfigSyncRequest(null);
                    }
                }
            });
        }

    }

    /**
     * 加载本地配置文件
     * 
     * @param context
     * @param prefix
     */
    private void loadLocalConfig(Context context, String prefix) {
        try {
            // Reads every stored entry whose key starts with the app's prefix in one store access,
            // instead of one read per group.
            Map<String, String> configMap = ConfigStoreManager.getInstance().getAllConfigItemsByPrefix(
                    context, "ConfigCenterStore", prefix);
            // An empty store returns early, but finally still flags the prefix, so the store is
            // not read again in this process.
            if (configMap == null || configMap.isEmpty()) {
                if (TBSdkLog.isLogEnable(LogEnable.WarnEnable)) {
                    TBSdkLog.w(TAG, "[loadLocalConfig] local cache file is blank. prefix=" + prefix);
                }
                return;
            }
            
            boolean needNotifyDefault = false;
            for (Entry<String, String> entry : configMap.entrySet()) {
                String groupNameKey = entry.getKey();
                if (StringUtils.isBlank(groupNameKey)) {
                    continue;
                }
                // Keys already loaded are skipped, so memory always wins over disk within one
                // process.
                if (isLoaded(groupNameKey)) {
                    // 同一个进程仅仅load一次，其他使用内存中的
                    continue;
                }
                String content = entry.getValue();
                // Empty or unparsable entries are flagged as loaded so they are not parsed again,
                // but stay out of mConfigMap, so getMissedConfigGroupNames still reports their
                // groups as missed.
                if (StringUtils.isEmpty(content)) {
                    markAsLoaded(groupNameKey);
                    continue;
                }
                ValidConfig config = EntityHelper.string2ValidConfig(content);
                if (config == null) {
                    markAsLoaded(groupNameKey);
                    continue;
                }
                // The config is put before the key is flagged, so a reader that sees the flag set
                // also finds the config.
                mConfigMap.put(groupNameKey, config);
                markAsLoaded(groupNameKey);
                // Groups with their own action get their own "load" broadcast; all the others
                // share a single default broadcast sent after the loop.
                String mActionName = mIntentNameMap.get(groupNameKey);
                if (!StringUtils.isBlank(mActionName)) {
                    sendBroadcastMsg(mActionName, "load");
                } else {
                    needNotifyDefault = true;
                }
                if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
                    TBSdkLog.i(TAG, "[loadLocalConfig]load local config successful,groupName:" + groupNameKey);
                }
            }
            
            // At most one default broadcast per load, however many groups lacked a mapping.
            if (needNotifyDefault) {
                this.sendDefaultActionBroadcastMsg("load");
            }
        } catch (Exception e) {
            TBSdkLog.w(TAG, "[loadLocalConfig] load local config error,detail:", e);
        } finally {
            // Flags the prefix even after an exception, so a failing load is not retried in this
            // process.
            markAsLoaded(prefix);
        }
    }

    /**
     * 保存所有配置项
     * 
     * @param gNameKeyConfigValMap
     * @return boolean
     */
    public synchronized boolean saveConfigs2disk(Map<String, ValidConfig> gNameKeyConfigValMap) {
        // Synchronized so that concurrent saves never interleave file writes; the result turns
        // false on any failed or throwing write, yet the remaining configs are still written.
        boolean save2diskRst = true;

        // An empty or null map reports false, the same as a failed write.
        if ((gNameKeyConfigValMap == null) || gNameKeyConfigValMap.isEmpty()) {
            return false;
        }

        for (Map.Entry<String, ValidConfig> item : gNameKeyConfigValMap.entrySet()) {
            ValidConfig vConfig = item.getValue();
            // Entries with a null config are skipped without changing the result.
            if (vConfig != null) {
                try {
                    if (TBSdkLog.isLogEnable(LogEnable.DebugEnable)) {
                        StringBuilder sBuilder = new StringBuilder();
                        sBuilder.append("[saveConfigs2disk]save config content with appKey:")
                                .append(mAppKey).append(",configName:").append(vConfig.getConfigName());
                        sBuilder.append(",config:").append(vConfig);
                        TBSdkLog.d(TAG, sBuilder.toString());
                    }
                    // The file is named by the config's own name, not by the map key, and holds
                    // the config as JSON.
                    boolean writeResult = CCFileUtil.save(mGlobalContext, mAppKey, vConfig.getConfigName(),
                            JSON.toJSONString(vConfig));
                    if (!writeResult) {
                        save2diskRst = false;
                        UserTrackUtil.commitFail("SaveConfigError", vConfig.getConfigUniqueKey(), null);
                    }
                } catch (Exception e) {
                    save2diskRst = false;
                    UserTrackUtil.commitFail("SaveConfigError", vConfig.getConfigUniqueKey(), null);
                    TBSdkLog.w(TAG, "[saveConfigs2disk]save config to disk error,groupName:" + item.getKey());
                }
            }
        }

        return save2diskRst;
    }

    /**
     * 获取所有丢失的groupName
     * 
     * @return Set<String>
     */
    private Set<String> getMissedConfigGroupNames() {
        // Returns a fresh set each call, so callers may change it freely.
        Set<String> missedConfigGroupNameSet = new HashSet<String>();
        if ((mConfigMap == null) || mConfigMap.isEmpty()) {
            // With no configs in memory every registered name is returned as is, without the
            // enqueued check below.
            missedConfigGroupNameSet.addAll(mAllBizGroupNames);
        } else {
            // Works on an array snapshot, so names added during the scan are seen only by the next
            // scan.
            String[] itemConfigGroupNames = mAllBizGroupNames.toArray(new String[mAllBizGroupNames.size()]);
            for (String groupName : itemConfigGroupNames) {
                if (StringUtils.isEmpty(groupName)) {
                    continue;
                }

                String configGroupNameKey = EntityHelper.getConfigNameKey(mAppKey, groupName);

                // Groups that ConfigStatusUtil reports as enqueued and valid are skipped, so a
                // sync already under way is not duplicated.
                if (ConfigStatusUtil.isGroupNameEnqueuedAndValid(configGroupNameKey)) {
                    continue;
                }

                // A group whose key cannot be built is reported as missed rather than dropped.
                if (StringUtils.isEmpty(configGroupNameKey)) {
                    missedConfigGroupNameSet.add(groupName);
                    continue;
                }

                ValidConfig config = mConfigMap.get(configGroupNameKey);
                if (config == null) {
                    missedConfigGroupNameSet.add(groupName);
                }else if(VersionUtil.isCurVersionMiss(config)) {
                    missedConfigGroupNameSet.add(groupName);
                    if (TBSdkLog.isLogEnable(LogEnable.DebugEnable)) {
                        TBSdkLog.d(TAG, "[getMissedConfigGroupNames]ConfigGroupNames.version." +
                                "expired,groupNameKey:"+configGroupNameKey);
                    }
                }
            }

            if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
                StringBuilder sBuilder = new StringBuilder();
                sBuilder.append("[getMissedConfigGroupNames]appKey:").append(mAppKey)
                        .append(",missedGroupNames:").append(missedConfigGroupNameSet);
                TBSdkLog.i(TAG, sBuilder.toString());
            }

        }
        return missedConfigGroupNameSet;
    }

    /**
     * 添加action name mapping
     * 
     * @param gNames
     */
    public void addIntentActionNameMapping(String[] gNames) {
        // A null or empty array does nothing.
        if (gNames == null || gNames.length <= 0) {
            return;
        }

        for (String gName : gNames) {
            if (StringUtils.isBlank(gName)) {
                continue;
            }

            String cgNameKey = EntityHelper.getConfigNameKey(mAppKey, gName);
            // An existing non-blank mapping is kept, so the first action assigned to a group
            // stays.
            if (!StringUtils.isBlank(mIntentNameMap.get(cgNameKey))) {
                continue;
            }
            String mActionName = EntityHelper.getIActionNameByGroupName(mAppKey, gName);
            mIntentNameMap.put(cgNameKey, mActionName);

            if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
                TBSdkLog.i(TAG, "[addIntentActionNameMapping]add action:" + "groupNameKey:" + cgNameKey + ","
                        + "actionName:" + mActionName);
            }
        }
    }

    // 获取默认actionName
    private String getDefaultIActionName(String appKey) {
        // With a blank app key the name is computed every time and not cached; otherwise the first
        // computed name is cached and returned from then on.
        if (StringUtils.isBlank(appKey)) {
            return EntityHelper.getIActionNameByAppKey(appKey);
        }
        if (StringUtils.isBlank(defaultIActionName)) {
            defaultIActionName = EntityHelper.getIActionNameByAppKey(appKey);
        }
        return defaultIActionName;
    }

    /**
     * 该config group或groups之前是否被请求过
     * 
     * @param groupName
     * @return true，已经被请求过，或者是参数非法，将不再发起请求
     */
    public boolean isGroupEverRequested(String groupName) {
        // Reports true for blank input so callers make no request for an illegal name.
        if (StringUtils.isBlank(groupName)) {
            // return false 作为中间件，如果参数非法不能放过；所以return true
            return true;
        }

        // True for any name ever registered, whether or not its config has arrived.
        return mAllBizGroupNames.contains(groupName);
    }

    /**
     * 根据groupNames判断缓存是否miss
     * 
     * @param groupName
     * @param gid
     * @param version
     * @return true:miss
     */
    public boolean isGroupCacheMiss(String groupName, long gid, long version) {
        // An empty name is reported as not missed, so no request follows.
        if (StringUtils.isEmpty(groupName)) {
            return false;
        }

        String configNameKey = EntityHelper.getConfigNameKey(mAppKey, groupName);
        ValidConfig config = mConfigMap.get(configNameKey);
        // A miss is no local config, a non-zero gid different from the local id, or a local
        // version below the given one; e.g. with local id 7 and version 3, (0, 3) is a hit, (7, 4)
        // a miss and (8, 1) a miss.
        if (config == null || ((gid != 0) && (gid != config.getId()))
                || config.getVersion() < version) {
            return true;
        }
        return false;

    }

    /**
     * 根据groupName返回对应group的有效config
     * 
     * @param groupName
     * @return
     */
    public ValidConfig getValidConfigByGroupName(String groupName) {
        // Returns the stored ValidConfig directly and, unlike getConfigByGroupName, never starts
        // initialisation for an unknown group.
        ValidConfig config = null;

        if (StringUtils.isEmpty(groupName)) {
            return config;
        }

        String configNameKey = EntityHelper.getConfigNameKey(mAppKey, groupName);
        if (StringUtils.isEmpty(configNameKey)) {
            return config;
        }

        config = mConfigMap.get(configNameKey);
        return config;
    }

    /**
     * 根据groupName返回对应group的config
     * 
     * @param groupName
     * @return
     */
    public Config getConfigByGroupName(String groupName) {
        // Uses the container's app key.
        return getConfigByGroupName(mAppKey, groupName);
    }

    /**
     * 根据groupName返回对应group的config
     * 
     * @Deprecated use getConfigByGroupName(String groupName) Method;
     * @param groupName
     * @return
     */
    @Deprecated
    public Config getConfigByGroupName(String appKey, String groupName) {
        // The appKey argument is not read; the key is always built from mAppKey.
        Config config = null;

        if (StringUtils.isEmpty(groupName)) {
            return config;
        }

        String configNameKey = EntityHelper.getConfigNameKey(mAppKey, groupName);
        if (StringUtils.isEmpty(configNameKey)) {
            return config;
        }
        // A group neither loaded nor registered starts initialisation and yields null this time;
        // since init registers the name before validating, this branch normally fires only once
        // per name.
        if (!isLoaded(configNameKey) && !mAllBizGroupNames.contains(groupName)) {
            initialize(mGlobalContext, new String[] {groupName});
            return config;
        }
        
        ValidConfig vcfg = mConfigMap.get(configNameKey);
        if (vcfg != null) {
            // A fresh Config is converted from the stored ValidConfig on every call.
            config = EntityHelper.vcfg2cfg(vcfg);
            if (TBSdkLog.isLogEnable(LogEnable.DebugEnable)) {
                StringBuilder logBuilder = new StringBuilder();
                logBuilder.append("[getConfigByGroupName] groupName:").append(groupName)
                        .append(",config=").append(config);
                TBSdkLog.d(TAG, logBuilder.toString());
            }
        }
        return config;
    }

    /**
     * 根据groupName返回对应group的config
     * 
     * @Deprecated use getConfigByGroupName(String groupName) Method;
     * @param groupName
     * @return
     */
    @Deprecated
    public Config getConfig(String groupName) {
        // Same result as getConfigByGroupName(groupName), including its lazy initialisation.
        return getConfigByGroupName(groupName);
    }

    /**
     * 获取相对于本地需要更新的配置
     * 
     * @param curConfigMap
     * @return
     */
    public Map<String, ValidConfig> getNeedUpdateConfigs(Map<String, ValidConfig> curConfigMap) {
        // Null or empty input is returned as is.
        if (curConfigMap == null || curConfigMap.isEmpty()) {
            return curConfigMap;
        }
        if (mConfigMap == null || mConfigMap.isEmpty()) {
            // With nothing in memory the caller's own map is returned, so every incoming config
            // counts as an update.
            return curConfigMap;
        }

        Map<String, ValidConfig> configsNeedUpdate = new ConcurrentHashMap<String, ValidConfig>();
        for (Entry<String, ValidConfig> entry : curConfigMap.entrySet()) {
            ValidConfig config = entry.getValue();
            if (config == null) {
                continue;
            }
            ValidConfig cfgExist = mConfigMap.get(entry.getKey());
            if (cfgExist == null) {
                configsNeedUpdate.put(entry.getKey(), config);
            } else if (!config.equals(cfgExist)) {
                configsNeedUpdate.put(entry.getKey(), config);
            }
        }

        return configsNeedUpdate;
    }

    /**
     * The flag is set only after a successful add; if the add throws, it stays false and the next
     * init tries again.
     */
    private void addXcmdListener() {
        try {
            if (!isInitXcmdListener) {
                XcmdEventMgr.getInstance().addNewXcmdListener(WswitchXcmdExListener.getInstance());
                if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
                    TBSdkLog.i(TAG, "[addXcmdListener] add Wswitch Xcmd Listener succeed.");
                }
            }
            isInitXcmdListener = true;
        } catch (Exception e) {
            TBSdkLog.w(TAG, "[addXcmdListener]add Wswitch XcmdListener fail！detail：", e);
        }
    }

    /**
     * Clearing the flag lets the next init register the listener again; configs and registered
     * names are kept.
     */
    public void uninit() {
        try {
            XcmdEventMgr.getInstance().removeNewXcmdListener(WswitchXcmdExListener.getInstance());
            isInitXcmdListener = false;
            if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
                TBSdkLog.i(TAG, "[uninit] remove Wswitch Xcmd Listener succeed.");
            }
        } catch (Exception e) {
            TBSdkLog.w(TAG, "[uninit]remove WswitchXcmdExListener fail！detail：", e);
        }
    }

    /**
     * 把追平后的config信息存到内存
     * 
     * @param map
     */
    public boolean updateRuntimeConfigs(Map<String, ValidConfig> map) {

        if ((map == null) || map.isEmpty()) {
            return false;
        }
        // New configs are merged into memory before any broadcast, so receivers reading on a
        // broadcast see the new values.
        mConfigMap.putAll(map);
        
        boolean needNotifyDefault = false;

        for (Entry<String, ValidConfig> entry : map.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            ValidConfig config = entry.getValue();
            // The action is looked up with a key rebuilt from the config's name, not with the map
            // key.
            String configGroupNameKey = EntityHelper.getConfigNameKey(mAppKey, config.getConfigName());
            String iAction = mIntentNameMap.get(configGroupNameKey);

            if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
                TBSdkLog.i(TAG, "[updateRuntimeConfigs]send update succeed broadcast, groupNameKey :"
                        + configGroupNameKey + ", actionName:" + iAction);
            }

            // Groups without their own action are collected into one default "update" broadcast
            // after the loop.
            if (StringUtils.isBlank(iAction)) {
                needNotifyDefault = true;
                continue;
            }

            sendBroadcastMsg(iAction, "update");
        }
        
        if (needNotifyDefault) {
            sendDefaultActionBroadcastMsg("update");
        }
        
        // True whenever the map was non-empty, regardless of how many broadcasts went out.
        return true;
    }

    // 发送广播
    private void sendBroadcastMsg(String mActionName, String type) {

        // Without a context the broadcast is silently dropped.
        if (mGlobalContext == null) {
            return;
        }

        Intent mIntent = new Intent();
        mIntent.setAction(mActionName);

        // Built lazily because the package name is available only once a context exists.
        if (StringUtils.isBlank(broadcastType)) {
            broadcastType = mGlobalContext.getPackageName() + ".type";
        }
        mIntent.putExtra(broadcastType, type);
        mGlobalContext.sendBroadcast(mIntent);

        if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append("[sendBroadcastMsg]intent actionName:").append(mIntent.getAction())
                    .append(",").append(broadcastType).append(":").append(type);
            TBSdkLog.i(TAG, logBuilder.toString());
        }
    }
    
    /**
     * send broadcast for global Action.
     */
    private void sendDefaultActionBroadcastMsg(String type) {
        // Sends the type to the app-wide action and also to a fixed default action unless the two
        // match, so a call produces one or two broadcasts.
        String iAction = getDefaultIActionName(mAppKey);

        sendBroadcastMsg(iAction, type);
        if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
            TBSdkLog.i(TAG, "[sendDefaultActionBroadcastMsg]send DefaultAction BroadcastMsg "
                    + " for all groupNameKeys, actionName:" + iAction + ",type=" + type);
        }
        String originDefaultAction = "com.taobao.taobao.config.update.notify";
        if (!originDefaultAction.equals(iAction)) {
            sendBroadcastMsg(originDefaultAction, type);
            if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
                TBSdkLog.i(TAG, "[sendDefaultActionBroadcastMsg]send DefaultAction BroadcastMsg " +
                        "for all groupNameKeys, actionName:" + originDefaultAction + ",type=" + type);
            }
        }
    }

    /**
     * 获取groupName下对应key的值
     * 
     * @param appKey
     *            ：业务方appKey
     * @param groupName
     *            :业务组名
     * @param key
     *            ：配置key
     * @param defaultVal
     *            ：默认值
     * @return：对应key的value
     * */
    @Deprecated
    public <T> T getConfig(String appKey, String groupName, String key, T defaultVal) {
        // Unlike getConfigByGroupName, an empty memory map returns the default before the lazy
        // initialisation check, so no initialisation starts from here while memory is empty; the
        // appKey argument is not read.
        if (StringUtils.isEmpty(groupName) || StringUtils.isEmpty(key)
                || ((mConfigMap == null) || mConfigMap.isEmpty())) {
            return defaultVal;
        }
        String configNameKey = EntityHelper.getConfigNameKey(mAppKey, groupName);
        if (StringUtils.isEmpty(configNameKey)) {
            return defaultVal;
        }
        // Same lazy registration as getConfigByGroupName: an unknown group starts initialisation
        // and yields the default this time.
        if (!isLoaded(configNameKey) && !mAllBizGroupNames.contains(groupName)) {
            initialize(mGlobalContext, new String[] {groupName});
            return defaultVal;
        }
        Config config = null;
        try {
            ValidConfig vcfg = mConfigMap.get(configNameKey);
            config = EntityHelper.vcfg2cfg(vcfg);
            // A missing config or key yields the default.
            if ((config == null) || (config.getVal(key) == null)) {
                return defaultVal;
            }
            // The cast is unchecked under erasure, so a stored type other than T is not caught
            // here; it can surface as a ClassCastException in the caller.
            return (T) config.getVal(key);
        } catch (Exception e) {
            if (TBSdkLog.isLogEnable(LogEnable.WarnEnable)) {
                StringBuilder logBuilder = new StringBuilder();
                logBuilder.append("[getConfig] getConfig error,groupName:").append(groupName)
                        .append(",key:").append(key).append(",defaultValue:").append(defaultVal);
                TBSdkLog.w(TAG, logBuilder.toString(), e);
            }
            return defaultVal;
        } finally {
            // Logs the outcome on every path, including early returns and exceptions.
            if (TBSdkLog.isLogEnable(LogEnable.DebugEnable)) {
                StringBuilder logBuilder = new StringBuilder();
                logBuilder.append("[getConfig] groupName:").append(groupName).append(",key=")
                        .append(key);
                logBuilder.append(",defaultValue=").append(defaultVal).append(",").append("value=");
                if (config == null) {
                    logBuilder.append("null");
                } else {
                    logBuilder.append(config.getVal(key));
                }
                TBSdkLog.d(TAG, logBuilder.toString());
            }
        }
    }

    /**
     * 获取groupName下对应key的值
     * 
     * @param groupName
     *            :业务组名
     * @param key
     *            ：配置key
     * @param defaultVal
     *            ：默认值
     * @return：对应key的value
     * */
    public <T> T getConfig(String groupName, String key, T defaultVal) {
        // Delegates with the container's app key, which the target does not read.
        return getConfig(mAppKey, groupName, key, defaultVal);
    }

    public String getmAppKey() {
        // Null before the first init.
        return mAppKey;
    }

    /**
     * 获取对应的IntentActionName
     * 
     * @param groupName
     * @return
     */
    public String getIntentActionName(String groupName) {
        // A blank name gives null; a group without its own mapping gets the app-wide default
        // action.
        if (StringUtils.isBlank(groupName)) {
            return null;
        }
        String cgNameKey = EntityHelper.getConfigNameKey(mAppKey, groupName);
        String mActionName = mIntentNameMap.get(cgNameKey);
        if (StringUtils.isBlank(mActionName)) {
            mActionName = getDefaultIActionName(mAppKey);
        }
        return mActionName;
    }

    /**
     * init appVersion
     */
    private synchronized void initAppVersion(Context context) {
        // Only the first successful read is kept; on failure the version stays null and the next
        // init retries.
        try {
            if (StringUtils.isBlank(mAppVersion)) {
                mAppVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
                    TBSdkLog.i(TAG, "[initAppVersion] mAppVersion:" + mAppVersion);
                }
            }
        } catch (Exception e) {
            TBSdkLog.e(TAG, "[initAppVersion]getVersionName error,detail:", e);
        }

    }

    /**
     * init AppKey and isPrd
     */
    private synchronized void initAppKeyAndIsPrd() {
        try {
            // Overwrites the app key and environment on every init, so changes in SDKConfig are
            // picked up; on an exception the previous values stay.
            SDKConfig sdkConfig = SDKConfig.getInstance();
            EnvModeEnum enumMode = sdkConfig.getGlobalEnvMode();
            envMode = enumMode;
            mAppKey = sdkConfig.getGlobalAppKey();
            // True only for ONLINE or PREPARE; any other mode makes this false.
            mIsPrd = (enumMode == EnvModeEnum.ONLINE || enumMode == EnvModeEnum.PREPARE) ? true
                    : false;
            if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
                StringBuilder logBuilder = new StringBuilder();
                logBuilder.append("[initAppKeyAndIsPrd] appkey:").append(mAppKey)
                        .append(",EnvModeEnum:").append(enumMode).append(",isPrd:").append(mIsPrd);
                TBSdkLog.i(TAG, logBuilder.toString());
            }
        } catch (Exception e) {
            TBSdkLog.w(TAG, "[initAppKeyAndIsPrd]initAppKeyAndIsPrd error,detail:", e);
        }
    }

    public String getXcmdVersion() {
        // Null until the first local load restores it or a caller sets it.
        return xcmdVersion;
    }

    public void setXcmdVersion(String xcmdVersion) {
        // Changes only this field; the loader calls MtopSetting.setXcmdVersion itself.
        this.xcmdVersion = xcmdVersion;
    }
    
    @Override
    public String toString() {
        // The returned text holds only the config count; when error logging is on, every group and
        // its converted config is also written to the error log as a side effect.
        StringBuilder sBuilder = new StringBuilder("ConfigContainer [");
        sBuilder.append("mConfigMapSize=").append(mConfigMap.size()).append("]");
        if (TBSdkLog.isLogEnable(LogEnable.ErrorEnable)) {
            for (Entry<String, ValidConfig> configMapItem : mConfigMap.entrySet()) {
                Config itemConfig = EntityHelper.vcfg2cfg(configMapItem.getValue());
                StringBuilder logBuilder = new StringBuilder(32);
                logBuilder.append("groupNameKey=").append(configMapItem.getKey())
                    .append(", Config=").append(itemConfig);
                TBSdkLog.e(TAG, logBuilder.toString());
            }
        }
        return sBuilder.toString();
    }
}
