/*
 * Pushes the latest config map for an updated namespace into AuthCore whenever the config service
 * calls back.
 */
package com.alibaba.wireless.aliprivacyext.adapter;

import com.alibaba.wireless.aliprivacy.AuthCore;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.ab;

import java.util.Map;

class OrangeConfigListener implements ab {

    final OrangeConfigRegistrar registrar;

    OrangeConfigListener(OrangeConfigRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    public void onConfigUpdate(String namespace) {
        // The map is read fresh from the config service and handed on as returned, null included.
        Map<String, String> configs = OrangeConfig.getInstance().getConfigs(namespace);
        AuthCore.updateConfig(configs);
        if (configs != null) {
            configs.toString();
        }
    }
}
