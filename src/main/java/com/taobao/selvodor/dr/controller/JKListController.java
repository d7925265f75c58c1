/*
 * Drives a pull-to-refresh list that loads one page at a time through a subclass's requestData.
 * loadData and pull-to-refresh ask for the first page, while load-more asks for the page after the
 * last one that succeeded. The page in flight is held in mTempCurPage and copied to mCurPage when
 * list data arrives, unless an empty first page arrives. onSuccess and onError merge rows into
 * mDatas, pass them to updateList and tell the list whether more pages remain. initView must run
 * before any request, because both callbacks use mListView.
 */
package com.taobao.selvodor.dr.controller;

import com.taobao.ecoupon.network.callback.RemoteRequest;

import android.content.Context;
import android.view.View;

import com.briretec.manager.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.selvodor.utils.MessageUtils;
import com.taobao.diandian.util.NetworkUtils;
import com.taobao.ecoupon.depei.util.StringUtils;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.tmall.wireless.ui.widget.TMListView;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public abstract class JKListController implements PullToRefreshBase.OnRefreshListener, RequestListener, TMListView.loadMoreListener {
    public static final int FIRST_PAGE = 1;
    public static final int NONE_PAGE = 0;
    public static final int PAGE_SIZE = 20;
    /**
     * Last page merged into mDatas; it stays NONE_PAGE until rows arrive, and onError uses that to
     * choose between a full error view and a load-more failure.
     */
    public int mCurPage = NONE_PAGE;
    public int mPageSize = 20;

    public TMPullToRefreshListView mListView;
    public View mRootView;

    public List<Object> mDatas = new ArrayList<>();

    /**
     * The layout must contain R.id.jk_list as a TMPullToRefreshListView; only pulling from the top
     * refreshes, and this controller becomes both the refresh and the load-more listener.
     */
    public void initView(View rootView) {
        mRootView = rootView;
        mListView = (TMPullToRefreshListView) rootView.findViewById(R.id.jk_list);
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.getRefreshableView().disablePreLoadOnScroll(true);
        mListView.getRefreshableView().enableAutoLoadMore(getContext(), this);
        mListView.setOnRefreshListener(this);
    }

    /**
     * Unlike onRefresh, shows the loading state and clears any error view before asking for the
     * first page.
     */
    public void loadData(){
        showLoading();
        hideErrorView();

        mTempCurPage = FIRST_PAGE;
        requestData(mTempCurPage, mPageSize);
    }

    public void updateList(List datas, IListData data){

    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        mTempCurPage = FIRST_PAGE;
        requestData(mTempCurPage, mPageSize);
    }

    /**
     * Page of the request in flight, read by onSuccess to decide between replacing and appending
     * rows.
     */
    private int mTempCurPage = 0;

    @Override
    public void onLoadMore() {
        // Built from mCurPage, so a failed load-more retries the same page: after page 2
        // succeeded, each attempt asks for 3.
        mTempCurPage = mCurPage + 1;
        requestData(mTempCurPage, mPageSize);
    }

    /**
     * start receives a 1-based page number rather than a row offset, and limit receives the page
     * size.
     */
    public abstract void requestData(int start, int limit);

    public abstract void updateList(List datas);
    @Override
    public void onSuccess(RemoteRequest remoteBusiness, Object context, int dataSource, Object returnObj) {
        mListView.onRefreshComplete();
        dismissLoading();
        hideErrorView();

        if (returnObj != null && returnObj instanceof IListData) {
            IListData listData = (IListData)returnObj;
            // An empty first page shows the empty view and leaves mDatas and mCurPage as they
            // were.
            if(mTempCurPage == FIRST_PAGE && (listData.getDatas() == null || listData.getDatas().size() == 0)){
                showEmptyView();
            } else{
                if(mTempCurPage == FIRST_PAGE){
                    mDatas.clear();
                }
                mCurPage = mTempCurPage;

                if(listData.getDatas() != null) {
                    mDatas.addAll(listData.getDatas());
                }
                this.updateList(mDatas);
                // The two-argument hook runs second and also gets the raw response, for subclasses
                // that need more than the rows.
                this.updateList(mDatas, listData);

                int totalSize = mDatas.size();
                // A full page means more may follow: with mPageSize 20, 20 rows keep load-more on
                // and 7 rows end it.
                if(listData.getDatas() != null && listData.getDatas().size() >= mPageSize) {
                    mListView.getRefreshableView().loadMoreOnSuccessWithMore();
                }else{
                    mListView.getRefreshableView().loadMoreOnFinish();
                }
            }
        } else {
            // A response without list data shows the empty view only when no rows were loaded
            // before.
            if(mDatas.size() == 0) {
                showEmptyView();
            }
        }
    }

    @Override
    public void onError(RemoteRequest arg0, Object arg1, int arg2, MtopResponse response) {
        mListView.onRefreshComplete();

        // With nothing loaded yet, the failure takes over the screen; once a page is loaded, even
        // a failed refresh is reported as a load-more failure plus a toast.
        if(mCurPage == NONE_PAGE){
            dismissLoading();
            // Network errors get only the error view; other failures also toast the server
            // message.
            if(response.isNetworkError()){
                showErrorView(true);
            } else{
                showErrorView(false);
                showError( response.getRetMsg() );
            }
        } else{
            mListView.getRefreshableView().loadMoreOnFail();
            showError( response.getRetMsg() );
        }
    }

    public abstract void showLoading();

    public abstract void dismissLoading();

    public abstract void showErrorView(boolean isNetError);

    public abstract void hideErrorView();

    public abstract void showEmptyView();


    public abstract Context getContext();

    public void destroy(){
        mDatas.clear();
    }

    public void showError(String errorMsg){
        // The server message is shown only when the device is online and the message is not blank
        // after trimming; otherwise the generic no-network string is shown.
        if(NetworkUtils.isNetworkAvailable(getContext()) && errorMsg != null && !StringUtils.isEmpty(errorMsg.trim())){
            MessageUtils.showToast(errorMsg);
        } else{
            MessageUtils.showToast(R.string.net_no_use);
        }
    }

}
