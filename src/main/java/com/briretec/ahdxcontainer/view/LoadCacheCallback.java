/*
 * Callback for an asynchronous cache load that logs the success and forwards the cached JSON to
 * the frame layout.
 */
package com.briretec.ahdxcontainer.view;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.briretec.ahdxcontainer.util.CacheUtil;

class LoadCacheCallback implements CacheUtil.ThreadedCallback<JSONObject>{

    final AHDXCFrameLayout frameLayout;

    LoadCacheCallback(AHDXCFrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    @Override
    public void onSuccess(@Nullable JSONObject data) {
        frameLayout.logD("loadCache, asyncLoadCache success");
        // data may be null and is passed on unchanged, so onCacheSuccess has to handle a null
        // value.
        frameLayout.onCacheSuccess(data);
    }
}
