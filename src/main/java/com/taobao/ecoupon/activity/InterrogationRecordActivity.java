/*
 * Shows a paged, pull-to-refresh list of interrogation records for the user id in the launching
 * intent's extras, and opens a screen for creating a new record. onCreate creates the business
 * object, registers this activity as its listener and asks for page 1. Pull-to-refresh resets to
 * page 1 through reloadFirstPage, while auto load-more asks for whatever pageIndex currently
 * holds. Responses with remote code 1 come back through onSuccess and onError. onSuccess clears
 * the list when page 1 arrives, appends the page, and tells the list view whether more remain by
 * comparing the collected count with totalNum.
 */
package com.taobao.ecoupon.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.alijk.dr.res.DrResources;
import com.taobao.ecoupon.adapter.InterrogationRecordAdapter;
import com.taobao.ecoupon.business.InterrogationRecordBusiness;
import com.taobao.ecoupon.business.out.InterrogationRecord;
import com.taobao.ecoupon.business.out.InterrogationRecordOutData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;
import com.taobao.mobile.dipei.util.AppConstants;
import com.tmall.wireless.ui.widget.TMListView;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public class InterrogationRecordActivity extends DdtBaseActivity implements View.OnClickListener,
    PullToRefreshBase.OnRefreshListener, RequestListener, TMListView.loadMoreListener {

    private TMPullToRefreshListView listView;
    private List<InterrogationRecord> records;
    private TextView saveButton;
    private InterrogationRecordBusiness business;
    private InterrogationRecordAdapter adapter;

    /**
     * pageIndex is the next page to request. It advances only after a page that returned records,
     * and is reset to 1 by reloadFirstPage. totalNum stays -1 until the first successful response.
     */
    private int pageIndex = 1;
    /**
     * Sent as the decimal string "10" with every request, so each page holds up to ten records.
     */
    private int pageSize = 10;
    private int totalNum = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DrResources.layout.fd_activity_doctor_advice);
        initActionBar();
        business = new InterrogationRecordBusiness();
        business.setRemoteBusinessRequestListener(this);
        records = new ArrayList();
        beginAudioUpload();
        getConversationInfo();
        getContainer();
    }

    private void initActionBar() {

        androidx.appcompat.app.ActionBar actionbar = getSupportActionBar();

        if (actionbar != null) {

            View actionbarView = LayoutInflater.from(InterrogationRecordActivity.this).inflate(
                DrResources.layout.jk_actionbar_edit_save, null);

            androidx.appcompat.app.ActionBar.LayoutParams lp = new androidx.appcompat.app.ActionBar.LayoutParams(
                AppConstants.tabIndex, ViewGroup.LayoutParams.MATCH_PARENT);
            actionbar.setCustomView(actionbarView, lp);
            actionbar.show();

            View backTab = actionbarView.findViewById(DrResources.id.actionbar_back);
            // The back tab gets its own listener object, so onClick here only has to handle the
            // save button.
            backTab.setOnClickListener(new InterrogationRecordBackListener(InterrogationRecordActivity.this));

            TextView titleView = (TextView) actionbarView.findViewById(DrResources.id.actionbar_title);
            titleView.setText(getResources().getString(DrResources.string.fd_interrogation_record));

            saveButton = (TextView) actionbarView.findViewById(DrResources.id.actionbar_save);
            // The save slot is relabelled as a create button and the edit button is hidden, so
            // that slot is the only action shown.
            saveButton.setText(getResources().getString(DrResources.string.fd_new_build));
            saveButton.setOnClickListener(this);
            actionbarView.findViewById(DrResources.id.actionbar_edit).setVisibility(View.GONE);
        }
    }

    private void getConversationInfo() {
        // The launching intent must carry extras with a "userId" string. Index and size go out as
        // strings, for example "1" and "10" on the first request.
        business.getRequestInterrogationRecord(getIntent().getExtras().getString("userId"), "" + pageIndex, "" + pageSize);
    }

    private void getContainer() {
        listView = (TMPullToRefreshListView) findViewById(DrResources.id.fd_doctor_advice_list);
        // Only pulling down from the top refreshes. Further pages come from the TMListView auto
        // load-more, which calls onLoadMore.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ((TMListView) (listView.getRefreshableView())).disablePreLoadOnScroll(true);
        ((TMListView) (listView.getRefreshableView())).enableAutoLoadMore(this, this);
        listView.setOnRefreshListener(this);
        adapter = new InterrogationRecordAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one onClick passes when opening
        // NewInterrogationRecordActivity. A RESULT_OK from that screen starts a refresh so the new
        // record shows up.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            listView.setRefreshing();
        }
    }

    @Override
    public void onError(RemoteRequest request, Object remoteData, int remoteCode, MtopResponse returnMsg) {
        // Remote code 1 is the record request made by getConversationInfo. Other codes are
        // ignored.
        switch (remoteCode) {
            case 1:
                showError();
                listView.b();
                // On the first page, a network failure and any other failure are shown
                // differently. On a later page, the list keeps its records and the load-more
                // footer is set to failed. pageIndex is unchanged, so a retry asks for the same
                // page.
                if (pageIndex == 1) {
                    if (isNetworkFailure(returnMsg)) {
                        showProgress();
                    }else {
                        showEmptyMessage(getResources().getString(DrResources.string.fd_no_interrogation_record));
                    }
                } else {
                    ((TMListView) (listView.getRefreshableView())).loadMoreOnFail();
                    showToast(returnMsg.getRetMsg());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(RemoteRequest request, Object remoteData, int remoteCode, Object returnData) {
        showError();
        listView.b();
        switch (remoteCode) {
            case 1:
                // A null result returns after showError and b() have already run, leaving the list
                // and pageIndex unchanged.
                if (returnData == null) {
                    return;
                }
                showNetworkError();
                InterrogationRecordOutData records = (InterrogationRecordOutData) returnData;
                totalNum = records.getTotalNum();
                // Clearing only for page 1 makes a refresh replace the list instead of appending
                // duplicates.
                if (pageIndex == 1) {
                    this.records.clear();
                }
                if (records.getData() != null && records.getData().size() != 0) {
                    showNetworkError();
                    appendRecords(records);
                } else {
                    // An empty later page adds nothing and leaves pageIndex as it was.
                    // appendRecords is not called, so the load-more state is not updated here.
                    if (pageIndex == 1) {
                        showEmptyMessage(getResources().getString(DrResources.string.fd_no_interrogation_record));
                    }
                }
                adapter.setItems(this.records);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefreshBtnClicked(View v) {
        // Retries with the current pageIndex, which is not necessarily page 1.
        showNetworkError();
        getConversationInfo();
    }

    private void reloadFirstPage() {
        // Old records stay visible until the page-1 response arrives, because clearing happens in
        // onSuccess.
        pageIndex = 1;
        getConversationInfo();
    }

    private void appendRecords(InterrogationRecordOutData records) {
        if (records.getData().size() > 0) {
            this.records.addAll(records.getData());
            // Advancing only after records were added means the next load-more asks for the
            // following page.
            pageIndex++;
        }
        // Example: totalNum 25 with pages of 10. After pages 1 and 2 there are 20 records, which
        // is less than 25, so more may load. After page 3 there are 25 and loading finishes.
        if (this.records.size() < totalNum) {
            ((TMListView) (listView.getRefreshableView())).loadMoreOnSuccessWithMore();
        } else {
            ((TMListView) (listView.getRefreshableView())).loadMoreOnFinish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == DrResources.id.actionbar_save) {
            // Passes the same extras, including "userId", and request code 1, which
            // onActivityResult checks.
            ActivityJumpUtil.getInstance().openActivityForResult(InterrogationRecordActivity.this,
                NewInterrogationRecordActivity.class, getIntent().getExtras(), 1);
        }
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            adapter.setItems(null);
            adapter = null;
        }
        if (business != null) {
            // The listener is detached before destroy, so this activity no longer receives
            // callbacks from the business object.
            business.setRemoteBusinessRequestListener(null);
            business.destroy();
            business = null;
        }
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        // pageIndex already points at the next unread page, so no increment is needed here.
        getConversationInfo();
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        reloadFirstPage();
    }
}
