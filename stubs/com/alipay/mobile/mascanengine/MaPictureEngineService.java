// Stand-in for the barcode recognition engine SDK: finds codes in a still picture.
package com.alipay.mobile.mascanengine;

import android.graphics.Bitmap;

public interface MaPictureEngineService {
    /**
     * Up to maxCount codes of the picture, or null when none is found.
     */
    MultiMaScanResult processMultiMa(Bitmap bitmap, int maxCount, boolean fast);

    void destroy();
}
