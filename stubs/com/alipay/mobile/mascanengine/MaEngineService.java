// Stand-in for the barcode recognition engine SDK: the preview-frame engine; each NV21 frame's luminance is searched for codes.
package com.alipay.mobile.mascanengine;

import android.graphics.Rect;

import com.alipay.mobile.bqcscanservice.BQCScanEngine;
import com.google.zxing.PlanarYUVLuminanceSource;

import java.util.ArrayList;
import java.util.List;

public class MaEngineService implements BQCScanEngine {
    private volatile EngineCallback callback;

    @Override
    public void setResultCallback(EngineCallback engineCallback) {
        callback = engineCallback;
    }

    @Override
    public boolean process(byte[] data, int width, int height, Rect region) {
        Rect area = region == null ? new Rect(0, 0, width, height) : region;
        MultiMaScanResult result;
        try {
            result = MaDecoder.decode(new PlanarYUVLuminanceSource(data, width, height, area.left, area.top,
                    area.width(), area.height(), false), 4);
        } catch (IllegalArgumentException e) {
            return false;
        }
        EngineCallback target = callback;
        if (result == null || !(target instanceof MaScanCallback)) {
            return false;
        }
        List<String> texts = new ArrayList<>();
        for (MaScanResult r : result.maScanResults) {
            texts.add(r.text);
        }
        MaScanCallback maCallback = (MaScanCallback) target;
        if (maCallback.onMaCodeInterceptor(texts)) {
            return false;
        }
        maCallback.onResultMa(result);
        return true;
    }

    @Override
    public void destroy() {
        callback = null;
    }
}
