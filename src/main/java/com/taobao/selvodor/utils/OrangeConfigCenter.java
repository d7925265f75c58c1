/*
 * Serves configuration values per namespace from the OrangeConfig service, falling back to a JSON
 * asset bundled for the current environment. One shared instance caches remote namespace maps,
 * which OrangeConfigListener overwrites when updates arrive after registerConfigListener. A lookup
 * first loads the fallback asset if needed and fills the namespace's cache entry. It then prefers
 * the remote value and otherwise uses the fallback.
 */
package com.taobao.selvodor.utils;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;
import com.taobao.orange.OrangeConfig;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OrangeConfigCenter {

    /**
     * Created lazily with double-checked locking; volatile makes the constructed instance visible
     * to other threads.
     */
    private volatile static OrangeConfigCenter instance = null;
    /**
     * Package-visible so OrangeConfigListener can replace entries; a null stored for a namespace
     * is fetched again on the next lookup.
     */
    Map<String, Map<String, String>> orangeConfigCache = new HashMap<>();
    private Map<String, HashMap<String, String>> fallbackConfigs;
    /**
     * Overwritten by selectConfigFile before each asset load.
     */
    private String configAssetPath = "orange/online_config_center.json";

    public static OrangeConfigCenter getInstance() {
        if (instance == null) {
            synchronized (OrangeConfigCenter.class) {
                if (instance == null) {
                    instance = new OrangeConfigCenter();
                }
            }
        }
        return instance;
    }


    public void registerConfigListener(String[] nameSpaces) {
        // Also loads the fallback asset here, unless a lookup already did.
        OrangeConfig.getInstance().registerListener(nameSpaces, new OrangeConfigListener(this), false);

        if (null == fallbackConfigs) {
            fallbackConfigs = loadLocalDefaultConfigs();
        }
    }

    /**
     * 获取通用配置项简化接口
     *
     * @param key 通用配置项key
     * @return 配置项value
     */
    public String getCommonConfig(String key) {
        return getConfig("common_config", key);
    }


    /**
     * Returns the remote value when present, even if empty; otherwise the fallback value, and ""
     * when neither exists. For example, a remote map missing k with fallback k="1" yields "1",
     * while a null fallback k yields "".
     */
    public String getConfig(String nameSpace, String key) {

        if (null == fallbackConfigs) {
            fallbackConfigs = loadLocalDefaultConfigs();
        }

        if (null == orangeConfigCache.get(nameSpace)) {
            orangeConfigCache.put(nameSpace, OrangeConfig.getInstance().getConfigs(nameSpace));
        }

        if (null != orangeConfigCache.get(nameSpace)) {
            String value = orangeConfigCache.get(nameSpace).get(key);
            if (null != value) {
                return value;
            }
        }

        if (null != fallbackConfigs.get(nameSpace)) {
            String value = fallbackConfigs.get(nameSpace).get(key);
            if (TextUtils.isEmpty(value)) {
                return "";
            }
            return value;
        }
        return "";
    }

    /**
     * Expects {"content": {namespace: {key: value}}} and returns namespace-to-key/value maps. A
     * missing asset or a read error gives an empty map; a parse error gives the namespaces read so
     * far.
     */
    private Map<String, HashMap<String, String>> loadLocalDefaultConfigs() {
        selectConfigFile();
        Map<String, HashMap<String, String>> map = new HashMap<>();
        StringBuilder builder = new StringBuilder();
        AssetManager mangaer = GlobalConfig.getApplication().getAssets();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(mangaer.open(configAssetPath)));
            String tempString;
            // Lines are joined without separators, which JSON parsing tolerates.
            while ((tempString = reader.readLine()) != null) {
                builder.append(tempString);
            }
        } catch (FileNotFoundException e) {
            LogFacade.error("JKOrangeConfigCenterUtil","getLocalDefaultConfigs failed, " + configAssetPath + " File Not Found");
            return map;
        } catch (Exception e) {
            LogFacade.error("JKOrangeConfigCenterUtil", "getLocalDefaultConfigs failed: " + e.getMessage());
            return map;
        } finally {
            try {
                reader.close();
            } catch (Exception e) {
                LogFacade.error("JKOrangeConfigCenterUtil", "close BufferedReader failed : " + e.getMessage());
            }
        }

        try {
            JSONObject jsonObject = JSONObject.parseObject(builder.toString().trim());
            JSONObject configs = jsonObject.getJSONObject("content");
            for (String key : configs.keySet()) {
                JSONObject config = configs.getJSONObject(key);
                Iterator<String> subkeys = config.keySet().iterator();
                HashMap<String, String> config_content = new HashMap<>();
                while (subkeys.hasNext()) {
                    String subkey = subkeys.next();
                    // Each value is stored via getString, so numbers and nested objects become
                    // their text form.
                    config_content.put(subkey, config.getString(subkey));
                }
                map.put(key, config_content);
            }
        } catch (Exception e) {
            LogFacade.error("JKOrangeConfigCenterUtil", "getLocalDefaultConfigs failed: " + e.getMessage());
        }
        return map;
    }

    /**
     * Only DAILY and PREVIEW pick their own files; any other environment uses the online file.
     */
    private void selectConfigFile() {
        // 根据预置配置中心的开关
        if (GlobalConfig.environment == GlobalConfig.AppEnvironment.DAILY) {
            configAssetPath = "orange/daily_config_center.json";
        } else if (GlobalConfig.environment == GlobalConfig.AppEnvironment.PREVIEW) {
            configAssetPath = "orange/pre_config_center.json";
        } else {
            configAssetPath = "orange/online_config_center.json";
        }
    }

    /**
     * 获取nameSpace的一组配置项
     *
     * @param nameSpace 配置项nameSpace
     * @return Key-Value形式的配置
     */
    public Map<String, String> getConfigGroup(String nameSpace) {

        if (null == fallbackConfigs) {
            fallbackConfigs = loadLocalDefaultConfigs();
        }

        if (null == orangeConfigCache.get(nameSpace)) {
            orangeConfigCache.put(nameSpace, OrangeConfig.getInstance().getConfigs(nameSpace));
        }

        if (null != orangeConfigCache.get(nameSpace)) {
           return orangeConfigCache.get(nameSpace);
        }

        if (null != fallbackConfigs.get(nameSpace)) {
           return fallbackConfigs.get(nameSpace);
        }
        return null;
    }
}
