// Stand-in for the pay SDK's code image helper: encodes with the ZXing library and draws the
// modules into a bitmap, with an optional logo in the middle.
package com.alipay.android.msp.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.alipay.android.msp.framework.minizxing.BarcodeFormat;
import com.alipay.android.msp.framework.minizxing.ErrorCorrectionLevel;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

public class ZXingHelper {
    /** The logo covers at most this share of the code's side. */
    private static final float LOGO_RATIO = 0.2f;

    /**
     * @param characterSet null for UTF-8
     * @param withMargin   false drops the quiet zone around the code
     * @return null when the content cannot be encoded
     */
    public static Bitmap createCodeBitmap(String content, BarcodeFormat format, int backgroundColor, int width,
                                          int height, ErrorCorrectionLevel level, Bitmap logo, int foregroundColor,
                                          String characterSet, boolean withMargin) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, characterSet == null ? "UTF-8" : characterSet);
        if (level != null) {
            hints.put(EncodeHintType.ERROR_CORRECTION, level.toZXing());
        }
        if (!withMargin) {
            hints.put(EncodeHintType.MARGIN, 0);
        }
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(content, format.toZXing(), width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? foregroundColor : backgroundColor;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        if (logo != null) {
            int side = (int) (Math.min(w, h) * LOGO_RATIO);
            int left = (w - side) / 2;
            int top = (h - side) / 2;
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + side, top + side), null);
        }
        return bitmap;
    }
}
