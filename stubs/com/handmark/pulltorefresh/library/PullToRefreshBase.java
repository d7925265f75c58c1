// Stand-in for the pull-to-refresh library's base view: a vertical layout holding a header loading
// layout, the refreshable view (in a wrapper) and a footer loading layout. Pulling past the edge of
// a ready view moves the layout and, once released past the header height, starts a refresh that
// the listeners hear; onRefreshComplete()/b() puts it back. Short member names are the ones the
// project's subclasses and callers use.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.BaseLoadingLayout;
import com.handmark.pulltorefresh.library.internal.JKLoadingLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        public boolean permitsPullToRefresh() {
            return this != DISABLED && this != MANUAL_REFRESH_ONLY;
        }

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING, OVERSCROLLING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Refresh listener under its short name. */
    public interface d<V extends View> {
        void a(PullToRefreshBase<V> refreshView);
    }

    /** Second refresh listener under its short name. */
    public interface e<V extends View> {
        void a(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    /** Pull event listener under its short name. */
    public interface b_2<V extends View> {
        void a(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    /** Hears how far the layout is pulled (pixels, negative when pulling from the start). */
    public interface c_2 {
        void a(int offset);
    }

    /** What a loading layout may report back to its view. */
    public interface g {
    }

    protected T c;
    private FrameLayout refreshableViewWrapper;
    private BaseLoadingLayout headerLayout;
    private BaseLoadingLayout footerLayout;
    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private boolean showViewWhileRefreshing = true;
    private boolean scrollingWhileRefreshingDisabled;
    private float initialY;
    private float lastY;
    private boolean beingDragged;
    private final int touchSlop;

    private OnRefreshListener<T> onRefreshListener;
    private d<T> refreshListener;
    private e<T> refreshListener2;
    private OnPullEventListener<T> onPullEventListener;
    private b_2<T> pullEventListener;
    private c_2 pullScrollListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        c = (T) b(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(c, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        super.addView(refreshableViewWrapper, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        headerLayout = a(context, Mode.PULL_FROM_START);
        footerLayout = a(context, Mode.PULL_FROM_END);
        h();
    }

    /** Creates the view that is refreshed. */
    protected abstract View b(Context context, AttributeSet attrs);

    /**
     * Children given to this view (from a layout) go into the refreshable view when that is a
     * plain ViewGroup (a ScrollView's content, say).
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (c instanceof ViewGroup && !(c instanceof android.widget.AdapterView)) {
            ((ViewGroup) c).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    /** 1 for vertical pulling. */
    public abstract int getPullToRefreshScrollDirection();

    /** Whether the refreshable view is at its start, so a pull from the start may begin. */
    protected abstract boolean f();

    /** Whether the refreshable view is at its end, so a pull from the end may begin. */
    protected abstract boolean g();

    /** Creates the loading layout shown at the start or the end. */
    protected BaseLoadingLayout a(Context context, Mode mode) {
        return new JKLoadingLayout(context, mode, getPullToRefreshScrollDirection(), null);
    }

    /** Sees every touch before it is handled. */
    protected void a(MotionEvent event) {
    }

    /** Whether a very long pull from the start should return to the top instead of refreshing. */
    protected boolean k() {
        return false;
    }

    /** Called when a very long pull from the start is released. */
    protected void l() {
    }

    public final T getRefreshableView() {
        return c;
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return refreshableViewWrapper;
    }

    protected BaseLoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    protected BaseLoadingLayout getFooterLayout() {
        return footerLayout;
    }

    protected int getHeaderHeight() {
        return headerLayout.getHeight();
    }

    protected int getFooterHeight() {
        return footerLayout.getHeight();
    }

    public final Mode getMode() {
        return mode;
    }

    public final Mode getCurrentMode() {
        return currentMode;
    }

    public final State getState() {
        return state;
    }

    public final boolean getShowViewWhileRefreshing() {
        return showViewWhileRefreshing;
    }

    public void setShowViewWhileRefreshing(boolean show) {
        showViewWhileRefreshing = show;
    }

    public void setDisableScrollingWhileRefreshing(boolean disabled) {
        scrollingWhileRefreshingDisabled = disabled;
    }

    public void setMode(Mode mode) {
        if (mode != this.mode) {
            this.mode = mode;
            h();
        }
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        setMode(enabled ? Mode.PULL_FROM_START : Mode.DISABLED);
    }

    /** Whether pulling to refresh is enabled. */
    public final boolean i() {
        return mode.permitsPullToRefresh();
    }

    /** Whether a refresh is running. */
    public final boolean j() {
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    public final boolean isRefreshing() {
        return j();
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public void setOnRefreshListener(d<T> listener) {
        refreshListener = listener;
    }

    public void setOnRefreshListener(e<T> listener) {
        refreshListener2 = listener;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        onPullEventListener = listener;
    }

    public void setOnPullEventListener(b_2<T> listener) {
        pullEventListener = listener;
    }

    public void setOnPullScrollListener(c_2 listener) {
        pullScrollListener = listener;
    }

    public final void setRefreshing() {
        setRefreshing(true);
    }

    /** Starts a refresh as if the user had pulled, and tells the listeners. */
    public final void setRefreshing(boolean doScroll) {
        if (!j()) {
            setState(State.MANUAL_REFRESHING, doScroll);
        }
    }

    /** Ends the refresh. */
    public void b() {
        if (j()) {
            setState(State.RESET, false);
        }
    }

    public final void onRefreshComplete() {
        b();
    }

    public void setLastUpdatedLabel(CharSequence label, Mode mode) {
        if (mode.showHeaderLoadingLayout()) headerLayout.setSubHeaderText(label);
    }

    public void setLoadingDrawable(android.graphics.drawable.Drawable drawable, Mode mode) {
        if (mode.showHeaderLoadingLayout()) headerLayout.setLoadingDrawable(drawable);
    }

    public void setPullLabel(CharSequence label, Mode mode) {
        if (mode.showHeaderLoadingLayout()) headerLayout.setPullLabel(label);
    }

    public void setRefreshingLabel(CharSequence label, Mode mode) {
        if (mode.showHeaderLoadingLayout()) headerLayout.setRefreshingLabel(label);
    }

    public void setReleaseLabel(CharSequence label, Mode mode) {
        if (mode.showHeaderLoadingLayout()) headerLayout.setReleaseLabel(label);
    }

    private void setState(State newState, boolean doScroll) {
        state = newState;
        switch (state) {
            case RESET:
                e();
                break;
            case PULL_TO_REFRESH:
                c();
                break;
            case RELEASE_TO_REFRESH:
                d();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                b(doScroll);
                notifyRefresh();
                break;
            default:
                break;
        }
        if (onPullEventListener != null) onPullEventListener.onPullEvent(this, state, currentMode);
        if (pullEventListener != null) pullEventListener.a(this, state, currentMode);
    }

    private void notifyRefresh() {
        if (onRefreshListener != null) onRefreshListener.onRefresh(this);
        if (refreshListener != null) refreshListener.a(this);
        if (refreshListener2 != null) refreshListener2.a(this);
    }

    /** Pulling has begun (pull to refresh). */
    void c() {
        loadingLayout().showPull();
    }

    /** Pulled far enough (release to refresh). */
    void d() {
        loadingLayout().showRelease();
    }

    /** Refreshing: shows the loading layout of the current end. */
    void b(boolean doScroll) {
        if (mode.showHeaderLoadingLayout()) headerLayout.showRefreshing();
        if (mode.showFooterLoadingLayout()) footerLayout.showRefreshing();
        if (showViewWhileRefreshing) {
            if (currentMode == Mode.PULL_FROM_END) footerLayout.setVisibility(VISIBLE);
            else headerLayout.setVisibility(VISIBLE);
        }
        c(0);
    }

    /** Back at rest: resets the layouts and the scroll. */
    void e() {
        beingDragged = false;
        headerLayout.resetState();
        footerLayout.resetState();
        h();
        c(0);
    }

    /** Places the loading layouts to match the mode. */
    protected void h() {
        if (headerLayout.getParent() == this) super.removeView(headerLayout);
        if (footerLayout.getParent() == this) super.removeView(footerLayout);
        if (mode.showHeaderLoadingLayout()) {
            super.addView(headerLayout, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            headerLayout.setVisibility(j() && currentMode != Mode.PULL_FROM_END ? VISIBLE : GONE);
        }
        if (mode.showFooterLoadingLayout()) {
            super.addView(footerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            footerLayout.setVisibility(j() && currentMode == Mode.PULL_FROM_END ? VISIBLE : GONE);
        }
        currentMode = mode != Mode.BOTH ? mode : Mode.PULL_FROM_START;
    }

    /** Sets the scroll of the whole layout, which shows the loading layouts while pulling. */
    protected final void b(int value) {
        scrollTo(0, value);
        if (pullScrollListener != null) pullScrollListener.a(value);
    }

    /** Scrolls the whole layout to the value. */
    protected final void c(int value) {
        b(value);
    }

    private BaseLoadingLayout loadingLayout() {
        return currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
    }

    private boolean isReadyForPull() {
        switch (mode) {
            case PULL_FROM_START:
                return f();
            case PULL_FROM_END:
                return g();
            case BOTH:
                return f() || g();
            default:
                return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        a(event);
        if (!mode.permitsPullToRefresh() || (j() && scrollingWhileRefreshingDisabled)) {
            return j() && scrollingWhileRefreshingDisabled;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                beingDragged = false;
                initialY = lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                if (!j() && Math.abs(dy) > touchSlop && isReadyForPull()) {
                    if (dy > 0 && f() && mode != Mode.PULL_FROM_END) {
                        currentMode = Mode.PULL_FROM_START;
                        beingDragged = true;
                    } else if (dy < 0 && g() && (mode == Mode.PULL_FROM_END || mode == Mode.BOTH)) {
                        currentMode = Mode.PULL_FROM_END;
                        beingDragged = true;
                    }
                    lastY = event.getY();
                }
                break;
            default:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mode.permitsPullToRefresh()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                return isReadyForPull();
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    return false;
                }
                lastY = event.getY();
                pullEvent();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!beingDragged) {
                    return false;
                }
                beingDragged = false;
                if (state == State.RELEASE_TO_REFRESH) {
                    if (currentMode == Mode.PULL_FROM_START && k()) {
                        l();
                        setState(State.RESET, false);
                    } else {
                        setState(State.REFRESHING, true);
                    }
                } else if (!j()) {
                    setState(State.RESET, false);
                }
                return true;
            default:
                return false;
        }
    }

    private void pullEvent() {
        BaseLoadingLayout layout = loadingLayout();
        layout.setVisibility(VISIBLE);
        int pulled = Math.round((lastY - initialY) / 2f);
        int value = currentMode == Mode.PULL_FROM_END ? Math.max(0, -pulled) : -Math.max(0, pulled);
        b(value);
        int size = Math.max(1, layout.getMinTripDistanceHeight());
        layout.onPull(Math.abs(value) / (float) size);
        if (state != State.PULL_TO_REFRESH && Math.abs(value) < size) {
            setState(State.PULL_TO_REFRESH, false);
        } else if (state != State.RELEASE_TO_REFRESH && Math.abs(value) >= size) {
            setState(State.RELEASE_TO_REFRESH, false);
        }
    }
}
