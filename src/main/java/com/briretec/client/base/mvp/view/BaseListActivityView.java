/*
 * Activity base for pull-to-refresh list screens; it implements the list calls of ListView2 by
 * driving the list widget. The list is built in showNotLoginView, which BaseActivityView.initViews
 * calls during onCreate, so it exists before createPresenter and setAdapter2. Pull-to-refresh and
 * auto load-more callbacks from the widget go back to the presenter's onRefresh and retry.
 */
package com.briretec.client.base.mvp.view;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.briretec.client.base.mvp.contract.ListContract.ListPresenterApi;
import com.briretec.client.base.mvp.contract.ListContract.ListView2;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.diandian.util.LogFacade;
import com.tmall.wireless.ui.widget.TMListView;

import mtopsdk.mtop.domain.MtopResponse;

public abstract class BaseListActivityView<V extends ListPresenterApi, X extends TMPullToRefreshListView>
        extends BaseActivityView<V> implements ListView2<BaseAdapter>,PullToRefreshBase.d, TMListView.loadMoreListener {

    private X listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showNotLoginView() {
        listView = initViews();
        if (isDetailLoaded()) {
            listView.getRefreshableView().enableAutoLoadMore(this.getContext(), this);
        }
        if(isPullToRefreshEnabled()){
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            listView.setOnRefreshListener(this);
        }
    }



    protected abstract X initViews();
    @Override
    public boolean isDetailLoaded(){
       return true;
    }
    public boolean isPullToRefreshEnabled(){
        return true;
    }

    @Override
    public void setAdapter2(BaseAdapter adapter) {
        if(listView != null && listView.getRefreshableView() != null){
            listView.getRefreshableView().setAdapter(adapter);
        }
    }


    @Override
    public void showDetail() {
        if(listView != null){
            listView.b();
        }
    }

    /**
     * These four footer methods map paging results onto the widget: more pages, finished, and both
     * failure kinds to loadMoreOnFail; the response is not read.
     */
    @Override
    public void hideDetail() {
        LogFacade.warn("[MVP]|[Activity]|" + getClass().getSimpleName(), "loadMoreSuccessWithMore");
        if(listView != null && listView.getRefreshableView() != null){
            listView.getRefreshableView().loadMoreOnSuccessWithMore();
        }
    }

    @Override
    public void onDetailRefresh() {
        LogFacade.warn("[MVP]|[Activity]|" + getClass().getSimpleName(), "loadMoreSuccessFinish");
        if(listView != null && listView.getRefreshableView() != null){
            listView.getRefreshableView().loadMoreOnFinish();
        }
    }

    @Override
    public void showDetailEmpty() {
        LogFacade.warn("[MVP]|[Activity]|" + getClass().getSimpleName(), "loadMoreFailByNetError");
        if(listView != null && listView.getRefreshableView() != null){
            listView.getRefreshableView().loadMoreOnFail();
        }
    }

    @Override
    public void showDetailError(MtopResponse response) {
        LogFacade.warn("[MVP]|[Activity]|" + getClass().getSimpleName(), "loadMoreFailByError");
        if(listView != null && listView.getRefreshableView() != null){
            listView.getRefreshableView().loadMoreOnFail();
        }
    }

    @Override
    public void onRefreshBtnClicked(View view) {
        LogFacade.warn("[MVP]|[Activity]|" + getClass().getSimpleName(), "onRefreshBtnClicked");
        if(hideNotLoginView() != null){
            showDetail();
            showProgress();
            hideNotLoginView().onRefresh();
        }


    }

    @Override
    public void a(PullToRefreshBase pullToRefreshBase) {
        LogFacade.warn("[MVP]|[Activity]|" + getClass().getSimpleName(), "onRefresh");
        if(hideNotLoginView() != null){
            hideNotLoginView().onRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        LogFacade.warn("[MVP]|[Activity]|" + getClass().getSimpleName(), "onLoadMore");
        if(hideNotLoginView() != null){
            hideNotLoginView().retry();
        }
    }

}
