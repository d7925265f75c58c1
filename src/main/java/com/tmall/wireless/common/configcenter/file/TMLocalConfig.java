/*
 * Loads a config response object bundled in the app's assets and indexes its modules by name for
 * local lookup.
 */
package com.tmall.wireless.common.configcenter.file;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.wireless.common.configcenter.network.mtop.TMFetchConfigResponseDataModule;
import com.tmall.wireless.common.configcenter.network.mtop.TMFetchConfigResponseResult;
import com.tmall.wireless.common.configcenter.utils.TMConfigFileUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 本地配置文件解析
 */
public final class TMLocalConfig {
    public static transient IpChange $ipChange;

    private Map<String, TMFetchConfigResponseDataModule> items = new HashMap<String, TMFetchConfigResponseDataModule>();

    /**
     * Any Exception while reading or indexing is printed and swallowed, leaving the map with
     * whatever was added; a null context leaves it empty.
     */
    public TMLocalConfig(Context context, String fileName) {
        if (context == null) {
            return;
        }
        try {
            Object object = TMConfigFileUtils.readAssetObject(context, fileName);
            // Objects of any other type are ignored, giving an empty map.
            if (object != null && object instanceof TMFetchConfigResponseResult) {
                TMFetchConfigResponseResult result = (TMFetchConfigResponseResult)object;
                if (result == null || result.data == null) {
                    return;
                }
                for (TMFetchConfigResponseDataModule configModel : result.data.moduleList) {
                    if (configModel == null) {
                        continue;
                    }
                    // Null modules are skipped; modules sharing a name overwrite earlier ones, so
                    // the last in moduleList wins.
                    items.put(configModel.name, configModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Map<String, TMFetchConfigResponseDataModule> getLocalData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map) ipChange.ipc$dispatch("getLocalData.()Ljava/util/Map;", new Object[]{this});
        }
        // Returns the internal map itself, so changes by callers are visible to later calls.
        return items;
    }
}
