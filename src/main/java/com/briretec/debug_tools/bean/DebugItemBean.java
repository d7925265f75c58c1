package com.briretec.debug_tools.bean;

import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

/**
 * @description: debug列表页数据bean
 */
public class DebugItemBean {

    /**
     * 表头
     */
    public static final int TYPE_TITLE = 0;
    /**
     * 正常item类目
     */
    public static final int TYPE_ITEM = 1;

    /**
     * item类型
     */
    public int type = TYPE_ITEM;
    /**
     * 图标
     */
    @DrawableRes
    public int icon;
    /**
     * item标题
     */
    public String title;
    /**
     * item点击事件
     */
    public View.OnClickListener onClickListener;

    /**
     * 构造方法
     *
     * @param title           标题
     * @param onClickListener 事件回调
     */
    public DebugItemBean(@NonNull String title, View.OnClickListener onClickListener) {
        // type keeps its TYPE_ITEM default here, and icon stays 0 in both constructors.
        this.title = title;
        this.onClickListener = onClickListener;
    }

    /**
     * 额外构造方法
     *
     * @param type            类型
     * @param title           标题
     * @param onClickListener 事件回调
     */
    public DebugItemBean(int type, @NonNull String title, View.OnClickListener onClickListener) {
        // Delegating first lets the given type override the TYPE_ITEM default set by the field
        // initializer.
        this(title, onClickListener);
        this.type = type;
    }
}
