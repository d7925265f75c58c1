/*
 * Screen listing a pool of open consultations that a doctor can grab, built on
 * BaseListActivityView with a VolunteerConsultPoolPresenter. Two handlers run on timers.
 * PollHandler asks the presenter for the count of new items since the current cursor, five seconds
 * after creation and again whenever showNewConsultTip or scheduleNextPoll is called.
 * RefreshHandler redraws the list adapter once a second between onResume and onPause. A grab
 * starts from an AnswerVolunteerConsultEvent on the EventBus and goes through a confirm dialog;
 * scheduleGrabSuccess then opens the consult detail after a configured delay. Some error response
 * codes swap the list for an error layout.
 */
package com.taobao.alijk.activity;


import com.taobao.selvodor.activity.ConsultDetailLaunchRunnable;
import com.taobao.selvodor.activity.ConsultDispatchConfirmListener;
import com.taobao.selvodor.activity.CustomerServiceDialListener;
import com.taobao.selvodor.activity.DismissDialogListener;
import com.taobao.selvodor.activity.ServiceManagementListener;
import com.taobao.selvodor.activity.VolunteerRefreshListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.event.AnswerVolunteerConsultEvent;
import com.taobao.selvodor.mvp.contract.MvpContract;
import com.taobao.selvodor.mvp.view.BaseListActivityView;
import com.taobao.selvodor.presenter.VolunteerConsultPoolPresenter;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.selvodor.utils.OrangeConfigCenter;
import com.taobao.alijk.view.BottomConfirmDialog2;
import com.taobao.alijk.view.CustomActionBar;
import com.taobao.alijk.view.LoadingDialog;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import de.greenrobot.event.EventBus;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 抢单池
 * 医生轮询请求抢单池里面新消息
 *
 */
public class VolunteerConsultPoolActivity extends BaseListActivityView {
    private TMPullToRefreshListView listView2;

    /**
     * Bar above the list that shows how many new consultations exist; it is hidden again whenever
     * the list is refreshed by button or by pull.
     */
    private View remindView;
    private TextView remindText;

    private View contentView;

    private View errorLayout;
    private TextView errorTitle;
    private TextView errorButton;

    private LoadingDialog loadingDialog;

    /**
     * Cursor passed to every new-count poll. It starts as the decimal text of Long.MAX_VALUE and
     * changes only through setCursor.
     */
    private String cursor = "9223372036854775807";
    private PollHandler pollHandler;
    private Handler delayHandler;
    /**
     * Built at field initialisation, so it runs on the looper of the thread that constructs the
     * activity; onResume and onPause switch it on and off.
     */
    private RefreshHandler refreshHandler = new RefreshHandler(Looper.myLooper());
    /**
     * Used by three of the four error codes in showData; serviceClickListener is used only for
     * NO_PAID_ADVISORY_SERVICE.
     */
    private View.OnClickListener retryClickListener = new CustomerServiceDialListener(this);
    private View.OnClickListener serviceClickListener = new ServiceManagementListener(this);

    @Override
    protected MvpContract.StateListener createPresenter() {
        // Delegates to createPresenter3 so the presenter is a VolunteerConsultPoolPresenter; both
        // handlers cast getPresenter() back to that type.
        return createPresenter3();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Clearing pending ticks before sending one immediate message leaves a single tick chain,
        // even if onResume runs twice without a pause in between.
        if (refreshHandler != null) {
            refreshHandler.active = true;
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void onPause() {
        if (refreshHandler != null) {
            // Turning active off and clearing the queue stops the one-second redraw while the
            // screen is not in front.
            refreshHandler.active = false;
            refreshHandler.removeCallbacksAndMessages(null);
        }
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar();

        // 开启轮询
        pollHandler = new PollHandler();
        // The first poll fires after 5000 ms. Later polls are not periodic; one is queued only
        // when showNewConsultTip or scheduleNextPoll runs.
        pollHandler.sendEmptyMessageDelayed(0, 5000);

        // Created on the main thread in onCreate, so the ConsultDetailLaunchRunnable posted by
        // scheduleGrabSuccess runs there.
        delayHandler = new Handler();
        // Registration enables onEventMainThread; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected View createContentView() {
        // contentView must be assigned before getContainer, which looks up the list and error
        // views inside it.
        contentView = getInflater().inflate(ConsultResources.Layout2.selvodor_dr_consult_volunteer_consult_pool_layout, null);
        getContainer();

        return contentView;
    }

    private void getContainer() {
        listView2 = (TMPullToRefreshListView) contentView.findViewById(ConsultResources.Id.selvodor_dr_consult_list);
        errorLayout = contentView.findViewById(ConsultResources.Id.selvodor_dr_consult_error_layout);
        errorTitle = (TextView) contentView.findViewById(ConsultResources.Id.selvodor_error_title);
        errorButton = (TextView) contentView.findViewById(ConsultResources.Id.selvodor_error_try_btn);

        // 添加提示
        remindView = getInflater().inflate(ConsultResources.Layout2.selvodor_dr_consult_volunteer_consult_pool_remind_refresh, null);
        remindText = (TextView) remindView.findViewById(ConsultResources.Id.selvodor_dr_consult_remind_refresh_btn);
        remindText.setOnClickListener(new VolunteerRefreshListener(this));
        // The remind bar is added to the view from getTopView, not to contentView, so it sits
        // outside the inflated pool layout. That view must be a ViewGroup, or the cast throws.
        ViewGroup top = (ViewGroup) getTopView();
        top.addView(remindView);

        // loading
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setTitle(getString(ConsultResources.StringRes.selvodor_dr_consult_volunteer_consult_pool_answer_loading));
        // Neither outside touches nor the back key can cancel the dialog, so it closes only
        // through hideLoading2.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    /**
     * The remind bar is shown only for a non-zero count; for example, 3 formats the tip string
     * with 3, while 0 leaves the bar as it is. Either way the next poll is queued 5000 ms later,
     * unless onDestroy has cleared pollHandler.
     */
    public void showNewConsultTip(int count) {
        if (count != 0) {
            remindView.setVisibility(View.VISIBLE);
            remindView.bringToFront();
            remindText.setText(getString(ConsultResources.StringRes.selvodor_dr_consult_volunteer_consult_pool_new_consult_tip, count));
        }
        if (pollHandler != null) {
            pollHandler.sendEmptyMessageDelayed(0, 5000);
        }
    }

    /**
     * Queues the next poll without touching the remind bar; once onDestroy has nulled pollHandler,
     * nothing is queued.
     */
    public void scheduleNextPoll() {
        if (pollHandler != null) {
            pollHandler.sendEmptyMessageDelayed(0, 5000);
        }
    }

    public void scheduleGrabSuccess(String sessionId, String userId, String userIndexId, String type, String nwVisitId) {
        // The delay in milliseconds comes from the selvodor_consult_config group in
        // OrangeConfigCenter. If that text is null or not a decimal integer, Long.parseLong throws
        // NumberFormatException before anything is posted.
        long duration = Long.parseLong(OrangeConfigCenter.getInstance().getConfig("selvodor_consult_config", "volunteer_consult_answer_success_wait_time"));

        delayHandler.postDelayed(new ConsultDetailLaunchRunnable(this, sessionId, userId, userIndexId, type, nwVisitId),
                duration);
    }

    // 把提示重置并刷新
    public void reloadWithMessage(String msg) {
        // hideLoading2 closes the grab loading dialog, then onRefreshBtnClicked(null) reloads
        // through the base class and hides the remind bar, before the toast shows.
        hideLoading2();
        onRefreshBtnClicked(null);

        showToast(msg);
    }

    private void setTitleBar() {
        final String title = "抢单池";
        showTitle(title);
    }

    @Override
    public void onOptionSelected(int index) {
        // 打开历史列表
        UTHelper.trackEvent("Page_Volunteer_Consult_Pool_History_Button");
        // Every option index opens the same history list. It passes the category code
        // inquiry_online in the bundle and names the target activity by a class-name string.
        Bundle b = new Bundle();
        b.putString("KEY_CATEGORY_CODE", "inquiry_online");
        ActivityJumpUtil.getInstance().openActivityByNameWithBundle(this, "com.taobao.alijk.dr.activity.PatientServiceListActivity", b);
    }

    @Override
    public void showData(MtopResponse response) {
        // The list is hidden and the error layout shown before the code is checked. Each of the
        // four known codes fills in the title, button text and click listener, then returns.
        setErrorVisible(true);

        String code = response.getRetCode();
        if ("NO_PAID_ADVISORY_AUTH".equals(code)) {
            errorTitle.setText(getString(ConsultResources.StringRes.selvodor_dr_consult_volunteer_consult_pool_error_no_auth));
            errorButton.setText(getString(ConsultResources.StringRes.selvodor_dr_consult_volunteer_consult_pool_error_no_auth_btn));
            errorButton.setOnClickListener(retryClickListener);
            return;
        }

        if ("NO_PAID_ADVISORY_SERVICE".equals(code)) {
            errorTitle.setText(getString(ConsultResources.StringRes.selvodor_dr_consult_volunteer_consult_pool_error_no_service));
            errorButton.setText(getString(ConsultResources.StringRes.selvodor_dr_consult_volunteer_consult_pool_error_no_service_btn));
            errorButton.setOnClickListener(serviceClickListener);
            return;
        }

        if ("NO_LINK_DEPART".equals(code)) {
            errorTitle.setText(getString(ConsultResources.StringRes.selvodor_dr_consult_volunteer_consult_pool_error_no_link_depart));
            errorButton.setText(getString(ConsultResources.StringRes.selvodor_dr_consult_volunteer_consult_pool_error_no_link_depart_btn));
            errorButton.setOnClickListener(retryClickListener);
            return;
        }

        if ("NO_CONFIG_DOCTOR_LEVEL".equals(code)) {
            errorTitle.setText(getString(ConsultResources.StringRes.selvodor_dr_consult_volunteer_consult_pool_error_no_config_doctor_level));
            errorButton.setText(getString(ConsultResources.StringRes.selvodor_dr_consult_volunteer_consult_pool_error_no_config_doctor_level_btn));
            errorButton.setOnClickListener(retryClickListener);
            return;
        }

        // Only codes other than the four above reach the base class.
        super.showData(response);
    }

    @Override
    public void showNetworkError() {
        // 修改UI
        setErrorVisible(false);
        // Passing false shows the list and hides the error layout, so an error-code screen is
        // cleared before the base class handles the network error.
        super.showNetworkError();
    }

    private void setErrorVisible(boolean setContentVisible) {
        // true hides listView2 and shows errorLayout; false does the opposite.
        listView2.setVisibility(setContentVisible ? View.GONE : View.VISIBLE);
        errorLayout.setVisibility(setContentVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefreshBtnClicked(View view) {
        super.onRefreshBtnClicked(view);
        // 让刷新按钮消失
        remindView.setVisibility(View.GONE);
    }

    @Override
    public void a(PullToRefreshBase refreshView) {
        super.a(refreshView);
        // 让刷新按钮消失
        remindView.setVisibility(View.GONE);
    }

    public void onEventMainThread(AnswerVolunteerConsultEvent event) {
        // EventBus calls this on the main thread because of the onEventMainThread name; a null
        // event is ignored.
        if (event != null) {
            showGrabConfirmDialog(event.sessionId, event.userId, event.userIndexId, event.type);
        }
    }

    private void showGrabConfirmDialog(String sessionId, String userId, String userIndexId, int type) {
        // 抢单
        UTHelper.trackEvent("Page_Volunteer_Consult_Pool_Grab_Button");
        // Cancel runs DismissDialogListener; confirm hands the session fields, with type as an
        // int, to ConsultDispatchConfirmListener.
        BottomConfirmDialog2 dialog = new  BottomConfirmDialog2(this);
        dialog.setTitle(getString(ConsultResources.StringRes.selvodor_dr_consult_volunteer_consult_pool_answer_confirm));
        dialog.setConfirmListener(new ConsultDispatchConfirmListener(this, sessionId, userId, userIndexId, type));
        dialog.setCancelListener(new DismissDialogListener(this));
        dialog.show();
    }

    public final void showLoading2() {
        // The dialog is created in getContainer, so these two methods need createContentView to
        // have run first.
        loadingDialog.show();
    }

    public final void hideLoading2() {
        loadingDialog.dismiss();
    }

    @Override
    protected String getEmptyText() {
        return getString(ConsultResources.StringRes.selvodor_dr_consult_volunteer_consult_pool_error_empty);
    }

    @Override
    protected TMPullToRefreshListView createListView() {
        return listView2;
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected boolean shouldRequestOnCreate() {
        return true;
    }

    protected VolunteerConsultPoolPresenter createPresenter3() {
        // getIntent().getExtras() may be null when the screen starts without extras, and the
        // presenter receives that value unchanged.
        return new VolunteerConsultPoolPresenter(this, getIntent().getExtras());
    }

    @Override
    protected String getTitleText() {
        return getString(ConsultResources.StringRes.selvodor_dr_consult_volunteer_consult_pool_activity_title);
    }

    @Override
    protected CustomActionBar.Style getActionBarStyle() {
        return CustomActionBar.Style.GREEN;
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus first, then stops polling. Clearing the queue drops any
        // pending poll, and nulling pollHandler makes showNewConsultTip and scheduleNextPoll skip
        // requeueing.
        EventBus.getDefault().unregister(this);

        if (pollHandler != null) {
            pollHandler.active = false;
            pollHandler.removeCallbacksAndMessages(null);
            pollHandler = null;
        }
        if (delayHandler != null) {
            // Pending ConsultDetailLaunchRunnable posts are dropped here, so no delayed detail
            // launch runs after teardown.
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "Page_Volunteer_Consult_Pool";
    }

    /**
     * Runs on the looper of the thread that created it in onCreate. Each message triggers one
     * requestNewCount2, using the cursor read at handling time, so a setCursor made in between is
     * used.
     */
    private class PollHandler extends Handler {

        private boolean active = true;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (active) {
                VolunteerConsultPoolPresenter presenter = (VolunteerConsultPoolPresenter) getPresenter();
                presenter.requestNewCount2(cursor);
            }
        }
    }

    /**
     * One-second tick: each handled message first queues the next one, then redraws the
     * presenter's adapter. The chain runs until onPause sets active to false and clears the queue.
     */
    private class RefreshHandler extends Handler {

        private boolean active = true;

        private RefreshHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (active) {
                // Queued before the presenter check, so the tick continues even while
                // getPresenter() returns null.
                VolunteerConsultPoolActivity.this.refreshHandler.sendEmptyMessageDelayed(0, 1000);

                if (getPresenter() != null) {
                    ((VolunteerConsultPoolPresenter) getPresenter()).getAdapter().notifyDataSetChanged();
                }
            }
        }
    }
}
