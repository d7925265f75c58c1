/*
 * Plays a single video given by the "videoUrl" extra, with an optional "videoCover", in an
 * AHSimplePlayScene whose player layer is a SimpleVideoController. onCreate attaches the event
 * tracker to the lifecycle, obtains both view models, and registers the controller. It also wires
 * the tracker as the player callback, and only then sets the content view and reads the intent.
 * onResume, onPause and onDestroy are forwarded to the scene. Seeking on the controller is
 * switched on and off by the preparing state of SimpleVideoViewModel.
 */
package com.briretec.client.videoplay.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProviders;

import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.scene.IAHBaseScene;
import com.briretec.client.videoplay.bean.AHVideoInfo;
import com.briretec.client.videoplay.component.SimpleVideoController;
import com.briretec.client.videoplay.player.SimpleVideoViewModel;
import com.briretec.client.videoplay.scene.AHSimplePlayScene;
import com.briretec.client.videoplay.scene.AHSimplePlayViewModel;
import com.briretec.videotracker.VideoPerformanceEventTracker;
import com.taobao.diandian.util.LogFacade;

import java.util.UUID;

public class SimpleVideoPlayActivity extends AHBaseActivity {
    /**
     * Static, so every instance shares it. Its presence only decides the flag passed to
     * SimpleVideoController when the controller is built, and onDestroy clears it.
     */
    public static PlayerCallback playerCallback;
    public interface PlayerCallback {
    }
    // 公共视频视图场景
    AHSimplePlayScene playScene;
    // 视频播放组建
    private SimpleVideoController playerComponent;
    AHSimplePlayViewModel playViewModel;
    SimpleVideoViewModel videoViewModel;

    /**
     * Empty until showNotLoginView first runs; from then on that one random UUID stays for the
     * life of this instance.
     */
    private String sessionId = "";
    // 视频行为监听器
    private VideoPerformanceEventTracker eventTracker = new ImChatEventTracker(this, this);

    /**
     * Lazily creates the session id on the first call and returns the same value on every later
     * call.
     */
    final String showNotLoginView() {
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = UUID.randomUUID().toString();
        }
        return sessionId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same tracker is registered both as a lifecycle observer here and as the player
        // callback in hideNotLoginView, so it sees activity and playback events together.
        getLifecycle().addObserver(eventTracker);
        if (playScene == null) {
            playScene = new AHSimplePlayScene(this);
        }
        if (videoViewModel == null) {
            videoViewModel = ViewModelProviders.of(this).get(SimpleVideoViewModel.class);
        }

        if (playViewModel == null) {
            playViewModel = ViewModelProviders.of(this).get(AHSimplePlayViewModel.class);
        }
        hideActionBar();
        enableImmersiveMode(this);
        getWindow().addFlags(128);
        // Must run after playScene and videoViewModel exist, since it registers the controller in
        // the scene and observes the preparing state.
        hideNotLoginView();

        setContentView(playScene.getView());
        // Runs last because handleIntent uses playerComponent for the cover and playScene to start
        // playback.
        handleIntent(getIntent());

    }

    @Override
    protected void onResume() {
        super.onResume();
        playScene.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        playScene.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        playerCallback = null;
        playScene.onDestroy();
    }

    private void handleIntent(Intent intent) {
        Bundle params = intent.getExtras();
        // Any missing input ends the activity through showErrorAndFinish instead of leaving an
        // empty player on screen.
        if (params == null) {
            showErrorAndFinish("extras is empty");
            return;
        }
        String url = params.getString("videoUrl");
        if (TextUtils.isEmpty(url)) {
            showErrorAndFinish("videoUrl is empty");
            return;
        }
        AHVideoInfo info = new AHVideoInfo();
        info.setShortVideoUrl(url);
        info.setShortVideoPic(params.getString("videoCover"));
        // The cover is forwarded only when it is non-empty, so an absent "videoCover" leaves the
        // controller's cover untouched.
        if (!TextUtils.isEmpty(info.getShortVideoPic())) {
            playerComponent.setCoverUrl(info.getShortVideoPic());
        }
        playScene.playVideo(info);
    }

    private void showErrorAndFinish(String msg) {
        LogFacade.info(TAG, "start video page fail: " + msg);
        finish();
    }

    private void hideNotLoginView() {
        // Read once, when the controller is built; setting playerCallback later does not change
        // this controller.
        boolean hasCallback = playerCallback != null;

        playerComponent = new SimpleVideoController(this, hasCallback);
        playerComponent.setProgressListener(new SeekBarProgressListener(this));
        playScene.registerComponent(IAHBaseScene.LayerEnum.LAYER1, playerComponent);
        playScene.getPlayerView().setVideoAllCallBack(eventTracker);
        videoViewModel.preparing.observe(this, this::onLoadingChanged);
    }

    /**
     * Passes the preparing value straight to setSeekEnabled, so true enables seeking and false
     * disables it; the null check covers a call before the controller exists.
     */
    private void onLoadingChanged(Boolean loading) {
        if (playerComponent == null) {
            return;
        }
        playerComponent.setSeekEnabled(loading);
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

}
