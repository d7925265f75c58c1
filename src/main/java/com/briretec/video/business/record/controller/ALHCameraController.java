/*
 * Runs the recording screen. It builds a 720x1280 camera preview with a BeautyFilter and a
 * BitmapOverlayFilter, and maps numbered actions to beauty levels, style, thumbnail, music, speed,
 * segment recording, undo and combining. Each take is recorded to its own timestamped mp4 whose
 * path is pushed onto PathStack. Undo (1021) pops one entry each from segmentDurations,
 * audioPositions (while a player exists) and PathStack. When music is chosen, an AudioSpeedPlayer
 * plays it and saves it to music.aac, segments are recorded video-only, and mixAudio can join that
 * file with a combined video.
 */
package com.briretec.video.business.record.controller;

import android.content.Context;
import android.content.Intent;
import android.opengl.EGLContext;
import android.view.ViewGroup;

import com.briretec.video.app.MediaContext;
import com.briretec.video.business.publish.AHPublishActivity;
import com.briretec.video.business.record.beauty.BeautyFilter;
import com.briretec.video.business.record.segment.PathStack;
import com.briretec.video.business.record.view.PanelStateListener;
import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.CachePaths;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.component.material.audio.MaterialPaths;
import com.briretec.video.framework.component.media.audio.AudioSpeedPlayer;
import com.briretec.video.framework.component.media.codec.VideoCombiner;
import com.briretec.video.framework.component.media.transcode.MediaTranscoder;
import com.briretec.video.framework.component.sensor.Falcon2Initializer;
import com.briretec.video.framework.control.ALHBaseController;
import com.briretec.video.framework.model.data.MediaMetadata;
import com.briretec.video.framework.model.data.VideoInfo2;
import com.briretec.video.framework.model.data.material.ExtendedMaterialBean;
import com.briretec.video.framework.model.data.material.MaterialAttributes;
import com.briretec.video.framework.model.data.material.MusicMaterialBean;
import com.briretec.video.framework.util.ComponentUtils;
import com.briretec.video.framework.util.StringUtils2;
import com.briretec.video.framework.util.file.CoverImageUtils;
import com.briretec.video.framework.util.TaskScheduler;
import com.briretec.video.framework.view.dialog.MessageDialog;
import com.briretec.video.framework.view.dialog.MessageDialogBuilder;
import com.renvino.media.codec.configure.LLVOMediaConfig;
import com.renvino.media.codec.configure.LLVOMediaDesc;
import com.renvino.media.record.LLVORecorder;
import com.renvino.media.utils.FileUtils;
import com.uc.acamera.filter.BitmapOverlayFilter;
import com.uc.acamera.view.ACameraRendererView;

import java.io.File;
import java.io.IOException;
import java.util.Stack;

public class ALHCameraController extends ALHBaseController {

    ACameraRendererView cameraView;

    /**
     * Starts the camera preview on the view's surface texture, toggles the torch for 1037 and gets
     * switchCamera on destroy.
     */
    CameraSession beauty;

    AudioSpeedPlayer audioPlayer;

    LLVORecorder recorder;

    private Context context;

    BeautyFilter beautyFilter;

    BitmapOverlayFilter glRenderer;

    private MediaTranscoder audioMixer;

    private MusicMaterialBean music;

    private boolean musicChanged;

    private String filterPath;

    private String materialPath;

    private VideoCombiner combiner;

    /** 视频合成进度 */
    MessageDialog progressDialog;

    /**
     * Captured by CameraListener when the surface texture is ready and handed to every new
     * recorder; it is null until that callback runs.
     */
    EGLContext eglContext;

    /**
     * Segment durations: 1041 sums them, 1056 reports their count, and 1021 pops the last one.
     */
    Stack<Long> segmentDurations = new Stack<>();

    /**
     * Music positions, one per segment while a player exists; undo seeks the player to the new top
     * entry, or to 0 once the stack is empty.
     */
    Stack<Long> audioPositions = new Stack<>();

    /**
     * True until the first startRecording; while it is true, 1041 leaves out the recorder's own
     * duration.
     */
    boolean initialState = true;

    /**
     * Set by 1067 with a default of 1 and applied only when a segment starts.
     */
    private float speed = 1.f;
    
    private boolean stopped = false;
    
    private ACameraRendererView.CameraRenderListener renderListener = new CameraListener(this);

    public ALHCameraController(ActionHandler host) {
        super(host);

        context = MediaContext.getContext();
        beauty = new CameraSession(context);

        initCamera();
    }

    private void initCamera() {
        Falcon2Initializer.initialize(context);

        // 增加相机预览
        ViewGroup contentVew = EventParams.query(this, 1073, ViewGroup.class, null);
        cameraView = new ACameraRendererView(getActivity());
        // Preview and recording both use this fixed 720x1280 size.
        cameraView.setCameraTextureSize(720, 1280);
        cameraView.setCameraRenderListener(renderListener);
        // If the texture already exists, preview starts now; otherwise CameraListener starts it
        // once the texture is ready.
        if (cameraView.getCameraSurfaceTexture() != null) {
            beauty.startPreview(cameraView.getCameraSurfaceTexture(), 720, 1280);
        }
        
        beautyFilter = new BeautyFilter(context);
        glRenderer = new BitmapOverlayFilter();
        cameraView.addFilter(beautyFilter);
        cameraView.addFilter(glRenderer);
        contentVew.addView(cameraView);
        
        // 先删除录制目录下的临时视频文件
        FileUtils.deleteFile(new File(CachePaths.getRecordPath()), true);
    }

    @Override
    public boolean handleAction(int action, EventParams payload, EventParams reply) {
        // Matched actions return true without reaching the base controller; unmatched ones set
        // handled to false and go to super.
        boolean handled = true;
        switch (action) {
            case 1018:
                if (payload != null) {
                    int bigEyeLevel = (Integer) payload.get(EventKeys.value);
                    // The value is posted to cameraView instead of being applied here; the task
                    // divides it by 100, so 80 becomes 0.8.
                    cameraView.postTask(new BigEyeTask(this, bigEyeLevel));
                }
                break;
            case 1017:
                if (payload != null) {
                    int slimLevel = (Integer) payload.get(EventKeys.value);
                    cameraView.postTask(new SlimTask(this, slimLevel));
                }
                break;
            case 1016:
                if (payload != null) {
                    int intensity = (Integer) payload.get(EventKeys.value);
                    cameraView.postTask(new IntensityTask(this, intensity));
                }
                break;
            case 1037:
                beauty.setTorch();
                break;
            case 1062:
                // true starts a new 720x1280 segment; false pauses the music and ends the current
                // segment.
                boolean start = (Boolean) payload.get(EventKeys.flag);
                PanelStateListener listener = (PanelStateListener) payload.get(EventKeys.listener);
                if (start) {
                    startRecording(720, 1280, listener);
                } else {
                    pauseRecording();
                }
                break;

            case 1050:
                if (payload != null && payload.get(EventKeys.value) instanceof ExtendedMaterialBean) {
                    String material = MaterialPaths.getBeanPath((ExtendedMaterialBean) payload.get(EventKeys.value));
                    // When sameContent reports the path unchanged, setStyle is skipped; any value
                    // that is not an ExtendedMaterialBean clears the style with an empty path.
                    if (!StringUtils2.sameContent(material, filterPath)) {
                        beautyFilter.getEngine().setStyle(material);
                        filterPath = material;
                    }
                } else {
                    beautyFilter.getEngine().setStyle("");
                    filterPath = "";
                }
                break;

            case 1019:
                MaterialAttributes attribute = EventParams.getOrDefault(payload, MaterialAttributes.class, null);
                // Repeating the same description2 returns early, so the same thumbnail is not
                // decoded again.
                if (StringUtils2.sameContent(materialPath, attribute.description2)) {
                    return true;
                }
                materialPath = attribute.description2;
                showThumbnail(attribute.description2);
                break;

            case 1127:
                // 更新音乐
                MusicMaterialBean material = EventParams.getOrDefault(payload, MusicMaterialBean.class, null);
                // A bean without a local path is ignored; otherwise musicChanged makes
                // updateAudioPlayer act before the next first segment.
                if (material != null && StringUtils2.isNotEmpty(material.getLocalPath())) {
                    music = material;
                    musicChanged = true;
                }
                break;

            case 1128:
                // musicChanged is raised only if music was set, so clearing when nothing was
                // chosen leaves the player alone.
                if (music != null) {
                    musicChanged = true;
                }
                music = null;
                break;

            case 1041:
                if (reply != null) {
                    // Adds up the finished segments and, once recording has begun, the recorder's
                    // duration divided by 1000; segments 3000 and 2000 with a recorder at 1500000
                    // give 6500.
                    long duration = 0;
                    for (Long value : segmentDurations) {
                        duration += value;
                    }
                    if (initialState) {
                        reply.put(EventKeys.result, Long.valueOf(duration));
                    } else {
                        duration += recorder.getDuration() / 1000;
                        reply.put(EventKeys.result, Long.valueOf(duration));
                    }
                }
                break;

            case 1056:
                if (reply != null) {
                    reply.put(EventKeys.result, segmentDurations.size());
                }
                break;

            case 1067:
                // 视频加速、减速
                speed = EventParams.getOrDefault(payload, Float.class, 1.f);
                break;

            case 1021:
                // Undo drops the last segment's duration, moves the music back to the end of the
                // segment before it, and then deletes the file popped from PathStack.
                segmentDurations.pop();
                if (audioPlayer != null) {
                    audioPositions.pop();
                    if (audioPositions.size() > 0) {
                        audioPlayer.seekTo(audioPositions.get(audioPositions.size() - 1));
                    } else {
                        audioPlayer.seekTo(0L);
                    }
                }
                
                String recordedPath = getView().pop();
                FileUtils.deleteFile(new File(recordedPath), true);
                break;
                
            case 1064:
                combineVideo();
                break;

            default:
                handled = false;
                break;
        }
        return handled || super.handleAction(action, payload, reply);
    }

    private void showThumbnail(String path) {
        // 读取本地缩略图
        TaskScheduler.post(1, new ThumbnailTask(this, path));
    }

    public PathStack getView() {
        // 已拍摄的文件路径集合
        return ComponentUtils.getComponent(this, PathStack.class);
    }

    private String getMusicPath() {
        return CoverImageUtils.resolvePath(CachePaths.getRecordPath(), "music.aac");
    }

    private void updateAudioPlayer() {
        // 音乐有变化时创建或释放播放器
        if (musicChanged) {
            if (music != null) {
                if (audioPlayer == null) {
                    audioPlayer = new AudioSpeedPlayer();
                    audioPlayer.setSourcePath(music.getLocalPath());
                    audioPlayer.setOutputPath(getMusicPath());
                    audioPlayer.setSaveToFile(true);
                    audioPlayer.setLooping(true);
                    audioPlayer.setOverwriteFile(true);
                    audioPlayer.prepare();
                }
            } else {
                if (audioPlayer != null) {
                    audioPlayer.release();
                    audioPlayer = null;
                }
            }
        }
    }

    private void startRecording(int width, int height, final PanelStateListener listener) {
        // Each segment gets a file named by the current time, pushed before recording starts, so
        // PathStack order is recording order.
        String outputPath = CoverImageUtils.resolvePath(CachePaths.getRecordPath(), System.currentTimeMillis() + ".mp4");
        getView().push(outputPath);
        // The player is built or released only before the first segment, so music chosen between
        // segments does not change the current recording.
        if (segmentDurations.size() <= 0) {
            updateAudioPlayer();
        }
        
        // Each segment gets a fresh recorder; any earlier one is released first.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        recorder = new LLVORecorder();

        LLVOMediaDesc mediaDesc = new LLVOMediaDesc();
        mediaDesc.fromOesTexture = false;
        mediaDesc.videoWidth = width;
        mediaDesc.videoHeight = height;
        mediaDesc.videoBitrate = 4000;
        mediaDesc.videoFrameRate = 30; // fps

        LLVOMediaConfig config = new LLVOMediaConfig();
        config.videoEncoderType = 1;
        // 使用播放器播放音乐时只录制视频
        config.isVideoOnly = audioPlayer != null;
        config.mediaDesc.videoWidth = width;
        config.mediaDesc.videoHeight = height;
        config.mediaDesc.videoBitrate = 4000;
        config.mediaDesc.videoFrameRate = 30;

        recorder.setListener(new MediaRecorderCallback(this, listener));

        recorder.init(mediaDesc, config, outputPath);
        // The recorder uses the EGL context stored by CameraListener, and its rate is the speed
        // chosen by 1067.
        recorder.setEGLContext(eglContext);
        recorder.setRate(speed);
        recorder.start();
        cameraView.setGLConsumer(new VideoFrameListener(this));
        
        // 播放音乐
        if (audioPlayer != null) {
            // Music speed is the inverse of the recording rate, so a speed of 2 plays the music at
            // 0.5.
            audioPlayer.setSpeed(1.0f / speed);
            if (audioPlayer.isPlaying()) {
                audioPlayer.resume();
            } else {
                audioPlayer.start();
            }
        }

        // From now on 1041 also counts the recorder's duration.
        initialState = false;
        if (listener != null) {
            listener.onReset();
        }
    }

    /**
     * Pauses the music first so its position stops with the video, then stops and releases the
     * current recorder.
     */
    private void pauseRecording() {
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
        if (recorder != null) {
            recorder.stop();
            recorder.release();
        }
    }

    /**
     * Cancels any dialog still showing, deletes the old combine.mp4 and hands every PathStack path
     * to the combiner.
     */
    private void combineVideo() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        progressDialog = new MessageDialogBuilder(getActivity(), "合成中").getDialog();
        String combinePath = CoverImageUtils.resolvePath(CachePaths.getRecordPath(), "combine.mp4");
        CoverImageUtils.deleteFile(new File(combinePath), true);
        if (combiner == null) {
            combiner = new VideoCombiner();
        }
        combiner.setInputPaths(getView().getPaths());
        combiner.setOutputFile(combinePath);
        // 如果使用了播放器播放音频，则视频不需要音频轨道
        if (audioPlayer != null) {
            combiner.setTracks(true, false);
        } else {
            combiner.setTracks(true, true);
        }
        combiner.setCallback(new ClipFinishCallback(this, combinePath));
        // The progress dialog is shown only when prepare returns 0; any other result cancels it
        // and the combiner does not start.
        if (combiner.prepare() == 0) {
            combiner.start();
            progressDialog.show();
        } else {
            progressDialog.cancel();
        }
    }

    /**
     * Deletes any old combineMix.mp4, recreates it and its folder, then has a MediaTranscoder join
     * music.aac with combinePath into it; ShotCancelCallback receives dstPath as progress arrives.
     * An IOException while creating the file is only printed.
     */
    void mixAudio(final String combinePath) {
        String dstPath = CoverImageUtils.resolvePath(CachePaths.getRecordPath(), "combineMix.mp4");
        CoverImageUtils.deleteFile(new File(dstPath), true);
        try {
            File file = new File(dstPath);
            File parent = file.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        audioMixer = new MediaTranscoder(getMusicPath(), combinePath, dstPath);
        audioMixer.start();
        audioMixer.setProgressListener(new ShotCancelCallback(this, dstPath));
    }

    /**
     * Reads the file's size and duration and opens AHPublishActivity with the range set to run
     * from 0 to the full duration, plus the model as config and from set to 2.
     */
    void openPublish(String path) {
        MediaMetadata metadata = new MediaMetadata(path);

        VideoInfo2 videoInfo = new VideoInfo2();
        videoInfo.setWidth(metadata.getWidth());
        videoInfo.setHeight(metadata.getHeight());
        videoInfo.setRangeStartMs(metadata.getDurationMs());
        videoInfo.setPath(path);
        videoInfo.setRangeStartMs(0L);
        videoInfo.setRangeEndMs((long) metadata.getDurationMs());
        Intent intent = new Intent();
        intent.setClass(getActivity(), AHPublishActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("config", getModel());
        intent.putExtra("from", 2);
        intent.putExtra("video_info", videoInfo);
        getActivity().startActivity(intent);
    }

    /**
     * Releases the recorder and the music player before the base controller's own teardown.
     */
    @Override
    public void onDestroy() {
        if (beauty != null) {
            beauty.switchCamera();
        }
        if (recorder != null) {
            recorder.release();
        }
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        super.onDestroy();
    }
}
