/*
 * Receives the asynchronously loaded consult config and stores it on the floating window manager;
 * on failure it only logs, so the floating window stays disabled.
 */
package com.taobao.ecoupon.orderprompt;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.briretec.consult.data.ConsultConfig;
import com.briretec.imuikit.utils.UikitConfigHelper;
import com.taobao.diandian.util.LogFacade;

class CommonConfigCallback implements UikitConfigHelper.ConfigCallback {

    final OrderPromptFloatingWindowManager manager;

    CommonConfigCallback(OrderPromptFloatingWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(String configData) {
        if (!TextUtils.isEmpty(configData)) {
            LogFacade.warn("OrderPromptWindowManager", "getCommonConfig Success configData: " + configData);
            manager.consultConfig = JSON.parseObject(configData, ConsultConfig.class);
            manager.configLoaded = true;
            // Must follow configLoaded = true, because isDoctorAllowed returns false while that
            // flag is unset. An empty payload changes nothing.
            manager.floatingEnabled = manager.isDoctorAllowed();
        }

    }

    @Override
    public void onFailure() {
        LogFacade.warn("OrderPromptWindowManager", "getCommonConfig onGetConfigFailed");
    }

}
