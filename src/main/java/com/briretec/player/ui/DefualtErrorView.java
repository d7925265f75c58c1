/*
 * Error overlay that stays hidden until setPlayState receives state 7, then comes to the front
 * with a default message and a retry button. Retry hides it and asks the attached
 * PlayerControlWrapper to stop playback, so attachControl must run before any error state or click
 * arrives. Touches are claimed from the parent at first and handed back once a drag passes the
 * touch slop.
 */
package com.briretec.player.ui;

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

import com.briretec.client.res.ResourceIds;
import com.briretec.player.control.ControlViewCallbacks;
import com.briretec.player.control.PlayerControlWrapper;

/**
 * 播放出错
 */
public class DefualtErrorView extends LinearLayout implements View.OnClickListener, ControlViewCallbacks {
    private Context context;
    private TextView retryView;
    private TextView messageView;
    private ImageView stopFullscreenView;
    private PlayerControlWrapper controller;
    /**
     * Where the current gesture went down, used to measure drag distance in dispatchTouchEvent.
     */
    private float touchDownX;
    private float touchDownY;


    public DefualtErrorView(Context context) {
        super(context);
        initView(context);
    }

    public DefualtErrorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DefualtErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        this.setVisibility(GONE);

        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Inflated with attachToRoot true, so the returned root is this view and the lookups below
        // search its children.
        bindViews(inflater.inflate(ResourceIds.layout.defualt_video_player_error, this, true));

        bindListeners();
        // Being clickable makes the overlay consume taps instead of passing them to views behind
        // it.
        setClickable(true);
    }

    private void bindViews(View root) {
        messageView = root.findViewById(ResourceIds.id.tv_message);
        retryView = root.findViewById(ResourceIds.id.tv_retry);
        stopFullscreenView = root.findViewById(ResourceIds.id.iv_stop_fullscreen);
    }

    private void bindListeners() {
        retryView.setOnClickListener(this);
        stopFullscreenView.setOnClickListener(this);
    }


    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onClick(View v) {
        if (v == retryView) {
            setVisibility(GONE);
            controller.stopPlayback();
        }
    }

    @Override
    public void attachControl(@NonNull PlayerControlWrapper controller) {
        this.controller = controller;
    }

    @Override
    public void setPlayState(int playState) {
        // 7: error state
        if (playState == 7) {
            bringToFront();
            setVisibility(View.VISIBLE);
            // The stop-fullscreen icon shows only while the controller reports itself locked.
            stopFullscreenView.setVisibility(controller.isLocked() ? VISIBLE : GONE);
            // This default text replaces anything set earlier through setErrorText, so custom text
            // has to be set after this call.
            messageView.setText("视频播放异常");
        } else {
            setVisibility(View.GONE);
        }
    }

    @Override
    public void animateControls(boolean shown, Animation animation) {

    }


    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = ev.getX();
                touchDownY = ev.getY();
                // Keeps the parent from taking the gesture while it may still be a tap on this
                // overlay.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = Math.abs(ev.getX() - touchDownX);
                float deltaY = Math.abs(ev.getY() - touchDownY);
                // A move past the slop on either axis, for example 30px across with a 24px slop,
                // lets the parent intercept again so it can take the drag.
                if (deltaX > ViewConfiguration.get(getContext()).getScaledTouchSlop() || deltaY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setErrorText(String errorText) {
        messageView.setText(errorText);
    }

}
