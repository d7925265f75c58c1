/*
 * Drives a paged, pull-to-refresh list whose rows and total come from an OrderBusiness request,
 * while subclasses supply the request, adapter, total text and empty text. Page 1 is requested
 * when the view is first built, on pull-to-refresh and on onPreLoad. Auto load-more asks for the
 * page after the last one that succeeded. requestPage holds the page in flight and loadedPage the
 * last page that came back. onSuccess uses both to replace or extend dataList and to tell the list
 * whether more pages remain, and onError uses loadedPage to choose its handling.
 */
package com.taobao.alijk.dr.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.selvodor.base.BaseFragment;
import com.taobao.selvodor.dr.business.OrderBusiness;
import com.taobao.selvodor.dr.business.out.ICommentOrRewardListData;
import com.taobao.alijk.dr.order.R;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.tmall.wireless.ui.widget.TMListView;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public abstract class JKCommentOrRewardBaseFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener, RequestListener, TMListView.loadMoreListener {
    protected TMPullToRefreshListView listView;
    protected View contentView;
    protected TextView totalNumText;
    protected OrderBusiness business;
    protected BaseAdapter adapter;
    /**
     * Never reassigned, so an adapter built over this list sees every clear and addAll once
     * notifyDataSetChanged runs.
     */
    protected List<Object> dataList = new ArrayList<Object>();

    /**
     * Stays 0 until a first response succeeds; onError treats 0 as a failed first load and
     * anything higher as a failed load-more.
     */
    protected int loadedPage = 0;
    protected int requestPage;
    protected int pageSize = 20;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, with this fragment as the request listener.
        if (null == business) {
            business = new OrderBusiness();
            business.setRemoteBusinessRequestListener(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreations, and a kept view is first removed from
        // its old parent, since Android throws if a view that already has a parent is added
        // elsewhere.
        if (null == contentView) {
            contentView = inflater.inflate(R.layout.jk_comment_or_reward_list_fragment_layout, null);
            // Must run before hideNoLogin, because subclasses set the adapter here and onSuccess
            // calls notifyDataSetChanged on it.
            updateLoginState();
            hideNoLogin();
        } else {
            ViewParent parent = contentView.getParent();
            if (null != parent) {
                ((ViewGroup) parent).removeView(contentView);
            }
        }

        return contentView;
    }

    @Override
    protected void onPreLoad() {
        hideNoLogin();
    }

    protected void updateLoginState() {
        totalNumText = (TextView) contentView.findViewById(R.id.jk_total_num);
        listView = (TMPullToRefreshListView) contentView.findViewById(R.id.jk_list);
        // Pulling is allowed only from the top, and onRefresh always asks for page 1; later pages
        // come only through auto load-more, reported to onLoadMore.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ((TMListView) listView.getRefreshableView()).disablePreLoadOnScroll(true);
        ((TMListView) listView.getRefreshableView()).enableAutoLoadMore(getActivity(), this);
        listView.setOnRefreshListener(this);
    }

    // Shows the loading mask and requests the first page.
    protected void hideNoLogin() {
        showLoadingMask(contentView);
        showNetworkError();
        onRefresh(listView);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Resetting to 1 makes onSuccess clear the old rows, for example 60 rows from three pages,
        // before adding the fresh page.
        requestPage = 1;
        loadPage(requestPage);
    }

    protected abstract void loadPage(int page);

    @Override
    public void onError(RemoteRequest request, Object extra, int requestCode,
            MtopResponse response) {
        listView.b();

        // Before any page has loaded, network errors and other errors take separate paths and only
        // the latter shows the server message; after that, the list's load-more is marked failed
        // and the message is shown.
        if (0 == loadedPage) {
            showError();
            if (response.isNetworkError()) {
                showProgress();
            } else {
                onShow();
                showToast(response.getRetMsg());
            }
        } else {
            ((TMListView) listView.getRefreshableView()).loadMoreOnFail();
            showToast(response.getRetMsg());
        }
    }

    @Override
    public void onSuccess(RemoteRequest request, Object extra, int requestCode, Object result) {
        listView.b();
        showError();
        showNetworkError();

        if (null != result && result instanceof ICommentOrRewardListData) {

            ICommentOrRewardListData data = (ICommentOrRewardListData) result;

            if (1 == requestPage) {
                dataList.clear();
            }

            // Recorded even when the page carries no rows, so the next load-more moves past it.
            loadedPage = requestPage;

            if (null != data.getData()) {
                dataList.addAll(data.getData());
            }

            // With a total size of 45 and 20 rows per page, 20 and 40 held rows still allow more,
            // while 45 ends loading.
            if (dataList.size() < data.getTotalSize()) {
                ((TMListView) listView.getRefreshableView()).loadMoreOnSuccessWithMore();
            } else {
                ((TMListView) listView.getRefreshableView()).loadMoreOnFinish();
            }

            showTotal(data.getTotalNum());

            adapter.notifyDataSetChanged();
        }


        // Runs after any response, including one that is not list data, and shows the subclass's
        // empty text when no rows are held.
        if (0 == dataList.size()) {
            showEmptyMessage(showNoLogin());
        }
    }

    protected abstract void showTotal(String total);

    protected abstract String showNoLogin();

    @Override
    public void onLoadMore() {
        // Based on the last successful page: if loadedPage is 2 and page 3 fails, loadedPage stays
        // 2, so the next load-more asks for page 3 again.
        requestPage = loadedPage + 1;
        loadPage(requestPage);
    }

    @Override
    public void onDestroy() {
        if (null != business) {
            business.destroy();
            business = null;
        }
        super.onDestroy();
    }
}
