/*
 * Loads the consult feature configuration once through a remote business request, keeps it in the
 * singleton's outData, and turns it into a shortcut list and a function-pad list for a category
 * code and order status. Each section falls back separately to JSON bundled in assets when its
 * remote data is absent. A section lists the available items in bridges plus per-role,
 * per-category rules naming all items and those excluded for an order status, and the chosen names
 * are mapped back to bridge items in rule order. getIMConfig reuses the same fetch and extracts
 * the Android IM config, again with an asset fallback.
 */
package com.briretec.consult.helper;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.uitils.FileUtils;
import com.briretec.consult.ConsultSdk;
import com.briretec.consult.business.ConsultBusiness;
import com.briretec.consult.business.out.ConsultFeatureConfigOutData;
import com.briretec.consult.business.out.FeatureItemVO;
import com.briretec.consult.business.out.IMConfig;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.diandian.util.AHLog;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mtopsdk.mtop.domain.MtopResponse;

public class ConsultConfigHelper {
    /**
     * While this field is non-null, each method of the class forwards its call, with a signature
     * string and its arguments, to ipc$dispatch and returns that result instead of running its own
     * body.
     */
    public static transient IpChange $ipChange;
    public static final String ORDER_STATE_WAITDIAGNOSE = "waitDiagnose"; //待诊
    public static final String ORDER_STATE_DIAGNOSING = "diagnosing"; //诊疗中
    public static final String ORDER_STATE_DIAGNOSED = "diagnosed"; //已结束

    /**
     * Remote configuration shared by every caller of the singleton; null until the first
     * successful fetch, and while it is set no further request is made. Being public, it can also
     * be read or replaced from elsewhere.
     */
    public ConsultFeatureConfigOutData outData;

    private String defaultShortcutConfig = null;
    private String defaultFunctionPadConfig = null;
    private String defaultImConfig = null;

    private ConsultConfigHelper() {
    }

    // ===================== singleton =============================
    public static ConsultConfigHelper getInstance() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (ConsultConfigHelper) ipChange.ipc$dispatch("getInstance.()Lcom/briretec/consult/helper/ConsultConfigHelper;", new Object[0]) : ConsultConfigHelperHolder.instance;
    }

    /**
     * The holder's static field is initialised when getInstance first touches the holder class,
     * giving one lazily created instance without explicit locking.
     */
    public static class ConsultConfigHelperHolder {
        public static transient IpChange $ipChange;
        private static final ConsultConfigHelper instance = new ConsultConfigHelper();

        private ConsultConfigHelperHolder() {}
    }
    // ===================== singleton end =========================

    /**
     * 获取Consult Config
     *
     * @param categoryCode :科室code
     * @param orderStatus :CC提供的目前状态字段orderStatus
     * "orderStatus": [  //资源位显示规则,新状态
     *                           "waitDiagnose",  //待诊
     *                           "diagnosing",  //诊疗中
     *                           "diagnosed"   //结束
     *                        ]
     * @param callback 回调
     */
    public void getConsultFeatureConfig(final String categoryCode, final String orderStatus, final GetConfigCallback callback){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getConsultFeatureConfig.(Ljava/lang/String;Ljava/lang/String;Lcom/briretec/consult/helper/ConsultConfigHelper$GetConfigCallback;)V", new Object[] { this, categoryCode, orderStatus, callback });
            return;
        }
        // outData acts as the cache: while it is null each call starts a new ConsultBusiness
        // request and the callback runs only from its onSuccess; once set, getFeatureConfig runs
        // directly on the caller's thread.
        if (outData == null) {
            ConsultBusiness business = new ConsultBusiness();
            business.setRemoteBusinessRequestListener(new IRemoteBusinessRequestListener() {
                public static transient IpChange $ipChange;
                @Override
                public void onError(RemoteBusiness resultType, Object caughtException, int identifier,
                                    MtopResponse result) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onError.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILmtopsdk/mtop/domain/MtopResponse;)V", new Object[] { this, resultType, caughtException, new Integer(identifier), result });
                        return;
                    }
                    // A failed request only logs, so outData stays null, this call's callback is
                    // never invoked, and the next call requests again.
                    AHLog.Loge("ConsultConfigHelper", "getConsultFeatureConfig fail:" + result);
                }

                @Override
                public void onSuccess(RemoteBusiness resultType, Object caughtException, int identifier, Object result) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onSuccess.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILjava/lang/Object;)V", new Object[] { this, resultType, caughtException, new Integer(identifier), result });
                        return;
                    }
                    // Storing the result before building lists lets later calls skip the request.
                    outData = (ConsultFeatureConfigOutData)result;
                    getFeatureConfig(categoryCode, orderStatus, callback);
                }
            });
            business.getConsultFeatureConfig();
        } else {
            getFeatureConfig(categoryCode, orderStatus, callback);
        }
    }

    public void getIMConfig(final GetIMConfigCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getIMConfig.(Lcom/briretec/consult/helper/ConsultConfigHelper$GetIMConfigCallback;)V", new Object[] { this, callback });
            return;
        }
        // Passing null category and status makes getFeatureConfig call back with two null lists,
        // so this call only makes sure outData has been fetched; the lists are ignored.
        getConsultFeatureConfig(null, null, new GetConfigCallback() {
            public static transient IpChange $ipChange;
            @Override
            public void getGetConfig(@NonNull List<FeatureItemVO> shortCutFeatures, @NonNull List<FeatureItemVO> bottomFeatures) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("getGetConfig.(Ljava/util/List;Ljava/util/List;)V", new Object[] { this, shortCutFeatures, bottomFeatures });
                    return;
                }
                IMConfig imConfig = null;
                // Remote IM config wins when its data string is non-empty and yields an Android
                // entry; otherwise the bundled asset is used.
                if (outData != null
                        && outData.im_config != null
                        && !TextUtils.isEmpty(outData.im_config.data)) {
                    imConfig = parseImConfig(outData.im_config.data);
                }
                if (imConfig == null) {
                    // The asset text is read only while defaultImConfig is null, so a successful
                    // read is reused; imConfig can still be null if the asset is missing or has no
                    // Android entry.
                    if (defaultImConfig == null) {
                        AHLog.Logi("ConsultConfigHelper", "getIMConfigFromLocal load assets");
                        defaultImConfig = FileUtils.readStringFromAssetsPath("consultconfig/imConfig.json");
                    }
                    imConfig = parseImConfig(defaultImConfig);
                    AHLog.Logi("ConsultConfigHelper", "getIMConfigFromLocal");
                }
                callback.onIMConfig(imConfig);
            }
        });
    }

    /**
     * Expects a JSON object keyed by platform and parses only the value under "Android", e.g.
     * {"Android":{...}} yields that inner object as IMConfig; empty input, a missing key or any
     * parse exception gives null.
     */
    private IMConfig parseImConfig(String imConfigStr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IMConfig)ipChange.ipc$dispatch("parseImConfig.(Ljava/lang/String;)Lcom/briretec/consult/business/out/IMConfig;", new Object[] { this, imConfigStr });
        }
        if (TextUtils.isEmpty(imConfigStr)) {
            return null;
        }
        IMConfig imConfig = null;
        try {
            JSONObject imConfigsMap = JSONObject.parseObject(imConfigStr);
            if (imConfigsMap != null && imConfigsMap.containsKey("Android")) {
                imConfig = JSON.parseObject(imConfigsMap.getString("Android"), IMConfig.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imConfig;
    }

    private List<FeatureItemVO> getShortcutConfigFromLocal(String categoryCode, String orderStatus){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<FeatureItemVO>)ipChange.ipc$dispatch("getShortcutConfigFromLocal.(Ljava/lang/String;Ljava/lang/String;)Ljava/util/List;", new Object[] { this, categoryCode, orderStatus });
        }
        List<FeatureItemVO> shortcutsList = null;
        try {
            // The asset is read only while the cached string is null, so text once read is reused;
            // exceptions from reading or parsing are printed and leave a null list, which
            // getFeatureConfig turns into an empty one.
            if (defaultShortcutConfig == null) {
                AHLog.Logi("ConsultConfigHelper", "getShortcutConfigFromLocal load assets");
                defaultShortcutConfig = FileUtils.readStringFromAssetsPath("consultconfig/shortcutConfig.json");
            }
            if (!TextUtils.isEmpty(defaultShortcutConfig)) {
                AHLog.Logi("ConsultConfigHelper", "getShortcutConfigFromLocal");
                shortcutsList = getFeatureItemList(defaultShortcutConfig, categoryCode, orderStatus);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shortcutsList;
    }

    private List<FeatureItemVO> getFunctionConfigFromLocal(String categoryCode, String orderStatus){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<FeatureItemVO>)ipChange.ipc$dispatch("getFunctionConfigFromLocal.(Ljava/lang/String;Ljava/lang/String;)Ljava/util/List;", new Object[] { this, categoryCode, orderStatus });
        }
        List<FeatureItemVO> pad = null;
        try {
            // Same caching and error handling as the shortcut loader, using the function-pad
            // asset.
            if (defaultFunctionPadConfig == null) {
                AHLog.Logi("ConsultConfigHelper", "getFunctionConfigFromLocal load assets");
                defaultFunctionPadConfig = FileUtils.readStringFromAssetsPath("consultconfig/functionPadConfig.json");
            }
            if (!TextUtils.isEmpty(defaultFunctionPadConfig)) {
                AHLog.Logi("ConsultConfigHelper", "getFunctionConfigFromLocal");
                pad = getFeatureItemList(defaultFunctionPadConfig, categoryCode, orderStatus);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pad;

    }

    private void getFeatureConfig(String categoryCode, String orderStatus, GetConfigCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getFeatureConfig.(Ljava/lang/String;Ljava/lang/String;Lcom/briretec/consult/helper/ConsultConfigHelper$GetConfigCallback;)V", new Object[] { this, categoryCode, orderStatus, callback });
            return;
        }
        // With either key empty no lists are built and both arguments are null despite the
        // @NonNull annotations; getIMConfig depends on this path.
        if (TextUtils.isEmpty(categoryCode)
                || TextUtils.isEmpty(orderStatus)) {
            callback.getGetConfig(null, null);
        } else {
            List<FeatureItemVO> shortcutsList;
            List<FeatureItemVO> pad;
            if (outData != null) {
                // A remote section is used whenever its data is non-null, even if empty: an empty
                // string makes getFeatureItemList return null, which ends as an empty list instead
                // of falling back to the asset. Remote JSON that fails to parse throws out of this
                // method, since only the local loaders catch exceptions.
                if (outData.consult_sdk_shortcut != null &&
                        outData.consult_sdk_shortcut.data != null) {
                    shortcutsList = getFeatureItemList(outData.consult_sdk_shortcut.data, categoryCode, orderStatus);
                } else {
                    shortcutsList = getShortcutConfigFromLocal(categoryCode, orderStatus);
                }
                if (outData.consult_sdk_func_pad != null &&
                        outData.consult_sdk_func_pad.data != null) {
                    pad = getFeatureItemList(outData.consult_sdk_func_pad.data, categoryCode, orderStatus);
                } else {
                    pad = getFunctionConfigFromLocal(categoryCode, orderStatus);
                }
            } else {
                shortcutsList = getShortcutConfigFromLocal(categoryCode, orderStatus);
                pad = getFunctionConfigFromLocal(categoryCode, orderStatus);
            }
            List<FeatureItemVO> itemListShortcuts;
            List<FeatureItemVO> itemListPad = new ArrayList<>();

            // Null results from either source become empty lists, so in this branch the callback
            // always receives two non-null lists.
            if (shortcutsList != null) {
                itemListShortcuts = shortcutsList;
            } else {
                itemListShortcuts = new ArrayList<>();
            }
            if (pad != null) {
                itemListPad = pad;
            }
            AHLog.Logd("ConsultConfigHelper", "categoryCode:" + categoryCode + "orderStatus:" + orderStatus);
            callback.getGetConfig(itemListShortcuts, itemListPad);
        }
    }

    private List<FeatureItemVO> getFeatureItemList(String config, String categoryCode, String orderStatus){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<FeatureItemVO>)ipChange.ipc$dispatch("getFeatureItemList.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/util/List;", new Object[] { this, config, categoryCode, orderStatus });
        }
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        List<FeatureItemVO> list = null;
        // The parsed section's role rules give a name set, and getListByName keeps the bridges
        // with those names in the set's order; if parsing yields null the result is null, and a
        // null name set gives an empty list.
        ConsultFeatureConfigOutData.ConsultFeatureOutData data = JSONObject.parseObject(config, ConsultFeatureConfigOutData.ConsultFeatureOutData.class);
        if (data != null) {
            Set<String> nameSet = getFeatureItemNameSet(data, categoryCode, orderStatus);
            AHLog.Logd("ConsultConfigHelper", "FeaturesNameSet:" + nameSet);
            List<FeatureItemVO> bridges = data.bridges;

            list = getListByName(bridges, nameSet);
        }
        return list;
    }

    private List<FeatureItemVO> getListByName(List<FeatureItemVO> bridges, Set<String> nameSet){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<FeatureItemVO>)ipChange.ipc$dispatch("getListByName.(Ljava/util/List;Ljava/util/Set;)Ljava/util/List;", new Object[] { this, bridges, nameSet });
        }
        // Always returns a non-null list; null bridges or a null name set give an empty one.
        List<FeatureItemVO> itemList = new ArrayList<>();
        if (bridges == null) {
            AHLog.Logd("ConsultConfigHelper", "bridges featureItems config empty");
        } else if (nameSet == null){
            AHLog.Logd("ConsultConfigHelper", "featureItemNameSet config empty");
        } else {
            Map<String, FeatureItemVO> itemMap = new HashMap<>();
            // If two bridges share a name, the later one replaces the earlier in the map.
            for (FeatureItemVO itemVO : bridges) {
                itemMap.put(itemVO.name, itemVO);
            }
            // Order follows nameSet and names with no matching bridge are skipped, e.g. names [a,
            // x] over bridges [b, a] give [a].
            for (String name : nameSet) {
                FeatureItemVO vo = itemMap.get(name);
                if (vo != null) {
                    itemList.add(vo);
                }
            }
        }
        return itemList;
    }

    private Set<String> getFeatureItemNameSet(ConsultFeatureConfigOutData.ConsultFeatureOutData data, String categoryCode, String orderStatus) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Set<String>)ipChange.ipc$dispatch("getFeatureItemNameSet.(Lcom/briretec/consult/business/out/ConsultFeatureConfigOutData$ConsultFeatureOutData;Ljava/lang/String;Ljava/lang/String;)Ljava/util/Set;", new Object[] { this, data, categoryCode, orderStatus });
        }
        if (data != null) {
            Map<String, ConsultFeatureConfigOutData.ConfigBean> configMap;
            // The doctor and patient roles read separate rule maps from the same section.
            if (ConsultSdk.isDoctorRole()) {
                configMap = data.config4doctor;
            } else {
                configMap = data.config4patient;
            }
            if (configMap != null) {
                ConsultFeatureConfigOutData.ConfigBean configBean = null;
                // A category with its own entry must list the current orderStatus in excludes; if
                // that entry is null, has no excludes or lacks the status, null is returned and
                // the caller ends with an empty list rather than the default rule. Categories
                // without an entry use the "default" entry, whose excludes need not mention the
                // status.
                if (configMap.containsKey(categoryCode)) {
                    configBean = configMap.get(categoryCode);
                    if (configBean == null
                            || configBean.excludes == null
                            || !configBean.excludes.containsKey(orderStatus)) {
                        AHLog.Logi("ConsultConfigHelper", "orderStatus not in setting, use default, orderStatus:"+orderStatus);
                        return null;
                    }
                } else {
                    configBean = configMap.get("default");
                }
                if (configBean != null) {
                    // The LinkedHashSet keeps the order of all and drops duplicates before the
                    // status's exclusions are removed, e.g. all [a, b, c] with excludes
                    // {diagnosed: [b]} gives [a, c] for diagnosed and, under the default entry,
                    // [a, b, c] for a status absent from excludes.
                    Set<String> actionSet = new LinkedHashSet<>();
                    if (configBean.all != null) {
                        actionSet.addAll(configBean.all);
                    }
                    if (configBean.excludes != null) {
                        List<String> exStatus = configBean.excludes.get(orderStatus);
                        if (exStatus != null){
                            actionSet.removeAll(exStatus);
                        }
                    }
                    return actionSet;
                }
            }
        }
        return null;
    }

    /**
     * Receives shortcut items first and function-pad items second; both are null when the category
     * code or order status is empty.
     */
    public interface GetConfigCallback {
        void getGetConfig(@NonNull List<FeatureItemVO> shortCutFeatures, @NonNull List<FeatureItemVO> bottomFeatures);
    }

    /**
     * Receives the parsed Android IM config, or null when neither the remote nor the asset config
     * yields one.
     */
    public interface GetIMConfigCallback {
        void onIMConfig(IMConfig imConfig);
    }
}
