/*
 * Supplies layout and view ids for a state layout. Loading, network-error and the remaining
 * empty-state view ids come from a process-wide default config set through
 * setDefaultLoadingConfig, while the error layout, the empty layout and the error retry button use
 * this module's own resources. Each getter reads the static default at call time, so setting it
 * affects every instance, including existing ones; while it is unset those getters return 0.
 */
package com.briretec.ahdxcontainer.view;

import android.view.View;

import com.briretec.ahdxcontainer.R;
import com.briretec.client.view.loading.StateLayoutConfig;

public class AHDXLoadingConfig implements StateLayoutConfig {

    /**
     * Shared by all instances and null until setDefaultLoadingConfig runs.
     */
    private static StateLayoutConfig defaultLoadingConfigInterface;

    /**
     * 设置默认的LoadingConfig
     */
    public static void setDefaultLoadingConfig(StateLayoutConfig loadingConfigInterface) {
        AHDXLoadingConfig.defaultLoadingConfigInterface = loadingConfigInterface;
    }

    @Deprecated
    public View getCustomEmptyView() {
        return null;
    }

    @Override
    public int getLoadingLayoutId() {
        if (AHDXLoadingConfig.defaultLoadingConfigInterface != null) {
            return AHDXLoadingConfig.defaultLoadingConfigInterface.getLoadingLayoutId();
        }
        return 0;
    }

    @Override
    public int getNetworkErrorLayoutId() {
        if (AHDXLoadingConfig.defaultLoadingConfigInterface != null) {
            return AHDXLoadingConfig.defaultLoadingConfigInterface.getNetworkErrorLayoutId();
        }
        return 0;
    }

    @Override
    public int getErrorLayoutId() {
        return R.layout.ahdxc_error_layout;
    }

    @Override
    public int getEmptyLayoutId() {
        return R.layout.ahdxc_empty_layout;
    }

    @Override
    public int getLoadingImageViewId() {
        if (AHDXLoadingConfig.defaultLoadingConfigInterface != null) {
            return AHDXLoadingConfig.defaultLoadingConfigInterface.getLoadingImageViewId();
        }
        return 0;
    }

    @Override
    public int getNetworkErrorRetryViewId() {
        if (AHDXLoadingConfig.defaultLoadingConfigInterface != null) {
            return AHDXLoadingConfig.defaultLoadingConfigInterface.getNetworkErrorRetryViewId();
        }
        return 0;
    }

    @Override
    public int getErrorRetryViewId() {
        return R.id.ahdxc_error_retry_btn;
    }

    @Override
    public int getEmptyImageViewId() {
        if (AHDXLoadingConfig.defaultLoadingConfigInterface != null) {
            return AHDXLoadingConfig.defaultLoadingConfigInterface.getEmptyImageViewId();
        }
        return 0;
    }

    @Override
    public int getEmptyTextViewId() {
        if (AHDXLoadingConfig.defaultLoadingConfigInterface != null) {
            return AHDXLoadingConfig.defaultLoadingConfigInterface.getEmptyTextViewId();
        }
        return 0;
    }

    @Override
    public int getEmptyTodoViewId() {
        if (AHDXLoadingConfig.defaultLoadingConfigInterface != null) {
            return AHDXLoadingConfig.defaultLoadingConfigInterface.getEmptyTodoViewId();
        }
        return 0;
    }

    /**
     * Returns null, as do getErrorView and getCustomEmptyView, so no ready-made view objects are
     * supplied.
     */
    public View getEmptyView() {
        return null;
    }

    public View getErrorView() {
        return null;
    }

    /**
     * Always 0, whether or not a default config is set.
     */
    @Override
    public int getErrorTextViewId() {
        return 0;
    }

}
