/*
 * Shows a paged list of care reminders with swipe-to-refresh and load-more, fetching 20 rows per
 * page through CareRemindBusiness. currentPage holds the next page to request, and the loading
 * flag blocks overlapping requests; the refresh paths and both callbacks update them. Every
 * resume, swipe or refresh-button tap goes through reloadFirstPage. onSuccess appends rows only
 * when the server's curPage matches currentPage, and moves currentPage on while fewer rows than
 * the total are held. On destroy it posts a RefreshEvent on the default EventBus.
 */
package com.taobao.ecoupon.activity;

import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.alijk.dr.care.R;
import com.taobao.selvodor.eventBus.RefreshEvent;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.ecoupon.adapter.InterviewerAdapter;
import com.taobao.ecoupon.business.CareRemindBusiness;
import com.taobao.ecoupon.business.out.InterviewerOutData;
import com.taobao.ecoupon.business.out.QueryInterviewTaskOutData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.ecoupon.view.widget.MoreRefreshListView;
import com.taobao.mobile.dipei.util.StringParseUtil;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import mtopsdk.mtop.domain.MtopResponse;

public class CareRemindListActivity extends DdtBaseActivity implements SwipeRefreshLayout.OnRefreshListener, RequestListener, MoreRefreshListView.OnLoadMoreListener {
    private SwipeRefreshLayout swipeRefresh;
    private MoreRefreshListView remindList;
    private InterviewerAdapter remindAdapter;

    /**
     * The same list instance is given to the adapter, so clearing or appending here changes what
     * the list shows once the adapter is notified.
     */
    private List<InterviewerOutData> remindData;

    /**
     * Advanced only in onSuccess, so after a failure onLoadMore asks for the same page again.
     */
    private int currentPage = 1;
    private boolean loading = false;

    private CareRemindBusiness remindBusiness;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.jk_activity_care_remind);
        this.showTitle(this.getString(R.string.jk_care_remind));

        this.getConversationInfo();
        // getContainer creates the business object. It must run before onResume's first load,
        // which calls queryInterviewTask on that object.
        this.getContainer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.reloadFirstPage();
    }

    private void getConversationInfo() {
        this.swipeRefresh = this.findViewById(R.id.swipe_refresh);
        this.swipeRefresh.setOnRefreshListener(this);

        this.remindList = this.findViewById(R.id.remind_list);
        this.remindList.setMoreRefreshListener(this);
        this.remindList.setHasNextPage(false);

        this.remindAdapter = new InterviewerAdapter();
        this.remindData = new ArrayList<>();
        this.remindAdapter.setData(this.remindData);
        this.remindList.setAdapter(this.remindAdapter);
    }

    private void getContainer() {
        this.remindBusiness = new CareRemindBusiness();
        this.remindBusiness.setRemoteBusinessRequestListener(this);
    }

    private void loadRemindPage(int pageNo) {
        // A call made while a request is in flight is dropped. reloadFirstPage has already reset
        // currentPage to 1 and switched paging off by then.
        if(this.loading) {
            return;
        }
        // beginAudioUpload is called only when the load did not start from a swipe refresh.
        if(!this.swipeRefresh.isRefreshing()) {
            this.beginAudioUpload();
        }
        this.setLoading(true);

        // Page size is fixed at 20.
        this.remindBusiness.queryInterviewTask(pageNo, 20);
    }

    private void setLoading(boolean loading) {
        this.loading = loading;
    }

    private void setRefreshing(boolean refresh) {
        this.swipeRefresh.setRefreshing(refresh);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(this.remindBusiness != null){
            remindBusiness.destroy();
            remindBusiness.setRemoteBusinessRequestListener(null);
            remindBusiness = null;
        }
        if(this.remindData != null){
            this.remindData.clear();
        }
        this.remindData = null;
        // Posted on every destroy, tagged TabServiceRefresh.
        EventBus.getDefault().post(new RefreshEvent("TabServiceRefresh"));
    }

    private void reloadFirstPage() {
        this.currentPage = 1;
        this.remindList.setHasNextPage(false);
        this.loadRemindPage(this.currentPage);
    }

    @Override
    public void onRefresh() {
        this.reloadFirstPage();
    }

    @Override
    public void onLoadMore() {
        this.loadRemindPage(this.currentPage);
    }

    @Override
    public void onRefreshBtnClicked(View v) {
        this.reloadFirstPage();
    }

    @Override
    public void onError(RemoteRequest callbackData, Object callbackObject, int apiCodeEnum, MtopResponse reason) {
        this.setLoading(false);
        this.showError();
        this.setRefreshing(false);
        // Only apiCodeEnum 1 is handled; other codes stop after loading and refreshing are reset.
        if(apiCodeEnum == 1){
            // With nothing loaded yet, showProgress is called. With rows already shown, paging is
            // turned off, the footer shows a failure and the server message is toasted.
            if(this.remindData.size() == 0){
                this.showProgress();
            } else{
                this.remindList.setHasNextPage(false);
                this.remindList.showLoadFailed();
                DialogHelper.showToastOrNetworkError(reason.getRetMsg());
            }
        }
    }

    @Override
    public void onSuccess(RemoteRequest callbackData, Object callbackObject, int apiCodeEnum, Object out) {
        this.setLoading(false);
        this.showError();
        this.setRefreshing(false);
        this.showNetworkError();
        if(apiCodeEnum == 1){
            if(out != null){
                QueryInterviewTaskOutData remindDataList = (QueryInterviewTaskOutData) out;
                int curPage = StringParseUtil.parseInt(remindDataList.getCurPage());
                String total = remindDataList.getTotalNum();
                // currentPage 1 means a fresh reload, so old rows are cleared before the page's
                // curPage is checked.
                if(currentPage == 1){
                    this.remindData.clear();
                }

                int totalCount = StringParseUtil.parseInt(total);

                // A reply whose curPage differs from the requested page is otherwise ignored, for
                // example a late reply for page 2 that arrives after a reload has set currentPage
                // back to 1.
                if(curPage == this.currentPage){
                    if(remindDataList.getData() != null
                            && remindDataList.getData().size() == 0
                            && this.currentPage == 1){
                        this.showEmptyMessage(this.getString(R.string.jk_care_remind_nodata));
                        return;
                    }else if(remindDataList.getData() != null
                            && remindDataList.getData().size() > 0){
                        this.remindData.addAll(remindDataList.getData());
                    }

                    // Example: with a total of 45, pages 1 and 2 give 40 rows; 40 < 45, so more is
                    // signalled and currentPage becomes 3. Page 3 brings 5 more; 45 is not below
                    // 45, so load-more stops.
                    if(this.remindData.size() < totalCount){
                        remindList.onLoadComplete(true);
                        this.currentPage++;
                    }else {
                        remindList.onLoadComplete(false);
                    }

                    this.remindAdapter.notifyDataSetChanged();

                }

            }else{
                // A null result with code 1 is handled like an error: showProgress when empty,
                // otherwise a failed footer and a fixed failure toast.
                if(this.remindData.size() == 0){
                    this.showProgress();
                }else{
                    this.remindList.showLoadFailed();
                    DialogHelper.showToastOrNetworkError(this.getString(R.string.jk_care_remind_fail));
                }
            }

        }
    }
}
