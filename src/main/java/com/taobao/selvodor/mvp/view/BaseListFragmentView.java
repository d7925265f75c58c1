/*
 * Base list screen view that, in showNoLogin(), builds a pull-to-refresh list through the
 * subclass's initViews(), optionally turns on auto load-more on the inner TMListView and wires
 * pull-from-start refresh to itself. The refreshView field is set only there, so every other
 * method null-checks it and does nothing before that setup. Pull and load-more gestures are
 * forwarded to the object returned by updateLoginState() (onStop() for a pull, loadFirstPage() for
 * load-more). The refresh(), showFooter(), hideFooter() and onListError() callbacks only set the
 * TMListView's load-more state.
 */
package com.taobao.selvodor.mvp.view;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.selvodor.mvp.contract.ListContract;
import com.taobao.diandian.util.TaoLog2;
import com.tmall.wireless.ui.widget.TMListView;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 有下拉刷新、加载更多列表容器的View层抽象派生类(基于PullToRefreshListView容器)
 *
 * @param <V> 控制View的Listener
 */
@Deprecated
public abstract class BaseListFragmentView<V extends ListContract.LoadListener, X extends TMPullToRefreshListView> extends BaseFragmentView<V>
        implements PullToRefreshBase.OnRefreshListener, ListContract.ListView2<BaseAdapter>, TMListView.loadMoreListener
{
    /**
     * Assigned only in showNoLogin(), so it is null before that, which is why each method below
     * checks it.
     */
    private X refreshView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void showNoLogin()
    {
        // The casts below require getRefreshableView() to return a TMListView; any other type
        // throws ClassCastException at the first cast.
        refreshView = initViews();
        //是否有加载更多
        if (hasMore())
        {
            ((TMListView) refreshView.getRefreshableView()).enableAutoLoadMore(getContext(), this);
        }
        //是否有下拉刷新滚动
        if (isPullToRefreshEnabled())
        {
            // Refresh can start only from the top edge; registering this makes onRefresh() below
            // run on each pull.
            refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            refreshView.setOnRefreshListener(this);
        }
    }

    /**
     * 初始化滚动列表页，如果要下拉刷新、加载更多，就必须是PullToRefreshListView及其子类
     *
     * @return PullToRefreshListView及其子类对象
     */
    protected abstract X initViews();

    /**
     * 获取是否可以支持正常下拉刷新,默认支持，子类可复写
     */
    public boolean isPullToRefreshEnabled() {
        // Returning false skips setting the mode and listener in showNoLogin(), so this view does
        // not register itself for pull callbacks there.
        return true;
    }

    /**
     * 加载更多是否有功能，默认有，无复写即可
     */
    @Override
    public boolean hasMore()
    {
        // Returning false leaves auto load-more off, so this view is not registered as the
        // load-more listener in showNoLogin().
        return true;
    }

    /**
     * 设置列表页适配器
     */
    @Override
    public void setAdapter4(BaseAdapter mAdapter)
    {
        // Calling this before showNoLogin() drops the adapter without any error, since refreshView
        // is still null.
        if (refreshView != null && refreshView.getRefreshableView() != null)
        {
            ((TMListView) refreshView.getRefreshableView()).setAdapter(mAdapter);
        }
    }

    @Override
    public void loadMore()
    {
        if (refreshView != null)
        {
            // Also called from onPreLoad() before hideNoLogin().
            refreshView.b();
        }
    }

    @Override
    public void refresh() {
        // Reports to the TMListView a load-more that succeeded with more pages still available;
        // nothing here reloads data.
        TaoLog2.info("[MVP]|[Fragment]|" + this.getClass().getSimpleName(), "loadMoreSuccessWithMore");
        if (refreshView != null && refreshView.getRefreshableView() != null) {
            ((TMListView) refreshView.getRefreshableView()).loadMoreOnSuccessWithMore();
        }
    }
    @Override
    public void showFooter() {
        // Tells the TMListView that load-more has finished through loadMoreOnFinish().
        TaoLog2.info("[MVP]|[Fragment]|" + this.getClass().getSimpleName(), "loadMoreSuccessFinish");
        if (refreshView != null && refreshView.getRefreshableView() != null)
        {
            ((TMListView) refreshView.getRefreshableView()).loadMoreOnFinish();
        }
    }

    /**
     * 加载更多网络失败
     */
    @Override
    public void hideFooter() {
        // A network failure here and the generic error in onListError() end in the same
        // loadMoreOnFail() call; only the log text differs.
        TaoLog2.info("[MVP]|[Fragment]|" + this.getClass().getSimpleName(), "loadMoreFailByNetError");
        if (refreshView != null && refreshView.getRefreshableView() != null)
        {
            ((TMListView) refreshView.getRefreshableView()).loadMoreOnFail();
        }
    }

    /**
     * 其他接口错误
     */
    @Override
    public void onListError(MtopResponse mtopResponse) {
        // The MtopResponse only selects this path; its contents are not read.
        TaoLog2.info("[MVP]|[Fragment]|" + this.getClass().getSimpleName(), "loadMoreFailByError");
        if (refreshView != null && refreshView.getRefreshableView() != null)
        {
            ((TMListView) refreshView.getRefreshableView()).loadMoreOnFail();
        }
    }

    /**
     * 点击刷新按钮后重新请求
     */
    @Override
    protected void onPreLoad() {
        TaoLog2.info("[MVP]|[Fragment]|" + this.getClass().getSimpleName(), "onRefreshBtnClick");
        // Nothing is requested while updateLoginState() returns null. Otherwise loadMore(),
        // hideNoLogin() and the presenter's onStop() (a fresh request) run in that order.
        if (updateLoginState() != null)
        {
            loadMore();
            hideNoLogin();
            // updateLoginState() is called again rather than cached, so the null check above
            // assumes it returns the same non-null object on this second call.
            updateLoginState().onStop();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase pullToRefreshBase) {
        TaoLog2.info("[MVP]|[Fragment]|" + this.getClass().getSimpleName(), "onRefresh");
        // A pull only calls onStop() on the object from updateLoginState(); if that is null
        // nothing happens, and no refresh-complete call is made here.
        if (updateLoginState() != null)
        {
            updateLoginState().onStop();
        }
    }

    @Override
    public void onLoadMore() {
        TaoLog2.info("[MVP]|[Fragment]|" + this.getClass().getSimpleName(), "onLoadMore");
        if (updateLoginState() != null)
        {
            // This view keeps no page counter; each load-more gesture simply calls loadFirstPage()
            // on the object from updateLoginState().
            updateLoginState().loadFirstPage();
        }
    }
}
