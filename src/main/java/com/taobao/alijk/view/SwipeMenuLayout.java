/*
 * A row container whose first child is the content and whose later children form a menu that a
 * sideways swipe reveals; the reveal scrolls this whole view rather than moving any child.
 * dispatchTouchEvent follows the finger, clamps the scroll and, on release, chooses open or closed
 * from the fling speed or from how much of the menu shows. onInterceptTouchEvent keeps children
 * from getting taps and drags once a swipe is under way. Two static fields are shared by all
 * instances: the open row and a flag for a touch in progress. Because of them, touching another
 * row closes the open one, and a down on a second row is refused until the first gesture ends.
 */
package com.taobao.alijk.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

public class SwipeMenuLayout extends ViewGroup {

    /**
     * Set in onMeasure to the first visible child; its long click is turned off while the menu is
     * open.
     */
    private View contentView;

    /**
     * Made lazily by createDeleteButton and added as the last child, so it becomes part of the
     * menu.
     */
    private TextView deleteButton;

    /**
     * Raw position of the previous move; each move scrolls by the distance from this point and
     * then moves it forward.
     */
    private PointF downPoint = new PointF();

    /**
     * Raw position of the down event, kept for the whole gesture to measure total travel.
     */
    PointF initialDownPoint;

    /**
     * Row whose menu is open or opening, shared by all instances; openMenu sets it, and closeMenu,
     * detach and resetIfActive clear it.
     */
    private static SwipeMenuLayout cachedLayout;

    /**
     * True from an accepted down until up or cancel, across all instances, so only one row follows
     * a swipe at a time.
     */
    private static boolean touchInProgress;

    private int touchSlop;

    private int maxFlingVelocity;

    /**
     * Pointer id taken at down, used to read that pointer's velocity on release.
     */
    private int activePointerId;

    /**
     * When true, moves do not scroll, the release does not snap, and onInterceptTouchEvent takes
     * the gesture from children. It resets to false on each down and becomes defaultLocked when
     * that down closes another row's menu.
     */
    private boolean locked;
    private boolean defaultLocked;

    private int maxChildHeight;
    private int menuWidth;
    /**
     * Forty percent of menuWidth: with a 160 px menu, a slow release opens only when the scroll
     * passes 64.
     */
    private int snapThreshold;

    /**
     * Set on release when the finger ends more than touchSlop from the down point, so
     * onInterceptTouchEvent claims the up and children get no click.
     */
    private boolean hasMoved;
    /**
     * Cleared when a single move step exceeds touchSlop; a tap on the visible content closes an
     * open menu only while this stays true.
     */
    private boolean tapAllowed;

    private VelocityTracker velocityTracker;

    private ValueAnimator openAnimator;
    private ValueAnimator closeAnimator;

    /**
     * True puts menu children right of the content, reached with positive scroll; false stacks
     * them to the left, reached with negative scroll, and mirrors every limit and fling direction.
     */
    private boolean menuOnRight;
    private boolean swipeEnabled;

    boolean pendingState;

    /**
     * Returns the row whose menu is open, or null when none is.
     */
    public static SwipeMenuLayout getViewCache() {
        return cachedLayout;
    }

    /**
     * With swipe off, every touch and intercept goes straight to the ViewGroup defaults, and any
     * current scroll stays as it is.
     */
    public void setSwipeEnable(boolean mSwipeEnable) {
        this.swipeEnabled = mSwipeEnable;
    }

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initialDownPoint = new PointF();
        tapAllowed = true;

        initConfig(context, attrs, defStyleAttr);
    }

    /**
     * Slop and maximum fling speed come from the system, scaled for density; attrs and
     * defStyleAttr are not read.
     */
    private void initConfig(Context context, AttributeSet attrs, int defStyleAttr) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();

        swipeEnabled = true;
        defaultLocked = false;
        menuOnRight = true;
    }

    /**
     * Measures each visible child against this view's own specs. Child 0 becomes contentView and
     * sets the width, and later children add up to menuWidth. This view's width is the content
     * width plus padding, so the menu lies beyond the right edge and shows only through scrolling.
     * Children need MarginLayoutParams, which generateLayoutParams supplies for XML children.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Making this view and every child clickable means they accept the down event, so the rest
        // of the gesture arrives here.
        setClickable(true);
        menuWidth = 0;
        maxChildHeight = 0;

        boolean waitForHeight = false;
        boolean hasMatchParentChild = false;
        int childCount = getChildCount();
        int contentWidth = 0;

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // When the height is not exact, match-parent children are measured again once the final
        // height is known.
        waitForHeight = heightMode != MeasureSpec.EXACTLY;


        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            childAt.setClickable(true);
            if (childAt.getVisibility() != View.GONE) {
                measureChild(childAt, widthMeasureSpec, heightMeasureSpec);

                ViewGroup.MarginLayoutParams childParams = (ViewGroup.MarginLayoutParams) childAt.getLayoutParams();
                maxChildHeight = Math.max(maxChildHeight, childAt.getMeasuredHeight());

                if (waitForHeight && childParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                    hasMatchParentChild = true;
                }

                if (i > 0) {
                    menuWidth += childAt.getMeasuredWidth();
                } else {
                    contentView = childAt;
                    contentWidth = childAt.getMeasuredWidth();
                }
            }
        }

        // For example, content 360 px wide with no padding and a tallest child of 120 gives 360 by
        // 120.
        setMeasuredDimension(contentWidth + getPaddingLeft() + getPaddingRight(),
                maxChildHeight + getPaddingTop() + getPaddingBottom());

        snapThreshold = (menuWidth * 4) / 10;

        if (hasMatchParentChild) {
            remeasureMatchParentChildren(childCount, widthMeasureSpec);
        }

    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attr) {
        return new MarginLayoutParams(getContext(), attr);
    }

    /**
     * Measures match-parent children again at exactly this view's measured height. The width each
     * child already got is written into its params for the call, and then the XML value is put
     * back so later passes still see it.
     */
    private void remeasureMatchParentChildren(int childCount, int widthMeasureSpec) {
        View childAt;
        MarginLayoutParams childParams;

        int childHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);

        for (int i = 0; i < childCount; i++) {
            childAt = getChildAt(i);
            if (childAt.getVisibility() != View.GONE) {
                childParams = (MarginLayoutParams) childAt.getLayoutParams();
                if (childParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                    int tempWidth = childParams.width;
                    childParams.width = childAt.getMeasuredWidth();
                    measureChildWithMargins(childAt, widthMeasureSpec, 0, childHeightSpec, 0);
                    childParams.width = tempWidth;
                }
            }
        }
    }

    /**
     * Lays children out from the left padding: content first, then each right-menu child after the
     * previous one. In the left-menu case the menu children stack leftwards from the left padding
     * instead.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();

        int contentLeft = 0 + getPaddingLeft();
        int menuRight = 0 + getPaddingLeft();

        View child;
        for (int i = 0; i < childCount; i++) {
            child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                if (i == 0) {
                    // This is the content view
                    child.layout(contentLeft, getPaddingTop(),
                            contentLeft + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
                    contentLeft += child.getMeasuredWidth();

                } else if (menuOnRight) {
                    // This is the right side menu
                    child.layout(contentLeft, getPaddingTop(), contentLeft + child.getMeasuredWidth(),
                            getPaddingTop() + child.getMeasuredHeight());
                    contentLeft += child.getMeasuredWidth();

                } else {
                    // This is the left side menu
                    child.layout(menuRight - child.getMeasuredWidth(), getPaddingTop(),
                            menuRight, getPaddingTop() + child.getMeasuredHeight());
                    menuRight -= child.getMeasuredWidth();
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Swipe handling runs here, before children see the event, so swiping works even over
        // children that consume touches.
        if (swipeEnabled) {
            trackVelocity(event);
            VelocityTracker vt = velocityTracker;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    hasMoved = false;
                    tapAllowed = true;
                    locked = false;

                    // Another row is mid-gesture, so this down is refused and the rest of this
                    // gesture does not come here.
                    if (touchInProgress) {
                        return false;
                    }

                    touchInProgress = true;
                    downPoint.set(event.getRawX(), event.getRawY());
                    initialDownPoint.set(event.getRawX(), event.getRawY());
                    // A down on a different row closes the open menu; a down on any row while a
                    // menu is open also stops the parent from intercepting.
                    if (cachedLayout != null) {
                        if (cachedLayout != this) {
                            cachedLayout.closeMenu();
                            locked = defaultLocked;
                        }
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    activePointerId = event.getPointerId(0);
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (!locked) {
                        // Measured from the previous move, not from the down point; it is positive
                        // when the finger moves left, which scrolls the content left and reveals a
                        // right menu.
                        float xDiff = downPoint.x - event.getRawX();
                        // This 10 is raw pixels, unlike touchSlop.
                        if (Math.abs(xDiff) > 10 || Math.abs(getScrollX()) > 10) {
                            // Keep the parent from intercepting the touch while swiping.
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }

                        if (Math.abs(xDiff) > touchSlop) {
                            tapAllowed = false;
                        }

                        scrollBy((int) xDiff, 0);

                        // Keeps the scroll within 0 to menuWidth for a right menu, or within minus
                        // menuWidth to 0 for a left one.
                        if (menuOnRight) {
                            if (getScrollX() < 0) {
                                scrollTo(0, 0);
                            }

                            if (getScrollX() > menuWidth) {
                                scrollTo(menuWidth, 0);
                            }
                        } else {
                            if (getScrollX() < -menuWidth) {
                                scrollTo(-menuWidth, 0);
                            }

                            if (getScrollX() > 0) {
                                scrollTo(0, 0);
                            }
                        }

                        downPoint.set(event.getRawX(), event.getRawY());
                    }

                    return super.dispatchTouchEvent(event);

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (Math.abs(event.getRawX() - initialDownPoint.x) > touchSlop) {
                        hasMoved = true;
                    }

                    if (!locked) {
                        // Velocity is in pixels per second, capped at maxFlingVelocity. Above 1000
                        // px/s the direction decides: leftwards opens a right menu and closes a
                        // left one, and rightwards does the reverse. Slower releases use
                        // snapThreshold, so a 160 px right menu released at scroll 70 opens, since
                        // 70 is more than 64.
                        vt.computeCurrentVelocity(1000, maxFlingVelocity);
                        float xVelocity = vt.getXVelocity(activePointerId);

                        if (Math.abs(xVelocity) > 1000) {
                            if (xVelocity < -1000) {
                                if (menuOnRight) {
                                    openMenu();
                                } else {
                                    closeMenu();
                                }
                            } else {
                                if (menuOnRight) {
                                    closeMenu();
                                } else {
                                    openMenu();
                                }
                            }

                        } else {
                            if (Math.abs(getScrollX()) > snapThreshold) {
                                openMenu();
                            } else {
                                closeMenu();
                            }
                        }
                    }

                    // The tracker is freed after every gesture and obtained again on the next
                    // event; the shared touch flag is cleared even when locked.
                    recycleVelocityTracker();
                    touchInProgress = false;
                    break;

                default:
                    return super.dispatchTouchEvent(event);
            }
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Takes the gesture from children once the finger is more than touchSlop from the down point,
     * after a release that moved, while locked, or when an up lands on the content still visible
     * beside an open menu.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (swipeEnabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    float xDiff = event.getRawX() - initialDownPoint.x;
                    if (Math.abs(xDiff) > touchSlop) {
                        return true;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    if (menuOnRight) {
                        // The test is on the visible content, not the menu: with width 400 and
                        // scroll 120, any x below 280 counts.
                        boolean menuWasTouched = getScrollX() > touchSlop && event.getX() < getWidth() - getScrollX();
                        if (menuWasTouched) {
                            if (tapAllowed) {
                                closeMenu();
                            }
                            return true;
                        }

                    } else {
                        boolean menuWasTouched = -getScrollX() > touchSlop && event.getX() > -getScrollX();
                        if (menuWasTouched) {
                            if (tapAllowed) {
                                closeMenu();
                            }
                            return true;
                        }
                    }

                    if (hasMoved) {
                        return true;
                    }

                    break;
            }

            if (locked) {
                return true;
            }
        }

        return super.onInterceptTouchEvent(event);
    }

    /**
     * Marks this row as the open one and animates the scroll from where it is to the full menu
     * width over 300 ms with an overshoot. Running animators are cancelled first so an earlier
     * open or close does not compete with this one. Each frame's value goes to
     * SwipeMenuAnimationUpdater, and start and end events go to SwipeMenuOpenListener.
     */
    public void openMenu() {
        cachedLayout = this;

        if (contentView != null) {
            contentView.setLongClickable(false);
        }

        cancelAnimators();
        openAnimator = ValueAnimator.ofInt(getScrollX(), menuOnRight ? menuWidth : -menuWidth);
        openAnimator.addUpdateListener(new SwipeMenuAnimationUpdater(this));
        openAnimator.setInterpolator(new OvershootInterpolator());
        openAnimator.addListener(new SwipeMenuOpenListener(this));
        openAnimator.setDuration(300).start();
    }

    private void cancelAnimators() {
        if (closeAnimator != null && closeAnimator.isRunning()) {
            closeAnimator.cancel();
        }
        if (openAnimator != null && openAnimator.isRunning()) {
            openAnimator.cancel();
        }
    }

    /**
     * Clears the shared open row at once, before the 300 ms accelerating scroll back to 0
     * finishes, and turns long click back on for the content.
     */
    public void closeMenu() {
        cachedLayout = null;

        if (contentView != null) {
            contentView.setLongClickable(true);
        }

        cancelAnimators();
        closeAnimator = ValueAnimator.ofInt(getScrollX(), 0);
        closeAnimator.addUpdateListener(new SwipeMenuScrollUpdater(this));
        closeAnimator.setInterpolator(new AccelerateInterpolator());
        closeAnimator.addListener(new SwipeMenuCloseListener(this));
        closeAnimator.setDuration(300).start();
    }

    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The shared field would otherwise keep referring to this row after it leaves the window.
        if (this == cachedLayout) {
            cachedLayout.closeMenu();
            cachedLayout = null;
        }

        super.onDetachedFromWindow();
    }

    /**
     * Refuses a long click while the row is scrolled more than touchSlop either way, so a swipe
     * does not also trigger one.
     */
    @Override
    public boolean performLongClick() {
        if (Math.abs(getScrollX()) > touchSlop) {
            return false;
        }
        return super.performLongClick();
    }

    /**
     * Later calls reuse the same button and only reset its red background and text. It is 60 dp
     * wide and matches the parent's height, so it joins the menu and, when the height is not
     * exact, is measured again at the row's height.
     */
    public void createDeleteButton() {
        if (deleteButton == null) {
            deleteButton = new TextView(getContext());
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(dpToPx(getContext(), 60), ViewGroup.MarginLayoutParams.MATCH_PARENT);
            deleteButton.setLayoutParams(params);
            deleteButton.setGravity(Gravity.CENTER);
            deleteButton.setTextColor(Color.WHITE);
            deleteButton.setTextSize(18);
            addView(deleteButton);
        }
        deleteButton.setBackgroundColor(Color.RED);
        deleteButton.setText("删除");
    }

    /**
     * Rounds to the nearest pixel: 60 dp at density 1.33 is 79.8, plus 0.5 gives 80.
     */
    private int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Has no effect until createDeleteButton has run.
     */
    public void setOnDeleteButtonClickListener(OnClickListener listener) {
        if (deleteButton != null) {
            deleteButton.setOnClickListener(listener);
        }
    }

    /**
     * Snaps this row shut with no animation if it is the open one; unlike closeMenu it leaves the
     * content's long-click setting unchanged.
     */
    public void resetIfActive() {
        if (this == cachedLayout) {
            cancelAnimators();
            cachedLayout.scrollTo(0, 0);
            cachedLayout = null;
        }
    }
}
