/*
 * Abstract horizontal strip of video thumbnails with a draggable selection window, which turns
 * pixel positions into a millisecond range and reports it to an ActionHandler. setVideoWithClip
 * works out thumbnail sizes and span limits from the durations, builds the list and calls
 * setRange. onMeasure seeds the selection pixels, and applyRange, run later through TaskScheduler
 * once an adapter exists, adopts the pending pixels and sends the first range. Handle drags in
 * dispatchTouchEvent and list scrolls, through the two listener classes, both end in
 * syncClipRange, which converts selectionStartPx and selectionEndPx plus the list offset into
 * milliseconds. Subclasses supply the border drawable, the border and band sizes and the left
 * padding, and refreshThumbs must be called to create the adapter.
 */
package com.briretec.video.business.edit.view;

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
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.util.VideoFrameDecoder;
import com.briretec.video.framework.util.TaskScheduler;
import com.briretec.video.framework.view.ALHHorizontalListView;

public abstract class ALHAbsVideoThumbView extends FrameLayout {

    protected ALHHorizontalListView thumbList;
    VideoThumbAdapter adapter;

    private ActionHandler observer;
    long clipStartMs;
    private long clipEndMs;
    long thumbDurationMs;
    private int thumbCount;
    /**
     * Base number of thumbnail slots; thumbCount is this value, or one more when the range does
     * not divide evenly by thumbDurationMs.
     */
    private final int segmentCount = 11;
    int itemWidthPx;
    private long minSpanMs;
    private long maxDurationMs;
    private long totalDurationMs;
    private boolean adapterReady;
    /**
     * Requested range in ms, -1 until setRange runs; while either end is negative, applyRange
     * reports the whole allowed span instead.
     */
    private long rangeEndMs;
    private long rangeStartMs;
    int itemHeightPx;

    /**
     * Right pixel limit for the end handle, taken from the adapter count; while it is 0 no limit
     * is applied.
     */
    private float contentEndPx;
    private float selectionEndPx;
    private float selectionStartPx;
    /**
     * Minimum selection width in pixels, derived from minSpanMs; drags never make the window
     * narrower than this.
     */
    private float rangeWidthPx;
    /**
     * Pixel range waiting to be adopted by onMeasure or applyRange; -1 means nothing is pending.
     */
    private float pendingEndPx;
    private float pendingStartPx;
    float lastScrollX;
    /**
     * Last range sent by syncClipRange; a new notification goes out only when this pair changes.
     */
    private long lastEndMs;
    boolean firstScrollDone;
    private long lastStartMs;
    /**
     * Widest allowed selection, equal to the full strip of thumbCount items.
     */
    private float maxSelectionPx;
    private boolean leftDragged;
    private boolean rightDragged;
    /**
     * 0 when no handle is held, 1 for the start handle, 2 for the end handle.
     */
    private int dragHandle;

    private Paint dimPaint;
    private float dragStartLeftPx;
    private Paint bandPaint;
    private BitmapDrawable frameBorder;
    private float bandHeight;
    private boolean dimOutside;
    private float borderWidth;
    private float leftPaddingPx;
    private Paint whitePaint;
    private float dragStartRightPx;
    private float touchStartX;
    private int handleTouchSlopPx;
    VideoFrameDecoder callback;
    String videoPath;
    /**
     * Scroll distance that ThumbScrollListener must exceed before it recomputes the range.
     */
    static final int touchSlop = DrawableUtils2.dipToPxInt(10);

    /**
     * Every position field starts at -1, meaning unset, and totalDurationMs holds
     * Integer.MAX_VALUE until a video is set.
     */
    public ALHAbsVideoThumbView(Context context, ActionHandler observer) {
        super(context);
        this.rangeStartMs = -1;
        this.rangeEndMs = -1;
        this.selectionStartPx = -1;
        this.selectionEndPx = -1;
        this.dragStartLeftPx = -1;
        this.dragStartRightPx = -1;
        this.pendingStartPx = -1;
        this.pendingEndPx = -1;
        this.lastStartMs = -Integer.MAX_VALUE;
        this.lastEndMs = -Integer.MAX_VALUE;
        this.totalDurationMs = Integer.MAX_VALUE;
        this.clipStartMs = -1;
        this.clipEndMs = -1;

        this.observer = observer;
    }

    /**
     * Passes no clip bounds and no preset range, so the whole video is the range and the window
     * opens at 0..maxSelectMs.
     */
    public void setVideo(String path,
                         int containerWidth,
                         long durationMs,
                         long maxSelectMs,
                         long minSelectMs) {
        setVideoRange(path, containerWidth, durationMs, -1, -1, maxSelectMs, minSelectMs);
    }

    /**
     * The startMs and endMs given here become the clip bounds, not the selection; the window still
     * opens at 0..maxSelectMs.
     */
    public void setVideoRange(String path,
                              int containerWidth,
                              long videoDurationMs,
                              long startMs,
                              long endMs,
                              long maxSelectMs,
                              long minSelectMs) {
        setVideoWithClip(path, containerWidth, videoDurationMs, startMs, endMs, -1, -1, maxSelectMs, minSelectMs);
    }

    public void setVideoWithClip(String path,
                                 int containerWidth,
                                 long videoDurationMs,
                                 long clipStartMs,
                                 long clipEndMs,
                                 long rangeStartMs,
                                 long rangeEndMs,
                                 long maxSelectMs,
                                 long minSelectMs) {
        this.videoPath = path;
        this.totalDurationMs = videoDurationMs;
        this.clipStartMs = clipStartMs;
        this.clipEndMs = clipEndMs;
        this.dimOutside = shouldDimOutside();
        // A range longer than the maximum selection splits the maximum into 12 slices, otherwise
        // the range is split into 11; 30000 ms with a 15000 ms maximum gives 15000 / 12 = 1250,
        // and 10000 ms gives 10000 / 11 = 909 by integer division.
        if (getVideoRangeDurationMs() > maxSelectMs) {
            this.thumbDurationMs = maxSelectMs / (segmentCount + 1);
        } else {
            this.thumbDurationMs = getVideoRangeDurationMs() / segmentCount;
        }
        this.maxDurationMs = maxSelectMs;
        this.minSpanMs = minSelectMs;
        handleTouchSlopPx = DrawableUtils2.dipToPxInt(10);
        frameBorder = getFrameBorderDrawable();
        bandPaint = new Paint();
        bandPaint.setColor(DrawableUtils2.getColor2(AppResources.ColorRes2.default_green));
        bandPaint.setAntiAlias(true);
        bandPaint.setStyle(Paint.Style.FILL);
        whitePaint = new Paint();
        whitePaint.setColor(Color.WHITE);
        whitePaint.setAntiAlias(true);
        whitePaint.setStyle(Paint.Style.FILL);
        dimPaint = new Paint();
        dimPaint.setColor(0x4CFFFFFF);
        dimPaint.setAntiAlias(true);
        dimPaint.setStyle(Paint.Style.FILL);
        float[] frameBorderWidths = getFrameBorderWidths();
        this.borderWidth = frameBorderWidths[0];
        this.bandHeight = frameBorderWidths[1];
        this.thumbList = new ALHHorizontalListView(getContext());
        thumbList.setDivider(null);
        thumbList.setClipToPadding(false);
        thumbList.setOverScrollMode(OVER_SCROLL_NEVER);
        thumbList.setHorizontalFadingEdgeEnabled(false);
        thumbList.setVerticalFadingEdgeEnabled(false);
        thumbList.setFadingEdgeLength(0);
        thumbList.setPadding(0, 0, 0, 0);
        leftPaddingPx = getLeftBorderPadding();
        // The padding is never narrower than the border, so the start border, drawn at
        // selectionStartPx - borderWidth, stays inside the view.
        leftPaddingPx = Math.max(leftPaddingPx, borderWidth);
        this.thumbCount = segmentCount;
        // A remainder adds one slot: 10000 % 909 = 1 makes thumbCount 12, while 30000 % 1250 = 0
        // keeps it at 11.
        if (getVideoRangeDurationMs() % thumbDurationMs != 0) {
            thumbCount++;
        }
        // Padding is kept on both sides and the rest is shared evenly: a 1080 px container with 60
        // px padding and 12 slots gives (1080 - 120) / 12 = 80 px per item.
        this.itemWidthPx = (int) ((containerWidth - leftPaddingPx * 2) / thumbCount);
        this.itemHeightPx = DrawableUtils2.dipToPxInt(70);
        this.addView(thumbList, new LayoutParams(-1, -2));
        bindScrollListeners();
        // maxSelectionPx and rangeWidthPx set here are what onMeasure and the drag clamps rely on.
        updateSpan(this.maxDurationMs, this.minSpanMs);
        // A preset range needs a non-negative start and a positive end; otherwise the window opens
        // at 0..maxDurationMs.
        if (rangeStartMs >= 0 && rangeEndMs > 0) {
            setRange(rangeStartMs, rangeEndMs);
        } else {
            setRange(0, maxDurationMs);
        }
    }

    /**
     * 绑定缩略图列表的滚动状态与滚动位置监听。
     */
    private void bindScrollListeners() {
        thumbList.setOnScrollStateChangedListener(new ThumbScrollStateListener(this));
        this.thumbList.setOnScrollListener(new ThumbScrollListener(this));
    }

    protected int getItemBgColor() {
        return 0xFF333333;
    }

    protected boolean shouldDimOutside() {
        return false;
    }

    /**
     * Positive clip bounds win: a clip of 2000..8000 gives 6000, and a clip whose end is not after
     * its start falls back to totalDurationMs.
     */
    public long getVideoRangeDurationMs() {
        long endMs = this.clipEndMs > 0 ? this.clipEndMs : this.totalDurationMs;
        long startMs = this.clipStartMs > 0 ? this.clipStartMs : 0L;
        long durationMs = endMs - startMs;
        return durationMs > 0 ? durationMs : totalDurationMs;
    }

    /**
     * Maps milliseconds to view x: with 1250 ms thumbs and 80 px items, 2500 ms is 160 px plus the
     * padding, and an end at or past the range duration snaps to the strip edge at thumbCount *
     * itemWidthPx.
     */
    private float[] toPixelRange(long startMs, long endMs) {
        float startPx = (float) startMs / thumbDurationMs * itemWidthPx;
        float endPx = endMs >= getVideoRangeDurationMs()
                ? (thumbCount * itemWidthPx)
                : (float) endMs / thumbDurationMs * itemWidthPx;
        startPx += leftPaddingPx;
        endPx += leftPaddingPx;
        return new float[]{startPx, endPx};
    }

    /**
     * A minimum not shorter than the whole range becomes the full strip duration, which makes the
     * minimum and maximum widths equal; otherwise a 5000 ms minimum with 1250 ms thumbs and 80 px
     * items gives rangeWidthPx 320.
     */
    private void updateSpan(long maxMs, long minMs) {
        getVideoRangeDurationMs();
        if (minMs >= getVideoRangeDurationMs()) {
            minMs = thumbCount * thumbDurationMs;
        }
        maxSelectionPx = thumbCount * itemWidthPx;
        rangeWidthPx = (float) minMs / thumbDurationMs * itemWidthPx;
    }

    /**
     * Stores the range and its pixel form; the pixels reach the selection in onMeasure while the
     * selection is unset, or in applyRange, which is scheduled only once the adapter exists.
     */
    public void setRange(long startMs, long endMs) {
        this.rangeStartMs = startMs;
        this.rangeEndMs = endMs;
        float[] range = toPixelRange(startMs, endMs);
        pendingStartPx = range[0];
        pendingEndPx = range[1];
        if (adapter != null) {
            TaskScheduler.schedule(2, new ThumbRangeRunnable(this));
        }
    }

    /**
     * Run from ThumbRangeRunnable: it recomputes the spans, copies pending pixels over a selection
     * that onMeasure already set or caps an over-wide one, sets the end limit, and reports the
     * clamped range with isStart true and no scrolling event.
     */
    void applyRange() {
        updateSpan(maxDurationMs, minSpanMs);
        if (selectionStartPx > 0 && selectionEndPx > 0) {
            if (pendingStartPx >= 0 && pendingEndPx >= 0) {
                selectionStartPx = pendingStartPx;
                selectionEndPx = pendingEndPx;
                invalidate();
            } else if (Math.abs(selectionEndPx - selectionStartPx) > maxSelectionPx) {
                selectionEndPx = selectionStartPx + maxSelectionPx;
                invalidate();
            }
        }
        if (adapter.getCount() > 1) {
            // The limit ends at the start of the last adapter item, counted from the padding: 13
            // items of 80 px with 60 px padding gives 12 * 80 + 60 = 1020.
            contentEndPx = Math.max(0, (adapter.getCount() - 1) * itemWidthPx + leftPaddingPx);
        }
        if (rangeStartMs < 0 || rangeEndMs < 0) {
            notifyRange(0, Math.min(getVideoRangeDurationMs(), maxDurationMs), true, false);
        } else {
            notifyRange(Math.max(0, rangeStartMs), Math.min(getVideoRangeDurationMs(), rangeEndMs), true, false);
        }
    }

    /**
     * Converts the window plus list scroll into ms and reports it only on change; normalizeEdges
     * is passed on as the isStart flag.
     */
    void syncClipRange(boolean normalizeEdges) {
        if (thumbList.getChildCount() <= 1) {
            return;
        }
        // Positions below 1 are read as 1, and the start formula subtracts 1, so the first visible
        // item counts as offset zero.
        int firstPos = thumbList.getFirstVisiblePosition();
        if (firstPos <= 0) {
            firstPos = 1;
        }
        View firstChild = thumbList.getViewForPosition(firstPos);
        if (firstChild == null) {
            return;
        }
        // How far the first visible child sits from the left padding; it is added so both edges
        // are measured along the scrolled content.
        float leftOffset = Math.abs(firstChild.getX() - (int) leftPaddingPx);
        float startPx = selectionStartPx - leftPaddingPx + leftOffset;
        float endPx = selectionEndPx - leftPaddingPx - itemWidthPx + leftOffset;
        long totalMs = getVideoRangeDurationMs();
        // (int)(x / w) + (x % w) / w equals x / w, so start = (firstPos - 1 + startPx /
        // itemWidthPx) * thumbDurationMs; with firstPos 1, no offset and the handle at the
        // padding, start is 0, while the end subtracts one item width and adds firstPos back.
        float startMs = (firstPos + (int) (startPx / itemWidthPx) - 1 + (startPx % itemWidthPx) / itemWidthPx) * thumbDurationMs;
        float endMs = Math.min((float) totalMs,
                (firstPos + (int) (endPx / itemWidthPx) + (endPx % itemWidthPx) / itemWidthPx) * thumbDurationMs);
        // An end that lands exactly on the last item's start time snaps to the full duration.
        if (adapter != null && endMs == (adapter.getCount() - 1) * thumbDurationMs) {
            endMs = totalMs;
        }
        long normalizedStart = (long) startMs;
        long normalizedEnd = (long) endMs;
        // Windows touching an edge keep at least minSpanMs: in a 20000 ms range with a 5000 ms
        // minimum, an end of 20000 caps the start at 15000, and a start of 0 raises the end to at
        // least 5000.
        if (normalizedEnd == totalMs) {
            normalizedStart = Math.max(0, Math.min(normalizedStart, totalMs - minSpanMs));
        } else if (normalizedStart == 0) {
            normalizedEnd = Math.min(totalMs, Math.max(normalizedEnd, minSpanMs));
        }
        if (normalizedStart != lastStartMs || normalizedEnd != lastEndMs) {
            lastStartMs = normalizedStart;
            lastEndMs = normalizedEnd;
            notifyRange(normalizedStart, normalizedEnd, normalizeEdges, true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The border drawable is one border wide and full height; dispatchDraw places it by moving
        // the canvas.
        frameBorder.setBounds(0, 0, (int) borderWidth, getMeasuredHeight());
        // The first measurement adopts the pixels pending from setRange, or else opens the window
        // at the padding with the maximum width.
        if (selectionStartPx < 0 || selectionEndPx < 0) {
            if (pendingStartPx >= 0 && pendingEndPx >= 0) {
                selectionStartPx = pendingStartPx;
                selectionEndPx = pendingEndPx;
            } else {
                selectionStartPx = leftPaddingPx;
                selectionEndPx = selectionStartPx + maxSelectionPx;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Overlays are drawn after the children, so they sit on top of the thumbnails.
        super.dispatchDraw(canvas);
        if (dimOutside) {
            canvas.drawRect(leftPaddingPx, 0, selectionStartPx, getMeasuredHeight(), dimPaint);
            canvas.drawRect(selectionEndPx, 0, getMeasuredWidth(), getMeasuredHeight(), dimPaint);
        }
        canvas.save();
        canvas.translate(selectionStartPx - borderWidth, 0);
        frameBorder.draw(canvas);
        canvas.restore();
        canvas.save();
        // Rotating 180 degrees about ((W - bw) / 2, H / 2) maps x to W - bw - x, so after this
        // translate the drawable's 0..bw span lands mirrored on selectionEndPx..selectionEndPx +
        // bw.
        canvas.rotate(180, (getMeasuredWidth() - borderWidth) / 2, getMeasuredHeight() / 2);
        canvas.translate(getMeasuredWidth() - borderWidth - selectionEndPx - borderWidth, 0);
        frameBorder.draw(canvas);
        canvas.restore();
        // Top and bottom bands, bandHeight tall, join the two borders and reach half a border past
        // each edge.
        canvas.drawRect(selectionStartPx - borderWidth / 2, 0,
                selectionEndPx + borderWidth / 2, bandHeight, bandPaint);
        canvas.drawRect(selectionStartPx - borderWidth / 2, getMeasuredHeight() - bandHeight,
                selectionEndPx + borderWidth / 2, getMeasuredHeight(), bandPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The start handle is tested first, so it wins where both hit zones overlap; a hit returns
        // true without calling super, so the list never receives that down event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The start zone runs from borderWidth plus slop left of selectionStartPx to slop
            // right of it, which covers the border drawn outside the window.
            boolean startHit = event.getX() >= (selectionStartPx - borderWidth - handleTouchSlopPx)
                    && event.getX() <= (selectionStartPx + handleTouchSlopPx);
            if (startHit) {
                dragHandle = 1;
                touchStartX = event.getX();
                dragStartLeftPx = selectionStartPx;
                if (!leftDragged) {
                    leftDragged = true;
                }
                onDragStart();
                return true;
            }
            boolean endHit = event.getX() >= (selectionEndPx - handleTouchSlopPx)
                    && event.getX() <= (selectionEndPx + borderWidth + handleTouchSlopPx);
            if (endHit) {
                dragHandle = 2;
                touchStartX = event.getX();
                dragStartRightPx = selectionEndPx;
                if (!rightDragged) {
                    rightDragged = true;
                }
                onDragStart();
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            setScrolling(false);
            if (dragHandle > 0) {
                if (dragHandle == 1) {
                    onLeftDragEnd();
                } else {
                    onRightDragEnd();
                }
            }
            dragHandle = 0;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && dragHandle > 0) {
            float delta = event.getX() - touchStartX;
            if (dragHandle == 1) {
                // The clamps apply from the inside out: not left of the padding, not past the end,
                // not wider than maxSelectionPx, and last not narrower than rangeWidthPx, so the
                // minimum span wins; with the end at 1020 and rangeWidthPx 320, any drag past 700
                // stops at 700.
                selectionStartPx = Math.min(
                        Math.max(
                                Math.min(
                                        Math.max(dragStartLeftPx + delta, leftPaddingPx),
                                        selectionEndPx),
                                selectionEndPx - maxSelectionPx),
                        selectionEndPx - rangeWidthPx);
                invalidate();
            } else if (dragHandle == 2) {
                // Mirror of the start clamp, with the view width minus one border as the outer
                // limit and the minimum-span bound applied last.
                selectionEndPx = Math.max(
                        Math.min(
                                Math.max(
                                        Math.min(dragStartRightPx + delta, getMeasuredWidth() - borderWidth),
                                        selectionStartPx),
                                selectionStartPx + maxSelectionPx),
                        selectionStartPx + rangeWidthPx);
                // The content limit comes after the span clamps and overrides them.
                if (contentEndPx > 0) {
                    selectionEndPx = Math.min(contentEndPx, selectionEndPx);
                }
                invalidate();
            }
            // Every move of a held handle recomputes the range; isStart is true only for the start
            // handle.
            syncClipRange(dragHandle == 1);
        }
        // Events not consumed above, handle moves included, still go on to the list.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Action 1024 is sent when a handle grab or a list scroll begins; 1023 and 1025 end
     * start-handle and end-handle drags, and an idle scroll state also sends 1023.
     */
    void onDragStart() {
        observer.handleAction(1024, null, null);
    }

    void onLeftDragEnd() {
        observer.handleAction(1023, null, null);
    }

    private void onRightDragEnd() {
        observer.handleAction(1025, null, null);
    }

    /**
     * Sends action 1026 with the flag under primary; the params are recycled as soon as
     * handleAction returns, so handlers must read them during the call.
     */
    void setScrolling(boolean scrolling) {
        EventParams params = EventParams.obtain();
        params.put(EventKeys.primary, scrolling);
        observer.handleAction(1026, params, null);
        params.recycle();
    }

    /**
     * Action 1022 carries the start and end ms under primary and secondary and isStart under
     * tertiary; a scrolling update first sends 1026 with true.
     */
    private void notifyRange(long rangeStart, long rangeEnd, boolean isStart, boolean isScrolling) {
        if (isScrolling) {
            setScrolling(true);
        }
        EventParams params = EventParams.obtain();
        params.put(EventKeys.primary, rangeStart);
        params.put(EventKeys.secondary, rangeEnd);
        params.put(EventKeys.tertiary, isStart);
        observer.handleAction(1022, params, null);
        params.recycle();
    }

    /**
     * The first call creates and attaches the adapter, resumes any decoder, schedules
     * ThumbTimelineLoader and marks the adapter ready; later calls only refresh it.
     */
    public void refreshThumbs() {
        if (adapterReady) {
            boolean needReload = false;
            // A reload is needed when any item view's tag is false or the adapter has more items
            // than the list has children, and only then is the decoder resumed.
            for (int i = 0; i < thumbList.getChildCount(); i++) {
                View child = thumbList.getChildAt(i);
                if (child instanceof ALHVideoThumbItemView && !(Boolean) ((ALHVideoThumbItemView) child).getTag()) {
                    needReload = true;
                    break;
                }
            }
            if (adapter.getCount() > thumbList.getChildCount()) {
                needReload = true;
            }
            if (needReload && callback != null) {
                callback.resume();
            }
            adapter.notifyDataSetChanged();
        } else {
            this.adapter = new VideoThumbAdapter(getContext(), itemWidthPx,
                    DrawableUtils2.dipToPxInt(70), (int) leftPaddingPx, thumbDurationMs);
            adapter.setBackgroundColor(getItemBgColor());
            thumbList.setAdapter(adapter);
            if (callback != null) {
                callback.resume();
            }
            TaskScheduler.schedule(2, new ThumbTimelineLoader(this));
            adapterReady = true;
        }
    }

    /**
     * Stops the decoder if one is attached; refreshThumbs resumes it.
     */
    public void notifyThumbsIdle() {
        if (callback != null) {
            callback.stop();
        }
    }

    protected abstract BitmapDrawable getFrameBorderDrawable();

    protected abstract float[] getFrameBorderWidths();

    protected abstract float getLeftBorderPadding();
}
