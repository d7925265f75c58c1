/*
 * Loading configuration whose custom empty view comes from the fragment's createEmptyView, called
 * each time one is requested.
 */
package com.briretec.dinamicX.wrapper.container;

import android.view.View;

import com.briretec.ahdxcontainer.view.AHDXLoadingConfig;

/**
 * 容器页的加载状态配置：空页面使用页面自己的空视图
 */
class LoadingConfig extends AHDXLoadingConfig {
    final AHComonDXCFragment fragment;

    LoadingConfig(AHComonDXCFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View getCustomEmptyView() {
        return fragment.createEmptyView();
    }
}
