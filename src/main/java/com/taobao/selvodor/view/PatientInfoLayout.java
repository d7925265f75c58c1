/*
 * Shows a patient's header (photo, name, sex, age, real-name mark) and collects the health history
 * a prescription needs: weight, pregnancy or lactation, past, allergy and family genetic history,
 * liver and kidney abnormalities, confirmed diseases and case images. initViews builds and
 * configures every item once. setCategoryCode passes category and tracking ids down to the child
 * items. setRevisitPrescribeInfo fills the form from loaded detail data and then derives from sex
 * and age which sections show and which are required. getRevisitPrescribeInfoInData reads the form
 * back into a request object, carrying gmtModified through unchanged. Checkbox changes are
 * dispatched by view id in onItemChecked.
 */
package com.taobao.selvodor.view;



import com.taobao.alijk.view.SingleInfoFlowTagItemView;
import com.taobao.alijk.view.JKOcrContainerView;
import com.taobao.alijk.view.TitleCheckBoxAndTagItem;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.taobao.selvodor.business.in.PrescribePatientInfoInData;
import com.taobao.selvodor.business.out.DiagnosisItem;
import com.taobao.selvodor.business.out.PatientInfoDetailOutData;
import com.taobao.selvodor.business.out.vo.RevisitPicVO;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.ecoupon.gallery.JKGalleryActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for its own children: onItemChecked toggles sub-inputs, onClick opens the
 * case demo gallery and onError shows pregnancy item errors. The TextWatcher callbacks have empty
 * bodies, so text changes cause nothing here.
 */
public class PatientInfoLayout extends LinearLayout implements TextWatcher, View.OnClickListener, TitleAndCheckBoxItem.CheckedChangeListener, TitleAndSingleCheckBoxItem.ErrorAlertListener, TitleCheckBoxAndTagItem.OnItemCheckedListener {

    /**
     * Declares no methods; an instance of it is only held in dataCheckListener.
     */
    public interface DataCheckListener {

    }

    private Context context;
    private JKUrlImageView headImage;
    private TextView nameView, sexView, ageView;
    private View sexAgeDivider;
    private ImageView realNameIcon;
    private TitleAndEditHorizontalItem weightItem;
    private TitleCheckBoxAndTagItem geneticDiseaseItem, medicalHistoryItem, allergyHistoryItem;
    private TitleAndCheckBoxItem hepaticItem, renalItem;
    private TitleAndCheckImageItem caseItem;
    private TitleAndSingleCheckBoxItem pregnantItem;
    private LinearLayout openLayout, pregnantLayout, weightLayout;
    private PrescribePatientInfoFlowTagView confirmDiseaseView;
    private TextView  uploadDemoView;
    /**
     * gmtModified is copied from the loaded detail in setRevisitPrescribeInfo and put back into
     * the request unchanged; categoryCode is kept from setCategoryCode.
     */
    private String gmtModified, categoryCode;
    /**
     * When true, showing the weight row for a child also focuses its edit text and opens the soft
     * keyboard.
     */
    private boolean needFocus;

    private DataCheckListener dataCheckListener;

    /**
     * Every constructor runs initViews, so each construction path builds the full child tree
     * before any other method is called.
     */
    public PatientInfoLayout(Context context) {
        super(context);
        initViews(context);
    }

    public PatientInfoLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PatientInfoLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }
    
    /**
     * Must run before any other method, because all view fields stay null until the findViewById
     * calls below assign them.
     */
    private void initViews(Context context) {

        this.context = context;
        // Inflating with attachToRoot true makes the layout's views children of this LinearLayout,
        // which is why findViewById on this finds them.
        LayoutInflater.from(this.context).inflate(ConsultResources.Layout2.selvodor_dr_revisit_prescribe_patient_info, this, true);
        openLayout = (LinearLayout) findViewById(ConsultResources.Id.selvodor_dr_revisit_prescribe_patient_info_open_layout);
        headImage = (JKUrlImageView) findViewById(ConsultResources.Id.selvodor_dr_revisit_prescribe_patient_info_head);
        headImage.setRoundCornerFeature(0,-1);
        nameView = (TextView) findViewById(ConsultResources.Id.selvodor_dr_revisit_prescribe_patient_info_name);
        sexView = (TextView) findViewById(ConsultResources.Id.selvodor_dr_revisit_prescribe_patient_info_sex);
        sexAgeDivider = findViewById(ConsultResources.Id.selvodor_dr_revisit_prescribe_patient_info_sex_and_age_divider);
        ageView = (TextView) findViewById(ConsultResources.Id.selvodor_dr_revisit_prescribe_patient_info_age);
        realNameIcon = (ImageView) findViewById(ConsultResources.Id.selvodor_dr_revisit_prescribe_patient_info_real_name);
        pregnantItem = (TitleAndSingleCheckBoxItem) findViewById(ConsultResources.Id.selvodor_dr_revisit_prescribe_patient_info_pregnant);
        weightItem = (TitleAndEditHorizontalItem) findViewById(ConsultResources.Id.selvodor_dr_revisit_prescribe_patient_info_weight);
        pregnantLayout = (LinearLayout) findViewById(ConsultResources.Id.selvodor_dr_revisit_prescribe_patient_info_pregnant_layout);
        weightLayout = (LinearLayout) findViewById(ConsultResources.Id.selvodor_dr_revisit_prescribe_patient_info_weight_layout);
        geneticDiseaseItem = (TitleCheckBoxAndTagItem) findViewById(ConsultResources.Id.selvodor_dr_revisit_prescribe_patient_info_genetic_disease);
        medicalHistoryItem = (TitleCheckBoxAndTagItem) findViewById(ConsultResources.Id.selvodor_dr_revisit_prescribe_patient_info_medical_history);
        allergyHistoryItem = (TitleCheckBoxAndTagItem) findViewById(ConsultResources.Id.selvodor_dr_revisit_prescribe_patient_info_allergy_history);
        hepaticItem = (TitleAndCheckBoxItem) findViewById(ConsultResources.Id.selvodor_dr_revisit_prescribe_patient_info_hepatic_dysfunction);
        renalItem = (TitleAndCheckBoxItem) findViewById(ConsultResources.Id.selvodor_dr_revisit_prescribe_patient_info_renal_dysfunction);
        caseItem = (TitleAndCheckImageItem) findViewById(ConsultResources.Id.selvodor_dr_revisit_prescribe_patient_info_case);
        confirmDiseaseView = (PrescribePatientInfoFlowTagView) findViewById(ConsultResources.Id.selvodor_dr_revisit_prescribe_patient_info_confirm_disease);
        uploadDemoView = (TextView) findViewById(ConsultResources.Id.upload_case_demo);

        // uploadDemoView is the only view given this class as click listener, so onClick can
        // assume the demo link was tapped.
        uploadDemoView.setOnClickListener(this);


        //设置体重
        weightItem.setTitle("体重KG");
        weightItem.setInputNumberType();
        // Three characters allow weights up to 999. The hint says the field is required, but the
        // required check is only switched on in updateSexAndAgeDependents, for ages under 14.
        weightItem.setMaxEditText(3);
        weightItem.setHint("请输入患者体重（必填）");
        weightItem.setTextMaxAlert("体重不超过三位数字");


        //设置既往史
        medicalHistoryItem.setTitle("既往史");
        // The labels "无" and "有" matter beyond display: every update method and both readers
        // compare item text with "有" to decide the yes branch.
        medicalHistoryItem.setCheckBoxTitle("无", "有");
        medicalHistoryItem.setOnCheckedChangedListener(this);
        medicalHistoryItem.setHint("补充患者的既往史");
        medicalHistoryItem.setMaxEditText(50);
        medicalHistoryItem.setTextMaxAlert("既往史字数不超过50字");
        // Starting at "无" keeps the tag and free text inputs hidden until the user picks "有",
        // since onItemChecked only opens them for that label.
        medicalHistoryItem.setText("无");
        medicalHistoryItem.setTagType(1);


        //设置妊娠哺乳期
        pregnantItem.setTitle("妊娠哺乳");
        // Same "无" and "有" labels as the other items, so getBuriedPointCondition and
        // getRevisitPrescribeInfoInData can test pregnantItem text against "有".
        pregnantItem.setCheckBoxTitle("无", "有");
        pregnantItem.setOnCheckedChangedListener(this);
        // Registers this view with pregnantItem; onError below turns its message into a toast or
        // network error display.
        pregnantItem.setOnDataCheckListener(this);
        pregnantItem.setText("无");
        // Builds three options, each with a display label and a code value from string resources,
        // in a fixed order. The option later returned by getSelected supplies only its label to
        // renShenDetail.
        SingleInfoFlowTagItemView.FlowTagInfo beiyun = new SingleInfoFlowTagItemView.FlowTagInfo();
        beiyun.setLabel(getResources().getString(ConsultResources.StringRes.selvodor_dr_consult_beiyun));
        beiyun.setValue(getResources().getString(ConsultResources.StringRes.selvodor_dr_consult_beiyun_code));

        SingleInfoFlowTagItemView.FlowTagInfo renshen = new SingleInfoFlowTagItemView.FlowTagInfo();
        renshen.setLabel(getResources().getString(ConsultResources.StringRes.selvodor_dr_consult_renshen));
        renshen.setValue(getResources().getString(ConsultResources.StringRes.selvodor_dr_consult_renshen_code));

        SingleInfoFlowTagItemView.FlowTagInfo buru = new SingleInfoFlowTagItemView.FlowTagInfo();
        buru.setLabel(getResources().getString(ConsultResources.StringRes.selvodor_dr_consult_buru));
        buru.setValue(getResources().getString(ConsultResources.StringRes.selvodor_dr_consult_buru_code));

        List<SingleInfoFlowTagItemView.FlowTagInfo> mData = new ArrayList<>();
        mData.add(beiyun);
        mData.add(renshen);
        mData.add(buru);
        pregnantItem.setSelectItem(mData);

        allergyHistoryItem.setTitle("过敏史");
        allergyHistoryItem.setCheckBoxTitle("无", "有");
        allergyHistoryItem.setOnCheckedChangedListener(this);
        allergyHistoryItem.setHint("补充患者的过敏史");
        // Allergy text is capped at 15 characters, while past and family genetic history allow 50.
        allergyHistoryItem.setMaxEditText(15);
        allergyHistoryItem.setTextMaxAlert("过敏史字数不超过15字");
        allergyHistoryItem.setText("无");
        allergyHistoryItem.setTagType(2);

        geneticDiseaseItem.setTitle("家族遗传史");
        geneticDiseaseItem.setCheckBoxTitle("无", "有");
        geneticDiseaseItem.setOnCheckedChangedListener(this);
        geneticDiseaseItem.setHint("补充患者的家族遗传史");
        geneticDiseaseItem.setMaxEditText(50);
        geneticDiseaseItem.setTextMaxAlert("家族遗传史字数不超过50字");
        geneticDiseaseItem.setText("无");
        geneticDiseaseItem.setTagType(3);

        // Liver and kidney items have a checkbox and a short free-text field but no diagnosis
        // tags. Their "required" hint only applies once "有" is chosen, when
        // updateHepaticVisibility or updateRenalVisibility turns the required check on.
        hepaticItem.setTitle("肝功能异常");
        hepaticItem.setCheckBoxTitle("无", "有");
        hepaticItem.setOnCheckedChangedListener(this);
        hepaticItem.setHint("请输入异常情况 10字以内（必填）");
        hepaticItem.setMaxEditText(10);
        hepaticItem.setTextMaxAlert("肝功能异常字数不超过10字");
        hepaticItem.setText("无");

        renalItem.setTitle("肾功能异常");
        renalItem.setCheckBoxTitle("无", "有");
        renalItem.setOnCheckedChangedListener(this);
        renalItem.setHint("请输入异常情况 10字以内（必填）");
        renalItem.setMaxEditText(10);
        renalItem.setTextMaxAlert("肾功能异常字数不超过10字");
        renalItem.setText("无");


        confirmDiseaseView.setType(4);
        caseItem.setTitle("线下就诊的历史处方、病历或报告单");
    }

    /**
     * Call this before setRevisitPrescribeInfo if the weight field should take focus: needFocus is
     * only read inside updateSexAndAgeDependents, which that method runs. categoryCode goes to the
     * confirmed-disease view and the three tagged history items; utUUID goes to the
     * confirmed-disease view and the case item.
     */
    public void setCategoryCode(String categoryCode, String utUUID, boolean needFocus) {
        this.categoryCode = categoryCode;
        this.needFocus = needFocus;
        // The null checks cover children that findViewById did not find in the inflated layout.
        if (confirmDiseaseView != null) {
            confirmDiseaseView.setCategoryCode(categoryCode);
            confirmDiseaseView.setUtUUID(utUUID);
        }
        if (geneticDiseaseItem != null) {
            geneticDiseaseItem.setCategoryCode(categoryCode);
        }
        if (medicalHistoryItem != null) {
            medicalHistoryItem.setCategoryCode(categoryCode);
        }
        if (allergyHistoryItem != null) {
            allergyHistoryItem.setCategoryCode(categoryCode);
        }
        if (caseItem != null) {
            caseItem.setUtUUID(utUUID);
        }
    }

    /**
     * Forwards the OCR upload listener straight to the case image item; caseItem must exist, as
     * there is no null check here.
     */
    public void setCaseOcrUploadImageListener(JKOcrContainerView.OcrUploadListener ocrUploadImageListener) {
        caseItem.setOcrUploadImageListener(ocrUploadImageListener);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Reads sex and age back from the header TextViews, so it must run after
     * setRevisitPrescribeInfo has filled them. Age text must be a decimal integer, because
     * Integer.valueOf parses it.
     */
    private void updateSexAndAgeDependents() {
        String sex = sexView.getText().toString();
        String age = ageView.getText().toString();
        if (!TextUtils.isEmpty(sex) && !TextUtils.isEmpty(age)) {
            // The pregnancy row shows only for "女" aged 16 to 54 inclusive. Age 30 shows it and
            // makes it required; age 55 or a male patient hides it.
            if ("女".equals(sex) && (Integer.valueOf(age) >= 16) && (Integer.valueOf(age) < 55)) {
                pregnantLayout.setVisibility(VISIBLE);
                pregnantItem.setNoEmptyCheck();
            } else {
                // Resetting to "无" when hidden matters because both readers check pregnantItem
                // text whether or not the row is visible.
                pregnantItem.setText("无");
                pregnantLayout.setVisibility(GONE);
                pregnantItem.disableNoEmptyCheck();
            }
        } else {
            pregnantItem.setText("无");
            pregnantLayout.setVisibility(GONE);
            pregnantItem.disableNoEmptyCheck();
        }
        if (!TextUtils.isEmpty(age)) {
            // The weight row shows for ages 0 to 13 inclusive. Age 10 shows it and makes weight
            // required; age 14 hides it and drops the required check.
            if (!TextUtils.isEmpty(age) && (Integer.valueOf(age) >= 0) && (Integer.valueOf(age) < 14)) {
                weightLayout.setVisibility(VISIBLE);
                // Focus and the keyboard are only requested when the caller asked for them through
                // setCategoryCode and the edit text exists.
                if (weightItem.getEditText() != null && needFocus) {
                    weightItem.getEditText().requestFocus();
                    ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(weightItem.getEditText(), 0);
                }
                weightItem.setNoEmptyCheck();
            } else {
                weightLayout.setVisibility(GONE);
                weightItem.disableNoEmptyCheck();
            }
        } else {
            weightLayout.setVisibility(GONE);
            weightItem.disableNoEmptyCheck();
        }
    }

    /**
     * Text must be non-null, since equals is called on it. "有" shows the tag rows and makes the
     * item required; any other text hides them and clears the requirement. The typed tags and text
     * are left in the item.
     */
    private void updateGeneticDiseaseVisibility(String text) {
        if (text.equals("有")) {
            geneticDiseaseItem.setTagLayoutVisible(VISIBLE);
            geneticDiseaseItem.setFlowTagLayoutVisible(VISIBLE);
            geneticDiseaseItem.setNoEmptyCheck();
        } else {
            geneticDiseaseItem.setTagLayoutVisible(GONE);
            geneticDiseaseItem.setFlowTagLayoutVisible(GONE);
            geneticDiseaseItem.clearNoEmptyCheck();
        }
    }

    /**
     * Same pattern as the genetic history item, applied to past medical history.
     */
    private void updateMedicalHistoryVisibility(String text) {
        if (text.equals("有")) {
            medicalHistoryItem.setTagLayoutVisible(VISIBLE);
            medicalHistoryItem.setFlowTagLayoutVisible(VISIBLE);
            medicalHistoryItem.setNoEmptyCheck();
        } else {
            medicalHistoryItem.setTagLayoutVisible(GONE);
            medicalHistoryItem.setFlowTagLayoutVisible(GONE);
            medicalHistoryItem.clearNoEmptyCheck();
        }
    }

    /**
     * Same pattern again for allergy history.
     */
    private void updateAllergyVisibility(String text) {
        if (text.equals("有")) {
            allergyHistoryItem.setTagLayoutVisible(VISIBLE);
            allergyHistoryItem.setFlowTagLayoutVisible(VISIBLE);
            allergyHistoryItem.setNoEmptyCheck();
        } else {
            allergyHistoryItem.setTagLayoutVisible(GONE);
            allergyHistoryItem.setFlowTagLayoutVisible(GONE);
            allergyHistoryItem.clearNoEmptyCheck();
        }
    }

    /**
     * Liver and kidney items only have a free-text field to show or hide, so no tag layouts are
     * touched.
     */
    private void updateRenalVisibility(String text) {
        if (text.equals("有")) {
            renalItem.setEditTextVisible(VISIBLE);
            renalItem.setNoEmptyCheck();
        } else {
            renalItem.setEditTextVisible(GONE);
            renalItem.clearNoEmptyCheck();
        }
    }

    private void updateHepaticVisibility(String text) {
        if (text.equals("有")) {
            hepaticItem.setEditTextVisible(VISIBLE);

            hepaticItem.setNoEmptyCheck();
        } else {
            hepaticItem.setEditTextVisible(GONE);
            hepaticItem.clearNoEmptyCheck();
        }
    }

    /**
     * Ids are distinct, so at most one branch runs per call. The pregnancy item is not handled
     * here, so its check state changes nothing in this method.
     */
    @Override
    public void onItemChecked(View view, String text) {
        if (view.getId() == ConsultResources.Id.selvodor_dr_revisit_prescribe_patient_info_medical_history) {
            updateMedicalHistoryVisibility(text);
        }
        if (view.getId() == ConsultResources.Id.selvodor_dr_revisit_prescribe_patient_info_allergy_history) {
            updateAllergyVisibility(text);
        }
        if (view.getId() == ConsultResources.Id.selvodor_dr_revisit_prescribe_patient_info_genetic_disease) {
            updateGeneticDiseaseVisibility(text);
        }
        if (view.getId() == ConsultResources.Id.selvodor_dr_revisit_prescribe_patient_info_hepatic_dysfunction) {
            updateHepaticVisibility(text);
        }
        if (view.getId() == ConsultResources.Id.selvodor_dr_revisit_prescribe_patient_info_renal_dysfunction) {
            updateRenalVisibility(text);
        }
    }


    /**
     * Builds a reduced request holding only age and pregnancy data. When "有" is chosen but no
     * option is selected, renShenDetail stays unset rather than "", unlike the "无" branch.
     */
    public PrescribePatientInfoInData getBuriedPointCondition() {

        PrescribePatientInfoInData inData = new PrescribePatientInfoInData();
        inData.setPatientAge(ageView.getText().toString());
        if ("有".equals(pregnantItem.getText())) {
            inData.setRenShen(true);
            SingleInfoFlowTagItemView.FlowTagInfo flowTagInfo = pregnantItem.getSelected();
            if (flowTagInfo != null) {
                inData.setRenShenDetail(flowTagInfo.getLabel());
            }
        } else {
            inData.setRenShen(false);
            inData.setRenShenDetail("");
        }
        return inData;
    }

    /**
     * Each yes/no flag is true only when the item's text is exactly "有". Tags and free text are
     * copied whatever the flag, so a "无" item still sends any tags or text it holds.
     */
    public PrescribePatientInfoInData getRevisitPrescribeInfoInData() {
        PrescribePatientInfoInData inData = new PrescribePatientInfoInData();
        inData.setGmtModified(gmtModified);
        inData.setPatientName(nameView.getText().toString());
        inData.setPatientAge(ageView.getText().toString());
        // Weight is read even when the row is hidden for patients aged 14 or more, so it carries
        // whatever setRevisitPrescribeInfo loaded.
        inData.setPatientWeight(weightItem.getText());
        inData.setPatientSex(sexView.getText().toString());
        if ("有".equals(pregnantItem.getText())) {
            inData.setRenShen(true);
            SingleInfoFlowTagItemView.FlowTagInfo flowTagInfo = pregnantItem.getSelected();
            if (flowTagInfo != null) {
                inData.setRenShenDetail(flowTagInfo.getLabel());
            }
        } else {
            inData.setRenShen(false);
            inData.setRenShenDetail("");
        }
        if ("有".equals(geneticDiseaseItem.getText())) {
            inData.setGeneticDisease(true);
        } else {
            inData.setGeneticDisease(false);
        }
        inData.setGeneticDiseaseDTO(geneticDiseaseItem.getItemTags());
        inData.setGeneticDiseaseDetail(geneticDiseaseItem.getItemContext());
        if ("有".equals(medicalHistoryItem.getText())) {
            inData.setHasProblemHistory(true);
        } else {
            inData.setHasProblemHistory(false);
        }
        inData.setProblemHistoryDTO(medicalHistoryItem.getItemTags());
        inData.setProblemHistory(medicalHistoryItem.getItemContext());
        if ("有".equals(allergyHistoryItem.getText())) {
            inData.setGuoMin(true);
        } else {
            inData.setGuoMin(false);
        }
        inData.setGuoMinDetailDTO(allergyHistoryItem.getItemTags());
        inData.setGuoMinDetail(allergyHistoryItem.getItemContext());
        if ("有".equals(hepaticItem.getText())) {
            inData.setGanGong(true);
        } else {
            inData.setGanGong(false);
        }
        inData.setGanGongDetail(hepaticItem.getItemContext());
        if ("有".equals(renalItem.getText())) {
            inData.setShenGong(true);
        } else {
            inData.setShenGong(false);
        }
        inData.setShenGongDetail(renalItem.getItemContext());

        inData.setConfirmDiseaseDTO(confirmDiseaseView.getTagList());

        // Each image's localPath is sent as an OSS key. Images loaded by setRevisitPrescribeInfo
        // store the key in localPath, so they come back out unchanged. With no images, the OSS key
        // list is left unset instead of empty.
        List<JKOcrContainerView.ImageItem> uploadImageList = caseItem.getUploadImage();
        if (uploadImageList != null && uploadImageList.size() > 0) {
            List<String> ossKeys = new ArrayList<String>();
            for (int i = 0; i < uploadImageList.size(); i++) {
                ossKeys.add(uploadImageList.get(i).localPath);
            }
            inData.setOssKeyList(ossKeys);
        }
        return inData;
    }

    /**
     * patientInfo must be non-null, and a non-empty age must parse as an integer. Header fields
     * are set first because updateSexAndAgeDependents reads them back.
     */
    public void setRevisitPrescribeInfo(PatientInfoDetailOutData patientInfo) {
        headImage.setImageUrl(patientInfo.getPatientPic());
        nameView.setText(patientInfo.getPatientName());
        boolean showSex = !TextUtils.isEmpty(patientInfo.getPatientSex());
        sexView.setText(patientInfo.getPatientSex());
        sexView.setVisibility(showSex ? VISIBLE : GONE);
        // Age "0" hides the age view but keeps "0" as its text. updateSexAndAgeDependents then
        // parses 0, which falls in the 0 to 13 range, so the weight row shows.
        boolean showAge = !TextUtils.isEmpty(patientInfo.getPatientAge()) && Integer.valueOf(patientInfo.getPatientAge()) != 0;
        ageView.setText(patientInfo.getPatientAge());
        ageView.setVisibility(showAge ? VISIBLE : GONE);
        // The divider between sex and age shows only when both are shown.
        sexAgeDivider.setVisibility(showSex && showAge ? VISIBLE : GONE);

        realNameIcon.setVisibility(patientInfo.isBaseInfoComplete() ? VISIBLE : GONE);
        weightItem.setText(patientInfo.getPatientWeight());
        // Runs before the pregnancy value is set below, so the loaded pregnancy text replaces any
        // "无" this call wrote.
        updateSexAndAgeDependents();
        gmtModified = patientInfo.getGmtModified();
        if (patientInfo.isRenShen()) {
            pregnantItem.setText("有");
        } else {
            pregnantItem.setText("无");
        }
        pregnantItem.setFlowTagError(patientInfo.getRenShenDetail());
        // In each "无" branch, the tag list and free text are cleared, but the item's Tj list is
        // still passed in.
        if (patientInfo.isGeneticDisease()) {
            geneticDiseaseItem.setText("有");
            geneticDiseaseItem.setItemTags(patientInfo.getGeneticDiseaseDTO(), patientInfo.getGeneticDiseaseTj(), null);
            geneticDiseaseItem.setItemContext(patientInfo.getGeneticDiseaseDetail());
        } else {
            geneticDiseaseItem.setText("无");
            geneticDiseaseItem.setItemTags(null, patientInfo.getGeneticDiseaseTj(), null);
            geneticDiseaseItem.setItemContext("");
        }
        if (patientInfo.isHasProblemHistory()) {
            medicalHistoryItem.setText("有");
            medicalHistoryItem.setItemTags(patientInfo.getProblemHistoryDTO(), patientInfo.getProblemHistoryTj(), null);
            medicalHistoryItem.setItemContext(patientInfo.getProblemHistory());
        } else {
            medicalHistoryItem.setText("无");
            medicalHistoryItem.setItemTags(null, patientInfo.getProblemHistoryTj(), null);
            medicalHistoryItem.setItemContext("");
        }
        if (patientInfo.isGuoMin()) {
            allergyHistoryItem.setText("有");
            allergyHistoryItem.setItemTags(patientInfo.getGuoMinDetailDTO(), patientInfo.getGuoMinDetailTj(), null);
            allergyHistoryItem.setItemContext(patientInfo.getGuoMinDetail());
        } else {
            allergyHistoryItem.setText("无");
            allergyHistoryItem.setItemTags(null, patientInfo.getGuoMinDetailTj(), null);
            allergyHistoryItem.setItemContext("");
        }
        if (patientInfo.isGanGong()) {
            hepaticItem.setText("有");
            hepaticItem.setItemContext(patientInfo.getGanGongDetail());
        } else {
            hepaticItem.setText("无");
            hepaticItem.setItemContext("");
        }
        if (patientInfo.isShenGong()) {
            renalItem.setText("有");
            renalItem.setItemContext(patientInfo.getShenGongDetail());
        } else {
            renalItem.setText("无");
            renalItem.setItemContext("");
        }
        // Only the third argument carries data: the loaded confirmed-disease list.
        confirmDiseaseView.setTagList(null,null,patientInfo.getConfirmDiseaseDTO());

        List<RevisitPicVO> revisitPicList = patientInfo.getRevisitPicList();
        // A null picture list leaves the case item's current images as they are.
        if (revisitPicList != null) {
            List<JKOcrContainerView.ImageItem> imageItems = new ArrayList<JKOcrContainerView.ImageItem>();
            for (int i = 0; i < revisitPicList.size(); i++) {
                // ImageItem is an inner class, so each one needs an outer JKOcrContainerView
                // instance; a new one is created just to construct it.
                JKOcrContainerView.ImageItem item = (new JKOcrContainerView(getContext())).new ImageItem();
                RevisitPicVO model = revisitPicList.get(i);
                // Loaded pictures are flagged uploaded, and the OSS key goes into localPath so
                // getRevisitPrescribeInfoInData can read it back as the key.
                item.uploaded = true;
                item.localPath = model.getOssKey();
                item.url = model.getPicUrl();
                imageItems.add(item);
            }
            caseItem.setImageList(imageItems);
        }
    }

    /**
     * The three history items receive diagnosis lists through setTags. Confirmed diseases use
     * syncSelected on their own view instead.
     */
    public void setMedicalHistoryDiagnoses(List<DiagnosisItem> diagnosisItems) {
        medicalHistoryItem.setTags(diagnosisItems);
    }

    public void setAllergyDiagnoses(List<DiagnosisItem> diagnosisItems) {
        allergyHistoryItem.setTags(diagnosisItems);
    }

    public void setGeneticDiagnoses(List<DiagnosisItem> diagnosisItems) {
        geneticDiseaseItem.setTags(diagnosisItems);
    }

    public void setConfirmDiagnoses(List<DiagnosisItem> diagnosisItems) {
        confirmDiseaseView.syncSelected(diagnosisItems);
    }

    /**
     * Reads the demo URL array and opens the gallery. The context must be an Activity, or the cast
     * fails with ClassCastException.
     */
    @Override
    public void onClick(View v) {
        String[] demoUrls = getResources().getStringArray(ConsultResources.ArrayResources.case_demo_array);
        JKGalleryActivity.start((Activity) getContext(), demoUrls ,1);
    }

    /**
     * Replaces any previously stored listener; passing null clears it.
     */
    public void setOnDataCheckListener(DataCheckListener listener) {
        this.dataCheckListener = listener;
    }

    /**
     * Called with error messages from pregnantItem, which was given this view as its listener in
     * initViews.
     */
    @Override
    public void onError(String message) {
        DialogHelper.showToastOrNetworkError(message);
    }

    /**
     * Checks only whether all case images finished uploading; the required-field checks on the
     * other items are not consulted here.
     */
    public boolean validate() {
        return caseItem.isUploadComplete();
    }
}
