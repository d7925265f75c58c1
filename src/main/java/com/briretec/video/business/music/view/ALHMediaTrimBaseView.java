/*
 * Base trimming view: a horizontal list whose items each stand for stepMs of media, overlaid with
 * a selection window drawn between startPx and endPx. Touches on the left handle, the right handle
 * or the body drag the window. On release, the edges plus the list's scroll become start and end
 * milliseconds, which are reported to uiObserver, while range, progress and active state go to
 * child views that implement ActionReceiver. setUiObserver must come before any border, scroll or
 * touch event, since those notify it without a null check.
 */
package com.briretec.video.business.music.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.briretec.video.AppResources;
import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.ActionReceiver;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.view.ALHHorizontalListView;

public abstract class ALHMediaTrimBaseView extends FrameLayout implements ActionReceiver {
    static final int edgePadding = DrawableUtils2.dipToPxInt(10);
    ActionHandler uiObserver;
    ALHHorizontalListView.OnScrollStateChangedListener.ScrollState scrollState;
    boolean ready;
    private BitmapDrawable borderDrawable;
    private SelectableAdapter adapter;
    /**
     * Window edges in view pixels; -1 means unplaced, and onMeasure then puts the window at the
     * left content edge.
     */
    private float startPx = -1;
    private float endPx = -1;
    private float startDownPx = -1;
    private float endDownPx = -1;
    private ALHHorizontalListView listView;
    private int durationMs;
    /**
     * minSelectionPx caps the window width and maxSelectionPx sets its floor, as the drag clamps
     * and snapPosition use them.
     */
    private float minSelectionPx;
    private float maxSelectionPx;
    private int padding;
    private Paint paint;
    private int borderThickness;
    private int itemWidthPx;
    private int touchSlop;
    private float touchDownX;
    /**
     * 0 when idle, 1 dragging the start handle, 2 the end handle, 3 the whole window.
     */
    private int dragMode;
    /**
     * Sentinels that make the first computed range differ and get reported.
     */
    private long startMs = -Integer.MAX_VALUE;
    private long endMs = -Integer.MAX_VALUE;
    /**
     * Index of the item holding the window's end, read by seekToProgress.
     */
    private int lastSegment;
    private boolean pendingLayout;
    private boolean touchActive;
    float lastScroll;
    private float dragOffset;
    /**
     * Right edge of the last item with the list unscrolled; drags never take the end past it.
     */
    private float maxEndPx;
    private int segments;
    private int leftInset;
    private int minMs;
    private int maxMs;
    private int limitMs;
    private int stepMs;
    private boolean dragged;

    public ALHMediaTrimBaseView(@NonNull Context context, int segments, int leftInset, int minMs, int maxMs, int limitMs) {
        super(context);
        this.leftInset = leftInset;
        this.segments = segments;
        this.minMs = minMs;
        this.maxMs = maxMs;
        this.limitMs = limitMs;
        initViews();
    }

    public abstract void prepare();

    private void initViews() {
        // Runs inside the super constructor, before listView, the adapter and any subclass field
        // initializers exist.
        prepare();
        touchSlop = DrawableUtils2.dipToPxInt(10);
        borderDrawable = (BitmapDrawable) getContext().getResources().getDrawable(AppResources.DrawableIds.frame_border);
        paint = new Paint();
        paint.setColor(DrawableUtils2.getColor2(AppResources.ColorRes2.default_green));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        borderThickness = DrawableUtils2.dipToPxInt(2);
        padding = DrawableUtils2.dipToPxInt(10);
        listView = new ALHHorizontalListView(getContext());
        listView.setDivider(null);
        listView.setClipToPadding(false);
        listView.setOverScrollMode(OVER_SCROLL_NEVER);
        listView.setHorizontalFadingEdgeEnabled(false);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setFadingEdgeLength(0);
        // The left inset plus padding keeps the first item clear of the start handle, and with
        // clipToPadding off items still draw under the padding.
        listView.setPadding(leftInset + padding, 0, padding, 0);
        adapter = createAdapter();
        listView.setAdapter(adapter);
        addView(listView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        bindListeners();
    }

    public abstract SelectableAdapter createAdapter();

    public void setUiObserver(ActionHandler uiObserver) {
        this.uiObserver = uiObserver;
    }

    public void setDuration(int duration) {
        if (durationMs != duration) {
            durationMs = duration;
            // Durations under limitMs round to the nearest second, so 12400 gives 12000 and 12600
            // gives 13000; longer ones use limitMs.
            int limit = durationMs < limitMs ? (durationMs + 500) / 1000 * 1000 : limitMs;

            int width = getResources().getDisplayMetrics().widthPixels;

            // With limit 12000 and 12 segments, stepMs is 1000 and steps 12; a 1080-pixel screen
            // with leftInset 0 and padding 30 gives itemWidthPx (1080 - 60) / 12 = 85.
            stepMs = limit / segments;
            int steps = limit / stepMs;

            itemWidthPx = (width - leftInset - (padding << 1)) / steps;

        }

        // The scale is recomputed only when the duration changes, but applyScale and snapping run
        // on every call.
        applyScale(duration, stepMs, itemWidthPx);

        snapPosition(durationMs);

        // The millisecond range is recomputed on the next dispatchDraw, once the list has children
        // for the new scale.
        pendingLayout = true;

        ready = false;
    }

    private void snapPosition(long duration) {
        // Rounds the duration to a step multiple, up when the adapter's items cover more than it
        // and down otherwise; with stepMs 1000 and 12400 ms, 13 items give 13000 and 12 give
        // 12000.
        long pos = duration % stepMs;
        if (pos != 0) {
            duration += adapter.getCount() * stepMs > duration ? stepMs - pos : -pos;
        }
        // minMs and maxMs are capped by the snapped duration, and a placed window wider than the
        // new cap is cut back from its end.
        updateSelectionPx(Math.min(minMs, duration), Math.min(maxMs, duration));
        if (startPx > 0 && this.endPx > 0) {
            float dis = Math.abs(this.endPx - startPx);
            if (dis > minSelectionPx) {
                this.endPx = startPx + minSelectionPx;
                invalidate();
            }
        }
        if (adapter.getCount() > 0)
            maxEndPx = Math.max(0, leftInset + padding + adapter.getCount() * itemWidthPx);
    }

    private void updateSelectionPx(long minMs, long maxMs) {
        // Milliseconds to pixels: 15000 ms with stepMs 1000 and itemWidthPx 85 gives 1275.
        minSelectionPx = 1f * minMs / stepMs * itemWidthPx;
        maxSelectionPx = 1f * maxMs / stepMs * itemWidthPx;
    }

    private void bindListeners() {
        listView.setOnScrollStateChangedListener(new TrimScrollStateListener(this));
        listView.setOnScrollListener(new TrimScrollPositionListener(this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        borderDrawable.setBounds(0, 0, padding, getMeasuredHeight());
        // Covers the first layout and the -1 edges set by reset.
        if (startPx < 0 || endPx < 0) {
            startPx = leftInset + padding;
            endPx = startPx + minSelectionPx;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        canvas.save();
        // The left handle is drawn so that it ends at startPx.
        canvas.translate(startPx - padding, 0);
        borderDrawable.draw(canvas);
        canvas.restore();

        canvas.save();
        // Rotating about ((width - padding) / 2, height / 2) and then translating by width - 2 *
        // padding - endPx mirrors the same bitmap into the span from endPx to endPx + padding.
        canvas.rotate(180, (getMeasuredWidth() - padding) / 2, getMeasuredHeight() / 2);
        canvas.translate(getMeasuredWidth() - padding - endPx - padding, 0);
        borderDrawable.draw(canvas);
        canvas.restore();

        // Top and bottom bars join the two handle centers.
        canvas.drawRect(startPx - padding / 2, 0, endPx + padding / 2, borderThickness, paint);
        canvas.drawRect(startPx - padding / 2, getMeasuredHeight() - borderThickness, endPx + padding / 2, getMeasuredHeight(), paint);

        if (pendingLayout) {
            // Done after drawing so that the list's children exist; ignoreChange forces a report
            // even if the range is unchanged, and the flag still clears if the update finds too
            // few children.
            updateSelectionFromView(true, true, true);
            pendingLayout = false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Each handle zone is widened by touchSlop. The start handle is tested first, so it
            // wins where zones overlap on a narrow window. A consumed ACTION_DOWN never reaches
            // the list, so the list only gets downs outside the window.
            if (ev.getX() >= startPx - padding - touchSlop && ev.getX() <= startPx + touchSlop) {
                dragMode = 1;
                touchDownX = ev.getX();
                startDownPx = startPx;
                notifyDragBegan();
                setActive(true);
                dragged = false;
                return true;
            } else if (ev.getX() >= endPx - touchSlop && ev.getX() <= endPx + padding + touchSlop) {
                dragMode = 2;
                touchDownX = ev.getX();
                endDownPx = endPx;
                notifyDragBegan();
                setActive(true);
                dragged = false;
                return true;
            } else if (ev.getX() >= startPx - padding - touchSlop && ev.getX() <= endPx + padding + touchSlop) {
                dragMode = 3;
                touchDownX = ev.getX();
                startDownPx = startPx;
                endDownPx = endPx;
                dragOffset = endDownPx - startDownPx;
                notifyDragBegan();
                setActive(true);
                dragged = false;
                return true;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (dragMode > 0) {
                float offset = ev.getX() - touchDownX;
                if (dragMode == 1) {
                    // Clamp order matters and later limits win: with left bound 30, end 600,
                    // minSelectionPx 400 and maxSelectionPx 100, dragging to 50 ends at 200, the
                    // 400-pixel cap.
                    startPx = startDownPx + offset;
                    startPx = Math.max(startPx, leftInset + padding);
                    startPx = Math.max(startPx, endPx - minSelectionPx);
                    startPx = Math.min(startPx, endPx - maxSelectionPx);
                    startPx = Math.min(startPx, endPx);
                    invalidate();
                } else if (dragMode == 2) {
                    endPx = endDownPx + offset;
                    endPx = Math.min(endPx, getMeasuredWidth() - padding);
                    endPx = Math.min(endPx, startPx + minSelectionPx);
                    endPx = Math.max(endPx, startPx + maxSelectionPx);
                    endPx = Math.max(endPx, startPx);
                    // maxEndPx is applied last, so it overrides even the minimum width.
                    endPx = Math.min(maxEndPx, endPx);
                    invalidate();
                } else if (dragMode == 3) {
                    // Both edges shift together. When one hits its bound, the other is rebuilt
                    // from dragOffset so the width stays fixed, with the left bound checked first.
                    startPx = Math.max(startDownPx + offset, leftInset + padding);
                    endPx = Math.min(endDownPx + offset, maxEndPx);
                    endPx = Math.min(endPx, getMeasuredWidth() - padding);
                    if (startPx <= leftInset + padding) {
                        endPx = startPx + dragOffset;
                    } else if (endPx >= maxEndPx || endPx >= getMeasuredWidth() - padding) {
                        startPx = endPx - dragOffset;
                    }
                    invalidate();
                }
                notifyBorderChanged();
                dragged = true;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            if (dragMode > 0) {
                // The drag-finished codes go out only if the pointer actually moved.
                if (dragged && null != uiObserver) {
                    if (dragMode == 3) {
                        uiObserver.handleAction(1094, null, null);
                    } else if (dragMode == 1 || dragMode == 2) {
                        uiObserver.handleAction(1095, null, null);
                    }
                }
                notifyActiveChanged(false);
                // showChecked is true for drags that moved the start edge; those report a start
                // release, and end drags report an end release.
                updateSelection(dragMode == 1 || dragMode == 3, true);
                if (dragMode == 2) {
                    notifyEndReleased();
                } else {
                    notifyStartReleased();
                }
                dragMode = 0;
                notifyBorderChanged();
                setActive(false);
                dragged = false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void reset() {
        // The -1 edges make the measure(0, 0) inside setBorder put the window back at the left
        // with its capped width.
        setBorder(-1, -1);
        setScroll(0);
    }

    public void setBorder(float min, float max) {
        startPx = min;
        endPx = max;
        notifyBorderChanged();
        measure(0, 0);
        invalidate();
    }

    public void setScroll(int scroll) {
        listView.scrollTo(scroll, 0);
        notifyScroll(scroll);
    }

    private void notifyBorderChanged() {
        EventParams params = EventParams.obtain();
        params.put(EventKeys.KEY_VALUE, startPx);
        params.put(EventKeys.KEY_SECOND_VALUE, endPx);
        uiObserver.handleAction(1090, params, null);
        params.recycle();
    }

    void notifyScroll(int scrollX) {
        EventParams params = EventParams.obtain();
        params.put(EventKeys.KEY_VALUE, scrollX);
        uiObserver.handleAction(1091, params, null);
        params.recycle();
    }

    void updateSelection(boolean showChecked, boolean selected) {
        updateSelectionFromView(showChecked, selected, false);
    }

    private void updateSelectionFromView(boolean showChecked, boolean selected, boolean ignoreChange) {
        // Needs at least two children and a set scale; otherwise nothing is reported and
        // lastSegment keeps its value.
        if (null == listView || listView.getChildCount() <= 1 || itemWidthPx <= 0 || stepMs <= 0) return;
        int sp = Math.max(0, listView.getFirstVisiblePosition());
        View fv = listView.getChildAtPosition(sp);
        if (null == fv) return;
        // scrollDis is how far the first visible item sits from the content edge, which turns
        // window pixels into offsets from that item.
        float scrollDis = Math.abs(fv.getX() - leftInset - padding);
        float start = startPx - leftInset - padding + scrollDis;
        // Example: itemWidthPx 85, stepMs 1000, padding 30, leftInset 0, first visible position 3
        // at x -10 gives scrollDis 40; startPx 200 gives start 210, item 5 at offset 40, about
        // 5470 ms.
        int firstPos = (int) (start / itemWidthPx) + sp;
        float firstOffset = start % itemWidthPx;
        float end = endPx - leftInset - padding + scrollDis;
        int secondPos = (int) (end / itemWidthPx) + sp;
        float secondOffset = end % itemWidthPx;
        float startMsPoint = (firstPos + firstOffset / itemWidthPx) * stepMs;
        float endMsPoint = (secondPos + secondOffset / itemWidthPx) * stepMs;
        endMsPoint = Math.min(durationMs, endMsPoint);
        // An end exactly at the last item's far edge reads as the full duration, so 12 items for
        // 12400 ms give an end of 12400, not 12000.
        if (null != adapter && endMsPoint == adapter.getCount() * stepMs) {
            endMsPoint = durationMs;
        }
        long startMsL = (long) startMsPoint;
        long endMsL = (long) endMsPoint;
        if (startMsL != startMs || endMsL != this.endMs || ignoreChange) {
            this.startMs = startMsL;
            this.endMs = endMsL;
            notifyRangeChanged(this.startMs, this.endMs, showChecked, true, selected);
            notifyBorderChanged();
            if (firstOffset <= 0) {
                notifyRange(firstPos, 0);
            } else {
                notifyRange(firstPos, (int) firstOffset);
            }
        }
        // An end that lands exactly on an item boundary belongs to the previous item, never below
        // 0.
        if (secondOffset > 0) {
            lastSegment = secondPos;
        } else {
            lastSegment = Math.max(secondPos - 1, 0);
        }
    }

    private void notifyRange(int startIndex, int startOffset) {
        EventParams params = EventParams.obtain();
        params.put(EventKeys.KEY_INDEX, startIndex);
        params.put(EventKeys.KEY_OFFSET, startOffset);
        handleAction(1032, params, null);
        params.recycle();
    }

    // Moves the playing position of the child views to the given item and offset inside it.
    private void notifyProgress(int index, int itemOffset) {
        EventParams params = EventParams.obtain();
        params.put(EventKeys.KEY_INDEX, index);
        params.put(EventKeys.KEY_OFFSET, itemOffset);
        handleAction(1029, params, null);
        params.recycle();
    }

    public void setProgress(float progress) {
        seekToProgress(progress, false);
    }

    private void seekToProgress(float progress, boolean force) {
        // Ignored during a drag unless forced.
        if (touchActive && !force) {
            return;
        }
        if (itemWidthPx <= 0 || stepMs <= 0) return;
        // progress is a percentage of durationMs: 12000 ms at 52.5 gives 6300 ms, which is item 6
        // at 0.3 of 85 pixels, an offset of 25.
        int seekPos = (int) (durationMs / 100f * progress);
        int position = seekPos / stepMs;
        int itemOffset = (int) ((seekPos % stepMs / (float) stepMs) * itemWidthPx);
        if (itemOffset > 0) {
            // A point partway into the window's last item is moved to the start of the next item.
            if (position == lastSegment) {
                position++;
                notifyProgress(position, 0);
            } else {
                notifyProgress(position, itemOffset);
            }
        } else {
            notifyProgress(position, 0);
        }
    }

    void setActive(boolean active) {
        boolean changed = touchActive != active;
        touchActive = active;
        if (touchActive) {
            // Starting a drag sends the children to item 0 at offset 0, even though the view is
            // now active.
            seekToProgress(0, true);
        }
        if (null != adapter) {
            adapter.setSelected(active);
        }
        EventParams params = EventParams.obtain();
        params.put(EventKeys.KEY_VALUE, active);
        handleAction(1033, params, null);
        params.recycle();
        if (changed) {
            // Redraws only when the active state actually changed.
            postInvalidate();
        }
    }

    /**
     * Sends actions to child views only, unlike uiObserver.handleAction, which goes to the
     * observer.
     */
    private void handleAction(int action, EventParams params, EventParams params2) {
        if (null == listView) return;
        for (int index = 0; index < listView.getChildCount(); index++) {
            View view = listView.getChildAt(index);
            if (view instanceof ActionReceiver) {
                ((ActionReceiver) view).dispatchAction(action, params, params2);
            }
        }
    }

    final void notifyDragBegan() {
        uiObserver.handleAction(1024, null, null);
    }

    private void notifyStartReleased() {
        uiObserver.handleAction(1025, null, null);
    }

    final void notifyEndReleased() {
        uiObserver.handleAction(1023, null, null);
    }

    private void notifyRangeChanged(long start, long end, boolean showChecked, boolean notifyActive, boolean updateView) {
        if (notifyActive) {
            notifyActiveChanged(true);
        }
        EventParams params = EventParams.obtain();
        params.put(EventKeys.KEY_VALUE, start);
        params.put(EventKeys.KEY_SECOND_VALUE, end);
        params.put(EventKeys.KEY_CHECKED, showChecked);
        params.put(EventKeys.KEY_UPDATE_VIEW, updateView);
        uiObserver.handleAction(1022, params, null);
        params.recycle();
    }

    void notifyActiveChanged(boolean active) {
        EventParams params = EventParams.obtain();
        params.put(EventKeys.KEY_VALUE, active);
        uiObserver.handleAction(1026, params, null);
        params.recycle();
    }

    public abstract void applyScale(long expectDuration, int stepMs, int itemWidthPx);

    @Override
    public boolean dispatchAction(int action, EventParams params, EventParams params2) {
        // Returns false for every incoming action.
        return false;
    }
}
