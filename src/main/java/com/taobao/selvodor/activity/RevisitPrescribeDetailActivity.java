/*
 * Shows a prescription's web page from the url passed by the caller, and offers a return action
 * depending on a status fetched by rxNo and categoryCode. onCreate loads the page, requests the
 * prescription record and tracks the page view. A type 58 result decides whether returnLayout is
 * shown. Clicking the return button opens a confirmation dialog whose listener receives this
 * activity. When request type 40 succeeds, the page is reloaded, the return action is hidden, and
 * RESULT_OK is set with the timeStamp received at launch.
 */
package com.taobao.selvodor.activity;


import com.briretec.client.track.UserTrack;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.business.ConsultBusiness;
import com.taobao.selvodor.business.out.PrescriptionHistoryOutData;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.alijk.webview.oldwebview.BrowserHybridWebView;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class RevisitPrescribeDetailActivity extends DdtBaseActivity implements View.OnClickListener,
        RequestListener {

    private BrowserHybridWebView webView;

    private TextView returnButton;

    private RelativeLayout returnLayout;

    private String url;

    private String patientId;

    private String sessionId;

    String rxNo;

    private long timeStamp;

    private String categoryCode;

    private String visitId;

    ConsultBusiness consultBusiness;

    private String doctorId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle(getString(ConsultResources.StringRes.selvodor_dr_consult_revisit_prescribe_detail_title));
        setContentView(ConsultResources.Layout2.selvodor_dr_consult_prescribe_detail_activity_layout);

        try {
            webView = (BrowserHybridWebView) findViewById(ConsultResources.Id.selvodor_dr_consult_webview);
            returnLayout = (RelativeLayout) findViewById(ConsultResources.Id.selvodor_dr_consult_return_prescribe_layout);
            returnButton = (TextView) findViewById(ConsultResources.Id.selvodor_dr_consult_return_prescribe);
            returnButton.setOnClickListener(this);

            consultBusiness = new ConsultBusiness();
            consultBusiness.setRemoteBusinessRequestListener(this);

            url = getIntent().getStringExtra("url");
            rxNo = getIntent().getStringExtra("rxNo");
            // timeStamp defaults to 0 when absent and is only handed back in the result after
            // request type 40 succeeds.
            timeStamp = getIntent().getLongExtra("timeStamp", 0);
            doctorId = DoctorPrefs.getInstance().getDoctorId();
            categoryCode  = getIntent().getStringExtra("categoryCode");
            sessionId = getIntent().getStringExtra("sessionId");
            visitId = getIntent().getStringExtra("visitId");

            webView.loadUrl(url);
            beginAudioUpload();
            consultBusiness.findPrescriptionByRxno(rxNo,categoryCode);
            trackPage();
        } catch (Exception e){
            // 忽略初始化异常
        }
    }

    /**
     * Sends a fixed page-view spm together with the ids read in onCreate.
     */
    private void trackPage(){
        Map<String, String> pageMap = new HashMap<String, String>();
        pageMap.put("categoryCode", categoryCode);
        pageMap.put("patientId", patientId);
        pageMap.put("doctorId", doctorId);
        pageMap.put("evct", "behavior");
        pageMap.put("sessionId", sessionId);
        pageMap.put("visitId", visitId);
        pageMap.put("spm", "a2ox2.p_detail.0.0");
        UserTrack.trackCustomEvent("p_detail", 19999, "", "", "", pageMap);

    }

    /**
     * Only the return button is registered with this listener, so every click is treated as a
     * return request. It is tracked, then a dialog built from the confirm string is shown with a
     * ReturnPrescribeClickListener holding this activity.
     */
    @Override
    public void onClick(View view) {
        UTHelper.trackEvent("Page_Prescribe_Detail_Return_Button");
        DialogHelper.showDismissableDialog(this, "", getString(ConsultResources.StringRes.selvodor_dr_consult_return_prescribe_confirm),
                new ReturnPrescribeClickListener(this), true);

    }

    @Override
    public String getPageName() {
        return "Page_Prescribe_Detail";
    }

    /**
     * For request type 58, a network error shows the progress state and any other error shows the
     * server message. For type 40 the message is shown and the page is loaded again from the same
     * url.
     */
    @Override
    public void onError(RemoteRequest remoteRequest, Object param, int requestType, MtopResponse response) {
        switch (requestType) {
            case 58:
                showNetworkError();
                showError();
                if (response.isNetworkError()) {
                    showProgress();
                } else {
                    onShow();
                    showToast(response.getRetMsg());
                }
                break;
            case 40:
                showError();
                showToast(response.getRetMsg());
                webView.loadUrl(url);
                break;
        }
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object param, int requestType, Object data) {
        switch (requestType) {
            case 58:
                showNetworkError();
                showError();
                PrescriptionHistoryOutData historyOutData = (PrescriptionHistoryOutData) data;
                // The return action is visible only when showPrescriptionStatus equals 1; any
                // other value hides it.
                returnLayout.setVisibility(historyOutData.showPrescriptionStatus == 1 ? View.VISIBLE : View.GONE);
                break;
            case 40:
                showError();
                webView.loadUrl(url);
                returnLayout.setVisibility(View.GONE);
                // The result is set without finishing, so the caller receives RESULT_OK and the
                // launch timeStamp whenever the user later leaves this page.
                Intent intent = new Intent();
                intent.putExtra("timeStamp", timeStamp);
                setResult(RESULT_OK, intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases and clears the business object before the base class runs its own teardown.
        if (consultBusiness != null) {
            consultBusiness.destroy();
            consultBusiness = null;
        }
        super.onDestroy();
    }
}
