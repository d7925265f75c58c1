/*
 * Draws a small rounded cursor under a horizontally scrolling tab strip and keeps it and the strip
 * in step with a pager. Pager scroll arrives through findChildAt(pageWidth, scrollOffset). That
 * call derives the left and right tab indices and the fraction between them, computes the cursor
 * target, splits a progress value between the two tabs and shifts the strip through
 * initViewConfig. A tap goes through onTabSelected, which is debounced, into onScrollStarted. That
 * sets scrolling and skipNextScroll so pager callbacks are ignored until onTabSelected2 ends the
 * move and resets the scroll bookkeeping. The flags cursorNeedsUpdate, initialCursorPending and
 * selectedRectReady decide whether drawCursor recomputes the rect or draws the stored cursorRect.
 */
package com.briretec.video.framework.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.briretec.video.AppResources;
import com.briretec.video.framework.util.DrawableUtils2;

/**
 * This class represents a horizontal scrollable bar with tabs. The difference between this class and
 * ALHBaseScrollableTabBar is that this class inserts a cursor below the tabs.
 */
public class ALHScrollableTabBarWithCursor extends ALHBaseScrollableTabBar {
    /**
     * Milliseconds for the cursor animator, and also the debounce window that onTabSelected uses
     * against lastScrollTime.
     */
    private static final int CURSOR_ANIMATION_DURATION = 250;
    private static final float DEFALT_CURSOR_DIP = 2.0f;
    private int pageWidth;
    /**
     * Running sum of the strip shifts applied by initViewConfig during one scroll;
     * computeScrollDelta adds it back in, and onTabSelected2 clears it.
     */
    private int accumulatedScroll = 0;
    /**
     * A negative value means unset; initViewConfig seeds it from the scroll direction, and it then
     * holds the last pageProgress that was accepted.
     */
    private float lastProgress = -1;
    /**
     * Latches the sign of the first movement after a reset (0 until then), so later passes can
     * tell whether the current movement agrees with the initial one.
     */
    private int scrollDirection = 0;
    /**
     * Zero means not yet computed; computeScrollDelta fills it once per scroll from the tab it is
     * given.
     */
    private int tabCenterOffset;
    /**
     * Previous scrollOffset seen by initViewConfig; -1 (set by onTabSelected2) makes the next pass
     * only record the offset and shift nothing.
     */
    private int lastScrollTarget;
    private float pageProgress;
    int scrollOffset;
    /**
     * Fraction of the way from leftTabIndex to rightTabIndex, in 0..1, taken from scrollOffset
     * modulo pageWidth.
     */
    private float positionOffset;
    private int leftTabIndex;
    private int rightTabIndex;
    /**
     * True from onScrollStarted until onTabSelected2 or onPageWidthChanged; while set, findChildAt
     * ignores pager input.
     */
    private boolean scrolling;
    // cursor height
    protected int cursorHeight = (int) (DEFALT_CURSOR_DIP * getResources().getDisplayMetrics().density);
    protected boolean cursorNeedsUpdate = true;
    protected boolean selectedRectReady = false;
    protected boolean initialCursorPending = true;
    protected boolean drawCursor = true;

    /**
     * Signed gap between the selected tab's edge and selectedTabRect's edge; its sign also decides
     * whether computeCursorRect refreshes it.
     */
    private int cursorEdgeOffset;
    private long lastScrollTime;
    private Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * cursorRect is what gets drawn, targetCursorRect is the computed destination, and
     * selectedTabRect is the resting cursor under the selected tab.
     */
    private Rect cursorRect = new Rect();
    private Rect targetCursorRect = new Rect();
    private Rect selectedTabRect = new Rect();
    /**
     * Pixels the cursor is lifted, since drawCursor translates the canvas by its negative.
     */
    private int cursorOffsetY = 0;
    private int cursorWidth = DrawableUtils2.dipToPxInt(6.0f);
    // if autoscroll was performed on previos frame
    private boolean skipNextScroll;
    /**
     * Created lazily on the first animateCursor call and reused afterwards.
     */
    private ValueAnimator cursorAnimator;
    ALHBaseScrollableTabBar.TabView fromTab;
    ALHBaseScrollableTabBar.TabView toTab;
    private int cursorAlpha = 255;
    private int maxCursorAlpha = 255;
    private final CursorInterpolator cursorInterpolator = new CursorInterpolator();
    private RectF cursorRectF = new RectF();
    private int cursorRadius = DrawableUtils2.dipToPxInt(1.5f);

    public ALHScrollableTabBarWithCursor(Context context) {
        super(context);
        cursorPaint.setStyle(Paint.Style.FILL);
    }

    public void setCursorHeight(int cursorHeight) {
        this.cursorHeight = cursorHeight;
    }

    public int getCursorHeight() {
        return cursorHeight;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the cursor paints over them.
        super.dispatchDraw(canvas);
        if (drawCursor) {
            drawCursor(canvas);
        }
    }

    /**
     * When either flag is set, the target is recomputed from the current scroll state and copied
     * straight into cursorRect, with no easing; otherwise the cursorRect left by stopAutoScroll or
     * an earlier pass is drawn.
     */
    private void drawCursor(Canvas canvas) {
        if (getChildCount() == 0) {
            return;
        }
        // если не ready то нужно отрисовать таб относительно своей левой и прав границы его child tabs
        // на позиции positionOffset.
        if (cursorNeedsUpdate || initialCursorPending) {
            // compute selected tab->cursor relative offset
            computeCursorRect(leftTabIndex, rightTabIndex, positionOffset, targetCursorRect);
            // init tabRect for animation
            cursorRect.set(targetCursorRect);
        }

        // save/restore keeps the translation and clip from leaking into later drawing; the clip
        // matches the rounded rect's own bounds.
        canvas.save();
        canvas.translate(0, -cursorOffsetY);
        canvas.clipRect(cursorRect);
        cursorRectF.set(cursorRect);
        canvas.drawRoundRect(cursorRectF, cursorRadius, cursorRadius, cursorPaint);
        canvas.restore();
    }

    @Override
    protected void rebuildTabs() {
        super.rebuildTabs();
        // New children can invalidate the stored indices and offsets, so cursor state is cleared
        // after every rebuild.
        resetCursorState();
    }

    private void resetCursorState() {
        pageWidth = 0;
        scrollOffset = 0;
        rightTabIndex = 0;
        leftTabIndex = 0;
        positionOffset = 0.0f;
        skipNextScroll = false;
        cursorEdgeOffset = 0;
        selectedRectReady = false;

        // Reapplies the default color, so a color set through setDefaultColor does not survive a
        // rebuild.
        applyCursorColor();
    }

    /**
     * Finds the appropriate tab that should be active.
     *
     * @param pageWidth    in pixels
     * @param scrollOffset in pixels
     */
    public void findChildAt(int pageWidth, int scrollOffset) {
        if (scrolling) {
            return;
        }
        // Consumes exactly one pager callback after onScrollStarted.
        if (skipNextScroll) {
            skipNextScroll = false;
            return;
        }
        this.pageWidth = pageWidth;
        this.scrollOffset = scrollOffset;
        // Order matters: updateCursorTarget sets the left and right indices that updateTabProgress
        // and initViewConfig read.
        updateCursorTarget();
        updateTabProgress();
        initViewConfig();
        invalidate();
    }

    @Override
    protected void setListOffsetX(int offset) {
        super.setListOffsetX(offset);
        // initViewConfig also goes through here, so every strip shift snaps the cursor to the
        // selected tab unless cursorNeedsUpdate is set.
        stopAutoScroll();
    }

    @Override
    protected int scrollWithinBounds(int direction, int multiplier, boolean align) {
        // Clearing the flag stops drawCursor recomputing from scroll state and lets stopAutoScroll
        // snap the cursor.
        cursorNeedsUpdate = false;
        return super.scrollWithinBounds(direction, multiplier, align);
    }

    private void updateTabProgress() {
        if (!isValidIndex(leftTabIndex) || !isValidIndex(rightTabIndex)) {
            return;
        }

        float progress = 0.0f;
        if (pageWidth != 0) {
            // Example: pageWidth 1080 and scrollOffset 1620 give page 1 and progress 540/1080 =
            // 0.5. Progress is forced to 1 when the page equals a nonzero rightTabIndex, as
            // happens on the last page, where updateCursorTarget keeps the previous indices.
            boolean right = (scrollOffset / pageWidth) == rightTabIndex && rightTabIndex != 0;
            progress = right ? 1.0f : (scrollOffset % pageWidth) / (float) pageWidth;
        }
        TabView fromTabView = (TabView) getChildAt(leftTabIndex);
        TabView toTabView = (TabView) getChildAt(rightTabIndex);
        if (fromTabView != null) {
            // The two tabs share the progress, so with 0.5 each gets 0.5, and with 1.0 the left
            // tab gets 0.
            fromTabView.setProgress(1 - progress);
        }
        if (toTabView != null) {
            toTabView.setProgress(progress);
        }
    }

    /**
     * Change directions and inits tabs offsets on scroll
     */
    protected void initViewConfig() {
        if (!isValidIndex(leftTabIndex) || !isValidIndex(rightTabIndex)) {
            return;
        }

        if (lastScrollTarget != scrollOffset && lastScrollTarget != -1) {
            // This is the sign of the change, +1 when the offset shrank and -1 when it grew; for
            // example, last 1000 and now 1100 give -100/100 = -1.
            int scrollDir = (lastScrollTarget - scrollOffset) / Math.abs(lastScrollTarget - scrollOffset);
            // Only the first nonzero direction after a reset is kept.
            scrollDirection = scrollDirection == 0 ? scrollDir : scrollDirection;

            int tabIndex = getSelectedTabIndex();

            lastScrollTarget = scrollOffset;

            if (pageWidth != 0) {
                boolean right = scrollOffset / pageWidth == rightTabIndex && rightTabIndex != 0;
                pageProgress = right ? 1.0f : (scrollOffset % pageWidth) / (float) pageWidth;
            }

            int scrollTabDelta = 0;

            View leftTab = getChildAt(0);
            View rightTab = getChildAt(getChildCount() - 1);
            View tab = getChildAt(getSelectedTabIndex());

            int paddingLeft = getCustomPaddingLeft();
            int paddingRight = getCustomPaddingRight();
            int vWidth = getWidth();

            // if there is plenty of room for all tabs do not need to scroll.
            if (rightTab.getRight() <= vWidth - paddingRight && leftTab.getLeft() >= paddingLeft) {
                return;
            }
            // if tab on the right edge of list do not
            if (scrollDir < 0) {
                // Stops when the strip's right end is already in view and the selected tab's
                // center lies at or right of pageWidth/2, because twice the center is compared
                // with pageWidth.
                if (rightTab.getRight() <= vWidth - paddingRight &&
                        tab.getLeft() + tab.getRight() - pageWidth >= 0) {
                    return;
                }
            } else if (scrollDir > 0) {
                if (leftTab.getLeft() >= paddingLeft &&
                        tab.getLeft() + tab.getRight() - pageWidth <= 0) {
                    return;
                }
            }

            if (lastProgress < 0) {
                lastProgress = scrollDir > 0 ? 1.0f : 0.0f;
            }

            // Skips the delta at a page boundary (progress 1) or on a jump of more than 0.8, such
            // as 0.95 to 0.05 when crossing pages, so a wrap does not move the strip.
            if (pageProgress >= 0 && pageProgress != 1 && Math.abs(pageProgress - lastProgress) <= 0.8) {
                // The neighbour tab and the progress used depend on whether the current direction
                // matches the latched one. In every branch the sign passed to computeScrollDelta
                // is -1.
                if (scrollDir < 0) {
                    //tab left
                    if (scrollDirection < 0) {
                        tabIndex += 1;
                        scrollTabDelta = computeScrollDelta(tabIndex, scrollDir, pageProgress);
                    } else {
                        tabIndex -= 1;
                        scrollTabDelta = computeScrollDelta(tabIndex, scrollDir, 1 - pageProgress);
                    }
                } else if (scrollDir > 0) {
                    //tab right
                    if (scrollDirection > 0) {
                        tabIndex -= 1;
                        scrollTabDelta = computeScrollDelta(tabIndex, -scrollDir, 1 - pageProgress);
                    } else {
                        tabIndex += 1;
                        scrollTabDelta = computeScrollDelta(tabIndex, -scrollDir, pageProgress);
                    }
                }
                lastProgress = pageProgress;
            }
            // do not offscreen to the left
            if (leftTab.getLeft() + scrollTabDelta > paddingLeft) {
                // The clamps keep the strip's ends from pulling inside the paddings; for example,
                // left 0, delta 30 and paddingLeft 16 cut the delta to 16.
                scrollTabDelta = paddingLeft - leftTab.getLeft();
            }
            // or to the right
            if (rightTab.getRight() + scrollTabDelta < vWidth - paddingRight) {
                scrollTabDelta = vWidth - paddingRight - rightTab.getRight();
            }
            // The shift is applied to the children and mirrored in the list offset; the overridden
            // setListOffsetX also snaps the cursor.
            accumulatedScroll += scrollTabDelta;
            offsetChildren(scrollTabDelta);
            setListOffsetX(getListOffsetX() + scrollTabDelta);
            invalidate();
        } else {
            lastScrollTarget = scrollOffset;
        }
    }

    /**
     * The result is sign times (tabCenterOffset times progress plus accumulatedScroll). For
     * example, a tab spanning 900..1100 with pageWidth 1080 caches (2000-1080)/2 = 460, and
     * progress 0.5 with nothing accumulated gives 230. Zero progress or an out-of-range index
     * returns 0.
     */
    private int computeScrollDelta(int tabIndex, int scrollDirection, float pageProgress) {
        if (tabIndex >= 0 && tabIndex < getChildCount() && pageProgress != 0) {
            if (0 == tabCenterOffset) {
                this.tabCenterOffset = (getChildAt(tabIndex).getRight() + getChildAt(tabIndex).getLeft() - pageWidth) / 2;
            }
            return scrollDirection * (int) (tabCenterOffset * pageProgress + accumulatedScroll);
        }
        return 0;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    protected void setLeftTabIndex(int i) {
        leftTabIndex = i;
    }

    protected void setRightTabIndex(int i) {
        rightTabIndex = i;
    }

    /**
     * Example: pageWidth 1080 and scrollOffset 2700 give tabs 2 and 3 with offset 0.5. If the
     * right index falls past the last tab, nothing is updated and the previous indices and offset
     * remain.
     */
    private void updateCursorTarget() {
        int fromIndex = pageWidth != 0 ? (scrollOffset / pageWidth) : 0;
        int toIndex = fromIndex + 1;
        if (!isValidIndex(fromIndex) || !isValidIndex(toIndex)) {
            return;
        }
        setLeftTabIndex(fromIndex);
        setRightTabIndex(toIndex);
        positionOffset = pageWidth != 0 ? (scrollOffset % pageWidth) / (float) pageWidth : 0;
        // compute selected tab->cursor relative offset
        computeCursorRect(leftTabIndex, rightTabIndex, positionOffset, targetCursorRect);

    }

    /**
     * Centers a cursorWidth-wide bar on the tab; an odd width loses a pixel to integer halving.
     * The top comes from the rect's existing bottom before bottom is replaced by the tab height.
     * For example, bottom 0, cursorHeight 6 and tab height 120 give top -6, and a second call
     * gives 114. A null tab, zero width or an empty result leaves outRect unchanged.
     */
    private void fitCursorToTab(View tab, Rect outRect) {
        if (tab == null || tab.getWidth() == 0) {
            return;
        }
        int selectedCenter = (tab.getLeft() + tab.getRight()) / 2;
        int l = selectedCenter - cursorWidth / 2;
        int r = selectedCenter + cursorWidth / 2;
        int b = tab.getHeight();
        int t = outRect.bottom - cursorHeight;
        if (l >= r || t >= b) {
            return;
        }

        outRect.left = l;
        outRect.right = r;
        outRect.bottom = b;
        outRect.top = t;
    }

    /**
     * When an index is invalid, and left equals right and is valid (as onScrollStarted sets them),
     * the cursor spans that whole tab at the bottom. Any other invalid case, or a tab without
     * width, leaves outRect alone.
     */
    private void computeCursorRect(int left, int right, float offset, Rect outRect) {
        if (!isValidIndex(left) || !isValidIndex(right) || !isValidIndex(getSelectedTabIndex())) {
            if (isValidIndex(left) && left == right) {
                View tab = this.getChildAt(left);
                if (tab == null) {
                    return;
                }
                int l = tab.getLeft();
                int r = tab.getRight();
                int b = this.getHeight();
                outRect.set(l, b - this.cursorHeight, r, b);
            }
            return;
        }
        View leftTabView = this.getChildAt(left);
        View rightTabView = this.getChildAt(right);
        View selectedTabView = this.getChildAt(getSelectedTabIndex());
        if (leftTabView == null || rightTabView == null || selectedTabView == null ||
        leftTabView.getWidth() == 0 || rightTabView.getWidth() == 0 || selectedTabView.getWidth() == 0) {
            return;
        }
        // fast selected rectF without animation
        if (offset == 0 || selectedTabRect.bottom == 0 || !selectedRectReady) {
            selectedRectReady = true;
            fitCursorToTab(selectedTabView, selectedTabRect);
            if (!initialCursorPending) {
                return;
            }
            initialCursorPending = false;
        }

        int lCenter = (leftTabView.getLeft() + leftTabView.getRight()) / 2;
        int rCenter = (rightTabView.getLeft() + rightTabView.getRight()) / 2;
        // Linear blend of the two tab centers; for example, centers 100 and 300 with offset 0.25
        // give 150.
        int centralPointOnScrollProgress = Math.round(lCenter + (rCenter - lCenter) * offset);
        int selectedCenter = (selectedTabView.getLeft() + selectedTabView.getRight()) / 2;
        // 左右以当前scroll位置中心点计算基础移动距离
        int l = centralPointOnScrollProgress - cursorWidth / 2;
        int r = centralPointOnScrollProgress + cursorWidth / 2;

        // The cursor bottom sits 6dp above the view's bottom edge.
        int b = this.getHeight() - DrawableUtils2.dipToPxInt(6f);
        int t = b - cursorHeight;

        // The cursor stretches instead of sliding. Past the selected tab, the left edge eases from
        // the selected tab's resting left toward the moving position and the right edge reaches
        // toward the next tab's center; before it, the mirror image applies. With offset 0.5 the
        // eased weight is 0.25.
        int dist = selectedCenter - centralPointOnScrollProgress;
        if (dist < 0) { // when headerCenter less than current finger position
            float linear = cursorInterpolator.getInterpolation(offset);
            if (cursorEdgeOffset >= 0) {
                cursorEdgeOffset = selectedTabView.getLeft() - selectedTabRect.left;
            }
            l = (int) (l * linear + (selectedTabView.getLeft() - cursorEdgeOffset) * (1 - linear));
            if ((getSelectedTabIndex() + 1) < getChildCount()) {
                View nextTabView = this.getChildAt(getSelectedTabIndex() + 1);
                r = (int) (r * (1 - linear) + (nextTabView.getLeft() + nextTabView.getRight() + cursorWidth) / 2 * linear);
            }
        } else if (dist > 0) { // when headerCenter higher than current finger position
            float linear = cursorInterpolator.getInterpolation(1 - offset);
            if (cursorEdgeOffset <= 0) {
                cursorEdgeOffset = selectedTabView.getRight() - selectedTabRect.right;
            }
            r = (int) (r * linear + (selectedTabView.getRight() - cursorEdgeOffset) * (1 - linear));
            if ((getSelectedTabIndex() - 1) >= 0) {
                View preTabView = this.getChildAt(getSelectedTabIndex() - 1);
                l = (int) (l * (1 - linear) + (preTabView.getLeft() + preTabView.getRight() - cursorWidth) / 2 * linear);
            }
        }
        // A degenerate rect is never written, so outRect keeps its previous bounds.
        if (l < r) {
            outRect.set(l, t, r, b);
        }
    }

    /**
     * Notify scrollable tab bar about scroll finished
     *
     * @param page   index of the selected tab
     */
    public void onTabSelected2(int page, int offset) {
        // Ends the tap-driven move and clears every per-scroll value so the next pager gesture
        // starts fresh.
        scrolling = false;
        setSelectedTabIndex(page);
        invalidate();

        // Reset variables related to the scroll.
        accumulatedScroll = 0;
        lastProgress = -1;
        lastScrollTarget = -1;
        scrollDirection = 0;
        tabCenterOffset = 0;
        cursorEdgeOffset = 0;
        cursorNeedsUpdate = false;
    }

    /**
     * Notify the ALHBaseScrollableTabBar when "idle" scroll event
     * appears
     */
    public void onScrollIdle(int page, int offset) {
        // The cursor snaps to the selected tab only when drawCursor is not already recomputing it.
        if (!cursorNeedsUpdate) {
            stopAutoScroll();
        }
    }

    @Override
    protected void onTabSelected(int page, int offset) {
        // 防抖处理
        if (Math.abs(System.currentTimeMillis() - lastScrollTime) < CURSOR_ANIMATION_DURATION
        ) {
            return;
        }

        // Scroll flags and the cursor animation are set up before the base class handles the
        // selection.
        onScrollStarted(page, offset);
        super.onTabSelected(page, offset);
    }

    /**
     * Scroll & indicator move start
     */
    protected void onScrollStarted(int page, int offset) {
        lastScrollTime = System.currentTimeMillis();
        scrolling = true;
        skipNextScroll = true;
        cursorNeedsUpdate = false;

        // Both indices are set to the selected index read before super.onTabSelected runs, which
        // selects computeCursorRect's single-tab case.
        leftTabIndex = rightTabIndex = getSelectedTabIndex();
        // Here offset is used as the starting tab index and page as the destination.
        animateCursor(offset, page);

        ensureTabVisible(offset, page);
        invalidate();
    }

    /**
     * Scrolls the strip when the tab's edge passes this view's right or left; for example,
     * tabRight 1200, getRight 1080 and padding 20 scroll by -140.
     */
    private void ensureTabVisible(int offset, int page) {
        // if user selects last item and it is partially offscreen.
        View tabView = getChildAt(page);

        if (tabView == null) {
            return;
        }

        int tabRight = tabView.getRight();
        int tabLeft = tabView.getLeft();

        // if the right edge is off screen
        if (tabRight > getRight()) {
            autoScrollBy(getRight() - tabRight - getCustomPaddingRight(), false);
        }
        // if the left edge is off screen
        else if (tabLeft < getLeft()) {
            autoScrollBy(getLeft() - tabLeft + getCustomPaddingRight(), false);
        }
    }

    private void animateCursor(int offset, int tabIndex) {
        // Invalid indices or a move onto the same tab start no animation.
        if (!isValidIndex(offset) || !isValidIndex(tabIndex) || offset == tabIndex) {
            return;
        }

        // if cursor animation is not finished - cancel this one
        if (cursorAnimator != null && cursorAnimator.isRunning()) {
            cursorAnimator.cancel();
        }
        // one time animator setup
        if (cursorAnimator == null) {
            cursorAnimator = new ValueAnimator();
            cursorAnimator.setDuration(CURSOR_ANIMATION_DURATION);
            cursorAnimator.setInterpolator(new LinearInterpolator());
            cursorAnimator.addUpdateListener(new CursorAnimatorUpdateListener(this));
            cursorAnimator.addListener(new CursorAnimatorEndListener(this, tabIndex));
        }

        // start from one header to another
        fromTab = (TabView) getChildAt(offset);
        toTab = (TabView) getChildAt(tabIndex);

        // Runs 0 to 1 linearly over CURSOR_ANIMATION_DURATION.
        cursorAnimator.setFloatValues(0f, 1f);
        cursorAnimator.start();
    }

    protected void stopAutoScroll() {
        if (!isValidIndex(getSelectedTabIndex()) || cursorNeedsUpdate) {
            return;
        }
        // Snaps the drawn cursor onto the selected tab through fitCursorToTab, without easing.
        fitCursorToTab(getChildAt(getSelectedTabIndex()), cursorRect);
        invalidate();
    }

    public void onPageWidthChanged(int pageWidth) {
        this.pageWidth = pageWidth;
        // Forces drawCursor to recompute from scroll state and ends any tap-driven scroll, because
        // old pixel offsets no longer fit the new page width.
        cursorNeedsUpdate = true;
        scrolling = false;
        selectedRectReady = false;

        int tabIndex = getSelectedTabIndex();
        if (!isValidIndex(tabIndex)) {
            return;
        }
        View tab = getChildAt(tabIndex);
        if (tab == null) {
            return;
        }
        tab.getLeft();
    }

    public void setCursorAlpha(float alphaProgress) {
        // The input is clamped to 0..1 and scaled by the maximum; for example, 0.5 with max 255
        // gives 127.
        this.cursorAlpha = (int) (maxCursorAlpha * Math.max(Math.min(1f, alphaProgress), 0f));
        this.cursorPaint.setAlpha(cursorAlpha);
        invalidate();
    }


    public void setCursorAlphaMax(int cursorAlphaMax) {
        // Rescales the current alpha to the new maximum, for example 127 with max 255 to max 200
        // gives 99. The paint keeps its old alpha until setCursorAlpha or applyCursorColor runs.
        this.cursorAlpha = cursorAlpha * cursorAlphaMax / maxCursorAlpha;
        this.maxCursorAlpha = cursorAlphaMax;
    }

    public int getPageWidth() {
        return pageWidth;
    }

    public void setPageWidth(int pageWidth) {
        this.pageWidth = pageWidth;
    }

    public void applyCursorColor() {
        this.cursorPaint.setColor(getDefaultColor());
        this.cursorPaint.setAlpha(cursorAlpha);
    }

    public void setDefaultColor(int color) {
        // Paint.setColor also sets alpha from the color itself, so cursorAlpha is not applied
        // here.
        cursorPaint.setColor(color);
        invalidate();
    }

    public int getDefaultColor() {
        return DrawableUtils2.getColor2(AppResources.ColorRes2.default_green);
    }

    public void setCursorOffsetY(int cursorOffsetY) {
        this.cursorOffsetY = cursorOffsetY;
    }

    public void setCursorWidth(int cursorWidth) {
        this.cursorWidth = cursorWidth;
    }

    /**
     * With curveFactor fixed at 1, getInterpolation returns time squared, so 0.5 maps to 0.25.
     */
    public class CursorInterpolator implements Interpolator {
        private final float curveFactor = 1.f;
        // while smaller - closer to the start of the curve.
        private final double exponent = 8.0;

        // indicate middle of the curve. ie: 0.85 is 85 percent of the linear function length.
        private final float knee = 0.85f;
        // correction variables.
        private final float lowValue = 0.1f;

        private final float kneeValue = lowValue * knee;

        @Override
        public float getInterpolation(final float time) {
            if (curveFactor == 1) {
                return time * time;
            }
            if (time < knee) {
                return lowValue * curveFactor;
            }
            return kneeValue + ((float) Math.pow(time, (1 / exponent)) * (time - knee));
        }
    }
}
