/*
 * Receives the fetched pre-download configuration and passes it, together with the policy captured
 * at preload time, to PreloadMediaManager.preloadImages. An empty result is ignored, and a failed
 * fetch is only logged.
 */
package com.briretec.imuikit.utils;

import android.text.TextUtils;

import com.taobao.diandian.util.LogFacade;

class PreloadConfigCallback implements UikitConfigHelper2.PreDownloadCallback {
    final PreloadMediaManager owner;
    final String policy;

    PreloadConfigCallback(PreloadMediaManager owner, String policy) {
        this.owner = owner;
        this.policy = policy;
    }

    @Override
    public void onSuccess(String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }

        this.owner.preloadImages(result, this.policy);
    }

    @Override
    public void onFailure() {
        LogFacade.error(PreloadMediaManager.TAG, "getPreloadMediaSources config failed!");
    }
}
