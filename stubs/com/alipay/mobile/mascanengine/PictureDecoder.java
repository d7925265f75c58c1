// Stand-in for the barcode recognition engine SDK: reads a picture's pixels for the decoder.
package com.alipay.mobile.mascanengine;

import android.graphics.Bitmap;

import com.google.zxing.RGBLuminanceSource;

public class PictureDecoder {
    public static MultiMaScanResult decode(Bitmap bitmap, int maxCount) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return MaDecoder.decode(new RGBLuminanceSource(width, height, pixels), maxCount);
    }
}
