/*
 * DinamicX evaluator "getQrCodeImage" that turns its first argument into a QR code bitmap and
 * returns it wrapped in a BitmapDrawable.
 */
package com.taobao.mobile.task;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.Nullable;

import com.briretec.dinamicX.api.ValueProvider;
import com.taobao.selvodor.util.QrCodeHelper;

final class QrCodeImageEvaluator implements ValueProvider {
    @Override
    public Object getValue(@Nullable Object[] objects) {
        try {
            // With null or empty arguments, the empty string is passed to the helper unchanged.
            String url = "";
            if (objects != null && objects.length > 0) {
                // 这里只支持第一个参数是 url
                url = (String) objects[0];
            }
            Bitmap qrImage = QrCodeHelper.createQrCodeBitmap(url, null);
            BitmapDrawable drawable = new BitmapDrawable(qrImage);
            return drawable;
        } catch (Exception e) {
        }
        return null;
    }
}
