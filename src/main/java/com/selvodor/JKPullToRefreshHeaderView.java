/*
 * Draws an image-view header for pull-to-refresh. While pulling, it paints a background drawable
 * under the centre image and a foreground drawable over it, and both shrink and slide down as the
 * pull grows. During refresh it swaps in a frame animation. Callers drive it with the three
 * setStatus methods and setPullDistance, which write the shared pulling flag, pullProgress and
 * pullOffset that draw reads on the next invalidate. Its size always comes from the background
 * drawable's intrinsic size.
 */
package com.selvodor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.briretec.client.res.ResourceIds;

public class JKPullToRefreshHeaderView extends androidx.appcompat.widget.AppCompatImageView {

    private Drawable backgroundDrawable = null;
    private Drawable foregroundDrawable = null;
    private AnimationDrawable    animation; // 动画 Drawable
    private boolean              pulling;
    private int pullOffset = 0;                //记录当前下拉的距离
    /**
     * Starts in dp and is multiplied by density once in initViews, so at density 3 it becomes 195
     * px; each constructor calls initViews exactly once.
     */
    private float maxPullDistance = 65;      // 可以下拉的最大距离， 根据 density 动态设置
    private float scaleFactor= 0.7f;

    /**
     * Set to twice the percent passed to setPullDistance; both layers scale by 1 - 0.3 *
     * pullProgress, so percent 0.5 gives progress 1.0 and scale 0.7.
     */
    private float pullProgress = 0;
    private Matrix matrix = new Matrix();

    public JKPullToRefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public JKPullToRefreshHeaderView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        backgroundDrawable = getResources().getDrawable(ResourceIds.drawable.jk_pull_refresh_background);
        foregroundDrawable = getResources().getDrawable(ResourceIds.drawable.jk_pull_refresh_foreground);
        backgroundDrawable.setBounds(0, 0, backgroundDrawable.getIntrinsicWidth(),
                backgroundDrawable.getIntrinsicHeight());
        // Uses the background's intrinsic size for the foreground bounds too, so both layers cover
        // the same rectangle.
        foregroundDrawable.setBounds(0, 0, backgroundDrawable.getIntrinsicWidth(),
                backgroundDrawable.getIntrinsicHeight());
        float density = getResources().getDisplayMetrics().density;
        maxPullDistance *=density;
        setStatusPull();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores both measure specs, so the parent's constraints never change this view's size.
        setMeasuredDimension(backgroundDrawable.getIntrinsicWidth(), backgroundDrawable.getIntrinsicHeight());
    }

    /* 下拉状态 */
    public void setStatusPull() {
        // Stops any refreshing animation before the image is replaced, so a dropped
        // AnimationDrawable is not left running.
        stopAnimation();
        setImageResource(ResourceIds.drawable.jk_pull_refresh_center_pull);
        pulling = true;
    }

    /* 释放状态 */
    public void setStatusRelease() {
        stopAnimation();
        setImageResource(ResourceIds.drawable.jk_pull_refresh_center_release);
        pulling = true;
    }

    /* 刷新中状态 */
    public void setStatusRefreshing() {
        setImageResource(ResourceIds.drawable.tm_common_loading_style_cat);
        // Keeps the drawable from the loading resource so that stopAnimation and
        // onDetachedFromWindow can stop it later.
        animation = (AnimationDrawable) getDrawable();
        animation.start();
        pulling = false;
        // Resets offset and progress to zero, so the next pull starts unscaled and at the top.
        setPullDistance(0f);
    }

    private void stopAnimation() {
        if (animation != null) {
            animation.stop();
            animation = null;
        }
    }

    /*设置当前手指拖动的距离*/
    public void setPullDistance(float percent) {
        pullProgress = 2 * percent;
        // With maxPullDistance at 195 px, a percent of 0.5 gives an offset of 97 px after
        // truncation.
        pullOffset = (int) (maxPullDistance * percent);
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // The background is drawn before super.draw so it sits under the image; the foreground is
        // drawn after it so it sits on top.
        if (pulling) {
            drawBackground(canvas);
        }
        super.draw(canvas);

        if (pulling) {
            drawForeground(canvas);
        }
    }

    private void drawBackground(Canvas canvas) {
        if (backgroundDrawable != null) {
            canvas.save();
            // The scale is applied about the origin before the translate, so the shift is in
            // scaled units; at progress 1.0 the scale is 0.7 and x moves by 0.3 * width / 1.5 =
            // 0.2 * the foreground width.
            float bgScale = (1 - pullProgress * 0.3f);
            canvas.scale(bgScale, bgScale);
            canvas.translate((1 - bgScale) * foregroundDrawable.getIntrinsicWidth()/1.5f, pullOffset);
            backgroundDrawable.draw(canvas);
            canvas.restore();
        }
    }

    private void drawForeground(Canvas canvas) {
        if (foregroundDrawable != null) {
            canvas.save();
            float fgScale = (1 - pullProgress * 0.3f);
            canvas.scale(fgScale, fgScale);
            //尝试在下拉的时候使能够居中
            canvas.translate((1 - fgScale) * foregroundDrawable.getIntrinsicWidth()/1.5f, pullOffset);
            foregroundDrawable.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the frame animation when the view leaves its window, so it does not keep cycling.
        if (animation != null) {
            animation.stop();
            animation = null;
        }
    }
}
