/*
 * Lists the user's patient services in a pull-to-refresh expandable list driven by
 * ServiceManagementPresenter, with a button for starting a new one. The activity is the
 * presenter's view: gestures and the list's auto load-more call refreshData and loadMoreData, and
 * the presenter calls back to fill the list, open the edit screen or ask for pause or resume
 * confirmation. A confirmed dialog hands the choice to presenter.doPauseService through
 * ServicePauseConfirmListener, and every PatientServicePublishEvent reloads the list at once.
 */
package com.taobao.alijk.dr.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMPullToRefreshExpandableListView;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.dr.contract.ServiceManagementContract;
import com.taobao.selvodor.dr.event.PatientServicePublishEvent;
import com.taobao.selvodor.dr.presenter.ServiceManagementPresenter;
import com.taobao.alijk.dr.res.R;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;
import com.tmall.wireless.ui.widget.TMExpandableListView;

import de.greenrobot.event.EventBus;

public class ServiceManagementActivity extends DdtBaseActivity implements PullToRefreshBase.OnRefreshListener<TMExpandableListView>,
        ServiceManagementContract.View, TMExpandableListView.loadMoreListener {

    private TMPullToRefreshExpandableListView listView;
    /**
     * Package-private so ServicePauseConfirmListener can call doPauseService on it.
     */
    ServiceManagementContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
        setContentView(R.layout.selvodor_dr_service_management_main);
        setExceptionContainer((ViewGroup)findViewById(R.id.service_management_list_view_layout));
        listView = (TMPullToRefreshExpandableListView)findViewById(R.id.service_management_list_view);
        ((TMExpandableListView)listView.getRefreshableView()).setOnGroupClickListener(new ServiceManagementGroupClickListener(this));
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ((TMExpandableListView)listView.getRefreshableView()).enableAutoLoadMore(this, this);
        listView.setOnRefreshListener((PullToRefreshBase.OnRefreshListener)this);
        presenter = new ServiceManagementPresenter(this);
        // Loaded only after the list's listeners are set, so presenter callbacks such as
        // setAdapter find the view ready.
        presenter.initData();
        Button newService = (Button)findViewById(R.id.service_management_apply);
        // The button logs a tracking event and opens ServiceApplyListActivity.
        newService.setOnClickListener(new ServiceManagementNewButtonClickListener(this));

        // Registered at the end of onCreate and unregistered in onDestroy, so publish events reach
        // onEvent only between the two.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private void initTitle(){
        showTitle(getResources().getString(R.string.selvodor_dr_service_management_title));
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
        showEmptyMessage(getString(R.string.selvodor_dr_service_management_empty));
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
    public void jumpToEditPatientService(String categoryCode, int editFlag, long serviceId) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_CATEGORY_CODE", categoryCode);
        bundle.putLong("KEY_SERVICE_ID", serviceId);
        bundle.putInt("KEY_MODEL_TYPE", editFlag);
        ActivityJumpUtil.getInstance().openActivityInPackageWithBundle(getActivity(),getActivity().getPackageName(),"com.taobao.alijk.dr.activity.NewPatientServiceActivity", bundle);
    }

    @Override
    public void confirmPauseOrResumeService(boolean pause, long serviceId, String templateKey) {
        // pause selects the texts: true uses the pause alert and confirm strings, false the resume
        // ones, while the cancel text is shared. The confirm listener carries pause, serviceId and
        // templateKey into doPauseService; cancel only closes the dialog.
        DialogHelper.showTwoButtonDialogRes(this, "",
                getString(pause ? R.string.selvodor_dr_service_management_pause_alert : R.string.selvodor_dr_service_management_resume_alert),
                pause ? R.string.selvodor_dr_service_management_pause_confirm : R.string.selvodor_dr_service_management_resume_confirm,
                R.string.selvodor_dr_patient_service_cancel,
                new ServicePauseConfirmListener(this, pause, serviceId, templateKey),
                new ServicePauseCancelListener(this)
        );
    }

    @Override
    public void showPauseOrResumeSuccess(boolean pause) {
        // Both result toasts pick the pause or resume message from the same flag and use the
        // application context so they do not hold this activity.
        showError();
        Toast.makeText(getActivity().getApplicationContext(),
                getString(pause ? R.string.selvodor_dr_service_pause_success : R.string.selvodor_dr_service_resume_success),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPauseOrResumeFail(boolean pause) {
        showError();
        Toast.makeText(getActivity().getApplicationContext(),
                getString(pause ? R.string.selvodor_dr_service_pause_fail : R.string.selvodor_dr_service_resume_fail),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Every publish event, edit or new, refreshes at once; ServiceApplyListActivity instead
     * ignores edits and refreshes after delays.
     */
    public void onEvent(PatientServicePublishEvent event) {
        presenter.refreshData();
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

    @Override
    public String getPageName() {
        // Matches the prefix of the Page_Service_Manager_New_Button event logged by the
        // new-service button.
        return "Page_Service_Manager";
    }
}
