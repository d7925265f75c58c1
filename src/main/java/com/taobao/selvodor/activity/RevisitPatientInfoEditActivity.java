/*
 * Loads a patient's record into a PatientInfoLayout form, lets the doctor edit it, checks the
 * input and submits it through ConsultBusiness, then returns the entered weight to the caller.
 * onCreate reads the session, table, patient and category keys from the launching Intent and sends
 * the load request. A successful load stores the returned detail and fills the form. A save is
 * carried out only after that detail has arrived and the form's validate() passes. Request results
 * come back through the RequestListener callbacks, told apart by request type, and diagnosis
 * pickers report back through onActivityResult; page clicks and OCR upload outcomes go to user
 * tracking.
 */
package com.taobao.selvodor.activity;


import com.briretec.client.track.UserTrack;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.business.ConsultBusiness;
import com.taobao.selvodor.business.in.PrescribePatientInfoInData;
import com.taobao.selvodor.business.out.DiagnosisItem;
import com.taobao.selvodor.business.out.PatientInfoDetailOutData;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.selvodor.utils.CacheHelper;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.alijk.view.JKOcrContainerView;
import com.taobao.alijk.view.JKPictureImageView;
import com.taobao.selvodor.view.PatientInfoLayout;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class RevisitPatientInfoEditActivity extends DdtBaseActivity implements View.OnClickListener, JKOcrContainerView.OcrUploadListener, RequestListener {

    private View contentLayout;
    private PatientInfoLayout patientInfoLayout;
    private TextView cancelButton;

    private TextView saveButton;

    /**
     * These identifiers come from the launch Intent in onCreate and are reused for the load,
     * refresh, submit and tracking calls; each is null if its extra is absent.
     */
    private String sessionId;
    private String tableIndex;
    private String doctorId;
    private String patientId;
    private CacheHelper loadingHelper;
    private ConsultBusiness consultBusiness;

    /**
     * Set only by a successful type 53 result; while it is null, collectRevisitInfo returns null
     * and a save click does nothing.
     */
    private PatientInfoDetailOutData patientInfoDetail;
    private String categoryCode;
    private String utUUID;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ConsultResources.Layout2.selvodor_dr_patient_information);
        showTitle("患者档案");

        contentLayout = findViewById(ConsultResources.Id.selvodor_dr_revisit_prescribe_content_layout);
        patientInfoLayout = (PatientInfoLayout) findViewById(ConsultResources.Id.selvodor_dr_revisit_prescribe_diagnosis_patient_info_layout);

        cancelButton = (TextView) findViewById(ConsultResources.Id.selvodor_dr_revisit_prescribe_diagnosis_cancel_button);
        saveButton = (TextView) findViewById(ConsultResources.Id.selvodor_dr_revisit_prescribe_diagnosis_save_button);

        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        loadingHelper = new CacheHelper(this, getClass().getName());


        consultBusiness = new ConsultBusiness();
        // Registers this activity as the callback target, so the results of every request below
        // arrive in onSuccess or onError.
        consultBusiness.setRemoteBusinessRequestListener(this);

        Intent intent = getIntent();
        // doctorId is the only key not taken from the Intent; it comes from the stored doctor
        // preferences.
        doctorId = DoctorPrefs.getInstance().getDoctorId();
        sessionId = intent.getStringExtra("sessionId");
        tableIndex = intent.getStringExtra("tableIndex");
        patientId = intent.getStringExtra("patientId");
        utUUID = intent.getStringExtra("utUUID");
        categoryCode = intent.getStringExtra("categoryCode");
        // needWeight defaults to false when the caller omits it; it is handed to the form together
        // with categoryCode and utUUID.
        boolean needWeight = intent.getBooleanExtra("needWeight", false);

        patientInfoLayout.setCaseOcrUploadImageListener(this);
        patientInfoLayout.setCategoryCode(categoryCode, utUUID, needWeight);

        beginAudioUpload();
        // The form is filled only when this request succeeds; until then a save click is ignored.
        consultBusiness.getPrescribePatientInfo(doctorId,sessionId,tableIndex,patientId);

        trackPage("a2ox2.p_patient.0.0");
    }

    /**
     * Sends one custom tracking event for this page with the given spm code and the identifiers
     * captured in onCreate; null identifiers go into the map as they are.
     */
    private void trackPage(String spm){
        Map<String, String> pageMap = new HashMap<String, String>();
        pageMap.put("categoryCode", categoryCode);
        pageMap.put("patientId", patientId);
        pageMap.put("doctorId", doctorId);
        pageMap.put("evct", "behavior");
        pageMap.put("sessionId", sessionId);
        pageMap.put("spm", spm);
        pageMap.put("utUUID", utUUID);
        UserTrack.trackCustomEvent("p_patient", 19999, "", "", "", pageMap);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ConsultResources.Id.selvodor_dr_revisit_prescribe_diagnosis_save_button) {
            getConversationInfo();
            trackPage("a2ox2.p_patient.confirm.clk");
        } else if (id == ConsultResources.Id.selvodor_dr_revisit_prescribe_diagnosis_cancel_button) {
            // finish() only schedules the activity to close, so the cancel click is still tracked
            // on the next line.
            finish();
            trackPage("a2ox2.p_patient.cancel.clk");
        }
    }


    /**
     * Takes the current form values and stamps them with doctorId, tableIndex and patientId; the
     * layout's object carries everything else. Returns null before the detail load has succeeded,
     * which the caller treats as nothing to submit.
     */
    private PrescribePatientInfoInData collectRevisitInfo() {
        if (patientInfoDetail == null) {
            return null;
        }

        PrescribePatientInfoInData patientInfo = patientInfoLayout.getRevisitPrescribeInfoInData();
        patientInfo.setDoctorId(doctorId);
        patientInfo.setTableIndex(tableIndex);
        patientInfo.setPatientId(patientId);
        return patientInfo;
    }


    @Override
    public void onRefreshBtnClicked(View v) {
        beginAudioUpload();
        consultBusiness.getPrescribePatientInfo(doctorId,sessionId,tableIndex,patientId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (consultBusiness !=null) {
            consultBusiness.destroy();
        }
    }

    /**
     * Checks run in a fixed order: form state, presence of loaded detail, the isRenShen rule, then
     * weight format. The first failure stops the submit, and only an entry that passes all of them
     * reaches updatePrescribePatientInfo.
     */
    private void getConversationInfo() {
        //检查图片是否上传完成
        if (!patientInfoLayout.validate()) {
            DialogHelper.showToastOrNetworkError("图片上传未完成，请稍后再试");
            return;
        }
        PrescribePatientInfoInData templateInData = collectRevisitInfo();
        if (templateInData == null) {
            return;
        }

        if (isDataValid(templateInData)) {
            //检验体重格式
            if (!TextUtils.isEmpty(templateInData.getPatientWeight())
                    && !templateInData.getPatientWeight().matches("^[1-9]\\d*$")) {
                DialogHelper.showToastOrNetworkError("请输入正确的体重");
                return;
            }
            beginAudioUpload();
            trackSubmit(templateInData);
            // categoryCode is set on the request object after tracking and just before sending, so
            // the submit carries the category the activity was launched with.
            templateInData.categoryCode = categoryCode;
            consultBusiness.updatePrescribePatientInfo(templateInData);
        }
    }

    /**
     * Only one rule is checked: when isRenShen() is true, getRenShenDetail() must be non-empty;
     * any other entry passes.
     */
    private boolean isDataValid(PrescribePatientInfoInData conversationInData) {
        // 校验妊娠哺乳
        if (conversationInData.isRenShen()) {
            if (TextUtils.isEmpty(conversationInData.getRenShenDetail())) {
                DialogHelper.showToastOrNetworkError("请选择妊娠哺乳");
                return false;
            }
        }

        return true;
    }


    /**
     * Builds the status text used by tracking. An age below 6 gives the under-six label; otherwise
     * a true isRenShen gives the renShen detail; otherwise null. Age is parsed with
     * Integer.valueOf, so "5" gives the under-six label and "30" falls through to the flag check.
     * A null or non-numeric age throws, is caught, and also yields null.
     */
    private String getStatusLabel(PrescribePatientInfoInData conversationInData){
        try {
            String age = conversationInData.getPatientAge();
            boolean isRenShen = conversationInData.isRenShen();
            if(Integer.valueOf(age).intValue() < 6){
                return "小于6岁";
            }
            if(isRenShen){
                return conversationInData.getRenShenDetail();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * This and the two upload trackers below send an event only when a status label exists, so
     * entries without one are not tracked.
     */
    private void trackSubmit(PrescribePatientInfoInData conversationInData){
        String statusLable =  getStatusLabel(conversationInData);
        if(!TextUtils.isEmpty(statusLable)){
            UTHelper.trackEventArgs("Page_Update_Paitent_Info", "Submit_Button", "status=" +  statusLable);
        }
    }
    private void trackUploadSuccess(PrescribePatientInfoInData conversationInData){
        String statusLable =  getStatusLabel(conversationInData);
        if(!TextUtils.isEmpty(statusLable)){
            UTHelper.trackEventArgs("Page_Update_Paitent_Info", "Upload_Case_Ocr_Success",  "status=" +  statusLable);
        }
    }
    private void trackUploadFail(PrescribePatientInfoInData conversationInData){
        String statusLable =  getStatusLabel(conversationInData);
        if(!TextUtils.isEmpty(statusLable)){
            UTHelper.trackEventArgs("Page_Update_Paitent_Info", "Upload_Case_Ocr_Fail",  "status=" +  statusLable);
        }
    }

    /**
     * showError() runs for every failure. For request type 53, a network error shows the progress
     * state and any other error shows the server message. Type 55 shows the server message.
     */
    @Override
    public void onError(RemoteRequest remoteRequest, Object param, int requestType, MtopResponse response) {
        showError();
        switch (requestType) {
            case 53:
                showError();
                showNetworkError();
                if (response.isNetworkError()) {
                    showProgress();
                } else {
                    onShow();
                    showToast(response.getRetMsg());
                }
                break;
            case 55:
                DialogHelper.showToastOrNetworkError(response.getRetMsg());
                // This return code still closes the page with a RESULT_OK result, the same as a
                // successful update.
                if("FAIL_BIZ_FOLLOW_UP_HAS_UPDATE".equals(response.getRetCode())){
                    getContainer();
                }
                break;

        }
    }

    /**
     * A type 53 result carries a PatientInfoDetailOutData: it makes the content visible, is kept
     * in patientInfoDetail and fills the form. A type 55 result confirms the update and closes the
     * page.
     */
    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object param, int requestType, Object data) {
        showError();
        switch (requestType) {
            case 53:
                showError();
                showNetworkError();

                contentLayout.setVisibility(View.VISIBLE);

                patientInfoDetail = (PatientInfoDetailOutData) data;
                patientInfoLayout.setRevisitPrescribeInfo(patientInfoDetail);
                break;
            case 55:
                DialogHelper.showToastOrNetworkError("更新成功!");
                getContainer();
                break;
        }
    }

    /**
     * Reads the weight from the form at the moment of closing, so the caller receives what was
     * typed, not what was loaded, in the patientWeight extra of a RESULT_OK result.
     */
    private void getContainer(){
        Intent intent = new Intent();
        if(patientInfoLayout!=null){
            PrescribePatientInfoInData templateInData = patientInfoLayout.getRevisitPrescribeInfoInData();
            intent.putExtra("patientWeight", templateInData.getPatientWeight());
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            String selectedItems = data.getStringExtra("selectedDiagnosis");
            if (TextUtils.isEmpty(selectedItems)) {
                return;
            }

            List<DiagnosisItem> diagnosisItems = JSON.parseArray(selectedItems, DiagnosisItem.class);
            switch (requestCode) {
                case 1:
                    patientInfoLayout.setMedicalHistoryDiagnoses(diagnosisItems);
                    break;
                case 2:
                    patientInfoLayout.setAllergyDiagnoses(diagnosisItems);
                    break;
                case 3:
                    patientInfoLayout.setGeneticDiagnoses(diagnosisItems);
                    break;
                case 4:
                    patientInfoLayout.setConfirmDiagnoses(diagnosisItems);
                    break;
            }
        }

    }

    @Override
    public void onUploadSuccess(JKPictureImageView imgView) {
        PrescribePatientInfoInData conversationInData = patientInfoLayout.getBuriedPointCondition();
        trackUploadSuccess(conversationInData);
    }

    @Override
    public void onUploadFailed(JKPictureImageView imgView) {
        PrescribePatientInfoInData conversationInData = patientInfoLayout.getBuriedPointCondition();
        trackUploadFail(conversationInData);
    }
}
