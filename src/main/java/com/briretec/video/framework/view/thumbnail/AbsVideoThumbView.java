/*
 * Horizontal thumbnail strip with two draggable handles that select a time range of a video.
 * setupWithRange derives how many milliseconds one tile covers, the tile width and pixel limits,
 * and creates the horizontal list; refresh later installs the ThumbAdapter and posts thumbnail
 * loading. Handle positions live in pixels: onMeasure places them, dispatchTouchEvent drags them
 * within the minimum and maximum spans, and dispatchDraw paints borders and dimming around them.
 * reportRangeFromScroll turns handle pixels plus the list's scroll offset back into milliseconds
 * and sends range events through the ActionHandler, and the two scroll listeners call it as the
 * list moves.
 */
package com.briretec.video.framework.view.thumbnail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.briretec.video.AppResources;
import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.util.BitmapCache;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.util.TaskScheduler;
import com.briretec.video.framework.view.ALHHorizontalListView;

public abstract class AbsVideoThumbView extends FrameLayout {
    protected ALHHorizontalListView listView;
    String sourcePath;

    /**
     * Milliseconds covered by one thumbnail tile; every pixel-to-time conversion divides or
     * multiplies by it, so it must be above zero.
     */
    long stepMs;

    /**
     * Handle x positions in view pixels; -1 until onMeasure places them, and applyRange only moves
     * them once both are above zero.
     */
    private float leftHandlePx = -1;
    private float rightHandlePx = -1;
    /**
     * Target handle positions computed by setRange, left padding included.
     */
    private float rangeStartPx = -1;
    private float rangeEndPx = -1;
    private float dragStartLeftPx = -1;
    private float dragStartRightPx = -1;
    private long rangeStartMs = -1;
    private long rangeEndMs = -1;
    /**
     * Last range sent by reportRangeFromScroll; starting far below any real value makes the first
     * report always go out.
     */
    private long lastReportedStartMs = -Integer.MAX_VALUE;
    private long lastReportedEndMs = -Integer.MAX_VALUE;
    /**
     * Holds the maxDuration argument of setup, which also serves as the default range end.
     */
    private long totalMs;
    private long minRangeMs;
    private int tileCount;

    /**
     * Scroll x at the last range report; ScrollPositionListener compares against it and
     * ScrollStateListener resets it to 0 when scrolling stops.
     */
    float lastScrollX;

    boolean hasScrolledOnce;
    private int touchSlopPx;
    private float touchDownX;
    private boolean leftHandleDragged;
    private boolean rightHandleDragged;

    BitmapCache thumbListener;
    private boolean adapterCreated;

    private Paint dimPaint;
    private Paint accentPaint;
    private Paint whitePaint;

    private boolean dimOutside;
    private BitmapDrawable frameBorder;
    private float borderWidth;
    private float strokeHeight;

    /**
     * Trim points in milliseconds within the full video; values at or below zero stand for the
     * video's start or end.
     */
    long startOffsetMs = -1;
    private long endOffsetMs = -1;

    private long totalDurationMs = Integer.MAX_VALUE;
    int tileHeightPx;
    /**
     * Furthest x the right handle may reach, set by applyRange from the item count; 0 means no
     * cap.
     */
    private float maxRightPx;
    ThumbAdapter adapter;
    int tileWidthPx;
    private final int defaultTileCount = 11;
    private float leftPaddingPx;
    /**
     * Width of the whole tile strip, also the widest allowed gap between the handles.
     */
    private float fullWidthPx;
    /**
     * Pixel width of the minimum range, the narrowest allowed gap between the handles.
     */
    private float rangeWidthPx;
    /**
     * 0 when no handle is held, 1 for the left handle, 2 for the right.
     */
    private int draggingHandle;

    private ActionHandler eventDispatcher;

    /**
     * Scroll distance of 10 dp, in pixels, that must pass before a scroll triggers another range
     * report.
     */
    static final int scrollThreshold = DrawableUtils2.dipToPxInt(10);


    abstract protected BitmapDrawable getFrameBorderDrawable();

    abstract protected float[] getFrameBorderWidths();

    abstract protected float getLeftBorderPadding();

    public AbsVideoThumbView(Context context, ActionHandler handler) {
        super(context);
        eventDispatcher = handler;
    }

    public void setup(String filePath, int totalWidthPx, long totalDurationMs,
                      long startOffsetMs, long endOffsetMs, int totalMs, int minRangeMs) {
        setupWithRange(filePath, totalWidthPx, totalDurationMs, startOffsetMs,
                endOffsetMs, -1, -1, totalMs, minRangeMs);
    }

    public void setupWithRange(String filePath, int width, long totalDuration,
                               long trimStart, long trimEnd,
                               long rangeStart, long rangeEnd, int maxDuration, int minRange) {
        sourcePath = filePath;
        totalDurationMs = totalDuration;
        startOffsetMs = trimStart;
        endOffsetMs = trimEnd;
        dimOutside = isDimmingEnabled();

        // Duration covered by one thumbnail tile
        if (getVideoRangeDurationMs() > maxDuration) {
            // Integer division: maxDuration 60000 gives 5000 ms per tile, while tileCount below
            // still starts from 11.
            stepMs = maxDuration / 12;
        } else {
            // A 30000 ms range gives 30000 / 11 = 2727 ms; a range under 11 ms gives 0, which
            // makes the modulo below throw ArithmeticException.
            stepMs = getVideoRangeDurationMs() / (defaultTileCount);
        }

        totalMs = maxDuration;
        minRangeMs = minRange;
        touchSlopPx = DrawableUtils2.dipToPxInt(10);

        frameBorder = getFrameBorderDrawable();

        accentPaint = new Paint();
        accentPaint.setColor(DrawableUtils2.getColor2(AppResources.ColorRes2.default_green));
        accentPaint.setAntiAlias(true);
        accentPaint.setStyle(Paint.Style.FILL);

        whitePaint = new Paint();
        whitePaint.setColor(Color.WHITE);
        whitePaint.setAntiAlias(true);
        whitePaint.setStyle(Paint.Style.FILL);

        dimPaint = new Paint();
        dimPaint.setColor(0x4cffffff);
        dimPaint.setAntiAlias(true);
        dimPaint.setStyle(Paint.Style.FILL);

        float[] borderWidths = getFrameBorderWidths();
        borderWidth = borderWidths[0];
        strokeHeight = borderWidths[1];

        listView = new ALHHorizontalListView(getContext());
        listView.setDivider(null);
        listView.setClipToPadding(false);
        listView.setOverScrollMode(OVER_SCROLL_NEVER);
        listView.setHorizontalFadingEdgeEnabled(false);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setFadingEdgeLength(0);
        listView.setPadding(0, 0, 0, 0);
        leftPaddingPx = getLeftBorderPadding();
        // At least the border width, so the left border drawn just before the left handle stays
        // inside the view.
        leftPaddingPx = Math.max(leftPaddingPx, borderWidth);
        tileCount = defaultTileCount;
        // A remainder adds one tile for the leftover time: 30000 % 2727 = 3, so 12 tiles.
        if (getVideoRangeDurationMs() % stepMs != 0) {
            tileCount += 1;
        }

        // Tiles share the width left after padding on both sides: (1080 - 2 * 40) / 12 = 83 px,
        // truncated.
        tileWidthPx = (int) ((width - leftPaddingPx * 2) / tileCount);
        tileHeightPx = DrawableUtils2.dipToPxInt(70);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        // computePixelWidths reads stepMs, tileCount and tileWidthPx, so it must run after they
        // are set.
        bindScrollListeners();

        computePixelWidths(totalMs, minRangeMs);

        // A range applies only with a non-negative start and a positive end; setup passes -1 for
        // both and so selects 0 to maxDuration.
        if (rangeStart >= 0 && rangeEnd > 0) {
            setRange(rangeStart, rangeEnd);
        } else {
            setRange(0, totalMs);
        }
    }

    private void bindScrollListeners() {
        listView.setOnScrollStateChangedListener(new ScrollStateListener(this));
        listView.setOnScrollListener(new ScrollPositionListener(this));
    }

    /**
     * Length of the trimmed section. With a 60000 ms video, offsets -1 and -1 give 60000, 10000
     * and 40000 give 30000, and an end before the start, such as 50000 and 20000, falls back to
     * 60000.
     */
    public long getVideoRangeDurationMs() {
        long total = this.totalDurationMs;
        long start = this.startOffsetMs;
        if (start <= 0) {
            start = 0L;
        }
        long end = this.endOffsetMs;
        if (end <= 0) {
            end = total;
        }
        long duration = end - start;
        if (duration <= 0) {
            duration = this.totalDurationMs;
        }
        return duration;
    }

    protected boolean isDimmingEnabled() {
        return false;
    }

    protected int getItemBgColor() {
        return 0xff333333;
    }

    /**
     * Maps milliseconds to view x as tiles covered times tile width plus left padding. With step
     * 2727, tile 83 and padding 40, a 5454 start gives 2 * 83 + 40 = 206; an end at or past the
     * range duration snaps to the strip's right edge, 12 * 83 + 40 = 1036.
     */
    private float[] toPixelRange(long startMs, long endMs) {
        float startPx;
        float endPx;
        float[] pixelRange = new float[2];
        float elapsedStartMs = (float) startMs / stepMs * tileWidthPx;
        if (endMs >= getVideoRangeDurationMs()) {
            endPx = tileCount * tileWidthPx;
        } else {
            endPx = (float) endMs / stepMs * tileWidthPx;
        }
        startPx = elapsedStartMs;
        pixelRange[0] = startPx + leftPaddingPx;
        pixelRange[1] = endPx + leftPaddingPx;
        return pixelRange;
    }

    /**
     * A minimum at or above the clip length makes the minimum span the whole strip; a 3000 ms
     * minimum with step 2727 and tile 83 gives about 91 px.
     */
    private void computePixelWidths(long maxDurationMs, long minDurationMs) {
        long displayDuration;

        if (minDurationMs >= getVideoRangeDurationMs()) {
            displayDuration = stepMs * tileCount;
        } else {
            displayDuration = minDurationMs;
        }
        fullWidthPx = tileCount * tileWidthPx;
        rangeWidthPx = (float) displayDuration / stepMs * tileWidthPx;
    }

    /**
     * Stores the range in milliseconds and as handle pixels; applyRange is posted only once
     * refresh has created the adapter, since it reads the adapter's count.
     */
    public void setRange(long minDurationMs, long maxDurationMs) {
        rangeStartMs = minDurationMs;
        rangeEndMs = maxDurationMs;
        float[] pixelRange = toPixelRange(minDurationMs, maxDurationMs);
        rangeStartPx = pixelRange[0];
        rangeEndPx = pixelRange[1];
        if (adapter != null) {
            TaskScheduler.post(2, new RangeApplyRunnable(this));
        }
    }

    final void applyRange() {
        computePixelWidths(totalMs, minRangeMs);
        // Only handles already placed by onMeasure are moved; before that, onMeasure itself picks
        // up rangeStartPx and rangeEndPx.
        if (leftHandlePx > 0 && rightHandlePx > 0) {
            if (rangeStartPx >= 0 && rangeEndPx >= 0) {
                leftHandlePx = rangeStartPx;
                rightHandlePx = rangeEndPx;
                invalidate();
            } else {
                // Without a target range, only shrinks the gap between handles to the full strip
                // width.
                float startDiff = Math.abs(rightHandlePx - leftHandlePx);
                if (startDiff > fullWidthPx) {
                    rightHandlePx = leftHandlePx + fullWidthPx;
                    invalidate();
                }
            }
        }
        // With 12 timestamps the adapter holds 13 items, giving 40 + 12 * 83 = 1036 px; one item
        // or fewer leaves the cap unchanged.
        if (adapter.getCount() > 1) {
            maxRightPx = Math.max(0, leftPaddingPx + (adapter.getCount() - 1) * tileWidthPx);
        }

        // Reports the range clamped to 0 and the clip length, marked user driven, without first
        // sending the scroll-state event.
        if (rangeStartMs >= 0 && rangeEndMs >= 0) {
            long startMs = Math.max(0L, rangeStartMs);
            long endMs = Math.min(getVideoRangeDurationMs(), rangeEndMs);
            notifyRangeChanged(startMs, endMs, true, false);
        } else {
            notifyRangeChanged(0L, Math.min(getVideoRangeDurationMs(), totalMs), true, false);
        }
    }

    // Converts the handle positions plus the list's scroll offset into a time range
    final void reportRangeFromScroll(boolean fromUserAction) {
        // Needs at least one tile besides the leading spacer on screen.
        if (listView.getChildCount() <= 1) {
            return;
        }
        int firstVisible = listView.getFirstVisiblePosition();
        int itemIndex = firstVisible;
        // Position 0 is the spacer, so the calculation anchors on the first thumbnail tile.
        if (firstVisible <= 0) {
            itemIndex = 1;
        }
        View firstTile = listView.getViewForPosition(itemIndex);
        if (firstTile == null) {
            return;
        }
        float tileLeft = firstTile.getX();
        // How far the anchor tile has moved from its unscrolled x, which is the truncated left
        // padding.
        float scrollBase = Math.abs(tileLeft - (int) leftPaddingPx);
        float leftHandleOffset = (leftHandlePx - leftPaddingPx) + scrollBase;
        float rightHandleOffset = (rightHandlePx - leftPaddingPx - tileWidthPx) + scrollBase;
        long totalDuration = getVideoRangeDurationMs();
        // Equals (leftOffset / tileWidth + itemIndex - 1) * stepMs. Unscrolled, with padding 40,
        // tile 83 and step 2727, a left handle at 206 gives offset 166, two tiles, so 5454 ms.
        float exactStartMs = ((int) (leftHandleOffset / tileWidthPx) + itemIndex - 1
                + leftHandleOffset % tileWidthPx / tileWidthPx) * stepMs;
        // The right offset drops one tile and adds it back through itemIndex: a right handle at
        // 1036 gives 913 / 83 = 11, plus 1, so 32724 ms, capped to a 30000 ms clip.
        float exactEndMs = Math.min(totalDuration, ((int) (rightHandleOffset / tileWidthPx) + itemIndex
                + rightHandleOffset % tileWidthPx / tileWidthPx) * stepMs);
        // An end exactly on the last item's boundary snaps to the full clip length.
        if (adapter != null && exactEndMs == (adapter.getCount() - 1) * stepMs) {
            exactEndMs = totalDuration;
        }

        long startMs = (long) exactStartMs;
        long endMs = (long) exactEndMs;
        // Keeps the minimum span at either edge: with a 30000 ms clip and a 3000 ms minimum, start
        // 28000 against the end becomes 27000, and end 1000 against the start becomes 3000.
        if (endMs == totalDuration) {
            startMs = Math.max(0L, Math.min(startMs, totalDuration - minRangeMs));
        } else if (startMs == 0) {
            endMs = Math.min(totalDuration, Math.max(endMs, minRangeMs));
        }
        // Only a changed range is sent, so repeated scroll and move events don't send the same
        // range again.
        if (startMs != lastReportedStartMs || endMs != lastReportedEndMs) {
            lastReportedStartMs = startMs;
            lastReportedEndMs = endMs;
            notifyRangeChanged(startMs, endMs, fromUserAction, true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The border drawable is one border wide and the full view height; dispatchDraw only moves
        // it.
        frameBorder.setBounds(0, 0, (int) borderWidth, getMeasuredHeight());
        // On the first measure after setRange, the handles take the target range, and the return
        // skips the fallback below.
        if ((leftHandlePx < 0 || rightHandlePx < 0)
                && rangeStartPx >= 0
                && rangeEndPx >= 0) {
            leftHandlePx = rangeStartPx;
            rightHandlePx = rangeEndPx;
            return;
        }
        // Without a target, the handles span the whole strip from the left padding.
        if (leftHandlePx < 0 || rightHandlePx < 0) {
            leftHandlePx = leftPaddingPx;
            rightHandlePx = leftHandlePx + fullWidthPx;
        }
    }

    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Dims the strip left of the left handle and everything right of the right handle.
        if (dimOutside) {
            canvas.drawRect(leftPaddingPx, 0, leftHandlePx, getMeasuredHeight(), dimPaint);
            canvas.drawRect(rightHandlePx, 0, getMeasuredWidth(), getMeasuredHeight(), dimPaint);
        }

        canvas.save();
        // The left border sits just outside the left handle, from leftHandlePx - borderWidth to
        // leftHandlePx.
        canvas.translate(leftHandlePx - borderWidth, 0);
        frameBorder.draw(canvas);
        canvas.restore();
        // The right border reuses the same drawable, mirrored
        canvas.save();
        // Rotating 180 degrees about ((width - border) / 2, height / 2) maps x to width - border -
        // x, so after this translation the drawable lands on rightHandlePx to rightHandlePx +
        // borderWidth.
        canvas.rotate(180, (getMeasuredWidth() - borderWidth) / 2, getMeasuredHeight() / 2);
        canvas.translate(getMeasuredWidth() - borderWidth - rightHandlePx - borderWidth, 0);
        frameBorder.draw(canvas);
        canvas.restore();
        // Top and bottom strokes join the two borders, reaching half a border past each handle.
        canvas.drawRect(leftHandlePx - borderWidth / 2, 0, rightHandlePx + borderWidth / 2, strokeHeight, accentPaint);
        canvas.drawRect(leftHandlePx - borderWidth / 2, getMeasuredHeight() - strokeHeight, rightHandlePx + borderWidth / 2, getMeasuredHeight(), accentPaint);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Action 0 is a down: a touch within the slop of the left border, checked first, or of the
        // right border starts dragging that handle.
        if (ev.getAction() == 0) {
            if (ev.getX() >= (leftHandlePx - borderWidth - touchSlopPx)
                    && ev.getX() <= leftHandlePx + touchSlopPx) {
                draggingHandle = 1;
                touchDownX = ev.getX();
                dragStartLeftPx = leftHandlePx;
                if (!leftHandleDragged) {
                    leftHandleDragged = true;
                }
                notifyDragStart();
                // Returning without calling super keeps the down away from the list.
                return true;
            }
            if (ev.getX() >= (rightHandlePx - touchSlopPx)
                    && ev.getX() <= rightHandlePx + borderWidth + touchSlopPx) {
                draggingHandle = 2;
                touchDownX = ev.getX();
                dragStartRightPx = rightHandlePx;
                if (!rightHandleDragged) {
                    rightHandleDragged = true;
                }
                notifyDragStart();
                return true;
            }
        } else if (ev.getAction() == 1 || ev.getAction() == 3) {
            // Up or cancel: the scroll-state false event goes out on every up, whether or not a
            // handle was held, then a drag-end event for the held handle.
            notifyScrollState(false);
            if (draggingHandle > 0) {
                if (draggingHandle == 1) {
                    notifyLeftDragEnd();
                } else {
                    notifyRightDragEnd();
                }
            }
            draggingHandle = 0;
        } else if (ev.getAction() == 2 && draggingHandle > 0) {
            // The handle follows the finger from where it stood at the down.
            float deltaX = ev.getX() - touchDownX;
            if (draggingHandle == 1) {
                // Clamps apply in order and the last wins: at least the padding, at most the right
                // handle, within a full strip of it, then at least the minimum span left of it.
                // With right 1036 and a 91 px minimum, dragging to 1000 ends at about 945.
                leftHandlePx = Math.min(
                        Math.max(
                                Math.min(
                                        Math.max(
                                                dragStartLeftPx + deltaX,
                                                leftPaddingPx
                                        ),
                                        rightHandlePx
                                ),
                                rightHandlePx - fullWidthPx
                        ),
                        rightHandlePx - rangeWidthPx
                );
                invalidate();
            } else if (draggingHandle == 2) {
                // Mirror of the left clamp, first capped at the view width minus a border; the
                // maxRightPx cap after it comes last, so it takes precedence.
                rightHandlePx = Math.max(
                        Math.min(
                                Math.max(
                                        Math.min(
                                                dragStartRightPx + deltaX,
                                                getMeasuredWidth() - borderWidth
                                        ),
                                        leftHandlePx
                                ),
                                leftHandlePx + fullWidthPx
                        ),
                        leftHandlePx + rangeWidthPx
                );
                if (maxRightPx > 0) {
                    rightHandlePx = Math.min(maxRightPx, rightHandlePx);
                }
                invalidate();
            }
            // The flag passed on is true only while the left handle is dragged.
            reportRangeFromScroll(draggingHandle == 1);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Sends 1023 with no params; besides a left handle's release, ScrollStateListener calls it
     * whenever list scrolling stops.
     */
    final void notifyLeftDragEnd() {
        eventDispatcher.handleAction(1023, null, null);
    }

    final void notifyDragStart() {
        eventDispatcher.handleAction(1024, null, null);
    }

    final void notifyScrollState(boolean scrolling) {
        // Params come from a pool and are recycled once handleAction returns, so a handler should
        // copy any value it keeps.
        EventParams params = EventParams.obtain();
        params.put(EventKeys.ARG1, scrolling);
        eventDispatcher.handleAction(1026, params, null);
        params.recycle();
    }

    private void notifyRightDragEnd() {
        eventDispatcher.handleAction(1025, null, null);
    }

    private void notifyRangeChanged(long minDurationMs, long maxDurationMs, boolean userDriven, boolean stateChange) {
        // Scroll-driven reports first send the scrolling-true state event, then action 1022 with
        // start, end and the user flag.
        if (stateChange) {
            notifyScrollState(true);
        }
        EventParams params = EventParams.obtain();
        params.put(EventKeys.ARG1, minDurationMs);
        params.put(EventKeys.ARG2, maxDurationMs);
        params.put(EventKeys.ARG3, userDriven);
        eventDispatcher.handleAction(1022, params, null);
        params.recycle();
    }

    /**
     * The first call creates the adapter and posts thumbnail loading; later calls pause the cache
     * when tiles are pending or some items lack views, then rebind the list.
     */
    public void refresh() {
        boolean cached = false;
        if (adapterCreated) {
            // Tag is false while a tile still waits for its frame
            for (int i = 0; i < listView.getChildCount(); i++) {
                View child = listView.getChildAt(i);
                if (child instanceof ALHVideoThumbItemView
                        && !(Boolean) ((ALHVideoThumbItemView) child).getTag()) {
                    cached = true;
                    break;
                }
            }
            if (adapter.getCount() > listView.getChildCount() || cached) {
                if (thumbListener != null) {
                    thumbListener.pause();
                }
            }
            adapter.notifyDataSetChanged();
            return;
        }

        // The spacer width is the left padding truncated to int, matching the value
        // reportRangeFromScroll subtracts.
        adapter = new ThumbAdapter(getContext(), tileWidthPx,
                DrawableUtils2.dipToPxInt(70), (int) leftPaddingPx, stepMs);
        adapter.setBgColor(getItemBgColor());
        listView.setAdapter(adapter);
        if (thumbListener != null) {
            thumbListener.pause();
        }
        TaskScheduler.post(2, new ThumbnailLoadTask(this));

        adapterCreated = true;
    }

    /**
     * Resumes the bitmap cache that refresh pauses.
     */
    public void notifyScrollStart() {
        if (thumbListener != null) {
            thumbListener.resume();
        }
    }
}
