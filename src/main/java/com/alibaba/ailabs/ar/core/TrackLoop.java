/*
 * TrackLoop turns recognition results into scene and media updates and tracks small state machines
 * for 2D and 3D recognition. For 2D, updateTrackResult records the first result and advances the
 * IDLE/TRACKING/MISSED state. doARTrackResult then reads that result to load the target config,
 * rebuild the scene when it is dirty and apply the pose. It calls updateContent, which feeds
 * images, video, models and audio into Scene and the renderer's media controls. When tracking is
 * lost, isMoveOnScreen latches and stays set until handleRescan resets everything; handleRescan
 * only acts after setRescan has set the flag. User feedback goes out as Handler messages, which
 * are sent only once initHandler has supplied a handler.
 */
package com.alibaba.ailabs.ar.core;

import android.graphics.Bitmap;
import android.opengl.GLES11Ext;
import android.opengl.Matrix;
import android.os.Handler;

import com.alibaba.ailabs.ar.download.DownloaderManager;
import com.alibaba.ailabs.ar.result.track.TrackContentManager;
import com.alibaba.ailabs.ar.result.track.TrackResult;
import com.alibaba.ailabs.ar.scene.Scene;
import com.alibaba.ailabs.ar.scene.ShowObject;
import com.alibaba.ailabs.ar.scene.ShowObjectAction;
import com.alibaba.ailabs.ar.service.ARServiceControl;
import com.alibaba.ailabs.ar.target.TargetManager;
import com.alibaba.ailabs.ar.target.TargetObject;
import com.alibaba.ailabs.ar.utils.ArLog;
import com.alibaba.aivex.MagicAR;
import com.taobao.tbarmagic.nativeWrapper.DetectedObject;

import java.util.Map;

public class TrackLoop {

    private final static String TAG = TrackLoop.class.getSimpleName();
    /**
     * Stays null until initHandler; while it is null, every toast method silently does nothing.
     */
    private Handler handler = null;

    private ArRenderer render;
    /**
     * Set by setRescan (also via handleModelMoveOnScreenAction) and consumed by handleRescan, so a
     * reset happens at the next handleRescan call rather than immediately.
     */
    private boolean mReScan = false;
    private TrackResult[] mCurrentTrackResults = null;
    /**
     * Holds the first element of the last non-empty batch; empty or null batches leave it
     * unchanged, so the old target persists until handleRescan clears it.
     */
    private TrackResult mCurrentTrackResult = null;
    private boolean isCurrentShowObjsVideo = false;
    private boolean isCurrentShowObjsModel = false;

    private float[] mAdjustViewMatrix = new float[16];
    private TargetManager targetManager = new TargetManager();
    private TrackContentManager contentManager;
    private Scene scene = new Scene();

    /**
     * These three strings let updateContent detect a change of target or scene between calls;
     * handleRescan empties them.
     */
    private String mCurrentTargetName = "";
    private String mLastTargetName = "";
    private String mLastSceneID = "";
    /**
     * Refreshed whenever updateContent sees show objects; isNoResultFound measures the timeout
     * from it.
     */
    private long lastTargetTime = System.currentTimeMillis();

    /**
     * Each first-success flag is true only for the call that moves its state out of IDLE; each
     * failed flag is true only for the call that enters MISSED.
     */
    private boolean is2DFirstTrackSuccess = false; //是否完成2D第一次识别
    private boolean is2DFirstTrackFailed = false;
    private boolean is3DFirstTrackSuccess = false;
    private boolean is3DFirstTrackFailed = false;
    /**
     * Latched true when 2D tracking is lost. While set, models are shown on screen instead of
     * attached to the target, and pose updates are skipped; only handleRescan clears it.
     */
    private boolean isMoveOnScreen = false;

    /**
     * Holds the last path segment of the audio URL being downloaded, so playback starts only for
     * the download that matches the current audio object.
     */
    private String mCurrentAudioUrl = "";
    private DownloaderManager.DownloadListener audioListener = new DownloaderManager.DownloadListener() {
        @Override
        public void onReceiveContent(Bitmap bitmap, String path) {

        }

        @Override
        public void onReceiveAudio(String path) {
            //音频下载完毕
            if (mCurrentAudioUrl != null && mCurrentAudioUrl.equals(path)) {
                // The local file is found by joining the download directory with the last name of
                // the delivered path.
                render.getMediaAudioControl().start(
                        DownloaderManager.MOTA_PATH + DownloaderManager.getInstance().getLastNameFromUrl(path));
            }
        }
    };

    /**
     * Distinct bits (1 and 2), so the two types can be OR-ed together.
     */
    public static final int TRACK_TYPE_AR = 1;
    public static final int TRACK_TYPE_3D = 1 << 1;

    public enum TrackState {
        IDLE,
        TRACKING,
        MISSED;
    }

    private TrackState m2DTrackState;
    private TrackState m3DTrackState;

    public TrackLoop(ArRenderer render, String cachePath) {
        this.render = render;
        m2DTrackState = TrackState.IDLE;
        m3DTrackState = TrackState.IDLE;
        contentManager = new TrackContentManager(cachePath);
        // Eye at the origin looking toward -z with up along -x, which gives a view rotated a
        // quarter turn about the viewing axis.
        Matrix.setLookAtM(mAdjustViewMatrix, 0, 0, 0, 0, 0.0f, 0f, -1.0f, -1f, 0.0f, 0.0f);
    }

    /**
     * MISSED can only be reached from TRACKING, so true here means tracking was lost after having
     * succeeded.
     */
    public boolean isStateMissedAfterTracking(TrackState state) {
        if (state == TrackState.MISSED) {
            return true;
        }
        return false;
    }

    /**
     * MISSED returns to IDLE on the next call whatever the input, so it lasts exactly one call.
     * Example inputs tracked, tracked, lost, tracked give TRACKING, TRACKING, MISSED, IDLE;
     * re-entering TRACKING takes one more tracked call.
     */
    public void update2DTrackState(boolean isTracked) {
        switch (m2DTrackState) {
            case IDLE:
                m2DTrackState = isTracked ? TrackState.TRACKING : TrackState.IDLE;
                break;
            case TRACKING:
                m2DTrackState = isTracked ? TrackState.TRACKING : TrackState.MISSED;
                break;
            case MISSED:
                m2DTrackState = TrackState.IDLE;
            default:
                break;
        }
    }

    /**
     * Same transitions as the 2D machine, kept separately so 2D and 3D loss are reported
     * independently.
     */
    public void update3DTrackState(boolean isTracked) {
        switch (m3DTrackState) {
            case IDLE:
                m3DTrackState = isTracked ? TrackState.TRACKING : TrackState.IDLE;
                break;
            case TRACKING:
                m3DTrackState = isTracked ? TrackState.TRACKING : TrackState.MISSED;
                break;
            case MISSED:
                m3DTrackState = TrackState.IDLE;
            default:
                break;
        }
    }

    //---------------------------------------------------------------------------------

    /**
     * 目标物跟踪对应的交互动画
     */
    public void updateTouchAction() {
        // Type 11 switches to the scene named in action.to; type 12 opens action.to as a web page;
        // other types are ignored.
        ShowObjectAction action = scene.getTouchAction();
        if(action!=null){
            switch (action.type){
                case 11: {
                    targetManager.switchScene(action.to);
                    showSwitchSceneToast();
                    // Media from the old scene is stopped and focus is dropped with mode 0 so
                    // nothing keeps playing or stays focused after the switch.
                    render.getMediaControl().stop();
                    render.getMediaAudioControl().stop();
                    scene.lostFocus(0);
                    break;
                }
                case 12: {
                    if (action.to != null && action.to.length() > 1) {
                        String url = action.to;
                        String title = "详情";
                        if(url.indexOf("http")==-1){
                            url = "http://" + action.to;
                        }
                        render.loadWebView(title, url);
                    }
                    break;
                }
            }
        }
    }
    //---------------------------------------------------------------------------------

    /**
     * 加载该目标的内容，如：图片，视频，模型
     */
    public void updateContent(TrackResult[] currentTrackResult) {
        // The comparison uses the values saved on the previous call, which are then overwritten,
        // so content is re-requested only on the first call after a target or scene change.
        boolean isTargetNameChange = false;
        String sceneID = targetManager.getCurrentSceneID();
        if (!mCurrentTargetName.equals(mLastTargetName) || !sceneID.equals(mLastSceneID)) {
            isTargetNameChange = true;
        }
        mLastTargetName = mCurrentTargetName;
        mLastSceneID = sceneID;

        Map<String, ShowObject> currentShowObjs = targetManager.getCurrentShowObjects();
        if (isTargetNameChange) {
            // The map is passed as is, even when it is null.
            contentManager.updateShowObjects(mCurrentTargetName, currentShowObjs);
        }

        if (currentShowObjs != null) {
            lastTargetTime = System.currentTimeMillis();
            // Both flags are recomputed on every call that has show objects; when the map is null,
            // they keep their previous values.
            isCurrentShowObjsVideo = false;
            isCurrentShowObjsModel = false;
            for (ShowObject showObject : currentShowObjs.values()) {
                // Types 0, 3 and 4 take the bitmap path, 1 is video, 5 is a model and 2 is audio;
                // any other type is skipped.
                switch (showObject.type) {
                    case 0:
                    case 3:
                    case 4: {
                        Bitmap bitmap = contentManager.getBitmap(showObject.getShowObjectID());
                        if (bitmap != null) {
                            // A successful texture update cancels the switch-scene toast, since
                            // content for the new scene is now visible.
                            if (scene.updateImageNodeTexture(showObject.getShowObjectID(), bitmap)) {
                                cancelSwitchSceneToast();
                            }
                        }
                        break;
                    }
                    case 1: {
                        isCurrentShowObjsVideo = true;
                        //视频画面
                        int videoTextureID = scene.updateVideoNodeTexture(showObject.getShowObjectID(), 100, 100, GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
                        if (videoTextureID != 0) {
                            MagicAR.setObjectVisible(showObject.getShowObjectID(), true);
                            cancelSwitchSceneToast();
                            render.getMediaControl().setShowObjectTexture(showObject.getShowObjectID(), videoTextureID);
                            render.getMediaControl().setVideo(showObject.sourceUrl, 1);
                        }
                        render.getMediaControl().updateTextureImage();
                        break;
                    }
                    case 5: {
                        isCurrentShowObjsModel = true;
                        //模型下载
                        String path = contentManager.getModelPath(showObject.getShowObjectID());
                        if (path != null && !"".equals(path)) {
                            //如果不是MoveOnScreen，把模型挂载到场景上，否则直接显示在屏幕中心
                            int loadResult = scene.updateModel(showObject, path, !isMoveOnScreen);
                            if (loadResult == 0) {
                                cancelSwitchSceneToast();
                            } else if (loadResult == 1) {
                                //加载中
                            } else {
                                showModelLoadingFailedToast();
                            }
                        }
                        break;
                    }
                    case 2: {
                        // On a non-zero id, the audio name is recorded before the download starts,
                        // so audioListener can match the finished path against it.
                        int audioTextureID = scene.updateAudioNodeTexture(showObject.getShowObjectID());
                        if (audioTextureID != 0) {
                            mCurrentAudioUrl = DownloaderManager.getInstance().getLastNameFromUrl(showObject.sourceUrl);
                            DownloaderManager.getInstance().startDownload(showObject.sourceUrl, audioListener);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        // The service is told the current move-on-screen state on every call, not only when it
        // changes.
        ARServiceControl.getInstance().notifyARServiceMoveOnScreen(isMoveOnScreen);
    }

    /**
     * Mode 0 shows every non-video object and any other value hides them; video objects are always
     * made visible.
     */
    public void setDisplayModeFor2D(int arDisplayMode) {
        Map<String, ShowObject> currentShowObjs = targetManager.getCurrentShowObjects();
        if (currentShowObjs != null) {
            for (ShowObject showObject : currentShowObjs.values()) {
                //视频组件不受2D/3D状态的影响，其余组件都需要根据2D/3D状态切换显示/隐藏
                if (showObject.type == 1) {
                    MagicAR.setObjectVisible(showObject.getShowObjectID(), true);
                } else {
                    MagicAR.setObjectVisible(showObject.getShowObjectID(), arDisplayMode == 0);
                }
            }
            //切换2D和3D显示时，丢失焦点
            scene.lostFocus(arDisplayMode);
        }
    }

    /**
     * Playback stops now, but the scene is cleared only when handleRescan next runs.
     */
    public void handleModelMoveOnScreenAction() {
        //停止视频和音频的播放
        render.getMediaControl().stop();
        render.getMediaAudioControl().stop();
        setRescan();
    }

    public void lostFocus(int mode) {
        if (scene != null) {
            scene.lostFocus(mode);
        }
    }
    //---------------------------------------------------------------------------------

    /**
     * 处理二维码/LOGO/拉图的识别结果，目前同一时间只支持识别一个二维码/LOGO/拉图
     */
    public boolean updateTrackResult(TrackResult[] results) {
        if (results != null) {
            mCurrentTrackResults = results;
            if (results.length > 0) {
                mCurrentTrackResult = mCurrentTrackResults[0];
                ArLog.d(TAG, "updateTrackResult :" + mCurrentTrackResult.targetName);
                mCurrentTargetName = mCurrentTrackResult.targetName;
            }

            // Read before the state is updated, so it is true exactly when this call starts from
            // IDLE.
            is2DFirstTrackSuccess = (m2DTrackState == TrackState.IDLE);
            if (results.length > 0) {
                update2DTrackState(true);
            } else {
                // Empty and null batches both count as not tracked; only the null case also forces
                // the first-success flag to false.
                update2DTrackState(false);
            }
        } else {
            is2DFirstTrackSuccess = false;
            update2DTrackState(false);
        }

        // Entering MISSED also latches isMoveOnScreen, so later doARTrackResult calls show models
        // on screen and skip pose updates.
        is2DFirstTrackFailed = isStateMissedAfterTracking(m2DTrackState);
        if(is2DFirstTrackFailed) isMoveOnScreen = true;
        return is2DFirstTrackFailed;
    }

    //---------------------------------------------------------------------------------

    /**
     * 处理AIR识别结果，目前同一时间只支持识别一个AIR Object
     */
    public boolean updateAIRResult(DetectedObject result) {
        if (result != null) {
            // Unlike the 2D path, losing 3D tracking does not set isMoveOnScreen.
            is3DFirstTrackSuccess = (m3DTrackState == TrackState.IDLE) ? true : false;
            update3DTrackState(true);
        } else {
            is3DFirstTrackSuccess = false;
            update3DTrackState(false);
        }

        is3DFirstTrackFailed = isStateMissedAfterTracking(m3DTrackState);
        return is3DFirstTrackFailed;
    }
    //---------------------------------------------------------------------------------

    public boolean is2DFirstTrackingSuccess() {
        return is2DFirstTrackSuccess;
    };

    public boolean is2DStateTracking() {
        return (m2DTrackState == TrackState.TRACKING) ? true : false;
    };

    public boolean is3DFirstTrackingSuccess() {
        return is3DFirstTrackSuccess;
    };

    public boolean is3DStateTracking() {
        return (m3DTrackState == TrackState.TRACKING) ? true : false;
    }


    //---------------------------------------------------------------------------------

    /**
     * 重新扫描，清除上次识别的目标物
     */
    public boolean handleRescan() {
        // Returns true only on the call that performs the reset. Tracking state is cleared first,
        // then scene nodes, targets and content, and only after that are camera rendering and the
        // draw engine restarted, so the engine starts from an empty scene.
        if (mReScan) {
            //识别结果
            isMoveOnScreen = false;
            mCurrentTrackResults = null;
            mCurrentTrackResult = null;
            m2DTrackState = TrackState.IDLE;
            m3DTrackState = TrackState.IDLE;
            mCurrentAudioUrl = "";
            //识别目标
            mCurrentTargetName = "";
            mLastSceneID = "";
            mLastTargetName = "";
            //清除当前所有的trackNodes
            scene.clearNodes();
            //清除目标物
            targetManager.clear();
            contentManager.handleRescan();
            //开启相机预览
            render.setStopCameraRendering(false);
            MagicAR.resetScene();
            render.initDrawEngine();
            mReScan = false;
            return true;
        }
        return false;
    }

    public boolean doARTrackResult(TrackResult[] results) {
        boolean isModelLoadSuccess = false;
        // With no current result, only updateContent runs and the method returns false. With a
        // current result it returns true even when the config is missing; in that case
        // updateContent is skipped.
        if (mCurrentTrackResult != null) {
            isModelLoadSuccess = true;
            if (is2DFirstTrackingSuccess()) {
                // The config task is requested only on the call where 2D tracking first succeeds.
                contentManager.updateConfigTask(mCurrentTrackResult.targetName, 1);
            }
            TargetObject targetObject = contentManager.getTargetConfig(mCurrentTrackResult.targetName);
            if (targetObject != null && targetObject.jsonObject != null) {
                targetManager.setTargetConfig(targetObject);
                //加载场景
                if (targetManager.getSceneDirty()) {
                    // Scale is the tracked width over the configured width; for example, 200 over
                    // 400 gives 0.5. The dirty flag is cleared so the scene is rebuilt only once
                    // per change.
                    scene.updateScene(
                            targetManager.getCurrentShowObjects(),
                            (float) mCurrentTrackResult.width / targetObject.width);
                    targetManager.setSceneDirty(false);
                }
                //更新所有3D节点的pose
                if (mCurrentTrackResult != null && !isMoveOnScreen) {
                    scene.updateTargetPose(mCurrentTrackResult.pose);
                }
                if (isMoveOnScreen) {
                    scene.updateLostFocus();
                }
            } else {
                ArLog.d(TAG, "doTrackResult: targetObject null return");
                return isModelLoadSuccess;
            }
        }
        updateContent(results);
        return isModelLoadSuccess;
    }

    /**
     * Returns true once more than 8 seconds have passed since content was last seen. Beyond 12
     * seconds the timestamp resets to now, so calls at 9 s and 13 s return true, and after that
     * the method returns false for another 8 seconds.
     */
    public boolean isNoResultFound() {
        //超时自动清除上次记录
        if (System.currentTimeMillis() - lastTargetTime > 8 * 1000) {
            if (System.currentTimeMillis() - lastTargetTime > 12 * 1000) {
                lastTargetTime = System.currentTimeMillis();
            }
            return true;
        }
        return false;
    }

    public boolean isCurrentShowObjsMoveOnScreen() {
        return isMoveOnScreen;
    }

    public boolean isCurrentShowObjsVideo() {
        return isCurrentShowObjsVideo;
    }

    public boolean isCurrentShowObjsModel() {
        return isCurrentShowObjsModel;
    }

    public boolean isCurrentTargetAlwaysShow() {
        if(targetManager != null){
            return targetManager.
                    isCurrentTargetAlwaysShow();
        }
        return false;
    }

    public void setRescan() {
        mReScan = true;
    }

    public void clearContent() {
        contentManager.clear();
    }

    /*============================Toast相关==============================*/
    public void showSwitchSceneToast() {
        if (handler != null) {
            // Message codes are 2 to show the switch-scene toast, 3 to cancel it and 1 for a model
            // loading failure; their handling belongs to the handler's owner.
            android.os.Message message = android.os.Message.obtain(handler, 2);
            handler.sendMessage(message);
        }
    }

    public void cancelSwitchSceneToast() {
        if (handler != null) {
            android.os.Message message = android.os.Message.obtain(handler, 3);
            handler.sendMessage(message);
        }
    }

    private void showModelLoadingFailedToast() {
        if (handler != null) {
            android.os.Message message = android.os.Message.obtain(handler, 1);
            handler.sendMessage(message);
        }
    }

    public void initHandler(Handler handler) {
        // Only the first non-null handler is kept; later calls are ignored once one is set.
        if (this.handler == null) {
            this.handler = handler;
        }
    }
}
