/*
 * List of newly signed patients for the logged-in doctor, fetched through UnsignedPatientBusiness
 * in pages of 10 under request type 100. Loading starts in onCreate and again from the refresh
 * button or a tap on the network error page. The list's auto load-more calls onLoadMore. Replies
 * append to patients, which backs patientAdapter. Tapping a patient opens a details screen in
 * another package. Leaving the screen posts a refresh event for the patient tab.
 */
package com.taobao.ecoupon.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.alijk.dr.patient.R;
import com.taobao.selvodor.eventBus.RefreshEvent;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.ecoupon.adapter.PatientAdapter;
import com.taobao.ecoupon.business.UnsignedPatientBusiness;
import com.taobao.ecoupon.business.out.NewSignedPatientItem;
import com.taobao.ecoupon.business.out.PatientApproveListOutData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;
import com.tmall.wireless.ui.widget.TMListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 新签患者
 */
public class NewSignedPatientsActivity extends DdtBaseActivity implements View.OnClickListener,
    PullToRefreshBase.OnRefreshListener,
    PatientAdapter.PatientItemClickListener, RequestListener,
    TMListView.loadMoreListener {

  private TMPullToRefreshListView    listView;
  private RelativeLayout             errorPage;
  private UnsignedPatientBusiness    business;
  private PatientAdapter    patientAdapter;
  private PatientApproveListOutData  approveList;
  private String                     accountId;
  /**
   * Shared by the adapter and the callbacks. onRefresh empties it, successful replies append to
   * it, and its size against totalNum decides whether more pages remain.
   */
  private List<NewSignedPatientItem> patients              = new ArrayList<NewSignedPatientItem>();
  private int                        pageIndex             = 1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.selvodor_new_patient_list);
    initViews();
    showTitle(getString(R.string.selvodor_new_signed_patients));
    getConversationInfo();
  }

  private void initViews() {
    listView = (TMPullToRefreshListView) findViewById(R.id.new_signed_patient_list);
    // Pull gestures are off, so in this code onRefresh is reached through getConversationInfo: on
    // create, from the refresh button or from the error page.
    listView.setMode(PullToRefreshBase.Mode.DISABLED);
    ((TMListView) listView.getRefreshableView()).disablePreLoadOnScroll(true);
    listView.setOnRefreshListener(this);
    ((TMListView) listView.getRefreshableView()).enableAutoLoadMore(this, this);

    errorPage = (RelativeLayout) findViewById(R.id.network_error_page);
    errorPage.setOnClickListener(this);

    patientAdapter = new PatientAdapter(this, R.layout.selvodor_new_signed_patient_item,
        patients);
    listView.setAdapter(patientAdapter);
    patientAdapter.setItemListener(this);
    business = new UnsignedPatientBusiness(this);
    business.setRemoteBusinessRequestListener(this);
    DoctorPrefs doctorPrefs = DoctorPrefs.getInstance();
    // The doctor id is read once here and used as the account for every list request.
    accountId = doctorPrefs.getDoctorId();
  }

  private void getConversationInfo() {
    beginAudioUpload();
    onRefresh(null);
  }

  @Override
  public void onError(RemoteRequest remoteRequest, Object tag, int reqType,
      MtopResponse error) {
    listView.b();
    showError();
    showNetworkError();
    switch (reqType) {
      case 100: {
        // On a network failure the server message is toasted. For other errors, unless the session
        // has expired, an empty list gets the empty text and a non-empty list marks load-more as
        // failed; in both cases the message is toasted. An expired session gets no message here.
        if (isNetworkFailure(error)) {
          showProgress();
          showToast(error.getRetMsg());
        } else {
          if (!isSessionExpired(error)) {
            if (patients.size() == 0) {
              showEmptyMessage(getResources()
                  .getString(R.string.no_new_signed_patient));
            } else {
              ((TMListView) listView.getRefreshableView()).loadMoreOnFail();
            }
            showToast(error.getRetMsg());
          }
        }
        break;
      }
    }
  }

  @Override
  public void onSuccess(RemoteRequest remoteRequest, Object tag, int reqType,
      Object object) {
    listView.b();
    showError();
    showNetworkError();
    if (object == null) {
      showEmptyMessage(getResources().getString(R.string.no_new_signed_patient));
      return;
    }

    switch (reqType) {
      case 100: {
        approveList = (PatientApproveListOutData) object;
        List<NewSignedPatientItem> data = approveList.getData();
        int totalNum = 0;
        // totalNum arrives as a string. null counts as 0, which falls into the empty branch below,
        // and a non-numeric string makes Integer.valueOf throw.
        if (approveList.getTotalNum() != null) {
          totalNum = Integer.valueOf(approveList.getTotalNum());
        }
        if (totalNum > 0 && data != null && data.size() != 0) {
          patients.addAll(approveList.getData());
          patientAdapter.notifyDataSetChanged();
          // For example, with totalNum 25 and 10 rows held, more is signalled. Once patients
          // reaches 25, load-more is finished.
          if (patients.size() < totalNum) {
            ((TMListView) listView.getRefreshableView()).loadMoreOnSuccessWithMore();
          } else {
            ((TMListView) listView.getRefreshableView()).loadMoreOnFinish();
          }
        } else {
          // An empty page shows the empty text even when earlier rows are already listed.
          showEmptyMessage(getResources().getString(R.string.no_new_signed_patient));
          return;
        }
        break;
      }
      default:
        break;
    }
  }

  @Override
  public void onRefreshBtnClicked(View v) {
    getConversationInfo();
  }

  @Override
  public void onPatientAction(View view, String userId) {
    Bundle bundle = new Bundle();
    bundle.putString("userId", userId);
    ActivityJumpUtil.getInstance().openActivityInPackageWithBundle(this,
        "com.briretec.manager",
        "com.taobao.ecoupon.activity.PatientsDetailsActivity", bundle);
  }

  @Override
  protected void onDestroy() {
    // Teardown runs after super: business is destroyed then detached, the list is dropped, and a
    // "TabPatientRefresh" event is posted on the default bus for any subscriber.
    super.onDestroy();
    if (business != null) {
      business.destroy();
      business.setRemoteBusinessRequestListener(null);
      business = null;
    }
    if (patients != null) {
      patients.clear();
      patients = null;
    }
    patientAdapter = null;
    EventBus.getDefault().post(new RefreshEvent("TabPatientRefresh"));
  }

  @Override
  public void onRefresh(PullToRefreshBase refreshView) {
    // Clearing before the request means a failed refresh leaves the list empty, which onError then
    // reports with the empty text.
    patients.clear();
    business.getNewSignedPatientsList(accountId, String.valueOf(pageIndex), String.valueOf(10));
  }

  @Override
  public void onLoadMore() {
    business.getNewSignedPatientsList(accountId,
        String.valueOf(pageIndex), String.valueOf(10));
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.network_error_page) {
      getConversationInfo();
    }
  }
}
