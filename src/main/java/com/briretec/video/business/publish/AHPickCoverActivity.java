/*
 * Full-screen portrait screen that hosts a PickCoverView for choosing a video cover. It reads
 * media_path and media_duration from the intent. When the duration is zero or missing, it probes
 * the file through MediaMetadata and shows a toast and finishes if that also gives no positive
 * value. The view builds its thumbnails when created, refreshes them on every resume, and has its
 * tasks paused in onDestroy.
 */
package com.briretec.video.business.publish;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.video.business.publish.cover.widget.PickCoverView;
import com.briretec.video.framework.AHBaseActivity;
import com.briretec.video.framework.model.data.MediaMetadata;

public class AHPickCoverActivity extends AHBaseActivity {

    private String mediaPath;
    private long mediaDuration;

    protected FrameLayout container;
    protected PickCoverView pickCoverView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Intent intent = getIntent();
        if (intent != null) {
            mediaPath = intent.getStringExtra("media_path");
            mediaDuration = intent.getLongExtra("media_duration", 0);
            // The probe runs only for a non-empty path; with a null or empty path the duration
            // stays as read and the view is still built.
            if (mediaDuration <= 0 && mediaPath != null && !TextUtils.isEmpty(mediaPath)) {
                MediaMetadata metadata = new MediaMetadata(mediaPath);
                mediaDuration = metadata.getDurationMs();
                if (mediaDuration <= 0) {
                    MessageUtils.showToast("暂不支持选封面");
                    // finish does not end onCreate, so initViews below still runs and builds the
                    // view before the activity closes.
                    finish();
                }
            }
        }

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        pickCoverView.updateThumbnails();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pickCoverView.pauseTasks();
    }

    private void initViews() {
        // A black container fills the window, and the cover view is added into it at full width
        // and height.
        container = new FrameLayout(getApplicationContext());
        FrameLayout.LayoutParams prams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(prams);
        container.setBackgroundColor(Color.BLACK);
        setContentView(container);

        pickCoverView = new PickCoverView(this);
        // The path and duration must be set before updateThumbnails, which is called right after
        // using them.
        pickCoverView.setVideo(mediaPath, mediaDuration);
        pickCoverView.updateThumbnails();
        int widthNone = FrameLayout.LayoutParams.MATCH_PARENT;
        int heightNone = FrameLayout.LayoutParams.MATCH_PARENT;
        container.addView(pickCoverView, new FrameLayout.LayoutParams(widthNone, heightNone));
    }

}
