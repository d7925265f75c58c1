/*
 * A BitmapDrawable that records the last alpha passed to setAlpha and returns it from getAlpha,
 * starting at 255.
 */
package com.tmall.wireless.ui.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class TMBitmapDrawable extends BitmapDrawable {
    int alpha = 255;
    public TMBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    @Override
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);
        this.alpha = alpha;
    }

    @Override
    public int getAlpha() {
        return alpha;
    }
}
