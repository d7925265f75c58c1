package com.taobao.alijk.view;

import android.widget.AbsListView;

class ObservableListScrollListener implements AbsListView.OnScrollListener {
    final ObservableTMListView owner;

    ObservableListScrollListener(ObservableTMListView owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (owner.scrollListener != null) {
            owner.scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (owner.scrollListener != null) {
            owner.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        owner.checkScroll();
    }
}
