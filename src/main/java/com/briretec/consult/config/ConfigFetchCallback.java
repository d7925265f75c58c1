/*
 * Receives the consult configuration requested by ConfigManager2, parses the JSON into a
 * ConsultConfig and stores it on the manager.
 */
package com.briretec.consult.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.briretec.consult.data.ConsultConfig;
import com.briretec.imuikit.utils.UikitConfigHelper;
import com.taobao.diandian.util.LogFacade;

class ConfigFetchCallback implements UikitConfigHelper.ConfigCallback {
    final ConfigManager2 owner;

    ConfigFetchCallback(ConfigManager2 configManager2) {
        owner = configManager2;
    }

    @Override
    public void onSuccess(String configData) {
        // Empty data is ignored and a failure only logs, so configLoaded stays false and the next
        // setDoctorId fetches again. config is assigned before the volatile configLoaded, so a
        // thread that sees the flag true also sees the config.
        if (!TextUtils.isEmpty(configData)) {
            LogFacade.warn("DrConfigManager", "getCommonConfig Success configData: " + configData);
            ConsultConfig commonConfig = JSON.parseObject(configData, ConsultConfig.class);
            owner.config = commonConfig;
            owner.configLoaded = true;
        }
    }

    @Override
    public void onFailure() {
        LogFacade.warn("DrConfigManager", "getCommonConfig onGetConfigFailed");
    }
}
