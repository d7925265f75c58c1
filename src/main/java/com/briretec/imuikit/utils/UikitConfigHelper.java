/*
 * Singleton that returns a JSON config string for a business name and key, combining that
 * business's entry with the base entry. Once a remote result is present, data comes from it; until
 * then lookupConfig falls back to bundled asset files, parsed once per business into configCache.
 * getConfigAsync answers at once when remote data exists and otherwise starts a remote fetch,
 * passing the callback and request arguments to the fetch listener. getConfigSync answers from the
 * current data and also starts a fetch while nothing remote is loaded.
 */
package com.briretec.imuikit.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.briretec.client.uitils.FileUtils2;
import com.briretec.imuikit.business.UikitConfigBusiness;
import com.briretec.imuikit.business.out.UikitFeatureConfigOutData;
import com.taobao.diandian.util.LogFacade;

import java.util.HashMap;
import java.util.Map;

public class UikitConfigHelper {
    /**
     * Parsed local assets per business name; a business asset is read again only while its entry
     * is still null.
     */
    private Map<String, Map<String, UikitFeatureConfigOutData.ConfigData>> configCache = new HashMap<>();

    /**
     * Remote result; null or an empty resultMap means no remote data, and each read checks both
     * conditions.
     */
    UikitFeatureConfigOutData resultConfig;

    private static UikitConfigHelper instance;

    /**
     * Created lazily on first call, and the lock covers only the creation step.
     */
    public static UikitConfigHelper getInstance() {
        if (instance == null) {
            synchronized (UikitConfigHelper.class) {
                if (instance == null) {
                    instance = new UikitConfigHelper();
                }
            }
        }
        return instance;
    }

    public void fetchBaseConfig(String configKey, final ConfigCallback callback) {
        getConfigAsync("base", configKey, "im_config/base_im_config.json", callback);
    }

    public void getConfigAsync(String bizName, String configKey, String configFilePath, final ConfigCallback callback) {
        // Without remote data the callback goes to the remote fetch listener instead of being
        // answered here.
        if (resultConfig == null || resultConfig.resultMap == null || resultConfig.resultMap.size() == 0) {
            fetchRemoteConfig(bizName, configKey, configFilePath, callback);
        } else {
            // With a null callback the lookup is skipped entirely.
            if (null != callback) {
                String jsonConfig = lookupConfig(bizName, configKey, configFilePath);
                if (jsonConfig != null) {
                    callback.onSuccess(jsonConfig);
                } else {
                    // Failure here means neither the business data nor the base data has the key,
                    // or their merge returned null.
                    callback.onFailure();
                }
            }
        }
    }

    public String getBaseConfig(String configKey) {
        return getConfigSync("base", configKey, "im_config/base_im_config.json");
    }

    public String getConfigSync(String bizName, String configKey, String configFilePath) {
        // 读Config时，先使用本地的，然后再去远端更新
        String jsonConfig = lookupConfig(bizName, configKey, configFilePath);
        if (resultConfig == null || resultConfig.resultMap == null || resultConfig.resultMap.size() == 0) {
            // No callback is passed, so this caller gets only the value found above.
            fetchRemoteConfig(bizName, configKey, configFilePath, null);
        }
        return jsonConfig;
    }

    private void fetchRemoteConfig(String bizName, String configKey, String configFilePath, final ConfigCallback callback) {
        UikitConfigBusiness business = new UikitConfigBusiness();
        business.setRemoteBusinessRequestListener(new UikitConfigBusinessCallback(this, callback, bizName, configKey, configFilePath));
        // Each fetch asks for the same remote config name whatever bizName is; the request
        // arguments travel only in the listener.
        business.getUikitFeatureConfig("ahimConfigV2");
    }

    final String lookupConfig(String bizName, String configKey, String configFilePath) {
        String result = null;
        Map<String, UikitFeatureConfigOutData.ConfigData> configDataMap = null;
        Map<String, UikitFeatureConfigOutData.ConfigData> imConfigDataMap = null;
        if (resultConfig != null && resultConfig.resultMap != null && resultConfig.resultMap.size() > 0) {
            configDataMap = resultConfig.resultMap.get(bizName);
            imConfigDataMap = resultConfig.resultMap.get("base");
        }
        // Local assets are used only when remote data has neither the business map nor the base
        // map. If remote has just one of them, the other stays null and no local data is added.
        if (configDataMap == null && imConfigDataMap == null) {
            LogFacade.warn("UikitConfigHelper", "use local config data: " + configKey);
            // Only the map for this business's own name is cached from its asset; an empty read
            // leaves the entry null, so a later call tries again.
            if (configCache.get(bizName) == null) {
                String localBizData = readAssetText(configFilePath);
                if (!TextUtils.isEmpty(localBizData)) {
                    Map<String, Map<String, UikitFeatureConfigOutData.ConfigData>> stringMapMap = UikitFeatureConfigOutData.putResultToMap(JSON.parseArray(localBizData));
                    configCache.put(bizName, stringMapMap.get(bizName));
                }
            }
            // The base asset path is fixed and does not depend on configFilePath.
            if (configCache.get("base") == null) {
                String localImData = readAssetText("im_config/base_im_config.json");
                if (!TextUtils.isEmpty(localImData)) {
                    Map<String, Map<String, UikitFeatureConfigOutData.ConfigData>> stringMapMap = UikitFeatureConfigOutData.putResultToMap(JSON.parseArray(localImData));
                    configCache.put("base", stringMapMap.get("base"));
                }
            }
            configDataMap = configCache.get(bizName);
            imConfigDataMap = configCache.get("base");
        }
        UikitFeatureConfigOutData.ConfigData configData = null;
        if (configDataMap != null) {
            configData = configDataMap.get(configKey);
        }
        UikitFeatureConfigOutData.ConfigData imConfigData = null;
        if (imConfigDataMap != null) {
            imConfigData = imConfigDataMap.get(configKey);
        }
        // Neither side having the key gives null; one side gives that side's data string; both
        // sides give base's data for bizName base, otherwise the mergeData result.
        if (configData == null && imConfigData == null) {
            LogFacade.error("UikitConfigHelper", "both bizConfig and baseConfig are null: " + configKey);
        } else if (configData == null && imConfigData != null) {
            result = imConfigData.getDataString();
        } else if (configData != null && imConfigData == null) {
            result = configData.getDataString();
        } else {
            // For bizName base both maps are the same base map, so merging would combine an entry
            // with itself.
            if ("base".equals(bizName)) {
                result = imConfigData.getDataString();
            } else {
                result = UikitFeatureConfigOutData.ConfigData.mergeData(configData, imConfigData);
                if (result == null) {
                    LogFacade.error("UikitConfigHelper", "mergeData is null: " + configKey);
                }
            }
        }
        return result;
    }

    public static String readAssetText(String filePath) {
        // The path is relative to the app's assets, such as im_config/base_im_config.json.
        return FileUtils2.readAssetAsString(filePath);
    }

    public interface ConfigCallback {
        void onSuccess(String jsonData);

        void onFailure();
    }
}
