/*
 * Drives the AR pipeline from the GL render thread. Each onDrawFrame pulls the latest Frame from
 * the shared Session into lastFrame. It then hands the 2D (NFT) track results and the
 * object-detection (AIR) result to TrackLoop in that priority order, pushes the camera image to
 * MagicAR and advances the game. Surface callbacks only set the session's engineShouldBeInit flag,
 * and the next draw consumes it, so engine setup always runs inside onDrawFrame. Recognition,
 * media and web-view events go out through weakly held callbacks, and media playback is delegated
 * to two controller objects.
 */
package com.alibaba.ailabs.ar.core;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.Log;

import com.alibaba.ailabs.ar.media.MediaAudioControl;
import com.alibaba.ailabs.ar.media.MediaControl;
import com.alibaba.ailabs.ar.result.callback.OnMediaCallback;
import com.alibaba.ailabs.ar.result.callback.OnRecognizeCallback;
import com.alibaba.ailabs.ar.result.callback.OnWebViewCallback;
import com.alibaba.ailabs.ar.result.track.TrackResult;
import com.alibaba.ailabs.ar.service.ARServiceControl;
import com.alibaba.ailabs.ar.utils.ArLog;
import com.alibaba.aivex.Game;
import com.alibaba.aivex.MagicAR;
import com.taobao.tbarmagic.nativeWrapper.AIRObjectDetector;
import com.taobao.tbarmagic.nativeWrapper.DetectedObject;

import java.lang.ref.WeakReference;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ArRenderer implements GLSurfaceView.Renderer {

    private final static String TAG = ArRenderer.class.getSimpleName();
    /**
     * Owns all tracking state; every tracking query and action in this class is delegated to it.
     */
    private TrackLoop trackLoop;
    /**
     * While true, camera bytes are not forwarded to MagicAR; it is always changed together with
     * session.stopPreview through setStopCameraRendering.
     */
    private boolean stopCameraRendering = false;
    private Session session = null;
    /**
     * Assigned from outside; while null, surface creation, resize and per-frame update skip the
     * engine entirely.
     */
    public Game game = null;

    /**
     * Each callback can be set once only, and every use checks both the reference and its
     * referent, so a collected listener silently receives nothing.
     */
    private WeakReference<OnRecognizeCallback> onRecognizeCallback = null;
    private WeakReference<OnMediaCallback> onMediaCallback = null;
    private WeakReference<OnWebViewCallback> onWebViewCallback = null;

    /**
     * Persistent holder that keeps the last non-null frame; it shares the array and result
     * references of the source frame instead of copying them.
     */
    private Frame lastFrame = new Frame();
    private MediaControl mediaControl = new MediaControl();
    private MediaAudioControl mediaAudioControl = new MediaAudioControl();

    public ArRenderer(String sceneID) {

        // Takes the session from Session.getInstance(), so the renderer and whatever else calls
        // that method share the same session.
        session = Session.getInstance();
        trackLoop = new TrackLoop(this,sceneID);
    }

    public void startSerialize() {
        if (trackLoop != null) {
            //初始化缓存
          trackLoop.clearContent();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        ArLog.d(TAG, "jni onSurfaceCreated");
        // The flag makes the next onDrawFrame run initDrawEngine on the GL thread once the game is
        // initialized.
        if (game != null) {
            game.init();
            session.setEngineShouldBeInit(true);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (game != null) {
            game.resize(width, height);
            // Resizing skips re-initialization while the shown object moves on screen, so the view
            // and projection set earlier are not reset.
            if (!isCurrentShowObjsMoveOnScreen()){
                session.setEngineShouldBeInit(true);
            }
        }
    }

    public void initDrawEngine() {
        // If fov, camera width or camera height is still zero, the flag stays set and the init is
        // retried on every frame until the session has camera parameters.
        if (session.getFov() == 0 || session.getCameraWidth() == 0 || session.getCameraHeight() == 0) {
            return;
        }
        resetViewParam();
        setFov(session.getFov());
        MagicAR.cameraParams(session.getOrientation(), session.getCameraWidth(), session.getCameraHeight());
        // Cleared only after view, projection and camera parameters have all been applied.
        session.setEngineShouldBeInit(false);
    }


    @Override
    public void onDrawFrame(GL10 gl) {
        if (session.isEngineShouldBeInit()) {
            initDrawEngine();
        }
        if (trackLoop != null) {
            trackLoop.updateTouchAction();
        }
        onUpdateMediaControlPad();

        // A null frame leaves lastFrame unchanged, so the previous frame's results and image are
        // processed again on this draw.
        Frame frame = session.update();
        if (frame != null) {
            lastFrame.setFrameData(frame);
        }
        if (lastFrame != null) {
            if (trackLoop != null) {
                trackLoop.handleRescan();
            }
            // AIR results are evaluated only when no 2D target is tracked, and the no-result
            // callback fires only when neither tracker holds a target.
            if (!handleARRecognizeResult(lastFrame.trackResults)) {
                if (!handleAIRRecognizeResult(lastFrame.detectedObject)) {
                    handleNoResultFound();
                }
            }
            // The image is pushed before game.update so the engine draws the current camera
            // background.
            if (!stopCameraRendering && lastFrame.cameraData != null) {
                MagicAR.cameraData(lastFrame.cameraData, lastFrame.width, lastFrame.height);
            }
            if (game != null) {
                game.update();
            }
        }
    }

    private boolean handleAIRRecognizeResult(DetectedObject detectedObject) {
        boolean hasObjDetect = false;
        // updateAIRResult returning true means the 3D target was lost: a rescan is requested and
        // listeners get onDisappearAIR.
        if (trackLoop.updateAIRResult(detectedObject)) {
            setRescan();
            if (onRecognizeCallback != null && onRecognizeCallback.get() != null) {
                onRecognizeCallback.get().onDisappearAIR();
            }
        }
        if (trackLoop.is3DFirstTrackingSuccess()) {
            if (onRecognizeCallback != null && onRecognizeCallback.get() != null) {
                onRecognizeCallback.get().onFirstTrackAIR(detectedObject);
            }
        }
        // Only the 3D tracking state decides the return value; a first-track success alone does
        // not report a detection.
        if (trackLoop.is3DStateTracking()) {
            if (onRecognizeCallback != null && onRecognizeCallback.get() != null) {
                onRecognizeCallback.get().onTrackingAIR(detectedObject);
            }
            hasObjDetect = true;
        }
        return hasObjDetect;
    }

    /**
     * 处理ar识别结果
     *
     * @return 是否正在追踪目标
     */
    private boolean handleARRecognizeResult(TrackResult[] trackResults) {
        boolean hasObjDetect = false;
        // updateTrackResult returning true means the 2D target was lost. An always-shown,
        // non-model target stops the camera preview and releases focus; otherwise the
        // move-on-screen handling takes over.
        if (trackLoop.updateTrackResult(trackResults)) {
            //丢失目标
            if (trackLoop.isCurrentTargetAlwaysShow() && !trackLoop.isCurrentShowObjsModel()) {
                MagicAR.showWaterMask(false);
                setStopCameraRendering(true);
                ARServiceControl.getInstance().setHasCameraData(false);
                trackLoop.lostFocus(0);
            } else {
                trackLoop.handleModelMoveOnScreenAction();
            }
            if (onRecognizeCallback != null && onRecognizeCallback.get() != null) {
                onRecognizeCallback.get().onDisappearNFT();
            }
        }
        if (trackLoop.is2DFirstTrackingSuccess()) {
            //识别出nft后重置AIRObjectDetector
            AIRObjectDetector.nativeAIRReset();
            if (onRecognizeCallback != null && onRecognizeCallback.get() != null) {
                onRecognizeCallback.get().onFirstTrackNFT(trackResults[0]);
            }
        }
        // Near/far tips are sent on every frame, and the returned tracking state comes solely from
        // doARTrackResult.
        handleTipsForNearOrFar(trackResults);
        hasObjDetect = trackLoop.doARTrackResult(trackResults);
        return hasObjDetect;
    }

    private void handleNoResultFound() {
        boolean shouldFeedbackId = false;
        // Sends 1 to the listener when TrackLoop reports a definite no-result, and 0 on other
        // frames where nothing is tracked.
        if (trackLoop.isNoResultFound()) {
            shouldFeedbackId = true;
        }
        //feed back to the callback for log and TIPS
        if (onRecognizeCallback != null && onRecognizeCallback.get() != null) {
            onRecognizeCallback.get().onRecognizeNoResult(shouldFeedbackId ? 1 : 0);
        }
    }

    private void handleTipsForNearOrFar(TrackResult[] trackResults) {
        int position = 0;
        if (trackResults != null) {
            // Only the first result's scale is checked: 2.5 gives 2 (too near or large), 0.5 gives
            // 1, 1.0 gives 0; a null array gives 0.
            if (trackResults[0].track_scale > 2.0f) {
                position = 2;
            } else if (trackResults[0].track_scale < 0.6f) {
                position = 1;
            } else {
                //normal
                position = 0;
            }
        }
        if (onRecognizeCallback != null && onRecognizeCallback.get() != null) {
            onRecognizeCallback.get().onRecognizeNearFarTips(position);
        }
    }

    public void setStopCameraRendering(boolean stopCameraRendering) {
        this.stopCameraRendering = stopCameraRendering;
        // Keeps the session preview in step with the local flag.
        session.stopPreview(stopCameraRendering);
    }

    public boolean isStopCameraRendering() {
        return stopCameraRendering;
    }

    public boolean isStateTracking() {
        // False when there is no TrackLoop; otherwise true while either the 2D or the 3D tracker
        // is tracking.
        return trackLoop != null && (trackLoop.is3DStateTracking() || trackLoop.is2DStateTracking());
    }

    public boolean isCurrentShowObjsVideo() {
        boolean isCurrentShowObjVideo = false;
        if (trackLoop != null) {
            isCurrentShowObjVideo = trackLoop.isCurrentShowObjsVideo();
        }
        return isCurrentShowObjVideo;
    }

    public boolean isCurrentShowObjsMoveOnScreen(){
        boolean isCurrentShowObjsMoveOnScreen = false;
        if (trackLoop != null) {
            isCurrentShowObjsMoveOnScreen = trackLoop.isCurrentShowObjsMoveOnScreen();
        }
        return isCurrentShowObjsMoveOnScreen;
    }

    public boolean isCurrentShowObjsModel() {
        boolean isCurrentShowObjModel = false;
        if (trackLoop != null) {
            isCurrentShowObjModel = trackLoop.isCurrentShowObjsModel();
        }
        return isCurrentShowObjModel;
    }

    public boolean isCurrentTargetAlwaysShow() {
        boolean isCurrentAlwaysShow = false;
        if (trackLoop != null) {
            isCurrentAlwaysShow = trackLoop.isCurrentTargetAlwaysShow();
        }
        return isCurrentAlwaysShow;
    }

    public MediaControl getMediaControl() {
        return mediaControl;
    }

    public MediaAudioControl getMediaAudioControl() {
        return mediaAudioControl;
    }

    public void setDisplayModeFor2D(int displayMode) {
        if (trackLoop != null) {
            trackLoop.setDisplayModeFor2D(displayMode);
        }
    }

    public void pauseMediaPlay() {
        // Null checks matter because destroyMediaPlay nulls both controllers; afterwards pause,
        // resume, stop and background calls do nothing.
        if (mediaControl != null) {
            mediaControl.pause();
        }
        if (mediaAudioControl != null) {
            mediaAudioControl.pause();
        }
    }

    public void setMediaPlayEnterBackground(boolean enterBackground) {
        if (mediaControl != null) {
            mediaControl.setEnterBackground(enterBackground);
        }
        if (mediaAudioControl != null) {
            mediaAudioControl.setEnterBackground(enterBackground);
        }
    }

    public void resumeMediaPlay() {
        // Only a paused controller is resumed, and its background flag is cleared so it is treated
        // as foreground again.
        if (mediaControl != null && mediaControl.isPause()) {
            mediaControl.resume();
            mediaControl.setEnterBackground(false);
        }
        if (mediaAudioControl != null && mediaAudioControl.isPause()) {
            mediaAudioControl.resume();
            mediaAudioControl.setEnterBackground(false);
        }
    }

    public void stopMediaPlay() {
        if (mediaControl != null) {
            mediaControl.stop();
        }
        if (mediaAudioControl != null) {
            mediaAudioControl.stop();
        }
    }

    /**
     * The controllers are not recreated, so media playback ends for the lifetime of this renderer.
     */
    public void destroyMediaPlay() {
        if (mediaControl != null) {
            mediaControl.destory();
            mediaControl = null;
        }
        if (mediaAudioControl != null) {
            mediaAudioControl.destory();
            mediaAudioControl = null;
        }
    }

    public void resetViewParam() {
        float[] cameraPos = {0.0f, 0.0f, 0.0f};
        // Camera at the origin looking along -Z, with the up vector along -X.
        float[] cameraDir = {0.0f, 0.0f, -1000.0f};
        float[] upDir = {-1.0f, 0.0f, 0.0f};
        Log.i(TAG, "resetViewParam: reset called");
        MagicAR.viewParams(cameraPos, cameraDir, upDir);

    }

    public void setFov(float fov) {
        final float nearZ = 1.0f;
        final float farZ = 10000.0f;
        // A zero fov is ignored, leaving the previous projection; the clip range is 1 to 10000.
        if (fov != 0.0f) {
            MagicAR.setProjection(fov, nearZ, farZ);
        }
    }

    public boolean setOnRecognizeCallback(OnRecognizeCallback onRecognizeCallback) {
        // The first assignment wins: a later call returns false and keeps the old reference, even
        // if its referent has been collected.
        if (this.onRecognizeCallback == null) {
            this.onRecognizeCallback = new WeakReference<>(onRecognizeCallback);
            return true;
        }
        return false;
    }

    public boolean setOnMediaCallback(OnMediaCallback onMediaCallback) {
        if (this.onMediaCallback == null) {
            this.onMediaCallback = new WeakReference<>(onMediaCallback);
            return true;
        }
        return false;
    }

    public boolean setOnWebViewCallback(OnWebViewCallback onWebViewCallback) {
        if (this.onWebViewCallback == null) {
            this.onWebViewCallback = new WeakReference<>(onWebViewCallback);
            return true;
        }
        return false;
    }

    public void loadWebView(String title, String uri) {
        if (this.onWebViewCallback != null && onWebViewCallback.get() != null) {
            onWebViewCallback.get().onWebViewLoad(title, uri);
        }
    }

    public void setRescan() {
        if (trackLoop != null) {
            trackLoop.setRescan();
        }
    }

    /**
     * The same handler is shared by the tracking loop and the video controller; the audio
     * controller does not receive it.
     */
    public void initTrackHandler(Handler handler) {
        if (trackLoop != null) {
            trackLoop.initHandler(handler);
        }
        if (mediaControl != null){
            mediaControl.initStatusHandler(handler);
        }
    }

    private void onUpdateMediaControlPad(){
        // Called at the start of every draw, so the listener runs once per rendered frame.
        if (this.onMediaCallback != null && onMediaCallback.get() != null){
            onMediaCallback.get().onUpdateMediaControlPad();
        }
    }
}
