// Stand-in for the barcode recognition engine SDK: one code found: its text, its kind and where it lies in the image.
package com.alipay.mobile.mascanengine;

import android.graphics.Rect;

public class MaScanResult extends com.alipay.mobile.bqcscanservice.BQCScanResult {
    public String text;
    public MaScanType type;
    public Rect rect;

    public MaScanResult(String text, MaScanType type, Rect rect) {
        this.text = text;
        this.type = type;
        this.rect = rect;
    }
}
