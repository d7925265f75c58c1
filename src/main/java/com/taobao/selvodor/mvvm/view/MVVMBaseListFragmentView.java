/*
 * Adds a pull-to-refresh list to the fragment base. During the first onCreateView,
 * updateLoginState gets the list from the subclass and turns on auto load-more and pull-from-start
 * refresh when enabled. It then sets an adapter built from the item provider classes. showNoLogin
 * adds list, refreshing, has-more and response observers after the base ones. Pull-to-refresh and
 * load-more go to requestData and loadMoreData, and the result methods update the list footer.
 */
package com.taobao.selvodor.mvvm.view;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.selvodor.mvvm.MVVMListAdapter;
import com.taobao.selvodor.mvvm.contract.ListContract;
import com.taobao.diandian.util.TaoLog2;
import com.tmall.wireless.ui.widget.TMListView;

import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public abstract class MVVMBaseListFragmentView<T extends ViewDataBinding, V extends ListContract.ListViewModelContract,  X extends TMPullToRefreshListView> extends MVVMBaseFragmentView<T, V> implements PullToRefreshBase.OnRefreshListener, TMListView.loadMoreListener {

    /**
     * Built once in updateLoginState from getItemClasses.
     */
    MVVMListAdapter adapter;

    /**
     * Cached from getListView in updateLoginState; null before the first onCreateView.
     */
    private X listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void updateLoginState(){
        super.updateLoginState();
        listView = getListView();
        if(isAutoLoadMoreEnabled()) {
            ((TMListView) listView.getRefreshableView()).enableAutoLoadMore(getContext(), this);
        }

        if(isPullToRefreshEnabled()) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            listView.setOnRefreshListener(this);
        }
        adapter = new MVVMListAdapter(getContext(), getItemClasses());
        listView.setAdapter(adapter);
    }

    @Override
    protected void showNoLogin(){
        super.showNoLogin();
        getViewModel().getDataList().observe(this, new ListFragmentDataObserver(this));
        getViewModel().getIsRefreshing().observe(this, new ListFragmentRefreshObserver(this));
        getViewModel().getHasMore().observe(this, new ListFragmentLoadingObserver(this));
        viewModel.getResponseState().observe(this, new ListFragmentResponseObserver(this));
    }

    public void stopRefreshing() {
        // Calls the list's b() once the list exists; before that it does nothing.
        if (null != listView) {
            listView.b();
        }
    }

    protected abstract List<Class<? extends ViewProvider>> getItemClasses();
    protected abstract X getListView();


    //加载更多完成，还有更多
    public void finishLoadMoreWithMore() {
        TaoLog2.info("[MVVM]|[Fragment]|" + this.getClass().getSimpleName(), "loadMoreSuccessWithMore");
        // Does nothing until both the list and its inner view exist.
        if (null != listView && null != listView.getRefreshableView()) {
            ((TMListView) listView.getRefreshableView()).loadMoreOnSuccessWithMore();
        }
    }

    //加载更多完成，没有更多
    public void finishLoadMore() {
        TaoLog2.info("[MVVM]|[Fragment]|" + this.getClass().getSimpleName(), "loadMoreSuccessFinish");
        if (null != listView && null != listView.getRefreshableView()) {
            ((TMListView) listView.getRefreshableView()).loadMoreOnFinish();
        }
    }

    //加载更多失败-网络异常
    public void failLoadMoreByNetError() {
        TaoLog2.info("[MVVM]|[Fragment]|" + this.getClass().getSimpleName(), "loadMoreFailByNetError");
        if (null != listView && null != listView.getRefreshableView()) {
            ((TMListView) listView.getRefreshableView()).loadMoreOnFail();
        }
    }

    //加载更多失败-业务异常
    public void failLoadMoreByError(MtopResponse mtopResponse) {
        TaoLog2.info("[MVVM]|[Fragment]|" + this.getClass().getSimpleName(), "loadMoreFailByError");
        // The response is not used; business failures end the footer the same way network failures
        // do.
        if (null != listView && null != listView.getRefreshableView()) {
            ((TMListView) listView.getRefreshableView()).loadMoreOnFail();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        TaoLog2.info("[MVVM]|[Fragment]|" + this.getClass().getSimpleName(), "onRefresh");
        if (getViewModel() != null) {
            getViewModel().requestData();
        }
    }

    @Override
    public void onLoadMore() {
        TaoLog2.info("[MVVM]|[Fragment]|" + this.getClass().getSimpleName(), "onLoadMore");
        if (getViewModel() != null) {
            getViewModel().loadMoreData();
        }
    }

    /**
     * Return false to skip the auto load-more setup in updateLoginState.
     */
    public boolean isAutoLoadMoreEnabled() {
        return true;
    }

    /**
     * Return false to keep pull mode and the refresh listener unset.
     */
    public boolean isPullToRefreshEnabled() {
        return true;
    }
}
