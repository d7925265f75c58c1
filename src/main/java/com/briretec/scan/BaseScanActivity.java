/*
 * Runs a QR scanning screen: onCreate builds the layout, the scan engine, the camera controller
 * and the overlay views, then requests camera permission to start scanning. onResume and onPause
 * switch the camera and the engine together through setScanRunning. Decoded results arrive through
 * EngineResultListener or, for album images, AlbumRecognizeListener, and pass through
 * handleMultiResult, which turns a missing or empty result into error -4 and otherwise reports the
 * first code on the UI thread. The helper listener and task classes hold this activity and read
 * its package-private fields directly.
 */
package com.briretec.scan;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Space;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.scan.res.ScanResourceKeys;
import com.briretec.scan.camera.CameraController;
import com.briretec.scan.camera.CameraFunctionImpl;
import com.briretec.scan.engine.ScanEngine;
import com.briretec.scan.engine.ScanEngineImpl;
import com.briretec.scan.ui.PageUIBridge;
import com.briretec.scan.util.PermissionHelper;
import com.briretec.scan.util.ScanMonitor;
import com.briretec.scan.widget.control.CameraViewController;
import com.briretec.scan.widget.view.ScaleFinderView;
import com.briretec.scan.widget.view.ScanRayView;
import com.briretec.scan.widget.view.TorchView;
import com.alipay.mobile.mascanengine.MaScanResult;
import com.alipay.mobile.mascanengine.MultiMaScanResult;

import java.lang.reflect.Field;

/**
 * 二维码扫描基础设置类
 */
public class BaseScanActivity extends AHBaseActivity {

    /**
     * Inflated preview view; its concrete type decides whether a surface callback is attached here
     * and whether CameraCallback sets the preview.
     */
    View textureView;
    //----基础组件----
    ScanEngine scanEngine;
    CameraController cameraFunction;
    @Nullable
    CameraViewController scanViewController;
    PermissionHelper permissionChecker;
    protected BaseScanActivity hostActivity;
    //----辅助变量----
    private final boolean finishedFlag = false;
    /**
     * Skips the first onResume, because onCreate's permission request handles starting the camera
     * that time.
     */
    private boolean resumedOnce = false;
    /**
     * Set when an album image is handed to the engine; while true, album clicks only show a
     * waiting toast.
     */
    boolean recognizing = false;
    //页面UI桥接类
    private PageUIBridge pageUIBridge;
    //----监听器----
    protected final View.OnClickListener albumClickListener = new AlbumClickListener(this);//相册点击事件
    protected final View.OnClickListener backClickListener = new BackClickListener(this);//返回点击事件


    /**
     * 获取最新的lifecycle状态
     *
     * @return 生命周期状态
     */
    final Lifecycle.State refreshLoginState() {
        // Returns the current lifecycle state; CameraCallback compares it with RESUMED before
        // passing a surface on to the camera.
        return getLifecycle().getCurrentState();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.hostActivity = this;
        this.pageUIBridge = new PageUIBridge(hostActivity);

        initPageLayout();
        // The engine must exist before the camera, because initCamera takes the engine's camera
        // handler.
        initEngine(savedInstanceState);
        initCamera();
        // The scan view is built before binding so that the controller created there exists; if
        // inflation failed, the controller stays null and binding is skipped.
        initScanView();

        if (scanViewController != null) {
            scanViewController.bindEngine((ScanEngineImpl) scanEngine);
        }
        permissionChecker = new PermissionHelper();
        // Hands ResumeCameraTask, which calls setScanRunning(true), to the permission request.
        permissionChecker.requestCameraPermission(hostActivity, new ResumeCameraTask(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume after creation is skipped; later ones reopen the camera and engine only
        // when permission is already granted, which pairs with onPause closing them.
        if (resumedOnce && permissionChecker.isCameraPermissionGranted(hostActivity)) {
            //第二次恢复时建立连接
            setScanRunning(true);
        }
        resumedOnce = true;
    }

    private void initPageLayout() {
        boolean useFullScreen = pageUIBridge.setupFullScreen();
        setContentView(ScanResourceKeys.Layout2.ah_scan_sdk_activity_scan_service_layout);

        if (useFullScreen) {
            //状态栏撑起
            Space stateSpace = findViewById(ScanResourceKeys.Id.scan_state_space);
            pageUIBridge.applyStatusBarPadding(stateSpace);
        }
    }

    private void initEngine(Bundle savedInstanceState) {
        scanEngine = new ScanEngineImpl(hostActivity, savedInstanceState,false);
        scanEngine.setEngineCallback(new EngineResultListener(this));
    }

    private void initCamera() {
        cameraFunction = new CameraFunctionImpl(hostActivity, scanEngine.getCameraHandler());
        cameraFunction.setCallback(new CameraCallback(this));
    }

    /**
     * Keeps the camera and the engine in step: on opens the camera and then enables scanning, and
     * off closes the camera and then disables scanning.
     */
    void setScanRunning(boolean switchOn) {
        if (switchOn) {
            cameraFunction.openCamera(hostActivity);
        } else {
            cameraFunction.closeCamera();
        }
        scanEngine.setScanEnabled(switchOn);
    }

    final void showErrorDialog(String message) {
        // A finishing activity shows no dialog; the OK button's FinishClickListener receives this
        // activity.
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseScanActivity.this);
        builder.setMessage(message).setPositiveButton(getString(ScanResourceKeys.StringRes.ah_scan_sdk_ok),
                new FinishClickListener(this));
        builder.show();
    }

    void handleMultiResult(MultiMaScanResult multiMaScanResult) {
        // A null result set becomes error -4 with the no-code message, the same as an empty array
        // does in handleResults.
        if (multiMaScanResult == null) {
            String errorInfo = getResources().getString(ScanResourceKeys.StringRes.ah_scan_sdk_img_no_ma);
            handleError(-4, errorInfo);
        } else {
            handleResults(multiMaScanResult.maScanResults);
        }
    }

    private void handleResults(MaScanResult[] results) {
        try {
            // Example: a decoded image with two codes yields a results array of length 2, and only
            // results[0] is reported.
            if (results == null || results.length == 0) {
                String errorInfo = getResources().getString(ScanResourceKeys.StringRes.ah_scan_sdk_img_no_ma);
                handleError(-4, errorInfo);
            } else {
                //多码时取第一个结果
                handleResult(results[0]);
            }
        } catch (Throwable e) {
            // Any throwable raised while handing over the result becomes error code 0 with its
            // message.
            handleError(0, e.getMessage());
        }
    }

    private void handleResult(MaScanResult result) {
        // Posts the report to the UI thread through ReportResultTask, so this can be called from
        // any thread.
        runOnUiThread(new ReportResultTask(this, result));
    }

    void handleError(int errorCode, String errorMsg) {
        runOnUiThread(new ReportErrorTask(this, errorCode, errorMsg));
    }

    final void showNoCodeToast() {
        MessageUtils.showToast(getResources().getString(ScanResourceKeys.StringRes.ah_scan_sdk_img_no_ma));
    }

    /**
     * 初始化扫描窗口控制器
     */
    private void initScanView() {
        ViewStub textureStub = findViewById(ScanResourceKeys.Id.scan_textureView);
        textureStub.setLayoutResource(ScanResourceKeys.Layout2.ah_scan_sdk_textureview);

        boolean ifGlOpen = false;
        ScanMonitor.logError("initView", "ifGlOpen: " + ifGlOpen, "use textureView");

        textureView = textureStub.inflate();
        // Only a SurfaceView preview gets PreviewSurfaceCallback here; an APTextureView preview is
        // set up in CameraCallback.onParametersSetted.
        if (textureView instanceof SurfaceView) {
            SurfaceView surfaceTextureView = (SurfaceView) textureView;
            SurfaceHolder surfaceHolder = surfaceTextureView.getHolder();
            surfaceHolder.addCallback(new PreviewSurfaceCallback(this));
        }


        // Subclasses that return true from showNotLoginView supply their own layout id through
        // hideNotLoginView; otherwise the default style layout is used.
        boolean useSelfStyle = showNotLoginView();
        int layoutId = ScanResourceKeys.Layout2.ah_scan_sdk_def_scan_style_view;
        if (useSelfStyle) {
            layoutId = hideNotLoginView();
        }
        ScanMonitor.logError("initView", "useSelfStyle: " + useSelfStyle, "");
        View scanView = null;
        try {
            // Inflated with no parent and attached to self_content below; a failure leaves
            // scanView null, so no listeners or controller are set up.
            scanView = LayoutInflater.from(hostActivity).inflate(layoutId, null, false);
        } catch (Exception e) {
            e.printStackTrace();
            ScanMonitor.logError("initView", "failed", "failed inflating scan page layout");
        }
        if (scanView != null) {
            ViewGroup scanContainer = findViewById(ScanResourceKeys.Id.self_content);
            if (scanContainer != null) {
                scanContainer.removeAllViews();
                scanContainer.addView(scanView);
            }

            View backView = pageUIBridge.findBackView(scanView);
            if (backView != null) {
                backView.setOnClickListener(backClickListener);
            }

            View selectPicView = pageUIBridge.findSelectPicView(scanView);
            if (selectPicView != null) {
                selectPicView.setOnClickListener(albumClickListener);
            }

            ScaleFinderView scaleFinderView = pageUIBridge.findScaleFinderView(findViewById(ScanResourceKeys.Id.scale_finder_view));
            ScanRayView scanRayView = pageUIBridge.findScanRayView(scanView);
            TorchView torchView = pageUIBridge.findTorchView(scanView);
            if (scanViewController == null) {
                scanViewController = new CameraViewController(hostActivity, scaleFinderView, torchView, scanRayView);
            }

            // These extras come from ScanManager.launchScan; when they are absent, torch and rect
            // side default to true and both colors to 0.
            scanViewController.setTorchAvailable(getIntent().getBooleanExtra("TORCH_VIEW_AVAILABLE", true));
            scanViewController.setFinderStyle(getIntent().getBooleanExtra("RECT_SIDE_VISIBLE", true),
                    (getIntent().getIntExtra("RECT_SIDE_COLOR", 0)),
                    (getIntent().getIntExtra("RECT_SHADOW_COLOR", 0)));
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        setScanRunning(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only answers from the album picker carrying an image URI go to recognition; a null
        // intent or a missing URI is ignored.
        if (requestCode == 1638 && data != null) {
            if (data.getData() != null)
                recognizeImage(data);
        }
    }

    private void recognizeImage(Intent data) {
        if (scanEngine == null) {
            return;
        }
        MessageUtils.showToast("识别中，请稍候");
        // Blocks further album clicks while this image is decoded; AlbumRecognizeListener receives
        // the outcome.
        recognizing = true;
        scanEngine.scanImage(hostActivity, data.getData(), new AlbumRecognizeListener(this));
    }


    final void showMessage(String message) {
        if (!isFinishing()) {
            runOnUiThread(new MessageDialogTask(this, message));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearToastReference();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Backing out reports error -1 with the cancel message through the manager's forwarder,
        // which delivers it once and files no failure report, since -1 is neither 0 nor -2.
        ScanManager.getInstance().getCallback().onError(-1, getResources().getString(ScanResourceKeys.StringRes.ah_scan_sdk_cancel));
    }

    //清理MessageUtils中对Toast的静态引用
    private void clearToastReference() {
        try {
            Class<?> messageUtilsClass = Class.forName("com.briretec.client.uitils.MessageUtils");
            // Looks up the private static field theToast by name; if that field is renamed in
            // MessageUtils, the lookup throws, and the error is caught and only printed.
            Field theToast = messageUtilsClass.getDeclaredField("theToast");
            theToast.setAccessible(true);
            theToast.set(messageUtilsClass, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 如需显示其他布局则override本方法
     *
     * @return true: 展示自定义布局。 false:展示默认布局
     */
    public boolean showNotLoginView() {
        return false;
    }

    ;

    /**
     * 如需显示其他布局则override本方法
     *
     * @return 自定义布局id
     */
    public int hideNotLoginView() {
        // Read only when showNotLoginView returns true; it must then be a valid layout id, or
        // inflation fails and the scan view is skipped.
        return 0;
    }
}
