/*
 * Shows a floating recording badge with a looping Lottie animation and an elapsed-time label,
 * which the user can drag inside a parent view. Each touch event first reads the parent's current
 * size, so setParentView must be called before dragging for the clamping to use real bounds. A
 * down event records the start point. Each move shifts the view by the finger delta, kept within
 * the parent. On release, a tap that stayed under 10 pixels fires the click listener, and the view
 * is then animated toward an edge.
 */
package com.taobao.selvodor.view;


import com.taobao.alijk.view.FloatingViewAnimatorListener;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.briretec.nr.portal.R;
import com.taobao.selvodor.utils.UiUtils;

public class RecordFloatingView extends FrameLayout {
    private float lastRawY;
    private float lastRawX;
    private float downRawY;
    private float downRawX;
    private float currentRawX;
    private float currentRawY;
    /**
     * Gap kept from the parent's right edge when computing the right-side snap target.
     */
    public int marginHorizontal;
    private float viewWidth;
    private float viewHeight;
    private int parentHeight;
    private int parentWidth;
    private ViewGroup parentView;
    private View.OnClickListener clickListener;
    private View floatingLayout;
    private LottieAnimationView recordingAnimation;
    private TextView timeText;
    private FrameLayout contentLayout;
    private Context context;
    private int marginTop;
    /**
     * Written by snapToEdge from the left edge of the last dragged position.
     */
    private boolean onLeftHalf = true;

    public RecordFloatingView(Context context) {
        super(context);
        initView(context);
    }

    public RecordFloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public RecordFloatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        this.context = context;

        floatingLayout = inflate(getContext(), R.layout.ah_record_floating_window_layout, this);
        timeText = findViewById(R.id.record_time_text);
        contentLayout = findViewById(R.id.record_content_layout);
        recordingAnimation = findViewById(R.id.ah_recording_animation);
        recordingAnimation.setAnimation("ah_recording_animation.json");

        marginHorizontal = getResources().getDimensionPixelSize(R.dimen.ah_recording_floating_view_margin_horiz);
        marginTop = getResources().getDimensionPixelSize(R.dimen.ah_recording_floating_view_margin_top);
    }

    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (parentView != null) {
            parentHeight = parentView.getHeight();
            parentWidth = parentView.getWidth();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                downRawX = lastRawX;
                downRawY = lastRawY;
                break;

            case MotionEvent.ACTION_MOVE:
                currentRawX = event.getRawX();
                currentRawY = event.getRawY();
                // Positions are built from the raw-coordinate delta since the previous event,
                // added to the current translation. Example: x at 50 and a finger move of -80
                // gives -30, which is clamped to 0.
                posX = getX() + (currentRawX - lastRawX);
                posY = getY() + (currentRawY - lastRawY);
                if (posY < 0) {
                    posY = 0;
                }
                // The lower bound is applied before the upper bound, so a view taller or wider
                // than its parent ends up with the upper-bound value, which is negative.
                if (posY + viewHeight > parentHeight) {
                    posY = parentHeight - viewHeight;
                }
                if (posX < 0) {
                    posX = 0;
                }
                if (posX + viewWidth > parentWidth) {
                    posX = parentWidth - viewWidth;
                }
                setX(posX);
                setY(posY);

                // Advancing the last point makes each move apply only its own increment rather
                // than the total since the down event.
                lastRawX = currentRawX;
                lastRawY = currentRawY;
                break;

            case MotionEvent.ACTION_UP:
                float upRawX = event.getRawX();
                float upRawY = event.getRawY();

                float downUpDistance = distanceSquared(downRawX, downRawY, upRawX, upRawY);
                // Squared distance is compared with 100, meaning a tap is a release within 10
                // pixels of the down point. For example, a drift of 6 by 7 gives 85, which counts
                // as a click.
                if (downUpDistance < 100 && clickListener != null) {
                    clickListener.onClick(this);
                }

                snapToEdge();
                break;

            default:
                break;
        }

        return true;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
    }

    /**
     * Holds the left edge from the last move. Because a plain tap doesn't update it, snapToEdge
     * uses the previous drag result, or 0 if no drag has happened.
     */
    public float posX;
    private float posY;

    private void snapToEdge() {
        // toX is the gap between the view's right edge and the parent's right edge. Example:
        // parent 1080, view 200 and posX 700 give toX 180, half width 540 and, with a margin of
        // 30, a right-side target of 850.
        int toX = (int) (parentWidth - posX - viewWidth);
        int halfXParent =  parentWidth / 2;
        if (posX < halfXParent) {
            // 在左边
            onLeftHalf = true;
        } else {
            onLeftHalf = false;
        }
        // Runs from 0 to 1 over 200 ms. The listener maps that fraction onto the x positions
        // passed to it.
        ValueAnimator floatingAnimator = ValueAnimator.ofFloat(0, 1);
        floatingAnimator.setDuration(200);
        floatingAnimator.addUpdateListener(new FloatingViewAnimatorListener(this, posX, halfXParent, toX, parentWidth - marginHorizontal - (int)viewWidth));

        floatingAnimator.start();
    }

    public void setRecordDuration(long duration) {
        if (timeText != null) {
            timeText.setText(UiUtils.formatDuration(duration));
        }
    }

    public void startRecording() {
        recordingAnimation.clearAnimation();
        // Infinite restart repeat keeps the animation looping until stopRecording cancels it.
        recordingAnimation.setRepeatMode(ValueAnimator.RESTART);
        recordingAnimation.setRepeatCount(ValueAnimator.INFINITE);
        recordingAnimation.playAnimation();
    }

    public void stopRecording() {
        recordingAnimation.cancelAnimation();
    }

    private float distanceSquared(float x0, float y0, float x1, float y1) {
        float dx = x0 - x1;
        float dy = y0 - y1;
        return dx*dx + dy*dy;
    }
}
