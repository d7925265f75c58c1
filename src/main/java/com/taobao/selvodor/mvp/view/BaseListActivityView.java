/*
 * Activity base for screens with a pull-to-refresh list. initContent builds the list, enables auto
 * load-more on the inner TMListView and wires pull-from-start refresh to this activity. The
 * adapter arrives from ListPresenter through setAdapter4, and the presenter's paging results map
 * onto the list's load-more states. The load-more callback calls the presenter's loadFirstPage,
 * and a pull calls its onStop.
 */
package com.taobao.selvodor.mvp.view;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.selvodor.mvp.contract.ListContract;
import com.taobao.diandian.util.TaoLog2;
import com.tmall.wireless.ui.widget.TMListView;

import mtopsdk.mtop.domain.MtopResponse;

@Deprecated
public abstract class BaseListActivityView<V extends ListContract.LoadListener, X extends TMPullToRefreshListView>
		extends BaseActivityView<V>
		implements PullToRefreshBase.d, ListContract.ListView2<BaseAdapter>,
		TMListView.loadMoreListener {

	private X listView;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	@Override
	public void initContent() {
		// initContent runs from BaseActivityView's initContainer before the presenter is created,
		// so the list is ready when ListPresenter's constructor calls setAdapter4.
		listView = createListView();
		// hasMore returns true unless it is overridden, so auto load-more is on by default and
		// ListPresenter's footer updates apply.
		if (hasMore()) {
			((TMListView) listView.getRefreshableView()).enableAutoLoadMore(getContext(), this);
		}
		if (isPullToRefreshEnabled()) {
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			listView.setOnRefreshListener(this);
		}
	}

	protected abstract X createListView();

	@Override
	public void setAdapter4(BaseAdapter adapter) {
		// The adapter is set only on a built list whose refreshable view is cast to TMListView.
		if (listView != null && listView.getRefreshableView() != null) {
			((TMListView) listView.getRefreshableView()).setAdapter(adapter);
		}
	}

	public boolean isPullToRefreshEnabled() {
		return true;
	}

	@Override
	public boolean hasMore() {
		return true;
	}

	@Override
	public void loadMore() {
		if (listView != null) {
			listView.b();
		}
	}

	@Override
	public void refresh() {
		TaoLog2.info("[MVP]|[Activity]|" + getClass().getSimpleName(), "loadMoreSuccessWithMore");
		if (listView != null && listView.getRefreshableView() != null) {
			((TMListView) listView.getRefreshableView()).loadMoreOnSuccessWithMore();
		}
	}

	@Override
	public void showFooter() {
		TaoLog2.info("[MVP]|[Activity]|" + getClass().getSimpleName(), "loadMoreSuccessFinish");
		if (listView != null && listView.getRefreshableView() != null) {
			((TMListView) listView.getRefreshableView()).loadMoreOnFinish();
		}
	}

	@Override
	public void hideFooter() {
		// A network failure and a response error both put the list into the same failed load-more
		// state through loadMoreOnFail.
		TaoLog2.info("[MVP]|[Activity]|" + getClass().getSimpleName(), "loadMoreFailByNetError");
		if (listView != null && listView.getRefreshableView() != null) {
			((TMListView) listView.getRefreshableView()).loadMoreOnFail();
		}
	}

	@Override
	public void onListError(MtopResponse response) {
		TaoLog2.info("[MVP]|[Activity]|" + getClass().getSimpleName(), "loadMoreFailByError");
		if (listView != null && listView.getRefreshableView() != null) {
			((TMListView) listView.getRefreshableView()).loadMoreOnFail();
		}
	}

	@Override
	public void onRefreshBtnClicked(View v) {
		TaoLog2.info("[MVP]|[Activity]|" + getClass().getSimpleName(), "onRefreshBtnClicked");
		if (getPresenter() != null) {
			loadMore();
			beginAudioUpload();
			getPresenter().onStop();
		}
	}

	@Override
	public void a(PullToRefreshBase abstractPullToRefreshBase) {
		TaoLog2.info("[MVP]|[Activity]|" + getClass().getSimpleName(), "onRefresh");
		if (getPresenter() != null) {
			getPresenter().onStop();
		}
	}

	@Override
	public void onLoadMore() {
		// Registered through enableAutoLoadMore. It goes through loadFirstPage to the model's
		// requestMoreData.
		TaoLog2.info("[MVP]|[Activity]|" + getClass().getSimpleName(), "onLoadMore");
		if (getPresenter() != null) {
			getPresenter().loadFirstPage();
		}
	}

}
