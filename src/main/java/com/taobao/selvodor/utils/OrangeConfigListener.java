/*
 * Refreshes the config center's cached namespace map with a fresh read from OrangeConfig whenever
 * an update is reported, logging whether it came from cache; a missing fromCache entry logs false.
 */
package com.taobao.selvodor.utils;

import com.taobao.diandian.util.LogFacade;
import com.taobao.orange.OrangeConfig;

import java.util.Map;

class OrangeConfigListener implements com.taobao.orange.u {
    final OrangeConfigCenter configCenter;

    OrangeConfigListener(OrangeConfigCenter orangeconfigcenter) {
        configCenter = orangeconfigcenter;
    }

    @Override
    public void onConfigUpdate(String nameSpace, Map<String, String> map) {
        LogFacade.warn("JKOrangeConfigCenterUtil", "onConfigUpdate: groupName=" + nameSpace + " fromCache=" +  Boolean.parseBoolean(map.get("fromCache")));
        configCenter.orangeConfigCache.put(nameSpace, OrangeConfig.getInstance().getConfigs(nameSpace));
    }
}
