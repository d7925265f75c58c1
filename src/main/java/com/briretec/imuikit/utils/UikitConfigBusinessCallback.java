/*
 * Handles the result of the remote feature-config request for one namespace, category and sub-key.
 * A success first stores the whole response on the shared helper as resultConfig. Either outcome
 * then looks the value up through lookupConfig and reports success with it when it is found,
 * otherwise failure.
 */
package com.briretec.imuikit.utils;

import com.briretec.imuikit.business.out.UikitFeatureConfigOutData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.diandian.util.LogFacade;

import mtopsdk.mtop.domain.MtopResponse;

class UikitConfigBusinessCallback implements RequestListener {
    final UikitConfigHelper manager;
    final UikitConfigHelper.ConfigCallback callback;
    final String namespace;
    final String category;
    final String subKey;

    UikitConfigBusinessCallback(UikitConfigHelper manager, UikitConfigHelper.ConfigCallback callback, String namespace, String category, String subKey) {
        this.manager = manager;
        this.callback = callback;
        this.namespace = namespace;
        this.category = category;
        this.subKey = subKey;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        LogFacade.error("UikitConfigHelper", "requestConfigBusiness fail: " + mtopResponse);
        if (callback != null) {
            String configValue = this.manager.lookupConfig(this.namespace, this.category, this.subKey);
            if (configValue != null) {
                callback.onSuccess(configValue);
            } else {
                callback.onFailure();
            }
        }
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object o1) {
        // The response is cast to UikitFeatureConfigOutData and stored on the helper that every
        // callback shares, before the lookup runs.
        this.manager.resultConfig = (UikitFeatureConfigOutData) o1;

        if (callback != null) {
            String configValue = this.manager.lookupConfig(this.namespace, this.category, this.subKey);
            if (configValue != null) {
                callback.onSuccess(configValue);
            } else {
                callback.onFailure();
            }
        }
    }

}
