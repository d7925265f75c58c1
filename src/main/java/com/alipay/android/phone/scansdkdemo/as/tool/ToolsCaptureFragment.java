/*
 * Hosts the camera preview for code scanning and routes decoded results to a caller. onCreateView
 * builds the scan service, asks for camera permission and opens the camera through autoStartScan.
 * When bqcCallback reports parameters set, configPreviewAndRecognitionEngine binds the display (a
 * TextureView or a SurfaceView, chosen by a system property), registers the engines through
 * ScanHandler and applies the scan type. Results from the camera engine callback and from a picked
 * album picture both reach MaHandleInterface. The flags bqcServiceSetup, pauseOrResume,
 * albumRecognizing and firstAutoStarted decide which steps run across the lifecycle; whenever the
 * static $ipChange is set, every method hands its call to it instead of running its own body.
 */
package com.alipay.android.phone.scansdkdemo.as.tool;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.core.content.PermissionChecker;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.briretec.manager.R;
import com.alipay.android.phone.scansdkdemo.camera.ScanHandler;
import com.briretec.scan.util.ScanExecutor;
import com.alipay.android.phone.scansdkdemo.util.AutoZoomOperator;
import com.briretec.scan.widget.view.APTextureView;
import com.briretec.scan.widget.ScanType;
import com.alipay.android.phone.scansdkdemo.widget.ma.ToolScanTopView;
import com.alipay.mobile.bqcscanservice.BQCCameraParam;
import com.alipay.mobile.bqcscanservice.BQCScanCallback;
import com.alipay.mobile.bqcscanservice.BQCScanEngine;
import com.alipay.mobile.bqcscanservice.BQCScanError;
import com.alipay.mobile.bqcscanservice.BQCScanResult;
import com.alipay.mobile.bqcscanservice.CameraHandler;
import com.alipay.mobile.bqcscanservice.MPaasLogger;
import com.alipay.mobile.bqcscanservice.MPaasScanService;
import com.alipay.mobile.bqcscanservice.impl.MPaasScanServiceImpl;
import com.alipay.mobile.mascanengine.IOnMaSDKDecodeInfo;
import com.alipay.mobile.mascanengine.MaScanCallback;
import com.alipay.mobile.mascanengine.MaScanResult;
import com.alipay.mobile.mascanengine.MultiMaScanResult;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements ScanResultCallbackProducer so that the ScanHandler, given this fragment in
 * autoStartScan through setContext, can ask it for an engine callback per scan type.
 */
public class ToolsCaptureFragment extends Fragment implements ScanHandler.ScanResultCallbackProducer {

    /**
     * Static hook shared by all instances. When non-null, each method passes its
     * name-and-signature string and its arguments to it, then returns (or returns its result)
     * without running its own body. Each anonymous class below declares its own field of the same
     * name.
     */
    public static transient IpChange $ipChange;

    private final String TAG = "ToolsCaptureFragment";

    private View mContentView;

    /**
     * Only one of mTextureView and mSurfaceView is looked up and made visible, chosen by
     * mUseNewSurface; the other stays null, so any code touching them must branch on the same
     * flag.
     */
    private APTextureView mTextureView;
    private SurfaceView mSurfaceView;
    private ToolScanTopView mScanTopView;

    /**
     * Created once in onCreateView. cameraScanHandler is taken from it, and scanHandler is rebuilt
     * lazily in several places if it is found null.
     */
    private MPaasScanService bqcScanService;
    private CameraHandler cameraScanHandler;
    private ScanHandler scanHandler;

    private ScanType mScanType = ScanType.SCAN_MA;
    private BQCCameraParam.MaEngineType mEngineType = BQCCameraParam.MaEngineType.DEFAULT;
    /**
     * Assigned only true, and only on the UI thread after onParametersSetted.
     * configPreviewAndRecognitionEngine does nothing until it is set.
     */
    private boolean bqcServiceSetup;
    // 第一次启动时标记
    private boolean firstAutoStarted = false;
    /**
     * Gates the camera stop in onPause and the restart in onResume. It becomes true either in
     * onCreateView or after the CAMERA grant; each of those paths also sets firstAutoStarted so
     * the following onResume does not open the camera a second time.
     */
    private boolean isPermissionGranted = false;
    /**
     * 0 before the first resume, 1 after onResume and -1 after onPause. Camera callbacks drop
     * their work while it is -1.
     */
    private int pauseOrResume = 0;
    /**
     * While true, setScanType and startPreview leave camera frame scanning disabled. The top view
     * sets it through setOnAlbumRecognized, and onAlbumResult clears it.
     */
    private boolean albumRecognizing;
    /**
     * Set to true by every result path and by the top view's scanSuccess callback; restartScan
     * clears it.
     */
    private boolean scanSuccess = false;
    /**
     * Request code shared by selectPic and onActivityResult; the two must stay equal for a picked
     * picture to be handled.
     */
    private static final int LOCAL_PICS_REQUEST = 2;
    /**
     * Stays -1 until onParametersSetted delivers the code. onPause passes it to
     * cameraScanHandler.release.
     */
    private long postcode = -1;

    /**
     * Decided once in onCreateView. mSurfaceHolder is non-null only between surfaceCreated and
     * surfaceDestroyed, and the SurfaceView branch of configPreviewAndRecognitionEngine requires
     * it.
     */
    private boolean mUseNewSurface = false;
    private SurfaceHolder mSurfaceHolder;

    /**
     * Receives both camera and album results. Both MultiMaScanResult and MaScanResult are passed
     * to handleMa, so both are BQCScanResult types. If it is null, results are dropped after the
     * success flag and sound.
     */
    private MaHandleInterface resultCallback;
    public interface MaHandleInterface {
        public void handleMa(BQCScanResult result);
    }

    public ToolsCaptureFragment() {
    }

    /**
     * Can be set or replaced at any time. Only results that arrive after the call reach the new
     * callback.
     */
    public void setResultCallback(MaHandleInterface callback) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setResultCallback.(Lcom/alipay/android/phone/scansdkdemo/as/tool/ToolsCaptureFragment$MaHandleInterface;)V", new Object[]{this, callback});
            return;
        }

        resultCallback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if ($ipChange != null) {
            return (View) $ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }

        mContentView = inflater.inflate(R.layout.activity_scan, null);

        mUseNewSurface = isSkiaGlOpen();

        ScanExecutor.init();
        bqcScanService = new MPaasScanServiceImpl();
        bqcScanService.serviceInit(null);

        Map<String, String> settings = new HashMap<String, String>();
        // The service must be told the same surface choice that initViews uses, so both read
        // mUseNewSurface.
        settings.put("scan_use_new_surface", mUseNewSurface ? "yes" : "no");
        bqcScanService.setServiceParameters(settings);

        cameraScanHandler = bqcScanService.getCameraHandler();
        scanHandler = new ScanHandler();
        scanHandler.setBqcScanService(bqcScanService);
        enableSdkLog();

        // Request code 1 is the only code onRequestPermissionsResult acts on.
        if (PermissionChecker.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PermissionChecker.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            isPermissionGranted = true;
            firstAutoStarted = true;
            // Any exception from starting the camera is logged and swallowed, so the view is still
            // built and returned.
            try {
                autoStartScan();
            } catch (Exception e) {
                Log.e(TAG, "autoStartScan: Exception " + e.getMessage());
            }
        }

        // The top view is created here, after the camera start. mScanTopView is still null while
        // early callbacks run, which is why the engine callbacks check it for null.
        initViews();

        return mContentView;
    }

    /**
     * In SurfaceView mode, binding waits until surfaceCreated supplies a holder. The direct
     * configure call below covers TextureView mode when the service is already set up. Until then,
     * that call is a no-op.
     */
    private void initViews() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("initViews.()V", new Object[]{this});
            return;
        }

        Log.d("ToolsCaptureFragment", "mUseNewSurface= " + mUseNewSurface);

        if (mUseNewSurface) {
            mSurfaceView = (SurfaceView) mContentView.findViewById(R.id.surfaceView);
            mSurfaceView.setVisibility(View.VISIBLE);

            final SurfaceHolder mh = mSurfaceView.getHolder();
            mh.addCallback(new SurfaceHolder.Callback() {
                public static transient IpChange $ipChange;

                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("surfaceCreated.(Landroid/view/SurfaceHolder;)V", new Object[]{this, holder});
                        return;
                    }
                    // The holder must be stored before configuring, because
                    // configPreviewAndRecognitionEngine skips the SurfaceView branch while
                    // mSurfaceHolder is null.
                    mSurfaceHolder = holder;
                    configPreviewAndRecognitionEngine();
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("surfaceChanged.(Landroid/view/SurfaceHolder;III)V", new Object[]{this, holder, format, width, height});
                    }
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("surfaceDestroyed.(Landroid/view/SurfaceHolder;)V", new Object[]{this, holder});
                        return;
                    }
                    // Clearing the holder makes later configure calls skip binding until a new
                    // surface is created.
                    mSurfaceHolder = null;
                }
            });

        } else {
            mTextureView = (APTextureView) mContentView.findViewById(R.id.textureView);
            mTextureView.setVisibility(View.VISIBLE);
        }

        // In SurfaceView mode this usually does nothing, because surfaceCreated has not fired yet.
        configPreviewAndRecognitionEngine();

        mScanTopView = (ToolScanTopView) mContentView.findViewById(R.id.top_view);
        // Connects the top view's torch, album, preview start/stop and success actions to this
        // fragment.
        mScanTopView.setTopViewCallback(topViewCallback);
    }

    /**
     * Called from initViews, surfaceCreated and the onParametersSetted runnable. It acts only once
     * the service is set up and the active display exists, so it works whichever of these arrives
     * last. It can run more than once, for example after each camera open. Each run rebinds the
     * display, re-registers the engines and reapplies the scan type with firstStart true.
     */
    private void configPreviewAndRecognitionEngine() {

        if ($ipChange != null) {
            $ipChange.ipc$dispatch("configPreviewAndRecognitionEngine.()V", new Object[]{this});
            return;
        }

        if (!mUseNewSurface) {

            if (mTextureView != null && bqcServiceSetup) {
                // The display is handed to the service before the camera handler is told the
                // surface is available.
                bqcScanService.setDisplay(mTextureView);
                cameraScanHandler.onSurfaceViewAvailable();

                if (scanHandler == null) {
                    scanHandler = new ScanHandler();
                    scanHandler.setBqcScanService(bqcScanService);
                }

                // Engines are registered before setScanType passes the current type and engine to
                // the handler.
                scanHandler.registerAllEngine(false);

                // Passing firstStart true skips setScanType's same-type early return, so the
                // stored type is pushed again after every bind.
                setScanType(mScanType, mEngineType, true);
            }

        } else {

            if (bqcServiceSetup && mSurfaceHolder != null) {

                if (scanHandler == null) {
                    scanHandler = new ScanHandler();
                    scanHandler.setBqcScanService(bqcScanService);
                }

                bqcScanService.setDisplay(mSurfaceView);
                cameraScanHandler.onSurfaceViewAvailable();

                scanHandler.registerAllEngine(false);

                setScanType(mScanType, mEngineType, true);
            }
        }
    }

    /**
     * Returns early when the type is unchanged and this is not a first start, or when there is no
     * service. Example: with mScanType SCAN_MA, calling setScanType(SCAN_MA, other, false) returns
     * at once, so the new engine type is ignored. Otherwise it disables scanning, stores and
     * applies the type and engine, then re-enables scanning unless an album picture is being
     * decoded.
     */
    public void setScanType(ScanType scanType, BQCCameraParam.MaEngineType engineType, boolean firstStart) {

        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setScanType.(Lcom/alipay/android/phone/scansdkdemo/widget/ScanType;Lcom/alipay/mobile/bqcscanservice/BQCCameraParam$MaEngineType;Z)V", new Object[]{this, scanType, engineType, firstStart});
            return;
        }

        if ((!firstStart && mScanType == scanType) || bqcScanService == null) {
            return;
        }

        scanHandler.disableScan();

        mScanType = scanType;
        mEngineType = engineType;
        scanHandler.setScanType(mScanType, mEngineType);

        if (!albumRecognizing) {
            scanHandler.enableScan();
        }
    }

    /**
     * Needs an attached activity. It initialises the camera handler with bqcCallback (through
     * which later camera events arrive), gives scanHandler the activity and this producer, then
     * opens the camera.
     */
    private void autoStartScan() {

        if ($ipChange != null) {
            $ipChange.ipc$dispatch("autoStartScan.()V", new Object[]{this});
            return;
        }

        cameraScanHandler.init(getActivity(), bqcCallback);
        scanHandler.setContext(getActivity(), this);
        startPreview();
    }

    public void showPermissionDenied() {

        if ($ipChange != null) {
            $ipChange.ipc$dispatch("showPermissionDenied.()V", new Object[]{this});
            return;
        }

        if (getActivity() != null && !getActivity().isFinishing()) {
            showAlertDialog(getString(R.string.camera_no_permission));
        }
    }

    @Override
    public BQCScanEngine.EngineCallback makeScanResultCallback(ScanType scanType) {

        if ($ipChange != null) {
            return (BQCScanEngine.EngineCallback) $ipChange.ipc$dispatch("makeScanResultCallback.(Lcom/alipay/android/phone/scansdkdemo/widget/ScanType;)Lcom/alipay/mobile/bqcscanservice/BQCScanEngine$EngineCallback;", new Object[]{this, scanType});
        }

        BQCScanEngine.EngineCallback result = null;

        if (scanType == ScanType.SCAN_MA) {
            result = new MaScanCallbackWithDecodeInfoSupport() {
                public static transient IpChange $ipChange;

                @Override
                public void onResultMa(MultiMaScanResult maScanResult) {
                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("onResultMa.(Lcom/alipay/mobile/mascanengine/MultiMaScanResult;)V", new Object[]{this, maScanResult});
                        return;
                    }
                    // The flag is set before the sound and the hand-off, so it is already true
                    // while handleMa runs.
                    scanSuccess = true;
                    if (scanHandler != null) {
                        scanHandler.shootSound();
                    }
                    if (resultCallback != null) {
                        resultCallback.handleMa(maScanResult);
                    }
                }

                @Override
                public void onGetMaProportion(float v) {
                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("onGetMaProportion.(F)V", new Object[]{this, v});
                        return;
                    }
                    if (mScanTopView != null) {
                        mScanTopView.onGetMaProportion(v);
                    }
                }

                @Override
                public void onGetMaProportionAndSource(float v, int i) {
                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("onGetMaProportionAndSource.(FI)V", new Object[]{this, v, i});
                    }
                }

                @Override
                public void onGetAvgGray(int gray) {
                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("onGetAvgGray.(I)V", new Object[]{this, gray});
                        return;
                    }
                    if (mScanTopView != null) {
                        mScanTopView.onGetAvgGray(gray);
                    }
                }

                @Override
                public void onGetRecognizeStage(int i) {
                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("onGetRecognizeStage.(I)V", new Object[]{this, i});
                    }
                }

                @Override
                public void onGetWhetherFrameBlur(float v, float v1, boolean b) {
                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("onGetWhetherFrameBlur.(FFZ)V", new Object[]{this, v, v1, b});
                    }
                }
            };
        }

        return result;
    }

    /**
     * Combines the result callback and the decode-info callback, so one anonymous object can serve
     * as the engine callback for both.
     */
    interface MaScanCallbackWithDecodeInfoSupport extends IOnMaSDKDecodeInfo, MaScanCallback {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the picture picked in the album (selectPic) goes to the top view, which searches it for a code
        if (requestCode == LOCAL_PICS_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            mScanTopView.onPictureSelected(data.getData());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onRequestPermissionsResult.(I[Ljava/lang/String;[I)V", new Object[]{this, requestCode, permissions, grantResults});
            return;
        }

        if (requestCode == 1 && permissions != null && grantResults != null) {
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (TextUtils.equals(permissions[i], Manifest.permission.CAMERA)) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        isPermissionGranted = true;
                        firstAutoStarted = true;
                        try {
                            autoStartScan();
                        } catch (Exception e) {
                            Log.e(TAG, "autoStartScan: Exception " + e.getMessage());
                        }
                    } else {
                        showPermissionDenied();
                        break;
                    }
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Builds fresh camera parameters, adds the frame-callback flag and opens the camera. Scanning
     * is turned on here only when no album picture is being decoded.
     */
    public void startPreview() {

        if ($ipChange != null) {
            $ipChange.ipc$dispatch("startPreview.()V", new Object[]{this});
            return;
        }

        Map<String, Object> initParams = initCameraControlParams();
        initParams.put("key_support_frame_callback", "yes");
        cameraScanHandler.configAndOpenCamera(initParams);

        if (!albumRecognizing) {
            bqcScanService.setScanEnable(true);
        }
    }

    /**
     * A new map is built on each call, so startPreview can add its own key without affecting later
     * calls.
     */
    private Map<String, Object> initCameraControlParams() {

        if ($ipChange != null) {
            return (Map<String, Object>) $ipChange.ipc$dispatch("initCameraControlParams.()Ljava/util/Map;", new Object[]{this});
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("support_picture_size", "yes");
        params.put("enable_compatible", "yes");
        params.put("merge_camera_param", ",,,,yes,,yes,c_picture,,");
        return params;
    }

    /**
     * Closes the camera and then disables scanning. Called from onPause when permission was
     * granted, and from the top view's stopPreview.
     */
    private void realStopPreview() {

        if ($ipChange != null) {
            $ipChange.ipc$dispatch("realStopPreview.()V", new Object[]{this});
            return;
        }

        cameraScanHandler.closeCamera();
        scanHandler.disableScan();
    }

    /**
     * Re-enables scanning and clears the success flag. Does nothing if there is no scan handler.
     */
    public void restartScan() {

        if ($ipChange != null) {
            $ipChange.ipc$dispatch("restartScan.()V", new Object[]{this});
            return;
        }

        if (scanHandler != null) {
            scanHandler.enableScan();
            scanSuccess = false;
        }
    }

    /**
     * Computed from the view size at the first preview frame and reused on later frames, so a
     * later size change does not recompute it.
     */
    private Rect scanRect;

    /**
     * Runs on the UI thread after a preview frame is shown. It reads the size of whichever view is
     * active and tells the top view scanning has started. It then sets the service's scan region
     * from the cached rect and its focus area from the top view's region. Example: a 1080x1920
     * TextureView leads to getScanRect(camera, 1080, 1920) on the first call only.
     */
    private void initScanRect() {

        if ($ipChange != null) {
            $ipChange.ipc$dispatch("initScanRect.()V", new Object[]{this});
            return;
        }

        int w = 0;
        int h = 0;
        if (!mUseNewSurface) {
            w = mTextureView.getWidth();
            h = mTextureView.getHeight();
        } else {
            w = mSurfaceView.getWidth();
            h = mSurfaceView.getHeight();
        }

        mScanTopView.onStartScan();
        if (scanRect == null) {
            scanRect = mScanTopView.getScanRect(bqcScanService.getCamera(), w, h);
            float cropWidth = mScanTopView.getCropWidth();
            Log.d("ToolsCaptureFragment", "cropWidth: " + cropWidth);
        }

        bqcScanService.setScanRegion(scanRect);
        Rect focusRect = mScanTopView.getScanRegion();
        bqcScanService.setFocusArea(focusRect);
    }

    @Override
    public void onResume() {

        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }

        super.onResume();
        pauseOrResume = 1;

        if(scanHandler == null) {
            scanHandler = new ScanHandler();
            scanHandler.setBqcScanService(bqcScanService);
        }

        if (!firstAutoStarted && mScanTopView != null && isPermissionGranted){
            try {
                autoStartScan();
            } catch (Exception e) {
                Log.e(TAG, "autoStartScan: Exception " + e.getMessage());
            }
        }
    }

    @Override
    public void onPause() {

        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }

        super.onPause();
        pauseOrResume = -1;
        firstAutoStarted = false;

        if (isPermissionGranted) {
            realStopPreview();
        }

        if (bqcScanService != null && cameraScanHandler != null) {
            cameraScanHandler.release(postcode);
        }

        if (scanHandler != null) {
            scanHandler.reset();
        }
    }

    @Override
    public void onDestroy() {

        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }

        super.onDestroy();
        if (bqcScanService != null) {
            bqcScanService.serviceOut(null);
        }
        if (scanHandler != null) {
            scanHandler.removeContext();
            scanHandler.destroy();
        }

        if (mScanTopView != null) {
            mScanTopView.detachActivity();
        }
        if (autoZoomOperator != null) {
            autoZoomOperator.clearActivity();
        }

        ScanExecutor.shutdown();
    }

    /**
     * Used for the permission-denied and camera-error messages. The single positive button
     * finishes the host activity.
     */
    private void showAlertDialog(String msg) {

        if ($ipChange != null) {
            $ipChange.ipc$dispatch("showAlertDialog.(Ljava/lang/String;)V", new Object[]{this, msg});
            return;
        }

        AlertDialog.Builder builder= new AlertDialog.Builder(getActivity());
        builder.setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public static transient IpChange $ipChange;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if ($ipChange != null) {
                            $ipChange.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialog, which});
                            return;
                        }
                        getActivity().finish();
                    }
                });
        builder.show();
    }

    /**
     * Returns false when there is no service.
     */
    public boolean isTorchOn() {

        if ($ipChange != null) {
            return (Boolean) $ipChange.ipc$dispatch("isTorchOn.()Z", new Object[]{this});
        }

        boolean isOpened = false;
        if (bqcScanService != null) {
            isOpened = bqcScanService.isTorchOn();
        }
        return isOpened;
    }

    /**
     * Some of these callbacks may arrive off the UI thread; those that touch views or fragment
     * state post a Runnable through runOnUiThread. The callbacks that do nothing beyond the
     * $ipChange check are left empty.
     */
    private BQCScanCallback bqcCallback = new BQCScanCallback() {
        public static transient IpChange $ipChange;

        @Override
        public void onParametersSetted(final long pcode) {

            if ($ipChange != null) {
                $ipChange.ipc$dispatch("onParametersSetted.(J)V", new Object[]{this, pcode});
                return;
            }

            if (getActivity().isFinishing()) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                public static transient IpChange $ipChange;

                @Override
                public void run() {

                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }

                    // The postcode is kept for release in onPause. Setting bqcServiceSetup here is
                    // what lets the configure call below, and any later one, actually bind the
                    // display.
                    postcode = pcode;
                    bqcServiceSetup = true;
                    configPreviewAndRecognitionEngine();
                }
            });
        }

        @Override
        public void onSurfaceAvaliable() {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("onSurfaceAvaliable.()V", new Object[]{this});
                return;
            }
            // pauseOrResume == -1：已切至后台
            if (pauseOrResume != -1 && bqcScanService != null) {
                // Tells the camera handler the surface is ready, unless the fragment is
                // backgrounded or there is no service.
                cameraScanHandler.onSurfaceViewAvailable();
            }
        }

        @Override
        public void onSurfaceUpdated() {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("onSurfaceUpdated.()V", new Object[]{this});
            }
        }

        @Override
        public void onCameraOpened() {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("onCameraOpened.()V", new Object[]{this});
                return;
            }
            if(pauseOrResume == -1){//切至后台

            }

        }

        @Override
        public void onPreviewFrameShow() {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("onPreviewFrameShow.()V", new Object[]{this});
                return;
            }
            // pauseOrResume == -1：已切至后台
            if (pauseOrResume == -1 || getActivity().isFinishing()) {
                return;
            }

            // Posted to the UI thread because initScanRect reads view sizes and calls into the top
            // view.
            getActivity().runOnUiThread(new Runnable() {
                public static transient IpChange $ipChange;

                @Override
                public void run() {

                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }

                    initScanRect();
                }
            });
        }

        @Override
        public void onError(BQCScanError bqcScanError) {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("onError.(Lcom/alipay/mobile/bqcscanservice/BQCScanError;)V", new Object[]{this, bqcScanError});
                return;
            }

            Log.d(TAG, "onError()");
            // pauseOrResume == -1：已切至后台
            if (pauseOrResume == -1 || getActivity().isFinishing()) {
                return;
            }

            getActivity().runOnUiThread(new Runnable() {
                public static transient IpChange $ipChange;

                @Override
                public void run() {

                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }

                    showAlertDialog(getString(R.string.camera_open_error));
                }
            });
        }

        @Override
        public void onCameraAutoFocus(boolean success) {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("onCameraAutoFocus.(Z)V", new Object[]{this, success});
            }
        }

        @Override
        public void onOuterEnvDetected(final boolean isOpen) {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("onOuterEnvDetected.(Z)V", new Object[]{this, isOpen});
            }
        }

        @Override
        public void onCameraReady() {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("onCameraReady.()V", new Object[]{this});
            }
        }

        @Override
        public void onCameraClose() {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("onCameraClose.()V", new Object[]{this});
            }
        }

        @Override
        public void onPreOpenCamera() {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("onPreOpenCamera.()V", new Object[]{this});
            }
        }

        @Override
        public void onStartingPreview() {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("onStartingPreview.()V", new Object[]{this});
            }
        }

        @Override
        public void onCameraFrameRecognized(boolean hasRecognized, long timeCost) {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("onCameraFrameRecognized.(ZJ)V", new Object[]{this, hasRecognized, timeCost});
            }
        }

        @Override
        public void onEngineLoadSuccess() {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("onEngineLoadSuccess.()V", new Object[]{this});
            }
        }

        @Override
        public void onSetEnable() {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("onSetEnable.()V", new Object[]{this});
            }
        }

        @Override
        public void onCameraManualFocusResult(boolean success) {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("onCameraManualFocusResult.(Z)V", new Object[]{this, success});
            }
        }

        @Override
        public void onCameraParametersSetFailed() {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("onCameraParametersSetFailed.()V", new Object[]{this});
            }
        }
    };

    /**
     * Forwards to autoZoomOperator only when that field is set.
     */
    public void startContinueZoom(int ratio) {

        if ($ipChange != null) {
            $ipChange.ipc$dispatch("startContinueZoom.(I)V", new Object[]{this, ratio});
            return;
        }

        if (autoZoomOperator != null) {
            autoZoomOperator.startAutoZoom(ratio, 0);
        }
    }

    /**
     * Passes the ratio straight to the service. Ignored when there is no service.
     */
    public void setZoom(int ratio) {

        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setZoom.(I)V", new Object[]{this, ratio});
            return;
        }

        if (bqcScanService != null) {
            bqcScanService.setZoom(ratio);
        }
    }

    /**
     * Passes Integer.MIN_VALUE to the service in place of a ratio.
     */
    public void revertZoom() {

        if ($ipChange != null) {
            $ipChange.ipc$dispatch("revertZoom.()V", new Object[]{this});
            return;
        }

        if (bqcScanService != null) {
            bqcScanService.setZoom(Integer.MIN_VALUE);
        }
    }

    private AutoZoomOperator autoZoomOperator;

    /**
     * The top view's handle on this fragment. Its methods run whenever the top view invokes them.
     */
    private ToolScanTopView.TopViewCallback topViewCallback = new ToolScanTopView.TopViewCallback() {
        public static transient IpChange $ipChange;

        @Override
        public boolean turnTorch() {

            if ($ipChange != null) {
                return (Boolean) $ipChange.ipc$dispatch("turnTorch.()Z", new Object[]{this});
            }

            boolean isOpen = false;
            if (bqcScanService != null) {
                boolean isOn = bqcScanService.isTorchOn();
                bqcScanService.setTorch(!isOn);
                isOn = bqcScanService.isTorchOn();
                isOpen = isOn;
            }

            return isOpen;
        }

        @Override
        public void selectPic() {

            if ($ipChange != null) {
                $ipChange.ipc$dispatch("selectPic.()V", new Object[]{this});
                return;
            }

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");

            startActivityForResult(intent, LOCAL_PICS_REQUEST);
        }

        @Override
        public void onAlbumResult(MaScanResult maScanResult) {

            if ($ipChange != null) {
                $ipChange.ipc$dispatch("onAlbumResult.(Lcom/alipay/mobile/mascanengine/MaScanResult;)V", new Object[]{this, maScanResult});
                return;
            }

            scanSuccess = true;
            albumRecognizing = false;
            ScanHandler scanHandler = ToolsCaptureFragment.this.scanHandler;

            if (resultCallback != null) {
                resultCallback.handleMa(maScanResult);
            }
        }

        @Override
        public void setOnAlbumRecognized(boolean onAlbumRecognized) {

            if ($ipChange != null) {
                $ipChange.ipc$dispatch("setOnAlbumRecognized.(Z)V", new Object[]{this, onAlbumRecognized});
                return;
            }

            albumRecognizing = onAlbumRecognized;
        }

        @Override
        public void startPreview() {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("startPreview.()V", new Object[]{this});
                return;
            }
            if(scanHandler == null) {
                scanHandler = new ScanHandler();
                scanHandler.setBqcScanService(bqcScanService);
            }
            if(bqcScanService != null && bqcScanService.getCamera() == null) {
                autoStartScan();
            }
        }

        @Override
        public void stopPreview(boolean releaseWhole) {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("stopPreview.(Z)V", new Object[]{this, releaseWhole});
                return;
            }
            realStopPreview();
        }

        @Override
        public void clearSurface() {

            if ($ipChange != null) {
                $ipChange.ipc$dispatch("clearSurface.()V", new Object[]{this});
            }
        }

        @Override
        public void scanSuccess() {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("scanSuccess.()V", new Object[]{this});
                return;
            }

            scanSuccess = true;
        }

        @Override
        public void turnEnvDetection(boolean open) {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("turnEnvDetection.(Z)V", new Object[]{this, open});
            }
        }
    };

    /**
     * 设置手电开关状态
     *
     * @param isTorchOpened
     */
    public void setTorchLightStat(final boolean isTorchOpened) {
        // Unlike turnTorch, this sets the requested state and reports nothing back. Ignored when
        // there is no service.
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setTorchLightStat.(Z)V", new Object[]{this, isTorchOpened});
            return;
        }

        if (bqcScanService != null) {
            bqcScanService.setTorch(isTorchOpened);
        }
    }

    /**
     * Sends the SDK's trace logs to android.util.Log under the SDK's own tags. Called right after
     * the service is created, before the camera starts.
     */
    private void enableSdkLog() {

        if ($ipChange != null) {
            $ipChange.ipc$dispatch("enableSdkLog.()V", new Object[]{this});
            return;
        }

        if (bqcScanService != null) {
            bqcScanService.setTraceLogger(new MPaasLogger.BqcLogger() {
                public static transient IpChange $ipChange;

                @Override
                public void i(String tag, String msg) {

                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("i.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, tag, msg});
                        return;
                    }

                    Log.i(tag, msg);
                }

                @Override
                public void d(String tag, String msg) {

                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, tag, msg});
                        return;
                    }

                    Log.d(tag, msg);
                }

                @Override
                public void v(String tag, String msg) {

                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("v.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, tag, msg});
                        return;
                    }

                    Log.v(tag, msg);
                }

                @Override
                public void w(String tag, String msg) {

                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("w.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, tag, msg});
                        return;
                    }

                    Log.w(tag, msg);
                }

                @Override
                public void e(String tag, String msg) {

                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("e.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, tag, msg});
                        return;
                    }

                    Log.e(tag, msg);
                }

                @Override
                public void e(String tag, String msg, Throwable e) {

                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("e.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{this, tag, msg, e});
                        return;
                    }

                    Log.d(tag, msg, e);
                }

                @Override
                public boolean isDebuggable() {

                    if ($ipChange != null) {
                        return (Boolean) $ipChange.ipc$dispatch("isDebuggable.()Z", new Object[]{this});
                    }

                    // Reports the logger as not debuggable.
                    return false;
                }
            });
        }
    }

    /**
     * On API 26 and above, it reads the hidden system property debug.hwui.renderer by reflection
     * and returns true only when the value equals "skiagl". Example: "skiagl" gives true, so
     * SurfaceView mode is used; any other value, a reflection failure, or API below 26 gives false
     * and TextureView mode. Reflection failures are logged and leave the result false.
     */
    private static boolean isSkiaGlOpen() {
        String glSwitchState = null;
        boolean skiaOn = false;

        //only in android8.0 or higher， use this gl opt method
        if(Build.VERSION.SDK_INT >= 26) {
            try {
                Class SystemPropertiesClass = Class.forName("android.os.SystemProperties");
                Method getMethod = SystemPropertiesClass.getMethod("get", String.class);
                glSwitchState = (String) getMethod.invoke(null, "debug.hwui.renderer");
            } catch (IllegalAccessException e) {
                Log.e("skiaGlUsedDetect", "IllegalAccessException error");
            } catch (InvocationTargetException e) {
                Log.e("skiaGlUsedDetect", "InvocationTargetException error");
            } catch (ClassNotFoundException e) {
                Log.e("skiaGlUsedDetect", "ClassNotFoundException error");
            } catch (NoSuchMethodException e) {
                Log.e("skiaGlUsedDetect", "NoSuchMethodException error");
            }
            if (!TextUtils.isEmpty(glSwitchState) && TextUtils.equals(glSwitchState, "skiagl")) {
                skiaOn = true;
            }
        }
        return skiaOn;
    }

    // Instant-reload hook: calls a superclass method picked by the hash of its name
    public static Object ipc$super(ToolsCaptureFragment fragment, String s, Object... os) {
        try {
            // Dispatch is on the string's hash alone, and each case calls one superclass lifecycle
            // method. An unmatched hash throws InstantReloadException naming the string, its hash
            // and this class.
            switch (s.hashCode()) {
                case -1512649357:
                    fragment.super$onResume();
                    break;
                case -1504501726:
                    fragment.super$onDestroy();
                    break;
                case 602429250:
                    fragment.super$onRequestPermissionsResult(((Number) os[0]).intValue(), (String[]) os[1],
                            (int[]) os[2]);
                    break;
                case 797441118:
                    fragment.super$onPause();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()),
                            "com/alipay/android/phone/scansdkdemo/as/tool/ToolsCaptureFragment"));
            }
            return null;
        } catch (Throwable undeclared$) {
            // Any throwable, checked or not, leaves unchanged through rethrow$.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The unchecked generic cast lets a checked Throwable be thrown from a method that declares
     * none. The same object is thrown, and the RuntimeException return type only lets callers
     * write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * These bridges give the static ipc$super access to the superclass versions of the overridden
     * lifecycle methods, which a static method cannot reach with super directly.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void super$onPause() {
        super.onPause();
    }

}
