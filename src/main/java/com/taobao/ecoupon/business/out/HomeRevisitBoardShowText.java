/*
 * One styled text piece: the text with its font and color.
 */
package com.taobao.ecoupon.business.out;

import android.text.TextUtils;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class HomeRevisitBoardShowText implements IMTOPDataObject{
    public String text;
    public String font;
    public String color;

    /**
     * Requires the exact same class, not instanceof, so a subclass instance never equals a plain
     * one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HomeRevisitBoardShowText that = (HomeRevisitBoardShowText) o;

        if (!TextUtils.equals(text, that.text)) return false;
        if (!TextUtils.equals(font, that.font)) return false;
        return TextUtils.equals(color, that.color);
    }

    @Override
    public int hashCode() {
        // Hash of the three fields joined, with null written as "null", so equal pieces hash
        // alike.
        return (text + font + color).hashCode();
    }
}
