/*
 * A TMListView that estimates its own vertical scroll offset in pixels and tells registered
 * ScrollViewCallbacks when a touch gesture starts. It installs ObservableListViewScrollListener
 * through the superclass, and setOnScrollListener is overridden to only store the caller's
 * listener, so the internal one cannot be displaced that way. updateScrollState rebuilds
 * currentScrollY from a cache of row heights. The same fields go into SavedState, so the estimate
 * survives a saved and restored view state. While the list is at its top and the finger keeps
 * pulling down, onTouchEvent offers the move to a parent ViewGroup, which can take the gesture
 * over.
 */
package com.briretec.imuikit.view.listview;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.tmall.wireless.ui.widget.TMListView;

import java.util.ArrayList;
import java.util.List;

public class ObservableTMListView extends TMListView {

    /**
     * This is the estimated distance, in pixels, that the content is scrolled past the list's top
     * edge. It is written only by updateScrollState and by restoring state.
     */
    private int currentScrollY;
    /**
     * Adapter position of the first visible row at the previous updateScrollState call; comparing
     * it with the current one tells which way rows crossed the top.
     */
    private int lastFirstPosition;
    /**
     * This holds the height of the row that was first at the last update. It starts at -1 and is
     * clamped to at least 0 after each update.
     */
    private int lastFirstTop = -1;
    private int lastScrollY;
    /**
     * Running total of the heights of rows that scrolled off above the current first visible row.
     */
    private int accumulatedOffset;
    private ScrollViewCallbacks scrollCallbacks;
    private List<ScrollViewCallbacks> callbacksList;
    /**
     * Flags
     */
    private boolean touchDown;
    /**
     * Set once the parent ViewGroup has taken over a drag; while it is true, further moves at the
     * top return false. It is cleared on ACTION_UP or ACTION_CANCEL.
     */
    private boolean interceptedByParent;
    /**
     * Armed on ACTION_DOWN and cleared after the next updateScrollState, so only the first update
     * of a gesture is flagged as first.
     */
    private boolean firstScroll;

    /**
     * Copy of the previous move event, used to compute the vertical finger delta.
     */
    private MotionEvent lastEvent;
    /**
     * Holds whatever was passed to setOnScrollListener; this class never installs it on the
     * superclass itself.
     */
    AbsListView.OnScrollListener userScrollListener;
    private AbsListView.OnScrollListener internalScrollListener;
    /**
     * Last estimated scroll direction.
     */
    private ScrollState scrollState;
    /**
     * This holds a height of each visible row since the heights of rows could vary.
     * It is used to calculate scrollY.
     */
    private SparseIntArray childHeights;
    /**
     * Optional target for handing over touches; when it is null, the direct parent is used.
     */
    private ViewGroup touchInterceptGroup;

    public ObservableTMListView(Context context) {
        super(context);
        // The internal listener must exist before initScrollState, because initScrollState
        // installs it on the superclass.
        internalScrollListener = new ObservableListViewScrollListener(this);
        initScrollState();
    }

    public ObservableTMListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        internalScrollListener = new ObservableListViewScrollListener(this);
        initScrollState();
    }

    public ObservableTMListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        internalScrollListener = new ObservableListViewScrollListener(this);
        initScrollState();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // This expects the SavedState built by onSaveInstanceState. The fields are restored before
        // the superclass receives its own part of the state.
        SavedState ss = (SavedState) state;
        this.lastFirstPosition = ss.lastFirstPosition;
        this.lastFirstTop = ss.lastFirstTop;
        this.accumulatedOffset = ss.accumulatedOffset;
        this.lastScrollY = ss.lastScrollY;
        this.currentScrollY = ss.currentScrollY;
        this.childHeights = ss.childHeights;
        super.onRestoreInstanceState(ss.getSuperState());
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.lastFirstPosition = this.lastFirstPosition;
        ss.lastFirstTop = this.lastFirstTop;
        ss.accumulatedOffset = this.accumulatedOffset;
        ss.lastScrollY = this.lastScrollY;
        ss.currentScrollY = this.currentScrollY;
        // The height cache is flattened into key/value pairs by SavedState.writeToParcel.
        ss.childHeights = this.childHeights;
        return ss;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no callbacks registered, touch tracking is skipped entirely and the superclass
        // alone handles the event.
        if (isScrollDisabled()) {
            return super.onInterceptTouchEvent(ev);
        }

        final int action = ev.getActionMasked();
        // A down event starts a gesture: mark the finger as down, arm firstScroll and notify
        // callbacks. The superclass still decides on interception.
        if (action == MotionEvent.ACTION_DOWN) {
            touchDown = true;
            firstScroll = true;
            notifyScrollStart();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isScrollDisabled()) {
            return super.onTouchEvent(event);
        }

        final int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // The first move of a gesture has no previous event, so it is compared with itself
                // and dy is 0.
                if (this.lastEvent == null) {
                    this.lastEvent = event;
                }
                // dy is positive when the finger moves down, that is, when the user pulls the
                // content toward its top.
                float dy = event.getY() - this.lastEvent.getY();
                // The event is copied because the framework may reuse the object it passed in.
                this.lastEvent = MotionEvent.obtainNoHistory(event);
                // Example: with currentScrollY 0 and a 12 px downward pull, 0 - 12 <= 0, so the
                // list is already at its top and cannot scroll further up.
                if (getCurrentScrollY() - dy <= 0) {
                    // Can't scroll anymore.

                    if (interceptedByParent) {
                        // The parent ViewGroup is already handling this gesture.
                        return false;
                    }

                    // Offer the move to the parent ViewGroup, translated into its coordinates.
                    ViewGroup parent = touchInterceptGroup;
                    if (parent == null) {
                        parent = (ViewGroup) getParent();
                    }

                    float offsetX = 0;
                    float offsetY = 0;
                    // This walks up from the list to the target parent, adding each view's
                    // position minus its scroll, to convert the event into the parent's
                    // coordinates. The walk stops at the parent, at null, or at the first ancestor
                    // that is not a View.
                    for (View v = this; v != null && v != parent; ) {
                        offsetX += v.getLeft() - v.getScrollX();
                        offsetY += v.getTop() - v.getScrollY();
                        try {
                            v = (View) v.getParent();
                        } catch (ClassCastException ex) {
                            break;
                        }
                    }

                    MotionEvent intercepted = MotionEvent.obtainNoHistory(event);
                    intercepted.offsetLocation(offsetX, offsetY);

                    if (parent.onInterceptTouchEvent(intercepted)) {
                        interceptedByParent = true;
                        // Convert to ACTION_DOWN event and dispatch it to the parent.
                        intercepted.setAction(MotionEvent.ACTION_DOWN);
                        // Posting makes the parent receive the synthetic down event after the
                        // current dispatch has finished. Returning false keeps this list from
                        // consuming the move.
                        post(new TouchEventDispatcher(this, parent, intercepted));

                        return false;
                    } else {
                        // Dispatch the original event if the parent didn't intercept.
                        return super.onTouchEvent(event);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // A lifted or cancelled gesture resets both touch flags and reports the last
                // estimated direction.
                interceptedByParent = false;
                touchDown = false;
                notifyScrollStateChanged(scrollState);
                break;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // Only stores the listener; the superclass keeps the internal scroll listener.
        userScrollListener = l;
    }

    public int getCurrentScrollY() {
        return currentScrollY;
    }

    /**
     * Sets the scroll callback listener.
     *
     * @param scrollCallbacks ScrollViewCallbacks implementation.
     */
    public void setScrollViewCallbacks(ScrollViewCallbacks scrollCallbacks) {
        this.scrollCallbacks = scrollCallbacks;
    }

    /**
     * Adds a scroll callback listener.
     *
     * @param scrollCallbacks ScrollViewCallbacks implementation.
     */
    public void addScrollViewCallbacks(ScrollViewCallbacks scrollCallbacks) {
        if (callbacksList == null) {
            callbacksList = new ArrayList<>();
        }
        // Duplicates are allowed, and any registration, even of null, turns tracking on because
        // the list becomes non-null.
        this.callbacksList.add(scrollCallbacks);
    }

    public void setTouchInterceptionViewGroup(ViewGroup viewGroup) {
        touchInterceptGroup = viewGroup;
    }

    private void initScrollState() {
        // Maps an adapter position to the last measured height of that row, and persists across
        // scrolling so rows skipped in a fling can still be counted.
        childHeights = new SparseIntArray();
        super.setOnScrollListener(internalScrollListener);
    }

    final void updateScrollState() {
        if (isScrollDisabled()) {
            return;
        }
        if (getChildCount() <= 0) {
            return;
        }
        int prevFirstVisible = getFirstVisiblePosition();
        int beforeFirstVisible = getFirstVisiblePosition();
        int childIndex = 0;
        // Refreshes the cached height of each visible row. The adapter position and the child
        // index advance together from the first visible row.
        for (int index = beforeFirstVisible; index <= getLastVisiblePosition(); index++) {
            if (childHeights.indexOfKey(index) < 0 || getChildAt(childIndex).getHeight() != childHeights.get(index)) {
                childHeights.put(index, getChildAt(childIndex).getHeight());
            }
            childIndex++;
        }
        View firstVisibleView = getChildAt(0);

        if (firstVisibleView == null) {
            return;
        }
        // The first visible position increased, so rows crossed the top edge going up and their
        // heights are added to the offset.
        if (lastFirstPosition < prevFirstVisible) {
            // scroll down.
            int tempHeight = 0;
            if (prevFirstVisible - lastFirstPosition != 1) {
                // Skipping some rows: add their cached heights.
                for (int index = prevFirstVisible - 1; index > lastFirstPosition; index--) {
                    // A skipped row with a cached height counts that height. When indexOfKey does
                    // not return a positive index, the current first row's height is used instead.
                    tempHeight += (childHeights.indexOfKey(index) > 0) ? childHeights.get(index) : firstVisibleView.getHeight();
                }
            }
            // Example: moving from first row 2 to row 5, with lastFirstTop 100 and rows 4 and 3
            // cached at 60 and 80, gives tempHeight 140 and adds 240 to accumulatedOffset.
            accumulatedOffset += lastFirstTop + tempHeight;
            lastFirstTop = firstVisibleView.getHeight();
        } else if (prevFirstVisible < lastFirstPosition) {
            // scroll up.
            int tempHeight = 0;
            if (lastFirstPosition - prevFirstVisible != 1) {
                // Skipping some rows: add their cached heights.
                for (int index = lastFirstPosition - 1; index > prevFirstVisible; index--) {
                    tempHeight += (childHeights.indexOfKey(index) > 0) ? childHeights.get(index) : firstVisibleView.getHeight();
                }
            }
            // Scrolling back subtracts the new first row's height plus any skipped rows. For
            // example, moving from row 5 to row 4 subtracts only row 4's height.
            accumulatedOffset -= firstVisibleView.getHeight() + tempHeight;
            lastFirstTop = firstVisibleView.getHeight();
        } else if (prevFirstVisible == 0) {
            lastFirstTop = firstVisibleView.getHeight();
            accumulatedOffset = 0;
        }
        // Keeps the initial -1 from being added as a negative height on the next downward step.
        if (lastFirstTop < 0) {
            lastFirstTop = 0;
        }
        // The result is the offset of rows above, plus how far the first row's top is cut off,
        // plus dividers above, plus top padding. Example: 240 - (-30) + 2*5 + 0 = 280.
        currentScrollY = accumulatedOffset - firstVisibleView.getTop() + getDividerHeight() * prevFirstVisible + getPaddingTop();
        lastFirstPosition = prevFirstVisible;
        notifyScroll(currentScrollY, firstScroll, touchDown);
        if (firstScroll) {
            firstScroll = false;
        }
        // A growing scrollY means the content moved up (UP), a shrinking one means DOWN, and no
        // change means STOP.
        if (lastScrollY < currentScrollY) {
            scrollState = ScrollState.UP;
        } else if (currentScrollY < lastScrollY) {
            scrollState = ScrollState.DOWN;
        } else {
            scrollState = ScrollState.STOP;
        }
        lastScrollY = currentScrollY;
    }

    private void notifyScroll(int scrollY, boolean isFirstScroll, boolean dragging) {
        if (callbacksList != null) {
            for (int i = 0, size = callbacksList.size(); i < size; i++) {
                callbacksList.get(i);
            }
        }
    }

    /**
     * The single callback is notified first, then each added callback in the order it was
     * registered.
     */
    private void notifyScrollStart() {
        if (scrollCallbacks != null) {
            scrollCallbacks.onScrollChanged();
        }
        if (callbacksList != null) {
            for (int i = 0, size = callbacksList.size(); i < size; i++) {
                callbacksList.get(i).onScrollChanged();
            }
        }
    }

    private void notifyScrollStateChanged(ScrollState scrollState) {
        if (callbacksList != null) {
            for (int i = 0, size = callbacksList.size(); i < size; i++) {
                callbacksList.get(i);
            }
        }
    }

    private boolean isScrollDisabled() {
        // Tracking is off only when setScrollViewCallbacks has not supplied a callback and
        // addScrollViewCallbacks was never called.
        return scrollCallbacks == null && callbacksList == null;
    }

    /**
     * Parcel layout, in order: the superclass state, five ints, the count of cached heights, then
     * that many key/value pairs.
     */
    static class SavedState extends BaseSavedState {
        @SuppressWarnings("UnusedDeclaration")
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(final Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(final int size) {
                return new SavedState[size];
            }
        };

        int lastFirstPosition;
        int lastFirstTop = -1;
        int lastScrollY;
        int accumulatedOffset;
        int currentScrollY;
        SparseIntArray childHeights;

        /**
         * The read order must mirror writeToParcel exactly, or every later field is read from the
         * wrong slot.
         */
        private SavedState(final Parcel parcel) {
            super(parcel);
            this.lastFirstPosition = parcel.readInt();
            this.lastFirstTop = parcel.readInt();
            this.accumulatedOffset = parcel.readInt();
            this.lastScrollY = parcel.readInt();
            this.currentScrollY = parcel.readInt();
            this.childHeights = new SparseIntArray();
            int childHeightsCount = parcel.readInt();
            if (childHeightsCount > 0) {
                for (int i = 0; i < childHeightsCount; i++) {
                    final int key = parcel.readInt();
                    final int value = parcel.readInt();
                    childHeights.put(key, value);
                }
            }
        }

        SavedState(final Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.lastFirstPosition);
            dest.writeInt(this.lastFirstTop);
            dest.writeInt(this.accumulatedOffset);
            dest.writeInt(this.lastScrollY);
            dest.writeInt(this.currentScrollY);
            // A null height cache is written as count 0 and comes back as an empty map, not null.
            final int childHeightsCount = (this.childHeights == null) ? 0 : childHeights.size();
            dest.writeInt(childHeightsCount);
            if (childHeightsCount > 0) {
                for (int i = 0; i < childHeightsCount; i++) {
                    dest.writeInt(this.childHeights.keyAt(i));
                    dest.writeInt(this.childHeights.valueAt(i));
                }
            }
        }
    }
}
