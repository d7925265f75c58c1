/*
 * Fragment base for expandable pull-to-refresh lists: onCreate stores the widget returned by the
 * subclass's initViews, showDetail calls b() on it, and retry reruns the load only when a
 * presenter exists, resetting the list before the progress state.
 */
package com.briretec.client.base.mvp.view;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.briretec.client.base.mvp.contract.ListContract.ListPresenterApi;
import com.briretec.client.base.mvp.contract.ListContract.ListView2;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMPullToRefreshExpandableListView;
import com.taobao.diandian.util.LogFacade;
import com.tmall.wireless.ui.widget.TMExpandableListView;

public abstract class BaseGroupListFragmentView<V extends ListPresenterApi, X extends TMPullToRefreshExpandableListView>
        extends BaseFragmentView<V> implements ListView2<BaseAdapter>, PullToRefreshBase.d, TMExpandableListView.loadMoreListener {

    private X listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = initViews();
    }

    @Override
    public void showDetail() {
        if (listView != null) {
            listView.b();
        }
    }

    @Override
    protected void onRetry() {
        LogFacade.warn("[MVP]|[Fragment]|" + getClass().getSimpleName(), "onRefreshBtnClick");
        if (checkLoginState() != null) {
            showDetail();
            showProgress();
            checkLoginState().onRefresh();
        }
    }

    protected abstract X initViews();

}
