/*
 * Adapts the generic config callback to the pre-download callback, passing the fetched JSON
 * through unparsed and logging each outcome.
 */
package com.briretec.imuikit.utils;

import com.taobao.diandian.util.LogFacade;

class PreDownloadListener implements UikitConfigHelper.ConfigCallback {
    final UikitConfigHelper2 helper;
    final UikitConfigHelper2.PreDownloadCallback callback;

    PreDownloadListener(UikitConfigHelper2 helper, UikitConfigHelper2.PreDownloadCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String json) {
        LogFacade.warn("UikitConfigHelper", "pre_download_resource_config onGetConfigSuccess");
        callback.onSuccess(json);
    }

    @Override
    public void onFailure() {
        // The callback runs before the failure is logged, the reverse of the order in onSuccess.
        callback.onFailure();
        LogFacade.warn("UikitConfigHelper", "pre_download_resource_config onGetConfigFailed");
    }
}
