/*
 * Binds the android:src attribute in data binding layouts to an ImageView, choosing the overload
 * by the bound value's type: a Bitmap, or an int resource id.
 */
package com.taobao.selvodor.databinding;

import androidx.databinding.BindingAdapter;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;

public class DataBindingAttrAdapter {
    /**
     * When this field is set, each method hands its call to it with a method descriptor and an
     * argument array, and skips its own body.
     */
    public static transient IpChange $ipChange;

    /**
     * src
     * @param view  ImageView
     * @param src   Bitmap
     */
    @BindingAdapter("android:src")
    public static void setSrc(ImageView view, Bitmap src) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setSrc.(Landroid/widget/ImageView;Landroid/graphics/Bitmap;)V", new Object[]{view, src});
        } else {
            view.setImageBitmap(src);
        }
    }

    /**
     * src
     * @param view  ImageView
     * @param resId
     */
    @BindingAdapter("android:src")
    public static void setSrc(ImageView view, int resId) {
        IpChange change = $ipChange;
        if (change != null) {
            // The int is boxed here because the arguments are passed in an Object array.
            change.ipc$dispatch("setSrc.(Landroid/widget/ImageView;I)V", new Object[]{view, new Integer(resId)});
        } else {
            view.setImageResource(resId);
        }
    }
}
