/*
 * Shows a paged, pull-to-refresh list of one doctor's call records, either missed calls or all
 * calls. onCreate sends the first page request and onLoadMore the next; both go through
 * sendRequest, which picks the query by mode, and replies arrive in onSuccess or onError. mCurPage
 * holds the next page to ask for and advances only when a reply reports that same page, so pages
 * are appended in order. onRefresh empties the list and restarts at page 1. Tapping a row opens
 * the call screen for the other party of that record.
 */
package com.taobao.ecoupon.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;

import com.briretec.manager.R;
import com.taobao.selvodor.base.BaseFragment;
import com.taobao.selvodor.utils.MessageUtils;
import com.taobao.ecoupon.activity.CallRecordsActivity;
import com.taobao.ecoupon.adapter.CallRecordsAdapter;
import com.taobao.ecoupon.business.CallRecordsBusiness;
import com.taobao.ecoupon.business.in.CallRecordsApiInData;
import com.taobao.ecoupon.business.out.AllCallRecordOutData;
import com.taobao.ecoupon.business.out.CallRecordOutData;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.taobao.ecoupon.view.widget.MoreRefreshListView;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public class CallRecordsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, IRemoteBusinessRequestListener, MoreRefreshListView.OnLoadMoreListener {
    /**
     * Sent as the page size of every request; the reply's totalNum, not this value, decides when
     * loading stops.
     */
    private static final String PAGESIZE = "10";
    private static final int MISSCALL = 0;
    private static final int ALLCALL = 1;

    private MoreRefreshListView mPhoneList;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private View mContentView;

    private AllCallRecordOutData mAllCallRecordOutData;

    private CallRecordsAdapter mCallRecordsAdapter;

    /**
     * Next page number to request, kept as a string because requests and replies carry pages as
     * strings.
     */
    private String mCurPage = "1";
    private String mDoctorId = "";

    /**
     * Chooses the query in sendRequest: ALLCALL fetches all calls, any other value fetches missed
     * calls.
     */
    private int mSearchType = MISSCALL;

    private CallRecordsBusiness mCallRecordsBusiness = new CallRecordsBusiness();
    private CallRecordsApiInData mSearchApiInData = new CallRecordsApiInData();
    private List<CallRecordOutData> mCallRecordlist = new ArrayList<CallRecordOutData>();

    public CallRecordsFragment() {
        
    }

    /**
     * @param doctorId
     */
    public CallRecordsFragment(String doctorId, int type) {
        // With the no-argument constructor the doctor id stays empty and the mode stays MISSCALL.
        this.mDoctorId = doctorId;
        this.mSearchType = type;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The listener is set before sendRequest so the first page's reply reaches onSuccess or
        // onError.
        mCallRecordsBusiness.setRemoteBusinessRequestListener(this);

        mSearchApiInData.setDoctorId(mDoctorId);
        mSearchApiInData.setCurPage(mCurPage);
        mSearchApiInData.setPageSize(PAGESIZE);
        sendRequest();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a recreated view reuses the same list and adapter
        // instead of inflating again.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.jk_fragment_call_records, null);
            initViews();
        } else {
            // reuse the cached view, detaching it from its previous parent
            ViewParent parent = mContentView.getParent();
            // Android refuses to add a view that already has a parent, so the cached view must
            // leave its old container first.
            if (parent != null) {
                ((ViewGroup)parent).removeView(mContentView);
            }
        }

        return mContentView;
    }

    /**
     * sendRequest start
     */
    private void sendRequest() {
        if (mSearchType == ALLCALL) {
            mCallRecordsBusiness.queryAllCallList(mSearchApiInData);
        } else {
            mCallRecordsBusiness.queryMissCallList(mSearchApiInData);
        }
    }

    /**
     * initViews
     */
    private void initViews() {

        mSwipeRefreshLayout = (SwipeRefreshLayout)mContentView.findViewById(R.id.swipe_refresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mPhoneList = (MoreRefreshListView)mContentView.findViewById(R.id.phone_list);

        mCallRecordsAdapter = new CallRecordsAdapter(getActivity());
        mPhoneList.setAdapter(mCallRecordsAdapter);
        mPhoneList.setMoreRefreshListener(this);
        mPhoneList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CallRecordOutData outdata = mCallRecordlist.get(position);
                
                if(outdata != null){
                    // When callFromFlag is 1 the target user is callToId, otherwise callFromId;
                    // both branches open the same activity with a null nickName.
                    if(outdata.getCallFromFlag() == 1){
                        Bundle bundle = new Bundle();
                        bundle.putString("nickName", null);
                        bundle.putString("toUserId", outdata.getCallToId());
                        ActivityJumpUtil.getInstance().openActivityInPackageWithBundle(getActivity(), "com.briretec.manager",
                                "com.taobao.ecoupon.activity.PhoneCallPreActivity", bundle);
                    
                    }else{
                        Bundle bundle = new Bundle();
                        bundle.putString("nickName", null);
                        bundle.putString("toUserId", outdata.getCallFromId());
                        ActivityJumpUtil.getInstance().openActivityInPackageWithBundle(getActivity(), "com.briretec.manager",
                                "com.taobao.ecoupon.activity.PhoneCallPreActivity", bundle);
                    
                    }
                }
            }
        });
    }

    public void showSwipeRefreshlayout(boolean isShow) {
        // Hiding calls setRefreshing only if a refresh indicator is showing; showing always sets
        // it.
        if (!isShow) {
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        } else {
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void onLoadMore() {
        // Requests mCurPage, which onSuccess has already moved past the last page received.
        mSearchApiInData.setCurPage(mCurPage);
        sendRequest();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Detaches this fragment as listener before destroying the business object, and nulls the
        // field so the null check keeps it from being destroyed twice.
        if (mCallRecordsBusiness != null) {
            mCallRecordsBusiness.setRemoteBusinessRequestListener(null);

            // 销毁business
            mCallRecordsBusiness.destroy();
            mCallRecordsBusiness = null;
        }
    }

    @Override
    public String getPageName() {
        return "Page_selvodor_通话记录";
    }

    @Override
    public void onError(RemoteBusiness remoteBusiness, Object requestType, int reqType, MtopResponse mtopResponse) {
        hideLoading();
        showSwipeRefreshlayout(false);
        // Only request types 1 and 2 are handled; any other type ends with just the loading and
        // refresh indicators hidden.
        switch (reqType) {
            case 1:
            case 2:
                if (mSearchType == MISSCALL) {
                    ((CallRecordsActivity)getActivity()).showError();
                }

                // With no rows yet the progress view is shown; with rows already listed, the list
                // footer shows a load failure and the server message is toasted.
                if (mCallRecordlist.size() == 0) {
                    showProgress();
                } else {
                    mPhoneList.showLoadFailed();
                    MessageUtils.showToast(mtopResponse.getRetMsg());
                }
                break;
        }
    }

    @Override
    public void onSuccess(RemoteBusiness remoteBusiness, Object requestType, int reqType, Object rs) {
        showSwipeRefreshlayout(false);
        switch (reqType) {
            case 1:
            case 2:
                // 查询之后,then modify
                mCallRecordsBusiness.modifyMissCallReadFlag(mSearchApiInData);

                if (mSearchType == MISSCALL) {
                    ((CallRecordsActivity)getActivity()).showError();
                }
                
                hideLoading();
                showNetworkError();

                mAllCallRecordOutData = (AllCallRecordOutData)rs;

                if (mAllCallRecordOutData != null) {
                    // A reply for any page other than mCurPage is ignored, so a late or repeated
                    // reply cannot append rows twice or skip a page.
                    if (mCurPage.equals(mAllCallRecordOutData.getCurPage())) {

                        // The first page replaces the list and hands it to the adapter; later
                        // pages are appended to that list.
                        if (mCallRecordlist.size() != 0) {
                            mCallRecordlist.addAll(mAllCallRecordOutData.getData());
                        } else {
                            mCallRecordlist = mAllCallRecordOutData.getData();
                            mCallRecordsAdapter.setDataList(mCallRecordlist);
                        }

                        // Load-more stays on while fewer rows than totalNum are held: with
                        // totalNum 25 and pages of 10, sizes 10 and 20 keep it on, and the third
                        // page, bringing 25, turns it off.
                        if (mCallRecordlist.size() < Integer.valueOf(mAllCallRecordOutData.getTotalNum())) {
                            mPhoneList.onLoadComplete(true);
                        } else {
                            mPhoneList.onLoadComplete(false);
                        }

                        if (mCallRecordsAdapter != null) {
                            mCallRecordsAdapter.notifyDataSetChanged();
                        }

                        // Moves to the page after the one just received, e.g. "2" becomes "3".
                        mCurPage = "" + (Integer.valueOf(mAllCallRecordOutData.getCurPage()) + 1);
                    }
                }
                break;
        }
    }

    @Override
    public void onRefresh() {

        // Empties the rows, turns off load-more and resets to page 1 before asking again, so the
        // reply is taken as a first page and replaces the list.
        showLoadingMask(mContentView);

        mCallRecordlist.clear();
        mPhoneList.setHasNextPage(false);
        mCallRecordsAdapter.notifyDataSetChanged();
        mCurPage = "1";

        mSearchApiInData.setCurPage(mCurPage);
        sendRequest();
    }

}
