/*
 * Lists a doctor's consultations that are waiting for a reply, ten per page, with pull-to-refresh
 * and auto load-more. onRefresh resets pageIndex to 1 and asks for the first page, and onLoadMore
 * asks for whatever pageIndex currently holds. Both replies come back to onSuccess or onError
 * through ConsultBusiness, which holds this activity as its listener. onSuccess fills consultList,
 * which the adapter shares, and advances pageIndex. The first page is fetched again on every
 * onResume, after onCreate has built the business object.
 */
package com.taobao.alijk.activity;


import com.taobao.selvodor.activity.ConsultToBeAnsweredItemClickListener;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.selvodor.adapter.ToBeAnsweredAdapter;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.business.ConsultBusiness;
import com.taobao.selvodor.business.out.ConsultToBeAnsweredListOutData;
import com.taobao.selvodor.business.out.ConsultToBeAnsweredOutData;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.alijk.view.watermark.TiledTextDrawable;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.tmall.wireless.ui.widget.TMListView;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 待回复列表
 */
public class ConsultToBeAnsweredActivity extends DdtBaseActivity
        implements PullToRefreshBase.OnRefreshListener,
        RequestListener,
        TMListView.loadMoreListener {

    /**
     * A page that comes back with exactly this many items is taken to mean more pages may follow.
     */
    private static final int PAGE_SIZE = 10;

    private TMPullToRefreshListView listView;
    private ToBeAnsweredAdapter adapter;
    private ConsultBusiness business;
    private RemoteRequest requestHandle;

    private String doctorId;


    /**
     * Shared by reference with ToBeAnsweredAdapter, so changes made here appear after
     * notifyDataSetChanged.
     */
    public List<ConsultToBeAnsweredOutData> consultList = new ArrayList<ConsultToBeAnsweredOutData>();

    /**
     * 1-based; holds the next page to request and only moves forward in onSuccess.
     */
    private int pageIndex = 1;
    private int pageSize = PAGE_SIZE;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ConsultResources.Layout2.selvodor_dr_consult_to_be_answered_layout);
        showTitle(getString(ConsultResources.StringRes.selvodor_dr_consult_to_be_answered_title));
        initView();
        beginAudioUpload();
        doctorId = DoctorPrefs.getInstance().getDoctorId();
        business = new ConsultBusiness();
        business.setRemoteBusinessRequestListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onRefresh(null);
    }

    private void initView() {
        listView = (TMPullToRefreshListView) findViewById(ConsultResources.Id.consult_to_be_answered_list);
        // Pulls only from the top; later pages come from the list's auto load-more, which calls
        // onLoadMore.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ((TMListView) listView.getRefreshableView()).disablePreLoadOnScroll(true);
        ((TMListView) listView.getRefreshableView()).enableAutoLoadMore(this, this);
        listView.setOnRefreshListener(this);
        adapter = new ToBeAnsweredAdapter(this, consultList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ConsultToBeAnsweredItemClickListener(this));

        // The background is a tiled-text drawable with opaque light-gray text on opaque white.
        TiledTextDrawable.Builder builder = new TiledTextDrawable.Builder(listView);
        builder.setTextColor(0xfff2f2f2);
        builder.setBackgroundColor(0xffffffff);
        Drawable tiledTextDrawable = builder.build();
        listView.setBackgroundDrawable(tiledTextDrawable);
    }

    @Override
    public void onError(RemoteRequest requester, Object reqContext, int errCode, MtopResponse error) {
        showError();
        showNetworkError();
        listView.b();
        // An expired session stops here and leaves the list state untouched.
        if (isSessionExpired(error)) {
            onShow();
            return;
        } else if (pageIndex == 1 && consultList.size() == 0) {
            if (isNetworkFailure(error)) {
                showProgress();
            } else {
                hideProgress();
            }
        } else {
            ((TMListView) listView.getRefreshableView()).loadMoreOnFail();
            showToast(error.getRetMsg());
        }
    }

    @Override
    public void onSuccess(RemoteRequest requester, Object reqContext, int total, Object objResult) {
        showError();
        showNetworkError();
        listView.b();
        ConsultToBeAnsweredListOutData mData = (ConsultToBeAnsweredListOutData) objResult;
        if (mData != null) {
            // A first-page result replaces the list, so a pull-to-refresh does not duplicate
            // items.
            if (pageIndex == 1) {
                consultList.clear();
            }
            if (mData.data != null) {
                consultList.addAll(mData.data);
            }
            // Example: page 1 returns 10 items, so more are offered and pageIndex becomes 2. Page
            // 2 returns 4, so load-more finishes and pageIndex becomes 3. A null data list also
            // ends loading.
            if (mData.data != null && mData.data.size() == pageSize) {
                ((TMListView) listView.getRefreshableView()).loadMoreOnSuccessWithMore();
            } else {
                ((TMListView) listView.getRefreshableView()).loadMoreOnFinish(true);
            }
            // A null result leaves pageIndex unchanged, so the next load asks for the same page
            // again.
            pageIndex++;
        }
        if (consultList.size() == 0) {
            hideProgress();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {
        business.requestConsultToBeAnsweredList(doctorId, pageIndex, pageSize);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        pageIndex = 1;
        // Cancels an earlier refresh so its late reply cannot mix with the new first page; only
        // the refresh handle is kept.
        if (requestHandle != null) {
            requestHandle.cancel();
        }
        // business is null after onDestroy.
        if (null != business) {
            requestHandle = business.requestConsultToBeAnsweredList(doctorId, pageIndex, pageSize);
        }
    }

    @Override
    public String getPageName() {
        return "Page_UnAnswered";
    }

    @Override
    public void onRefreshBtnClicked(View view) {
        beginAudioUpload();
        onRefresh(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != business) {
            business.destroy();
            business = null;
        }
    }
}
