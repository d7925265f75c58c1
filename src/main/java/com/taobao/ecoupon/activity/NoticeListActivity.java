/*
 * Shows a paged list of notices with pull-to-refresh and automatic load-more. onCreate wires the
 * list, the adapter and the business object, then requests page 1 with a page size of 10. A pull
 * resets pageIndex to 1 and load-more increments it, and both send the same request. Its answers
 * come back through onSuccess and onError under business type 4. onSuccess clears the shared
 * noticeItems list only for page 1, appends the new items and compares the count with totalCount
 * to set the footer state.
 */
package com.taobao.ecoupon.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.ecoupon.adapter.NoticeAdapter;
import com.taobao.ecoupon.business.HomePatientServiceBusiness;
import com.taobao.ecoupon.business.out.HomeNoticeItem;
import com.taobao.ecoupon.business.out.HomeNoticeListOutData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.tmall.wireless.ui.widget.TMListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * The activity is its own refresh, load-more and request listener, so every callback reads and
 * changes the same pageIndex and noticeItems.
 */
public class NoticeListActivity extends DdtBaseActivity implements
        PullToRefreshBase.OnRefreshListener, RequestListener, TMListView.loadMoreListener {
    private TMPullToRefreshListView refreshListView;
    private NoticeAdapter adapter;
    private HomePatientServiceBusiness business;
    /**
     * This list is handed to NoticeAdapter; onSuccess clears and appends to it in place and then
     * notifies the adapter.
     */
    private List<HomeNoticeItem> noticeItems = new ArrayList<HomeNoticeItem>();
    private HomeNoticeListOutData noticeListData;
    /**
     * This is the 1-based page sent with each request. onRefresh resets it to 1, onLoadMore
     * increments it, and onError decrements it after a later page fails. Page 1 is the only value
     * at which onSuccess clears the list.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PortalResources.Layouts.selvodor_notice_list);
        initViews();
        showTitle(getString(PortalResources.Strings.selvodor_notice_info));
        getConversationInfo();
    }

    private void initViews() {

        refreshListView = (TMPullToRefreshListView) findViewById(PortalResources.Ids.notice_list);
        // Pulling works only from the top; further pages come from the list's auto load-more,
        // which calls onLoadMore.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ((TMListView) refreshListView.getRefreshableView()).disablePreLoadOnScroll(true);
        refreshListView.setOnRefreshListener(this);
        ((TMListView) refreshListView.getRefreshableView()).enableAutoLoadMore(this,this);

        adapter = new NoticeAdapter(this, PortalResources.Layouts.selvodor_home_notice_item, noticeItems);
        refreshListView.setAdapter(adapter);

        business = new HomePatientServiceBusiness();
        // Results of getNoticeInfoList arrive in onSuccess and onError on this activity.
        business.setRemoteBusinessRequestListener(this);

        setExceptionContainer((ViewGroup) null);
    }

    /**
     * Requests the current pageIndex without resetting it; onCreate and the refresh button both
     * use this.
     */
    private void getConversationInfo() {
        if (business != null) {
            beginAudioUpload();
            business.getNoticeInfoList(pageIndex,10);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onError(RemoteRequest request, Object caller, int arg0,
                        MtopResponse error) {
        // Any pull-to-refresh indicator is ended first, whether a pull or a load-more started the
        // request.
        refreshListView.onRefreshComplete();
        showError();
        showNetworkError();
        switch (arg0) {
            // notice list request
            case 4:
                if ((isNetworkFailure(error))) {
                    showProgress();
                    showToast(error.getRetMsg());
                } else if (isSessionExpired(error)) {

                } else {
                    // With nothing loaded yet the empty message is shown. Otherwise the loaded
                    // items stay and only the load-more footer is marked as failed; the page goes
                    // back so that the footer's retry asks for the failed page again.
                    if (noticeItems.size() == 0) {
                        showEmptyMessage(this.getResources().getString(
                                PortalResources.Strings.selvodor_no_notice_info));
                    } else {
                        pageIndex--;
                        ((TMListView) refreshListView.getRefreshableView())
                                .loadMoreOnFail();
                    }
                    showToast(error.getRetMsg());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(RemoteRequest request, Object caller,
                          int businessType, Object result) {
        refreshListView.onRefreshComplete();
        showError();
        showNetworkError();
        switch (businessType) {
            // notice list request
            case 4:
                // A null result only shows the empty message and leaves the list and footer as
                // they were.
                noticeListData = (HomeNoticeListOutData) result;
                if (noticeListData == null)
                    showEmptyMessage(this.getResources().getString(
                            PortalResources.Strings.selvodor_no_notice_info));
                else {
                    // For example, with 20 items from pages 1 and 2, a pull sets pageIndex to 1,
                    // so the list is cleared and replaced by the fresh first page.
                    if (pageIndex == 1) {
                        noticeItems.clear();
                    }
                    List<HomeNoticeItem> notices = noticeListData.noticeList;
                    if (notices != null && notices.size() > 0) {
                        noticeItems.addAll(notices);
                        adapter.notifyDataSetChanged();
                    }

                    // For example, totalCount 25 with 20 items loaded marks the footer as having
                    // more; a third page that brings the count to 25 marks it finished. A
                    // totalCount of 0 or less shows the empty message even when items are loaded.
                    int totalCount = noticeListData.totalCount;
                    if (totalCount > 0 && noticeItems.size() != 0) {
                        if (noticeItems.size() >= totalCount)
                            ((TMListView) refreshListView.getRefreshableView())
                                    .loadMoreOnFinish();
                        else
                            ((TMListView) refreshListView.getRefreshableView())
                                    .loadMoreOnSuccessWithMore();
                    } else {
                        showEmptyMessage(this.getResources().getString(
                                PortalResources.Strings.selvodor_no_notice_info));
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Going back to page 1 makes onSuccess replace the list instead of extending it.
        pageIndex = 1;
        if (business != null)
            business.getNoticeInfoList(pageIndex,10);
    }

    @Override
    public void onLoadMore() {
        // The page is incremented before the request; onError steps it back on failure so a retry
        // asks for the same page.
        pageIndex++;
        if (business != null) {
            business.getNoticeInfoList(pageIndex,10);
        }
    }

    @Override
    public void onRefreshBtnClicked(View v) {
        getConversationInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After destroy the listener is cleared and the field is nulled, and the null checks in
        // getConversationInfo, onRefresh and onLoadMore then skip any request.
        if (business != null) {
            business.destroy();
            business.setRemoteBusinessRequestListener(null);
            business = null;
        }

        if (noticeItems != null) {
            noticeItems.clear();
            noticeItems = null;
        }

        adapter = null;
    }

    @Override
    public Map<String, String> getPageUTParams() {
        // Tracking parameters for this page are two fixed keys plus the doctor and hospital ids
        // read from DoctorPrefs.
        Map<String, String> params = new HashMap<String, String>();
        params.put("ev_ct", "notice");
        params.put("logkey", "notice");
        params.put("doctor_id", DoctorPrefs.getInstance().getDoctorId());
        params.put("hospital_id", DoctorPrefs.getInstance().getHospitalId());
        return params;
    }

    @Override
    public String getPageName() {
        // The value matches getPageSpmB and the ev_ct and logkey values above.
        return "notice";
    }

    @Override
    public String getPageSpmB() {
        return "notice";
    }
}
