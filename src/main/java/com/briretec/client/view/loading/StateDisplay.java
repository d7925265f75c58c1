package com.briretec.client.view.loading;

import android.view.View;

/**
 * 状态显示
 */
public interface StateDisplay {
    /**
     * 显示加载中
     */
    void showLoading();

    /**
     * 显示错误信息
     */
    void showError();

    /**
     * 显示错误信息。
     *
     * @param view 自定义错误信息显示视图
     */
    void showError(View view);

    /**
     * 显示空数据
     */
    void showEmpty();

    /**
     * 显示空数据
     *
     * @param view 自定义空数据显示视图
     */
    void showEmpty(View view);

    /**
     * 显示实际内容
     */
    void showTarget();

    /**
     * Click callback for the retry and empty-state action views. It receives the view that was
     * clicked.
     */
    public interface OnStateClickListener {
        void onClick(final View v);
    }
}
