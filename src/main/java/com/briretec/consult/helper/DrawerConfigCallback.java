/*
 * Config callback bound to one drawer request. It holds the key, the order status and the result
 * callback given to the loader, and turns the fetched text into a feature list through the
 * loader's parseFeatures.
 */
package com.briretec.consult.helper;

import android.text.TextUtils;

import com.briretec.imuikit.model.FeatureItemVO;
import com.briretec.imuikit.utils.UikitConfigHelper2;
import com.briretec.imuikit.utils.UikitConfigHelper;
import com.taobao.diandian.util.LogFacade;

import java.util.List;

class DrawerConfigCallback implements UikitConfigHelper.ConfigCallback {

    final String configKey;
    final String orderStatus;
    final UikitConfigHelper2.FeatureConfigCallback callback;
    final FeatureConfigLoader owner;

    DrawerConfigCallback(FeatureConfigLoader owner, String configKey, String orderStatus, UikitConfigHelper2.FeatureConfigCallback callback) {
        this.owner = owner;
        this.configKey = configKey;
        this.orderStatus = orderStatus;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String data) {
        List<FeatureItemVO> result = null;
        if (!TextUtils.isEmpty(data)) {
            LogFacade.warn(FeatureConfigLoader.TAG, "drawer_config online");
            result = owner.parseFeatures(data, configKey, orderStatus);
        }
        // Invoked on every success, so empty text reaches the caller as null, the same value a
        // failure gives.
        callback.onFeaturesLoaded(result);
    }

    @Override
    public void onFailure() {
        LogFacade.warn(FeatureConfigLoader.TAG, "drawer_config local");
        callback.onFeaturesLoaded(null);
    }
}
