/*
 * Base fragment that builds a pull-to-refresh RecyclerView screen once and leaves its content to
 * subclasses through hook methods. onCreateView inflates the layout and wires the refresh,
 * scroll-too-long and optional load-more listeners, each built with this fragment. It then
 * installs a vertical LinearLayoutManager and the adapter from createAdapter, and calls
 * onViewReady; later calls reuse the same view.
 */
package com.taobao.ecoupon.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.SafeFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMRecyclerView;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.ecoupon.view.HomeCoordinatorLayout;
import com.taobao.ecoupon.view.HomePullRecyclerView;

public class HomeBaseFragment extends SafeFragment {

    /**
     * Kept when the view is recreated, and dropped in onDestroy so the fragment no longer holds
     * the view.
     */
    private View rootView;

    protected HomePullRecyclerView pullRecyclerView;
    protected TMRecyclerView recyclerView;
    /**
     * Package-visible and null until setCoordinatorLayout is called.
     */
    HomeCoordinatorLayout coordinatorLayout;

    protected RecyclerView.Adapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(PortalResources.Layout2.selvodor_dr_portal_home_list_fram, container, false);
            initRecyclerView();
            // Runs only after the first inflate, once the recycler view and its adapter are in
            // place.
            onViewReady();
        } else {
            // A reused view must leave its old parent before it can be returned and added to a new
            // container.
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        return rootView;
    }

    private void initRecyclerView() {
        pullRecyclerView = rootView.findViewById(PortalResources.Id.selvodor_dr_portal_home_listview);
        pullRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        recyclerView = (TMRecyclerView) pullRecyclerView.getRefreshableView();

        pullRecyclerView.setOnRefreshListener(new BaseHomeRefreshListener(this));

        pullRecyclerView.setOnScrollTooLongListener(new HomeBaseLoadingCallback(this));

        // Read once, when the view is created, so a subclass must return its final answer by then.
        if (hasLoadMore()) {
            pullRecyclerView.setLoadMoreListener(new BaseHomeLoadMoreListener(this));
        }

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);

        // The default returns null, which leaves the list without an adapter unless a subclass
        // overrides createAdapter.
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
    }

    protected void onViewReady() {
    }

    protected void onDataLoaded(Object dataList) {

    }

    protected boolean hasLoadMore() {
        return false;
    }

    protected void onLoadMore() {

    }

    protected RecyclerView.Adapter createAdapter() {
        return null;
    }

    public void setCoordinatorLayout(HomeCoordinatorLayout coordinatorLayout) {
        this.coordinatorLayout = coordinatorLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rootView != null) {
            rootView = null;
        }
    }

}
