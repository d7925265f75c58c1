/*
 * Shows one category's live list as a two-column grid with pull-to-refresh and load-more. loadPage
 * requests pages of 10 at pageIndex, a 1-based counter. LiveInfoCallback advances the counter
 * after each page, and refresh and view creation reset it to 1. The request object is created
 * lazily with LiveInfoCallback as its listener and is released on error, category change or
 * destroy. Card clicks open the live room and send a tracking event.
 */
package com.briretec.live.consult.activity.livesquare;

import android.os.Bundle;
import android.taobao.windvane.util.DPUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.briretec.client.track.UserTrack;
import com.briretec.client.live.res.R;
import com.briretec.client.livebase.bean.LiveInfoItem;
import com.briretec.client.livebase.util.LiveJumpUtils;
import com.briretec.client.view.loading.StateLayoutManager;
import com.briretec.client.view.recyclerview.AHBaseViewHolder;
import com.briretec.client.view.recyclerview.AHLoadMoreRecyclerView;
import com.briretec.client.view.recyclerview.itemdecoration.AHGridSpaceDecoration;
import com.briretec.live.consult.api.LiveConsultApi;
import com.briretec.live.consult.bean.PageSource;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class PageFragment extends Fragment {

    private LiveConsultApi liveRequest;

    // 需要一个status view
    StateLayoutManager statusView;
    AHLoadMoreRecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    LiveSquareStaggeredGridAdapter liveAdapter;
    /**
     * The next page to request, starting at 1; page 1 replaces the adapter's items, and later
     * pages append.
     */
    int pageIndex = 1;

    public String categoryId;
    public String categoryName;
    /**
     * Told when a request reports a category status change; null for the fallback page and cleared
     * on destroy.
     */
    OnCategoryChangeListener categoryListener;

    public PageFragment() {
        // default for no creator
    }

    /**
     * Keeps the category used in each list request; the activity passes a null id for its
     * all-categories tab.
     */
    public PageFragment(String categoryId, String categoryName) {
        super();
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View liveFeedView = inflater.inflate(R.layout.fragment_live_square, container, false);
        return liveFeedView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pageIndex = 1;
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));

        recyclerView = view.findViewById(R.id.recyclerview);
        GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        AHGridSpaceDecoration decoration = new AHGridSpaceDecoration(1, DPUtil.dip2px(9), DPUtil.dip2px(16));
        recyclerView.setItemDecoration(decoration);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setOnLoadListener(new LoadMoreListener(this));
        // Starts with no items; the first page fills it through setItems.
        liveAdapter = new LiveSquareStaggeredGridAdapter(null);

        recyclerView.setAdapter(liveAdapter);

        liveAdapter.setItemClickListener(new ItemClickTracker());

        if (statusView != null) {
            statusView.showLoading();
        }
        loadPage();
    }

    private final RequestListener liveCallback = new LiveInfoCallback(this);

    /**
     * Creates the request object on first use or after releaseRequest, binding liveCallback once.
     * It then asks for pageIndex with a page size of 10 in this fragment's category.
     */
    final void loadPage() {
        if (liveRequest == null) {
            liveRequest = new LiveConsultApi();
            liveRequest.setRemoteBusinessRequestListener(liveCallback);
        }
        LogFacade.info("PageFragment", "onResume. request live info.");
        liveRequest.loadLiveSquareEntrance(pageIndex, 10, categoryId, null);
    }

    /**
     * Destroys and drops the request so the next loadPage builds a new one.
     */
    final void releaseRequest() {
        if (liveRequest != null) {
            liveRequest.destroy();
        }
        liveRequest = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseRequest();
        // After destroy, a category change is no longer passed to the activity.
        categoryListener = null;
    }

    /**
     * A page with no category and no listener, added by the activity when the category fetch
     * fails.
     */
    public static PageFragment newInstance() {
        return newInstance(null, null, null);
    }

    public static PageFragment newInstance(String categoryId, String categoryName, OnCategoryChangeListener categoryListener) {
        PageFragment f = new PageFragment(categoryId, categoryName);
        f.categoryListener = categoryListener;
        return f;
    }

    private class RefreshListener implements OnRefreshListener {

        /**
         * Weak reference to the fragment; a refresh after it is cleared does nothing.
         */
        WeakReference<PageFragment> fragmentRef;

        public RefreshListener(PageFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            if (this.fragmentRef.get() != null) {
                // A refresh restarts at page 1, so the callback replaces the list instead of
                // appending to it.
                pageIndex = 1;
                this.fragmentRef.get().loadPage();
            }
        }
    }

    static class ItemClickTracker implements LiveSquareStaggeredGridAdapter.OnItemClickListener {
        @Override
        public void onItemClick(@NonNull AHBaseViewHolder viewHolder, int position, LiveInfoItem item) {
            // Opens the live room for the clicked card; the hospital id is empty when the card has
            // no doctor info.
            LiveJumpUtils.navigateToLive(item.status, item.roomId, item.getDoctorId()
                    , item.liveId, item.playback, item.doctorInfo == null ? "" : item.doctorInfo.hospitalId, PageSource.LiveSquare.name(), item.bizType, item);
            Map<String, String> args = new HashMap<>();
            args.put("doctor_id", item.getDoctorId());
            args.put("live_id", item.liveId);
            args.put("live_status", item.status);
            // Reports the click with a 1-based position, e.g. the first card as 1.
            UserTrack.trackEventWithPosition("alihospital_app.livelist.card.liveclk",
                    "live", String.valueOf(position + 1), args);
        }
    }

    /**
     * Implemented by ActivityReloadCallback; LiveInfoCallback calls it on a
     * CATEGORY_STATUS_CHANGED error.
     */
    interface OnCategoryChangeListener {
        void onCategoryChanged();
    }
}
