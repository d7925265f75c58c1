/*
 * Decodes the image behind a content Uri into a Bitmap through the context's ContentResolver,
 * returning null when the stream cannot be opened or decoded.
 */
package com.taobao.selvodor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.InputStream;

/**
 * 图片相关操作
 */
public class ImageUtils {

    public static transient IpChange $ipChange;

    /**
     * uri转bitmap
     * @param mContext
     * @param uri
     * @return
     */
    public static Bitmap uri2Bitmap(Context mContext, Uri uri) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Bitmap) ipChange.ipc$dispatch("uri2Bitmap.(Landroid/content/Context;Landroid/net/Uri;)Landroid/graphics/Bitmap;", new Object[]{mContext, uri});
        }

        Bitmap bm;
        try {
            // 读取uri所在的图片
            InputStream in = mContext.getContentResolver().openInputStream(uri);
            // decodeStream reads the image at full size with no sampling options and returns null
            // for data it cannot decode.
            bm = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception is printed and turns into a null result, so callers only need a null
            // check.
            bm = null;
        }
        return bm;
    }


}
