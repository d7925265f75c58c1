/*
 * Lists the doctor's signed patients in a pull-to-refresh list with automatic load-more, fetching
 * pages of 10 through PatientsListBusiness. Results come back through onSuccess or onError.
 * onSuccess puts a starred VIP list ahead of the regular patients, but only for page 1, and
 * decides whether more pages remain. pageNo is the shared cursor: onResume and the refresh button
 * re-request the current pageNo, pull-to-refresh sets it to 1, and onLoadMore advances it by one.
 * Tapping a patient opens a detail activity with that patient's uid, and the search row opens a
 * search activity.
 */
package com.taobao.ecoupon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.ecoupon.adapter.SearchPatientAdapter;
import com.taobao.ecoupon.business.PatientsListBusiness;
import com.taobao.ecoupon.business.out.SearchPatientItem;
import com.taobao.ecoupon.business.out.SearchPatientListAllOutData;
import com.taobao.ecoupon.business.out.SearchPatientListOutData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;
import com.taobao.mobile.dipei.util.StringParseUtil;
import com.tmall.wireless.ui.widget.TMListView;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public class AllPatientsActivity extends DdtBaseActivity implements
        View.OnClickListener,
		PullToRefreshBase.d,
                SearchPatientAdapter.OnPatientClickListener, RequestListener,
        TMListView.loadMoreListener {
	private TMPullToRefreshListView patientListView;
	private SearchPatientAdapter patientsAdapter;
	private PatientsListBusiness patientsBusiness;
	private SearchPatientListOutData patientListData;
	private SearchPatientListAllOutData allPatientsData;
	private List<SearchPatientItem> vipPatients;
	/**
	 * Backing list shared with the adapter. onSuccess appends to it in place, and onDestroy clears
	 * it and sets the field to null.
	 */
	private List<SearchPatientItem> patients = new ArrayList<SearchPatientItem>();

	private RelativeLayout searchLayout;
	private RelativeLayout fdBelowLayout;

	private int pageNo = 1;
	private String userId;

	/**
	 * Concatenation of every non-empty name initial seen since the last page-1 load. It is used to
	 * flag only the first patient of each initial so that one header shows per group.
	 */
	private StringBuilder nameInitials = new StringBuilder();
	/**
	 * Number of VIP rows put ahead of the rest on page 1. It is subtracted from the list size in
	 * onSuccess, so the comparison with the total counts only regular rows.
	 */
	private int patientCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(PortalResources.Layout2.selvodor_all_patients_list);
		getConversationInfo();
		showTitle(getString(PortalResources.Strings.selvodor_all_signed_patients));
	}

	private void getConversationInfo() {
		patientListView = (TMPullToRefreshListView) findViewById(PortalResources.Id.patient_list);
		// Refresh is pulled only from the top. Later pages come from the list's auto load-more,
		// which calls onLoadMore.
		patientListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		((TMListView)patientListView.getRefreshableView()).disablePreLoadOnScroll(true);
		patientListView.setOnRefreshListener(this);
		((TMListView)patientListView.getRefreshableView()).enableAutoLoadMore(this, this);
		patientsAdapter = new SearchPatientAdapter(this,
				PortalResources.Layout2.selvodor_patient_list_item, patients);
		patientsAdapter.setListener(this);
		patientListView.setAdapter(patientsAdapter);
		
		patientsBusiness = new PatientsListBusiness(this);
		patientsBusiness.setRemoteBusinessRequestListener(this);
		userId = DoctorPrefs.getInstance().getDoctorId();
		
		searchLayout = (RelativeLayout) findViewById(PortalResources.Id.search_layout);
		searchLayout.setOnClickListener(this);
		fdBelowLayout = (RelativeLayout) findViewById(PortalResources.Id.fd_below_layout);
		setExceptionContainer(fdBelowLayout);
	}

	private void getContainer() {
		if (patientsBusiness != null) {
			beginAudioUpload();
			// Page size is fixed at 10, and both values are sent as strings.
			patientsBusiness.getAllPatients(userId, String.valueOf(pageNo),
					String.valueOf(10));
		}
	}
		
	@Override
	protected void onResume() {
		super.onResume();
		getContainer();
	}


	@Override
	public void onItemClick(View view, String patientUid) {
		Bundle bundle = new Bundle();
		bundle.putString("userId", patientUid);
		ActivityJumpUtil.getInstance().openActivityInPackageWithBundle(this,
                "com.briretec.manager",
                "com.taobao.ecoupon.activity.PatientsDetailsActivity", bundle);
	}

    @Override
    public void onError(RemoteRequest request, Object callbackData, int apiCode, MtopResponse msg) {
        patientListView.b();
		showError();
        showNetworkError();
        // Only apiCode 200 is handled; any other code ends after the three calls above.
        if(apiCode == 200){
			if(isNetworkFailure(msg)){
                showProgress();
                showToast(msg.getRetMsg());
            }else{
                // A session-expired response returns without a message. Otherwise an empty list
                // shows the no-data text and a non-empty one marks load-more as failed; both then
                // toast the server message.
                if(isSessionExpired(msg)){
                    return;
                }
                if (patients.size() == 0) {
                    showEmptyMessage(getResources().getString(PortalResources.Strings.all_pateint_no_data));
                }else{
                    ((TMListView)patientListView.getRefreshableView()).loadMoreOnFail();
                }
                showToast(msg.getRetMsg());
            }
        }
    }

	/**
	 * Called when page 1 arrives, so the grouping of initials starts over with the refreshed list.
	 */
	public void resetNameInitials(){
		if(this.nameInitials == null){
			this.nameInitials = new StringBuilder();
		}
		if(this.nameInitials.capacity() > 0){
			this.nameInitials.delete(0, this.nameInitials.length());
		}
	}

    @Override
    public void onSuccess(RemoteRequest request, Object callbackData, int apiCode, Object out) {
        patientListView.b();
		showError();
        showNetworkError();
        if(out != null && apiCode == 200){
			allPatientsData = (SearchPatientListAllOutData) out;
			if (allPatientsData == null) {
				showEmptyMessage(getResources().getString(PortalResources.Strings.all_pateint_no_data));
				return;
			}
			// Page 1 replaces the content: rows and seen initials are cleared before anything is
			// appended.
			if(pageNo == 1){
				patients.clear();
				resetNameInitials();
			}
			vipPatients = allPatientsData.getViplist();
			int count = 0;
			// Only the first VIP row gets isShow true. Every VIP row gets the VIP mark and the
			// star label as its initial, so they form one starred group at the top.
			if (vipPatients != null && vipPatients.size() > 0 && pageNo == 1) {
				patientCount = vipPatients.size();
				for(int i = 0; i < patientCount; i++){
					if(i == 0){
						vipPatients.get(i).setIsShow(true);
					}else{
						vipPatients.get(i).setIsShow(false);
					}
					vipPatients.get(i).setVipMark(true);
					vipPatients.get(i).setNameInitial(getString(PortalResources.Strings.star_paitent));
				}
				patients.addAll(vipPatients);
			}
			patientListData = allPatientsData.getPatientList();
			if (patientListData != null && patientListData.getData() != null && patientListData.getData().size() > 0) {
				List<SearchPatientItem> tmp = patientListData.getData();
				String tmpName;
				for(int i = 0;i < tmp.size();i++){
					tmpName = tmp.get(i).getNameInitial();
					if(!TextUtils.isEmpty(tmpName)){
						// This is a substring test over the concatenated initials. With initials
						// A, A, B the flags come out true, false, true and the builder ends as
						// AAB. Rows with an empty initial get no flag and add nothing.
						if(!nameInitials.toString().contains(tmpName)){
							tmp.get(i).setIsShow(true);
						}else{
							tmp.get(i).setIsShow(false);
						}
						nameInitials.append(tmpName);
					}
				}
				patients.addAll(tmp);
				patientsAdapter.notifyDataSetChanged();
			}

			if (patientListData != null) {
				// count stays 0 when patientListData is null, which leads to the no-data branch
				// below.
				count = StringParseUtil.parseInt(patientListData.getTotalNum());
			}
			if (count > 0 && patients.size() != 0) { 
				// Example: with 2 VIP rows and a total of 15, page 1 leaves 12 rows; 12 - 2 = 10 <
				// 15, so more pages are signalled. After page 2 there are 17 rows; 17 - 2 = 15 >=
				// 15, so load-more finishes.
				if (patients.size() - patientCount >= count) {
                    ((TMListView) patientListView.getRefreshableView()).loadMoreOnFinish();
				} else {
                    ((TMListView)patientListView.getRefreshableView()).loadMoreOnSuccessWithMore();
				}
			} else {
				showEmptyMessage(getResources().getString(PortalResources.Strings.all_pateint_no_data));
			}
		}
    }

	@Override
	public void a(PullToRefreshBase pdrs) {

		// Resets the cursor to 1 and, unlike getContainer, calls getAllPatients without calling
		// beginAudioUpload first.
		pageNo = 1;
		if(patientsBusiness != null){
			patientsBusiness.getAllPatients(userId, String.valueOf(pageNo), String.valueOf(10));
		}
	}

    @Override
    public void onLoadMore() {
        // Advances the shared cursor before the request, so onSuccess sees pageNo above 1 and
        // appends instead of clearing.
        pageNo += 1;
        patientsBusiness.getAllPatients(userId, String.valueOf(pageNo),
                String.valueOf(10));
    }

    @Override
	public void onClick(View v) {
		if (v.getId() == PortalResources.Id.search_layout){
			Intent intent = new Intent();
			intent.setClassName("com.briretec.manager", "com.taobao.ecoupon.activity.SearchActivity");
			startActivity(intent);
			return;
		}

	}
	
	@Override
	public void onRefreshBtnClicked(View view) {
		// Goes through getContainer, so it re-requests the current pageNo rather than page 1.
		getContainer();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The listener is detached and the field set to null; getContainer and a both check the
		// field for null before using it.
		if(patientsBusiness != null){
			patientsBusiness.destroy();
			patientsBusiness.setRemoteBusinessRequestListener(null);
			patientsBusiness = null;
		}
		if(patients != null){
			patients.clear();
			patients = null;
		}
		patientsAdapter = null;
	}
}
