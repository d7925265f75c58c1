/*
 * Drives a patient list screen inside a fragment: it binds the views, starts two remote requests
 * that run side by side, and turns their answers into list rows, a count badge and a tab dot.
 * Callback id 100 carries the new-signed patient count and id 201 carries one page of the patient
 * list. Both requests report to this object. Page results are merged into mList, the list the
 * adapter shows, with any VIP entries on top. Only the first row of each name initial is marked to
 * show its letter. The host must call onCreate, then onCreateView, then onResume, because requests
 * need the businesses and doctor id from onCreate and the views from onCreateView. mCurPage and
 * isRequesting link paging, pull-to-refresh and load-more.
 */
package com.taobao.ecoupon.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.base.BaseFragment;
import com.taobao.selvodor.eventBus.NotifyViewEvent;
import com.taobao.selvodor.storage.DoctorStorage;
import com.taobao.selvodor.storage.UnsignedCountStorage;
import com.taobao.ecoupon.adapter.PatientListAdapter;
import com.taobao.ecoupon.business.PatientFragmentBusiness;
import com.taobao.ecoupon.business.PatientsListBusiness;
import com.taobao.ecoupon.business.out.GetUnsignedCountOutData;
import com.taobao.ecoupon.business.out.SearchPatientItem;
import com.taobao.ecoupon.business.out.SearchPatientListAllOutData;
import com.taobao.ecoupon.business.out.SearchPatientListOutData;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;
import com.taobao.mobile.dipei.util.StringParseUtil;
import com.tmall.wireless.ui.widget.TMListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.global.SwitchConfig;

public class PatientFragmentController implements View.OnClickListener, PullToRefreshBase.OnRefreshListener, PatientListAdapter.OnPatientClickListener, IRemoteBusinessRequestListener, TMListView.loadMoreListener {
    /**
     * Every method first reads this static field; when it holds an IpChange, the call is forwarded
     * with the method's signature string and the local body is skipped, and when it is null the
     * instanceof test fails and the body runs.
     */
    public static transient IpChange $ipChange;

    /**
     * Host fragment used for views, strings, loading and error displays; onDestroy sets it to
     * null.
     */
    private BaseFragment mContext;

    private View mRootView;

    private PatientFragmentBusiness mPatientFragmentBusiness;
    private PatientsListBusiness mPatientListBusiness;

    public PatientFragmentController(BaseFragment context) {
        mContext = context;
    }

    public void onCreate() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.()V", new Object[]{this});
            return;
        }
        mPatientFragmentBusiness = new PatientFragmentBusiness(GlobalConfig.getApplication().getApplicationContext());
        mPatientListBusiness = new PatientsListBusiness(GlobalConfig.getApplication().getApplicationContext());

        // Both businesses report here, so onSuccess and onError tell their results apart only by
        // paramid.
        mPatientFragmentBusiness.setRemoteBusinessRequestListener(this);
        mPatientListBusiness.setRemoteBusinessRequestListener(this);

        // Read once and reused for every request and as the "doctorId" extra of the screens opened
        // from onClick.
        mDoctorId = DoctorStorage.getInstance().getDoctorId();
    }

    public void onCreateView(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreateView.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        mRootView = view;
        initView(view);
    }

    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        // The first resume shows the loading mask and loads both count and list; later resumes
        // refresh only the count and keep the list already shown.
        if (isFirst) {
            isFirst = false;
            startLoadingRequest();
        } else {
            launchUnsignedCountRequest();
        }
        // Posted from the cached count right away, so the dot reflects the last saved value until
        // the new count arrives and updateUnsignedView posts again.
        showPatientTabDot();
    }


    /**
     * One-based page index: set to 1 by resetListParams, raised by onLoadMore, and a page-1
     * response replaces the list instead of appending.
     */
    private int mCurPage = 1;

    private SearchPatientListAllOutData mPatientOutAllData;
    private SearchPatientListOutData mPatientOutData;
    private List<SearchPatientItem> mViplist;

    private GetUnsignedCountOutData mCountOutData;

    /**
     * Backing list handed to the adapter by reference, so it is changed in place and the adapter
     * is then notified.
     */
    private List<SearchPatientItem> mList = new ArrayList();

    private String mDoctorId;

    /**
     * Set by getSearchDataFromBusiness and cleared only by a paramid-201 callback, so refresh,
     * load-more and launchRequest start no new list request while a page is pending; count
     * requests are not guarded by it.
     */
    private boolean isRequesting = false;
    /**
     * Number of VIP rows at the head of mList, subtracted when comparing loaded rows with the
     * server total; it is only reassigned by a page-1 response that has VIP entries.
     */
    private int mViplistCount = 0;

    /**
     * 发送获取新签约患者的接口
     */
    public void launchUnsignedCountRequest() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("launchUnsignedCountRequest.()V", new Object[]{this});
            return;
        }
        // Drops the previous count result before asking for a new one.
        resetCountParams();
        mPatientFragmentBusiness.getUnsignedCount(mDoctorId);
    }

    /**
     * 点击重新加载按钮，使用loading，继续网络请求
     */
    public void startLoadingRequest() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("startLoadingRequest.()V", new Object[]{this});
        } else {
            // The mask is shown before launchRequest checks isRequesting, so it appears even when
            // that call starts nothing.
            mContext.showLoadingMask(mRootView);
            launchRequest();

        }
    }

    /**
     * 患者列表界面的初始化网络请求（包括第一次的和刷新的）
     */
    public void launchRequest() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("launchRequest.()V", new Object[]{this});
        } else if (!isRequesting) {
            mContext.showLoadingMask(mRootView);
            //获取新签约患者的数目
            resetCountParams();
            mPatientFragmentBusiness.getUnsignedCount(mDoctorId);

            //获取患者的列表
            resetListParams();
            getSearchDataFromBusiness();
        }
    }


    private TextView mNewSingedCountTextView;

    private RelativeLayout mSearchRL;

    private TMPullToRefreshListView mListView;
    private PatientListAdapter mPatientAdapter;

    private RelativeLayout mNetErrorLayout;
    private RelativeLayout mNoDataLayout;
    private TextView mEmptyTextView;

    /**
     * Concatenation of every name initial seen since the last page-1 load, searched to decide
     * whether a row starts a new letter section.
     */
    private StringBuilder mShowedCharacter = new StringBuilder();
    /**
     * Lets onResume do the full load only once.
     */
    private boolean isFirst = true;

    public void initView(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initView.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        mNewSingedCountTextView = (TextView) view.findViewById(R.id.unread_dot);
        mNewSingedCountTextView.setText("");

        mSearchRL = (RelativeLayout) view.findViewById(R.id.search_layout);
        mSearchRL.setOnClickListener(this);
        view.findViewById(R.id.unsigned_bar).setOnClickListener(this);
        view.findViewById(R.id.mark_bar).setOnClickListener(this);
        view.findViewById(R.id.current_signed_patient).setOnClickListener(this);

        mListView = (TMPullToRefreshListView) view.findViewById(R.id.patient_list);

        // Pulling works only from the top; loading at the bottom goes through enableAutoLoadMore,
        // which calls onLoadMore.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ((TMListView) mListView.getRefreshableView()).disablePreLoadOnScroll(true);
        mListView.setOnRefreshListener(this);
        ((TMListView) mListView.getRefreshableView()).enableAutoLoadMore(mContext.getActivity(), this);

        mNetErrorLayout = (RelativeLayout) view.findViewById(R.id.network_error_page);
        mNetErrorLayout.setOnClickListener(this);
        mNoDataLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
        mEmptyTextView = (TextView) view.findViewById(R.id.empty_title);

        mPatientAdapter = new PatientListAdapter(mContext.getActivity(), R.layout.selvodor_patient_list_item, mList);
        mListView.setAdapter(mPatientAdapter);
        mPatientAdapter.setPatientClickListener(this);
    }

    public void showPatientTabDot() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showPatientTabDot.()V", new Object[]{this});
        } else {

            // The tab dot is on only when the cached count is above zero: a count of 3 posts true,
            // 0 or a negative value posts false.
            boolean isShowTabDot = false;
            int count = UnsignedCountStorage.getInstance().getCount();
            if (count > 0) {
                isShowTabDot = true;
            }
            NotifyViewEvent notifyViewEvent = new NotifyViewEvent("PatientTabRedBullet");
            notifyViewEvent.setParams(isShowTabDot);
            // The "PatientTabRedBullet" event goes to whatever EventBus subscribers handle that
            // name.
            EventBus.getDefault().post(notifyViewEvent);
        }
    }

    private void hideAllExceptionView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("hideAllExceptionView.()V", new Object[]{this});
        } else {
            // Clears the empty layout and the host's exception views before a fresh result is
            // shown.
            mNoDataLayout.setVisibility(View.GONE);
            mContext.hideAllExceptionView();
        }
    }

    /**
     * 界面分为两个接口请求，所以是并行的，所以任何一个网络请求失败都要刷新界面
     */
    @Override
    public void onError(RemoteBusiness business, Object reqContext, final int paramid, MtopResponse response) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onError.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, business, reqContext, new Integer(paramid), response});
            return;
        }
        // Runs for a failure of either request; only a list failure (201) releases isRequesting,
        // so a failed count request leaves the list guard as it was.
        resetCountParams();
        mListView.onRefreshComplete();

        // 201: 患者列表请求
        if (paramid == 201) {
            isRequesting = false;
        }
        mContext.hideLoading();
        hideAllExceptionView();

        // Three outcomes: when ErrorNetCheck passes, the network error view is shown; when
        // handleSidError returns true, an empty list shows the empty view and a non-empty one
        // marks load-more as failed; otherwise the network error view is shown.
        // response.getRetMsg() is shown in each case.
        if (mContext.ErrorNetCheck(response)) {
            mContext.showNetErrorView();
            mContext.showError(response.getRetMsg());
        } else if (mContext.handleSidError(response)) {
            if (mList.size() == 0) {
                showEmptyView(mContext.getResources().getString(R.string.no_patient));
            } else {
                ((TMListView) mListView.getRefreshableView()).loadMoreOnFail();
            }
            mContext.showError(response.getRetMsg());
        } else {
            mContext.showNetErrorView();
            mContext.showError(response.getRetMsg());
        }
    }

    public void clearCharacters() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("clearCharacters.()V", new Object[]{this});
            return;
        }
        // Rebuilds the builder if it is null and otherwise empties it, so letter headers start
        // over for a fresh first page.
        if (mShowedCharacter == null) {
            mShowedCharacter = new StringBuilder();
        }
        if (mShowedCharacter.length() > 0) {
            mShowedCharacter.delete(0, mShowedCharacter.length());
        }
    }

    @Override
    public void onSuccess(RemoteBusiness business, Object reqContext, final int paramid, Object response) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSuccess.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILjava/lang/Object;)V", new Object[]{this, business, reqContext, new Integer(paramid), response});
            return;
        }
        // Both switches are turned off on every successful callback, before paramid is checked.
        SwitchConfig.getInstance().setGlobalSpdySwitchOpen(false);
        SwitchConfig.getInstance().setGlobalSpdySslSwitchOpen(false);
        // A null response shows the empty view whatever its paramid.
        if (response == null) {
            //没有数据则报出不存在
            showEmptyView(mContext.getResources().getString(R.string.no_patient));
        } else if (paramid == 100) {//获取新签约用户的数目

            // The count is kept in this field for the badge and in UnsignedCountStorage, which
            // showPatientTabDot reads.
            mCountOutData = (GetUnsignedCountOutData) response;
            //获取到未读患者的总数后，缓存，并更新显示情况
            UnsignedCountStorage.getInstance().saveCount(((GetUnsignedCountOutData) response).getNewSignedCount());
            //更新新签约患者的更新显示
            updateUnsignedView();
        } else if (paramid == 201) {

            // Only the list response removes the loading mask and exception views and ends the
            // pull-to-refresh animation.
            mContext.hideLoading();
            hideAllExceptionView();

            isRequesting = false;
            mListView.onRefreshComplete();
            mPatientOutAllData = (SearchPatientListAllOutData) response;
            if (mPatientOutAllData == null) {
                showEmptyView(mContext.getResources().getString(R.string.no_patient));
            } else {
                // A first page replaces the rows and resets the seen initials; later pages append.
                if (mCurPage == 1) {
                    mList.clear();
                    clearCharacters();
                }

                // 添加顶部VIP患者列表
                mViplist = mPatientOutAllData.getViplist();
                // VIP rows are added only on page 1: the first gets the header, all get the VIP
                // mark, and each gets the star text as its initial, so they form one starred
                // section at the top.
                if (mViplist != null && mViplist.size() > 0 && mCurPage == 1) {
                    mViplistCount = mViplist.size();
                    for (int j = 0; j < mViplistCount; j++) {
                        if (j == 0) {
                            mViplist.get(j).setIsShow(true);//置顶显示字母
                        } else {
                            mViplist.get(j).setIsShow(false);//其它不显示
                        }
                        mViplist.get(j).setVipMark(true);
                        mViplist.get(j).setNameInitial(mContext.getString(R.string.star_paitent));//置顶的首字母改为星标文字
                    }

                    mList.addAll(mViplist);
                }

                mPatientOutData = mPatientOutAllData.getPatientList();
                if (mPatientOutData != null && mPatientOutData.getData() != null && mPatientOutData.getData().size() > 0) {
                    List<SearchPatientItem> patientOutDataList = mPatientOutData.getData();

                    // Example with an empty builder and initials A, A, B: the first A shows its
                    // header, the second does not, B does, and the builder becomes "AAB". A row
                    // with an empty initial is skipped and keeps its isShow value. The check is a
                    // substring search over the builder.
                    for (int j = 0; j < patientOutDataList.size(); j++) {
                        String NameInitial = patientOutDataList.get(j).getNameInitial();
                        if (TextUtils.isEmpty(NameInitial)) {
                            continue;
                        }
                        String temp = mShowedCharacter.toString();
                        if (!temp.contains(NameInitial)) {
                            patientOutDataList.get(j).setIsShow(true);
                        } else {
                            patientOutDataList.get(j).setIsShow(false);
                        }
                        mShowedCharacter.append(NameInitial);
                    }

                    //将列表数据直接添加进链表
                    mList.addAll(patientOutDataList);
                    mPatientAdapter.notifyDataSetChanged();
                }
                int totalNum = 0;
                if (mPatientOutData != null) {
                    // totalNum is the server's patient count; it stays 0 when the response has no
                    // patient part.
                    totalNum = StringParseUtil.parseInt(mPatientOutData.getTotalNum());
                }
                // A total of zero or less shows the empty view even when VIP rows were just added.
                if (totalNum <= 0) {
                    showEmptyView(mContext.getResources().getString(R.string.no_patient));
                } else {
                    // Example with totalNum 25, ten rows per page and 2 VIP rows: after page 2
                    // mList holds 22, and 22−2=20<25 asks for more; after page 3 it holds 27, and
                    // 27−2=25≥25 finishes loading.
                    if ((mList.size() - mViplistCount) >= totalNum) {
                        ((TMListView) mListView.getRefreshableView()).loadMoreOnFinish();
                    } else {
                        ((TMListView) mListView.getRefreshableView()).loadMoreOnSuccessWithMore();
                    }
                }
            }
        }
    }

    /**
     * 当前用户信息无效、当前获取到的用户列表的个数为零时，展示无数据的提示
     */
    private void showEmptyView(String emptyInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showEmptyView.(Ljava/lang/String;)V", new Object[]{this, emptyInfo});
        } else {
            // The empty layout overlays the list and is hidden again by hideAllExceptionView on
            // the next list result or error.
            mNoDataLayout.setVisibility(View.VISIBLE);
            mEmptyTextView.setText(emptyInfo);
        }
    }

    public void updateUnsignedView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateUnsignedView.()V", new Object[]{this});
        } else {
            // The badge shows the number when the count is above zero; otherwise it is hidden and
            // emptied. The tab dot is then posted from the stored count either way.
            if (mCountOutData != null && mCountOutData.getNewSignedCount() > 0) {
                mNewSingedCountTextView.setVisibility(View.VISIBLE);
                mNewSingedCountTextView.setText(String.valueOf(mCountOutData.getNewSignedCount()));
            } else {
                mNewSingedCountTextView.setVisibility(View.GONE);
                mNewSingedCountTextView.setText("");
            }
            showPatientTabDot();
        }
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        // Routes by view id: search, the new-signed list, the label list and all-patients (both
        // with doctorId), or a retry from the network error page.
        if (v.getId() == R.id.search_layout) {
            Intent intent = new Intent();
            intent.setClassName("com.briretec.manager", "com.taobao.ecoupon.activity.SearchActivity");
            mContext.getActivity().startActivity(intent);
        } else if (v.getId() == R.id.unsigned_bar) {
            ActivityJumpUtil.getInstance().openActivityInPackageWithBundle(mContext.getActivity(), "com.briretec.manager", "com.taobao.ecoupon.activity.NewSignedPatientsActivity", null);
        } else if (v.getId() == R.id.mark_bar) {
            Bundle bundle = new Bundle();
            bundle.putString("doctorId", mDoctorId);
            ActivityJumpUtil.getInstance().openActivityInPackageWithBundle(mContext.getActivity(), "com.briretec.manager", "com.taobao.ecoupon.activity.LaberListActivity", bundle);
        } else if (v.getId() == R.id.network_error_page) {
            // Retrying from the error page shows the mask and reloads count and list.
            startLoadingRequest();
        } else if (v.getId() == R.id.current_signed_patient) {
            Bundle bundle = new Bundle();
            bundle.putString("doctorId", mDoctorId);
            ActivityJumpUtil.getInstance().openActivityInPackageWithBundle(mContext.getActivity(), "com.briretec.manager", "com.taobao.ecoupon.activity.AllPatientsActivity", bundle);
        }
    }

    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
        } else {
            // Each business is destroyed, detached from this listener and set to null, so no
            // result reaches this object later; the host reference is dropped last.
            DoctorStorage.onDestroy();
            if (mPatientFragmentBusiness != null) {
                mPatientFragmentBusiness.destroy();
                mPatientFragmentBusiness.setRemoteBusinessRequestListener(null);
                mPatientFragmentBusiness = null;
            }
            if (mPatientListBusiness != null) {
                mPatientListBusiness.destroy();
                mPatientListBusiness.setRemoteBusinessRequestListener(null);
                mPatientListBusiness = null;
            }
            mContext = null;
        }
    }

    /**
     * 重置列表请求的第一页
     */
    public void resetListParams() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("resetListParams.()V", new Object[]{this});
        } else {
            // Clears the previous page data and returns to the first page.
            mPatientOutData = null;
            mCurPage = 1;
        }
    }

    /**
     * 去除新签约患者的请求结果
     */
    public void resetCountParams() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("resetCountParams.()V", new Object[]{this});
        } else {
            // A null count makes updateUnsignedView hide the badge if it runs before a new result
            // is stored.
            mCountOutData = null;
        }
    }


    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onRefresh.(Lcom/handmark/pulltorefresh/library/PullToRefreshBase;)V", new Object[]{this, refreshView});
        } else if (!isRequesting) {

            //请求新签约患者的数目
            resetCountParams();
            mPatientFragmentBusiness.getUnsignedCount(mDoctorId);

            //请求患者列表
            resetListParams();
            getSearchDataFromBusiness();
        }
    }

    @Override
    public void onLoadMore() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onLoadMore.()V", new Object[]{this});
        } else if (!isRequesting) {
            // The page is raised only when no list request is pending.
            mCurPage++;
            getSearchDataFromBusiness();
        }
    }

    private void getSearchDataFromBusiness() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("getSearchDataFromBusiness.()V", new Object[]{this});
        } else {
            // Set before sending so a second trigger during this call is ignored.
            isRequesting = true;

            // Page number and page size travel as strings; the page size of 10 drives the paging
            // example above.
            mPatientListBusiness.getCurrentPatients(mDoctorId, String.valueOf(mCurPage), "10");
        }
    }

    @Override
    public void OnPatientClick(View v, String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("OnPatientClick.(Landroid/view/View;Ljava/lang/String;)V", new Object[]{this, v, userId});
            return;
        }
        // Opens the patient detail screen with the tapped row's userId as its only extra.
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        ActivityJumpUtil.getInstance().openActivityInPackageWithBundle(mContext.getActivity(), "com.briretec.manager", "com.taobao.ecoupon.activity.PatientsDetailsActivity", bundle);

    }

}
