// Stand-in for the barcode recognition engine SDK: all codes found in one frame or picture.
package com.alipay.mobile.mascanengine;

public class MultiMaScanResult extends com.alipay.mobile.bqcscanservice.BQCScanResult {
    public MaScanResult[] maScanResults;

    public MultiMaScanResult(MaScanResult[] results) {
        this.maScanResults = results;
    }
}
