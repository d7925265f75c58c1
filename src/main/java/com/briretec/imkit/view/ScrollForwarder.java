/*
 * Forwards each scroll callback to the owner's optional scrollListener. After every scroll
 * position change it also calls owner.onListScrolled, even when no listener is set.
 */
package com.briretec.imkit.view;

import android.widget.AbsListView;

/**
 * 内部实现刷新列表OnScrollListener
 */
class ScrollForwarder implements AbsListView.OnScrollListener {
	final ObservableTMListView owner;

	ScrollForwarder(ObservableTMListView owner) {
		this.owner = owner;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (owner.scrollListener != null) {
			owner.scrollListener.onScrollStateChanged(view, scrollState);
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (owner.scrollListener != null) {
			owner.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
		owner.onListScrolled();
	}
}
