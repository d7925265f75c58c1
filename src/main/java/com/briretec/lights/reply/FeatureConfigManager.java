/*
 * Loads feature-drawer configuration through UikitConfigHelper and turns its JSON into an ordered
 * list of feature items. parseFeatures reads the JSON into a config object. resolveFeatureNames
 * picks the doctor or patient map by app package, then a bean by status, and builds a name set
 * from the bean's "all" list minus any exclusions for the order status. filterFeatureItems then
 * looks those names up among the configured bridge items, so output order follows the name set,
 * not the bridge list.
 */
package com.briretec.lights.reply;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.briretec.imuikit.business.out.UikitFeatureConfigOutData;
import com.briretec.imuikit.model.FeatureItemVO;
import com.briretec.imuikit.utils.UikitConfigHelper;
import com.briretec.imuikit.utils.UikitConfigHelper2;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FeatureConfigManager {
    static final String TAG = "com.briretec.lights.h.j";

    private static FeatureConfigManager instance;

    /**
     * Lazily creates one shared instance, checking again inside the lock so that two racing
     * callers create only one.
     */
    public static FeatureConfigManager getInstance() {
        if (instance == null) {
            synchronized (FeatureConfigManager.class) {
                if (instance == null) {
                    instance = new FeatureConfigManager();
                }
            }
        }

        return instance;
    }

    public void loadConfig(String configTag, UikitConfigHelper.ConfigCallback callback) {
        // Each request passes the fixed module key "lights" and a fixed JSON file path; only the
        // config tag varies.
        UikitConfigHelper.getInstance().getConfigAsync("lights", configTag, "im_config/lights_im_config.json", callback);
    }

    public String getConfigText(String configTag) {
        // Blocking counterpart of loadConfig that returns the config text directly.
        return UikitConfigHelper.getInstance().getConfigSync("lights", configTag, "im_config/lights_im_config.json");
    }

    public void loadDrawerConfig(UikitConfigHelper2.FeatureConfigCallback featureConfigCallback) {
        loadConfig("drawer_config", new DrawerConfigCallback(this, featureConfigCallback));
    }

    /**
     * Returns null only for empty data or when parsing yields null; otherwise it returns a list,
     * which is empty when no names resolve.
     */
    List<FeatureItemVO> parseFeatures(String data, String status, String orderStatus) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        UikitFeatureConfigOutData.UikitFeatureOutData outData = JSONObject.parseObject(data, UikitFeatureConfigOutData.UikitFeatureOutData.class);

        List<FeatureItemVO> featureItems = null;
        if (outData != null) {
            Set<String> featuresNameSet = resolveFeatureNames(outData, status, orderStatus);
            LogFacade.info(TAG, "FeaturesNameSet:" + featuresNameSet);
            featureItems = filterFeatureItems(outData.bridges, featuresNameSet);
        }

        return featureItems;
    }

    private Set<String> resolveFeatureNames(UikitFeatureConfigOutData.UikitFeatureOutData outData, String status, String orderStatus) {
        if (outData == null) {
            return null;
        }

        Map<String, UikitFeatureConfigOutData.ConfigBean> configBeans = null;

        String packageName = GlobalConfig.getApplication().getPackageName();
        if (TextUtils.equals(packageName, "com.briretec.manager")) {
            // 医生版
            configBeans = outData.config4doctor;
        } else {
            // 患者版
            configBeans = outData.config4patient;
        }

        if (configBeans == null) {
            return null;
        }

        UikitFeatureConfigOutData.ConfigBean configBean = null;
        // A missing status, or one without its own entry, falls back to the "default" bean, whose
        // exclusions apply only if orderStatus matches one of their keys.
        if (TextUtils.isEmpty(status) || !configBeans.containsKey(status)) {
            configBean = configBeans.get("default");
        } else {
            // 如果不为空，且能在列表找到，判断是否能走exclude逻辑
            configBean = configBeans.get(status);
            // A status with its own bean is used only if the bean has an exclusions map and either
            // orderStatus is empty or the map contains it. Otherwise the method returns null,
            // which filterFeatureItems turns into an empty list rather than the default set.
            if (configBean == null || configBean.excludes == null || (!TextUtils.isEmpty(orderStatus) && !configBean.excludes.containsKey(orderStatus))) {
                LogFacade.warn(TAG, "orderStatus not in setting, use default, orderStatus:" + orderStatus);
                return null;
            }
        }

        if (configBean == null) {
            return null;
        }

        // LinkedHashSet keeps the configured order and drops duplicate names. For example, all =
        // [a, b, c] with excludes {"1": [b]} and orderStatus "1" gives [a, c].
        Set<String> featuresNameSet = new LinkedHashSet<>();
        if (configBean.all != null) {
            featuresNameSet.addAll(configBean.all);
        }

        if (configBean.excludes != null && !TextUtils.isEmpty(orderStatus)) {
            List<String> removedList = configBean.excludes.get(orderStatus);
            if (removedList != null) {
                featuresNameSet.removeAll(removedList);
            }
        }

        return featuresNameSet;
    }

    private List<FeatureItemVO> filterFeatureItems(List<FeatureItemVO> featureItemVOS, Set<String> featureItemNameSet) {
        List<FeatureItemVO> itemVOList = new ArrayList<>();
        if (featureItemVOS == null) {
            LogFacade.info(TAG, "bridges featureItems config empty");
            return itemVOList;
        }

        if (featureItemNameSet == null) {
            LogFacade.info(TAG, "featureItemNameSet config empty");
            return itemVOList;
        }

        Map<String, FeatureItemVO> featureVoMap = new HashMap<>();
        for (FeatureItemVO item : featureItemVOS) {
            // Items that share a name collapse to the last one in the list.
            featureVoMap.put(item.name, item);
        }

        // Iterating the name set makes the result follow configuration order, and names with no
        // matching item are skipped.
        for (String featureName : featureItemNameSet) {
            FeatureItemVO featureItemVO = featureVoMap.get(featureName);
            if (featureItemVO != null) {
                itemVOList.add(featureItemVO);
            }
        }

        return itemVOList;
    }
}
