package com.alipay.android.phone.scansdkdemo.camera;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.view.SoundEffectConstants;

import com.alipay.mobile.bqcscanservice.BQCCameraParam;
import com.alipay.mobile.bqcscanservice.BQCScanEngine;
import com.alipay.mobile.bqcscanservice.MPaasScanService;
import com.alipay.mobile.mascanengine.MaEngineService;
import com.briretec.scan.widget.ScanType;

/**
 * Drives the scan service for the capture page on its own worker thread: registers the recognition
 * engine with the callback the page makes, switches the scan type and turns recognition on and off.
 */
public class ScanHandler {

    /**
     * Makes the engine callback that receives the results of one scan type.
     */
    public interface ScanResultCallbackProducer {
        BQCScanEngine.EngineCallback makeScanResultCallback(ScanType scanType);
    }

    private final HandlerThread scanThread = new HandlerThread("Scan-Recognized", Process.THREAD_PRIORITY_BACKGROUND);
    private final Handler scanHandler;
    private MPaasScanService bqcScanService;
    private Context context;
    private ScanResultCallbackProducer scanResultCallbackProducer;

    public ScanHandler() {
        scanThread.start();
        scanHandler = new Handler(scanThread.getLooper());
    }

    public void setBqcScanService(MPaasScanService bqcScanService) {
        this.bqcScanService = bqcScanService;
    }

    public void setContext(Activity activity, ScanResultCallbackProducer producer) {
        this.context = activity;
        this.scanResultCallbackProducer = producer;
    }

    /**
     * Registers the engine of every scan type with the producer's callback. Without a producer
     * (no context set yet) nothing is registered.
     */
    public void registerAllEngine(final boolean forceRegister) {
        scanHandler.post(new Runnable() {
            @Override
            public void run() {
                if (bqcScanService == null || scanResultCallbackProducer == null) {
                    return;
                }
                for (ScanType type : ScanType.values()) {
                    bqcScanService.regScanEngine(type.toBqcScanType(), MaEngineService.class,
                            scanResultCallbackProducer.makeScanResultCallback(type));
                }
            }
        });
    }

    public void setScanType(final ScanType scanType, final BQCCameraParam.MaEngineType engineType) {
        scanHandler.post(new Runnable() {
            @Override
            public void run() {
                if (bqcScanService != null) {
                    bqcScanService.setScanType(scanType.toBqcScanType(), engineType);
                }
            }
        });
    }

    public void enableScan() {
        setScanEnable(true);
    }

    public void disableScan() {
        setScanEnable(false);
    }

    private void setScanEnable(final boolean enable) {
        scanHandler.post(new Runnable() {
            @Override
            public void run() {
                if (bqcScanService != null) {
                    bqcScanService.setScanEnable(enable);
                }
            }
        });
    }

    /**
     * The click sound of the system marks a recognized code.
     */
    public void shootSound() {
        Context ctx = context;
        if (ctx == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.playSoundEffect(SoundEffectConstants.CLICK);
        }
    }

    /**
     * Drops the work still queued, e.g. when the page pauses.
     */
    public void reset() {
        scanHandler.removeCallbacksAndMessages(null);
    }

    public void removeContext() {
        context = null;
        scanResultCallbackProducer = null;
    }

    public void destroy() {
        reset();
        scanThread.quit();
        bqcScanService = null;
    }
}
