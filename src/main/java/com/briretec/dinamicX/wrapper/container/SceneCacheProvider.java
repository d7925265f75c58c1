/*
 * Reports no local cache for any scene: the sceneId is ignored and the result is always an empty,
 * non-null string.
 */
package com.briretec.dinamicX.wrapper.container;

import androidx.annotation.NonNull;

import com.briretec.ahdxcontainer.view.AHDXCFrameLayout;

/**
 * 通用容器页没有自带的本地数据：总是空串，只用容器自己的缓存
 */
class SceneCacheProvider implements AHDXCFrameLayout.ISceneCacheProvider {
    final AHComonDXCFragment fragment;

    SceneCacheProvider(AHComonDXCFragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public String getLocalCache(String sceneId) {
        return "";
    }
}
