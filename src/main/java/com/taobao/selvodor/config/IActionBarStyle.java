/*
 * Supplies action bar look for a Context: background, back-button icon font, sizes in dp and
 * colors, as held by ConfigFactory.
 */
package com.taobao.selvodor.config;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface IActionBarStyle {
    public Drawable getBackground(Context context);
    public String getBackBtnIconFont(Context context);
    public int getBackBtnSizeDp(Context context);
    public int getTitleSizeDp(Context context);
    public int getBackBtnColor(Context context);
    public int getTitleColor(Context context);
}
