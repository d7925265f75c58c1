package com.briretec.imuikit.model;

import androidx.annotation.ColorInt;

/**
 * Colors are packed ARGB values, not resource ids.
 */
public class UserTag {
    public String text; // tag文字
    /**
     * One value serves as both inner and outer spacing.
     */
    public int padding; // tag 内外距离
    public int fontSize; // tag文字大小
    public @ColorInt
    int textColor; // tag文字颜色
    public @ColorInt
    int backgroundColor; // 背景颜色
    public @ColorInt
    int borderColor; // 边框颜色
    public int imageResource;  //图片资源
    public String imageUrl;  //图片链接
}
