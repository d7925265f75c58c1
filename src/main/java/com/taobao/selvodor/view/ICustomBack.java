/*
 * Declares setters a view implements to customize its back button's color, icon glyph and text.
 */
package com.taobao.selvodor.view;

/**
 * 自定义返回按钮
 */
public interface ICustomBack {

    /**
     * 按钮颜色
     */
    void setBckBtnColor(int color);

    /**
     * 按钮icon
     */
    void setBackBtnIconFont(String tfbackIcon);

    void setBackBtnText(String text);
}
