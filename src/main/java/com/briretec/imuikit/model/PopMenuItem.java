/*
 * Popup menu entry pairing its label text with a click listener; the empty constructor leaves both
 * null.
 */
package com.briretec.imuikit.model;

import android.view.View;

/**
 * pop menu item
 */
public class PopMenuItem {
    public String text;
    public View.OnClickListener onClickListener;

    public PopMenuItem() {
    }

    public PopMenuItem(String text, View.OnClickListener onClickListener) {
        this.text = text;
        this.onClickListener = onClickListener;
    }
}
