/*
 * Lists a user's blood sugar analysis reports page by page and opens the detail screen for a
 * tapped report. onCreate reads the user id, builds the pull-to-refresh list and the business
 * object, then calls onRefresh, which sets mIsFresh and requests page 1. Replies come back through
 * onSuccess or onError. onSuccess resets the rows on a refresh, appends the page, advances
 * mCurPage and stores mHtml5Url and mTotalNum, which decide whether more can load. Reaching the
 * list end calls onLoadMore, which requests mCurPage. Each lifecycle and listener method first
 * hands the call to $ipChange when it is set.
 */
package com.taobao.ecoupon.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.diandian.util.TaoLog;
import com.taobao.ecoupon.PatientConstants;
import com.taobao.ecoupon.adapter.BloodSugarAnalysisHistoryAdapter;
import com.taobao.ecoupon.business.BloodSugarAnalysisBusiness;
import com.taobao.ecoupon.business.out.BloodSugarAnalysisOutData;
import com.taobao.ecoupon.business.out.BloodSugarAnalysisResponseOutData;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;
import com.tmall.wireless.ui.widget.TMListView;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Acts as its own refresh, load-more and remote-reply listener, so the paging state in the fields
 * below is read and changed from those callbacks.
 */
public class BloodSugarAnalysisHistoryActivity extends DdtBaseActivity implements PullToRefreshBase.OnRefreshListener, IRemoteBusinessRequestListener, TMListView.loadMoreListener {
    public static transient /* synthetic */ IpChange $ipChange;
    /**
     * Extra keys shared with BloodSugarAnalysisDetailActivity, which reads them back when a report
     * is opened.
     */
    public static final String EXTRA_PATIENTID = "patientId";
    public static final String EXTRA_REPORTID = "reportId";
    public static final String EXTRA_HTML5URL = "url";
    private BloodSugarAnalysisBusiness mBusiness;
    private TMPullToRefreshListView mBloodSugarAnalysisList;
    private BloodSugarAnalysisHistoryAdapter mAdapter;
    /**
     * Rows shown in the list, in the order pages arrived; cleared on a successful refresh and
     * appended to on each non-empty page.
     */
    private List<BloodSugarAnalysisOutData> mListData = new ArrayList<BloodSugarAnalysisOutData>();
    ;
    /**
     * True while a refresh is outstanding; it tells the reply handlers to reset rather than
     * append, and is cleared when the reply for request code 1 arrives, success or error.
     */
    private boolean mIsFresh;
    /**
     * Next page to request; starts at 1 and grows by one per non-empty page received.
     */
    private int mCurPage;

    private int mPageSize;
    /**
     * Total report count from the last reply; more pages are offered while fewer rows than this
     * are loaded.
     */
    private int mTotalNum;
    private String mUserId;
    private String mHtml5Url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.fd_activity_bloodsugar_analysis_history);

            showActionBar("血糖分析报告");

            beginAudioUpload();
            initViews();
            initData();
            // Must run before onRefresh, since requestData calls mBusiness directly.
            initBusiness();
            // Starts the first load with a null view, the same path a pull-down takes.
            onRefresh(null);
        }
    }

    private void initBusiness() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("initBusiness.()V", new Object[]{this});
        } else {
            // The guard keeps one business object per activity; its listener is this activity, so
            // replies arrive in onSuccess and onError.
            if (mBusiness == null) {
                mBusiness = new BloodSugarAnalysisBusiness(GlobalConfig.getApplication().getApplicationContext());
                mBusiness.setRemoteBusinessRequestListener(this);
            }
        }
    }

    private void requestData(int curPage) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("requestData.(I)V", new Object[]{this, curPage});
        } else {
            // Page numbers are 1-based and each page asks for mPageSize reports, ten by default.
            mBusiness.requestBloodSugarAnalysisHistory(mUserId, curPage, mPageSize);
        }
    }

    private void initViews() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("initViews.()V", new Object[]{this});
        } else {
            mBloodSugarAnalysisList = (TMPullToRefreshListView) findViewById(R.id.fd_analysis_list);
            // Only pull-down is enabled at the list top; further pages come from the list view's
            // auto load-more, which calls onLoadMore.
            mBloodSugarAnalysisList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            ((TMListView) mBloodSugarAnalysisList.getRefreshableView()).disablePreLoadOnScroll(true);
            ((TMListView) mBloodSugarAnalysisList.getRefreshableView()).enableAutoLoadMore(this, this);
            mBloodSugarAnalysisList.setOnRefreshListener(this);
            mAdapter = new BloodSugarAnalysisHistoryAdapter(this, mListData);
            mBloodSugarAnalysisList.setAdapter(mAdapter);
            mBloodSugarAnalysisList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Separate patch hook for the anonymous click listener class.
                public static transient  /* synthetic */ IpChange $ipChange;

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", new Object[]{this, parent, view, new Integer(position), new Long(id)});
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString(EXTRA_PATIENTID, mUserId);
                        // The tapped row's report id, together with the user id and the page URL
                        // from the last reply, is what the detail screen combines into its URL.
                        bundle.putString(EXTRA_REPORTID, mListData.get(position).getReportId());
                        bundle.putString(EXTRA_HTML5URL, mHtml5Url);
                        ActivityJumpUtil.getInstance().openActivityWithBundle(BloodSugarAnalysisHistoryActivity.this, BloodSugarAnalysisDetailActivity.class, bundle);
                    }
                }
            });
        }
    }

    private void initData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("initData.()V", new Object[]{this});
        } else {
            // Defaults: first page 1, ten reports per page, no known total yet.
            mCurPage = 1;
            mPageSize = 10;
            mTotalNum = 0;
            mUserId = getIntent().getStringExtra(PatientConstants.INTENT_KEY_USER_ID);
            // finish() only schedules closing; onCreate still goes on to initBusiness and
            // onRefresh afterwards.
            if (TextUtils.isEmpty(mUserId)) {
                TaoLog.Loge("BloodSugarAnalysisHistoryActivity", "mUserId is null");
                finish();
            }
        }
    }

    @Override
    public void onError(RemoteBusiness remoteBusiness, Object arg, int requestCode, MtopResponse response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onError.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;" +
                    "ILmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, remoteBusiness, arg, new Integer(requestCode), response});
        } else {
            // Only request code 1 is handled; other codes are ignored.
            if (requestCode == 1) {
                mBloodSugarAnalysisList.onRefreshComplete();
                // A failed refresh just clears the flag and keeps the existing rows; a failed
                // load-more reports the failure to the list view.
                if (mIsFresh) {
                    mIsFresh = false;
                } else {
                    ((TMListView) mBloodSugarAnalysisList.getRefreshableView()).loadMoreOnFail();
                }

                // Network failures go to showProgress; any other failure shows the server's
                // message as a toast.
                if (isNetworkFailure(response)) {
                    showProgress();
                } else {
                    showToast(response.getRetMsg());
                }
            }
        }
    }

    @Override
    public void onSuccess(RemoteBusiness remoteBusiness, Object arg, int requestCode, Object result) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onSuccess.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;" +
                    "ILjava/lang/Object;)V", new Object[]{this, remoteBusiness, arg, new Integer(requestCode), result});
        } else {
            showError();
            showNetworkError();
            mBloodSugarAnalysisList.onRefreshComplete();
            // The cast requires the business to deliver a BloodSugarAnalysisResponseOutData; any
            // other type throws ClassCastException here.
            BloodSugarAnalysisResponseOutData response = (BloodSugarAnalysisResponseOutData) result;
            // Old rows are dropped only now, after success, so a failed refresh keeps what was
            // shown; mCurPage returns to 1 before the increment below.
            if (mIsFresh) {
                mCurPage = 1;
                mListData.clear();
                mIsFresh = false;
            }

            // A null report list shows the empty message and leaves mHtml5Url, mTotalNum and the
            // load-more state unchanged.
            if (response.getBloodSugarReportList() == null) {
                showEmptyMessage(getResources().getString(R.string.fd_no_blood_sugar_analysis_history));
            } else {
                // Only a non-empty page advances mCurPage, so after an empty page the next
                // load-more asks for the same page again.
                if (response.getBloodSugarReportList().size() > 0) {
                    mListData.addAll(response.getBloodSugarReportList());
                    mCurPage++;
                }
                mHtml5Url = response.getHtml5Url();
                mTotalNum = response.getTotalNum();
                // Example: with totalNum 23, after two pages mListData holds 20, so more is
                // offered and page 3 is requested next; after page 3 it holds 23 and loading
                // finishes.
                if (mListData.size() < mTotalNum) {
                    ((TMListView) mBloodSugarAnalysisList.getRefreshableView()).loadMoreOnSuccessWithMore();
                } else {
                    ((TMListView) mBloodSugarAnalysisList.getRefreshableView()).loadMoreOnFinish();
                }
                // An empty list after a non-null reply shows the empty message instead of
                // refreshing the adapter.
                if (mListData.size() == 0) {
                    showEmptyMessage(getResources().getString(R.string.fd_no_blood_sugar_analysis_history));
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onRefreshBtnClicked(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onRefreshBtnClicked.(Landroid/view/View;)V", new Object[]{this, view});
        } else {
            // Restarts loading the same way onCreate does, from page 1 with mIsFresh set.
            super.onRefreshBtnClicked(view);
            beginAudioUpload();
            onRefresh(null);
        }
    }

    @Override
    public void onLoadMore() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onLoadMore.()V", new Object[]{this});
        } else {
            // mCurPage already points one past the last page received, so this asks for the next
            // page without mIsFresh, and the result is appended.
            requestData(mCurPage);
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
        } else {
            // Passes null list data to the adapter and destroys the business object before
            // super.onDestroy; both fields are nulled so they no longer hold the released objects.
            if (mAdapter != null) {
                mAdapter.setListData(null);
                mAdapter = null;
            }

            if (mBusiness != null) {
                mBusiness.destroy();
                mBusiness = null;
            }

            super.onDestroy();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onRefresh.(Lcom/handmark/pulltorefresh/library/PullToRefreshBase;)V", new Object[]{this, refreshView});
        } else {
            // The flag is set before the request so the answering callback knows to reset rather
            // than append; mCurPage itself is reset only on success.
            mIsFresh = true;
            requestData(1);
        }
    }

    /**
     * Same super-call bridge as in the detail screen, covering onDestroy, onCreate and
     * onRefreshBtnClicked; each handled case returns null and unmatched hashes raise
     * InstantReloadException.
     */
    public static Object ipc$super(BloodSugarAnalysisHistoryActivity activity, String s, Object... os) {
        try {
            switch (s.hashCode()) {
                case -1504501726:
                    activity.super$onDestroy();
                    break;
                case -641568046:
                    activity.super$onCreate((Bundle) os[0]);
                    break;
                case 1743901124:
                    activity.super$onRefreshBtnClicked((View) os[0]);
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()),
                            "com/taobao/ecoupon/activity/BloodSugarAnalysisHistoryActivity"));
            }
            return null;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Rethrows any Throwable unchanged, checked ones included, through an erased generic cast.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * These three wrappers give the static ipc$super access to the superclass versions.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle p0) {
        super.onCreate(p0);
    }

    private void super$onRefreshBtnClicked(View p0) {
        super.onRefreshBtnClicked(p0);
    }
}
