// Stand-in for the pay SDK's bundled copy of the ZXing barcode formats; ZXingHelper maps each to
// the ZXing library's own format.
package com.alipay.android.msp.framework.minizxing;

public enum BarcodeFormat {
    QR_CODE(com.google.zxing.BarcodeFormat.QR_CODE),
    CODE_128(com.google.zxing.BarcodeFormat.CODE_128);

    final com.google.zxing.BarcodeFormat zxing;

    BarcodeFormat(com.google.zxing.BarcodeFormat zxing) {
        this.zxing = zxing;
    }

    public com.google.zxing.BarcodeFormat toZXing() {
        return zxing;
    }
}
