/*
 * Serializable result of one scan, made up of a result code, virus info and plugin list, plus a
 * string map of extra details. The list and the map are created on first insert, so a reader must
 * allow for null until then. The extra-info methods ignore null keys, and the getter returns null
 * when the map is absent.
 */
package com.alibaba.wlc.service.app.bean;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScanResult implements Serializable {

    public static transient /* synthetic */ IpChange $ipChange;

    public String id;
    public Const.ScanResultCode resultCode;
    public VirusInfo virusInfo;
    public List<PluginInfo> pluginInfos;
    public List<Object> segmentInfos;
    public Map<String, String> extraInfos;

    /**
     * The list starts as null and is created on the first add; after that, each call appends,
     * including duplicates.
     */
    public void addToPluginInfos(PluginInfo pluginInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addToPluginInfos.(Lcom/alibaba/wlc/service/app/bean/PluginInfo;)V", new Object[]{this, pluginInfo});
            return;
        }
        if (pluginInfos == null) {
            pluginInfos = new ArrayList<>();
        }
        pluginInfos.add(pluginInfo);
    }

    /**
     * These constants are fixed string keys that a caller can pass to the extra-info methods
     * below.
     */
    public static final String EXTRA_WHITELIST = "whitelist";
    public static final String EXTRA_MOREDATA_APKINFO = "moredata_apkinfo";
    public static final String EXTRA_CTU = "ctu";
    public static final String EXTRA_OFFICIAL = "official";

    public static final String EXTRA_THREAT = "threat";

    /**
     * The call is ignored when either the key or the value is null, so the map never holds null; a
     * repeated key replaces the earlier value.
     */
    public void addExtraInfo(String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addExtraInfo.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, key, value});
        } else if (key != null && value != null) {
            if (extraInfos == null) {
                extraInfos = new HashMap<>();
            }
            extraInfos.put(key, value);
        }
    }

    /**
     * Does nothing when the key is null or no extra info has been added; otherwise the entry is
     * removed, and the map is kept even if it becomes empty.
     */
    public void delExtraInfo(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("delExtraInfo.(Ljava/lang/String;)V", new Object[]{this, key});
        } else if (key != null && extraInfos != null) {
            extraInfos.remove(key);
        }
    }

    public String getExtraInfoValue(String key) {
        IpChange ipChange = $ipChange;
        // Returns null for an absent map, a null key or an unknown key, so callers cannot tell
        // these three cases apart.
        return ipChange != null ? (String) ipChange.ipc$dispatch("getExtraInfoValue.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, key}) : (extraInfos == null || key == null) ? null : extraInfos.get(key);
    }
}
