/*
 * Bridges the async drawer_config lookup to a feature-list callback. Non-empty config text is
 * parsed by FeatureConfigManager with no status or order status, so the "default" entry applies;
 * empty text or a failure yields null.
 */
package com.briretec.lights.reply;

import android.text.TextUtils;

import com.briretec.imuikit.model.FeatureItemVO;
import com.briretec.imuikit.utils.UikitConfigHelper;
import com.briretec.imuikit.utils.UikitConfigHelper2;
import com.taobao.diandian.util.LogFacade;

import java.util.List;

class DrawerConfigCallback implements UikitConfigHelper.ConfigCallback {
    final FeatureConfigManager manager;

    final UikitConfigHelper2.FeatureConfigCallback callback;

    DrawerConfigCallback(FeatureConfigManager manager, UikitConfigHelper2.FeatureConfigCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String data) {
        List<FeatureItemVO> items = null;

        if (!TextUtils.isEmpty(data)) {
            LogFacade.warn(FeatureConfigManager.TAG, "drawer_config online");
            // Null status and order status select the "default" config bean and skip exclusions.
            items = manager.parseFeatures(data, null, null);
        }

        callback.onFeaturesLoaded(items);
    }

    @Override
    public void onFailure() {
        LogFacade.warn(FeatureConfigManager.TAG, "drawer_config local");
        // Callers receive null on failure, the same as for empty data.
        callback.onFeaturesLoaded(null);
    }
}
