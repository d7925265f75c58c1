/*
 * Full-screen preview page that plays a video whose URL arrives in the launch extras. It wires a
 * PreviewController onto a VideoPlayScene in the same order as the simple player: build the scene
 * and the shared PlayStatusViewModel, register the controller, set the content view, then read the
 * intent. The controller's delete button checks the static currentHost and closes the page only
 * while it is set. onDestroy clears currentHost along with shutting down the scene.
 */
package com.briretec.videoplay;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProviders;

import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.scene.IAHBaseScene;
import com.briretec.videoplay.controller.PreviewController;
import com.briretec.videoplay.model.PlayStatusViewModel;
import com.briretec.videoplay.scene.VideoPlayScene;
import com.taobao.diandian.util.LogFacade;

public class VideoPreViewActivity extends AHBaseActivity {
    /**
     * Package-private because PreviewSeekCallback reads playScene and viewModel directly.
     */
    VideoPlayScene playScene;
    /**
     * PreviewDeleteListener closes the page only while this is non-null. Being static, it outlives
     * any one activity instance, so onDestroy resets it to null.
     */
    public static PreviewHost currentHost;

    PlayStatusViewModel viewModel;

    private PreviewController controller;

    /**
     * Declares no methods; code here only checks whether currentHost holds one.
     */
    public interface PreviewHost {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (playScene == null) {
            playScene = new VideoPlayScene(this);
        }
        if (viewModel == null) {
            // Returns the same instance that PreviewController fetches for this activity, so both
            // observe the same play state.
            viewModel = ViewModelProviders.of(this).get(PlayStatusViewModel.class);
        }
        hideActionBar();
        setFullScreen(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Must run before handleIntent, because the cover URL goes to the controller this call
        // creates.
        showNotLoginView();

        setContentView(playScene.getView());

        handleIntent(getIntent());
    }

    private void showNotLoginView() {
        controller = new PreviewController(this);
        controller.setSeekListener(new PreviewSeekCallback(this));
        playScene.registerComponent(IAHBaseScene.LayerEnum.LAYER1, controller);

        // The seek bar is enabled only while isPaused is true. LiveData delivers values only while
        // this activity is started, and drops the observer when it is destroyed.
        viewModel.isPaused.observe(this, this::applyPlayState);
    }

    private void applyPlayState(Boolean isPaused) {
        if (controller == null) {
            return;
        }
        controller.setSeekEnabled(isPaused);
    }

    /**
     * Missing extras, or a null or empty "video_url", log a warning and close the page.
     * "video_cover" sets the controller's cover only when it is non-empty, but it is passed to the
     * scene even when null.
     */
    private void handleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            finishWithError("extras is empty");
            return;
        }
        String videoUri = bundle.getString("video_url");
        if (TextUtils.isEmpty(videoUri)) {
            finishWithError("videoUrl is empty");
            return;
        }
        String imageUri = bundle.getString("video_cover");
        if (imageUri != null && !TextUtils.isEmpty(imageUri)) {
            controller.setCoverUrl(imageUri);
        }
        playScene.setPlayData(videoUri, imageUri);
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

    /**
     * Resets currentHost after the scene is destroyed, so a later delete tap on another instance
     * does nothing until the field is set again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        playScene.onDestroy();
        currentHost = null;
    }

    /**
     * API 21 and above: layout under the status bar, with a transparent colour of 0. API 19 and
     * 20: translucent status flag. Older versions: no change.
     */
    private void setFullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = activity.getWindow().getDecorView();
            int    uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
            activity.getWindow().setStatusBarColor(0);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Logs under the base activity's pageName and closes the page. Callers return right after this
     * call.
     */
    private void finishWithError(String errInfo) {
        LogFacade.warn(pageName, "start video page fail: " + errInfo);
        finish();
    }
}
