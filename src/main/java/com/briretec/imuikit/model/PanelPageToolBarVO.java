/*
 * Toolbar button description for a panel page: title, icon string, a drawable resource for the
 * background, a packed color int for the text and the click listener to attach.
 */
package com.briretec.imuikit.model;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

public class PanelPageToolBarVO {

    public String title;

    public String icon;

    @DrawableRes
    public int backGroundRes;

    @ColorInt
    public int textColor;

    public View.OnClickListener clickListener;

    public PanelPageToolBarVO(String title, String icon, int backGroundRes, int textColor, View.OnClickListener clickListener) {
        this.title = title;
        this.icon = icon;
        this.backGroundRes = backGroundRes;
        this.textColor = textColor;
        this.clickListener = clickListener;
    }

}
