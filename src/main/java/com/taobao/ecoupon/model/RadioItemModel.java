package com.taobao.ecoupon.model;

import android.content.res.ColorStateList;

/**
 * One choice of a radio grid: its text, whether it is checked, an optional text colour, and
 * whether its radio icon is hidden.
 */
public class RadioItemModel {
    public String text;
    public boolean isChecked;
    public ColorStateList textColor;
    public boolean hiddenRadio;

    public RadioItemModel(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
