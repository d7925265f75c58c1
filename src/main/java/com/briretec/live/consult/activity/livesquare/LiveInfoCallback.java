/*
 * Handles each page of the live list request made by a PageFragment, writing straight into that
 * fragment's views, adapter and page counter. A successful page ends the refresh and load-more
 * indicators and shows either the empty view or the list. It then replaces the adapter's items for
 * page 1 or appends later pages, and advances pageIndex. An error shows the error view, or passes
 * a category change to the fragment's listener, and releases the fragment's request object so the
 * next loadPage builds a new one.
 */
package com.briretec.live.consult.activity.livesquare;

import com.briretec.client.livebase.bean.LiveInfoItem;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.live.consult.bean.LiveInfoOutData;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

class LiveInfoCallback implements RequestListener {

    final PageFragment fragment;

    LiveInfoCallback(PageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object extra, int retryCount, Object data) {
        LogFacade.info("PageFragment", "request live info onSuccess.");
        // An unexpected payload shows the empty view without finishing the refresh or load-more
        // indicators.
        if (!(data instanceof LiveInfoOutData)) {
            if (this.fragment.statusView != null) {
                this.fragment.statusView.showEmpty();
            }
            return;
        }
        this.fragment.recyclerView.loadMoreComplete();
        this.fragment.refreshLayout.finishRefresh();
        LiveInfoOutData liveListData = (LiveInfoOutData) data;
        List<LiveInfoItem> result = liveListData.result;
        if ((result == null || result.isEmpty()) && this.fragment.pageIndex == 1) {
            if (this.fragment.statusView != null) {
                this.fragment.statusView.showEmpty();
                return;
            }
        }

        // The page size is 10, so a short page turns off further loading; e.g. 7 items on page 3
        // sets no more.
        if (result.size() != 10) {
            this.fragment.recyclerView.setNoMore(true); // 没有更多
        }
        if (this.fragment.statusView != null) {
            this.fragment.statusView.showTarget();
        }

        // An empty later page still advances pageIndex without touching the adapter.
        if (result.size() == 0) {
            this.fragment.pageIndex += 1;
            return;
        }
        if (this.fragment.pageIndex == 1) {
            this.fragment.liveAdapter.setItems(result);
            this.fragment.liveAdapter.notifyDataSetChanged();
        } else {
            this.fragment.liveAdapter.addItems(result);
            // New rows start after the earlier full pages: on page 3, ten items are inserted at
            // positions 20 to 29.
            this.fragment.liveAdapter.notifyItemRangeInserted((this.fragment.pageIndex - 1) * 10, result.size());
        }
        this.fragment.pageIndex += 1;
        LogFacade.info("PageFragment", "request live info onSuccess. notify data change.");
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object extra, int retryCount, MtopResponse mtopResponse) {
        if (mtopResponse == null) {
            return;
        }
        LogFacade.error("PageFragment", "request live info onError:" + mtopResponse.toString());
        String responseCode = mtopResponse.getRetCode();
        // A category change does not show the error view; the request is released only when a
        // listener is present.
        if ("CATEGORY_STATUS_CHANGED".equals(responseCode)) {
            MessageUtils.showToast(mtopResponse.getRetMsg());
            if (this.fragment.categoryListener != null) {
                this.fragment.categoryListener.onCategoryChanged();
                this.fragment.releaseRequest();
            }
            return;
        }
        if (this.fragment.statusView != null) {
            this.fragment.statusView.showError();
        }
        this.fragment.releaseRequest();
    }
}
