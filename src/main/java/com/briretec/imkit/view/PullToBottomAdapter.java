/*
 * Passes the library's last-item-visible event on to the owner's bottom listener and marks the
 * owner as being at the bottom. Without a bottom listener nothing changes.
 */
package com.briretec.imkit.view;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 最后一项可见时通知已滚动到底部
 */
class PullToBottomAdapter implements PullToRefreshBase.OnLastItemVisibleListener {
	final ObservableTMPullToRefreshListView owner;

	PullToBottomAdapter(ObservableTMPullToRefreshListView owner) {

		this.owner = owner;
	}

	@Override
	public void onLastItemVisible() {
		if (owner.bottomListener != null) {
			owner.isLastMode = true;
			owner.bottomListener.onBottomReached();
		}

	}

}
