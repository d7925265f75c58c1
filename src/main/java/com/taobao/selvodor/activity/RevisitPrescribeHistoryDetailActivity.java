/*
 * Shows a prescription from history in a web view and offers two actions: reopen it for editing,
 * or send the same prescription again. onCreate reads the session, patient, visit and prescription
 * ids from the Intent, builds the page address from a configured template and rxNo, and loads it.
 * Sending calls copyAndSendSamePrescription; when request type 60 succeeds, the page closes with
 * result code 9. Editing opens one of two edit activities with request code 1. A returned 9 is
 * passed on and closes this page, while RESULT_OK reloads the detail.
 */
package com.taobao.selvodor.activity;


import com.briretec.client.track.UserTrack;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.business.ConsultBusiness;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.selvodor.utils.OrangeConfigCenter;
import com.taobao.alijk.webview.oldwebview.BrowserHybridWebView;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class RevisitPrescribeHistoryDetailActivity extends DdtBaseActivity implements View.OnClickListener,
        RequestListener {

    private BrowserHybridWebView webView;

    private TextView editButton;

    private TextView sendButton;

    private LinearLayout operationLayout;

    private ConsultBusiness consultBusiness;

    private String detailUrl;

    private String sessionId;

    private String patientId;

    private String patientUserId;

    private String visitId;

    private String followUpId;

    private String rxNo;

    private String categoryCode;

    /**
     * Defaults to false and is only forwarded to the edit screen.
     */
    private boolean isSkinDiseaseDoc;

    private String doctorId;

    private String utUUID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle(getString(ConsultResources.StringRes.selvodor_dr_consult_revisit_prescribe_detail_title));
        setContentView(ConsultResources.Layout2.selvodor_dr_consult_prescribe_detail_review_layout);

        webView = (BrowserHybridWebView) findViewById(ConsultResources.Id.selvodor_dr_consult_webview);
        operationLayout = (LinearLayout) findViewById(ConsultResources.Id.selvodor_dr_consult_prescribe_operation_layout);
        editButton = (TextView) findViewById(ConsultResources.Id.selvodor_dr_consult_prescribe_edit);
        sendButton = (TextView) findViewById(ConsultResources.Id.selvodor_dr_consult_prescribe_send);

        consultBusiness = new ConsultBusiness();
        consultBusiness.setRemoteBusinessRequestListener(this);
        editButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        Intent intent = getIntent();
        sessionId = intent.getStringExtra("sessionId");
        followUpId = intent.getStringExtra("followUpId");
        patientUserId = intent.getStringExtra("patientUserId");
        patientId = intent.getStringExtra("patientId");
        visitId = intent.getStringExtra("visitId");
        categoryCode = intent.getStringExtra("categoryCode");
        rxNo = intent.getStringExtra("rxNo");
        doctorId = DoctorPrefs.getInstance().getDoctorId();
        isSkinDiseaseDoc = intent.getBooleanExtra("isSkinDiseaseDoc", false);
        utUUID = intent.getStringExtra("utUUID");
        // The configured prescribe_detail_url value is used as a String.format template with rxNo
        // as its only argument.
        detailUrl = String.format(OrangeConfigCenter.getInstance().getCommonConfig("prescribe_detail_url"), rxNo);
        loadDetail();
        trackPage("a2ox2.p_detail.0.0");
    }

    private void trackPage(String spm) {
        Map<String, String> pageMap = new HashMap<String, String>();
        pageMap.put("categoryCode", categoryCode);
        pageMap.put("patientId", patientId);
        pageMap.put("doctorId", doctorId);
        pageMap.put("evct", "behavior");
        pageMap.put("sessionId", sessionId);
        pageMap.put("visitId", visitId);
        pageMap.put("spm", spm);
        pageMap.put("utUUID", utUUID);
        UserTrack.trackCustomEvent("p_detail", 19999, "", "", "", pageMap);

    }

    @Override
    public String getPageName() {
        return "Page_Prescribe_History_Detail";
    }

    /**
     * Tracked, then beginAudioUpload() is called before the request; the outcome comes back as
     * request type 60 in onSuccess or onError.
     */
    private void sendSamePrescription() {
        UTHelper.trackEvent("send_same_prescription_button");
        beginAudioUpload();
        consultBusiness.copyAndSendSamePrescription(rxNo, sessionId);
    }

    /**
     * Used at start and again after a successful edit, so the same address is reloaded to show
     * current content.
     */
    private void loadDetail() {
        webView.loadUrl(detailUrl);
    }

    /**
     * Only the edit click is tracked with a page spm here; the send click relies on the event
     * inside sendSamePrescription.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ConsultResources.Id.selvodor_dr_consult_prescribe_edit) {
            editPrescription();
            trackPage("a2ox2.p_detail.resend.clk");
        } else if (id == ConsultResources.Id.selvodor_dr_consult_prescribe_send) {
            sendSamePrescription();
        }
    }

    /**
     * A network error shows the progress state and stops there, whatever the request type;
     * otherwise only request type 60 reports the server's message.
     */
    @Override
    public void onError(RemoteRequest remoteRequest, Object param, int requestType, MtopResponse response) {
        showNetworkError();
        showError();
        if (response.isNetworkError()) {
            showProgress();
            return;
        }
        switch (requestType) {
            case 60:
                DialogHelper.showToastOrNetworkError(response.getRetMsg());
                break;
        }
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object param, int requestType, Object data) {
        showNetworkError();
        showError();
        switch (requestType) {
            case 60:
                DialogHelper.showToastOrNetworkError("发送成功!");
                // Result code 9 is the same code this activity forwards in onActivityResult when
                // the edit screen returns it.
                setResult(9);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (consultBusiness != null) {
            consultBusiness.destroy();
            consultBusiness = null;
        }
        super.onDestroy();
    }

    /**
     * Passes every id this activity received on to the edit screen, plus jumpType 2 and source
     * "prescribeDetail". A categoryCode of "revisit_prescribe" opens RevisitPrescribeEditActivity;
     * any other value, including null, opens AskVisitPrescribeEditActivity. Both use request code
     * 1, which onActivityResult checks.
     */
    private void editPrescription() {
        UTHelper.trackEvent("use_prescription_to_edit_button");
        Bundle bundle = new Bundle();
        bundle.putString("sessionId", sessionId);
        bundle.putString("followUpId", followUpId);
        bundle.putString("patientUserId", patientUserId);
        bundle.putString("patientId", patientId);
        bundle.putString("visitId", visitId);
        bundle.putString("rxNo", rxNo);
        bundle.putInt("jumpType", 2);
        bundle.putString("categoryCode", categoryCode);
        bundle.putBoolean("isSkinDiseaseDoc", isSkinDiseaseDoc);
        bundle.putString("source","prescribeDetail");
        bundle.putString("utUUID",utUUID);

        if ("revisit_prescribe".equals(categoryCode)) {
            ActivityJumpUtil.getInstance().openActivityForResult(this, RevisitPrescribeEditActivity.class, bundle,
                    1);
        } else {
            ActivityJumpUtil.getInstance().openActivityForResult(this, AskVisitPrescribeEditActivity.class, bundle,
                    1);
        }
    }

    /**
     * Result code 9 is checked first and for any request code, so it takes priority: this activity
     * also sets 9 and closes. Only request code 1 with RESULT_OK marks this activity's result OK
     * and reloads the detail page without closing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 9) {
            setResult(9);
            finish();
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            loadDetail();
        }
    }
}
