/*
 * Runs the AR camera screen and keeps its overlay in step with recognition events. onCreate checks
 * prerequisites, initialises the service with the cache directory, builds the overlay, and gives
 * the camera view a handler that holds this activity only through a weak reference. onResume
 * connects the camera (or asks for permission), registers this activity for recognize, media and
 * web-view callbacks, and starts tracking; onPause and onStop stop the scan line and tracking,
 * onStop also disconnects the camera, and onDestroy releases everything and drops the singletons.
 * Recognition callbacks switch between a scanning state (moving scan line, tips) and a tracked
 * state (sound, vibration, corner animation, bubble), posting view work with runOnUiThread. Shared
 * flags such as uiVisible, scanStart, bubbleReady and the last tip codes control which of these
 * updates actually reach the views.
 */
package com.alibaba.ailabs.ar.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.ailabs.ar.core.Session;
import com.alibaba.ailabs.ar.download.DownloaderManager;
import com.alibaba.ailabs.ar.media.MediaControl;
import com.alibaba.ailabs.ar.result.callback.OnMediaCallback;
import com.alibaba.ailabs.ar.result.callback.OnRecognizeCallback;
import com.alibaba.ailabs.ar.result.callback.OnWebViewCallback;
import com.alibaba.ailabs.ar.result.track.TrackResult;
import com.alibaba.ailabs.ar.service.ARServiceControl;
import com.alibaba.ailabs.ar.utils.ArLog;
import com.alibaba.ailabs.ar.utils.AssetCopyUtil;
import com.alibaba.ailabs.ar.utils.CameraPermissionHelper;
import com.alibaba.ailabs.ar.utils.CustomExceptionHandler;
import com.alibaba.ailabs.ar.utils.NetUtils;
import com.alibaba.ailabs.ar.utils.ScreenUtils;
import com.alibaba.ailabs.ar.view.FireEyeSurfaceView;
import com.alibaba.aivex.MagicAR;
import com.alibaba.aivex.Platform;
import com.briretec.manager.R;
import com.taobao.tbarmagic.nativeWrapper.DetectedObject;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Locale;

public class ArActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback, OnMediaCallback, OnRecognizeCallback, OnWebViewCallback {
    private static final String TAG = ArActivity.class.getSimpleName();
    private AlertDialog unsupportDialog;
    private FireEyeSurfaceView cameraView;
    private LinearLayout toolbar_mos = null;
    private LinearLayout mediaControlPad = null;
    private Button playButton = null;
    private Button fullScreenButton = null;
    private boolean isVideoFullScreen = false;
    private TextView progressText = null;
    private SeekBar seekBar = null;
    private TextView durationText = null;

    //screen animation
    private ImageView topLeftIcon, topRightIcon, bottomLeftIcon, bottomRightIcon, scanView;
    private TextView nearFarTips, tips, downloadProgress;
    private RelativeLayout showCons;
    private Vibrator vibrator;
    private MediaPlayer soundEffect;
    /**
     * Used with repeat index -1 in vibrate(), so the device waits 5 ms, vibrates for 40 ms, and
     * does not repeat.
     */
    private long[] vibratePattern = {5, 40};
    private ObjectAnimator animator;
    private ValueAnimator.AnimatorUpdateListener animatorUpdateListener;
    /**
     * The default of 50 is replaced in initFocusRegion by (screen width + usable height) / 40, and
     * that value sizes both the corner icons and the tips box.
     */
    private int iconMeasure = 50;//con图片大小
    private static final int TIPS_ANIMATION_DURATION = 1800;
    private static final int SCAN_ANIMATION_DURATION = 2160;
    private FocusRegionAnimation focusRegionAnimation;
    /**
     * Defaults only; initFocusRegion overwrites all four fields. focusRegionX/Y end up as the
     * top-left corner of the region, which updateBubblePos adds as its screen offset.
     */
    private int focusRegionX = 0, focusRegionY = 0, focusRegionWidth = 500, focusRegionHeight = 500;

    /**
     * Holds -1 until the first connectivity broadcast arrives; the receiver treats 1 and -1
     * specially and treats any other value as a normal connection.
     */
    private int netType = -1;

    // Toast
    private LinearLayout toast;
    private TextView toastText;
    private RelativeLayout toastClose;
    /**
     * Fallback value only; initFocusRegion replaces it with ScreenUtils.getStatusBarHeight and
     * subtracts it from the usable height unless fullScreenActive is set.
     */
    private int statusHeight = 38;
    private int screenWidthPixels = 0;
    private int screenHeightPixels = 0;
    private float screenDensity = 0.0f;
    /**
     * initFocusRegion reads this during onCreate, so setting it later does not move the focus
     * region; it only decides whether leaving full-screen video clears FLAG_FULLSCREEN.
     */
    private boolean fullScreenActive = false;
    /**
     * Starts as opaque black and, on Lollipop and later, is replaced by the window's current color
     * in initStatusBarColor, so hideToolBarMOS can restore it after showToolBarMOS turns the bar
     * black.
     */
    private int statusBarColor = 0xFF000000;

    // 是否显示UI组件
    private boolean uiVisible = true;

    private String phoneNumber, copName;

    private AlphaAnimation toastAnimation;
    private ARServiceControl mARServiceControl;

    /**
     * Registered for CONNECTIVITY_CHANGE in initNetworkReceiver; each broadcast re-reads the
     * active network type, updates the banner and turns detect requests on or off to match.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            netType = NetUtils.getActiveNetworkInfo(getApplicationContext());
            if (netType == 1) {
                // Detection stays on for type 1; passing true makes this banner hide itself after
                // 5 s, while the no-network banner below stays up until the network changes or the
                // user closes it.
                showToast(R.string.ar_toast_not_wifi, true);
                mARServiceControl.enableDetectRequest(true);
            } else if (netType == -1) {
                showToast(R.string.ar_toast_no_network, false);
                mARServiceControl.enableDetectRequest(false);
            } else {
                hideToast();
                mARServiceControl.enableDetectRequest(true);
            }
        }
    };


    /**
     * 下载管理类需要使用的UI回调
     */
    private DownloaderManager.UpdateCallback updateCallback = new DownloaderManager.UpdateCallback() {
    };

    private ImageView focusTest = null;
    /**
     * While this stays false, initFocusTest adds no view and focusTest remains null.
     */
    private boolean enableFocusTest = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ArLog.d(TAG, "called onCreate");

        mARServiceControl = ARServiceControl.getInstance();

        if (!ArCameraApplication.checkTopParamValid()) {
            Log.e(TAG, "onCreate: You need to set top key and secret first");
            ArActivity.this.finish();
            return;
        }

        // Installed before the rest of initialisation, so uncaught exceptions on any thread in the
        // process, including those thrown by the later init steps, go to CustomExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(getApplicationContext()));

        super.onCreate(savedInstanceState);
        // Check prepared
        if (!(ArCameraApplication.checkOsVersionSupported() && Platform.isPrepared() && ARServiceControl.isLibraryReady())) {
            Toast.makeText(this, R.string.ar_toast_not_support, Toast.LENGTH_LONG).show();
            ArActivity.this.finish();
            return;
        }

        // Must come before every init step below, because each of them looks up its views with
        // findViewById.
        setContentView(R.layout.activity_ar);

        // 关键资源拷贝
        initAirResource(this, this.getCacheDir().getPath());

        //Init SDK
        mARServiceControl.init(getCacheDir().getPath());

        // Must run before initFocusRegion, initMoveOnScreenToolBar and showCamera, which all use
        // the screen pixel sizes it records.
        initScreenParam();

        initToast();

        // 检查设备是否能正常运行框架
        checkHardwareSupport();

        initCameraView();

        initNetworkReceiver();

        initMediaControlPad();

        initScanView();

        // Relies on mARServiceControl already being initialised and on screen sizes from
        // initScreenParam, and it creates the tips view that later tip updates write to.
        initFocusRegion();

        initEffectAndVibrator();

        initMoveOnScreenToolBar();

        initDownloaderManager();

        initFocusTest();

        // Comes after initCameraView because it needs cameraView; if that lookup failed, it only
        // logs an error.
        initHandler();

        // Captures the status bar color before any call to setStatusBarColor, so hideToolBarMOS
        // restores the color the window started with.
        initStatusBarColor();
    }

    private void initStatusBarColor() {
        // getStatusBarColor exists only from Lollipop on; on older versions the field keeps its
        // opaque black default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusBarColor = this.getWindow().getStatusBarColor();
        }
    }

    private void initHandler() {
        if (cameraView != null) {
            // The handler is created here on the main thread, so its messages are handled on the
            // main looper, and it reaches the activity only through the weak reference.
            cameraView.initTrackHandler(new ARHandler(new WeakReference<ArActivity>(this)));
        } else {
            Log.e(TAG, "initHandler: failed");
        }
    }

    private void initFocusTest() {
        if (enableFocusTest) {
            focusTest = new ImageView(this);
            // Draws the colorToast color at 30% opacity as an overlay; it is added with default
            // layout parameters and is never positioned by this class.
            focusTest.setImageDrawable(getResources().getDrawable(R.color.colorToast));
            focusTest.setAlpha(0.3f);
            RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.activity_main);
            relativeLayout.addView(focusTest);

        }
    }

    /**
     * Copies cascadeClassConfig.xml from the AirDetect assets folder into filePath on a new
     * thread; the thread is started and no reference to it is kept.
     */
    private void initAirResource(final Context context, final String filePath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AssetCopyUtil assetCopyUtil = new AssetCopyUtil(context);
                assetCopyUtil.copyFile("AirDetect/cascadeClassConfig.xml", filePath + "/cascadeClassConfig.xml");
            }
        }).start();
    }

    /**
     * Connects the camera at full screen pixel size only if permission is already granted;
     * otherwise it asks for permission, and because the permission dialog pauses this activity,
     * the next onResume calls this method again.
     */
    private void showCamera() {
        if (CameraPermissionHelper.hasCameraPermission(this)) {
            Log.i(TAG, "CAMERA permission has already been granted. Displaying camera preview.");
            Session.getInstance().connectCamera(screenWidthPixels, screenHeightPixels, 0);
        } else {
            CameraPermissionHelper.requestCameraPermission(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] results) {

        if (!CameraPermissionHelper.hasCameraPermission(this)) {
            Toast.makeText(this, R.string.ar_camera_inactive, Toast.LENGTH_LONG).show();
            if (!CameraPermissionHelper.shouldShowRequestPermissionRationale(this)) {
                CameraPermissionHelper.launchPermissionSettings(this);
            }
            finish();
            Log.i(TAG, "CAMERA permission was NOT granted.");
        }
    }

    /**
     * Only stores the flag; the focus region already computed in onCreate is not recalculated.
     */
    public void setFullScreenActive(boolean fullScreenActive) {
        this.fullScreenActive = fullScreenActive;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the scan line before tracking stops and before the camera view is paused, so the
        // scanning overlay does not keep moving while paused.
        stopScan();
        Session.getInstance().stopTracking();
        ArLog.d(TAG, "onPause start");
        if (cameraView != null) {
            cameraView.onPause();
        }
        ArLog.d(TAG, "onPause finish");
    }

    @Override
    public void onResume() {
        super.onResume();
        ArLog.d(TAG, "onResume start");
        // The scanning overlay is restored here only when the camera view reports that it was last
        // rendering with its marker not tracking; scanning that starts for the first time is
        // driven by the disappear callbacks and handleBackAction.
        if (cameraView != null && cameraView.isLastStateRenderingAndMarkerNotTracking()) {
            startScan();
            restoreFocusRegionAnimations();
            MagicAR.showWaterMask(true);
            setMediaControlPadVisibility(View.INVISIBLE);
        }
        // Runs on every resume, so the camera is reconnected after onStop has disconnected it.
        showCamera();

        if (cameraView != null) {
            cameraView.onResume();
            // Callbacks are set again on every resume, after cameraView.onResume, so recognition
            // events reach this instance from the start of tracking.
            cameraView.setOnRecognizeCallback(this);
            cameraView.setOnMediaCallback(this);
            cameraView.setOnWebViewCallback(this);
        }
        Session.getInstance().startTracking();
        ArLog.d(TAG, "onResume finish");
    }

    @Override
    public void onStop() {
        ArLog.d(TAG, "onStop start");
        super.onStop();
        stopScan();
        // Setting lastNoResultFlag to -1 makes the next no-result code count as a change, for
        // example 0, so the tips refresh after a restart; bubbleReady is cleared without calling
        // destroyBubble, so the next tracked object calls MagicAR.createBubble again.
        resetUIState();
        Session.getInstance().stopTracking();

        if (cameraView != null) {
            cameraView.onStop();
        }

        // The camera is disconnected last, after tracking is stopped and the camera view has
        // handled onStop.
        Session.getInstance().disconnectCamera();
        ArLog.d(TAG, "onStop finish");
    }

    @Override
    public void onDestroy() {
        ArLog.d(TAG, "onDestroy: start");
        super.onDestroy();
        if (receiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that was never
            // registered, which happens when onCreate returned before initNetworkReceiver; the
            // exception is caught and logged.
            try {
                unregisterReceiver(receiver);
            } catch (Exception e) {
                ArLog.d(TAG, "onDestroy:" + e);
            }
        }

        if (soundEffect != null) {
            soundEffect.stop();
            soundEffect.release();
            soundEffect = null;
        }

        if (cameraView != null) {
            cameraView.onDestroy();
            cameraView = null;
        }

        if (mARServiceControl != null) {
            mARServiceControl.destroy();
            mARServiceControl = null;
        }

        // Ends the animator and detaches its listeners before cancelling, so no further update
        // callback touches scanView after this point.
        if (animator != null) {
            animator.end();
            animator.removeUpdateListener(animatorUpdateListener);
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }

        // Both singletons are dropped after the service instance has been destroyed above.
        ARServiceControl.deleteInstance();
        Session.deleteInstance();
        ArLog.d(TAG, "onDestroy: finish");
    }

    private void checkHardwareSupport() {
        // Build.CPU_ABI is the device's primary ABI string; only an exact "x86" or "x86_64"
        // triggers the dialog, and the rest of onCreate still runs behind it.
        String abis = Build.CPU_ABI;

        // x86 devices are not supported
        if (abis.equals("x86") || abis.equals("x86_64")) {
            initUnsupportDialog(abis);
        }
    }

    /**
     * The only button finishes the activity; setCanceledOnTouchOutside(false) blocks dismissal by
     * touching outside the dialog, but not by the back key.
     */
    private void initUnsupportDialog(String ABI) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("unsupport CPU_ABIS:" + ABI)
                .setPositiveButton(R.string.ar_go_on, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        ArActivity.this.finish();
                    }
                });
        unsupportDialog = builder.create();
        unsupportDialog.setCanceledOnTouchOutside(false);
        unsupportDialog.show();
    }

    /**
     * Uses downloadProgress directly, so it needs initDownloaderManager to have run; the
     * ArActivity$2 runnables call it with strings such as "0%" or "42%".
     */
    public void updateDownloadProgressText(String progress) {
        downloadProgress.setText(progress);
    }

    /**
     * Takes a View visibility constant; the download runnables pass 0 (VISIBLE) and 4 (INVISIBLE).
     */
    public void setDownloadProgressVisible(int visible) {
        if (downloadProgress != null) {
            downloadProgress.setVisibility(visible);
        }
    }

    /**
     * Makes creation and destruction happen once per tracked object: createBubble runs only while
     * this is false, and destroyBubble only while it is true.
     */
    private boolean bubbleReady = false;

    private void createBubble() {
        if (!bubbleReady) {
            MagicAR.createBubble();
            updateBubbleText();
            bubbleReady = true;
        }
    }

    private void destroyBubble() {
        if (bubbleReady) {
            MagicAR.destroyBubble();
            bubbleReady = false;
        }
    }

    public Bitmap[] getBubbleBitmaps() {
        return null;
    }

    /**
     * Copies each non-null bitmap's pixels into a heap buffer of rowBytes × height bytes; for
     * example, an ARGB_8888 bitmap of 100×20 has rowBytes 400, giving 8000 bytes, which are passed
     * on with the width and height. With getBubbleBitmaps returning null as shown, the method
     * returns at once.
     */
    private void updateBubbleText() {
        Bitmap[] bitmaps = getBubbleBitmaps();
        if (bitmaps == null) return;
        for (int i = 0; i < bitmaps.length; i++) {
            Bitmap bitmap = bitmaps[i];
            if (bitmap != null) {
                int bytes = bitmap.getRowBytes() * bitmap.getHeight();
                ByteBuffer buffer = ByteBuffer.allocate(bytes);
                bitmap.copyPixelsToBuffer(buffer);
                MagicAR.updateBubbleText(buffer.array(), bitmap.getWidth(), bitmap.getHeight());
            }
        }
    }

    /**
     * Screen x is taken from the object's bottom_ edge, measured back from
     * getFocusHeight()/deflate, plus half the bottom_-top_ extent; screen y is taken from left_.
     * Both are scaled by scale×deflate and offset by the focus-region corner. Example: scale 2,
     * deflate 1, focusHeight 400, bottom_ 300, top_ 100, left_ 50 gives centerX 100, rectWidth
     * 200, posX = 200+200+focusRegionX and posY = 100+focusRegionY.
     */
    private void updateBubblePos(DetectedObject result) {
        if (bubbleReady) {
            float ratio = ARServiceControl.getInstance().getScaleRatio() * ARServiceControl.getInstance().getDeflateRatio();
            float centerX = ARServiceControl.getInstance().getFocusHeight() / ARServiceControl.getInstance().getDeflateRatio() - result.bottom_;
            float centerY = result.left_;
            float rectWidth = result.bottom_ - result.top_;
            int posX = (int) (centerX * ratio + rectWidth * ratio / 2 + getFocusRegionX());
            int posY = (int) (centerY * ratio) + getFocusRegionY();
            MagicAR.setBubbleAnchorPos(posX, posY);
        }
    }

    /**
     * Last code received from onRecognizeNoResult; only a different code posts a UI update, and
     * resetUIState sets it to -1.
     */
    private int lastNoResultFlag = 0;

    /**
     * Code 1 shows the no-result text; 0 and every other code show the normal scan tips.
     */
    private void showResultTips(int state) {
        switch (state) {
            case 0: {
                showScanTips();
                break;
            }
            case 1: {
                showNoResultTips();
                break;
            }
            default: {
                showScanTips();
                break;
            }
        }
    }

    public void setScanTips(int resid) {
        if (tips != null) {
            tips.setText(resid);
        }
    }

    public void showScanTips() {
        setScanTips(R.string.ar_scan_tips);
    }

    public void showNoResultTips() {
        setScanTips(R.string.ar_no_result);
    }

    /**
     * Called from the recognizer callback and posts to the UI thread only when the code changes.
     * The posted runnable reads the field when it runs rather than the value at posting time, so
     * after two quick changes both posts show the latest code.
     */
    private void resetNoResultTips(int frameCount) {
        if (frameCount != lastNoResultFlag) {
            lastNoResultFlag = frameCount;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showResultTips(lastNoResultFlag);
                }
            });
        }
    }

    /**
     * Code 1 shows the too-near text and 2 the too-far text; 0 and any other code clear the label.
     */
    private void showNearFarTips(int state) {
        switch (state) {
            case 0:
                resetNearFarTips();
                break;
            case 1:
                showNearTips();
                break;
            case 2:
                showFarTips();
                break;
            default:
                resetNearFarTips();
        }
    }

    public void setNearFarTips(int resid) {
        if (nearFarTips != null) {
            nearFarTips.setText(resid);
        }
    }

    private void resetNearFarTips() {
        if (nearFarTips != null) {
            nearFarTips.setText("");
        }
    }

    public void showNearTips() {
        setNearFarTips(R.string.ar_too_near);
    }

    public void showFarTips() {
        setNearFarTips(R.string.ar_too_far);
    }

    private int lastNearFarFlag = 0;

    /**
     * Uses the same change-only pattern as resetNoResultTips, keeping the last near/far code in
     * lastNearFarFlag.
     */
    private void recognizeNearFarTips(int result) {
        if (result != lastNearFarFlag) {
            lastNearFarFlag = result;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showNearFarTips(lastNearFarFlag);
                }
            });
        }
    }

    private void resetUIState() {
        lastNoResultFlag = -1;
        bubbleReady = false;
    }

    public int getMaxBubbleCount() {
        return MagicAR.getBubbleCount();
    }

    /**
     * The label starts hidden; the ArActivity$2 runnables later show it, update it and hide it
     * again.
     */
    private void initDownloaderManager() {
        downloadProgress = (TextView) findViewById(R.id.downloadTipsText);
        downloadProgress.setVisibility(View.INVISIBLE);
        DownloaderManager.getInstance().init(this, updateCallback);
    }

    private void initCameraView() {
        cameraView = (FireEyeSurfaceView) findViewById(R.id.camera_view);
    }

    /**
     * Stores the density and the pixel sizes that the focus region, the media pad translation and
     * the camera connection are computed from.
     */
    private void initScreenParam() {
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        screenDensity = metrics.density;
        screenWidthPixels = metrics.widthPixels;
        screenHeightPixels = metrics.heightPixels;
    }

    /**
     * The network banner is a layout view rather than an android Toast; it starts hidden and fades
     * in over 1 s each time it is shown.
     */
    private void initToast() {
        toast = (LinearLayout) findViewById(R.id.network_toast);
        toastText = (TextView) findViewById(R.id.network_text);
        toastClose = (RelativeLayout) findViewById(R.id.network_close);
        toast.setVisibility(View.INVISIBLE);

        toastAnimation = new AlphaAnimation(0.f, 1.0f);
        toastAnimation.setDuration(1000);

        // Consumes every touch on the close area, returning true, and hides the banner on
        // ACTION_UP; performClick keeps click and accessibility handling consistent with the
        // consumed touch.
        toastClose.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.network_close) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            v.performClick();
                            toast.setVisibility(View.INVISIBLE);
                            break;
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Created while the activity is constructed on the main thread, so the delayed hide runs on
     * the main thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Removes any pending hide first, so an earlier 5 s timer cannot hide this new banner. The
     * banner is set INVISIBLE before the fade starts so the animation replays, and its background
     * is reset to colorToast so a color set by the three-argument overload does not carry over.
     */
    public void showToast(int string, boolean disappear) {
        if (uiVisible) {
            mHandler.removeCallbacks(runnable);
            toast.setVisibility(View.INVISIBLE);
            toastText.setText(string);
            toast.setBackgroundColor(getResources().getColor(R.color.colorToast));
            toast.startAnimation(toastAnimation);
            toast.setVisibility(View.VISIBLE);
            if (disappear) {
                mHandler.postDelayed(runnable, 5000);
            }
            ArLog.d("ArActivity", "show Toast:" + getResources().getText(string));
        }
    }

    /**
     * Shows the banner as usual and then replaces the background with the given color resource.
     */
    private void showToast(int string, boolean disappear, int color) {
        if (uiVisible) {
            showToast(string, disappear);
            toast.setBackgroundColor(getResources().getColor(color));
        }
    }

    /**
     * Hides with GONE, unlike hideToast and the close button, which use INVISIBLE and keep the
     * banner's space in the layout.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            toast.setVisibility(View.GONE);
        }
    };

    private void hideToast() {
        if (uiVisible) {
            toast.setVisibility(View.INVISIBLE);
        }
    }

    private void initMediaControlPad() {
        mediaControlPad = (LinearLayout) findViewById(R.id.mediaControlPad);
        progressText = (TextView) findViewById(R.id.progressText);
        durationText = (TextView) findViewById(R.id.duration);

        initPlayButton();
        initFullScreenButton();
        initSeekBar();
        mediaControlPad.setVisibility(View.INVISIBLE);
    }

    private void initPlayButton() {
        playButton = (Button) findViewById(R.id.playButton);
        // Chooses the action from the player's current state; the button then shows the icon for
        // the next tap, so a play icon appears while the video is paused.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaControl videoControl = cameraView.getVideoControl();
                if (videoControl.getMediaPlayer().isPlaying()) {
                    playButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.play));
                    videoControl.pause();
                } else {
                    playButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.pause));
                    videoControl.resume();
                }
            }
        });
    }

    private void initFullScreenButton() {
        fullScreenButton = (Button) findViewById(R.id.fullScreen);
        // Each tap flips isVideoFullScreen. Entering full screen sets FLAG_FULLSCREEN, rotates the
        // pad, hides the toolbar and banner, and sets 2D display mode 1. Leaving restores mode 0
        // and clears the flag only when fullScreenActive is false, so a screen that was already
        // full screen stays that way.
        fullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isVideoFullScreen = !isVideoFullScreen;
                if (isVideoFullScreen) {
                    fullScreenButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.fullreturn));
                    hideToolBarStatusBarAndNavigationBar();
                    moveMediaControlBarToLandscapeMode();
                    toolbar_mos.setVisibility(View.INVISIBLE);
                    if (toast != null) {
                        toast.setVisibility(View.INVISIBLE);
                    }
                    cameraView.setDisplayModeFor2D(1);
                } else {
                    fullScreenButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.fullscreen));
                    if (!fullScreenActive) {
                        ArActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                    moveMediaControlBarToPortraitMode();
                    toolbar_mos.setVisibility(View.VISIBLE);
                    cameraView.setDisplayModeFor2D(0);
                }
            }
        });
    }

    private void initSeekBar() {
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps the bar position to a time. Example: max 100, progress 25 and duration
                // 200000 ms seek to 50000 ms; updateSeekBar(50000) then sets 50000/200000×100 = 25
                // again. Changes made by setProgress arrive with fromUser false and are ignored,
                // so the update does not loop back here.
                float value = (float) progress / seekBar.getMax();
                MediaControl videoControl = cameraView.getVideoControl();
                int duration = videoControl.getDuration();
                if (fromUser) {
                    videoControl.getMediaPlayer().seekTo((int) (duration * value));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateSeekBar((int) (value * duration));
                        }
                    });
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks again when the finger lifts, this time only when the duration is non-zero.
                float value = (float) seekBar.getProgress() / seekBar.getMax();
                MediaControl videoControl = cameraView.getVideoControl();
                int duration = videoControl.getDuration();
                if (duration != 0) {
                    videoControl.getMediaPlayer().seekTo((int) (duration * value));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateSeekBar((int) (value * duration));
                        }
                    });
                }
            }
        });
    }

    /**
     * Rotates the pad 90° and shifts it by margin×density + half its height − half the screen size
     * on each axis; with density 3, a 120 px pad and a 2000 px screen height, translationY is 30 +
     * 60 − 1000 = −910. The divisions by 2 are integer divisions.
     */
    private void moveMediaControlBarToLandscapeMode() {
        if (mediaControlPad != null) {
            int margin = 10;
            int mediaControlPadHeight = mediaControlPad.getHeight();
            mediaControlPad.setRotation(90);
            mediaControlPad.setTranslationY(margin * screenDensity + mediaControlPadHeight / 2 - screenHeightPixels / 2);
            mediaControlPad.setTranslationX(margin * screenDensity + mediaControlPadHeight / 2 - screenWidthPixels / 2);
        }
    }

    /**
     * Undoes the rotation and both translations from landscape mode, returning the pad to its
     * laid-out position.
     */
    private void moveMediaControlBarToPortraitMode() {
        if (mediaControlPad != null) {
            mediaControlPad.setRotation(0);
            mediaControlPad.setTranslationY(0);
            mediaControlPad.setTranslationX(0);
        }
    }

    private void updateProgressText(int currentPosition) {
        if (progressText != null) {
            progressText.setText(millisecondToTimeString(currentPosition));
        }
    }

    /**
     * Converts a position in milliseconds to a bar position as max × position / duration; a zero
     * duration leaves the bar unchanged and avoids dividing by zero.
     */
    private void updateSeekBar(int currentPosition) {
        if (seekBar != null) {
            MediaControl videoControl = cameraView.getVideoControl();
            int duration = videoControl.getDuration();
            int max = seekBar.getMax();
            if (duration != 0) {
                float value = (float) currentPosition / duration;
                seekBar.setProgress((int) (max * value));
            }
        }
    }

    /**
     * Cuts to whole seconds and formats as mm:ss with minutes not capped, so 3725000 ms becomes
     * "62:05"; Locale.US keeps the digits ASCII.
     */
    private String millisecondToTimeString(int millisecond) {
        int second = millisecond / 1000;
        return String.format(Locale.US, "%02d:%02d", second / 60, second % 60);
    }

    private void updateDuration(int duration) {
        if (durationText != null) {
            durationText.setText(millisecondToTimeString(duration));
        }
    }

    private void setMediaControlPadVisibility(int visibility) {
        if (mediaControlPad != null) {
            mediaControlPad.setVisibility(visibility);
        }
    }

    /**
     * isShown is also false when an ancestor is hidden, so in that case the pad is set VISIBLE
     * even though it may still not appear.
     */
    public void onClickMediaControlPad() {
        if (mediaControlPad != null) {
            if (mediaControlPad.isShown()) {
                mediaControlPad.setVisibility(View.INVISIBLE);
            } else {
                mediaControlPad.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean scanStart = false;
    /**
     * Direction of the last scan-line step (true means moving down), compared against each
     * animator frame so the image is swapped only when the direction reverses.
     */
    private boolean lastScanDirection = false;
    private Bitmap scanUp, scanDown;
    private float lastScanLinePos = 0f;

    /**
     * Maps message codes to UI feedback: 1 model load failed, 2 and 3 show and cancel the
     * scene-switch toast, 4 and 5 begin and end the media-loading toast, 6 shows msg.obj's text as
     * a media error. Other codes are ignored.
     */
    public static class ARHandler extends Handler {
        private WeakReference<ArActivity> arActivityWeakReference = null;
        private Toast switchSceneToast = null;
        private Toast mediaToast = null;

        public ARHandler(WeakReference<ArActivity> weakReference) {
            this.arActivityWeakReference = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    handleSwitchScene();
                    break;
                case 3:
                    handleCancelSwitchScene();
                    break;
                case 1:
                    handleModelLoadFailed();
                    break;
                case 4:
                    handleMediaLoadingBegin();
                    break;
                case 5:
                    handleMediaLoadingEnd();
                    break;
                case 6:
                    if (msg.obj != null) {
                        handleMediaStateError(msg.obj.toString());
                    }
                    break;
            }
        }

        private void handleSwitchScene() {
            if (arActivityWeakReference != null) {
                arActivityWeakReference.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The scene-switch toast is built once and reused, so repeated code 2
                        // messages show the same toast and code 3 can cancel it.
                        if (switchSceneToast == null) {
                            switchSceneToast = Toast.makeText(arActivityWeakReference.get(), "场景切换中", Toast.LENGTH_LONG);
                            switchSceneToast.setGravity(Gravity.CENTER, 0, 0);
                        }
                        switchSceneToast.show();
                    }
                });
            }
        }

        private void handleCancelSwitchScene() {
            if (switchSceneToast != null) {
                arActivityWeakReference.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switchSceneToast.cancel();
                    }
                });
            }
        }

        private void handleModelLoadFailed() {
            arActivityWeakReference.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast resFailed = Toast.makeText(arActivityWeakReference.get(), "资源格式错误", Toast.LENGTH_SHORT);
                    resFailed.setGravity(Gravity.CENTER, 0, 0);
                    resFailed.show();
                }
            });
        }

        private void handleMediaLoadingBegin() {
            arActivityWeakReference.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The first loading message creates and shows the toast; later ones cancel it,
                    // reset the text and show it again. The duration is not reset here, so after a
                    // code 6 error has set LENGTH_SHORT, later loading toasts stay short.
                    if (mediaToast == null) {
                        mediaToast = Toast.makeText(arActivityWeakReference.get(), "视频加载中", Toast.LENGTH_LONG);
                        mediaToast.setGravity(Gravity.CENTER, 0, 0);
                        mediaToast.show();
                    } else {
                        mediaToast.cancel();
                        mediaToast.setText("视频加载中");
                        mediaToast.show();
                    }
                }
            });
        }

        private void handleMediaLoadingEnd() {
            if (mediaToast != null) {
                arActivityWeakReference.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mediaToast.cancel();
                    }
                });
            }
        }

        private void handleMediaStateError(final String errorCode) {
            arActivityWeakReference.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An error is shown only when a loading toast has been created earlier, by
                    // reusing that toast with the error text.
                    if (mediaToast != null) {
                        mediaToast.cancel();
                        mediaToast.setText(errorCode);
                        mediaToast.setDuration(Toast.LENGTH_SHORT);
                        mediaToast.show();
                    }
                }
            });
        }

    }

    private void initAnimator(int start, int end) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 4 decodes each image at a quarter of its width and height, which is one
        // sixteenth of the pixels.
        options.inSampleSize = 4;
        scanDown = BitmapFactory.decodeResource(this.getResources(), R.drawable.scan_down, options);
        scanUp = BitmapFactory.decodeResource(this.getResources(), R.drawable.scan_up, options);
        // The animator moves scanView from start to end and back forever, taking 2160 ms for each
        // direction.
        animator = ObjectAnimator.ofFloat(scanView, "translationY", start, end);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        lastScanLinePos = start;
        animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // On the first frame the value equals lastScanLinePos, giving direction false,
                // which matches the initial lastScanDirection, so nothing changes; once the value
                // rises, direction becomes true and scanDown is shown until the value falls again.
                float value = (float) animation.getAnimatedValue();
                boolean direction;
                if (value > lastScanLinePos) {
                    direction = true;
                } else {
                    direction = false;
                }
                lastScanLinePos = value;

                if (direction != lastScanDirection) {
                    lastScanDirection = direction;
                    scanView.setImageBitmap(lastScanDirection ? scanDown : scanUp);
                }
            }
        };
        animator.addUpdateListener(animatorUpdateListener);
        animator.setDuration(SCAN_ANIMATION_DURATION);
    }

    private void initFocusRegion() {
        showCons = (RelativeLayout) findViewById(R.id.showCons);
        int screenWidth = screenWidthPixels;
        int screenHeight = screenHeightPixels;

        ArLog.d(TAG, "initFocusRegion: " + screenWidth + ", " + screenHeight);
        statusHeight = ScreenUtils.getStatusBarHeight(this);
        // Outside full screen the status bar is removed from the usable height, so every margin
        // below is measured inside the content area.
        if (!fullScreenActive) {
            screenHeight -= statusHeight;
        }

        // Example for 1080×1920 with a 60 px status bar: height 1860, sum 2940, so iconMeasure =
        // 73, width = 980, height = 1176.
        iconMeasure = (screenWidth + screenHeight) / 40;
        focusRegionWidth = (screenWidth + screenHeight) / 3;
        focusRegionHeight = (screenWidth + screenHeight) * 2 / 5;

        // Rounds both sizes up to even numbers so the halves passed to FocusRegionAnimation divide
        // without remainder.
        if (focusRegionWidth % 2 != 0) {
            focusRegionWidth += 1;
        }
        if (focusRegionHeight % 2 != 0) {
            focusRegionHeight += 1;
        }

        ArLog.d(TAG, "initFocusRegion iconMeasure=" + iconMeasure + ", focusRegionWidth=" + focusRegionWidth);

        //置入左上角ICON
        topLeftIcon = new ImageView(this);
        topLeftIcon.setImageDrawable(getResources().getDrawable(R.drawable.con1));
        RelativeLayout.LayoutParams ptl = new RelativeLayout.LayoutParams(iconMeasure, iconMeasure);
        // Centers the region. With the example values the left margin is (1080 − 980) / 2 = 50 and
        // the top margin is (1860 − 1176) / 2 = 342.
        ptl.leftMargin = (screenWidth - focusRegionWidth) / 2;
        ptl.topMargin = (screenHeight - focusRegionHeight) / 2;
        showCons.addView(topLeftIcon, ptl);
        // These corner coordinates are the offset updateBubblePos adds to bubble anchor positions.
        focusRegionX = ptl.leftMargin;
        focusRegionY = ptl.topMargin;

        //置入右上角ICON
        topRightIcon = new ImageView(this);
        topRightIcon.setImageDrawable(getResources().getDrawable(R.drawable.con2));
        RelativeLayout.LayoutParams ptr = new RelativeLayout.LayoutParams(iconMeasure, iconMeasure);
        // Places the icon so its right edge lines up with the region's right edge: (980 + 1080) /
        // 2 − 73 = 957 in the example.
        ptr.leftMargin = (focusRegionWidth + screenWidth) / 2 - iconMeasure;
        ptr.topMargin = (screenHeight - focusRegionHeight) / 2;
        showCons.addView(topRightIcon, ptr);

        //置入左下角ICON
        bottomLeftIcon = new ImageView(this);
        bottomLeftIcon.setImageDrawable(getResources().getDrawable(R.drawable.con3));
        RelativeLayout.LayoutParams pbl = new RelativeLayout.LayoutParams(iconMeasure, iconMeasure);
        pbl.leftMargin = (screenWidth - focusRegionWidth) / 2;
        // Places the icon so its bottom edge lines up with the region's bottom edge: (1176 + 1860)
        // / 2 − 73 = 1445 in the example.
        pbl.topMargin = (focusRegionHeight + screenHeight) / 2 - iconMeasure;
        showCons.addView(bottomLeftIcon, pbl);

        //置入右下角ICON
        bottomRightIcon = new ImageView(this);
        bottomRightIcon.setImageDrawable(getResources().getDrawable(R.drawable.con4));
        RelativeLayout.LayoutParams pbr = new RelativeLayout.LayoutParams(iconMeasure, iconMeasure);
        pbr.leftMargin = (focusRegionWidth + screenWidth) / 2 - iconMeasure;
        pbr.topMargin = (focusRegionHeight + screenHeight) / 2 - iconMeasure;
        showCons.addView(bottomRightIcon, pbr);

        //置入 TextView
        tips = new TextView(this);
        tips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tips.setTextColor(this.getResources().getColor(android.R.color.white));
        tips.setGravity(Gravity.CENTER);
        showScanTips();
        // The tips box is ten icons wide and one icon tall, centered horizontally, starting 1.5
        // icons below the top of the bottom corner icons: left 540 − 365 = 175 and top 1445 + 109
        // = 1554 in the example.
        RelativeLayout.LayoutParams ptips = new RelativeLayout.LayoutParams(iconMeasure * 10, iconMeasure);
        ptips.leftMargin = screenWidth / 2 - iconMeasure * 5;
        ptips.topMargin = pbr.topMargin + iconMeasure * 3 / 2;
        showCons.addView(tips, ptips);

        nearFarTips = (TextView) findViewById(R.id.nearFarTipsText);
        nearFarTips.setGravity(Gravity.CENTER);
        // nearFarTips receives the same LayoutParams instance as tips, so any later change to
        // ptips affects both views.
        nearFarTips.setLayoutParams(ptips);

        if (fullScreenActive) {
            // The reported region and view size follow the same height rule as the margins above:
            // full height in full screen, otherwise height minus the status bar.
            mARServiceControl.setFocusRegion(ptl.leftMargin, ptl.topMargin, focusRegionWidth, focusRegionHeight, screenWidthPixels, screenHeightPixels);

        } else {
            mARServiceControl.setFocusRegion(ptl.leftMargin, ptl.topMargin, focusRegionWidth, focusRegionHeight, screenWidthPixels, screenHeightPixels - statusHeight);

        }

        focusRegionAnimation = new FocusRegionAnimation(topLeftIcon, topRightIcon, bottomLeftIcon, bottomRightIcon, tips, focusRegionWidth / 2, focusRegionHeight / 2);
    }

    private void initScanView() {
        scanView = (ImageView) findViewById(R.id.scan_line);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scanView.getLayoutParams();
        // The scan line is one sixth of the screen tall and travels from fully above the top edge
        // to the bottom edge; a 1920 px screen gives a 320 px line moving from −320 to 1920.
        layoutParams.height = ScreenUtils.getScreenHeight(this) / 6;
        scanView.setLayoutParams(layoutParams);
        int start = layoutParams.height * -1;
        int end = ScreenUtils.getScreenHeight(this);
        initAnimator(start, end);
    }

    private void startFocusRegionAnimations() {
        if (focusRegionAnimation != null) {
            focusRegionAnimation.startAnimations();
        }
    }

    private void restoreFocusRegionAnimations() {
        if (focusRegionAnimation != null) {
            focusRegionAnimation.restoreAnimations();
        }
    }

    private int getFocusRegionX() {
        return focusRegionX;
    }

    private int getFocusRegionY() {
        return focusRegionY;
    }

    private void initNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(receiver, filter);
    }

    private void startScan() {
        if (uiVisible) {
            // scanStart keeps start() from being called again while the animator is already
            // running; when uiVisible is false, neither the animation nor the line is shown.
            if (animator != null && !scanStart) {
                animator.start();
                scanStart = true;
            }
            if (scanView != null) {
                scanView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void stopScan() {
        // Animator.pause exists only from API 19 on; on older versions the animation keeps running
        // while the line is hidden.
        if (Build.VERSION.SDK_INT >= 19) {
            animator.pause();
        }
        scanStart = false;
        if (scanView != null) {
            scanView.setVisibility(View.INVISIBLE);
        }
    }

    private boolean isScanStart() {
        return scanStart;
    }

    /**
     * Returns false and changes nothing when the overlay views have not been built yet; otherwise
     * it applies the visibility to all four views and records in uiVisible whether banners and
     * scanning may be shown from now on.
     */
    public boolean setUIVisibility(int visibility) {
        if (showCons != null && nearFarTips != null && scanView != null) {
            showCons.setVisibility(visibility);
            nearFarTips.setVisibility(visibility);
            scanView.setVisibility(visibility);
            toast.setVisibility(visibility);
            uiVisible = (visibility == View.VISIBLE);
            return true;
        } else {
            return false;
        }
    }

    private void initEffectAndVibrator() {
        // The sound is created once and started on each first track, then stopped and released in
        // onDestroy.
        soundEffect = MediaPlayer.create(this, R.raw.sound);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    }

    private void vibrate() {
        vibrator.vibrate(vibratePattern, -1);
    }

    private void hideToolBarStatusBarAndNavigationBar() {
        setToolbarVisibility(View.INVISIBLE);
        // The status bar is hidden by the window flag; leaving full-screen video clears the flag
        // again unless fullScreenActive is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void setToolbarVisibility(int visibility) {
    }

    private void initMoveOnScreenToolBar() {
        toolbar_mos = (LinearLayout) findViewById(R.id.toolbar_mos);
        LinearLayout back = (LinearLayout) findViewById(R.id.back_mos);
        LinearLayout.LayoutParams lb = (LinearLayout.LayoutParams) back.getLayoutParams();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBackAction();
            }
        });
        Button buttonBack = (Button) findViewById(R.id.button_mos);
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBackAction();
            }
        });
        TextView tx = (TextView) findViewById(R.id.text_mos);
        LinearLayout.LayoutParams ltx = (LinearLayout.LayoutParams) tx.getLayoutParams();
        Log.i(TAG, "initMoveOnScreenToolBar: " + ltx.width + "," + lb.leftMargin + "," + lb.width);
        // Centers the title on the screen by subtracting the back area's margin and width, since
        // the title follows it in the row; example: 1080 / 2 − 300 / 2 − 20 − 100 = 270. The
        // calculation uses ltx.width as a pixel value, so it needs an exact width in the layout.
        ltx.leftMargin = screenWidthPixels / 2 - ltx.width / 2 - lb.leftMargin - lb.width;
        tx.setLayoutParams(ltx);
        toolbar_mos.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns from a content view kept on screen to scanning: it restores the status bar and
     * scanning overlay, hides the pad, lets the camera view go back, and resumes tracking.
     */
    private void handleBackAction() {
        hideToolBarMOS();
        startScan();
        restoreFocusRegionAnimations();
        setMediaControlPadVisibility(View.INVISIBLE);
        if (cameraView != null) {
            cameraView.turnBack();
        }
        Session.getInstance().startTracking();
        MagicAR.showWaterMask(true);
    }

    private void setStatusBarColor(int color) {
        Window window = this.getWindow();
        // setStatusBarColor only takes effect when translucent status is off and the window draws
        // system bar backgrounds, so both flags are set first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(color);
        }
    }

    private void showToolBarMOS() {
        setStatusBarColor(getResources().getColor(android.R.color.black));
        setToolbarVisibility(View.INVISIBLE);
        toolbar_mos.setVisibility(View.VISIBLE);
    }

    private void hideToolBarMOS() {
        setStatusBarColor(statusBarColor);
        setToolbarVisibility(View.VISIBLE);
        toolbar_mos.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onWebViewLoad(String title, String url) {
        loadWebView(title, url);
    }

    /**
     * The title and URL are passed under the extra keys "title" and "url", and the activity is
     * started from this activity's own context.
     */
    public void loadWebView(String title, String url) {
        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public void onFirstTrackNFT(TrackResult nftResult) {
        // The sound starts on the callback's thread; the corner animation, vibration and stopping
        // the scan are posted to the UI thread in that order.
        soundEffect.start();
        ArActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startFocusRegionAnimations();
                vibrate();
                stopScan();
            }
        });
    }

    @Override
    public void onDisappearNFT() {
        ArActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A target that should always stay shown and is not a model stays on screen with
                // the toolbar, and handleBackAction returns to scanning later; any other target
                // returns to scanning at once and hides the download label.
                if (cameraView.isCurrentTargetAlwaysShow() && !cameraView.isCurrentShowObjsModel()) {
                    showToolBarMOS();
                } else {
                    setDownloadProgressVisible(View.INVISIBLE);
                    restoreFocusRegionAnimations();
                    startScan();
                }
            }
        });
    }

    @Override
    public void onFirstTrackAIR(DetectedObject object) {
        if (object != null) {
            soundEffect.start();
            ArActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startFocusRegionAnimations();
                    vibrate();
                    stopScan();
                }
            });

            // Only objects labelled "tmjl" (compared ignoring case) get a bubble; the label is
            // compared without a null check, so label_ must be set.
            if (object.label_.equalsIgnoreCase("tmjl")) {
                createBubble();
            }
        }
    }

    @Override
    public void onTrackingAIR(DetectedObject object) {
        // Moves the bubble on every tracking frame for "tmjl" objects; updateBubblePos does
        // nothing until createBubble has run.
        if (object != null && object.label_.equalsIgnoreCase("tmjl")) {
            updateBubblePos(object);
        }
    }

    @Override
    public void onDisappearAIR() {
        ArActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                restoreFocusRegionAnimations();
                startScan();
            }
        });
        // The bubble is destroyed on the callback's thread at once, while restoring the scanning
        // UI is only posted to the UI thread.
        destroyBubble();
    }

    @Override
    public void onRecognizeNoResult(int frameCount) {
        resetNoResultTips(frameCount);
    }

    @Override
    public void onRecognizeNearFarTips(int result) {
        recognizeNearFarTips(result);
    }

    @Override
    public void onUpdateMediaControlPad() {
        // Refreshes the duration, position text and seek bar only when the current content is a
        // video shown as move-on-screen; the posted runnable reads the position separately for the
        // text and for the bar.
        if (cameraView.isCurrentShowObjsVideo() && cameraView.isCurrentShowObjsMoveOnScreen()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MediaControl videoControl = cameraView.getVideoControl();
                    updateDuration(videoControl.getDuration());
                    updateProgressText(videoControl.getPosition());
                    updateSeekBar(videoControl.getPosition());
                }
            });
        }
    }

}
