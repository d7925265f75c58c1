/*
 * Pull-to-refresh wrapper around a TMExpandableListView that keeps a second pair of loading
 * layouts inside the list itself. createExpandableListView builds an InternalListView and puts
 * headerLoadingLayout in a zero-height frame added as a list header. It parks footerLoadingLayout
 * in footerContainer, which the list adds as a footer on its first setAdapter call. The label and
 * drawable setters mirror each change into these in-list layouts. b(boolean) swaps the wrapper's
 * own loading layout for the in-list one as refreshing starts, and e() swaps them back before
 * delegating to the base.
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
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.briretec.client.ae.ResourceIds;
import com.handmark.pulltorefresh.library.internal.BaseLoadingLayout;
import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;
import com.tmall.wireless.ui.widget.TMExpandableListView;

public class TMPullToRefreshExpandableListView extends PullToRefreshAdapterViewBase {

	private BaseLoadingLayout headerLoadingLayout;
	private BaseLoadingLayout footerLoadingLayout;
	private FrameLayout footerContainer;

	public TMPullToRefreshExpandableListView(Context context) {
		super(context);
        setDisableScrollingWhileRefreshing(false);
	}

	public TMPullToRefreshExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
        setDisableScrollingWhileRefreshing(false);
	}

	@Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo() {
		// This cast holds only while createInternalListView returns an InternalListView; a
		// subclass returning another type would make it throw.
		return ((InternalListView) getRefreshableView()).getContextMenuInfo();
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label, PullToRefreshBase.Mode mode) {
		super.setLastUpdatedLabel(label, mode);

		// The in-list layouts are null until createExpandableListView has run. The mode decides
		// whether the header, the footer or both receive the label.
		if (null != headerLoadingLayout && mode.showHeaderLoadingLayout()) {
			headerLoadingLayout.setSubHeaderText(label);
		}
		if (null != footerLoadingLayout && mode.showFooterLoadingLayout()) {
			footerLoadingLayout.setSubHeaderText(label);
		}
	}

	@Override
	public void setLoadingDrawable(Drawable drawable, PullToRefreshBase.Mode mode) {
		super.setLoadingDrawable(drawable, mode);

		if (null != headerLoadingLayout && mode.showHeaderLoadingLayout()) {
			headerLoadingLayout.setLoadingDrawable(drawable);
		}
		if (null != footerLoadingLayout && mode.showFooterLoadingLayout()) {
			footerLoadingLayout.setLoadingDrawable(drawable);
		}
	}

	@Override
	public void setPullLabel(CharSequence pullLabel, PullToRefreshBase.Mode mode) {
		super.setPullLabel(pullLabel, mode);

		if (null != headerLoadingLayout && mode.showHeaderLoadingLayout()) {
			headerLoadingLayout.setPullLabel(pullLabel);
		}
		if (null != footerLoadingLayout && mode.showFooterLoadingLayout()) {
			footerLoadingLayout.setPullLabel(pullLabel);
		}
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel, PullToRefreshBase.Mode mode) {
		super.setRefreshingLabel(refreshingLabel, mode);

		if (null != headerLoadingLayout && mode.showHeaderLoadingLayout()) {
			headerLoadingLayout.setRefreshingLabel(refreshingLabel);
		}
		if (null != footerLoadingLayout && mode.showFooterLoadingLayout()) {
			footerLoadingLayout.setRefreshingLabel(refreshingLabel);
		}
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel, PullToRefreshBase.Mode mode) {
		super.setReleaseLabel(releaseLabel, mode);

		if (null != headerLoadingLayout && mode.showHeaderLoadingLayout()) {
			headerLoadingLayout.setReleaseLabel(releaseLabel);
		}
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
		
		return createExpandableListView(context, attrs);
	}

	@Override
	void b(boolean doScroll) {
		/**
		 * If we're not showing the refreshing view, or the list is empty, the
		 * the header/footer views won't show so we use the
		 * normal method.
		 */
		ListAdapter adapter = ((TMExpandableListView) c).getAdapter();
		if (!getShowViewWhileRefreshing() || null == adapter || adapter.isEmpty()) {
			super.b(doScroll);
			return;
		}

		super.b(false);

		final BaseLoadingLayout originalLoadingLayout, listViewLoadingLayout, otherLoadingLayout;
		final int selection, scrollToY;

		// MANUAL_REFRESH_ONLY and PULL_FROM_END work at the end: footer layouts, last position,
		// and the footer height subtracted from the scroll. Every other mode works at the start.
		// Example: scroll 0 and header height 120 gives scrollToY 120.
		switch (getCurrentMode()) {
			case MANUAL_REFRESH_ONLY:
			case PULL_FROM_END:
				originalLoadingLayout = getFooterLayout();
				listViewLoadingLayout = footerLoadingLayout;
				otherLoadingLayout = headerLoadingLayout;
				selection = ((TMExpandableListView) c).getCount() - 1;
				scrollToY = getScrollY() - getFooterHeight();
				break;
			case PULL_FROM_START:
			default:
				originalLoadingLayout = getHeaderLayout();
				listViewLoadingLayout = headerLoadingLayout;
				otherLoadingLayout = footerLoadingLayout;
				selection = 0;
				scrollToY = getScrollY() + getHeaderHeight();
				break;
		}

		// Hide our original Loading View
		originalLoadingLayout.setVisibility(View.INVISIBLE);

		// Hide the other one
		otherLoadingLayout.setVisibility(View.GONE);

		// Show the ListView Loading View and set it to refresh.
		if (listViewLoadingLayout.getHeight() == 0) {
			// The layout starts with the zero-height params from createExpandableListView;
			// switching to WRAP_CONTENT lets it measure its real height so it can be seen.
			final ViewGroup.LayoutParams lp = listViewLoadingLayout.getLayoutParams();
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			listViewLoadingLayout.setLayoutParams(lp);
		}
		listViewLoadingLayout.setVisibility(View.VISIBLE);
		listViewLoadingLayout.showRefreshing();

		if (doScroll) {
			b(scrollToY);

			((TMExpandableListView) c).setSelection(selection);

			c(0);
		}
	}

	@Override
	void e() {
		final BaseLoadingLayout originalLoadingLayout, listViewLoadingLayout;
		final int scrollToHeight, selection;
		final boolean scrollLvToEdge;

		// The end chosen here must match the one b(boolean) chose, so the same layout that was
		// shown is hidden again.
		switch (getCurrentMode()) {
			case MANUAL_REFRESH_ONLY:
			case PULL_FROM_END:
				originalLoadingLayout = getFooterLayout();
				listViewLoadingLayout = footerLoadingLayout;
				selection = ((TMExpandableListView) c).getCount() - 1;
				scrollToHeight = getFooterHeight();
				// scrollLvToEdge is true when the list is within one row of the edge. Example: 50
				// items and last visible 48 gives |48 - 49| = 1, so true; 46 gives false.
				scrollLvToEdge = Math.abs(((TMExpandableListView) c).getLastVisiblePosition() - selection) <= 1;
				break;
			case PULL_FROM_START:
			default:
				originalLoadingLayout = getHeaderLayout();
				listViewLoadingLayout = headerLoadingLayout;
				// The value is negative for the start edge because the header lies above the
				// content.
				scrollToHeight = -getHeaderHeight();
				selection = 0;
				scrollLvToEdge = Math.abs(((TMExpandableListView) c).getFirstVisiblePosition() - selection) <= 1;
				break;
		}

		// If the ListView header loading layout is showing, then we need to
		// flip so that the original one is showing instead
		if (listViewLoadingLayout.getVisibility() == View.VISIBLE) {

			// Set our Original View to Visible
			originalLoadingLayout.setVisibility(View.VISIBLE);

			// Hide the ListView Header/Footer
			listViewLoadingLayout.setVisibility(View.GONE);

			/**
			 * Scroll so the View is at the same Y as the ListView header/footer,
			 * but only scroll if: we've pulled to refresh, it's positioned
			 * correctly
			 */
			if (scrollLvToEdge && getState() != PullToRefreshBase.State.MANUAL_REFRESHING) {
                ((TMExpandableListView) c).setSelection(selection);
				b(scrollToHeight);
			}
		}

		// Finally, call base
		super.e();
	}
	
	protected TMExpandableListView createExpandableListView(Context context, AttributeSet attrs) {
		final TMExpandableListView lv = createInternalListView(context, attrs);
		TypedArray attrsArray = context.obtainStyledAttributes(attrs, ResourceIds.styleable.PullToRefresh);
		
		// Create Loading Views ready for use later
		FrameLayout frame = new FrameLayout(context);
		final int layoutWidth = FrameLayout.LayoutParams.MATCH_PARENT;
		// Zero height keeps both in-list loading layouts collapsed until b(boolean) switches one
		// to WRAP_CONTENT. The same params object is used for both frames.
		final int layoutHeight = 0;
		final int gravity = 1;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(layoutWidth, layoutHeight, gravity);
	
		frame.addView(headerLoadingLayout = a(context, PullToRefreshBase.Mode.PULL_FROM_START), params);
		// Added as a non-selectable header, so the list cannot select or click the loading frame.
		lv.addHeaderView(frame, null, false);
		
		// The footer frame is only built here; InternalListView.setAdapter adds it to the list.
		footerContainer = new FrameLayout(context);
		footerContainer.addView(footerLoadingLayout = a(context, PullToRefreshBase.Mode.PULL_FROM_END), params);
		
		attrsArray.recycle();
		// Gives the list the platform list id.
		lv.setId(android.R.id.list);
		return lv;
	}
	
	protected TMExpandableListView createInternalListView(Context context, AttributeSet attrs) {
		return new InternalListView(context, attrs);
	}

	/**
	 * List used as the refreshable view. Draw and touch dispatch swallow
	 * IndexOutOfBoundsException, and empty-view calls are routed through the outer view.
	 */
	protected class InternalListView extends TMExpandableListView implements EmptyViewMethodAccessor {

        private boolean footerAdded = false;

		public InternalListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected void dispatchDraw(Canvas canvas) {
			try {
				super.dispatchDraw(canvas);
			} catch (IndexOutOfBoundsException e) {
				// The exception is printed and that frame's drawing is abandoned instead of
				// crashing.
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
			
			// Reached only after the exception, reporting the event as not handled.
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
                // The flag keeps repeated setAdapter calls from adding the footer frame more than
                // once.
                footerAdded = true;
            }
			super.setAdapter(adapter);
		}

		@Override
		public void setEmptyView(View emptyView) {
			// Public calls go to the outer view, which places the empty view in its wrapper.
			TMPullToRefreshExpandableListView.this.setEmptyView(emptyView);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			// Calls the list's own setEmptyView through super, avoiding the redirect above and the
			// endless loop it would cause.
			super.setEmptyView(emptyView);
		}
		
	}
}
