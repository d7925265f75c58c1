package com.briretec.client.base.view;

import android.view.View;

/**
 * actionBar 通用的视图展现, 与页面逻辑无关
 *
 */
public interface IAHActionBar {

    /**
     * 获取ActionBar的视图
     *
     * @return
     */
    View getView();

    /**
     * 设置菜单项视图
     *
     * @param views onCreateOptionsMenu 中创建好的menu item
     */
    void onCreateOptionsMenu(View... views);

    /**
     * 选中按钮的回调
     *
     * @param selectedListener
     */
    void setOptionSelectedListener(OnOptionItemSelectedListener selectedListener);

    /**
     * 设置标题
     *
     * @param title
     */
    void setTitle(String title);

    /**
     * 设置标题是否显示
     *
     * @param visible
     */
    void setTitleVisible(int visible);

    /**
     * 设置标题的颜色
     *
     * @param color
     */
    void setTitleColor(int color);

    /**
     * 设置背景为色值或者资源id
     *
     * @param colorOrResId
     */
    void setActionBarBackground(int colorOrResId);

    /**
     * 设置返回按钮是否显示
     *
     * @param visible
     */
    void setBackBtnVisible(int visible);

    /**
     * 选中按钮的回调
     *
     */
    interface OnOptionItemSelectedListener {
        /**
         * 按钮被点击时回调
         *
         * @param resId
         */
        void onOptionItemSelected(int resId);
    }
}
