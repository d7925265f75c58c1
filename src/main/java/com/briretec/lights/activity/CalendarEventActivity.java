/*
 * Shows a paged list of calendar to-do items that can be refreshed, extended by scrolling and
 * opened through their links. The activity owns the views and forwards refresh, load-more and
 * retry to PagedListPresenter. The presenter issues the page requests and reports results through
 * ListCallback, implemented by a CalendarEventCallback built around this activity. The presenter
 * keeps the page counter, which advances after each non-empty page and goes back to 1 only on
 * refresh. onCreate binds the views, builds the adapter and presenter, then shows the loading
 * state and asks for the first page.
 */
package com.briretec.lights.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.ui.R;
import com.briretec.client.view.loading.StateLayoutManager;
import com.briretec.client.view.recyclerview.AHBaseViewHolder;
import com.briretec.client.view.recyclerview.AHLoadMoreRecyclerView;
import com.briretec.client.track.UserTrack;
import com.briretec.lights.adapter.CalendarEventListAdapter;
import com.briretec.lights.business.CalendarTodoBusiness;
import com.briretec.lights.business.out.CalendarTodoListOutData;
import com.briretec.lights.view.LightsPageLayoutConfig;
import com.briretec.router.core.AHRouter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

@Route(path = "/lights/calendar_list")
public class CalendarEventActivity extends AHBaseActivity implements  View.OnClickListener{
    protected SmartRefreshLayout refreshLayout;
    protected AHLoadMoreRecyclerView recyclerView;
    protected StateLayoutManager stateView;
    CalendarEventListAdapter adapter;
    /**
     * Created in showNotLoginView; the refresh, load-more and retry listeners all call into it.
     */
    private PagedListPresenter presenter;
    /**
     * Starts as "0" and is sent as notesum by getPageUTParams.
     */
    String noteCount = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lights_calendat_event);
        // Order matters here. The views and stateView are found first, then the adapter and
        // presenter are built, and only after that is the first request sent.
        hideNotLoginView();
        showNotLoginView();
        stateView.showLoading();
        presenter.requestPage();
    }

    private void showNotLoginView() {
        adapter = new CalendarEventListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadMoreEnabled(true);

        adapter.setOnItemClickListener((AHBaseViewHolder holder, int position, CalendarTodoListOutData.DataDTO.ItemsDTO data) -> onItemClick(holder,position,data));

        stateView.setRetryListener(view -> addToTopView(view));
        refreshLayout.setOnRefreshListener(refreshLayout1 -> onRefreshRequested(refreshLayout1));

        recyclerView.setOnLoadListener(()-> refreshLoginState());

        presenter = new PagedListPresenter(new CalendarEventCallback(this));
    }

    private void onItemClick(AHBaseViewHolder holder, int position, CalendarTodoListOutData.DataDTO.ItemsDTO data) {
        Map<String,String> hashMap = new HashMap<>();
        hashMap.put("notetype",data.todoTypeName);
        // A null id becomes an empty string, so the tracking map never holds null for noteid.
        hashMap.put("noteid",data.id != null ?(data.id + ""):"");
        hashMap.put("notename",data.getTodoName());
        hashMap.put("timedeadline",data.getDistanceTime());
        UserTrack.trackEvent("alihospital_app.notelist.notelist.notelistclk","appbasic",hashMap);
        // Items without a link are tracked but open nothing.
        if (!TextUtils.isEmpty(data.todoLink)){
            AHRouter.open(getActivity(), data.todoLink);
        }
    }

    /**
     * Retry repeats the request for the presenter's current page without resetting it.
     */
    private void addToTopView(View view) {
        stateView.showLoading();
        presenter.requestPage();
    }

    /**
     * Refresh rewinds the presenter to page 1 before asking, so the response is treated as a first
     * page.
     */
    private void onRefreshRequested(RefreshLayout refreshLayout) {
        presenter.setPageIndex(1);
        presenter.requestPage();
    }

    /**
     * Load-more asks for the presenter's current page, which already points past the last
     * non-empty page received.
     */
    private void refreshLoginState() {
        presenter.requestPage();
    }

    private void hideNotLoginView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);

        findViewById(R.id.iv_back).setOnClickListener(this);
        // Wraps refreshLayout; its retry listener is attached later in showNotLoginView.
        stateView = StateLayoutManager.create(refreshLayout, new LightsPageLayoutConfig());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.presenter != null) {
            // Destroys and drops the presenter's business object.
            presenter.release();
        }

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_back){
            onBackPressed();
        }
    }

    @Override
    public String getspm() {
        return "alihospital_app.notelist.0.0";
    }

    @Override
    public Map<String, String> getPageUTParams() {
        Map<String, String> param = new HashMap<>();
        param.put("notesum",noteCount);
        return param;
    }

    @Override
    public boolean isExposureEnabled() {
        return true;
    }

    @Override
    public String getEvct() {
        return "appbasic";
    }
    /**
     * In each method, isFrist is true when the page being reported is page 1; in showItems, next
     * carries the total from the response.
     */
    interface ListCallback {
        void showItems(List<CalendarTodoListOutData.DataDTO.ItemsDTO> items, String next, boolean isFrist);
        void showEmpty();
        void showError(String message, boolean isFrist);
        void setHasMore(boolean hasMore);
        void hideLoading();
        void hideRefresh();
    }

    static public class PagedListPresenter implements RequestListener {
        private int pageIndex = 1;
        /**
         * A page with at least ten items means more may follow.
         */
        private final int pageSize = 10;
        private CalendarTodoBusiness businessRequest;
        private final ListCallback callback;

        public PagedListPresenter(ListCallback callback){
            this.callback = callback;
        }

        protected void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public void requestPage() {

            // Asks for the current pageIndex; the counter only moves in onSuccess.
            ensureBusiness().fetchPage(this.pageIndex, pageSize);
        }

        private CalendarTodoBusiness ensureBusiness() {
            // The business object is created on first use with this presenter as its listener.
            if (this.businessRequest == null) {
                this.businessRequest = new CalendarTodoBusiness();
                this.businessRequest.setRemoteBusinessRequestListener(this);
            }

            return this.businessRequest;
        }

        @Override
        public void onError(RemoteRequest remoteRequest, Object requestContext, int requestKey, MtopResponse response) {
            // Both spinners stop before the server message is shown. pageIndex is left unchanged,
            // so a retry asks for the same page.
            callback.hideLoading();
            callback.hideRefresh();
            callback.showError(response.getRetMsg(), pageIndex == 1);
        }

        @Override
        public void onSuccess(RemoteRequest remoteRequest, Object requestContext, int requestKey, Object businessResponse) {
            // the request key is the hash of the API name
            if (requestKey == "mtop.briretec.iflow.todo.list".hashCode()) {
                CalendarTodoListOutData findMessgerOutData = (CalendarTodoListOutData) businessResponse;
                callback.hideLoading();
                callback.hideRefresh();
                if (findMessgerOutData != null
                        && findMessgerOutData.data != null
                        &&findMessgerOutData.data.items != null
                        && findMessgerOutData.data.items.size() != 0) {
                    // For example, pageIndex 1 with 10 items shows them as the first page, reports
                    // that more is available and moves to page 2. A page of 7 items would report
                    // no more.
                    callback.showItems(findMessgerOutData.data.items, findMessgerOutData.data.total, pageIndex == 1);
                    callback.setHasMore(findMessgerOutData.data.items.size() >= pageSize ? true : false);
                    pageIndex++;

                } else {
                    // An empty first page shows the empty state, while an empty later page only
                    // turns off load-more. In both cases pageIndex stays where it is.
                    if (pageIndex == 1) {
                        callback.showEmpty();
                        return;
                    } else {
                        callback.setHasMore(false);
                    }
                }
            }
        }

        /**
         * After release, the next requestPage builds a fresh business object.
         */
        public void release() {
            if (this.businessRequest != null) {
                businessRequest.destroy();
                this.businessRequest = null;
            }
        }
    }
}
