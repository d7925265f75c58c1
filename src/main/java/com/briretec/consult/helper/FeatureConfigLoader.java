/*
 * Loads shortcut and drawer feature lists from a remote config item and then narrows them. A
 * config callback parses the returned JSON through parseFeatures. That method picks the doctor or
 * patient rule map, resolves an ordered name set for the config key and order status, and keeps
 * the bridge entries whose names appear in that set. Both load methods need a non-empty key and
 * status and otherwise answer null at once.
 */
package com.briretec.consult.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.briretec.imuikit.business.out.UikitFeatureConfigOutData;
import com.briretec.imuikit.model.FeatureItemVO;
import com.briretec.imuikit.utils.UikitConfigHelper2;
import com.briretec.imuikit.utils.UikitConfigHelper;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FeatureConfigLoader {

    static final String TAG = "com.briretec.consult.f.a";
    private static FeatureConfigLoader instance;

    /**
     * Lazily creates one shared loader. The second check, made under the class lock, keeps two
     * racing threads from each building one.
     */
    public static FeatureConfigLoader getInstance() {
        if (null == instance) {
            synchronized (FeatureConfigLoader.class) {
                if (null == instance) {
                    instance = new FeatureConfigLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Asks the shared UikitConfigHelper for the named item under the fixed consult group, passing
     * a fixed JSON file path. The result arrives later on the given callback.
     */
    public void loadImConfig(String itemName, UikitConfigHelper.ConfigCallback callback) {
        UikitConfigHelper.getInstance().getConfigAsync("consult",
                itemName,
                "im_config/consult_im_config.json",
                callback);
    }

    /**
     * An empty key or status answers null synchronously, with no lookup. Otherwise the shortcuts
     * item is fetched and parsed with these same arguments.
     */
    public void loadShortcuts(final String configKey, final String orderStatus, final UikitConfigHelper2.FeatureConfigCallback callback) {
        if (TextUtils.isEmpty(configKey) || TextUtils.isEmpty(orderStatus)) {
            callback.onFeaturesLoaded(null);
            return;
        }
        loadImConfig("shortcuts_config", new ShortcutsConfigCallback(this, configKey, orderStatus, callback));
    }

    /**
     * Same guard and flow as loadShortcuts, but reads the drawer item through a
     * DrawerConfigCallback.
     */
    public void loadDrawer(final String configKey, final String orderStatus, final UikitConfigHelper2.FeatureConfigCallback callback) {
        if (TextUtils.isEmpty(configKey) || TextUtils.isEmpty(orderStatus)) {
            callback.onFeaturesLoaded(null);
            return;
        }
        loadImConfig("drawer_config", new DrawerConfigCallback(this, configKey, orderStatus, callback));
    }

    /**
     * Returns null only for empty text or a null parse result. Otherwise it returns a list,
     * possibly empty, ordered by the resolved names.
     */
    List<FeatureItemVO> parseFeatures(String jsonStr, String configKey, String orderStatus) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        List<FeatureItemVO> resultList = null;
        UikitFeatureConfigOutData.UikitFeatureOutData featureOutData = JSONObject.parseObject(jsonStr, UikitFeatureConfigOutData.UikitFeatureOutData.class);
        if (null != featureOutData) {
            Set<String> featureNames = resolveFeatureNames(featureOutData, configKey, orderStatus);
            LogFacade.info(TAG, "FeaturesNameSet:" + featureNames);
            List<FeatureItemVO> allFeatures = featureOutData.bridges;
            resultList = filterFeatures(allFeatures, featureNames);
        }
        return resultList;
    }

    private Set<String> resolveFeatureNames(UikitFeatureConfigOutData.UikitFeatureOutData featureOutData, String configKey, String orderStatus) {
        if (null == featureOutData) {
            return null;
        }
        Map<String, UikitFeatureConfigOutData.ConfigBean> configMap = null;
        // The doctor map is used only when the running app's package name equals the fixed one;
        // every other app reads the patient map.
        if (TextUtils.equals(GlobalConfig.getApplication().getPackageName(), "com.briretec.manager")) {
            configMap = featureOutData.config4doctor;
        } else {
            configMap = featureOutData.config4patient;
        }
        if (null == configMap) {
            return null;
        }
        UikitFeatureConfigOutData.ConfigBean curConfig = null;
        // A missing or unknown key falls back to the default entry, which skips the status check
        // below.
        if (TextUtils.isEmpty(configKey) || !configMap.containsKey(configKey)) {
            curConfig = configMap.get("default");
        } else {
            curConfig = configMap.get(configKey);
            // For a known key, the entry must have an excludes map that holds the status as a key.
            // Otherwise null is returned, which filterFeatures turns into an empty list.
            if (null == curConfig || null == curConfig.excludes || (!TextUtils.isEmpty(orderStatus) && !curConfig.excludes.containsKey(orderStatus))) {
                LogFacade.warn(TAG, "orderStatus not in setting, use default, orderStatus:" + orderStatus);
                return null;
            }
        }
        if (null == curConfig) {
            return null;
        }
        // The linked set keeps the order of all and drops duplicates. For example, all [a, b, c,
        // a] with excludes {paid: [b]} and status paid gives [a, c].
        Set<String> nameSet = new LinkedHashSet<>();
        if (null != curConfig.all) {
            nameSet.addAll(curConfig.all);
        }
        if (null != curConfig.excludes && !TextUtils.isEmpty(orderStatus)) {
            List<String> excludes = curConfig.excludes.get(orderStatus);
            if (null != excludes) {
                nameSet.removeAll(excludes);
            }
        }
        return nameSet;
    }

    private List<FeatureItemVO> filterFeatures(List<FeatureItemVO> allFeatures, Set<String> featureNameSet) {
        List<FeatureItemVO> resultList = new ArrayList<>();
        if (null == allFeatures) {
            LogFacade.info(TAG, "bridges featureItems config empty");
            return resultList;
        }
        if (null == featureNameSet) {
            LogFacade.info(TAG, "featureItemNameSet config empty");
            return resultList;
        }
        // Bridges are indexed by name, so a repeated name keeps the last entry. Output order then
        // follows the name set, and names with no bridge are skipped.
        Map<String, FeatureItemVO> map = new HashMap<>();
        for (FeatureItemVO featureItemVO : allFeatures) {
            map.put(featureItemVO.name, featureItemVO);
        }

        for (String name : featureNameSet) {
            FeatureItemVO vo = map.get(name);
            if (null != vo) {
                resultList.add(vo);
            }
        }
        return resultList;
    }
}
