/*
 * Shows playback speed choices as a row of five centered labels, with a rounded background drawn
 * behind them before the children. initViews sizes each label from the screen width and builds the
 * labels from string resources. At first only the middle label (normalIndex) is visible.
 * selectSpeed expands the row by fading the other labels in and sliding the highlight from the
 * middle slot to speedIndex, and restoreHighlight runs the reverse. The state fields are
 * package-private, and the helper listeners and runnable are each given this view. getSpeed and
 * getSpeedMode turn speedIndex into a rate and a mode number.
 */
package com.briretec.video.framework.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.video.AppResources;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.view.anim.SlideInterpolator;

import java.util.ArrayList;
import java.util.List;

public class ALHSpeedView extends LinearLayout {

    private Paint backgroundPaint;
    private Paint highlightPaint;
    private RectF backgroundRect;
    private RectF highlightRect;

    private int cornerRadius;
    /**
     * Index of the selected label, 0 to 4; it starts equal to normalIndex.
     */
    int speedIndex;
    /**
     * Slot of the normal-speed label, fixed at 2 by initViews.
     */
    int normalIndex;
    int itemWidth;
    /**
     * Left edge in pixels of the highlight rectangle; onMeasure and updateHighlight read it, and
     * animateHighlight uses it as the start of a slide.
     */
    float highlightX;
    boolean animating;
    boolean expanded;
    boolean speedChanged = false;
    List<TextView> speedViews;
    Runnable collapseRunnable;

    List<String> speedLabels;

    private int selectedColor = DrawableUtils2.getColor2(
            AppResources.ColorRes2.default_green);
    private int unselectedColor = Color.WHITE;

    SpeedListener speedCallback;
    boolean autoCollapse = false;

    public ALHSpeedView(Context context) {
        super(context);
        speedViews = new ArrayList<>();
        speedLabels = new ArrayList<>();
        highlightX = -1;
        initViews();
    }

    public void setAutoCollapse(boolean enabled) {
        autoCollapse = enabled;
    }


    public void setOnSpeedCallback(SpeedListener callback) {
        this.speedCallback = callback;
    }

    private void initViews() {
        // 初始化按钮范围
        normalIndex = 2;
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int width = metrics.widthPixels;
        int padding = DrawableUtils2.dipToPxInt(56.0F);
        setPadding(padding, 0, padding, 0);
        // Five equal slots share the screen width minus both paddings, rounded down; e.g. 1080 px
        // wide with 56 dp = 168 px padding gives (1080 - 336) / 5 = 148 px.
        itemWidth = (width - padding - padding) / 5;
        // Left edge of slot 2: 148 * 4 / 2 + 168 = 464 px, which is the padding plus two slot
        // widths, so the highlight starts over the middle label.
        highlightX = itemWidth * 4 / 2f + padding;

        // 初始化高亮方块
        highlightPaint = new Paint();
        highlightPaint.setColor(Color.WHITE);
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setAntiAlias(true);

        // 初始化背景
        backgroundPaint = new Paint();
        backgroundPaint.setColor(0x10000000);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);
        cornerRadius = DrawableUtils2.dipToPxInt(17.5f);
        
        // 初始化label
        speedLabels = new ArrayList<>();
        // Label order must match the index switches in getSpeed and getSpeedMode, since
        // createSpeedViews gives label i the index i.
        speedLabels.add(getResources().getString(AppResources.StringRes.speed_very_slow));
        speedLabels.add(getResources().getString(AppResources.StringRes.speed_slow));
        speedLabels.add(getResources().getString(AppResources.StringRes.speed_change));
        speedLabels.add(getResources().getString(AppResources.StringRes.speed_fast));
        speedLabels.add(getResources().getString(AppResources.StringRes.speed_very_fast));
        createSpeedViews();

        // 初始化Runnable
        collapseRunnable = new SpeedViewHideRunnable(this);
    }

    /**
     * 创建5个speedView
     */
    private void createSpeedViews() {
        // Each label gets its index as a tag and its own click listener; only the label at
        // normalIndex starts opaque, so the collapsed row shows a single choice.
        for (int i = 0; i < 5; i++) {
            TextView textView = new TextView(getContext());
            textView.setTextColor(unselectedColor);
            textView.getPaint().setFakeBoldText(true);
            // The dp size is converted to pixels first, so it is passed with the pixel unit rather
            // than as sp.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableUtils2.dipToPxInt(14));
            textView.setText(speedLabels.get(i));
            textView.setGravity(Gravity.CENTER);
            textView.setTag(i);
            int h = DrawableUtils2.dipToPxInt(30);
            LayoutParams layoutParams = new LayoutParams(itemWidth, h);
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            addView(textView, layoutParams);
            if (i != normalIndex) {
                textView.setAlpha(0f);
            }

            attachClickListener(textView);
            speedViews.add(textView);
        }

        speedIndex = normalIndex;
    }

    private void attachClickListener(View view) {
        view.setOnClickListener(new SpeedItemClickListener(this));
    }

    /**
     * Colors the label at index with selectedColor on a rounded white background and resets every
     * other label to unselectedColor with no background; an index outside 0 to 4 leaves all labels
     * unselected.
     */
    void updateSelection(int index) {
        for (int i = 0; i < speedViews.size(); i++) {
            TextView word = speedViews.get(i);
            if (word != null) {
                word.setTextColor(i == index ? selectedColor : unselectedColor);
            }
            if (i == index) {
                int mCornerRadius = DrawableUtils2.dipToPxInt(17.5f);
                Drawable highlight = DrawableUtils2.roundedShapeDrawable(
                        mCornerRadius, Color.WHITE);
                word.setBackgroundDrawable(highlight);
            } else {
                word.setBackgroundDrawable(null);
            }
        }
    }

    /**
     * Maps speedIndex to a playback rate: 0.5, 0.75, 1, 1.5 and 2 for indexes 0 to 4, with 1 for
     * any other value.
     */
    final float getSpeed() {
        switch (speedIndex) {
            case 0:
                return 0.5f;
            case 1:
                return 0.75f;
            case 2:
                return 1f;
            case 3:
                return 1.5f;
            case 4:
                return 2f;
            default:
                return 1f;
        }
    }

    /**
     * Mode numbers do not follow index order: index 2 gives 0, index 1 gives 1, index 0 gives 2,
     * and indexes 3 and 4 give themselves; any other value falls back to 0.
     */
    final int getSpeedMode() {
        switch (speedIndex) {
            case 0:
                return 2;
            case 1:
                return 1;
            case 2:
                return 0;
            case 3:
                return 3;
            case 4:
                return 4;
            default:
                return 0;
        }
    }

    private void animateHighlight(long duration, int fromIndex, int toIndex, Animator.AnimatorListener listener){
        // The end value is a signed offset, not a position: from slot 2 to slot 4 with 148 px
        // slots it is 296, and from 4 back to 2 it is -296. The animator only runs 0 to 1, and the
        // update listener receives the start position and this offset.
        float toX = itemWidth * (toIndex - fromIndex);
        float fromX = highlightX;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.addUpdateListener(new SpeedViewUpdateListener(this, fromX, toX));
        if (listener != null) {
            valueAnimator.addListener(listener);
        }
        valueAnimator.setInterpolator(new SlideInterpolator());
        valueAnimator.setRepeatCount(0);
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    /**
     * Replaces both the middle label's text and its stored entry with the normal-speed string, so
     * later reads from speedLabels see it.
     */
    private void showNormalLabel() {
        TextView text = speedViews.get(normalIndex);
        String normalText = getResources().getString(AppResources.StringRes.speed_normal);
        text.setText(normalText);
        speedLabels.set(normalIndex, getResources().getString(
                AppResources.StringRes.speed_normal));
    }

    /**
     * 选择倍速状态
     *
     * @param animation 是否动画
     */
    public void selectSpeed(boolean doAction, boolean animation) {
        // The animated branch fades labels in over 200 ms while the highlight slides for 400 ms;
        // both branches end with expanded set and the callback told doAction.
        speedChanged = true;
        showNormalLabel();
        if (animation) { // 从正常到拖动
            // 透明度动画
            ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0f, 1f);
            alphaAnimator.addUpdateListener(new SpeedViewAlphaListener(this));
            alphaAnimator.setRepeatCount(0);
            alphaAnimator.setDuration(200);
            alphaAnimator.start();
            alphaAnimator.addListener(new SpeedViewSwitchEndListener(this));

            // 拖动动画
            animateHighlight(400, normalIndex, speedIndex, null);
            animating = true;
            expanded = true;
            if (speedCallback != null) {
                speedCallback.onSelectionChanged(doAction);
            }
        } else {
            // Without animation every label appears at once and the normal slot is colored as
            // selected; the highlight is not moved.
            TextView text = speedViews.get(normalIndex);
            text.setText(speedLabels.get(normalIndex));
            for (TextView view : speedViews) {
                view.setAlpha(1f);
            }
            updateSelection(normalIndex);
            expanded = true;
            if (speedCallback != null) {
                speedCallback.onSelectionChanged(doAction);
            }
        }
    }

    /**
     * 恢复高亮 从拖动到正常
     */
    final void restoreHighlight() {
        // 透明度动画
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0f, 1f);
        // Same 200 ms fade and 400 ms slide as selectSpeed, but from speedIndex back to
        // normalIndex, and expanded is cleared at once rather than when the animation ends.
        alphaAnimator.addUpdateListener(new FadeOutUpdateListener(this));
        alphaAnimator.addListener(new SpeedViewChangeEndListener(this));
        alphaAnimator.setRepeatCount(0);
        alphaAnimator.setDuration(200);
        alphaAnimator.start();
        // 拖动动画
        animateHighlight(400, speedIndex, normalIndex, null);
        animating = true;
        expanded = false;
    }

    /**
     * Moves the highlight rectangle to highlightX.
     */
    final void updateHighlight() {
        // Before the first measure the rectangle does not exist, so calls then have no effect; the
        // width always stays one slot.
        if (highlightRect != null) {
            highlightRect.left = highlightX;
            highlightRect.right = highlightX + itemWidth;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float borderPadding = DrawableUtils2.dipToPx(2.0F);
        // Rebuilt on each measure from the current highlightX, inset 2 dp from the top and the
        // bottom.
        highlightRect = new RectF(
                highlightX,
                borderPadding,
                highlightX + itemWidth,
                getMeasuredHeight() - borderPadding
        );
        int size = DrawableUtils2.dipToPxInt(2.5f);
        int curve = DrawableUtils2.dipToPxInt(1.5f);
        // The background reaches 2.5 dp left of the left padding and 1.5 dp past the right
        // padding, over the full height.
        backgroundRect = new RectF(
                getPaddingLeft() - size,
                0,
                getMeasuredWidth() - getPaddingRight() + curve,
                getMeasuredHeight()
        );
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // Drawn before super.dispatchDraw so the labels paint over the background.
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint);
        canvas.restore();
        super.dispatchDraw(canvas);
    }

    /**
     * Callbacks to the owner; each time selectSpeed runs, it passes its doAction argument to
     * onSelectionChanged.
     */
    public interface SpeedListener {

        /**
         * 进入倍速选择状态时回调
         */
        void onSelectionChanged(boolean need);

        void onSpeedChanged(float speedValue, int decoderSpeedMode);
    }
}
