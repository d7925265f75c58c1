/*
 * Hosts the video edit screen as a full-screen portrait activity. It reads the video and an
 * optional local music path from its launch intent, then stacks a preview controller and an
 * edit-panel controller inside a black container. Controller actions return through handleAction:
 * 1020 stops the preview and opens the publish screen with the clip, 1021 closes the screen, and
 * anything else goes to the base activity.
 */
package com.briretec.video.business.edit;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.briretec.video.business.publish.AHPublishActivity;
import com.briretec.video.framework.AHBaseActivity;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.model.data.VideoInfo2;
import com.briretec.video.framework.util.ScreenUtils;

public class AHEditActivity extends AHBaseActivity {

    protected FrameLayout container;
    protected VideoInfo2 videoInfo;

    protected AHPreviewViewController previewViewController;
    protected AHEditViewController editViewController;

    private String videoPath;
    private String localMusicPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // requestWindowFeature has to run before setContentView, which happens later in initViews.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Intent intent = this.getIntent();
        if (intent != null) {
            // The music path may be null; it is only forwarded to the publish screen.
            localMusicPath = intent.getStringExtra("local_music");
            this.videoInfo = (VideoInfo2) intent.getParcelableExtra("video_info");
            if (this.videoInfo != null) {
                this.videoPath = this.videoInfo.getPath();
            }
        }

        this.initViews();
    }

    private void initViews() {
        container = new FrameLayout(this.getApplicationContext());
        // The container takes the content height from ScreenUtils, and status-bar padding is
        // applied before it becomes the content view.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, ScreenUtils.getContentHeight(AHEditActivity.this));
        container.setLayoutParams(params);
        container.setBackgroundColor(Color.BLACK);
        ScreenUtils.applyStatusBarPadding(this, container);

        this.setContentView(container);

        // The preview is added first, so the edit panel, added with MATCH_PARENT, is drawn on top
        // of it.
        previewViewController = new AHPreviewViewController(this.getController());
        container.addView(previewViewController.getView3());

        editViewController = new AHEditViewController(this.getController());
        container.addView(editViewController.getView(), new FrameLayout.LayoutParams(-1, -1));
    }

    @Override
    public boolean handleAction(int action, EventParams params, EventParams reply) {

        boolean result = false;
        switch (action) {
            case 1020:
                // Expects VALUE to hold a VideoInfo2 and VALUE2 and VALUE3 to hold Long values, as
                // ClipReadyTask supplies them.
                VideoInfo2 video = (VideoInfo2) params.get(EventKeys.VALUE);
                long startTime = (Long) params.get(EventKeys.VALUE2);
                long endTime = (Long) params.get(EventKeys.VALUE3);
                if (video != null && !TextUtils.isEmpty(video.getPath())) {
                    // stop clears the preview's prepared flag, so returning to this screen makes
                    // onResume set the video path again.
                    previewViewController.stop();

                    Intent intent = new Intent();
                    intent.setClass(AHEditActivity.this, AHPublishActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("config", this.config);
                    intent.putExtra("from", 2);
                    intent.putExtra("video_info", video);
                    intent.putExtra("local_music", localMusicPath);
                    startActivity(intent);
                }

                // 1020 is marked handled even when the clip has no path, so the base activity
                // never receives it.
                result = true;
                break;
            case 1021:
                finish();
                result = true;
                break;
        }


        return result || super.handleAction(action, params, reply);
    }
}
