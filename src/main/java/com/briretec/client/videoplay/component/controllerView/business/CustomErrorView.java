/*
 * Error overlay that stays hidden until the player reports state 7, then comes to the front with a
 * fixed message and a retry button. Its PlayerControlWrapper arrives through attachControl, and
 * both the retry click and the state change use it, so attachment must happen first. Touches stay
 * with this view until a drag passes the system touch slop, after which the parent may take over.
 */
package com.briretec.client.videoplay.component.controllerView.business;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.client.videoplay.R;
import com.briretec.player.control.ControlViewCallbacks;
import com.briretec.player.control.PlayerControlWrapper;

/**
 * 播放错误界面
 */

public class CustomErrorView extends LinearLayout implements View.OnClickListener, ControlViewCallbacks {

    private TextView messageView;
    private TextView retryView;
    private ImageView stopFullscreenView;
    private Context context;

    private PlayerControlWrapper playerControl;

    public CustomErrorView(Context context) {
        super(context);
        init(context);
    }

    public CustomErrorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Starts hidden; only setPlayState(7) makes it visible.
        setVisibility(View.GONE);
        initViews(LayoutInflater.from(getContext()).inflate(R.layout.custom_video_player_error, this, true));
        setListeners();
        // Clickable so the overlay consumes taps instead of letting them reach views underneath.
        setClickable(true);
    }

    private void initViews(View view) {
        messageView = (TextView) view.findViewById(R.id.tv_message);
        retryView = (TextView) view.findViewById(R.id.tv_retry);
        stopFullscreenView = (ImageView) view.findViewById(R.id.iv_stop_fullscreen);

    }

    private void setListeners() {
        // retry playback
        retryView.setOnClickListener(this);
        // stop fullscreen play
        stopFullscreenView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the retry view is handled here; the overlay hides itself before stopping playback
        // through the attached control.
        if (v == retryView) {
            setVisibility(View.GONE);
            playerControl.stopPlayback();
        }
    }

    @Override
    public void attachControl(@NonNull PlayerControlWrapper playerControl) {
        this.playerControl = playerControl;
    }

    @Override
    public void setPlayState(int playState) {
        switch (playState) {
            case 7:
                bringToFront();
                setVisibility(View.VISIBLE);
                // The stop-fullscreen icon shows only while the attached control reports it is
                // locked.
                stopFullscreenView.setVisibility(playerControl.isLocked() ? View.VISIBLE : View.GONE);
                // Overwrites any text set by setErrorText each time state 7 arrives.
                messageView.setText("视频播放异常");
                break;
            default:
                // Every other state, including unknown values, hides the overlay.
                setVisibility(View.GONE);
        }
    }

    private float downX;
    private float downY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // On touch-down the parent is told not to intercept, so a tap on the overlay stays
                // with it.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = Math.abs(event.getX() - downX);
                float moveY = Math.abs(event.getY() - downY);
                // Once either axis moves farther than the scaled touch slop, interception is
                // allowed again; with a slop of 8 px, a 10 px horizontal drag releases the gesture
                // to the parent while a 5 px wobble does not.
                if (moveX > ViewConfiguration.get(getContext()).getScaledTouchSlop() ||
                        moveY > ViewConfiguration.get(getContext()).getScaledTouchSlop())
                    getParent().requestDisallowInterceptTouchEvent(false);
                break;

        }
        // Always forwards to the default dispatch, so child views such as the retry button still
        // receive the event.
        return super.dispatchTouchEvent(event);
    }

    /**
     * 外部设置提示文字
     */
    public void setErrorText(String text) {
        // The text lasts only until the next state 7 resets it to the fixed message.
        messageView.setText(text);
    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void animateControls(boolean show, Animation animation) {
    }

    @Override
    public View getView() {
        return this;
    }
}
