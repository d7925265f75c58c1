/*
 * Shows the services that can be applied for in a pull-to-refresh expandable list driven by
 * ServiceApplyListPresenter. The activity is the presenter's view: pull-down, the refresh button
 * and the list's auto load-more call refreshData and loadMoreData, and the presenter calls back to
 * set the adapter, expand groups, end refresh and load-more states, or open the agreement or
 * check-failed screens. A non-edit PatientServicePublishEvent from EventBus schedules two delayed
 * refreshes on a WeakHandler created in onCreate and released in onDestroy.
 */
package com.taobao.alijk.dr.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMPullToRefreshExpandableListView;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.dr.contract.Contract;
import com.taobao.selvodor.dr.contract.ServiceApplyContract;
import com.taobao.selvodor.dr.event.PatientServicePublishEvent;
import com.taobao.selvodor.dr.presenter.ServiceApplyListPresenter;
import com.taobao.alijk.dr.res.R;
import com.taobao.diandian.util.WeakHandler;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;
import com.tmall.wireless.ui.widget.TMExpandableListView;

import de.greenrobot.event.EventBus;

public class ServiceApplyListActivity extends DdtBaseActivity implements PullToRefreshBase.OnRefreshListener<TMExpandableListView>,
    ServiceApplyContract.View, TMExpandableListView.loadMoreListener {
    private TMPullToRefreshExpandableListView listView;
    /**
     * Package-private so the two delayed refresh tasks can call refreshData on it.
     */
    Contract.GroupedListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
        setContentView(R.layout.selvodor_dr_service_apply_main);
        listView = (TMPullToRefreshExpandableListView)findViewById(R.id.service_apply_list_tm_view);
        ((TMExpandableListView)listView.getRefreshableView()).setOnGroupClickListener(new ServiceApplyGroupClickListener(this));
        // Refresh is pull-down from the top only; paging at the bottom comes from the list's auto
        // load-more, which calls onLoadMore.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ((TMExpandableListView)listView.getRefreshableView()).enableAutoLoadMore(this, this);
        listView.setOnRefreshListener((PullToRefreshBase.OnRefreshListener)this);
        presenter = new ServiceApplyListPresenter(this);
        // The first load is requested only after the list and its listeners are wired, so
        // presenter callbacks such as setAdapter find the view ready.
        presenter.initData();


        // Guarded because EventBus rejects registering a subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Created after registration; onEvent checks for null, so an event arriving before this
        // line skips the refreshes instead of failing.
        handler = new WeakHandler();
    }

    @Override
    protected void onDestroy() {
        // Released before presenter.onDestroy; the tasks posted by onEvent hold this activity and
        // call presenter.refreshData when they run.
        handler.release();
        presenter.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private void initTitle(){
        showTitle(getResources().getString(R.string.selvodor_dr_service_apply_title));
    }

    @Override
    public void expandGroup(int groupPosition) {
        ((TMExpandableListView)listView.getRefreshableView()).expandGroup(groupPosition);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        ((TMExpandableListView)listView.getRefreshableView()).setAdapter(adapter);
    }

    @Override
    public void onRefresh(PullToRefreshBase<TMExpandableListView> refreshView) {
        presenter.refreshData();
    }

    @Override
    public void onRefreshBtnClicked(View v) {
        beginAudioUpload();
        presenter.refreshData();
    }

    @Override
    public void onLoadMore() {
        presenter.loadMoreData();
    }

    @Override
    public boolean isRefreshing() {
        return listView.j();
    }

    @Override
    public void onRefreshComplete() {
        listView.b();
    }

    @Override
    public void showEmptyView() {
        showEmptyMessage(getString(R.string.selvodor_dr_service_apply_empty));
    }

    @Override
    public void onLoadMoreFinish() {
        ((TMExpandableListView)listView.getRefreshableView()).loadMoreOnFinish();
    }

    @Override
    public void onLoadMoreOnSuccessWithMore() {
        ((TMExpandableListView)listView.getRefreshableView()).loadMoreOnSuccessWithMore();
    }

    @Override
    public void onLoadMoreFailed() {
        ((TMExpandableListView)listView.getRefreshableView()).loadMoreOnFail();
    }

    @Override
    public void jumpToAgreementAcceptance(String title, String templateKey) {
        showError();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_URL", title);
        bundle.putString("KEY_CATEGORY_CODE", templateKey);
        ActivityJumpUtil.getInstance().openActivityInPackageWithBundle(getActivity(),getActivity().getPackageName(),"com.taobao.alijk.dr.activity.ServiceAgreementActivity", bundle);
    }

    @Override
    public void jumpToAliPayCheckFailed(String msg) {
        showError();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_ERROR_TEXT", msg);
        // The target is opened by its class name within this app's package, with the message under
        // KEY_ERROR_TEXT.
        ActivityJumpUtil.getInstance().openActivityInPackageWithBundle(getActivity(),getActivity().getPackageName(),"com.taobao.alijk.dr.activity.AliPayCheckFailedActivity", bundle);
    }

    @Override
    public void showCheckAliPayError(String msg) {
        showError();
        // The application context keeps the toast from holding a reference to this activity.
        Toast.makeText(getActivity().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        beginAudioUpload();
    }

    @Override
    public void dismissLoading() {
        showError();
    }

    @Override
    public void showErrorView() {
        onShow();
    }

    @Override
    public void showErrorView(String retry) {
        showMessage(retry);
    }

    @Override
    public void showToastHint(String message) {
        showToast(message);
    }

    @Override
    public void showNetErrorView() {
        showProgress();
    }

    @Override
    public void hideAllExceptionView() {
        showNetworkError();
    }

    @Override
    public void showContent(boolean flag) {
    }

    private WeakHandler handler;
    /**
     * Non-edit publish events schedule two refreshes, at 1000 ms and 2000 ms; edit events are
     * ignored. For example, publishing a new service triggers refreshData one second and two
     * seconds later.
     */
    public void onEvent(PatientServicePublishEvent event) {
        if (!event.isEdit()) {
            if (handler != null) {
                ServiceApplyFirstRefreshTask task = new ServiceApplyFirstRefreshTask(this);
                handler.postDelayed(task, 1000);
                ServiceApplySecondRefreshTask task2 = new ServiceApplySecondRefreshTask(this);
                handler.postDelayed(task2, 2000);
            }
        }
    }
}
