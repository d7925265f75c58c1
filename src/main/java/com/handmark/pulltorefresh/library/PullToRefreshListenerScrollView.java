/*
 * Pull-to-refresh wrapper whose refreshable view is a ListenerScrollView, created through b() and
 * given the scrollview resource id. f() and g() answer whether that scroll view is at its very top
 * or has scrolled to the end of its first child.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.briretec.client.ae.ResourceIds;

public class PullToRefreshListenerScrollView extends PullToRefreshBase {

	/**
	 * Constructor
	 * 
	 * @param context
	 *            The Context
	 */
	public PullToRefreshListenerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected ListenerScrollView createScrollView(Context context, AttributeSet attrs) {
		ListenerScrollView scrollView;

		scrollView = new ListenerScrollView(context, attrs);

		scrollView.setId(ResourceIds.id.scrollview);
		return scrollView;
	}

	@Override
	public final int getPullToRefreshScrollDirection() {
		return 1;
	}

	@Override
	protected boolean f() {
		// True only at an offset of exactly 0; any positive scroll counts as away from the top.
		return ((ListenerScrollView) c).getScrollY() == 0;
	}

	@Override
	protected boolean g() {
		View scrollViewChild = ((ListenerScrollView) c).getChildAt(0);
		if (null != scrollViewChild) {
			// Compares against the child's height minus this wrapper's height. Example: child
			// 1500, wrapper 600 gives true once the scroll offset reaches 900. A scroll view with
			// no child returns false.
			return ((ListenerScrollView) c).getScrollY() >= (scrollViewChild.getHeight() - getHeight());
		}
		return false;
	}

	@Override
	protected View b(Context context, AttributeSet attrs) {
		return createScrollView(context, attrs);
	}

}
