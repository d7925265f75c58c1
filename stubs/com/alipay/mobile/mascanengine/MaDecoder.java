// Stand-in for the barcode recognition engine SDK: decoding is handed to ZXing.
package com.alipay.mobile.mascanengine;

import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.EnumMap;
import java.util.Map;

class MaDecoder {

    /**
     * Up to maxCount codes of the image, or null when none is found.
     */
    static MultiMaScanResult decode(LuminanceSource source, int maxCount) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        try {
            Result[] found = new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(bitmap, hints);
            if (found == null || found.length == 0) {
                return null;
            }
            int count = Math.min(found.length, Math.max(1, maxCount));
            MaScanResult[] results = new MaScanResult[count];
            for (int i = 0; i < count; i++) {
                results[i] = new MaScanResult(found[i].getText(), typeOf(found[i].getBarcodeFormat()), boundsOf(found[i]));
            }
            return new MultiMaScanResult(results);
        } catch (Exception e) {
            return null;
        }
    }

    private static MaScanType typeOf(BarcodeFormat format) {
        switch (format) {
            case QR_CODE:
                return MaScanType.QR;
            case DATA_MATRIX:
                return MaScanType.DM;
            case PDF_417:
                return MaScanType.PDF417;
            case EAN_13:
            case EAN_8:
            case UPC_A:
            case UPC_E:
            case CODE_128:
            case CODE_39:
            case CODE_93:
            case ITF:
            case CODABAR:
                return MaScanType.PRODUCT;
            default:
                return MaScanType.UNKNOWN;
        }
    }

    private static Rect boundsOf(Result result) {
        ResultPoint[] points = result.getResultPoints();
        if (points == null || points.length == 0) {
            return null;
        }
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = 0, bottom = 0;
        for (ResultPoint p : points) {
            if (p == null) {
                continue;
            }
            left = Math.min(left, p.getX());
            top = Math.min(top, p.getY());
            right = Math.max(right, p.getX());
            bottom = Math.max(bottom, p.getY());
        }
        return new Rect((int) left, (int) top, (int) right, (int) bottom);
    }
}
