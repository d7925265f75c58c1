/*
 * Turns each scroll of the pull-to-refresh list into higher-level callbacks on
 * ObservableTMPullToRefreshListView. It reports which data rows are visible, with header and
 * footer rows excluded, and whether the list is at or near the bottom. Until loading is done, it
 * also reports reaching or nearing the top. The view's shared fields carry state between calls:
 * lastFirstVisibleItem and lastVisibleItemCount, isLastMode, restoring and
 * previousFirstVisibleItem.
 */
package com.briretec.imuikit.view.listview;

import android.widget.AbsListView;

import com.taobao.diandian.util.LogFacade;

class PullScrollListener implements AbsListView.OnScrollListener {
    final ObservableTMPullToRefreshListView pullListView;

    PullScrollListener(ObservableTMPullToRefreshListView pullListView) {
        this.pullListView = pullListView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
                         final int totalItemCount) {
        LogFacade.info("ChatListView", "onScroll--------------" + firstVisibleItem + " | " + view.getLastVisiblePosition());

        //ListView的数据展示区域
        //返回View中当前被第一次显示的那个子元素在Adapter中的位置
        //返回View中当前显示的视图的数量

        //当前View中plListView，具有pullToRefresh组件
        //获取List中当前被获取的所有Items
        //如果可是的Items对应于ListView的Header或者Footer，则直接GG
        if (pullListView.itemVisibleListener != null) {
            // The item-visible callback fires only when the visible window actually moves or
            // changes size, and never for an empty window.
            if ((pullListView.lastFirstVisibleItem != firstVisibleItem || pullListView.lastVisibleItemCount != visibleItemCount) && visibleItemCount > 0) {
                pullListView.lastFirstVisibleItem = firstVisibleItem;
                pullListView.lastVisibleItemCount = visibleItemCount;

                LogFacade.info("ChatListView", "onScrolledItemVisible:firstVisibleItem=" + firstVisibleItem + ", visibleItemCount=" + visibleItemCount);
                // Example with 1 header, 1 footer, first=0, visible=10 and total=50: headCount is
                // 1, TotalCount is 49, tailCount is 0 and minPosition is 0, so onItemVisible(0, 9)
                // is reported.
                final int headCount = Math.max(pullListView.listView.getHeaderViewsCount() - firstVisibleItem, 0); //可见的Header个数
                final int LastVisibleItem = firstVisibleItem + visibleItemCount;
                final int TotalCount = totalItemCount - pullListView.listView.getFooterViewsCount();
                final int tailCount = Math.max(LastVisibleItem - TotalCount, 0); //Footer计数位置在尾部
                final int minPosition = Math.max(firstVisibleItem - pullListView.listView.getHeaderViewsCount(), 0);
                pullListView.itemVisibleListener.onItemVisible(minPosition, (visibleItemCount - tailCount - headCount));
            }
        }

        //监听滚动到底部
        if (pullListView.toBottomListener != null) {
            // This is decided on every scroll, so each scroll calls exactly one of onToBottom or
            // onToBottomCleared.
            if (pullListView.isAtBottom(view)) {
                pullListView.isLastMode = true;
                pullListView.toBottomListener.onToBottom();
            } else {
                pullListView.isLastMode = false;
                pullListView.toBottomListener.onToBottomCleared();
            }
        }

        // isLastMode was just updated above, so near-bottom is reported only when the list is not
        // at the bottom and more than 30 items lie past the first visible one.
        if (pullListView.nearBottomListener != null) {
            //未追齐最新消息 && visibles < 总数-30
            if (!pullListView.isLastMode && firstVisibleItem < totalItemCount - 30) {
                pullListView.nearBottomListener.onNearBottom();
            } else {
                pullListView.nearBottomListener.onNearBottomCleared();
            }
        }

        // Top tracking stops once loadingDone is set, and headerOffset keeps the first child's top
        // offset from the latest scroll.
        if (!pullListView.loadingDone) {
            pullListView.headerOffset = pullListView.getFirstChildTop(pullListView.listView);
            // restoring is set before onToTop so the near-top block below is skipped for this same
            // scroll.
            if (pullListView.toTopListener != null && pullListView.checkTop(firstVisibleItem, view.getLastVisiblePosition())) {
                pullListView.restoring = true;
                pullListView.toTopListener.onToTop(pullListView);
            }

            // Near-top fires when there are more than 50 items and the first visible item is below
            // 25, or when there are 50 or fewer items and the window does not reach the last item;
            // while restoring stays true it does not fire again.
            if (pullListView.nearTopListener != null &&
                    !pullListView.restoring
                    &&
                    (
                            (
                                    totalItemCount > 50 && firstVisibleItem < 25
                            )
                                    ||
                                    (
                                            totalItemCount <= 50 && visibleItemCount + firstVisibleItem != totalItemCount
                                    )

                    )
                    ) {
                pullListView.restoring = true;

                pullListView.nearTopListener.onNearTop();
            }
        }

        pullListView.previousFirstVisibleItem = firstVisibleItem;

    }
}
