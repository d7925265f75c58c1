/*
 * Adapts the generic config callback to the switch-config callback by parsing the fetched JSON
 * into an IMUikitConfig through UikitConfigHelper2.
 */
package com.briretec.imuikit.utils;

import android.text.TextUtils;

import com.briretec.imuikit.business.out.IMUikitConfig;
import com.taobao.diandian.util.LogFacade;

class SwitchConfigListener implements UikitConfigHelper.ConfigCallback {
    final UikitConfigHelper2 helper;
    final UikitConfigHelper2.SwitchConfigCallback callback;

    SwitchConfigListener(UikitConfigHelper2 helper, UikitConfigHelper2.SwitchConfigCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String configJson) {
        // The callback receives null for an empty payload, for malformed JSON (parseConfig returns
        // null) and on failure, so it cannot tell these cases apart.
        IMUikitConfig config = null;
        if (!TextUtils.isEmpty(configJson)) {
            LogFacade.warn("UikitConfigHelper", "switch_config onGetConfigSuccess");
            config = UikitConfigHelper2.parseConfigOf(helper, configJson);
        }
        callback.onConfigLoaded(config);
    }

    @Override
    public void onFailure() {
        LogFacade.warn("UikitConfigHelper", "switch_config onGetConfigFailed");
        callback.onConfigLoaded(null);
    }
}
