/*
 * Pull-to-refresh wrapper whose refreshable view is a TMRecyclerView. b builds the inner list
 * through createStyledRecyclerView, which calls the overridable createRecyclerView factory and
 * gives the result the id android.R.id.list. Each label and drawable setter first updates the base
 * class and then copies the same value into footerLoadingLayout, but only when that field is set
 * and the mode's showFooterLoadingLayout() is true. The inner InternalRecyclerView forwards
 * setEmptyView to this outer view. It prints and drops an IndexOutOfBoundsException thrown while
 * drawing or dispatching touches.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.ae.ResourceIds;
import com.handmark.pulltorefresh.library.internal.BaseLoadingLayout;
import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;

public class TMPullToRefreshRecyclerView extends PullToRefreshRecyclerViewBase {

    private BaseLoadingLayout footerLoadingLayout;

    /**
     * Supplies the refreshable child view to the base class, and the result is always the styled
     * recycler from createStyledRecyclerView.
     */
    @Override
    protected View b(Context context, AttributeSet attrs) {
        return createStyledRecyclerView(context, attrs);
    }

    @Override
    public boolean getShowIndicator() {
        return super.getShowIndicator();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
    public void setShowIndicator(boolean showIndicator) {
        super.setShowIndicator(showIndicator);
    }

    /**
     * Both constructors pass false to setDisableScrollingWhileRefreshing right after base
     * construction, so every instance starts with that setting whichever constructor ran.
     */
    public TMPullToRefreshRecyclerView(Context context) {
        super(context);
        setDisableScrollingWhileRefreshing(false);
    }

    public TMPullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDisableScrollingWhileRefreshing(false);
    }

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        // The cast holds while createRecyclerView returns an InternalRecyclerView. An override
        // that returns another TMRecyclerView type makes this throw ClassCastException.
        return ((InternalRecyclerView) getRefreshableView()).getContextMenuInfo();
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label, Mode mode) {
        super.setLastUpdatedLabel(label, mode);
        // The footer copy is updated only when footerLoadingLayout is non-null and the mode covers
        // the footer. The other setters below use the same guard.
        if (footerLoadingLayout != null && mode.showFooterLoadingLayout()) {
            footerLoadingLayout.setSubHeaderText(label);
        }
    }

    @Override
    public void setLoadingDrawable(Drawable drawable, Mode mode) {
        super.setLoadingDrawable(drawable, mode);

        if (footerLoadingLayout != null && mode.showFooterLoadingLayout()) {
            footerLoadingLayout.setLoadingDrawable(drawable);
        }
    }

    @Override
    public void setPullLabel(CharSequence pullLabel, Mode mode) {
        super.setPullLabel(pullLabel, mode);
        if (footerLoadingLayout != null && mode.showFooterLoadingLayout()) {
            footerLoadingLayout.setPullLabel(pullLabel);
        }
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel, Mode mode) {
        super.setRefreshingLabel(refreshingLabel, mode);
        if (footerLoadingLayout != null && mode.showFooterLoadingLayout()) {
            footerLoadingLayout.setRefreshingLabel(refreshingLabel);
        }
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel, Mode mode) {
        super.setReleaseLabel(releaseLabel, mode);
        if (footerLoadingLayout != null && mode.showFooterLoadingLayout()) {
            footerLoadingLayout.setReleaseLabel(releaseLabel);
        }
    }

    /**
     * Subclasses may override this hook to supply another TMRecyclerView, but getContextMenuInfo
     * and the empty-view routing rely on the result being an InternalRecyclerView.
     */
    protected TMRecyclerView createRecyclerView(Context context, AttributeSet attrs) {
        return new InternalRecyclerView(context, attrs);
    }

    protected TMRecyclerView createStyledRecyclerView(Context context, AttributeSet attrs) {
        TMRecyclerView view = createRecyclerView(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.styleable.PullToRefresh);
        typedArray.recycle();

        // The fixed id is set after creation, so a view returned by an overriding
        // createRecyclerView gets it too.
        view.setId(android.R.id.list);
        return view;
    }

    /**
     * Declared as a non-static inner class so that setEmptyView can reach the enclosing
     * pull-to-refresh view.
     */
    protected class InternalRecyclerView extends TMRecyclerView implements EmptyViewMethodAccessor {
        private boolean pending = false;
        public InternalRecyclerView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // An IndexOutOfBoundsException thrown while drawing children is printed, and drawing
            // for this frame stops there instead of crashing the app.
            try {
                super.dispatchDraw(canvas);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            try {
                // On IndexOutOfBoundsException the trace is printed and false is returned, which
                // reports the touch event as not handled.
                return super.dispatchTouchEvent(ev);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public ContextMenu.ContextMenuInfo getContextMenuInfo() {
            return super.getContextMenuInfo();
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
        }

        public void setEmptyView(View emptyView) {
            TMPullToRefreshRecyclerView.this.setEmptyView(emptyView);
        }

        @Override
        public void setAdapter(Adapter adapter) {
            super.setAdapter(adapter);
        }

    }

    /**
     * Returns the fixed value 1 for every instance, and final stops subclasses from changing it.
     */
    @Override
    public final int getPullToRefreshScrollDirection() {
        return 1;
    }

}
