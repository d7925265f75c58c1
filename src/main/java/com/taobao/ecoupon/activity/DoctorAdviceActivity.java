/*
 * Shows a paged, pull-to-refresh list of follow-up advice entries for the user id passed in the
 * launching intent. Pull-down refresh, the refresh button and a return from a launched activity
 * all call onRefresh, which flags a fresh load and asks DoctorAdviceBusiness for page 1. Scrolling
 * to the end calls onLoadMore, which asks for page mCurPage instead. Results arrive through
 * onSuccess or onError, which share mIsFresh and mCurPage to decide whether to replace or append
 * rows and how to set the list's load-more state. Most methods first forward to $ipChange when it
 * is set and then skip their own body.
 */
package com.taobao.ecoupon.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.ecoupon.adapter.DoctorAdviceAdapter;
import com.taobao.ecoupon.business.DoctorAdviceBusiness;
import com.taobao.ecoupon.business.out.DoctorAdviceOutData;
import com.taobao.ecoupon.business.out.DoctorAdviceResponseOutData;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;
import com.taobao.mobile.dipei.util.Constants;
import com.tmall.wireless.ui.widget.TMListView;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Acts as its own click, pull-to-refresh, network-result and load-more listener, so every UI and
 * network callback lands on this one instance and works on its shared fields.
 */
public class DoctorAdviceActivity extends DdtBaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener, IRemoteBusinessRequestListener, TMListView.loadMoreListener {
    /**
     * When non-null, each guarded method passes its signature string and arguments to this object
     * and returns without running its own body.
     */
    public static transient IpChange $ipChange;
    /**
     * Holds the same key string that onClick uses when it passes mUserId to NewAdviceActivity.
     */
    public static final String PATIENT_ID = "patientId";
    private DoctorAdviceAdapter mAdapter;
    private DoctorAdviceBusiness mBusiness;
    private TextView mCreateTv;
    /**
     * Next page to request; it starts at 1, goes back to 1 on a fresh result and advances by one
     * for each non-empty page appended.
     */
    private int mCurPage;
    private TMPullToRefreshListView mDoctorAdviceList;
    /**
     * Set by onRefresh and cleared by the next result or error, so that a refresh response
     * replaces the rows instead of appending to them.
     */
    private boolean mIsFresh;
    /**
     * Shared by reference with the adapter, so changes made here appear after
     * notifyDataSetChanged.
     */
    private List<DoctorAdviceOutData> mListData = new ArrayList();
    /**
     * Index-aligned with mListData: 0 for an entry whose text wraps past two lines, -1 otherwise;
     * the adapter receives the same list.
     */
    private List<Integer> mMoreFlag = new ArrayList();
    private int mPageSize;
    /**
     * Total count reported by the server; comparing mListData.size() with it decides whether more
     * pages remain.
     */
    private int mTotalNum;
    private String mUserId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fd_activity_doctor_advice);
        // The order matters: initData sets mUserId and mPageSize and initBusiness creates
        // mBusiness, and requestData reads all three when onRefresh runs last.
        initActionBar();
        initViews();
        initData();
        initBusiness();
        beginAudioUpload();
        onRefresh(null);
    }

    private void initActionBar() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initActionBar.()V", new Object[]{this});
            return;
        }
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            View view = LayoutInflater.from(this).inflate(R.layout.jk_actionbar_edit_save, (ViewGroup) null);
            // A height of -1 is MATCH_PARENT; the width comes from the stored screen width.
            mActionBar.setCustomView(view, new ActionBar.LayoutParams(Constants.screen_width, -1));
            mActionBar.show();
            view.findViewById(R.id.actionbar_back).setOnClickListener(new View.OnClickListener() {
                public static transient IpChange $ipChange;

                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    } else {
                        DoctorAdviceActivity.this.onBackPressed();
                    }
                }
            });
            ((TextView) view.findViewById(R.id.actionbar_title)).setText("随访建议");
            this.mCreateTv = (TextView) view.findViewById(R.id.actionbar_save);
            this.mCreateTv.setText("新建");
            this.mCreateTv.setOnClickListener(this);
            // The create action starts hidden (GONE) and only onSuccess shows it, when the
            // response marks a club member.
            this.mCreateTv.setVisibility(8);
            view.findViewById(R.id.actionbar_edit).setVisibility(8);
        }
    }

    private void requestData(int nextPage) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("requestData.(I)V", new Object[]{this, Integer.valueOf(nextPage)});
        } else {
            // The answer arrives later through onSuccess or onError, because initBusiness
            // registered this activity as the listener.
            this.mBusiness.requestDoctorAdvice(this.mUserId, nextPage, this.mPageSize);
        }
    }

    private void initBusiness() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initBusiness.()V", new Object[]{this});
        } else if (this.mBusiness == null) {
            this.mBusiness = new DoctorAdviceBusiness(GlobalConfig.getApplication().getApplicationContext());
            this.mBusiness.setRemoteBusinessRequestListener(this);
        }
    }

    private void initData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initData.()V", new Object[]{this});
            return;
        }
        this.mCurPage = 1;
        this.mPageSize = 10;
        this.mTotalNum = 0;
        // Null if the intent has no userId extra; the value is passed unchanged to every request
        // and to NewAdviceActivity.
        this.mUserId = getIntent().getStringExtra("userId");
    }

    private void initViews() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initViews.()V", new Object[]{this});
            return;
        }
        this.mDoctorAdviceList = (TMPullToRefreshListView) findViewById(R.id.fd_doctor_advice_list);
        // Only pull-from-start is enabled; paging at the bottom comes from the list's auto
        // load-more, which calls onLoadMore.
        this.mDoctorAdviceList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ((TMListView) this.mDoctorAdviceList.getRefreshableView()).disablePreLoadOnScroll(true);
        ((TMListView) this.mDoctorAdviceList.getRefreshableView()).enableAutoLoadMore(this, this);
        this.mDoctorAdviceList.setOnRefreshListener(this);
        this.mAdapter = new DoctorAdviceAdapter(this, this.mListData, this.mMoreFlag);
        this.mDoctorAdviceList.setAdapter(this.mAdapter);
    }

    @Override // com.tmall.wireless.ui.widget.TMListView.loadMoreListener
    public void onLoadMore() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLoadMore.()V", new Object[]{this});
        } else {
            // Requests mCurPage, which onSuccess has already moved past the last page it appended;
            // for example, after page 1 loads, mCurPage is 2.
            requestData(this.mCurPage);
        }
    }

    @Override // com.taobao.ecoupon.network.IRemoteBusinessRequestListener
    public void onError(RemoteBusiness remoteBusiness, Object seqNo, int requestType, MtopResponse baseOutDo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onError.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, remoteBusiness, seqNo, Integer.valueOf(requestType), baseOutDo});
            return;
        }
        showError();
        this.mDoctorAdviceList.onRefreshComplete();
        // For requestType 1, a failed refresh only clears mIsFresh, so the old rows stay, while a
        // failed page load tells the list to show its load-more failure state.
        if (requestType == 1) {
            if (this.mIsFresh) {
                this.mIsFresh = false;
            } else {
                ((TMListView) this.mDoctorAdviceList.getRefreshableView()).loadMoreOnFail();
            }
        }
        // Network failures go to showProgress; any other failure shows the server's return message
        // as a toast.
        if (isNetworkFailure(baseOutDo)) {
            showProgress();
        } else {
            showToast(baseOutDo.getRetMsg());
        }
    }

    @Override // com.taobao.ecoupon.network.IRemoteBusinessRequestListener
    public void onSuccess(RemoteBusiness remoteBusiness, Object seqNo, int requestType, Object outDate) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSuccess.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILjava/lang/Object;)V", new Object[]{this, remoteBusiness, seqNo, Integer.valueOf(requestType), outDate});
        } else if (requestType == 1) {
            showError();
            showNetworkError();
            this.mDoctorAdviceList.onRefreshComplete();
            LayoutInflater inflater = LayoutInflater.from(this);
            // A throwaway item view supplies a TextView with the row's styling, used only to
            // measure how many lines each advice text takes.
            TextView tv = (TextView) inflater.inflate(R.layout.fd_activity_doctor_advice_item, (ViewGroup) null).findViewById(R.id.fd_doctor_advice_content);
            int finalWidth = Constants.screen_width;
            DoctorAdviceResponseOutData response = (DoctorAdviceResponseOutData) outDate;
            // A fresh load starts over: the page counter goes back to 1 and both parallel lists
            // are emptied before the new page is added, so mCurPage ends at 2 below.
            if (this.mIsFresh) {
                this.mCurPage = 1;
                this.mListData.clear();
                this.mMoreFlag.clear();
                this.mIsFresh = false;
            }
            // A null data list returns at once, before the total count, load-more state, adapter
            // refresh or create button are updated.
            if (response.getData() == null) {
                showEmptyMessage(getResources().getString(R.string.fd_no_doctor_advice));
                return;
            }
            if (response.getData().size() > 0) {
                this.mListData.addAll(response.getData());
                // Measure each new item to decide whether it needs a "more" toggle (over two lines)
                for (int i = this.mMoreFlag.size(); i < this.mListData.size(); i++) {
                    tv.setText(this.mListData.get(i).getAdviceContent());
                    // Each text is measured at exactly the screen width with unbounded height;
                    // with 10 rows already flagged and 10 new rows appended, i runs from 10 to 19,
                    // which keeps mMoreFlag aligned with mListData.
                    tv.measure(View.MeasureSpec.makeMeasureSpec(finalWidth, 1073741824), 0);
                    this.mMoreFlag.add(i, Integer.valueOf(tv.getLineCount() > 2 ? 0 : -1));
                }
                // Advances only for a non-empty page, so after an empty page the next request asks
                // for the same page again.
                this.mCurPage++;
            }
            this.mTotalNum = response.getTotalNum();
            // For example, with totalNum 25 and 20 rows loaded, load-more stays active; at 25 rows
            // or more the list is marked finished.
            if (this.mListData.size() < this.mTotalNum) {
                ((TMListView) this.mDoctorAdviceList.getRefreshableView()).loadMoreOnSuccessWithMore();
            } else {
                ((TMListView) this.mDoctorAdviceList.getRefreshableView()).loadMoreOnFinish();
            }
            if (this.mListData.size() == 0) {
                showEmptyMessage(getResources().getString(R.string.fd_no_doctor_advice));
            } else {
                showNetworkError();
            }
            this.mAdapter.notifyDataSetChanged();
            DoctorAdviceResponseOutData.DataObj dataObj = response.getDataObj();
            if (dataObj != null) {
                // Only the exact string "1" shows the create action and any other flag hides it; a
                // missing dataObj leaves its visibility as it was.
                if ("1".equals(dataObj.getClubMemberFlag())) {
                    this.mCreateTv.setVisibility(0);
                } else {
                    this.mCreateTv.setVisibility(8);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        // Drops the adapter's references to the shared lists and calls destroy on the business
        // before releasing both fields.
        if (this.mAdapter != null) {
            this.mAdapter.setListData(null);
            this.mAdapter.setMoreFlag(null);
            this.mAdapter = null;
        }
        if (this.mBusiness != null) {
            this.mBusiness.destroy();
            this.mBusiness = null;
        }
        super.onDestroy();
    }

    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
        } else if (v.getId() == R.id.actionbar_save) {
            Bundle bundle = new Bundle();
            bundle.putString("patientId", this.mUserId);
            ActivityJumpUtil.getInstance().openActivityForResult(this, NewAdviceActivity.class, bundle, 1);
        }
    }

    @Override
    public void onRefreshBtnClicked(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onRefreshBtnClicked.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        super.onRefreshBtnClicked(v);
        // Runs the base handler, then the same upload call and page-1 reload that onCreate uses.
        beginAudioUpload();
        onRefresh(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, Integer.valueOf(requestCode), Integer.valueOf(resultCode), data});
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from a launched activity reloads page 1, whatever the request or result code,
        // so a newly created entry shows up.
        onRefresh(null);
    }

    @Override // com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener
    public void onRefresh(PullToRefreshBase refreshView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onRefresh.(Lcom/handmark/pulltorefresh/library/PullToRefreshBase;)V", new Object[]{this, refreshView});
            return;
        }
        // The flag is set before the request so that its result clears and replaces the list.
        this.mIsFresh = true;
        requestData(1);
    }

    /**
     * Runs the superclass version of a method by name: the hashCode of the name picks the matching
     * super$ helper, and an unmatched name throws InstantReloadException.
     */
    public static Object ipc$super(DoctorAdviceActivity activity, String methodName, Object... args) {
        try {
            switch (methodName.hashCode()) {
                case -1504501726:
                    activity.super$onDestroy();
                    break;
                case -641568046:
                    activity.super$onCreate((Bundle) args[0]);
                    break;
                case 1257714799:
                    activity.super$onActivityResult(((Number) args[0]).intValue(), ((Number) args[1]).intValue(), (Intent) args[2]);
                    break;
                case 1743901124:
                    activity.super$onRefreshBtnClicked((View) args[0]);
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/ecoupon/activity/DoctorAdviceActivity"));
            }
            return null;
        } catch (Throwable undeclared$) {
            // Rethrows through rethrow$ so that any Throwable, checked or not, propagates without
            // being wrapped.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The unchecked generic cast lets a checked Throwable escape without a throws clause, and the
     * RuntimeException return type lets callers write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives ipc$super a way to reach the superclass onDestroy, which it cannot call through super
     * on another instance.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

    /**
     * Same bridge to the superclass onCreate for ipc$super.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Same bridge to the superclass onActivityResult for ipc$super.
     */
    private void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Same bridge to the superclass onRefreshBtnClicked for ipc$super.
     */
    private void super$onRefreshBtnClicked(View v) {
        super.onRefreshBtnClicked(v);
    }
}
