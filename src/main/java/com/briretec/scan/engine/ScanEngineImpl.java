/*
 * Main-thread front of the scan engine. It builds a ScanEngineWorker, forwards each call to it and
 * ties its own teardown to the activity lifecycle. Callbacks are wrapped so results reach the
 * caller on the main thread and are dropped once the engine is destroyed. The engine callback is
 * only stored here and reaches the worker when scanning is enabled. For it to take effect,
 * setEngineCallback must come before setPreview or setScanEnabled(true).
 */
package com.briretec.scan.engine;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.alipay.mobile.bqcscanservice.BQCScanEngine;
import com.alipay.mobile.bqcscanservice.CameraHandler;
import com.alipay.mobile.bqcscanservice.MPaasScanService;
import com.alipay.mobile.mascanengine.IOnMaSDKDecodeInfo;
import com.alipay.mobile.mascanengine.MaScanCallback;

/**
 * 扫码管理引擎，在主线程运行，负责让工作线程执行具体的任务
 */
public class ScanEngineImpl implements LifecycleObserver,
        ScanControl, ScanEngine {

    /**
     * Main-looper handler that the callback wrappers post results to; release clears its queue.
     */
    final Handler mainHandler;
    protected final ScanEngineWorker worker;
    BQCScanEngine.EngineCallback engineCallback;
    /**
     * Set by onDestroy and read by the wrappers before they post. Once it is true, new results are
     * not posted.
     */
    boolean destroyed = false;
    /**
     * When true, a result with a code list turns live scanning off before delivery. Nothing in
     * this class changes it.
     */
    boolean stopScanOnResult = true;

    public ScanEngineImpl(FragmentActivity activity, Bundle options, boolean useNewSurface) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        // The worker is given the application context rather than the activity.
        Context context = activity.getApplicationContext();
        this.worker = new ScanEngineWorker(context, options, useNewSurface);
        // Registering as an observer is what makes onDestroy run on ON_DESTROY.
        activity.getLifecycle().addObserver(this);
    }

    @Override
    public MPaasScanService getScanService() {
        return worker.getScanService();
    }

    @Override
    public CameraHandler getCameraHandler() {
        return worker.getCameraHandler();
    }

    @Override
    public void setPreview(Object preview) {
        worker.setPreview(preview);
        // Attaching a preview also enables scanning, which registers the current engine callback
        // and reapplies the scan type.
        setScanEnabled(true);
    }

    @Override
    public void setEngineCallback(BQCScanEngine.EngineCallback callback) {
        // Only a callback that implements both interfaces is wrapped, and this is what lets the
        // adapter's tasks cast to either one. Any other callback, including null, is stored as it
        // is and gets no main-thread hop or destroyed check.
        if (callback instanceof MaScanCallback && callback instanceof IOnMaSDKDecodeInfo) {
            this.engineCallback = new ScanCallbackAdapter(this, callback);
        } else {
            this.engineCallback = callback;
        }
    }

    @Override
    public void setScanEnabled(boolean enabled) {
        if (enabled) {
            // From the main thread these calls and the enable below are all queued on the single
            // scan thread. They therefore run in this order: callback registration, then scan
            // type, then the enable flag.
            this.worker.setEngineCallback(this.engineCallback);
            this.worker.applyScanType();
        }
        worker.setScanEnabled(enabled);
    }

    @Override
    public void scanImage(Context context, Uri uri, ScanResultCallback callback) {
        // The forwarder is never null, so the worker's callback null checks always pass. A null
        // caller callback is handled later in ForwardResultTask.
        this.worker.scanImage(context, uri, new ResultForwarder(this, callback));
    }

    public void release() {
        // The worker is released first, then the main queue is cleared, so results the wrappers
        // already posted are discarded.
        worker.release();
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setZoom(int scale) {
        worker.setZoom(scale);
    }

    @Override
    public boolean isTorchOn() {
        return worker.isTorchOn();
    }

    @Override
    public void setTorch(boolean on) {
        worker.setTorch(on);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
        // The flag is set before release so the wrappers stop posting while teardown runs.
        destroyed = true;
        release();
    }
}
