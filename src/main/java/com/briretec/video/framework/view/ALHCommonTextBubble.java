/*
 * Shows a tip bubble: a small arrow image above a padded, backgrounded frame with white text.
 * show() resets any earlier state, fades the alpha in over animDuration and schedules a hide after
 * showDuration through HandlerUtil.TaskScheduler. hide(boolean) cancels both animators and the
 * pending hide, then either starts a fade-out or switches to GONE at once. The hide runnable,
 * click listener and animator listeners are separate classes that each receive this bubble.
 * Whenever the bubble stops being visible, onVisibilityChanged runs the same reset.
 */
package com.briretec.video.framework.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.briretec.video.AppResources;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.util.HandlerUtil;

/**
 * 通用文本提示气泡
 */
public class ALHCommonTextBubble extends LinearLayout {
    public ALHCommonTextBubble(Context context) {
        super(context);
        init();
    }

    private TextView textView;
    private long animDuration = 500; // 渐显渐隐的动画效果
    private long showDuration = 5000; // 自动显示时间


    // 初始化视图
    private void init() {
        setOrientation(LinearLayout.VERTICAL);

        // arrow
        ImageView arrow = new ImageView(getContext());
        arrow.setImageResource(AppResources.DrawableIds.bubble_arrow);
        LayoutParams p = new LayoutParams(DrawableUtils2.dipToPxInt(15), DrawableUtils2.dipToPxInt(7));
        p.gravity = Gravity.CENTER_HORIZONTAL;
        addView(arrow, p);

        // layout（main）
        FrameLayout layout = new FrameLayout(getContext());
        layout.setBackgroundResource(AppResources.DrawableIds.bubble);
        int leftRight = DrawableUtils2.dipToPxInt(21);
        int topBottom = DrawableUtils2.dipToPxInt(7);
        layout.setPadding(leftRight, topBottom, leftRight, topBottom);
        addView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // textview 文本
        textView = new TextView(getContext());
        // Text size is converted from 13 dp to pixels and set as pixels, so it does not follow the
        // user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableUtils2.dipToPxInt(13));
        textView.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layout.addView(textView, textParams);

        setOnClickListener(new TextBubbleClickListener(this));
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setAnimDuration(long animDuration) {
        this.animDuration = animDuration;
    }

    public void setDefaultShowDuration() {
        // Restores the 5000 ms default.
        this.showDuration = 5000;
    }

    public void setShowDuration(long showDuration) {
        this.showDuration = showDuration;
    }

    private Runnable hideRunnable; // 控制隐藏
    private void scheduleHide() {
        // Cancelling first keeps at most one hide runnable pending; each call replaces it with a
        // fresh one.
        cancelHide();
        hideRunnable = new TextBubbleShowRunnable(this);
        // hide气泡
        HandlerUtil.TaskScheduler.postDelayed(2, hideRunnable, showDuration);
    }

    private void cancelHide() {
        if (hideRunnable != null) {
            HandlerUtil.TaskScheduler.removeCallbacks(hideRunnable);
        }
        hideRunnable = null;
    }

    // 正常显示的show，动画效果自带超时隐藏
    public void show() {
        // hide(false) ends any animation, drops the pending hide and resets alpha, so repeated
        // show() calls restart the timer instead of stacking hides.
        hide(false); // 取消所有状态
        setVisibility(View.VISIBLE);
        startFadeIn();
        scheduleHide();
    }

    // 隐藏，提供是否有渐隐效果
    public void hide(boolean isAnim) {
        cancelAnimators();
        cancelHide();
        // Fades out only when currently visible; otherwise alpha is reset to 1 so a later show or
        // setVisibility does not leave the bubble transparent.
        if (isAnim && getVisibility() == View.VISIBLE) {
            startFadeOut();
        } else {
            setAlpha(1f);
            if (getVisibility() == View.VISIBLE) {
                setVisibility(View.GONE);
            }
        }
    }

    private ValueAnimator fadeInAnimator;
    private ValueAnimator fadeOutAnimator;
    private void cancelAnimators() {
        if (fadeInAnimator != null) {
            // end() jumps each animator to its final value and notifies its listeners before the
            // reference is dropped.
            fadeInAnimator.end();
            fadeInAnimator = null;
        }
        if (fadeOutAnimator != null) {
            fadeOutAnimator.end();
            fadeOutAnimator = null;
        }
    }

    private void startFadeIn() {
        cancelAnimators();
        // Alpha starts at 0 so the bubble does not flash at full opacity before the first
        // animation frame.
        setAlpha(0f);
        fadeInAnimator = ValueAnimator.ofFloat(0, 1);
        fadeInAnimator.addUpdateListener(new TextBubbleFadeInListener(this));
        fadeInAnimator.setDuration(animDuration);
        fadeInAnimator.setRepeatCount(0);
        fadeInAnimator.start();
    }

    private void startFadeOut() {
        cancelAnimators();
        setAlpha(1f);
        // Same 0 to 1 range as the fade-in; the two animations differ only in the listeners
        // attached.
        fadeOutAnimator = ValueAnimator.ofFloat(0, 1);
        fadeOutAnimator.addUpdateListener(new TextBubbleFadeOutListener(this));
        fadeOutAnimator.setDuration(animDuration);
        fadeOutAnimator.setRepeatCount(0);
        fadeOutAnimator.start();
        fadeOutAnimator.addListener(new TextBubbleFadeOutEndListener(this));
    }


    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility != View.VISIBLE) {
            // Resets when this view or an ancestor stops being visible. hide(false) only sets GONE
            // while this view is VISIBLE, so the nested callback it triggers finds it GONE and
            // stops.
            hide(false);
        }
    }
}
