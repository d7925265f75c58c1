/*
 * Video detail page. It takes a JSON list of AHVideoInfo from the "shortVideoUrlList" extra, plays
 * the first entry in an AHVideoPlayScene, and overlays title, doctor info, live notice,
 * recommendation and like/share components. The static start helpers wrap a single video or a list
 * into that JSON and drop launches that come less than 500 ms apart. onCreate builds the scene and
 * its controller, gets the view models, registers the components, attaches the LiveData observers,
 * and then handles the intent. The intent handling sets the video id and loads creator and live
 * info. Volume keys adjust the music stream, and the tracking parameters carry the doctor id and
 * the video id.
 */
package com.briretec.client.videoplay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.scene.IAHBaseScene;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.client.track.UserTrack;
import com.briretec.client.videoplay.bean.AHVideoInfo;
import com.briretec.client.videoplay.bean.VideoInfo;
import com.briretec.client.videoplay.component.DoctorInfoPresenter;
import com.briretec.client.videoplay.component.LikeShareComponent;
import com.briretec.client.videoplay.component.LiveNoticeComponent;
import com.briretec.client.videoplay.component.RecommendVideoComponent;
import com.briretec.client.videoplay.component.TitleComponent;
import com.briretec.client.videoplay.component.controllerView.VideoPlayControllerView;
import com.briretec.client.videoplay.player.SimpleVideoViewModel;
import com.briretec.client.videoplay.scene.AHVideoPlayScene;
import com.briretec.client.videoplay.scene.AHVideoPlayViewModel;
import com.briretec.player.ui.AbsVideoView;
import com.briretec.player.ui.ControllerVideoView;
import com.briretec.videotracker.VideoPerformanceEventTracker;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 视频详情页
 */
public class VideoPlayActivity extends AHBaseActivity {

    // 公共视频视图场景
    AHVideoPlayScene playScene;
    // 视频播放组建
    private VideoPlayControllerView controllerView;
    TitleComponent topComponent;
    DoctorInfoPresenter bottomComponent;
    // 右侧组件
    LikeShareComponent rightComponent;
    RecommendVideoComponent infoComponent;
    LiveNoticeComponent recommendComponent;
    protected AHVideoPlayViewModel viewModel;
    private SimpleVideoViewModel videoViewModel;

    private String sessionId = "";
    private AudioManager audioManager;
    // 视频行为监听器
    private VideoPerformanceEventTracker eventTracker = new VideoPlayEventTracker(this, this);

    /**
     * Every start helper ends here; a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK
     * to start an activity.
     */
    public static void startWithBundle(Context context, Bundle data) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtras(data);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Debounce shared by all callers through the static lastStartTime: a call 300 ms after the
        // last start is dropped, and one at 600 ms goes through. Only starts that go through
        // update lastStartTime. A zero or negative difference, for example after the clock moves
        // back, is not treated as a repeat.
        long dTime = System.currentTimeMillis() - lastStartTime;
        if (dTime > 0 && dTime < 500) {
            LogFacade.warn(VideoPlayActivity.class.getSimpleName(), "do not start this activity again in 500ms.");
            return;
        }
        lastStartTime = System.currentTimeMillis();
        context.startActivity(intent);
    }

    public static void startWithUrlList(Context context, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("shortVideoUrlList", url);
        startWithBundle(context, bundle);
    }

    public static void startWithVideoList(Context context, List<AHVideoInfo> videoInfoList) {
        // fastjson serializes the list into the extra, and handleIntent parses it back with
        // JSONArray.parseArray.
        startWithUrlList(context, JSONObject.toJSONString(videoInfoList));
    }

    /**
     * Wraps one video in a single-element list, matching handleIntent, which plays only the first
     * entry.
     */
    public static void startWithVideo(Context context, AHVideoInfo videoInfo) {
        List<AHVideoInfo> list = new ArrayList<>();
        list.add(videoInfo);
        startWithVideoList(context, list);
    }

    /**
     * Shared across the whole process; it starts at 0, so the first start always passes the 500 ms
     * check.
     */
    private static long lastStartTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLifecycle().addObserver(eventTracker);
        // The controller view is attached only when the scene's player view is a
        // ControllerVideoView; otherwise controllerView stays null and hideNotLoginView skips the
        // seek bar listener.
        if (playScene == null) {
            playScene = new AHVideoPlayScene(this);
            AbsVideoView videoView = playScene.getPlayerView();
            if (videoView instanceof ControllerVideoView) {
                controllerView = new VideoPlayControllerView(this);
                ((ControllerVideoView) videoView).setController(controllerView);
            }
        }
        if (viewModel == null) {
            viewModel = ViewModelProviders.of(this).get(AHVideoPlayViewModel.class);
        }

        if (videoViewModel == null) {
            videoViewModel = ViewModelProviders.of(this).get(SimpleVideoViewModel.class);
        }
        // Used by onKeyDown to change the music stream volume.
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        hideActionBar();
        enableImmersiveMode(this);
        getWindow().addFlags(128);
        // Components must be registered before handleIntent calls bottomComponent.setMediaId, and
        // refreshLoginState attaches the observers before handleIntent starts the loads.
        hideNotLoginView();
        refreshLoginState();
        setContentView(playScene.getView());
        handleIntent(getIntent());
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogFacade.warn(TAG, "onRestart");
    }

    /**
     * Lazily creates the session id on the first call and returns the same UUID on every later
     * call.
     */
    final String showNotLoginView() {
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = UUID.randomUUID().toString();
        }
        return sessionId;
    }

    private void handleIntent(Intent intent) {
        Bundle params = intent.getExtras();
        if (params == null) {
            showErrorAndFinish("extras is empty");
            return;
        }
        String dataArray = params.getString("shortVideoUrlList");
        if (TextUtils.isEmpty(dataArray)) {
            showErrorAndFinish("data is empty");
            return;
        }
        try {
            // A parse failure, or an exception thrown by the loads or by playback below, is caught
            // and ends the activity with the exception's message.
            List<AHVideoInfo> dataList = JSONArray.parseArray(dataArray, AHVideoInfo.class);
            if (dataList == null || dataList.size() == 0) {
                showErrorAndFinish("video list is empty or null");
                return;
            } else {
                // Only the first entry is used; it must have a non-empty id, which becomes
                // viewModel.videoId.
                AHVideoInfo videoInfo = dataList.get(0);
                if (TextUtils.isEmpty(videoInfo.getShortVideoId())) {
                    showErrorAndFinish("video id must not empty");
                    return;
                }
                // firstLoad comes from the optional "isNeedRecommendCard" extra and is false when
                // that extra is absent.
                viewModel.firstLoad = params.getBoolean("isNeedRecommendCard", false);
                viewModel.videoId = videoInfo.getShortVideoId();
                if (videoInfo.getShortVideoId().startsWith("https")) {
                    videoInfo.setShortVideoUrl(videoInfo.getShortVideoId());
                }
                // Both loads start before playback; their results arrive through the observers
                // registered in refreshLoginState.
                viewModel.loadCreatorInfo();
                viewModel.loadLiveInfo();
                playScene.playVideoInfo(videoInfo);
                bottomComponent.setMediaId(viewModel.videoId);
            }
        } catch (Exception e) {
            showErrorAndFinish(e.getMessage());
            return;
        }
    }

    private void showErrorAndFinish(String msg) {
        LogFacade.info(TAG, "start video page fail: " + msg);
        finish();
    }

    /**
     * Four components go into the bottom-left layer, registered in this order: recommendation,
     * live notice, doctor info, then title. Like/share is the only one placed bottom-right. The
     * tracker also becomes the player callback.
     */
    private void hideNotLoginView() {
        topComponent = new TitleComponent(this);
        if (controllerView != null) {
            controllerView.setSeekBarTouchListener(new VideoControllerListener(this));
        }
        infoComponent = new RecommendVideoComponent(this);
        playScene.registerComponent(IAHBaseScene.LayerEnum.LAYER2_CONTENT1_BOTTOM_LEFT, infoComponent);
        recommendComponent = new LiveNoticeComponent(this);
        playScene.registerComponent(IAHBaseScene.LayerEnum.LAYER2_CONTENT1_BOTTOM_LEFT, recommendComponent);

        bottomComponent = new DoctorInfoPresenter(this);
        playScene.registerComponent(IAHBaseScene.LayerEnum.LAYER2_CONTENT1_BOTTOM_LEFT, bottomComponent);

        rightComponent = new LikeShareComponent(this);
        playScene.registerComponent(IAHBaseScene.LayerEnum.LAYER2_CONTENT1_BOTTOM_RIGHT, rightComponent);
        playScene.registerComponent(IAHBaseScene.LayerEnum.LAYER2_CONTENT1_BOTTOM_LEFT, topComponent);
        playScene.getPlayerView().setVideoAllCallBack(eventTracker);
    }

    /**
     * The flag works inversely: true sets title, doctor info and like/share to GONE, while false
     * shows them. The live notice appears only when visible is false and showCreator is true.
     * infoComponent changes only when visible is true, becoming GONE. For example, false with
     * showCreator true shows the title, doctor info, like/share and live notice, and leaves
     * infoComponent as it was.
     */
    public void setControlsVisible(boolean visible) {
        int state = visible ? View.GONE : View.VISIBLE;
        topComponent.getView().setVisibility(state);
        if (!visible && viewModel.showCreator.getValue()) {
            recommendComponent.getView().setVisibility(View.VISIBLE);
        } else {
            recommendComponent.getView().setVisibility(View.GONE);
        }
        bottomComponent.getView().setVisibility(state);
        rightComponent.getView().setVisibility(state);
        if (visible) {
            infoComponent.getView().setVisibility(state);
        }
    }

    /**
     * Each observer receives this activity; being bound to this lifecycle, they get values only
     * while the activity is started, and LiveData removes them on destroy.
     */
    private void refreshLoginState() {
        viewModel.creatorInfo.observe(this, new CreatorInfoObserver(this));
        viewModel.liveInfo.observe(this, new LiveInfoObserver(this));
        viewModel.recommendVideoList.observe(this, new VideoListObserver2(this));
        viewModel.like.observe(this, new BooleanObserver(this));
        viewModel.title.observe(this, new StringObserver(this));
    }

    /**
     * On Lollipop and later, the layout extends under a transparent status bar. On KitKat, the
     * status bar is made translucent instead. Older versions are left unchanged.
     */
    public static void enableImmersiveMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogFacade.warn(TAG, "onRestart");
        // Reloads creator info after the activity was stopped, so the doctor shown and tracked
        // reflects the latest data.
        if (viewModel != null) {
            viewModel.loadCreatorInfo();
        }
    }

    /**
     * The spm B segment reuses the page name, so it is "videoplay".
     */
    @Override
    public String getPageSpmB() {
        return getPageName();
    }

    @Override
    public Map<String, String> getPageUTParams() {
        Map<String, String> map = new HashMap<>();
        map.put("ev_ct", "live");
        map.put("user_id", AppInfoHelper.getAppKey());
        // doctor_id is added only once creator info has loaded. video_id is always put, and it is
        // null if handleIntent has not set it yet.
        VideoInfo.CreatorInfo doctorInfo = viewModel.creatorInfo.getValue();
        if (doctorInfo != null && doctorInfo.extraInfo != null) {
            map.put("doctor_id", doctorInfo.extraInfo.doctorId);
        }
        map.put("video_id", viewModel.videoId);
        return map;
    }

    /**
     * Starts from getPageUTParams, overrides doctor_id with the given id, then pushes the map to
     * the page tracker as page properties.
     */
    final void reportDoctorVisit(String doctorId) {
        Map<String, String> params = getPageUTParams();
        params.put("doctor_id", doctorId);
        UserTrack.updatePageProperties(this, params);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are consumed here and change the music stream, showing the system volume UI;
        // every other key goes to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public String getPageName() {
        return "videoplay";
    }

    @Override
    public String getspm() {
        return "alihospital_app.videoplay.0.0";
    }

}
