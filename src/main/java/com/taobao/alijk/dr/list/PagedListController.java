/*
 * Base class for pull-to-refresh lists that load pages through an asynchronous request. reload,
 * pull-to-refresh and auto load-more each set pageNo and call the subclass's loadPage. The
 * response callback then merges the page into the shared items list, updates lastPage and tells
 * the list whether more pages remain. Subclasses supply the context, the request and every display
 * hook.
 */
package com.taobao.alijk.dr.list;

import android.content.Context;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.alijk.dr.res.R;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.diandian.util.NetworkUtils;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.ecoupon.util.EmojiUtils;
import com.tmall.wireless.ui.widget.TMListView;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public abstract class PagedListController implements PullToRefreshBase.OnRefreshListener, RequestListener, TMListView.loadMoreListener {
    protected TMPullToRefreshListView listView;
    protected View contentView;
    /**
     * The last page that loaded with data; 0 means no page has arrived yet, and onError uses that
     * to choose a full-screen error over a footer error.
     */
    protected int lastPage = 0;
    /**
     * A page shorter than this is taken as the end of the data.
     */
    protected int pageSize = 20;

    /**
     * Shared with subclasses and the click listener, and changed in place instead of being
     * replaced.
     */
    protected List<Object> items = new ArrayList<Object>();

    protected void initListView(View view) {
        contentView = view;
        listView = (TMPullToRefreshListView) view.findViewById(R.id.jk_list);
        // Only pull-down refresh is enabled; further pages come from the auto load-more footer.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ((TMListView) listView.getRefreshableView()).disablePreLoadOnScroll(true);
        ((TMListView) listView.getRefreshableView()).enableAutoLoadMore(getContext(), this);
        listView.setOnRefreshListener(this);
    }

    /**
     * The page of the request in flight, which onSuccess compares with 1 to decide between
     * replacing and appending.
     */
    private int pageNo;

    /**
     * Unlike onRefresh, reload also shows the loading mask and calls dismissRefresh before it asks
     * for page 1.
     */
    public void reload() {
        showLoading();
        dismissRefresh();
        pageNo = 1;
        loadPage(pageNo, pageSize);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        pageNo = 1;
        loadPage(pageNo, pageSize);
    }

    @Override
    public void onLoadMore() {
        // Counts from the last successful page, so after a failed page 3 with lastPage at 2, the
        // next attempt asks for 3 again.
        pageNo = lastPage + 1;
        loadPage(pageNo, pageSize);
    }

    @Override
    public void onSuccess(RemoteRequest request, Object requestMsg, int resultCode, Object data) {
        listView.b();
        dismissLoading();
        dismissRefresh();
        // Any other response type is treated as empty, and showEmpty runs only if nothing has been
        // loaded.
        if (null != data && data instanceof PagedData) {
            PagedData orderListOutData = (PagedData) data;
            // An empty first page shows the empty state and returns without clearing, so rows from
            // earlier loads stay in items.
            if (pageNo == 1 && (null == orderListOutData.getDatas() || orderListOutData.getDatas().size() == 0)) {
                showEmpty();
                return;
            }
            // Page 1 replaces the rows, and any later page appends to them.
            if (pageNo == 1) {
                items.clear();
            }
            lastPage = pageNo;
            if (orderListOutData.getDatas() != null) {
                items.addAll(orderListOutData.getDatas());
            }

            showItems(items);
            int preSize = items.size();
            // With pageSize 20, a page of 20 rows keeps load-more enabled, while a page of 7 or a
            // null list ends it.
            if (orderListOutData.getDatas() == null
                    || orderListOutData.getDatas().size() < pageSize) {
                ((TMListView) listView.getRefreshableView()).loadMoreOnFinish();
            } else {
                ((TMListView) listView.getRefreshableView()).loadMoreOnSuccessWithMore();
            }
        } else {
            //数据异常直接按为空处理
            if (items.size() == 0) {
                showEmpty();
            }
        }
    }

    @Override
    public void onError(RemoteRequest request, Object requestMsg, int resultCode, MtopResponse mtopResponse) {
        listView.b();
        // Before any page has loaded the failure goes to the full-screen hooks; after that only
        // the footer shows the failure and a toast appears.
        if (lastPage == 0) {
            dismissLoading();

            if (mtopResponse.isNetworkError()) {
                showNetError(true);
            } else {
                showNetError(false);
                showToast(mtopResponse.getRetMsg());

            }
        } else {
            ((TMListView) listView.getRefreshableView()).loadMoreOnFail();
            showToast(mtopResponse.getRetMsg());
        }

    }

    public void clearItems() {
        items.clear();
    }

    public void showToast(String msg) {
        // The server message is shown only while the network is available and the trimmed message
        // is not empty by EmojiUtils.isEmpty; otherwise a fixed no-network string resource is
        // shown.
        if (NetworkUtils.isNetworkAvailable(getContext()) && null != msg && !EmojiUtils.isEmpty(msg.trim())) {
            DialogHelper.showToastOrNetworkError(msg);
        } else {
            DialogHelper.showToastResource(R.string.net_no_use);
        }
    }

    /**
     * Already called in initListView, so a context must be available by then.
     */
    protected abstract Context getContext();

    protected abstract void showNetError(boolean isNetError);

    protected abstract void showItems(List items);

    protected abstract void loadPage(int pageNo, int pageSize);

    protected abstract void showLoading();

    protected abstract void dismissLoading();

    protected abstract void dismissRefresh();

    protected abstract void showEmpty();
}
