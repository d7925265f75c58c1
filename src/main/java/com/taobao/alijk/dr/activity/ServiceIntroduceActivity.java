/*
 * Shows an introduction web page for a patient service with an optional bottom button, all
 * configured from intent extras. The button either opens jumpUrl through PageRouter and closes
 * this page or, for the live category code, sends an open-live-service request whose result
 * arrives in onSuccess or onError, because this activity is the business object's request
 * listener. Page name, spm B value and tracking params switch to live values for that category,
 * and getPageName also has a quick-advisory variant chosen from jumpUrl.
 */
package com.taobao.alijk.dr.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.dr.business.PatientServiceBusiness;
import com.taobao.selvodor.dr.business.out.DoctorLiveRightOutData;
import com.taobao.alijk.dr.res.R;
import com.taobao.selvodor.router2.PageRouter;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.alijk.webview.oldwebview.BrowserHybridWebView;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class ServiceIntroduceActivity extends DdtBaseActivity implements View.OnClickListener, RequestListener {

    private BrowserHybridWebView webView;
    private String introduceUrl;
    private RelativeLayout jumpLayout;
    private TextView jumpBtn;
    private String jumpUrl;
    private boolean showBtn; //按钮现实隐藏
    private boolean btnClickable; // 按钮是否可点击
    private PatientServiceBusiness business;
    private String categoryCode;
    //直播的categoryCode
    private final String advisoryLiveCode = "advisory_live";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle("");
        setContentView(R.layout.selvodor_dr_patient_service_service_introduce_layout);
        try {
            // Missing string extras become null and both flags default to false, which hides the
            // button bar and disables the button.
            introduceUrl = getIntent().getStringExtra("introduceUrl");
            jumpUrl = getIntent().getStringExtra("jumpUrl");
            showBtn = getIntent().getBooleanExtra("showBtn",false);
            btnClickable = getIntent().getBooleanExtra("btnClickable",false);
            categoryCode = getIntent().getStringExtra("categoryCode");

            webView = (BrowserHybridWebView) findViewById(R.id.webview);
            jumpLayout = (RelativeLayout) findViewById(R.id.jump_layout);
            // showBtn only controls visibility; clickability is set separately below, so a visible
            // button can still be disabled.
            if(showBtn){
                jumpLayout.setVisibility(View.VISIBLE);
            }else{
                jumpLayout.setVisibility(View.GONE);
            }
            jumpBtn = (TextView) findViewById(R.id.jump_btn);
            // The listener is attached even when disabled; a disabled view does not deliver
            // clicks, so onClick runs only when btnClickable was true.
            jumpBtn.setOnClickListener(this);
            if(btnClickable){
                jumpBtn.setEnabled(true);
                jumpBtn.setBackgroundResource(R.drawable.selvodor_dr_patient_service_circular_available_button);
                jumpBtn.setText("去开通");
            }else{
                jumpBtn.setEnabled(false);
                jumpBtn.setBackgroundResource(R.drawable.selvodor_dr_patient_service_circular_unavailable_button);
                jumpBtn.setText("资质审核通过后可开通");
            }
            webView.loadUrl(introduceUrl);

        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        // The live check comes first: for advisory_live the button sends the open request and
        // returns, leaving this page open until onSuccess finishes it; other codes fall through to
        // the jump.
        if(!TextUtils.isEmpty(categoryCode) && categoryCode.equals(advisoryLiveCode)){
            //直播的埋点
            UTHelper.trackEventArgs("live_acess","agree","spm-cnt=a2ox2.live_acess.bottom_bar.agree"
                    ,"doctor_id="+ DoctorPrefs.getInstance().getDoctorId()
                    ,"hospital_id="+ DoctorPrefs.getInstance().getHospitalId()
                    ,"ev_ct=live","logkey=agree");
            getBusiness().openLiveService(DoctorPrefs.getInstance().getDoctorId());
            beginAudioUpload();
            return;
        } else if (!TextUtils.isEmpty(jumpUrl) && jumpUrl.contains("quick_advisory_virtual")) {
            UTHelper.trackEvent("QquicConsulation_introduction-Click");
        }
        PageRouter.openPage(this, jumpUrl, false);
        // Finishing after opening the target means back navigation from it skips this
        // introduction.
        finish();
    }
    /**
     * Created on first use; registering this activity as listener is what routes request results
     * to onSuccess and onError.
     */
    private PatientServiceBusiness getBusiness(){
        if(business == null)
        {
            business = new PatientServiceBusiness();
            business.setRemoteBusinessRequestListener(this);
        }
        return business;
    }
    @Override
    public String getPageName() {
        // Uses the same category and URL checks as onClick, so the tracked page name matches what
        // the button does; other pages keep the base name.
        if(!TextUtils.isEmpty(categoryCode) && categoryCode.equals(advisoryLiveCode)){
            return "live_acess";
        } else if (!TextUtils.isEmpty(jumpUrl) && jumpUrl.contains("quick_advisory_virtual")) {
            return "QquicConsulation_introduction";
        }
        return super.getPageName();
    }

    @Override
    public String getPageSpmB() {
        // Only the live category overrides the spm B value; quick-advisory pages keep the base
        // one.
        if(!TextUtils.isEmpty(categoryCode) && categoryCode.equals(advisoryLiveCode)){
            return "live_acess";
        }
        return super.getPageSpmB();
    }

    @Override
    public Map<String, String> getPageUTParams() {
        // For live pages a fresh map with the live tags and the doctor and hospital ids from
        // DoctorPrefs replaces the base params entirely.
        if(!TextUtils.isEmpty(categoryCode) && categoryCode.equals(advisoryLiveCode)){
            Map<String, String> utParams = new HashMap<>();
            utParams.put("ev_ct","live");
            utParams.put("logkey","live_acess");
            utParams.put("doctor_id", DoctorPrefs.getInstance().getDoctorId());
            utParams.put("hospital_id", DoctorPrefs.getInstance().getHospitalId());
            return utParams;
        }
        return super.getPageUTParams();
    }

    @Override
    public void onError(RemoteRequest request, Object requestData, int actionType, MtopResponse error) {
        showError();
        // 直播开通失败回调
        DialogHelper.showShortToast(this, "开通服务失败:" + error.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest request, Object requestData, int actionType, Object data) {
        showError();

        // A null payload ends the callback after showError, with no toast and no navigation.
        if (data == null) {
            return;
        }
        // Action type 23 is the only one handled, and only for it is the payload cast to
        // DoctorLiveRightOutData.
        if(actionType == 23){
            // 直播开通成功回调
            DoctorLiveRightOutData doctorLiveRightOutData = (DoctorLiveRightOutData)data;
            // The result is compared as the string "true"; any other value leaves the page open
            // with no message.
            if (doctorLiveRightOutData.result.equals("true")) {
                DialogHelper.showShortToast(this, "开通成功");
                // 打开直播列表
                PageRouter.openPage(this, "akdoctor://page.akdoctor/flutter/liveList", false);
                finish();
            }
        }
    }
}
