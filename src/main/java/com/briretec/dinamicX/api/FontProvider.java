/*
 * Host hook that supplies a Typeface for a font name.
 */
package com.briretec.dinamicX.api;

import android.content.Context;
import android.graphics.Typeface;

public interface FontProvider {
    public Typeface getTypeface(Context context, String fontName);
}
