/*
 * Fragment base for plain pull-to-refresh lists; it keeps the list widget used by showDetail and
 * overrides retry to check for a presenter.
 */
package com.briretec.client.base.mvp.view;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.briretec.client.base.mvp.contract.ListContract.ListPresenterApi;
import com.briretec.client.base.mvp.contract.ListContract.ListView2;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.diandian.util.LogFacade;
import com.tmall.wireless.ui.widget.TMListView;

public abstract class BaseListFragmentView<V extends ListPresenterApi, X extends TMPullToRefreshListView>
        extends BaseFragmentView<V> implements ListView2<BaseAdapter>, PullToRefreshBase.d, TMListView.loadMoreListener {

    private X listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
}
