/*
 * The scroll position lives in nextX, the target, and currentX, the last position laid out. Drags,
 * flings and scrollTo only change nextX or the Scroller and request a layout. onLayout clamps
 * nextX to 0..maxX, recycles children that left the screen, adds adapter views on both sides,
 * positions them and reports the offset. While the Scroller runs, onLayout posts another layout,
 * which drives flings frame by frame.
 */
package com.briretec.video.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list that lays its adapter's views out from left to right and scrolls them horizontally,
 * recycling the views that leave the screen. Scroll offsets are reported to an
 * {@link OnScrollPositionListener}, scroll states to an {@link OnScrollStateChangedListener}.
 */
public class ALHHorizontalListView extends AdapterView<ListAdapter> {

    public interface OnScrollStateChangedListener {
        enum ScrollState {
            SCROLL_STATE_IDLE, SCROLL_STATE_TOUCH_SCROLL, SCROLL_STATE_FLING
        }

        void onScrollStateChanged(ScrollState scrollState);
    }

    public interface OnScrollPositionListener {
        void onScrolled(int previousScrollX, int scrollX);
    }

    protected ListAdapter adapter;
    /**
     * leftViewIndex is the adapter position just left of the first child (-1 for none);
     * rightViewIndex is the next position to add on the right. The visible range is therefore
     * left+1 to right-1.
     */
    private int leftViewIndex = -1;
    private int rightViewIndex = 0;
    protected int currentX;
    protected int nextX;
    /**
     * Unknown until the last adapter item is added, so scrolling is unbounded on the right until
     * then.
     */
    private int maxX = Integer.MAX_VALUE;
    /**
     * The left edge of the first child relative to the left padding; it is zero or negative when
     * that child is partly scrolled off.
     */
    private int displayOffset = 0;
    protected Scroller scroller;
    GestureDetector gestureDetector;
    /**
     * Views taken off screen, handed back to the adapter as convertView.
     */
    private final Queue<View> removedViewQueue = new LinkedList<>();
    private OnItemSelectedListener onItemSelected;
    private OnItemClickListener onItemClicked;
    private OnItemLongClickListener onItemLongClicked;
    private OnScrollStateChangedListener scrollStateListener;
    private OnScrollPositionListener scrollPositionListener;
    private OnScrollStateChangedListener.ScrollState scrollState = OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE;
    /**
     * Read and cleared in onLayout, where it forces a full rebuild of the children.
     */
    boolean dataChanged = false;
    boolean inLayout = false;
    private Drawable divider;
    private int dividerWidth;
    private final Rect rect = new Rect();
    private final HorizontalListDataObserver dataObserver = new HorizontalListDataObserver(this);

    public ALHHorizontalListView(Context context) {
        this(context, null);
    }

    public ALHHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private synchronized void initView() {
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        scroller = new Scroller(getContext());
        gestureDetector = new GestureDetector(getContext(), new GestureListener());
        setWillNotDraw(false);
    }

    public void setDivider(Drawable divider) {
        this.divider = divider;
        // A drawable with no intrinsic width reports -1, which is taken as 0.
        dividerWidth = divider == null ? 0 : Math.max(0, divider.getIntrinsicWidth());
        requestLayout();
    }

    public void setDividerWidth(int width) {
        // Overrides the drawable's width, and the gap applies even with no divider drawable.
        dividerWidth = width;
        requestLayout();
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelected = listener;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClicked = listener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClicked = listener;
    }

    public void setOnScrollStateChangedListener(OnScrollStateChangedListener listener) {
        scrollStateListener = listener;
    }

    public void setOnScrollListener(OnScrollPositionListener listener) {
        scrollPositionListener = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // Unregistering keeps the old adapter's changes from reaching this view.
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        resetState();
        clearViews();
        requestLayout();
    }

    synchronized void resetState() {
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        // Stops any running fling so it does not carry over to the new data.
        scroller.forceFinished(true);
    }

    void clearViews() {
        removeAllViewsInLayout();
        removedViewQueue.clear();
    }

    /**
     * Scrolls the content (not the view) to x.
     */
    @Override
    public synchronized void scrollTo(int x, int y) {
        // A zero-length scroll: the next layout's computeScrollOffset jumps to x. For example,
        // from nextX 100 to x 40 the delta is -60. y is ignored.
        scroller.startScroll(nextX, 0, x - nextX, 0, 0);
        requestLayout();
    }

    @Override
    public void setSelection(int position) {
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            return;
        }
        View first = getChildCount() > 0 ? getChildAt(0) : null;
        // Assumes every item is as wide as the first child: width 100 plus divider 4 at position 5
        // scrolls to 520. With no children it scrolls to 0.
        int itemWidth = first != null ? first.getMeasuredWidth() + dividerWidth : 0;
        scrollTo(itemWidth * position, 0);
    }

    @Override
    public int getFirstVisiblePosition() {
        return leftViewIndex + 1;
    }

    @Override
    public int getLastVisiblePosition() {
        return rightViewIndex - 1;
    }

    /**
     * The child showing the adapter item at position, or null while it is off screen.
     */
    public View getChildAtPosition(int position) {
        // For example, with first visible position 3, position 5 maps to child index 2.
        int index = position - getFirstVisiblePosition();
        return index >= 0 && index < getChildCount() ? getChildAt(index) : null;
    }

    public View getViewForPosition(int position) {
        return getChildAtPosition(position);
    }

    public int getCurrentX() {
        return currentX;
    }

    private void addAndMeasureChild(View child, int viewPos) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, viewPos, params, true);
        // A positive size in the layout params is used exactly. MATCH_PARENT and WRAP_CONTENT are
        // negative, so they get at most the padded height, or the full width.
        int heightSpec = params.height > 0
                ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(Math.max(0, getHeight() - getPaddingTop() - getPaddingBottom()), MeasureSpec.AT_MOST);
        int widthSpec = params.width > 0
                ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST);
        child.measure(widthSpec, heightSpec);
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        inLayout = true;
        if (dataChanged) {
            // The rebuild starts again at position 0 with currentX 0 and nextX at the old offset,
            // so the new children are shifted left by the old offset and the scroll position is
            // kept.
            int oldCurrentX = currentX;
            resetState();
            clearViews();
            nextX = oldCurrentX;
            dataChanged = false;
        }
        if (scroller.computeScrollOffset()) {
            // During a fling or scrollTo, the Scroller decides the target.
            nextX = scroller.getCurrX();
        }
        // At either end the target is clamped and the Scroller stopped, so a fling halts there
        // rather than overshooting.
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }
        // A negative dx moves content left; for example, currentX 300 and nextX 350 give -50.
        // Recycling runs before filling so the removed views can be reused at once.
        int dx = currentX - nextX;
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        int previousX = currentX;
        currentX = nextX;
        if (previousX != currentX && scrollPositionListener != null) {
            scrollPositionListener.onScrolled(previousX, currentX);
        }
        // Layout repeats on the next frame while the Scroller runs; once it ends, a fling turns
        // into idle.
        if (!scroller.isFinished()) {
            post(new HorizontalListLayoutRunnable(this));
        } else if (scrollState == OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING) {
            setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
        }
        inLayout = false;
    }

    private void fillList(int dx) {
        int edge = 0;
        // ViewGroup.getChildAt returns null for a bad index, so an empty list starts filling from
        // edge 0.
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight();
        }
        fillListRight(edge, dx);
        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft();
        }
        fillListLeft(edge, dx);
    }

    private void fillListRight(int rightEdge, int dx) {
        // Adds views while the shifted right edge is still inside the width and the adapter has
        // more items.
        while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
            View child = adapter.getView(rightViewIndex, removedViewQueue.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth() + dividerWidth;
            if (rightViewIndex == adapter.getCount() - 1) {
                // Computed when the last item is added, using the currentX before this layout. For
                // example, currentX 0, rightEdge 1210, width 1000, no right padding and divider 10
                // give 200. It is floored at 0 for short lists.
                maxX = Math.max(0, currentX + rightEdge - getWidth() + getPaddingRight() - dividerWidth);
            }
            rightViewIndex++;
        }
    }

    private void fillListLeft(int leftEdge, int dx) {
        // Each view added on the left moves displayOffset left by its width and divider, so
        // positionItems can start from it.
        while (leftEdge + dx > 0 && leftViewIndex >= 0) {
            View child = adapter.getView(leftViewIndex, removedViewQueue.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth() + dividerWidth;
            leftViewIndex--;
            displayOffset -= child.getMeasuredWidth() + dividerWidth;
        }
    }

    private void removeNonVisibleItems(int dx) {
        View child = getChildAt(0);
        // A child whose right edge is at or past the left side after the shift is recycled, and
        // displayOffset grows so the next child keeps its place.
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth() + dividerWidth;
            removedViewQueue.offer(child);
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        // Children starting at or past the right edge are recycled, and rightViewIndex steps back
        // so they are requested again later.
        while (child != null && child.getLeft() + dx >= getWidth()) {
            removedViewQueue.offer(child);
            removeViewInLayout(child);
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(int dx) {
        if (getChildCount() > 0) {
            // Children are laid out left to right from displayOffset, each one divider past the
            // previous one, and top-aligned at the padding.
            displayOffset += dx;
            int left = displayOffset + getPaddingLeft();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int width = child.getMeasuredWidth();
                int top = getPaddingTop();
                child.layout(left, top, left + width, top + child.getMeasuredHeight());
                left += width + dividerWidth;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The divider is drawn after the children, between neighbours only, not after the last.
        if (divider != null && dividerWidth > 0) {
            for (int i = 0; i < getChildCount() - 1; i++) {
                View child = getChildAt(i);
                rect.set(child.getRight(), getPaddingTop(), child.getRight() + dividerWidth, getHeight() - getPaddingBottom());
                divider.setBounds(rect);
                divider.draw(canvas);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children get the event first; the gesture detector sees every event as well, and the
        // results are combined.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= gestureDetector.onTouchEvent(ev);
        int action = ev.getActionMasked();
        // A fling found on this same ACTION_UP has already set the state to FLING, so only a plain
        // drag returns to idle here.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && scrollState == OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL) {
            setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
        }
        return handled;
    }

    private void setScrollState(OnScrollStateChangedListener.ScrollState state) {
        // The listener hears only real changes of state.
        if (scrollState != state) {
            scrollState = state;
            if (scrollStateListener != null) {
                scrollStateListener.onScrollStateChanged(state);
            }
        }
    }

    protected boolean onFling(float velocityX) {
        synchronized (this) {
            // The velocity is negated because a finger moving right should scroll the content back
            // toward 0. The fling is bounded to 0..maxX.
            scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        }
        setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING);
        requestLayout();
        return true;
    }

    protected boolean onDown() {
        // A touch halts a running fling; returning true lets the detector receive the rest of the
        // gesture.
        scroller.forceFinished(true);
        return true;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return ALHHorizontalListView.this.onDown();
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return ALHHorizontalListView.this.onFling(velocityX);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Once a drag starts, the parent may not take over the touch stream.
            getParent().requestDisallowInterceptTouchEvent(true);
            setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL);
            synchronized (ALHHorizontalListView.this) {
                // distanceX is positive when the finger moves left, which advances the content.
                nextX += (int) distanceX;
            }
            requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.getHitRect(rect);
                if (rect.contains((int) e.getX(), (int) e.getY())) {
                    // Both the click and the selection listeners fire for the tapped item.
                    int position = leftViewIndex + 1 + i;
                    if (onItemClicked != null) {
                        onItemClicked.onItemClick(ALHHorizontalListView.this, child, position, adapter.getItemId(position));
                    }
                    if (onItemSelected != null) {
                        onItemSelected.onItemSelected(ALHHorizontalListView.this, child, position, adapter.getItemId(position));
                    }
                    break;
                }
            }
            // The tap counts as handled even when it hits no child.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.getHitRect(rect);
                if (rect.contains((int) e.getX(), (int) e.getY())) {
                    if (onItemLongClicked != null) {
                        int position = leftViewIndex + 1 + i;
                        onItemLongClicked.onItemLongClick(ALHHorizontalListView.this, child, position, adapter.getItemId(position));
                    }
                    break;
                }
            }
        }
    }
}
