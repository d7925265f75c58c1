/*
 * Converts wswitch configuration payloads between JSON text and model objects. It also builds the
 * string keys and notification action names used to look configuration up. The parsers share one
 * pattern: empty input returns early, fastjson does the parse, and a parse failure is logged at
 * warn level and becomes a null result instead of an exception. string2ValidConfig,
 * getMtopResultDetail and getConfigKeyValueDetailByJson build on string2Map, while cfg2vcfg and
 * vcfg2cfg move fields between Config and ValidConfig. The key builders read the app key and
 * environment mode from the ConfigContainer singleton, through getEnvModeStr. Every method first
 * checks $ipChange and, when it is set, returns the result of its ipc$dispatch call instead of
 * running its own body.
 */
package com.taobao.wswitch.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.model.Config;
import com.taobao.wswitch.model.ConfigFile;
import com.taobao.wswitch.model.ValidConfig;
import com.taobao.wswitch.model.ValidConfigUnit;
import com.taobao.wswitch.model.XcmdGroupEntity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.EnvModeEnum;

public class EntityHelper {
    public static transient IpChange $ipChange;

    /**
     * Parses a flat JSON object into a string map. Blank input (null, empty or whitespace) gives
     * an immutable empty map, but unparseable input gives null, so callers must handle both cases.
     */
    public static Map<String, String> string2Map(String result) {
        if ($ipChange != null) {
            return (Map<String, String>)$ipChange
                .ipc$dispatch("string2Map.(Ljava/lang/String;)Ljava/util/Map;", new Object[] {result});
        }
        if (StringUtils.isBlank(result)) {
            return Collections.emptyMap();
        }
        Map<String, String> jsonMap = null;
        try {
            jsonMap = JSON.parseObject(result,
                new TypeReference<Map<String, String>>() {
                });

        } catch (Exception e) {
            if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.WarnEnable)) {
                StringBuilder sb = new StringBuilder(128);
                sb.append("[string2Map]string value to map action fail! content:").append(result).append(",detail:");
                TBSdkLog.w("wswitch.EntityHelper", sb.toString(), e);
            }
        }
        // Still null here if the parse threw; the warning above is written only when warn logging
        // is enabled.
        return jsonMap;
    }

    /**
     * Maps JSON directly onto a Config and returns null for null or empty input, or when fastjson
     * throws.
     */
    public static Config string2Config(String result) {
        if ($ipChange != null) {
            return (Config)$ipChange
                .ipc$dispatch("string2Config.(Ljava/lang/String;)Lcom/taobao/wswitch/model/Config;",
                    new Object[] {result});
        }
        if (StringUtils.isEmpty(result)) {
            return null;
        }

        Config config = null;
        try {
            config = JSON.parseObject(result, Config.class);
        } catch (Exception e) {
            if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.WarnEnable)) {
                StringBuilder sb = new StringBuilder(128);
                sb.append("[string2Config]content to Config error,content:").append(result).append(",detail:");
                TBSdkLog.w("wswitch.EntityHelper", sb.toString(), e);
            }
        }
        return config;

    }

    /**
     * Accepts two JSON shapes: a ValidConfig that carries a kcfgWithTimerMap member, or a plain
     * Config, which is converted through cfg2vcfg. The text is first parsed as a string map only
     * to find out which shape it is, so a valid input is parsed twice.
     */
    public static ValidConfig string2ValidConfig(String result) {
        if ($ipChange != null) {
            return (ValidConfig)$ipChange
                .ipc$dispatch("string2ValidConfig.(Ljava/lang/String;)Lcom/taobao/wswitch/model/ValidConfig;",
                    new Object[] {result});
        }
        if (StringUtils.isEmpty(result)) {
            return null;
        }

        Map<String, String> stringKVPair = string2Map(result);

        // Null means the text was not a parseable JSON object, and empty means it had no members;
        // in both cases there is nothing to convert.
        if (stringKVPair == null || stringKVPair.isEmpty()) {
            return null;
        }

        // plain Config content without timer map: convert it
        if (stringKVPair.get("kcfgWithTimerMap") == null) {
            // If this parse fails, string2Config gives null and cfg2vcfg hands that null back, so
            // this path also ends in null.
            Config config = string2Config(result);
            return EntityHelper.cfg2vcfg(config);
        }

        // Reached only when kcfgWithTimerMap is present with a non-null value.
        ValidConfig validConfig = null;
        try {
            validConfig = JSON.parseObject(result, ValidConfig.class);
        } catch (Exception e) {
            if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.WarnEnable)) {
                StringBuilder sb = new StringBuilder(128);
                sb.append("[string2ValidConfig]content to ValidConfig error,content:").append(result).append(
                    ",detail:");
                TBSdkLog.w("wswitch.EntityHelper", sb.toString(), e);
            }
        }

        return validConfig;
    }

    /**
     * Returns the result member of an mtop response. The response data is parsed with string2Map
     * and the value stored under result is returned. The result is null for a null response, empty
     * data, data that is not a non-empty JSON object, or a missing result member.
     */
    public static String getMtopResultDetail(BaseOutDo res) {
        if ($ipChange != null) {
            return (String)$ipChange
                .ipc$dispatch("getMtopResultDetail.(Lmtopsdk/mtop/domain/BaseOutDo;)Ljava/lang/String;",
                    new Object[] {res});
        }
        if (res == null) {
            TBSdkLog.w("wswitch.EntityHelper", "[getMtopResultDetail]mtop result BaseOutDo is null!");
            return null;
        }
        // The data is cast directly, so the response data must be a String.
        String jsonString = (String)res.getData();
        if (StringUtils.isEmpty(jsonString)) {
            TBSdkLog.w("wswitch.EntityHelper", "[getMtopResultDetail]mtop data result is null,api is:" + res.getApi());
            return null;
        }

        String resultStr = null;
        Map<String, String> jsonMap = EntityHelper.string2Map(jsonString);
        if (jsonMap == null || jsonMap.isEmpty()) {
            TBSdkLog.w("wswitch.EntityHelper", "[getMtopResultDetail]mtop data result map is null,api is:");
            return null;
        }

        resultStr = jsonMap.get("result");

        return resultStr;

    }

    /**
     * Parses a JSON array into ConfigFile objects and returns null for null or empty input, or
     * when the parse fails.
     */
    public static List<ConfigFile> result2CfgFileList(String result) {
        if ($ipChange != null) {
            return (List<ConfigFile>)$ipChange
                .ipc$dispatch("result2CfgFileList.(Ljava/lang/String;)Ljava/util/List;", new Object[] {result});
        }
        if (StringUtils.isEmpty(result)) {
            return null;
        }
        List<ConfigFile> configFiles = null;
        try {
            configFiles = JSON.parseArray(result, ConfigFile.class);
        } catch (Exception e) {
            if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.WarnEnable)) {
                StringBuilder sb = new StringBuilder(128);
                sb.append("[result2CfgFileList]mtop result to ConfigFile list error,result:")
                    .append(result)
                    .append(",detail:");
                TBSdkLog.w("wswitch.EntityHelper", sb.toString(), e);
            }
        }

        return configFiles;
    }

    /**
     * Builds the storage key appKey$env$groupFlag, where env comes from getEnvModeStr. A null or
     * empty appKey falls back to the app key held by ConfigContainer, and an empty groupFlag gives
     * null. For example, appKey a with group g gives a$E$g when getEnvModeStr returns E.
     */
    public static String getConfigNameKey(String appKey, String groupFlag) {
        if ($ipChange != null) {
            return (String)$ipChange
                .ipc$dispatch("getConfigNameKey.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;",
                    new Object[] {appKey, groupFlag});
        }
        if (StringUtils.isEmpty(groupFlag)) {
            return null;
        }
        StringBuilder sb = new StringBuilder(32);
        if (StringUtils.isEmpty(appKey)) {
            sb.append(ConfigContainer.getInstance().getmAppKey());
        } else {
            sb.append(appKey);
        }
        sb.append("$")
            .append(EntityHelper.getEnvModeStr());
        sb.append("$").append(groupFlag);
        return sb.toString();
    }

    /**
     * Gives appKey$env, which is the leading part of every key getConfigNameKey builds for the
     * same app key. Unlike getConfigNameKey it has no fallback, so a blank app key gives null.
     */
    public static String getConfigNameKeyPrefix(String appKey) {
        if ($ipChange != null) {
            return (String)$ipChange
                .ipc$dispatch("getConfigNameKeyPrefix.(Ljava/lang/String;)Ljava/lang/String;",
                    new Object[] {appKey});
        }
        if (StringUtils.isBlank(appKey)) {
            return null;
        }
        StringBuilder sb = new StringBuilder(20);
        sb.append(appKey).append("$")
            .append(EntityHelper.getEnvModeStr());
        return sb.toString();
    }

    /**
     * Appends the version to getConfigNameKey's result with no separator: appKey a, group g and
     * version 7 give a$E$g7. An empty groupFlag gives null, and an empty version returns the name
     * key unchanged.
     */
    public static String getConfigKey(String appKey, String groupFlag, String version) {
        if ($ipChange != null) {
            return (String)$ipChange
                .ipc$dispatch("getConfigKey.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;",
                    new Object[] {appKey, groupFlag, version});
        }
        if (StringUtils.isEmpty(groupFlag)) {
            return null;
        }
        String configKey = getConfigNameKey(appKey, groupFlag);
        if (StringUtils.isEmpty(version)) {
            return configKey;
        }
        return configKey + version;
    }

    /**
     * True only when status is positive and its lowest bit is set: 5 (binary 101) gives true and 4
     * gives false. A zero or negative status always gives false, even -1, whose low bit is set.
     */
    public static boolean isReceiptedNeeded(int status) {
        if ($ipChange != null) {
            return (Boolean)$ipChange
                .ipc$dispatch("isReceiptedNeeded.(I)Z", new Object[] {status});
        }
        boolean needReceipted = false;
        if (status > 0) {
            // bit 0 of the status flags: receipt needed
            int temp = status & 1;
            if (temp == 1) {
                needReceipted = true;
            }
        }
        return needReceipted;
    }

    /**
     * True only when status is positive and the bit worth 4 is set: 5 and 6 give true, 3 gives
     * false, and a zero or negative status gives false.
     */
    public static boolean isForceUpdateNeeded(int status) {
        if ($ipChange != null) {
            return (Boolean)$ipChange
                .ipc$dispatch("isForceUpdateNeeded.(I)Z", new Object[] {status});
        }
        boolean forceUpdate = false;
        // bit 2 of the status flags: force update
        if (status > 0
            && 4 == (status & 4)) {
            forceUpdate = true;
        }
        return forceUpdate;
    }

    /**
     * Copies the id, name, refer, status, version and update time of a ValidConfig onto a new
     * Config and takes the data map from selectAllValues. A null input gives a null output.
     */
    public static Config vcfg2cfg(ValidConfig vc) {
        if ($ipChange != null) {
            return (Config)$ipChange
                .ipc$dispatch("vcfg2cfg.(Lcom/taobao/wswitch/model/ValidConfig;)Lcom/taobao/wswitch/model/Config;",
                    new Object[] {vc});
        }
        if (vc == null) {
            return null;
        }
        Config cfg = new Config();
        cfg.setConfigName(vc.getConfigName());
        Map<String, String> data = vc.selectAllValues();
        cfg.setData(data);
        cfg.setId(vc.getId());
        cfg.setLastUpdateTime(vc.getLastUpdateTime());
        cfg.setRefer(vc.getRefer());
        cfg.setStatus(vc.getStatus());
        cfg.setVersion(vc.getVersion());
        return cfg;
    }

    /**
     * Wraps each non-blank key of a Config's data map in a ValidConfigUnit built from that key and
     * its value, then copies the other fields across. Returns null for a null config, null or
     * empty data, or data whose keys are all blank. Values are passed on as they are, including
     * null values.
     */
    public static ValidConfig cfg2vcfg(Config cfg) {
        if ($ipChange != null) {
            return (ValidConfig)$ipChange
                .ipc$dispatch("cfg2vcfg.(Lcom/taobao/wswitch/model/Config;)Lcom/taobao/wswitch/model/ValidConfig;",
                    new Object[] {cfg});
        }
        if (cfg == null) {
            return null;
        }

        Map<String, String> data = cfg.getData();
        if (data == null || data.isEmpty()) {
            return null;
        }

        String ckey;
        String cvalue;
        ValidConfigUnit vcu;
        // Sized to the source map, because each entry produces at most one unit.
        Map<String, ValidConfigUnit> kcfgWithTimerMap = new HashMap<String, ValidConfigUnit>(data.size());
        Set<Entry<String, String>> eset = data.entrySet();
        for (Entry<String, String> it : eset) {
            ckey = it.getKey();
            if (StringUtils.isBlank(ckey)) {
                continue;
            }
            cvalue = it.getValue();
            vcu = new ValidConfigUnit(ckey, cvalue);
            kcfgWithTimerMap.put(ckey, vcu);
        }

        if (kcfgWithTimerMap.isEmpty()) {
            return null;
        }

        ValidConfig vc = new ValidConfig();
        vc.setId(cfg.getId());
        vc.setConfigName(cfg.getConfigName());
        vc.setRefer(cfg.getRefer());
        vc.setVersion(cfg.getVersion());
        vc.setStatus(cfg.getStatus());
        vc.setLastUpdateTime(cfg.getLastUpdateTime());
        vc.setKcfgWithTimerMap(kcfgWithTimerMap);

        return vc;
    }

    /**
     * Parses a decimal long. Blank input, or text that Long.valueOf rejects such as 12.5 or a
     * padded ' 12', gives null after an optional warning.
     */
    private static Long string2Long(String value) {
        if ($ipChange != null) {
            return (Long)$ipChange
                .ipc$dispatch("string2Long.(Ljava/lang/String;)Ljava/lang/Long;", new Object[] {value});
        }
        if (StringUtils.isBlank(value)) {
            return null;
        }
        Long result = null;
        try {
            result = Long.valueOf(value);
        } catch (Exception e) {
            if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.WarnEnable)) {
                StringBuilder sb = new StringBuilder(128);
                sb.append("[string2Long]string to Long value fail! value:").append(value).append(",detail:");
                TBSdkLog.w("wswitch.EntityHelper", sb.toString(), e);
            }
        }

        return result;
    }

    /**
     * Builds one ValidConfigUnit for each pair of a JSON object whose key and value are both
     * non-blank, and fills in extra attributes from the optional extCfgAttrs member. Blank
     * contents give an empty mutable map, contents that string2Map cannot parse give null, and an
     * empty object gives an empty map.
     */
    public static Map<String, ValidConfigUnit> getConfigKeyValueDetailByJson(String contents) {
        Map<String, ValidConfigUnit> contentDetailMap = null;
        if ($ipChange != null) {
            contentDetailMap = (Map<String, ValidConfigUnit>)$ipChange
                .ipc$dispatch("getConfigKeyValueDetailByJson.(Ljava/lang/String;)Ljava/util/Map;",
                    new Object[] {contents});
        } else {
            contentDetailMap = new HashMap<String, ValidConfigUnit>();
            if (StringUtils.isBlank(contents)) {
                return contentDetailMap;
            }

            Map<String, String> jsonMap = string2Map(contents);

            if (jsonMap == null) {
                return null;
            }
            if (jsonMap.isEmpty()) {
                return contentDetailMap;
            }

            // per key: [restoreValue, startTime, stopTime]
            String cfgExtContent = jsonMap.get("extCfgAttrs");
            // extCfgAttrs arrives as a string member, so it holds a second JSON document that is
            // parsed on its own into a map from each key to a list.
            String key, value;
            ValidConfigUnit vcu;
            Map<String, List<String>> extCfgDetails = new HashMap<String, List<String>>();
            if (!StringUtils.isBlank(cfgExtContent)) {
                try {
                    // If this parse throws, extCfgDetails keeps the empty map created above, so
                    // units are still built, only without the extra attributes.
                    extCfgDetails = JSON.parseObject(cfgExtContent,
                        new TypeReference<Map<String, List<String>>>() {
                        });
                } catch (Exception e) {
                    if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.WarnEnable)) {
                        StringBuilder sb = new StringBuilder(128);
                        sb.append("[string2Long]config ext content to Map action fail!extContent:")
                            .append(cfgExtContent).append(",detail:");
                        TBSdkLog.w("wswitch.EntityHelper", sb.toString(), e);
                    }
                }
            }
            // Removed before the loop so the attribute block itself never becomes a config unit.
            jsonMap.remove("extCfgAttrs");

            List<String> extDetail;
            Set<Entry<String, String>> entrySet = jsonMap.entrySet();
            for (Entry<String, String> it : entrySet) {
                key = it.getKey();
                value = it.getValue();
                if (StringUtils.isBlank(key) || StringUtils.isBlank(value)) {
                    continue;
                }
                vcu = new ValidConfigUnit(key, value);

                extDetail = extCfgDetails.get(key);
                // Lists with fewer than three entries are ignored, and any entries after the third
                // are unused. For example, key k with value on and ext list [off, 1000, 2000]
                // gives restoreValue off, startTime 1000 and stopTime 2000. A non-numeric time
                // becomes null through string2Long.
                if (extDetail != null && !extDetail.isEmpty() && extDetail.size() >= 3) {
                    vcu.restoreValue = extDetail.get(0);
                    vcu.startTime = string2Long(extDetail.get(1));
                    vcu.stopTime = string2Long(extDetail.get(2));
                }

                contentDetailMap.put(key, vcu);
            }
        }
        return contentDetailMap;
    }

    /**
     * True only for a non-null entity whose g, r and v fields are all non-blank; every other case
     * gives false.
     */
    public static boolean isXcmdGroupEntityLegal(XcmdGroupEntity xcmdGroupEntity) {
        if ($ipChange != null) {
            return (Boolean)$ipChange
                .ipc$dispatch("isXcmdGroupEntityLegal.(Lcom/taobao/wswitch/model/XcmdGroupEntity;)Z",
                    new Object[] {xcmdGroupEntity});
        }
        boolean isLegal = false;
        if (xcmdGroupEntity != null) {
            if (!StringUtils.isBlank(xcmdGroupEntity.g) && !StringUtils.isBlank(xcmdGroupEntity.r)
                && !StringUtils.isBlank(xcmdGroupEntity.v)) {
                isLegal = true;
            }
        }

        return isLegal;
    }

    /**
     * Joins the notify prefix, appKey, the env mode and the group name with underscores. For
     * example, appKey a, mode E and group g give the prefix followed by _a_E_g. None of the
     * arguments is checked for blank values.
     */
    public static String getIActionNameByGroupName(String appKey, String gName) {
        if ($ipChange != null) {
            return (String)$ipChange
                .ipc$dispatch("getIActionNameByGroupName.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;",
                    new Object[] {appKey, gName});
        }
        StringBuilder builder = new StringBuilder(128);
        builder.append("com.taobao.taobao.config.update.notify").append("_");
        builder.append(appKey).append("_");
        builder.append(getEnvModeStr()).append("_").append(gName);
        return builder.toString();
    }

    /**
     * A blank appKey gives the bare notify prefix; otherwise an underscore and the app key are
     * appended. The result is therefore also the start of the name that getIActionNameByGroupName
     * builds for the same app key.
     */
    public static String getIActionNameByAppKey(String appKey) {
        if ($ipChange != null) {
            return (String)$ipChange
                .ipc$dispatch("getIActionNameByAppKey.(Ljava/lang/String;)Ljava/lang/String;",
                    new Object[] {appKey});
        }
        if (StringUtils.isBlank(appKey)) {
            return "com.taobao.taobao.config.update.notify";
        }
        StringBuilder builder = new StringBuilder(64);
        builder.append("com.taobao.taobao.config.update.notify");
        builder.append("_").append(appKey);
        return builder.toString();
    }

    /**
     * Widens Long, Integer, Short and Byte directly and turns anything else into text parsed by
     * Long.parseLong. So the String 42 gives 42, but the Double 3.5 becomes the text 3.5, fails to
     * parse and gives defaultValue, as a null input does.
     */
    public static Long toLong(Object obj, Long defaultValue) {
        if ($ipChange != null) {
            return (Long)$ipChange
                .ipc$dispatch("toLong.(Ljava/lang/Object;Ljava/lang/Long;)Ljava/lang/Long;",
                    new Object[] {obj, defaultValue});
        }
        if (obj == null) {
            return defaultValue;
        }
        if (obj instanceof Long) {
            return (Long)obj;
        }
        if (obj instanceof Integer) {
            return ((Integer)obj).longValue();
        }
        if (obj instanceof Short) {
            return ((Short)obj).longValue();
        }
        if (obj instanceof Byte) {
            return ((Byte)obj).longValue();
        }
        try {
            return Long.parseLong(String.valueOf(obj));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Returns the current EnvModeEnum's getEnvMode value from ConfigContainer as text; it is the
     * env part of every config key and action name built here.
     */
    public static String getEnvModeStr() {
        if ($ipChange != null) {
            return (String)$ipChange
                .ipc$dispatch("getEnvModeStr.()Ljava/lang/String;", new Object[] {});
        }
        EnvModeEnum envModeEnum = ConfigContainer.getInstance().envMode;
        String res;
        // sandbox shares the test environment's keys
        if (EnvModeEnum.TEST_SANDBOX == envModeEnum) {
            res = String.valueOf(EnvModeEnum.TEST.getEnvMode());
        } else {
            res = String.valueOf(envModeEnum.getEnvMode());
        }
        return res;
    }
}
