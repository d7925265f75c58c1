/*
 * Fragment base for screens with an expandable pull-to-refresh list. onCreate gets the list from
 * createGroupListView, and onPreLoad calls loadMore before showing the loading mask and asking the
 * presenter for data again.
 */
package com.taobao.selvodor.mvp.view;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMPullToRefreshExpandableListView;
import com.taobao.selvodor.mvp.contract.ListContract;
import com.taobao.diandian.util.TaoLog2;
import com.tmall.wireless.ui.widget.TMExpandableListView;

@Deprecated
public abstract class BaseGroupListFragmentView<V extends ListContract.LoadListener, X extends TMPullToRefreshExpandableListView>
		extends BaseFragmentView<V>
		implements PullToRefreshBase.d, ListContract.ListView2<BaseAdapter>, 
		TMExpandableListView.loadMoreListener {

	private X listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list is created in onCreate, which runs before onCreateView builds the root view and
		// presenter.
		listView = createGroupListView();

	}
	
	@Override
	public void loadMore() {
		if (listView != null) {
			listView.b();
		}
	}

	protected abstract X createGroupListView();
	
	@Override
	protected void onPreLoad() {
		TaoLog2.info("[MVP]|[Fragment]|" + getClass().getSimpleName(), "onRefreshBtnClick");
		// Unlike BaseFragmentView.onPreLoad, nothing happens here when the presenter has not been
		// created yet.
		if (null != updateLoginState()) {
			loadMore();
			hideNoLogin();
			updateLoginState().onStop();
		}
	}
}
