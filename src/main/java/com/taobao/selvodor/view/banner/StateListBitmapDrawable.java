/*
 * Wraps each given Bitmap in a BitmapDrawable that uses the application's resources and registers
 * it for its state set. It also keeps every wrapper in a list, so destroy() can later recycle the
 * bitmaps underneath.
 */
package com.taobao.selvodor.view.banner;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;

import com.taobao.selvodor.GlobalConfig;

import java.util.ArrayList;
import java.util.List;

public class StateListBitmapDrawable extends StateListDrawable {

    public List<BitmapDrawable> mBitmapDrawables = new ArrayList<>();

    public void addState(int[] stateSet, Bitmap bm) {
        BitmapDrawable bitmapDrawable = new BitmapDrawable(GlobalConfig.getApplication().getResources(), bm);
        super.addState(stateSet,bitmapDrawable);
        mBitmapDrawables.add(bitmapDrawable);
    }

    /**
     * Skips wrappers whose bitmap is null. The list and the registered states stay in place after
     * this call.
     */
    public void destroy() {
        for(BitmapDrawable bitmapDrawable: mBitmapDrawables) {
            if(bitmapDrawable.getBitmap() != null)
                bitmapDrawable.getBitmap().recycle();
        }
    }
}
