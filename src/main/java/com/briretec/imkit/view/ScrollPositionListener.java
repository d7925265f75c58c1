/*
 * Drives the owner's top and bottom detection from each scroll callback. It updates isLastMode and
 * calls the bottom listener on every scroll. While the header is present, it saves the first
 * child's offset and requests a top load, and finally it records the first visible position.
 */
package com.briretec.imkit.view;

import android.widget.AbsListView;

import com.taobao.diandian.util.LogFacade;

/**
 * 监听滚动位置，通知到达顶部和底部
 */
class ScrollPositionListener implements AbsListView.OnScrollListener {
	final ObservableTMPullToRefreshListView owner;

	ScrollPositionListener(ObservableTMPullToRefreshListView owner) {
		this.owner = owner;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		LogFacade
				.info("ChatListView",
						"onScroll--------------" + firstVisibleItem + " | "
								+ view.getLastVisiblePosition());

		// 滚动到底部的监听
		if (owner.bottomListener != null) {
			// onBottomReached or onBottomLeft fires on every scroll event, not only when the state
			// changes.
			if (owner.isAtBottom(view)) {
				owner.isLastMode = true;
				owner.bottomListener.onBottomReached();
			} else {
				owner.isLastMode = false;
				owner.bottomListener.onBottomLeft();

			}
		}

		if (!owner.headerRemoved) {
			// The offset is saved before the top check, so b() restores from the offset seen when
			// the load was requested.
			owner.scrollOffset = owner.getFirstChildTop(owner.listView);

			// 滚动到顶部的监听
			if (owner.shouldTriggerTopLoad(firstVisibleItem,
					view.getLastVisiblePosition())) {
				owner.pendingTopLoad = true;
				if (owner.topListener != null) {
					owner.topListener.onScrolledToTop(owner);
				}
			}
		}
		owner.lastFirstVisible = firstVisibleItem;
	}
}
