/*
 * Public surface of the scan engine. It gives access to the scan service and camera handler. It
 * also attaches a preview, sets the engine callback, turns live scanning on and off, and decodes a
 * picture from a URI.
 */
package com.briretec.scan.engine;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.alipay.mobile.bqcscanservice.BQCScanEngine;
import com.alipay.mobile.bqcscanservice.CameraHandler;
import com.alipay.mobile.bqcscanservice.MPaasScanService;
import com.alipay.mobile.mascanengine.MultiMaScanResult;

public interface ScanEngine {

    MPaasScanService getScanService();

    CameraHandler getCameraHandler();

    void setPreview(Object object);

    void setEngineCallback(BQCScanEngine.EngineCallback callback);

    void setScanEnabled(boolean enabled);

    void scanImage(Context context, Uri uri, @Nullable ScanResultCallback callback);

    /**
     * Receives a picture-scan result. Through the worker it is null when the context or URI was
     * missing or when loading or decoding threw.
     */
    interface ScanResultCallback {
        void onResult(@Nullable MultiMaScanResult result);
    }
}
