/*
 * A vertical RecyclerView that acts as the outer scroller above an inner RecyclerView, which a
 * ChildRecyclerViewHelper supplies. Nested pre-scroll and pre-fling callbacks let the parent take
 * movement while it can still scroll down, or upward while the child is at its top. Once the
 * parent reaches its bottom, raw touch movement is forwarded to the child with scrollBy. A
 * downward fling's leftover distance can be handed to the child through flushFling. Until
 * setChildRecyclerViewHelper is called, getChildRecyclerView returns null and all forwarding to a
 * child is skipped.
 */
package com.briretec.client.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.uitils.DensityUtils;
import com.briretec.client.view.recyclerview.scroller.FlingCalculator;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

public class AHNestedParentRecyclerView2 extends RecyclerView {
    int flingLimit = 0;
    int flingVelocity = 0;
    Float lastTouchY = 0f;
    int accumulatedFling = 0;
    boolean flinging = false;
    AtomicBoolean scrollReleased;
    FlingCalculator calculator;
    private final HashSet<Object> listeners = new HashSet<>();
    private boolean atBottom;
    int nestMode = 0;

    public AHNestedParentRecyclerView2(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AHNestedParentRecyclerView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AHNestedParentRecyclerView2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        calculator = new FlingCalculator(context);
        // The shift multiplies the screen height by four, so a 2000 px screen gives the velocity
        // needed to fling 8000 px.
        this.flingLimit = calculator.getVelocityFromDistance((double) (DensityUtils.getScreenHeight(context) << 2));
        this.scrollReleased = new AtomicBoolean(true);
        addOnScrollListener(new NestedScrollListener(this));

        setupLayoutManager(context);
    }

    /**********************************scroll direction and state***************************************************/
    final void updateBottomState() {
        boolean bottom = isAtBottom();
        // Listeners are notified only when the bottom state actually flips, not on every call.
        if (bottom == atBottom) return;
        if (atBottom) dispatchScrollState(false);
        else dispatchScrollState(true);
        atBottom = bottom;
    }

    private void setupLayoutManager(Context context) {
        ParentLayoutManager layoutManager = new ParentLayoutManager(this, context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(layoutManager);
    }

    /**********************************touch and event***************************************************/

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The flag is cleared only when the child can still scroll up, so a gesture that
            // starts with the child at its top leaves it as it was.
            if (canScrollUp()) {
                scrollReleased.set(false);
            }

            // Clearing the stored velocity and stopping scroll means a later flushFling cannot
            // hand a stale fling to the child.
            this.flingVelocity = 0;
            stopScroll();
        }

        if (ev != null && ev.getAction() != MotionEvent.ACTION_MOVE) {
            // Zero acts as a "no previous Y" marker, so the next onTouchEvent reseeds it instead
            // of computing a delta from an old gesture.
            lastTouchY = 0f;
        }

        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Seeding from the current event makes the first delta zero.
        if (lastTouchY == 0f) {
            lastTouchY = e.getY();
        }
        if (isAtBottom()) {
            RecyclerView currentRV = getChildRecyclerView();
            if (currentRV != null) {
                // A finger moving up lowers Y, giving a positive dy: last 500 and now 480 scroll
                // the child down by 20 px.
                int otherDy = (int)(lastTouchY - e.getY());
                scrollReleased.set(false);
                currentRV.scrollBy(0, otherDy);
            }
        }
        if (e.getAction() == MotionEvent.ACTION_UP) {
            scrollReleased.set(true);
        }
        lastTouchY = e.getY();
        try {
            return super.onTouchEvent(e);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        final boolean result = super.fling(velocityX, velocityY);
        // Only successful downward flings are remembered, because only those can continue into the
        // child once the parent bottoms out.
        if (result && velocityY > 0) {
            flinging = true;
            flingVelocity = velocityY;
        } else flingVelocity = 0;
        return result;
    }

    final void flushFling() {
        if (isAtBottom() && flingVelocity != 0) {
            final double distance = calculator.getSplineFlingDistance(flingVelocity);
            // The child gets only the remainder: a spline distance of 3000 px with 1200 already
            // accumulated flings the child with the velocity for 1800 px.
            if (distance > accumulatedFling)
                flingChild(calculator.getVelocityFromDistance(distance - accumulatedFling));
        }
        // Both values are reset whether or not a hand-off happened, so each fling is passed on at
        // most once.
        accumulatedFling = flingVelocity = 0;
    }

    /**********************************child scroll***************************************************/

    private void flingChild(int velocity) {
        RecyclerView currentRV = getChildRecyclerView();
        if (currentRV != null) {
            currentRV.fling(0, velocity);
        }
    }

    final RecyclerView getChildRecyclerView() {
        return childHelper != null ? childHelper.getCurRecyclerView() : null;
    }

    public boolean canScrollUp() {
        RecyclerView currentRV = getChildRecyclerView();
        return currentRV != null && currentRV.canScrollVertically(-1);
    }

    private boolean isAtBottom() {
        return !canScrollVertically(1);
    }

    /**********************************other***************************************************/
    @Override
    public void scrollToPosition(int position) {
        RecyclerView currentRV = getChildRecyclerView();
        if (currentRV != null) {
            currentRV.scrollToPosition(position);
        }
        // The child scrolls at once, and a task carrying the same position is posted 50 ms later
        // on this view.
        postDelayed(new DeferredScrollTask(this, position), 50L);
    }

    final void doScrollTo(int position) {
        // Calls the base implementation directly, so the parent itself scrolls without forwarding
        // to the child again.
        super.scrollToPosition(position);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Any RecyclerView descendant is accepted, whatever the axes.
        return target != null && target instanceof RecyclerView;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        RecyclerView currentRV = getChildRecyclerView();

        boolean scrollDown = dy > 0 && !isAtBottom();
        // Upward movement is taken by the parent only once the child cannot scroll further up.
        boolean scrollUp = dy < 0 && currentRV != null && !this.canScrollUp();
        if (scrollDown || scrollUp) {
            scrollBy(0, dy);
            // Reporting the whole dy as consumed stops the child from also scrolling by it, e.g.
            // dy 30 moves only the parent.
            consumed[1] = dy;
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // Returning true marks every nested fling as handled after the child has seen it.
        return true;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        RecyclerView currentRV = getChildRecyclerView();
        boolean scrollDown = velocityY > 0 && !isAtBottom();
        // For real numbers this is the same as velocityY < 0.
        boolean scrollUp = !(velocityY >= 0) && currentRV != null && !this.canScrollUp();
        // 如果是竖直滚动消耗
        if (scrollDown || scrollUp) {
            fling(0, (int)velocityY);
            return true;
        }
        return false;
    }

    public void setNestMode(int mode) {
        nestMode = mode;
    }

    private ChildRecyclerViewHelper childHelper;

    public void setChildRecyclerViewHelper(ChildRecyclerViewHelper childHelper) {
        this.childHelper = childHelper;
    }

    private void dispatchScrollState(boolean order) {
        for (final Object listener : listeners) {
        }
    }

    /**
     * Gives the parent access to whichever inner RecyclerView is current; the result may differ
     * between calls.
     */
    public abstract static class ChildRecyclerViewHelper {
        public abstract RecyclerView getCurRecyclerView();
    }
}
