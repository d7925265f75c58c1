// Stand-in for the pay SDK's bundled copy of the ZXing QR error correction levels; ZXingHelper
// maps each to the ZXing library's own level.
package com.alipay.android.msp.framework.minizxing;

public enum ErrorCorrectionLevel {
    L(com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.L),
    M(com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.M),
    Q(com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.Q),
    H(com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.H);

    final com.google.zxing.qrcode.decoder.ErrorCorrectionLevel zxing;

    ErrorCorrectionLevel(com.google.zxing.qrcode.decoder.ErrorCorrectionLevel zxing) {
        this.zxing = zxing;
    }

    public com.google.zxing.qrcode.decoder.ErrorCorrectionLevel toZXing() {
        return zxing;
    }
}
