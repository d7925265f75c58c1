/*
 * Picks the scan service implementation for the device. Below API 26 it always uses the legacy
 * service; otherwise it probes Camera2 support.
 */
package com.briretec.scan.camera;

import android.content.Context;
import android.os.Build;

import com.alipay.camera2.Camera2MPaasScanServiceImpl;
import com.alipay.camera2.util.Camera2CharacteristicsCache;
import com.alipay.mobile.bqcscanservice.MPaasScanService;
import com.alipay.mobile.bqcscanservice.impl.MPaasScanServiceImpl;

public class ScanServiceFactory {

    public static MPaasScanService createScanService(Context context) {
        if (Build.VERSION.SDK_INT < 26) {
            return new MPaasScanServiceImpl();
        }

        Camera2CharacteristicsCache characteristicsCache = new Camera2CharacteristicsCache(context, true);
        // For example, API 28 with Camera2 support gets the Camera2 service built on this same
        // cache, while API 28 without it falls back to the legacy service.
        if (characteristicsCache.supportCamera2()) {
            return new Camera2MPaasScanServiceImpl(characteristicsCache);
        } else {
            return new MPaasScanServiceImpl();
        }
    }
}
