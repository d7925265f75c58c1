/*
 * Creates 256×256 QR code bitmaps with an optional logo, either directly or in the background
 * through QrCodeBitmapTask.
 */
package com.taobao.selvodor.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.alipay.android.msp.utils.ZXingHelper;
import com.alipay.android.msp.framework.minizxing.BarcodeFormat;
import com.alipay.android.msp.framework.minizxing.ErrorCorrectionLevel;

public class QrCodeHelper {

    public static void loadQrCodeAsync(String content, ImageView target, Bitmap logoBitmap) {
        QrCodeBitmapTask task = new QrCodeBitmapTask(logoBitmap, target);
        // The serial executor runs these tasks one after another, so several requests complete in
        // the order they were submitted.
        task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new String[]{content});
    }

    public static Bitmap createQrCodeBitmap(String content, Bitmap logoBitmap) {

        // Uses error-correction level Q, white and black colours, and the given logo.
        Bitmap qrCode = ZXingHelper.createCodeBitmap(content, BarcodeFormat.QR_CODE,
                Color.WHITE, 256, 256, ErrorCorrectionLevel.Q, logoBitmap
                , Color.BLACK, null, true);
        return qrCode;
    }

}
