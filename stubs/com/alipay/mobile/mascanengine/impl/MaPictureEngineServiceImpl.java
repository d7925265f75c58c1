// Stand-in for the barcode recognition engine SDK: still pictures are decoded by ZXing from their pixels.
package com.alipay.mobile.mascanengine.impl;

import android.graphics.Bitmap;

import com.alipay.mobile.mascanengine.MaPictureEngineService;
import com.alipay.mobile.mascanengine.MultiMaScanResult;
import com.alipay.mobile.mascanengine.PictureDecoder;

public class MaPictureEngineServiceImpl implements MaPictureEngineService {
    @Override
    public MultiMaScanResult processMultiMa(Bitmap bitmap, int maxCount, boolean fast) {
        return bitmap == null ? null : PictureDecoder.decode(bitmap, maxCount);
    }

    @Override
    public void destroy() {
    }
}
