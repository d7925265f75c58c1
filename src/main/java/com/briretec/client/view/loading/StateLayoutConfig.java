package com.briretec.client.view.loading;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

/**
 * 布局配置，配置各种加载情况使用的布局文件。
 */
public interface StateLayoutConfig {
    /**
     * 加载中的布局
     *
     * @return 布局ID
     */
    @LayoutRes int getLoadingLayoutId();

    /**
     * 加载中动画视图的ID
     *
     * @return 视图ID
     */
    @IdRes int getLoadingImageViewId();

    /**
     * 错误的布局
     *
     * @return 布局ID
     */
    @LayoutRes int getErrorLayoutId();

    /**
     * 错误信息视图ID
     *
     * @return 视图ID
     */
    @IdRes int getErrorTextViewId();

    /**
     * 错误重试视图ID
     *
     * @return 视图ID
     */
    @IdRes int getErrorRetryViewId();

    /**
     * 空数据的布局
     *
     * @return 布局ID
     */
    @LayoutRes int getEmptyLayoutId();

    /**
     * 空图片ID
     *
     * @return ID
     */
    @IdRes int getEmptyImageViewId();

    /**
     * 空消息ID
     *
     * @return ID
     */
    @IdRes int getEmptyTextViewId();

    /**
     * 空消息可点击的摘要ID。
     *
     * @return ID
     */
    @IdRes int getEmptyTodoViewId();

    /**
     * 网络错误的布局
     *
     * @return 布局ID
     */
    @LayoutRes int getNetworkErrorLayoutId();

    /**
     * 网络错误重试ID
     *
     * @return ID
     */
    @IdRes int getNetworkErrorRetryViewId();
}
