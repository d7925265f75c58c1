/*
 * Activity base for screens with an expandable pull-to-refresh list. It adds the list's loadMore
 * call and a refresh-button handler that calls loadMore before asking the presenter for data
 * again.
 */
package com.taobao.selvodor.mvp.view;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMPullToRefreshExpandableListView;
import com.taobao.selvodor.mvp.contract.ListContract;
import com.taobao.diandian.util.TaoLog2;
import com.tmall.wireless.ui.widget.TMExpandableListView;

@Deprecated
public abstract class BaseGroupListActivityView<V extends ListContract.LoadListener, X extends TMPullToRefreshExpandableListView>
        extends BaseActivityView<V>
        implements PullToRefreshBase.d, ListContract.ListView2<BaseAdapter>,
        TMExpandableListView.loadMoreListener {

    private X listView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void loadMore() {
        if (listView != null) {
            listView.b();
        }
    }

    @Override
    public void onRefreshBtnClicked(View v) {
        TaoLog2.info("[MVP]|[Activity]|" + getClass().getSimpleName(), "onRefreshBtnClicked");
        // A null presenter makes the click do nothing. Otherwise the order is loadMore,
        // beginAudioUpload, and then onStop, which in BasePresenter and ListPresenter requests
        // data from the model.
        if (getPresenter() != null) {
            loadMore();
            beginAudioUpload();
            getPresenter().onStop();
        }
    }
}
