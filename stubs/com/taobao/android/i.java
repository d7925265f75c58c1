// Stand-in for the image-loading service's success event carrying the image.
package com.taobao.android;

import android.graphics.drawable.BitmapDrawable;

public class i extends c_2 {
    private final BitmapDrawable drawable;

    public i(String url, BitmapDrawable drawable) {
        super(url);
        this.drawable = drawable;
    }

    public BitmapDrawable a() {
        return drawable;
    }
}
