/*
 * Pull-to-refresh wrapper around a TMListView that keeps only an extra footer loading layout
 * inside the list; no in-list header is built here. createListView creates an InternalListView and
 * parks footerLoadingLayout in footerContainer, which the list adds as a footer on its first
 * setAdapter call. The label and drawable setters copy footer-mode changes into that layout.
 * setVisibility applies the same visibility to the inner list.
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
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.briretec.client.ae.ResourceIds;
import com.handmark.pulltorefresh.library.internal.BaseLoadingLayout;
import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;
import com.tmall.wireless.ui.widget.TMListView;

public class TMPullToRefreshListView extends PullToRefreshAdapterViewBase {

	private BaseLoadingLayout footerLoadingLayout;
	private FrameLayout footerContainer;

	public TMPullToRefreshListView(Context context) {
		super(context);
        setDisableScrollingWhileRefreshing(false);
	}

	public TMPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
        setDisableScrollingWhileRefreshing(false);
	}

	public void addHeaderView2(View headerView) {
		((TMListView) c).addHeaderView(headerView);
	}

	public void setDefaultFooterVisibility(boolean visible) {
		((TMListView) c).setDefaultFooterVisibility(visible);
	}

	@Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo() {
		// This cast works because createInternalListView returns an InternalListView, which is a
		// TMListView.
		return ((TMListView) getRefreshableView()).getContextMenuInfo();
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label, PullToRefreshBase.Mode mode) {
		super.setLastUpdatedLabel(label, mode);

		// Only the footer is mirrored because this class builds no in-list header layout. The null
		// check covers calls made before createListView has run.
		if (null != footerLoadingLayout && mode.showFooterLoadingLayout()) {
			footerLoadingLayout.setSubHeaderText(label);
		}
	}

	@Override
	public void setLoadingDrawable(Drawable drawable, PullToRefreshBase.Mode mode) {
		super.setLoadingDrawable(drawable, mode);

		if (null != footerLoadingLayout && mode.showFooterLoadingLayout()) {
			footerLoadingLayout.setLoadingDrawable(drawable);
		}
	}

	@Override
	public void setPullLabel(CharSequence pullLabel, PullToRefreshBase.Mode mode) {
		super.setPullLabel(pullLabel, mode);

		if (null != footerLoadingLayout && mode.showFooterLoadingLayout()) {
			footerLoadingLayout.setPullLabel(pullLabel);
		}
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel, PullToRefreshBase.Mode mode) {
		super.setRefreshingLabel(refreshingLabel, mode);

		if (null != footerLoadingLayout && mode.showFooterLoadingLayout()) {
			footerLoadingLayout.setRefreshingLabel(refreshingLabel);
		}
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel, PullToRefreshBase.Mode mode) {
		super.setReleaseLabel(releaseLabel, mode);

		if (null != footerLoadingLayout && mode.showFooterLoadingLayout()) {
			footerLoadingLayout.setReleaseLabel(releaseLabel);
		}
	}

	@Override
	public final int getPullToRefreshScrollDirection() {
		return 1;
	}

	@Override
	protected View b(Context context, AttributeSet attrs) {
		
		return createListView(context, attrs);
	}

	protected TMListView createInternalListView(Context context, AttributeSet attrs) {
		return new InternalListView(context, attrs);
	}

	protected TMListView createListView(Context context, AttributeSet attrs) {
		final TMListView lv = createInternalListView(context, attrs);
		TypedArray attrsArray = context.obtainStyledAttributes(attrs, ResourceIds.styleable.PullToRefresh);

		// Create Loading Views ready for use later
		final int layoutWidth = FrameLayout.LayoutParams.MATCH_PARENT;
		// Height 0 keeps the footer loading layout collapsed inside the list; nothing in this
		// class changes that height.
		final int layoutHeight = 0;
		final int gravity = 1;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(layoutWidth, layoutHeight, gravity);

		// Built here but added to the list only by InternalListView.setAdapter.
		footerContainer = new FrameLayout(context);
		footerContainer.addView(footerLoadingLayout = a(context, PullToRefreshBase.Mode.PULL_FROM_END), params);

		attrsArray.recycle();
		lv.setId(android.R.id.list);
		return lv;
	}
	
	@Override
	public void setVisibility(int visibility) {
	    super.setVisibility(visibility);
        TMListView listView = (TMListView) getRefreshableView();    
        // The inner list gets the same visibility as the wrapper, so hiding the wrapper also hides
        // the list view itself.
        listView.setVisibility(visibility);
	}

	/**
	 * List used as the refreshable view. It tolerates IndexOutOfBoundsException during draw and
	 * touch, and routes empty-view calls through the outer view.
	 */
	protected class InternalListView extends TMListView implements EmptyViewMethodAccessor {

        private boolean footerAdded = false;

		public InternalListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected void dispatchDraw(Canvas canvas) {
			try {
				
				super.dispatchDraw(canvas);
			} catch (IndexOutOfBoundsException e) {
				// The error is printed and that frame's drawing is dropped.
				e.printStackTrace();
			}
		}

		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {

			try {

				return super.dispatchTouchEvent(ev);
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
				
			}
			// Reached only after the exception; the touch is reported as not handled.
			return false;
		}

		@Override
		public ContextMenu.ContextMenuInfo getContextMenuInfo() {
			return super.getContextMenuInfo();
		}

		@Override
		public void setAdapter(ListAdapter adapter) {
			// Add the Footer View at the last possible moment
            if (!footerAdded) {
                addFooterView(footerContainer, null, false);
                // Set after the first add, so later adapter swaps reuse the existing footer.
                footerAdded = true;
            }
			super.setAdapter(adapter);
		}

		@Override
		public void setEmptyView(View emptyView) {
			// Redirects to the outer view so the empty view ends up in the wrapper.
			TMPullToRefreshListView.this.setEmptyView(emptyView);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			// Reaches the list's own setEmptyView through super, bypassing the redirect and
			// preventing recursion.
			super.setEmptyView(emptyView);
		}
		
	}
}
