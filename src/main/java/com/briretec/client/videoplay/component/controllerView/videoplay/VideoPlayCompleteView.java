/*
 * Overlay shown only for play state 6, brought to the front over the other components. A tap
 * anywhere on it or on its center button calls stopPlayback on the attached control, so
 * attachControl must run before the first click. Its close icon finishes the context only when
 * that context is itself an Activity, without unwrapping ContextWrapper as the playing view's
 * close handler does.
 */
package com.briretec.client.videoplay.component.controllerView.videoplay;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.client.videoplay.R;
import com.briretec.player.control.ControlViewCallbacks;
import com.briretec.player.control.PlayerControlWrapper;

/**
 * 播放结束界面
 */

public class VideoPlayCompleteView extends FrameLayout implements View.OnClickListener, ControlViewCallbacks {

    private ImageView centerButton;
    private Context context;

    private PlayerControlWrapper playerControl;

    public VideoPlayCompleteView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public VideoPlayCompleteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoPlayCompleteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(this.context).inflate(R.layout.video_play_completed, this, true);
        initViews(view);
        setListeners();
        // The view itself and the center button share onClick, so both trigger the same
        // stopPlayback call.
        setOnClickListener(this);

        findViewById(R.id.iv_close).setOnClickListener(this::closeActivity);
    }

    private void closeActivity(View view) {
        // A wrapped context such as a ContextThemeWrapper is not an Activity, so the close icon
        // does nothing then.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    private void initViews(View view) {
        centerButton = (ImageView) view.findViewById(R.id.iv_center_btn);
    }

    private void setListeners() {
        centerButton.setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        // Relies on attachControl having set playerControl; it is null before that.
        playerControl.stopPlayback();
    }

    @Override
    public void attachControl(@NonNull PlayerControlWrapper playerControl) {
        this.playerControl = playerControl;
    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void setPlayState(int playState) {
        switch (playState) {
            // State 6 shows and raises the overlay; every other state hides it.
            case 6:
                setVisibility(View.VISIBLE);
                bringToFront();
                break;
            default:
                setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void animateControls(boolean show, Animation animation) {

    }

    @Override
    public View getView() {
        return this;
    }
}
