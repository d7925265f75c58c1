/*
 * Serves grouped key-value settings from the Orange config center, falling back to defaults
 * bundled as a JSON asset that is chosen by app environment. init registers a listener whose
 * updates refresh the per-group cache in data; updates to the common_config group also trigger a
 * TLog upload. getConfig and getConfigs both load defaultData lazily. On a cache miss they pull
 * the group from OrangeConfig before they consult the defaults, with getConfig falling back per
 * key and getConfigs per whole group. When $ipChange is set, each method hands the call to it and
 * returns its result instead.
 */
package com.taobao.selvodor.utils;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.SelvodorLogHelper;
import com.taobao.diandian.util.TaoLog;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.log.TLogInitializer;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 统一 orange 配置中心，根据不同环境，使用不同的默认配置
 */
public class JKOrangeConfigCenterUtil {

    private static final String TAG = "JKOrangeConfigCenterUtil";
    private static final String DEFAULT_FILE_PATH_ONLINE = "orange/online_config_center.json";
    private static final String DEFAULT_FILE_PATH_PRE = "orange/pre_config_center.json";
    private static final String DEFAULT_FILE_PATH_DAILY = "orange/daily_config_center.json";
    private static final String KEY_GET_CONTENT = "content";

    /**
     * Asset path read by getLocalDefaultConfigs. initDefaultFilePath overwrites it before each
     * read, so this online value stays only when that method is dispatched to $ipChange.
     */
    private String defaultFilePath = DEFAULT_FILE_PATH_ONLINE;

    /**
     * Maps a group name to its latest remote map. A group can map to null when OrangeConfig
     * returned nothing; getConfig and getConfigs treat that as a miss and query again on the next
     * call.
     */
    private Map<String, Map<String, String>> data = new HashMap<>();
    /**
     * Bundled defaults, loaded on first need. An unreadable asset leaves an empty map, which is
     * non-null and so is never reloaded.
     */
    private Map<String, HashMap<String, String>> defaultData;

    public static transient IpChange $ipChange;

    /**
     * Declared volatile so that the double-checked locking in getInstance never hands another
     * thread a partly built instance.
     */
    private static volatile JKOrangeConfigCenterUtil instance = null;

    public static JKOrangeConfigCenterUtil getInstance() {
        if (null != $ipChange) {
            return (JKOrangeConfigCenterUtil) $ipChange.ipc$dispatch("getInstance.()Lcom/taobao/selvodor/utils/JKOrangeConfigCenterUtil;", new Object[0]);
        }
        if (instance == null) {
            synchronized (JKOrangeConfigCenterUtil.class) {
                if (instance == null) {
                    instance = new JKOrangeConfigCenterUtil();
                }
            }
        }
        return instance;
    }

    public void init(String[] namespaces) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("init.([Ljava/lang/String;)V", new Object[]{this, namespaces});
            return;
        }
        OrangeConfig.getInstance().registerListener(namespaces, new OConfigListener() {

            @Override
            public void onConfigUpdate(String groupName, Map<String, String> map) {
                if (null != $ipChange) {
                    $ipChange.ipc$dispatch("onConfigUpdate.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, groupName, map});
                    return;
                }
                // A missing fromCache entry parses as false, so such an update takes the plain
                // upload branch.
                boolean fromCache = Boolean.parseBoolean(map.get("fromCache"));
                TaoLog.Logi(TAG, "onConfigUpdate: groupName=" + groupName + " fromCache=" + fromCache);
                // Caches OrangeConfig's current configs for the group rather than the callback
                // map, which is read here only for its fromCache flag.
                data.put(groupName, OrangeConfig.getInstance().getConfigs(groupName));
                if ("common_config".equalsIgnoreCase(groupName) ) {
                    // The UPLOAD_FOR_INIT variant is used only for an update served from cache
                    // once TLog has a context; every other common_config update uses the
                    // two-argument upload.
                    if(fromCache && TLogInitializer.getInstance().getContext() != null) {
                        SelvodorLogHelper.uploadTlog(GlobalConfig.getApplication(), true, SelvodorLogHelper.UPLOAD_FOR_INIT);
                    }else {
                        SelvodorLogHelper.uploadTlog(GlobalConfig.getApplication(), true);
                    }

                }
            }
        }, false);
        // Loads the defaults only if no earlier getConfig or getConfigs call has already done so.
        if (defaultData == null) {
            defaultData = getLocalDefaultConfigs();
        }
    }

    public String getCommonConfig(String key) {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getCommonConfig.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, key});
        }
        return getConfig("common_config", key);
    }

    public String getConfig(String groupName, String key) {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getConfig.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, groupName, key});
        }
        String result = "";
        if (defaultData == null) {
            defaultData = getLocalDefaultConfigs();
        }

        // A group not yet cached is fetched here. If OrangeConfig yields null, the null is stored
        // and the fetch repeats on the next call.
        if (data.get(groupName) == null) {
            data.put(groupName, OrangeConfig.getInstance().getConfigs(groupName));
        }

        if (data.get(groupName) != null) {
            result = data.get(groupName).get(key);
            // A remote value wins even when it is empty, since only null falls through to the
            // defaults.
            if (result != null) {
                return result;
            }
        }

        // Example: the remote group lacks key a and the defaults hold common_config {a: "1"}, so
        // getConfig("common_config", "a") returns "1". A null or empty default, or a group absent
        // from the defaults, yields "", so this method returns "" rather than null.
        if (defaultData.get(groupName) != null) {
            result = defaultData.get(groupName).get(key);
            if (TextUtils.isEmpty(result)) {
                result = "";
            }
        } else {
            result = "";
        }

        return result;
    }

    private Map<String, HashMap<String, String>> getLocalDefaultConfigs() {
        if (null != $ipChange) {
            return (Map<String, HashMap<String, String>>) $ipChange.ipc$dispatch("getLocalDefaultConfigs.()Ljava/util/Map;", new Object[]{this});
        }
        initDefaultFilePath();
        Map<String, HashMap<String, String>> result = new HashMap<>();
        StringBuilder content = new StringBuilder();
        AssetManager assetManager = GlobalConfig.getApplication().getAssets();
        BufferedReader reader = null;
        try {
            // Lines are joined with no separator, which keeps the JSON intact because line breaks
            // carry no meaning between its tokens.
            reader = new BufferedReader(new InputStreamReader(assetManager.open(defaultFilePath)));
            String line;
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }
        } catch (FileNotFoundException e) {
            TaoLog.Loge(TAG, "getLocalDefaultConfigs failed, " + defaultFilePath + " File Not Found");
            return result;
        } catch (Exception e) {
            TaoLog.Loge(TAG, "getLocalDefaultConfigs failed: " + e.getMessage());
            return result;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                TaoLog.Loge(TAG, "close BufferedReader failed : " + e.getMessage());
            }
        }

        try {
            // Expected shape is {"content": {group: {key: value}}}. getString turns non-string
            // values into text, so {"n": 3} is stored as "3".
            JSONObject json = JSONObject.parseObject(content.toString().trim());
            JSONObject groups = json.getJSONObject(KEY_GET_CONTENT);
            Iterator<String> groups_it = groups.keySet().iterator();
            while (groups_it.hasNext()) {
                String groupName = groups_it.next();
                JSONObject configs = groups.getJSONObject(groupName);
                Iterator<String> configs_it = configs.keySet().iterator();
                HashMap<String, String> groupMap = new HashMap<>();
                while (configs_it.hasNext()) {
                    String key = configs_it.next();
                    groupMap.put(key, configs.getString(key));
                }
                result.put(groupName, groupMap);
            }
        } catch (Exception e) {
            TaoLog.Loge(TAG, "getLocalDefaultConfigs failed: " + e.getMessage());
            return result;
        }
        return result;
    }

    private void initDefaultFilePath() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("initDefaultFilePath.()V", new Object[]{this});
        } else if (GlobalConfig.environment == GlobalConfig.AppEnvironment.DAILY) {
            defaultFilePath = DEFAULT_FILE_PATH_DAILY;
        } else if (GlobalConfig.environment == GlobalConfig.AppEnvironment.PREVIEW) {
            defaultFilePath = DEFAULT_FILE_PATH_PRE;
        } else {
            defaultFilePath = DEFAULT_FILE_PATH_ONLINE;
        }
    }

    public Map<String, String> getConfigs(String groupName) {
        if (null != $ipChange) {
            return (Map<String, String>) $ipChange.ipc$dispatch("getConfigs.(Ljava/lang/String;)Ljava/util/Map;", new Object[]{this, groupName});
        }
        if (defaultData == null) {
            defaultData = getLocalDefaultConfigs();
        }

        if (data.get(groupName) == null) {
            data.put(groupName, OrangeConfig.getInstance().getConfigs(groupName));
        }

        // A cached remote map is returned as is, with no defaults merged in, so here a key absent
        // remotely is not filled from the asset as it is in getConfig. The method returns null
        // only when neither source has the group.
        if (data.get(groupName) != null) {
            return data.get(groupName);
        }

        if (defaultData.get(groupName) != null) {
            return defaultData.get(groupName);
        }

        return null;
    }

    public boolean isDataFromLocal(String groupName) {
        if (null != $ipChange) {
            return ((Boolean) $ipChange.ipc$dispatch("isDataFromLocal.(Ljava/lang/String;)Z", new Object[]{this, groupName})).booleanValue();
        }
        // Checks only the cache and never queries OrangeConfig. A group not yet read or updated
        // therefore reports true even when remote data exists, and true also covers groups absent
        // from the defaults.
        if (data.get(groupName) != null) {
            return false;
        }
        return true;
    }
}
