/*
 * Contract that turns a text string into a QR code Bitmap, given a Context.
 */
package com.briretec.share.core;

import android.content.Context;
import android.graphics.Bitmap;

public interface QrCodeGenerator {
    Bitmap createQrBitmap(Context context, String content);
}
