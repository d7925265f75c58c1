/*
 * Persists and restores the xcmd version, an "av|cv" string, across runs. saveXcmdVersion updates
 * the in-memory copies in ConfigContainer and MtopSetting, then stores each half under its own key
 * prefix in the "ConfigCenterStore" area. The av half is keyed by app key and environment. The cv
 * half is keyed by app key, app version and environment. queryXcmdVersion reads both halves back
 * using the same prefixes and rebuilds the string.
 */
package com.taobao.wswitch.xcmd.listener;

import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.util.EntityHelper;
import com.taobao.wswitch.util.StringUtils;

import mtopsdk.common.util.ConfigStoreManager;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.mtop.intf.MtopSetting;

/**
 * xcmd公共工具类
 */
public final class XcmdUtils {

    /**
     * Singletons captured once at class load and shared by every static method here.
     */
    private static ConfigContainer      instance           = ConfigContainer.getInstance();

    private static ConfigStoreManager   configStoreManager = ConfigStoreManager.getInstance();
    private static SDKConfig            sdkConfig          = SDKConfig.getInstance();

    private XcmdUtils() {
    }

    /**
     * 保存xcmd version
     */
    public static void saveXcmdVersion(String xcmdVersion) {
        if (StringUtils.isBlank(xcmdVersion)) {
            return;
        }
        // An unchanged version skips both the in-memory update and the storage writes.
        if (xcmdVersion.equals(instance.getXcmdVersion())) {
            return;
        }
        if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.InfoEnable)) {
            TBSdkLog.i("wswitch.XcmdUtils", "[saveXcmdVersion] saveXcmdVersion called. xcmdVersion=" + xcmdVersion);
        }
        //更新缓存内容
        instance.setXcmdVersion(xcmdVersion);
        //更新MtopSetting中xcmdVersion信息
        MtopSetting.setXcmdVersion(xcmdVersion);
        // The split is on a literal pipe. "12|34" gives ["12","34"], and "|34" gives ["","34"], so
        // only cv is stored. "12|" gives just ["12"] because Java drops trailing empty strings, so
        // nothing is persisted even though the in-memory version was already set.
        String[] xcmdItems = xcmdVersion.split("\\|");
        if (xcmdItems == null || xcmdItems.length < 2) {
            return;
        }
        String appkey = instance.getmAppKey();
        String appVersion = instance.mAppVersion;
        //AV需要以appkey_env做key
        if (!StringUtils.isBlank(xcmdItems[0])) {
            String avPrefix = getStoreItemKeyPrefix(appkey, null);
            configStoreManager.saveConfigItem(sdkConfig.getGlobalContext(), "ConfigCenterStore",
                    avPrefix, "X_CMD_V_AV", xcmdItems[0]);
        }
        //CV需要以appkey_appVersion_env为key
        if (!StringUtils.isBlank(xcmdItems[1])) {
            String cvPrefix = getStoreItemKeyPrefix(appkey, appVersion);
            configStoreManager.saveConfigItem(sdkConfig.getGlobalContext(), "ConfigCenterStore",
                    cvPrefix, "X_CMD_V_CV", xcmdItems[1]);
        }
    }

    /**
     * 查询xcmd version，包含av和cv信息，从本地存储获取
     */
    public static String queryXcmdVersion() {
        String xcmdVersion = null;

        String appkey = instance.getmAppKey();
        String appVersion = instance.mAppVersion;
        //AV需要以appkey_env做key
        String avPrefix = getStoreItemKeyPrefix(appkey, null);
        // Reads use exactly the prefixes that saveXcmdVersion writes with, so the two methods must
        // stay in step.
        String av = configStoreManager.getConfigItem(sdkConfig.getGlobalContext(), "ConfigCenterStore",
                avPrefix, "X_CMD_V_AV");
        //CV需要以appkey_appVersion_env为key
        String cvPrefix = getStoreItemKeyPrefix(appkey, appVersion);
        String cv = configStoreManager.getConfigItem(sdkConfig.getGlobalContext(), "ConfigCenterStore",
                cvPrefix, "X_CMD_V_CV");
        // Missing halves become "0". A stored cv of "34" with no av yields "0|34", so this method
        // never returns null.
        xcmdVersion = appendXcmdVersion(av, cv);

        if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.InfoEnable)) {
            TBSdkLog.i("wswitch.XcmdUtils", "[queryXcmdVersion] queryXcmdVersion called. xcmdVersion=" + xcmdVersion);
        }

        return xcmdVersion;
    }

    private static String getStoreItemKeyPrefix(String appKey, String appVersion) {
        // With app key "k" and app version "1.0" the prefix is "k_1.0_" followed by the
        // environment mode string. A blank version drops the middle part, giving "k_" plus that
        // string.
        StringBuilder strBuilder = new StringBuilder(20);
        strBuilder.append(appKey).append("_");
        if (!StringUtils.isBlank(appVersion)) {
            strBuilder.append(appVersion).append("_");
        }
        strBuilder.append(EntityHelper.getEnvModeStr());
        return strBuilder.toString();
    }

    private static String appendXcmdVersion(String av, String cv) {
        StringBuilder strBuilder = new StringBuilder();

        if (!StringUtils.isBlank(av)) {
            strBuilder.append(av);
        } else {
            strBuilder.append("0");
        }
        strBuilder.append("|");
        if (!StringUtils.isBlank(cv)) {
            strBuilder.append(cv);
        } else {
            strBuilder.append("0");
        }

        return strBuilder.toString();
    }

}
