/*
 * Decodes the image behind a content Uri into a Bitmap through the context's content resolver,
 * giving null on any exception; when the static $ipChange hook is set, the call goes to it
 * instead.
 */
package com.alipay.android.phone.scansdkdemo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.InputStream;

public class ImageUtils {
    public static transient IpChange $ipChange;

    public static Bitmap uri2Bitmap(Context context, Uri uri) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The string names the method with its parameter and return types, and the hook's
            // result is returned as the Bitmap.
            return (Bitmap) ipChange.ipc$dispatch("uri2Bitmap.(Landroid/content/Context;Landroid/net/Uri;)Landroid/graphics/Bitmap;", new Object[]{context, uri});
        }
        Bitmap bm = null;
        try {
            InputStream is = context.getContentResolver().openInputStream(uri);
            // A stream that cannot be decoded makes decodeStream return null.
            bm = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
            bm = null;
        }
        return bm;
    }
}
