// Stand-in for the barcode recognition engine SDK: receives the codes found in preview frames.
package com.alipay.mobile.mascanengine;

import com.alipay.mobile.bqcscanservice.BQCScanEngine;

import java.util.List;

public interface MaScanCallback extends BQCScanEngine.EngineCallback {
    void onResultMa(MultiMaScanResult result);

    default void onScanResultType(int type, MultiMaScanResult result) {
    }

    /**
     * True keeps the found texts from being reported.
     */
    default boolean onMaCodeInterceptor(List<String> texts) {
        return false;
    }
}
