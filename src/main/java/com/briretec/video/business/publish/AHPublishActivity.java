/*
 * Full-screen portrait host for the video edit panel. It requires a VideoInfo2 parcel under
 * video_info and finishes at once without one. Otherwise it builds an ALHVideoEditController and
 * places that controller's view in a root FrameLayout padded for the status bar. Resume, pause,
 * permission results, destroy and key presses are forwarded to the controller through the
 * EditPanelLifecycle interface.
 */
package com.briretec.video.business.publish;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.briretec.video.AppResources;
import com.briretec.video.business.publish.controller.ALHVideoEditController;
import com.briretec.video.business.publish.controller.EditPanelLifecycle;
import com.briretec.video.framework.AHBaseActivity;
import com.briretec.video.framework.model.data.VideoInfo2;
import com.briretec.video.framework.util.ScreenUtils;

public class AHPublishActivity extends AHBaseActivity {

    protected EditPanelLifecycle editController;
    protected FrameLayout rootLayout;
    protected VideoInfo2 videoInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);

        rootLayout = new FrameLayout(getApplicationContext());
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params2.gravity = Gravity.BOTTOM;
        rootLayout.setBackgroundColor(Color.BLACK);
        setContentView(rootLayout);

        if (getIntent() != null) {
            videoInfo = getIntent().getParcelableExtra("video_info");
        }
        // Keeps the soft keyboard hidden on entry and resizes the window, rather than panning it,
        // when the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (videoInfo == null) {
            finish();
            return;
        }

        // config and getController come from AHBaseActivity; the controller receives the whole
        // intent as well as the parsed videoInfo.
        editController = new ALHVideoEditController(this, getIntent(),
            config, videoInfo, getController());

        // FrameLayout draws children in the order they are added, so this empty full-size view
        // sits beneath the editor view added last.
        final View occupyView = new View(this);
        rootLayout.addView(occupyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ScreenUtils.applyStatusBarPadding(this, rootLayout);
        // This resource color replaces the plain black set earlier on the same layout.
        rootLayout.setBackgroundColor(getResources().getColor(AppResources.ColorRes2.default_black));
        rootLayout.addView(editController.getView());
    }

    @Override
    protected void onResume() {
        super.onResume();
        editController.onResume3();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // editController stays null when onCreate returned early for a missing videoInfo, so the
        // later callbacks check it before use.
        if (editController != null) {
            editController.onPause3();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (editController != null) {
            editController.onRequestPermissionsResult(
                requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (editController != null) {
            // The activity's destroy is mapped to the controller's onStop.
            editController.onStop();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key the controller reports as handled is consumed here; any other key falls through to
        // the Activity's default handling.
        if (editController != null && editController.dispatchKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
