// Stand-in for the barcode recognition engine SDK: the preview-frame engine; each NV21 frame's luminance is searched for codes,
// also turned a quarter (the back camera's frames lie across a portrait screen), and its average gray is reported to a
// callback that takes decode info.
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
        if (callback instanceof IOnMaSDKDecodeInfo) {
            ((IOnMaSDKDecodeInfo) callback).onGetAvgGray(avgGray(data, width, height, area));
        }
        MultiMaScanResult result;
        try {
            result = MaDecoder.decode(new PlanarYUVLuminanceSource(data, width, height, area.left, area.top,
                    area.width(), area.height(), false), 4);
            if (result == null) {
                // a bar code held level with the portrait screen runs across the landscape frame
                result = MaDecoder.decode(turned(data, width, area), 4);
            }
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

    private static PlanarYUVLuminanceSource turned(byte[] data, int width, Rect area) {
        int w = area.width();
        int h = area.height();
        byte[] turned = new byte[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                turned[x * h + (h - 1 - y)] = data[(area.top + y) * width + area.left + x];
            }
        }
        return new PlanarYUVLuminanceSource(turned, h, w, 0, 0, h, w, false);
    }

    private static int avgGray(byte[] data, int width, int height, Rect area) {
        long sum = 0;
        int count = 0;
        for (int y = Math.max(0, area.top); y < Math.min(height, area.bottom); y++) {
            for (int x = Math.max(0, area.left); x < Math.min(width, area.right); x++) {
                sum += data[y * width + x] & 0xFF;
                count++;
            }
        }
        return count == 0 ? 0 : (int) (sum / count);
    }

    @Override
    public void destroy() {
        callback = null;
    }
}
