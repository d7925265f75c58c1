// Stand-in for the image loader's pooled bitmap drawable. The stand-in's bitmaps are owned by
// Glide, not pooled here, so there is nothing to give back.
package com.taobao.phenix.cache.memory;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class ReleasableBitmapDrawable extends BitmapDrawable {

    public ReleasableBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    /** Keeps the bitmap out of the pool, so the caller may hold it. */
    public void downgrade2Passable() {
    }

    /** Gives the bitmap back to the pool. */
    public void release() {
    }
}
