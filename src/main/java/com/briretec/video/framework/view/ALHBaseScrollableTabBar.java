/*
 * A horizontally scrollable strip of text tabs. setData turns a list of titles into TabView
 * children, laid side by side from the left padding plus a shared horizontal offset (listOffsetX),
 * and a click selects a tab while the other tabs fade to 0.7 alpha. Touches pass through three
 * methods: dispatchTouchEvent tracks velocity and stops auto-scroll, onInterceptTouchEvent takes
 * the gesture once it passes touch slop, and onTouchEvent drives the touchState machine from
 * STATE_TOUCH to STATE_TRACKING while dragging and to STATE_CONTINUE_SCROLL during a fling. Drags,
 * flings and AutoScroller animations all move the list through scrollWithinBounds, which clamps
 * each step against the padded edges plus a springBackExtra overscroll allowance and keeps
 * listOffsetX in step with the children. Overscroll damps drag and fling steps, and when a gesture
 * ends past an edge, springBackIfNeeded animates the list back.
 */
package com.briretec.video.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatTextView;

import com.briretec.video.framework.util.DensityUtils;

import java.util.ArrayList;

/**
 *  顶部可横向滑动的数据tab
 */
public class ALHBaseScrollableTabBar extends ViewGroup implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Holds one tab's title; createTabView shows "unknown" when the title is null or empty.
     */
    public static class TabData {
        public String title;
    }

    private Interpolator scrollToChildInterpolator;
    private long scrollToChildDuration = 300;

    // 弹性回弹使用的插值器
    private Interpolator springBackInterpolator;
    // 滑动越界时允许的最大回弹距离
    private int springBackExtra;
    // 当前列表的横向偏移
    private int listOffsetX;

    /**
     * 事件相关
    */
    // 按下时的坐标
    protected int touchDownX, touchDownY;
    /**
     * Starts at STATE_RELEASE_TOUCH (-1). FlingRunnable.run keeps going only while this stays
     * STATE_CONTINUE_SCROLL, so any touch that changes it also ends a fling.
     */
    protected int touchState = -1;
    /**
     * The child under the latest ACTION_DOWN, or null; when a drag starts it is unpressed and sent
     * a synthetic ACTION_CANCEL.
     */
    private View motionView;
    private FlingRunnable flingRunnable;
    /**
     * Obtained in dispatchTouchEvent for the first event of a gesture and recycled only after
     * ACTION_UP or ACTION_CANCEL has been handled, so onTouchEvent can still read it on ACTION_UP.
     */
    protected VelocityTracker velocityTracker;
    protected int minFlingVelocity;
    protected int maxFlingVelocity;
    /**
     * The last damped finger x applied in STATE_TRACKING. Integer.MIN_VALUE means nothing has been
     * applied yet in this gesture, which also switches off damping in computeDampedPosition.
     */
    private int lastScrollPosition;
    private int touchSlop;
    // fling 摩擦系数的倍数
    protected float scrollFriction = 1f;
    /**
     * When true, scrollWithinBounds moves nothing and returns the requested step unchanged.
     */
    protected boolean scrollDisabled;
    private AutoScroller autoScroller;
    // 触发scroll状态是scrollIdle
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
    private OnScrollListener scrollListener;
    /**
     * How far the finger had already travelled when the drag passed touch slop. It is subtracted
     * from the first tracking step so the list does not jump by the slop distance, then reset to
     * 0.
     */
    private int dragOffset;
    private Rect hitRect;
    /**
     * The raw x of the previous ACTION_MOVE; it is Integer.MIN_VALUE right after ACTION_DOWN.
     */
    private int lastTouchX;

    // 已选中的tab index
    private int selectedTabIndex = -1;

    // 自定义的Padding和每个Item的Padding作区分
    private int customPaddingLeft, customPaddingTop, customPaddingRight, customPaddingBottom;
    // Tab Data List
    private ArrayList<TabData> tabDataList;

    public ALHBaseScrollableTabBar(Context context) {
        super(context);
        initViewConfig();
    }

    /**
     * Reads the platform touch slop and fling velocity limits, scaled for the screen density, once
     * at construction.
     */
    private void initViewConfig() {
        ViewConfiguration config = ViewConfiguration.get(getContext());
        this.touchSlop = config.getScaledTouchSlop();
        this.minFlingVelocity = config.getScaledMinimumFlingVelocity();
        this.maxFlingVelocity = config.getScaledMaximumFlingVelocity();
    }

    /**
     * Stores the list by reference, rebuilds every tab view and resets scrolling.
     */
    public void setData(ArrayList<TabData> tabDataList) {
        this.tabDataList = tabDataList;
        rebuildTabs();
    }

    /**
     * The order matters: old children are removed first, new TabViews are appended in data order,
     * the offset is zeroed so the next layout starts at the left padding, and the selection is
     * reapplied to the new children. A null entry adds no view, so later tabs sit one child index
     * lower than their data index.
     */
    protected void rebuildTabs() {
        // clear previous
        removeAllViews();

        // set up the tabs
        ArrayList<TabData> tabDataList = getTabDataList();
        if (tabDataList != null) {
            for (int index = 0; index < tabDataList.size(); index++) {
                TabView tabView = createTabView(tabDataList.get(index), index);
                if (tabView != null) {
                    addView(tabView);
                }
            }
        }

        resetScroll();
        updateTabStates();
    }

    /**
     * Zeroes listOffsetX and stops any auto-scroll animation and fling. Children keep their
     * current positions until the next layout places them from the padding again.
     */
    protected void resetScroll() {
        resetListOffset();
        stopAutoScroll();
        stopFling();
    }

    /**
     * Layout and the edge bounds use these values, not the View padding; no relayout is requested
     * here.
     */
    public void setCustomPadding(int left, int top, int right, int bottom) {
        this.customPaddingLeft = left;
        this.customPaddingTop = top;
        this.customPaddingRight = right;
        this.customPaddingBottom = bottom;
    }

    public int getCustomPaddingLeft() {
        return this.customPaddingLeft;
    }

    public int getCustomPaddingTop() {
        return this.customPaddingTop;
    }

    public int getCustomPaddingRight() {
        return this.customPaddingRight;
    }

    public int getCustomPaddingBottom() {
        return this.customPaddingBottom;
    }

    /**
     * Null data yields null, so no tab is added. Otherwise it builds a TabView with this bar as
     * its click and long-click listener, so taps arrive in onClick, and hands the view to
     * onTabViewCreated for styling before it is added.
     */
    protected TabView createTabView(TabData tabData, int index) {
        TabView tabView = null;
        if (tabData != null) {
            final String title = TextUtils.isEmpty(tabData.title) ? "unknown" : tabData.title;
            tabView = new TabView(getContext());
            tabView.setText(title);
            tabView.setOnClickListener(this);
            tabView.setOnLongClickListener(this);

            onTabViewCreated(tabView, index);
        }

        return tabView;
    }

    /**
     * Returns the tab data set by {@link #setData}; subclasses may supply their own list.
     */
    protected ArrayList<TabData> getTabDataList() {
        return tabDataList;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each tab is measured with an UNSPECIFIED width so it takes its natural text width, and
        // with the bar's own height spec; the bar's own size comes from the default measurement in
        // super.onMeasure.
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            // We handle our own measurement of children here.. Don't force it's width
            final int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            if (child != null)
                child.measure(widthSpec, heightMeasureSpec);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Tabs sit edge to edge from customPaddingLeft + listOffsetX. Each is as wide as its
        // measured width and as tall as the bar, starting at customPaddingTop, and GONE children
        // take no space. Example: padding 16, offset -40 and widths 80 and 60 give left edges of
        // -24 and 56.
        int count = getChildCount();
        int left = getCustomPaddingLeft();
        int top = getCustomPaddingTop();

        if (count > 0) {
            // Adding listOffsetX here stops a relayout from undoing the scroll, because
            // scrollWithinBounds shifts the children and this offset by the same amount.
            int listStart = left + getListOffsetX();
            int prevWidth = listStart;
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (child == null || child.getVisibility() == GONE)
                    continue;

                int childPrevWidth = child.getMeasuredWidth();
                int height = getHeight();
                child.layout(prevWidth, top, prevWidth + childPrevWidth, top + height);
                prevWidth += childPrevWidth;
            }
        }
    }

    public void setScrollToChildDuration(long scrollDuration) {
        this.scrollToChildDuration = scrollDuration;
    }

    public void setSpringBackExtra(int springBackExtra) {
        this.springBackExtra = springBackExtra;
    }

    public int getSpringBackExtra() {
        return springBackExtra;
    }

    protected void setListOffsetX(int listOffsetX) {
        this.listOffsetX = listOffsetX;
    }

    public int getListOffsetX() {
        return listOffsetX;
    }

    protected View getMotionView() {
        return motionView;
    }

    /**
     * Moves every child by delta pixels without a layout pass. Callers must adjust listOffsetX as
     * well, or the next layout snaps the tabs back.
     */
    public void offsetChildren(int delta) {
        int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = this.getChildAt(i);
            if (child != null)
                child.offsetLeftAndRight(delta);
        }
    }

    /**
     * A decelerating interpolator is created on first use and kept.
     */
    protected Interpolator getScrollToChildInterpolator() {
        if (scrollToChildInterpolator == null) {
            scrollToChildInterpolator = new DecelerateInterpolator();
        }

        return scrollToChildInterpolator;
    }

    /**
     * Turns a target left edge into a relative distance for the AutoScroller; nothing starts when
     * the child is null or already at targetX. Example: a child at left 40 with targetX 16 gives a
     * step of -24.
     */
    protected void scrollToChild(View child, int targetX, boolean spring, long duration, Interpolator interpolator) {
        if (child != null) {
            int delta = targetX - child.getLeft();
            if (delta != 0) {
                // do our own scrolling
                autoScrollChild(child, delta, duration, interpolator, spring);
            }
        }
    }

    private void setTouchState(int touchState) {
        if (this.touchState != touchState) {
            this.touchState = touchState;
        }
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    void setScrollState(int state) {
        if (state != scrollState && scrollListener != null) {
            scrollState = state;
        }
    }

    /**
     * Moves by a distance with the AutoScroller's linear interpolator and a duration derived from
     * that distance; the scroller is created on first use and reused.
     */
    protected void autoScrollBy(int yDelta, boolean spring){
        if (autoScroller == null) {
            autoScroller = new AutoScroller();
        }
        autoScroller.start(yDelta, spring);
    }

    // 使用自动滚动向某个tab子View
    protected void autoScrollChild(View child, int yDelta, long duration, Interpolator interpolator, boolean spring) {
        // The child is only remembered for getAutoScrollingChild; the distance is what actually
        // moves the list. Starting again resets the shared scroller's animation and its frame
        // offset.
        if (autoScroller == null) {
            autoScroller = new AutoScroller();
        }
        autoScroller.start(child, yDelta, duration, interpolator, spring);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes the gesture from the tabs in only two cases: a DOWN that lands while a fling is
        // running, and a MOVE that passes touch slop from the down point. Taps below slop stay
        // with the TabView, so its click listener fires.
        int action = ev.getAction();
        final int x = (int) ev.getX();
        final int y = (int) ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                View child = findChildAt(x, y);

                // A DOWN on empty space records no down point here; no tab takes it, so
                // onTouchEvent handles it in STATE_TRACKING.
                if (touchState != STATE_CONTINUE_SCROLL && child != null) {
                    setTouchState(STATE_TOUCH);
                    touchDownX = x;
                    touchDownY = y;
                }

                motionView = child;
                lastScrollPosition = Integer.MIN_VALUE;
                if (touchState == STATE_CONTINUE_SCROLL) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // 手指按下后移动超过 touch slop 时开始拦截
                if (touchState == STATE_TOUCH) {
                    int deltaXFromDown = x - touchDownX;
                    if (startDragIfNeeded(deltaXFromDown, ev)) {
                        return true;
                    }

                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                setTouchState(STATE_RELEASE_TOUCH);
                setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
                break;

            default:
                break;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Feeds every event to the velocity tracker before the children see it. On DOWN any
        // auto-scroll animation stops where it is, without resetting the touch state.
        boolean isFinishEvent = false;
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(ev);
        final int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                stopAutoScroll();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isFinishEvent = true;
                break;
        }

        boolean retVal = super.dispatchTouchEvent(ev);

        // Recycling only after super.dispatchTouchEvent keeps the tracker alive while onTouchEvent
        // reads the ACTION_UP velocity.
        if (isFinishEvent) {
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
        }

        return retVal;
    }

    private void stopAutoScroll() {
        // finish(false) drops the animation but leaves the touch and scroll state to the new
        // touch.
        if (autoScroller != null && autoScroller.isRunning()) {
            autoScroller.finish(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        final int action = ev.getAction();
        final int x = (int) ev.getX();
        final int y = (int) ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                View child = findChildAt(x, y);
                // A DOWN on a tab with no fling running waits in STATE_TOUCH for slop. Otherwise,
                // on empty space or during a fling, dragging starts at once in STATE_TRACKING,
                // which also makes FlingRunnable.run stop on its next frame.
                if (touchState != STATE_CONTINUE_SCROLL && child != null) {
                    setTouchState(STATE_TOUCH);
                } else {
                    // An edge-flagged DOWN outside every tab is declined, so the gesture goes
                    // elsewhere.
                    if (ev.getEdgeFlags() != 0 && child == null) {
                        return false;
                    }

                    dragOffset = 0;
                    this.setTouchState(STATE_TRACKING);
                }

                if (child != null) {
                    touchDownX = x;
                    touchDownY = y;
                }

                motionView = child;
                lastScrollPosition = Integer.MIN_VALUE;
                // reset the mLastTouchX
                lastTouchX = Integer.MIN_VALUE;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Overscroll damping: once the list is past an edge, finger motion is scaled down
                // before any delta is taken.
                final int newPadX = computeDampedPosition(x, lastTouchX, lastScrollPosition, touchDownX);
                lastTouchX = x;
                final int deltaX = newPadX - touchDownX;
                switch (touchState) {
                    case STATE_TOUCH:
                    case STATE_TOUCH_SCROLL:
                    case STATE_ANIMATOR_SCROLL:
                        startDragIfNeeded(deltaX, ev);
                        break;
                    case STATE_TRACKING:
                        // On the first tracking move there is no lastScrollPosition, so the step
                        // is the distance from the down point minus the slop already used; later
                        // moves use the difference from the previous damped position.
                        final int lastDeltaX = deltaX - dragOffset;
                        int incrementalDeltaX;
                        if (lastScrollPosition != Integer.MIN_VALUE) {
                            incrementalDeltaX = newPadX - lastScrollPosition;
                        } else incrementalDeltaX = lastDeltaX;
                        if (newPadX == lastScrollPosition) {
                            return true;
                        }

                        // Adds resistance while the list is pulled further right past its start:
                        // the step shrinks by offset/springBackExtra. Example: offset 25,
                        // springBackExtra 100 and step 12 give (int)(12 × 0.75) = 9.
                        if (getListOffsetX() > 0 && incrementalDeltaX > 0) {
                            float dampingAmount = (float) getListOffsetX() / (getSpringBackExtra());
                            incrementalDeltaX = (int) (incrementalDeltaX * (1 - dampingAmount));
                        }
                        if (incrementalDeltaX != 0)
                            scrollWithinBounds(lastDeltaX, incrementalDeltaX, true);

                        dragOffset = 0;
                        lastScrollPosition = newPadX;
                        break;
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                switch (touchState) {
                    case STATE_TOUCH:
                    case STATE_TOUCH_SCROLL:
                    case STATE_ANIMATOR_SCROLL:
                        setTouchState(STATE_RELEASE_TOUCH);
                        setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
                        break;

                    case STATE_TRACKING:
                        if (getChildCount() > 0) {
                            final VelocityTracker velocityTracker = this.velocityTracker;
                            // Velocity is in pixels per second, capped at maxFlingVelocity. The
                            // list flings only when fast enough and no spring-back is needed; the
                            // velocity is passed negated, and FlingRunnable.run takes targetX
                            // minus the scroller's x as each step.
                            velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                            final int velocityX = (int) velocityTracker.getXVelocity();
                            if (Math.abs(velocityX) > minFlingVelocity) {
                                if (!springBackIfNeeded()) {
                                    fling(-velocityX);
                                    setScrollState(OnScrollListener.SCROLL_STATE_FLING);
                                }
                            } else if (!springBackIfNeeded()) {
                                setTouchState(STATE_RELEASE_TOUCH);
                                setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
                            }
                        } else {
                            setTouchState(STATE_RELEASE_TOUCH);
                            setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
                        }
                        break;
                }
                // Clears any pressed look on the bar and redraws after every release.
                setPressed(false);
                invalidate();
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                setTouchState(STATE_RELEASE_TOUCH);
                setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
                setPressed(false);
                // The tab under the DOWN may still look pressed, so it is cleared explicitly.
                View motionView = this.motionView;
                if (motionView != null) {
                    motionView.setPressed(false);
                }
                break;
            }
            default:
                break;
        }
        return true;
    }

    /**
     * The FlingRunnable is created on the first fling and reused, so its friction is fixed from
     * scrollFriction at that moment.
     */
    protected void fling(int velocityX) {
        if (this.flingRunnable == null) {
            this.flingRunnable = new FlingRunnable();
        }
        this.flingRunnable.fling(velocityX);
    }

    /**
     * Damps a fling step while the list is pulled past its edges; returns 0 once the
     * damping gets too strong.
     */
    public int dampFlingDelta(int flingDelta) {
        // This applies only when the content is wider than the bar. Positive steps are damped by
        // how far the first tab sits right of the left padding, negative ones by the gap after the
        // last tab, using (1 - gap/springBackExtra)². Example: springBackExtra 100, first tab 30
        // px in and step 20 give 0.49 and round(9.8) = 10. At 40 px in the factor is 0.36, below
        // 0.4, so 0 is returned and the fling ends; a damped result of ±1 also becomes 0.
        if (isContentScrollable() && getChildCount() > 0) {
            float dampingAmount = 0;
            if (flingDelta > 0) {
                View firstChild = getChildAt(0);
                int start = getCustomPaddingLeft();
                if (firstChild != null && firstChild.getLeft() > start) {
                    dampingAmount = (float) (firstChild.getLeft() - start) / getSpringBackExtra();
                }
            } else {
                View lastChild = getChildAt(getChildCount() - 1);
                int end = getWidth() - getCustomPaddingRight();
                if (lastChild != null && lastChild.getRight() < end) {
                    dampingAmount = (float) (end - lastChild.getRight()) / (getSpringBackExtra());
                }
            }

            if (dampingAmount != 0) {
                dampingAmount = 1 - dampingAmount;
                dampingAmount *= dampingAmount;
                flingDelta = Math.round(flingDelta * dampingAmount);
                if (dampingAmount < .4f || Math.abs(flingDelta) == 1) {
                    flingDelta = 0;
                }
            }
        }
        return flingDelta;
    }

    /**
     * Returns true when it started a 300 ms spring-back with the AutoScroller. The left edge is
     * checked first, so a gap at the right counts only when the first tab is not past the left
     * padding. Content no wider than the bar never springs back.
     */
    protected boolean springBackIfNeeded() {
        boolean canScroll = isContentScrollable();
        if (!canScroll)
            return false;

        final int count = getChildCount();
        if (count == 0)
            return false;

        View first2Left = getChildAt(0);
        if (first2Left == null) {
            return false;
        }
        int start = first2Left.getLeft();
        boolean springing = false;
        if (start > getCustomPaddingLeft()) {
            springing = true;
            scrollToChild(first2Left, getCustomPaddingLeft(), true, 300, getSpringBackInterpolator());
        } else {
            View last2Right = getChildAt(count - 1);
            if (last2Right != null && last2Right.getRight() < getWidth() - getCustomPaddingRight()) {
                springing = true;
                scrollToChild(last2Right, getWidth() - getCustomPaddingLeft() - last2Right.getWidth(),
                        true, 300, getSpringBackInterpolator());
            }
        }
        return springing;
    }

    private Interpolator getSpringBackInterpolator() {
        if(springBackInterpolator==null){
            springBackInterpolator = new AccelerateDecelerateInterpolator();
        }
        return springBackInterpolator;
    }

    /**
     * Returns newPosition unchanged unless the list is past an edge and both earlier positions are
     * known. In that case it returns startPosition plus the finger step scaled by (1 -
     * overscroll/springBackExtra)². Example: springBackExtra 100, first tab 50 px past the padding
     * and an 8 px finger move give startPosition + round(8 × 0.25) = startPosition + 2.
     */
    protected int computeDampedPosition(int newPosition, int lastPosition, int startPosition,
                                        int originalPosition) {

        if (getChildCount() == 0 || lastPosition == Integer.MIN_VALUE
                || startPosition == Integer.MIN_VALUE) {
            return newPosition;
        }

        final View firstChild = getChildAt(0);
        final View lastChild = getChildAt(getChildCount() - 1);
        if (firstChild == null || lastChild == null)
            return newPosition;

        int start = firstChild.getLeft();
        int paddingStart = getCustomPaddingLeft();
        int end = lastChild.getRight();
        int paddingEnd = getWidth() - getCustomPaddingRight();

        double dampingAmount = 1;
        if (start > paddingStart) {
            dampingAmount = (start - paddingStart) /
                    (double) getSpringBackExtra();
        } else if (end < paddingEnd) {
            dampingAmount = (paddingEnd - end) /
                    (double) getSpringBackExtra();
        }

        if (dampingAmount == 1) {
            return newPosition;
        }

        // Beyond springBackExtra the factor bottoms out at 0, so further finger motion adds
        // nothing.
        dampingAmount = dampingAmount > 1 ? 1 : dampingAmount;
        double inverseDampAmount = 1 - dampingAmount;
        inverseDampAmount *= inverseDampAmount;
        return startPosition + (int) Math.round(Math.abs(newPosition - lastPosition) * inverseDampAmount)
                * (newPosition < lastPosition ? -1 : 1);
    }

    /**
     * True only when the span from the first tab's left edge to the last tab's right edge exceeds
     * the full bar width; padding is not subtracted. Example: tabs covering 0 to 390 in a 400-wide
     * bar are not scrollable, so there is no spring-back and no fling damping.
     */
    protected boolean isContentScrollable() {
        final int childCount = getChildCount();
        if (childCount > 0) {
            final View firstChild = getChildAt(0);
            final View lastChild = getChildAt(getChildCount() - 1);
            if (firstChild != null && lastChild != null) {
                final int firstChildLeft = firstChild.getLeft();
                final int lastChildRight = lastChild.getRight();
                if ((lastChildRight - firstChildLeft) > getWidth()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Every drag, fling and AutoScroller step goes through here. It returns the distance actually
     * moved, or Integer.MIN_VALUE when a bound stopped the step, which ends the fling or animation
     * loop. transformDelta can reshape the step; a zero result moves nothing and returns
     * originalDelta. With spring on and scrollable content, an edge may be overshot by
     * springBackExtra.
     */
    protected int scrollWithinBounds(int originalDelta, int incrementalDeltaX, boolean spring) {

        if (scrollDisabled) {
            return incrementalDeltaX;
        }

        final int xd = transformDelta(incrementalDeltaX);

        if (xd != 0) {


            int finalDeltaX = (xd - incrementalDeltaX) + originalDelta;

            lastScrollPosition = finalDeltaX;


            int count = getChildCount();
            if (count == 0) {
                return Integer.MIN_VALUE;
            }

            View firstChild = getChildAt(0);
            if (firstChild == null) {
                return Integer.MIN_VALUE;
            }

            View lastChild = getChildAt(count - 1);
            if (lastChild == null) {
                return Integer.MIN_VALUE;
            }

            int movingDeltaX = xd;

            int paddingStart = spring && isContentScrollable() ? springBackExtra : 0;
            int paddingEnd = spring && isContentScrollable() ? springBackExtra : 0;

            int start = firstChild.getLeft();
            int end = lastChild.getRight();
            int paddingStartWithBorder = getCustomPaddingLeft() -
                    start;
            int paddingEndWithBorder = end - (getWidth() -
                    getCustomPaddingRight());

            int allPadding = getWidth() - getCustomPaddingLeft() - getCustomPaddingRight();


            if (finalDeltaX < 0) {
                finalDeltaX = Math.max(-(allPadding - 1), finalDeltaX);
            } else {
                finalDeltaX = Math.min(allPadding - 1, finalDeltaX);
            }

            // Clamps the step to one less than the padded width, so no single step moves the list
            // by a whole view.
            if (movingDeltaX < 0) {
                movingDeltaX = Math.max(-(allPadding - 1), movingDeltaX);
            } else {
                movingDeltaX = Math.min(allPadding - 1, movingDeltaX);
            }

            int absDelta = Math.abs(movingDeltaX);
            // Both ends hang outside their padded edges by at least the step (plus the spring
            // allowance), so the step cannot expose a gap and is applied unchanged.
            if (paddingStartWithBorder > 0 && paddingStartWithBorder + paddingStart >= absDelta &&
                    paddingEndWithBorder > 0 && paddingEndWithBorder + paddingEnd >= absDelta) {
                offsetChildren(movingDeltaX);
            } else {
                // Moving right: the step is refused once the first tab reaches the left padding
                // plus the spring allowance, and is otherwise cut so the tab lands exactly there.
                // Example: padding 0, springBackExtra 60, first tab at 40 and step 30 give a step
                // of 20.
                if (movingDeltaX > 0) {
                    if (start >= getCustomPaddingLeft() + paddingStart) {
                        return Integer.MIN_VALUE;
                    }

                    if (movingDeltaX + start > getCustomPaddingLeft() + paddingStart) {
                        movingDeltaX = (getCustomPaddingLeft() + paddingStart) - start;
                        if (movingDeltaX == 0) {
                            return Integer.MIN_VALUE;
                        }
                    }
                } else if (paddingStartWithBorder < 0) {
                    // Moving left while the first tab is right of the left padding: the step stops
                    // where that tab meets the padding, so first tab at 40 and step -60 give -40.
                    movingDeltaX = Math.max(movingDeltaX, paddingStartWithBorder);
                } else {
                    // Moving left otherwise: the step is refused unless the last tab's right edge
                    // lies beyond the right padding edge minus the spring allowance, and is
                    // otherwise cut to land on that edge.
                    int listRightBounds = getWidth() - getCustomPaddingRight() -
                            paddingEnd;
                    if (!isPastLimit(end, listRightBounds)) {
                        return Integer.MIN_VALUE;
                    }
                    if (!isPastLimit(end + movingDeltaX, listRightBounds)) {

                        movingDeltaX = listRightBounds - end;
                        if (movingDeltaX == 0) {
                            return Integer.MIN_VALUE;
                        }
                    }
                }
                offsetChildren(movingDeltaX);
            }
            // The children's shift and listOffsetX change together, so onLayout reproduces the
            // same positions.
            invalidate();
            setListOffsetX(getListOffsetX() + movingDeltaX);
            return movingDeltaX;
        } else {
            return originalDelta;
        }
    }

    /**
     * Searches from the last child down, so the topmost visible tab wins. Hit rects are in this
     * view's coordinates, like the event, and one Rect is reused across calls.
     */
    private View findChildAt(int x, int y) {
        // Find a child that contains the respective touch point
        Rect childRect = this.hitRect;
        if (childRect == null) {
            childRect = this.hitRect = new Rect();
        }
        for (int i = getChildCount() - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            if (child != null && child.getVisibility() == VISIBLE) {
                child.getHitRect(childRect);
                if (childRect.contains(x, y)) {
                    return child;
                }
            }
        }
        return null;
    }


    /**
     * 如果已滑动超出了一般的touch Slop，那么就记录一下，不进行本次点击 handler
     */
    private boolean startDragIfNeeded(int deltaX, MotionEvent ev) {
        if (Math.abs(deltaX) > touchSlop) {
            // Past slop the gesture becomes a drag. The slop distance is saved in dragOffset, the
            // touched tab is cancelled so it will not fire a click, and the parent is told not to
            // intercept so it cannot take the drag.
            setTouchState(STATE_TRACKING);
            this.dragOffset = deltaX;
            setPressed(false);
            View motionView = this.motionView;
            if (motionView != null) {
                //Don't leave any pressed view states
                motionView.setPressed(false);
                // Create a synthetic ACTION_CANCEL and use it to tell the newly dragged view to
                // forget any temporary state
                MotionEvent cancelEvent = MotionEvent.obtain(ev);
                cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                this.motionView.dispatchTouchEvent(cancelEvent);
                cancelEvent.recycle();
            }
            setScrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
            requestDisallowInterceptTouchEvent(true);
            return true;
        }

        return false;
    }

    protected View getAutoScrollingChild() {
        // The view given to the current AutoScroller move; null when there is none or after the
        // move finishes.
        AutoScroller autoScroller = this.autoScroller;
        return autoScroller != null ? autoScroller.getTargetView() : null;
    }

    protected void resetListOffset() {
        setListOffsetX(0);
    }


    /**
     * Drives a timed scroll frame by frame. A TranslateAnimation from 0 to the distance serves
     * only as an interpolated counter; each run applies the change since the previous frame
     * through scrollWithinBounds and reposts itself until the animation ends or a bound is hit.
     */
    class AutoScroller implements Runnable {
        Transformation transformation;
        Interpolator interpolator;
        TranslateAnimation animation;
        int lastOffset;
        float[] matrixValues;
        boolean allowScroll = false;
        View targetView;

        public View getTargetView() {
            return targetView;
        }

        AutoScroller() {
            transformation = new Transformation();
            interpolator = new LinearInterpolator();
            lastOffset = 0;
            matrixValues = new float[9];
        }

        void start(int yDelta, boolean sideScroll) {
            start(yDelta, interpolator, sideScroll);
        }

        void start(int yDelta, Interpolator interpolator, boolean sideScroll) {
            // The duration grows with the distance and stays between 128 and 300 ms: 60 px gives
            // 50, raised to 128 ms; 240 px gives 200 ms; 600 px gives 500, cut to 300 ms.
            long duration = Math.min((int) (Math.abs(yDelta) / 1.2f), 300);
            duration = Math.max(duration, 128);
            start(null, yDelta, duration, interpolator, sideScroll);
        }

        void start(View view, int yDelta, long duration, Interpolator interpolator, boolean sideScroll) {
            duration = Math.max(0, duration);
            lastOffset = 0;
            // Whether scrollWithinBounds may overshoot into the spring range during this move.
            allowScroll = sideScroll;
            targetView = view;
            animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, yDelta);
            animation.setInterpolator(interpolator);
            // The animation is initialized before getTransformation is used, and
            // START_ON_FIRST_FRAME fixes its start at the first run call, so the clock passed
            // there is its only time base.
            animation.initialize(0, 0, 0, 0);
            animation.setStartTime(Animation.START_ON_FIRST_FRAME);
            animation.setDuration(duration);
            animation.start();
            postInvalidate();
            post(this);
        }

        public void stop() {
            finish(true);
        }

        /**
         * With force it also resets the touch and scroll state; stopAutoScroll passes false so a
         * new touch keeps its own state.
         */
        public void finish(boolean force) {
            animation = null;
            targetView = null;
            if (force) {
                setTouchState(STATE_RELEASE_TOUCH);
                setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
            }
        }

        public boolean isRunning() {
            return animation != null;
        }

        @Override
        public void run() {
            final TranslateAnimation animation = this.animation;
            if (animation == null) {
                return;
            }

            // getTransformation returns false once the animation is over, which ends the move
            // through stop.
            if (!animation.getTransformation(System.currentTimeMillis(), transformation)) {
                stop();
            } else {
                transformation.getMatrix().getValues(matrixValues);

                // MTRANS_Y holds the cumulative interpolated distance, and the frame's step is its
                // change since lastOffset. Example: readings of 30 and then 55 give steps of 30
                // and 25.
                final int yDelta = (int) matrixValues[Matrix.MTRANS_Y];
                final int offset = yDelta - lastOffset;
                boolean toReturn = scrollWithinBounds(yDelta, offset, allowScroll) != Integer.MIN_VALUE;

                lastOffset = yDelta;
                postInvalidate();
                if (toReturn) {
                    post(this);
                } else {
                    stop();
                }
            }
        }
    }

    /**
     * Runs a fling on the tab list.
     */
    protected class FlingRunnable implements Runnable {
        /**
         * True from fling until stop, or until a run finds touchState no longer
         * STATE_CONTINUE_SCROLL.
         */
        private boolean running;
        private float velocityScale;
        private float overscrollFactor;
        private int maxDistance;
        private TwoAxisScroller scroller;
        private int targetX;

        /**
         * velocityScale, overscrollFactor and maxDistance tune clampVelocity. The friction
         * multiplies the platform scroll friction by scrollFriction as it stood when this runnable
         * was created.
         */
        public FlingRunnable() {
            this.velocityScale = .6f;
            this.overscrollFactor = 1.6f;
            this.maxDistance = 500;
            this.running = false;
            this.scroller = new TwoAxisScroller(getContext(), null, false);
            setFriction(scrollFriction);
        }

        public void setFriction(float friction) {
            this.scroller.setFriction(ViewConfiguration.getScrollFriction() * friction);
        }

        /**
         * @return true if the list is currently flinging.
         */
        public boolean isRunning() {
            return this.running;
        }

        /**
         * Scales the velocity and keeps it within the fling velocity limits.
         *
         * @param velocityX velocity in pixels per second
         */
        private int clampVelocity(int velocityX) {
            // Example with velocity -400: 400 × 0.6 = 240, which is below 500, so it is multiplied
            // by 1.6 to give 384; within the fling limits the result is -384. Speeds whose scaled
            // value reaches 500 are only scaled by 0.6, so 1000 gives 600.
            int maxDistance = this.maxDistance;
            int transformedVelocityX = (int) (Math.abs(velocityX) * velocityScale);
            if (transformedVelocityX < maxDistance) {
                transformedVelocityX *= overscrollFactor;
                if (transformedVelocityX > maxDistance) {
                    transformedVelocityX = maxDistance;
                }
            }
            // Values outside the platform fling limits snap to the limit, keeping the original
            // sign.
            if (minFlingVelocity > 0 && transformedVelocityX < minFlingVelocity) {
                transformedVelocityX = velocityX > 0 ? minFlingVelocity : -minFlingVelocity;
            } else if (maxFlingVelocity > 0 && transformedVelocityX > maxFlingVelocity) {
                transformedVelocityX = velocityX > 0 ? maxFlingVelocity : -maxFlingVelocity;
            } else {
                transformedVelocityX = velocityX > 0
                        ? transformedVelocityX
                        : -transformedVelocityX;
            }
            return transformedVelocityX;
        }


        /**
         * Fling the list.
         *
         * @param velocityX The initial velocityX in pixels per second
         */
        public void fling(int velocityX) {
            // targetX starts at Integer.MAX_VALUE for a negative velocity and at 0 otherwise. run
            // then takes targetX minus the scroller's x as each frame's step and moves targetX
            // along.
            if (velocityX < 0) {
                targetX = Integer.MAX_VALUE;
            } else {
                targetX = 0;
            }

            velocityX = clampVelocity(velocityX);

            final TwoAxisScroller scroller = this.scroller;
            scroller.fling(targetX, 0, velocityX, 0, 0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE);
            // STATE_CONTINUE_SCROLL keeps run going and lets onInterceptTouchEvent catch a new
            // DOWN.
            setTouchState(STATE_CONTINUE_SCROLL);
            setScrollState(OnScrollListener.SCROLL_STATE_FLING);
            post(this);
            this.running = true;
        }

        /**
         * Stop any current fling.
         */
        public void stop() {
            this.running = false;
            setTouchState(STATE_RELEASE_TOUCH);
            this.scroller.setFinished(true);
            setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
        }

        @Override
        public void run() {
            // A touch that changed the state ends the fling here without calling stop, so the new
            // touch keeps its state.
            if (touchState != STATE_CONTINUE_SCROLL) {
                this.running = false;
                return;
            }

            final int childCount = getChildCount();

            if (childCount == 0) {
                stop();
                return;
            }

            final TwoAxisScroller scroller = this.scroller;
            boolean more = scroller.computeScrollOffset();
            final int x = scroller.getCurrX();

            // Flip sign to convert finger direction to list items direction
            int delta = targetX - x;

            // Damp the step while the list is past its edges
            int dampedDelta = dampFlingDelta(delta);

            // Damping turned a non-zero step into 0, meaning the list is deep in the spring range,
            // so the fling ends and springs back.
            if (delta != 0 && dampedDelta == 0) {
                more = false; // hit the spring back range
            }



            if (dampedDelta > 0) {
                // Limit a single step to the visible width
                dampedDelta = Math.min(getWidth() - getCustomPaddingLeft() - getCustomPaddingRight() - 1, dampedDelta);
            } else {
                dampedDelta = Math.max(-(getWidth() - getCustomPaddingLeft() - getCustomPaddingRight() - 1), dampedDelta);
            }

            // Integer.MIN_VALUE means a bound stopped the step, which also ends the fling.
            final int movedDelta = scrollWithinBounds(x, dampedDelta, true);

            if (movedDelta != Integer.MIN_VALUE) {
                more = more && true;
            } else {
                more = false;
            }


            // To continue, targetX becomes this frame's x so the next delta is incremental. When
            // the fling is finished, the state goes idle and the list springs back if it is past
            // an edge.
            if (more) {
                invalidate();
                this.targetX = x;
                post(this);
            } else {
                stop();
                springBackIfNeeded();
            }
        }
    }

    /**
     * We are resting on the last position
     */
    static final int STATE_RELEASE_TOUCH = -1;

    /**
     * 手指按在某个子 View 上
     */
    static final int STATE_TOUCH = 0;

    /**
     * In onTouchEvent this state and STATE_ANIMATOR_SCROLL are handled the same as STATE_TOUCH.
     */
    protected static final int STATE_TOUCH_SCROLL = 1;

    static final int STATE_ANIMATOR_SCROLL = 2;

    /**
     * If the user has moved a set amount from where they initially touch
     */
    static final int STATE_TRACKING = 3;

    /**
     * A fling is running.
     */
    static final int STATE_CONTINUE_SCROLL = 4;


    /**
     * Acts only on a fling that is still running; stop also resets the touch and scroll state to
     * idle.
     */
    public void stopFling() {
        if (this.flingRunnable != null && this.flingRunnable.isRunning()) {
            this.flingRunnable.stop();
        }
    }

    public int getSelectedTabIndex() {
        return selectedTabIndex;
    }

    /**
     * Sets the currently selected tab's index and updates the tab states.
     */
    public void setSelectedTabIndex(int index) {
        // Ignores repeats and indices at or beyond the child count. There is no lower-bound check,
        // so -1 clears the selection.
        if (selectedTabIndex != index && index < getChildCount()) {
            selectedTabIndex = index;
            updateTabStates();
        }
    }

    protected void updateTabStates() {
        int selectedIndex = getSelectedTabIndex();
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is cast to TabView, so subclasses must add only TabViews.
            TabView tabView = (TabView) getChildAt(i);
            if (tabView != null) {
                if (i == selectedIndex) {
                    tabView.select();
                } else {
                    tabView.deselect();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            // previousIndex is read before the update so onTabSelected sees both values; it is
            // called even when the tapped tab was already selected.
            int index = indexOfChild(view);
            if (isValidIndex(index)) {
                int previousIndex = getSelectedTabIndex();
                setSelectedTabIndex(index);
                onTabSelected(index, previousIndex);
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning true consumes the long press, so no click follows it.
        int index = indexOfChild(view);
        isValidIndex(index);
        return true;
    }

    protected boolean isValidIndex(int index) {
        int size = getChildCount();
        return (index >= 0 && index < size);
    }

    // Override this method to add additional layout style action
    protected void onTabViewCreated(TabView tabView, int index) {

    }

    // Checks whether the position is past a particular point
    protected boolean isPastLimit(int position, int limit) {
        // The comparison is strict, so a position equal to the limit is not past it.
        return position > limit;
    }

    // Called after a click changed the selected tab
    protected void onTabSelected(int index, int previousIndex) {

    }


    /**
     * A hook applied to each step in scrollWithinBounds; returning 0 moves nothing.
     */
    protected int transformDelta(int dx) {
        return dx;
    }

    /**
     * Listener for scroll state changes; the state values are declared here.
     */
    public interface OnScrollListener {

        /**
         * 滑动 状态空闲
         */
        int SCROLL_STATE_IDLE = 0;

        /**
         * 手动主动滑动,
         */
        int SCROLL_STATE_TOUCH_SCROLL = 1;

        /**
         * The list is flinging.
         */
        int SCROLL_STATE_FLING = 2;
    }

    /**
     * A centered text tab that shows selection through alpha: progress 0 (deselected) gives 0.7, 1
     * gives full opacity and 0.5 gives 0.85. An optional dot can be drawn near its top right.
     */
    public static class TabView extends AppCompatTextView {

        private boolean selected;

        protected float progress;
        protected boolean tipsEnable;
        /**
         * The dp defaults are converted to pixels when the view is constructed.
         */
        private int tipsPadding = (int) DensityUtils.dpToPx(this.getContext(), 5f);
        private int tipsRadius = (int) DensityUtils.dpToPx(this.getContext(), 2f);

        private final Paint tipsPaint = new Paint();

        /**
         * Constructs a new TabView with the given context's theme.
         *
         * @param context The Context the view is running in, through which it can
         *                access the current theme, resources, etc.
         */
        public TabView(Context context) {
            super(context);
            tipsPaint.setAntiAlias(true);
            setGravity(Gravity.CENTER);
            // Starts deselected, at 0.7 alpha.
            deselect();
        }

        public void setTipsEnable(boolean enable) {
            this.tipsEnable = enable;
            invalidate();
        }

        public void setTipsPadding(int padding) {
            this.tipsPadding = padding;
        }

        public void setTipsRadius(int radius) {
            this.tipsRadius = radius;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // 绘制提示圆点
            if (tipsEnable) {
                // The dot's center sits one radius right of the content's right edge and twice
                // tipsPadding below the top padding. It is drawn before the text, so the text
                // paints over it.
                int tipsX = getWidth() - getPaddingRight() + tipsRadius;
                int tipsY = getPaddingTop() + (tipsPadding << 1);
                canvas.drawCircle(tipsX, tipsY, tipsRadius, tipsPaint);
            }

            super.onDraw(canvas);
        }

        public boolean getTipsEnable() {
            return tipsEnable;
        }

        public void select() {
            selected = true;
            setProgress(1);
        }

        public void deselect() {
            selected = false;
            setProgress(0);
        }

        public void setProgress(float progress) {
            this.progress = progress;
            setAlpha(0.7f + 0.3f * this.progress);
        }
    }

}
