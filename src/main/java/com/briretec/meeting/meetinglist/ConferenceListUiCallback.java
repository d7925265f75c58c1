/*
 * Turns loader results into changes on the activity's list, loading view, history container and
 * refresh controls. Page type 0 grows the list at the bottom and drives the load-more footer; type
 * 1 grows it at the top and drives the pull-to-refresh header. Each method returns without effect
 * while views it needs are still null.
 */
package com.briretec.meeting.meetinglist;

import android.annotation.SuppressLint;
import android.view.View;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.view.recyclerview.adapter.AHBaseAdapter;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;

import java.util.List;

/**
 * 会议列表加载结果的UI回调，根据加载结果更新Activity中的视图
 */
class ConferenceListUiCallback implements ConferenceListLoader.LoadCallback {

    private final ConferenceListActivity activity;

    ConferenceListUiCallback(ConferenceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataLoaded(List<AHConferenceInfo> items, int pageType) {
        if (activity.recyclerView == null || activity.adapter == null) {
            return;
        }
        activity.recyclerView.setVisibility(View.VISIBLE);
        // Brings the list content back and hides the history container that an earlier empty state
        // may have shown.
        activity.loadingView.showTarget();
        activity.historyContainer.setVisibility(View.GONE);
        if (pageType == 0) {
            ((AHBaseAdapter) activity.adapter).addItems(items);
            activity.adapter.notifyDataSetChanged();
        } else {
            ((AHBaseAdapter) activity.adapter).insertItems(0, items);
            activity.adapter.notifyItemRangeInserted(0, items.size());
            // The row that was first before the insert now sits at index items.size(), for example
            // 3 after inserting three items; it has a new previous neighbour, so its date grouping
            // and month header are rebound.
            activity.adapter.notifyItemChanged(items.size());
        }
    }

    @SuppressLint("Range")
    @Override
    public void onPageFinished(int pageType, boolean hasMore) {
        if (activity.recyclerView == null || activity.refreshLayout == null) {
            return;
        }

        if (pageType == 0) {
            activity.recyclerView.loadMoreComplete();
            if (!hasMore) {
                activity.recyclerView.setNoMore(true);
            }
        } else {
            activity.refreshLayout.finishRefresh();
            // Header status and drag rate follow hasMore, so the refresh header changes once the
            // type 1 direction has no more pages.
            if (hasMore) {
                activity.refreshHeader.setStatus(1);
                activity.refreshLayout.setDragRate(1.0F);
            } else {
                activity.refreshHeader.setStatus(2);
                activity.refreshLayout.setDragRate(6.0F);
            }
        }
    }

    @Override
    public void onEmptyStateChanged(int state) {
        if (activity.loadingView == null || activity.recyclerView == null) {
            return;
        }
        // State 1 shows the empty view over the list; any other state (PageDataCallback sends 2
        // when earlier meetings exist) hides the list and shows the history container instead.
        if (state == 1) {
            activity.loadingView.showEmpty();
            activity.historyContainer.setVisibility(View.GONE);
            activity.recyclerView.setVisibility(View.VISIBLE);
        } else {
            activity.loadingView.showTarget();
            activity.recyclerView.setVisibility(View.GONE);
            activity.historyContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadFailed(String error, int pageType) {
        if (activity.loadingView == null || activity.recyclerView == null) {
            return;
        }
        MessageUtils.showToast(error);
        activity.historyContainer.setVisibility(View.GONE);
        activity.recyclerView.setVisibility(View.VISIBLE);
        if (pageType == 0) {
            // A type 0 failure on an empty list swaps in the full error view; with rows already
            // shown only the load-more footer reports it.
            if (activity.adapter.getItemCount() == 0) {
                activity.loadingView.showError();
            } else {
                activity.recyclerView.loadMoreError();
            }
        } else {
            // A type 1 failure only ends the refresh and keeps existing rows.
            activity.refreshLayout.finishRefresh();
        }
    }
}
