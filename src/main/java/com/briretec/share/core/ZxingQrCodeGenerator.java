/*
 * Default QR generator installed by ShareManager. It decodes the app icon drawable as a logo on
 * every call, then asks ZXingHelper for a 256 by 256 QR bitmap at error correction level M with
 * white and black colours.
 */
package com.briretec.share.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.alipay.android.msp.framework.minizxing.BarcodeFormat;
import com.alipay.android.msp.framework.minizxing.ErrorCorrectionLevel;
import com.alipay.android.msp.utils.ZXingHelper;

public class ZxingQrCodeGenerator implements QrCodeGenerator {

  @Override
  public Bitmap createQrBitmap(Context context, String content) {
    Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_app_icon);
    return
        ZXingHelper.createCodeBitmap(content, BarcodeFormat.QR_CODE, Color.WHITE, 256, 256,
            ErrorCorrectionLevel.M, logoBitmap, Color.BLACK, null, true);
  }
}
