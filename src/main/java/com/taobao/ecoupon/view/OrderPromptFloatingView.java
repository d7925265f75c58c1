/*
 * Draggable floating badge that shows an order count, snaps toward a side edge when released, and
 * animates between a folded and an expanded width. onTouchEvent moves the view inside the bounds
 * of the parent given to setParentView, treats a release near the press point as a click, and then
 * starts the edge snap. Fade, expand and loading animators are kept in fields so reset and
 * hideLoading can cancel them, and their listeners and the handler call back into the
 * package-private methods here. snapToLeft, posX and the measured sizes are shared between the
 * touch code and the width animation.
 */
package com.taobao.ecoupon.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class OrderPromptFloatingView extends FrameLayout {

    private View rootView;
    private TextView countText;
    /**
     * Raw press position, kept for the whole gesture so the release can tell a tap from a drag.
     */
    private float downRawX;
    private float downRawY;
    private Context context;
    private int parentWidth;
    /**
     * Raw position of the previous event; each move adds only the change since then.
     */
    private float lastRawX;
    private float lastRawY;
    private float rawX;
    private float rawY;
    /**
     * Current left position. Drags write it, and so does applyWidth when snapped right; snapToEdge
     * reads it as the start of the slide.
     */
    float posX;
    private float posY;
    private float width, height;
    private int parentHeight;
    private ObjectAnimator loadingAnimator;
    private float orderTextHeight;
    FrameLayout foldLayout;
    FrameLayout expandLayout;
    private ViewGroup parentView;
    private FrameLayout contentLayout;
    private ValueAnimator expandAnimator;
    private ValueAnimator fadeAnimator;
    private float expandWidth;
    private float foldWidth;
    /**
     * Extra width when fully expanded: progress 0 gives foldWidth and progress 1 gives
     * expandWidth.
     */
    private float widthRange;
    private ImageView loadingView;
    int marginHorizontal;
    private int marginTop;
    /**
     * Side chosen by the last snap; applyWidth keeps the right edge fixed when this is false.
     */
    private boolean snapToLeft = true;
    /**
     * Held here rather than passed to the base class, because onTouchEvent consumes every event
     * and fires clicks itself.
     */
    private OnClickListener clickListener;
    private TextView orderCountLabel;

    public OrderPromptFloatingView(Context context) {
        super(context);
        initViews(context);
    }

    public OrderPromptFloatingView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public OrderPromptFloatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews(Context context) {
        this.context = context;
        rootView = inflate(getContext(), com.taobao.selvodor.dr.portal.PortalResources.Layout2.ah_order_prompt_floating_window_layout, this);
        countText = rootView.findViewById(com.taobao.selvodor.dr.portal.PortalResources.Id.order_count_text);
        contentLayout = rootView.findViewById(com.taobao.selvodor.dr.portal.PortalResources.Id.new_order_prompt_content_layout);
        foldLayout = rootView.findViewById(com.taobao.selvodor.dr.portal.PortalResources.Id.new_order_prompt_fold_layout);
        expandLayout = rootView.findViewById(com.taobao.selvodor.dr.portal.PortalResources.Id.new_order_prompt_expand_layout);
        // Same view id as countText, so setText and the fold-progress slide act on one label.
        orderCountLabel = rootView.findViewById(com.taobao.selvodor.dr.portal.PortalResources.Id.order_count_text);
        loadingView = rootView.findViewById(com.taobao.selvodor.dr.portal.PortalResources.Id.laoding_view);
        expandWidth = getResources().getDimensionPixelSize(com.taobao.selvodor.dr.portal.PortalResources.Dimen.ah_floating_view_expand_width);
        foldWidth = getResources().getDimensionPixelSize(com.taobao.selvodor.dr.portal.PortalResources.Dimen.ah_floating_view_flod_width);
        orderTextHeight = getResources().getDimensionPixelSize(com.taobao.selvodor.dr.portal.PortalResources.Dimen.ah_floating_view_order_text_height);
        widthRange = expandWidth - foldWidth;
        marginHorizontal = getResources().getDimensionPixelSize(com.taobao.selvodor.dr.portal.PortalResources.Dimen.ah_floating_view_margin_horiz);
        marginTop = getResources().getDimensionPixelSize(com.taobao.selvodor.dr.portal.PortalResources.Dimen.ah_floating_view_margin_top);
    }

    public void setParentView(ViewGroup parent) {
        parentView = parent;
    }

    /**
     * Created during construction on the main looper, so its messages run on the UI thread; reset
     * removes every pending message.
     */
    Handler handler = new PromptHandler(this, Looper.getMainLooper());

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stored for clamping drags and for placing the view at the right edge.
        height = h;
        width = w;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        // Parent bounds are reread on every event. Without a parent from setParentView they keep
        // their last values, which start at zero.
        if (parentView != null) {
            ViewGroup parent = parentView;
            parentHeight = parent.getHeight();
            parentWidth = parent.getWidth();
        }

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = motionEvent.getRawX();
                lastRawY = motionEvent.getRawY();
                downRawX = lastRawX;
                downRawY = lastRawY;
                break;

            case MotionEvent.ACTION_MOVE:

                rawX = motionEvent.getRawX();
                rawY = motionEvent.getRawY();
                posX = getX() + (rawX - lastRawX);
                posY = getY() + (rawY - lastRawY);

                // These four clamps keep the whole view inside the parent; e.g. with parentWidth
                // 1080 and width 200, posX 950 becomes 880.
                if (posY < 0) {
                    posY = 0;
                }

                if (posY + height > parentHeight) {
                    posY = parentHeight - height;
                }

                if (posX < 0) {
                    posX = 0;
                }

                if (posX + width > parentWidth) {
                    posX = parentWidth - width;
                }

                setX(posX);
                setY(posY);

                lastRawX = rawX;
                lastRawY = rawY;


                break;

            case MotionEvent.ACTION_UP:
                float upRawX = motionEvent.getRawX();
                float upRawY = motionEvent.getRawY();
                // A squared distance below 100 means the finger moved less than 10 px; e.g. 6 px
                // and 8 px give exactly 100, which is not a click. The snap runs after a click
                // too.
                if (distanceSquared(downRawX, downRawY, upRawX, upRawY) < 100f) {
                    if (clickListener != null) {
                        clickListener.onClick(this);
                    }
                }
                snapToEdge();
                break;
            default:
                break;
        }
        // Consuming every event keeps the whole gesture coming to this view.
        return true;
    }

    @Override
    public void setOnClickListener(final OnClickListener l) {
        clickListener = l;
    }

    private void snapToEdge() {
        float startX = posX;
        // Gap between the view's right edge and the parent's right edge at the start of the slide.
        int endXRight = (int) (parentWidth - startX - width);
        int halfParentWidth = parentWidth / 2;

        // The side is picked from the left position alone: with parentWidth 1080, posX 500 snaps
        // left and posX 540 snaps right.
        if (startX < halfParentWidth) {
            snapToLeft = true;
        } else {
            snapToLeft = false;
        }
        // Final left position for a right snap, leaving marginHorizontal between the view and the
        // parent's right edge.
        int rightEdgeX = parentWidth - marginHorizontal - (int) width;
        // Progress runs from 0 to 1 over 200 ms, and the update listener gets the start and edge
        // values computed above.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new PromptSlideListener(this, startX, halfParentWidth, endXRight, rightEdgeX));
        valueAnimator.start();
    }

    public void setText(String text) {
        if (text != null) {
            countText.setText(text);
            return;
        }
        // Null becomes an empty label instead of being passed to the TextView.
        countText.setText("");
    }

    /**
     * 重置状态
     */
    public void reset() {
        // Both layouts start transparent. The running animators and queued handler messages are
        // then dropped, so no earlier sequence keeps changing the view once the new fade-in
        // starts.
        foldLayout.setAlpha(0);
        expandLayout.setAlpha(0);
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }

        if (expandAnimator != null) {
            expandAnimator.cancel();
        }

        if (loadingAnimator != null) {
            loadingAnimator.cancel();
        }

        handler.removeCallbacksAndMessages(null);
        animateAlpha(true);
    }

    /**
     * 执行透明动画
     *
     * @param isFadeIn
     */
    void animateAlpha(final boolean isFadeIn) {
        // The 0-to-1 animator is replaced by a 1-to-0 one when fading out; either one runs for 250
        // ms.
        fadeAnimator = ValueAnimator.ofFloat(0, 1);
        if (!isFadeIn) {
            fadeAnimator = ValueAnimator.ofFloat(1, 0);
        }
        fadeAnimator.addUpdateListener(new PromptAlphaListener(this));
        fadeAnimator.addListener(new PromptExpandEndListener(this, isFadeIn));
        fadeAnimator.setDuration(250);
        fadeAnimator.start();
    }

    private void applyWidth(float progress) {
        // e.g. foldWidth 100 and expandWidth 300 give widthRange 200, so progress 0.5 gives 100 +
        // 200 * 0.5 = 200.
        int width = (int) computeWidth(progress, widthRange);
        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
        layoutParams.width = width;
        // When snapped right, the left position moves with the width so the right edge stays
        // marginHorizontal from the parent's right edge; e.g. parentWidth 1080, width 200 and
        // margin 20 give posX 860.
        if (!snapToLeft) {
            posX = parentWidth -  width - marginHorizontal;
            setX(posX);
        }
        // Needed so the width written into the content layout's params takes effect.
        requestLayout();
    }

    /**
     * 计算宽度
     *
     * @param progress   进度
     * @param widthRange 宽度范围
     *
     * @return
     */
    private float computeWidth(float progress, float widthRange) {
        return foldWidth + widthRange * progress;
    }

    /**
     * 执行展开或折叠动画
     *
     * @param isExpand     是否展开
     */
    void animateExpand(boolean isExpand, boolean isFadeInExit) {
        if (isExpand) {
            expandAnimator = ValueAnimator.ofFloat(0, 1);
        } else {
            // Collapsing runs progress from 1 down to 0, so the same width formula shrinks the
            // content.
            expandAnimator = ValueAnimator.ofFloat(1, 0);
        }

        // Both listeners receive isFadeInExit, and the end listener also receives the direction.
        expandAnimator.addUpdateListener(new PromptProgressListener(this, isFadeInExit));
        expandAnimator.addListener(new PromptHideListener(this, isFadeInExit, isExpand));

        expandAnimator.setDuration(250);
        expandAnimator.start();
    }

    /** The folded label fades with the fade animation. */
    final void updateAlpha(float alpha) {
        foldLayout.setAlpha(alpha);
    }

    final void setExpandAlpha(float alpha) {
        expandLayout.setAlpha(alpha);
    }

    final void setFoldProgress(float progress) {
        foldLayout.setAlpha(progress);
        // At progress 0 the label is transparent and sits one text height lower; at progress 1 it
        // is opaque and in place.
        orderCountLabel.setTranslationY(orderTextHeight * (1 - progress));
    }

    public void showLoading() {
        foldLayout.setVisibility(View.INVISIBLE);
        expandLayout.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        // Rotates once per second at even speed and repeats until hideLoading or reset cancels it.
        loadingAnimator = ObjectAnimator.ofFloat(loadingView, "rotation", 0f, 359f);
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        loadingAnimator.setInterpolator(new LinearInterpolator());
        loadingAnimator.setDuration(1000).start();
    }

    public void hideLoading() {
        // Restores both layouts; their alpha stays as the animations last set it.
        foldLayout.setVisibility(View.VISIBLE);
        expandLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
        }
    }

    /**
     * Returns the squared distance so the caller compares against a squared threshold and needs no
     * square root.
     */
    private float distanceSquared(float x1, float y1, float x2, float y2) {
        float xx = x1 - x2;
        float yy = y1 - y2;
        return xx * xx + yy * yy;
    }
}
