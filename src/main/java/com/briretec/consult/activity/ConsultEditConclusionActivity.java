/*
 * Lets a doctor write and submit a consultation conclusion made of a diagnosis text, an advice
 * text and a list of selectable disease tags, all keyed to the sessionId from the launching
 * intent. On creation it restores a per-session draft from shared preferences. If there is no
 * draft, it calls getPrescriptionAdviceInfo and getDoctorInfo. The doctor-info response, on
 * success or failure, then triggers getSmartConsultSummary, whose result fills the inputs and
 * tags. Server responses arrive in onSuccess or onError and are routed by event id. Submitting
 * validates lengths and sends the text with the selected tags; if an AI summary was shown, it also
 * reports whether the doctor changed it, compared against values stored when the summary arrived.
 */
package com.briretec.consult.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.res.R;
import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.ClickThrottle;
import com.briretec.client.uitils.DensityUtil;
import com.briretec.client.uitils.EventListenerManager;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.client.uitils.SpmTracker;
import com.briretec.client.view.layout.taglayout.TagAdapter;
import com.briretec.client.view.layout.taglayout.TagFlowLayout;
import com.briretec.consult.ConsultSdk;
import com.briretec.consult.business.ConsultBusiness;
import com.briretec.consult.business.out.DiagnoseAdviceDTO;
import com.briretec.consult.business.out.DiagnoseTagDTO;
import com.briretec.consult.business.out.PreliminaryOpinionOutData;
import com.briretec.consult.business.out.SmartConsultSummaryOutData;
import com.briretec.consult.event.ConsultConclusionSuccessEvent;
import com.briretec.consult.helper.TrackParams;
import com.briretec.consult.util.ConsultStatusUtils;
import com.briretec.consult.view.CustomToastDialog;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.business.out.DiseaseMarkInfo;
import com.taobao.ecoupon.business.out.DoctorPersonalInfoData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.mobile.dipei.util.SharedPrefsHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 问诊总结
 */
public class ConsultEditConclusionActivity extends AHBaseActivity implements TextWatcher, View.OnClickListener,
    View.OnFocusChangeListener, View.OnTouchListener,
    RequestListener {

    private static final String TAG = "ConsultEditConclusionActivity";
    private static final String EVENT_DISEASE_ADD_FINISHED = "selvodorDiseaseAddFinishedNotification";
    /**
     * Each preference key is a prefix followed by sessionId, so drafts of different sessions never
     * overwrite each other. The three EditConclusion/Diagnoses keys hold the doctor's draft. The
     * three SmartSummary keys hold the AI-generated values, kept only so doSubmit can tell whether
     * they were edited.
     */
    private static final String KEY_DIAGNOSE_PREFIX = "EditConclusion_Diagnose_";
    private static final String KEY_ADVICE_PREFIX = "EditConclusion_Advice_";
    private static final String KEY_DISEASE_PREFIX = "Diagnoses_";
    private static final String KEY_AI_SUMMARY_DIAGNOSE_PREFIX = "SmartSummary_Edit_Diagnose_";
    private static final String KEY_AI_SUMMARY_ADVICE_PREFIX = "SmartSummary_Edit_Advice_";
    private static final String KEY_AI_SUMMARY_DIAGNOSE_TAGS_PREFIX = "SmartSummary_Diagnose_Tags_";
    private static final String PAGE_NAME = "IM-Consulation Summay";
    private static final String CONCLUSION_SAMPLE_ACTIVITY_NAME =
        "com.briretec.consult.activity.ConsultConclusionSampleActivity";
    /**
     * Used to work out how many characters message selection may still add. The input filters and
     * the submit checks use the same limit written as the literal 1000.
     */
    private static final int ADVICE_LENGTH_LIMIT = 1000;
    private static final int REQUEST_CODE_MSG_SELECT_ADVICE = 2;

    // 请求类型
    private static final int MobileInquiry_SmartSummaryAdvice = 9;
    /**
     * These ids are compared with the event id passed to onSuccess and onError to decide which
     * response is being handled.
     */
    private static final int CONCLUSION_SUBMIT = 2;
    private static final int DOCTOR_CARD_INFO_UPDATE = 11;
    private static final int SMART_SUMMARY = 16;

    private View closeButton;
    private TextView clearDiagnoseButton;
    private TextView clearSuggestionButton;
    private TextView submitButton;
    private TextView saveButton;

    private View selectButton;  // 从消息中选择
    private View exampleEntry;  // 查看示例

    String orderId;
    private String categoryCode;

    private ConsultBusiness consultBusiness;
    String doctorId;
    private String sessionId;
    private String visitId;
    private String patientUserId;
    private String patientId;
    private String orderStatus;

    EditText diagnoseInput;
    EditText adviceInput;

    private TagFlowLayout tagContainer;
    TagAdapter<DiseaseInfo> diseaseTagAdapter;

    private View summaryTipsContainer;
    private TextView mainTipsView;
    private TextView subTipsView;

    /**
     * Fallback texts from the MobileInquiry_SmartSummaryAdvice response. They are copied into the
     * inputs only when the smart summary returned nothing or failed.
     */
    private String smartDiagnoseText;
    private String smartAdviceText;

    // diagnose input overflow tips
    private final String diagnoseLengthMessage = "病情分析字数超过最大限制，请适当删减一些";
    private final String adviceLengthMessage = "总结建议字数超过最大限制，请适当删减一些";

    /**
     * One dialog is shared by both clear buttons; onClick swaps in the matching confirm listener
     * before each show.
     */
    CustomToastDialog confirmDialog;

    // 返回标记
    private boolean pendingMessageSelect = false;

    // AI总结诊断修改标记
    private boolean smartSummaryGenerated = false;
    /**
     * smartSummaryRequested becomes true once the smart-summary call has answered, whether it
     * succeeded or failed. smartSummaryGenerated is true only if that answer carried advice or an
     * opinion. Together they let the advice-text response and the smart summary arrive in either
     * order.
     */
    private boolean smartSummaryRequested = false;

    /**
     * Holds at most five tags taken from the doctor-info response, all unselected.
     * refreshDiseaseTags copies them into selectedDiseases.
     */
    List<DiseaseInfo> smartDiseases = new ArrayList<>();

    // 是否正在提交
    private boolean submitting = false;

    /**
     * 疾病标签数据
     */
    public static class DiseaseInfo {
        /**
         * Public fields are what fastjson writes into the cached JSON and reads back.
         */
        public DiseaseMarkInfo info;
        public boolean added;
        public boolean selected;

        public DiseaseInfo(DiseaseMarkInfo info, boolean added) {
            this(info, added, false);
        }

        public DiseaseInfo(DiseaseMarkInfo info, boolean added, boolean selected) {
            this.info = info;
            this.added = added;
            this.selected = selected;
        }

        /**
         * No-argument constructor so fastjson's parseArray can build instances when restoring
         * cached tag lists.
         */
        public DiseaseInfo() {
        }
    }

    /**
     * Backing list of diseaseTagAdapter; it is only ever cleared and refilled so the adapter keeps
     * seeing the same object. Only entries with selected set count as chosen diagnoses.
     */
    List<DiseaseInfo> selectedDiseases = new ArrayList<>();

    /**
     * The call order matters: initViews creates the views and confirmDialog, showNotLoginView
     * creates consultBusiness, and initData needs both of them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ah_consult_summary_edit);
        getWindow().setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initViews();
        showNotLoginView();
        initData();

        // 注册疾病添加完成监听
        EventListenerManager.getInstance().registerEventListener(
            EVENT_DISEASE_ADD_FINISHED, diseaseAddListener);
    }

    /**
     * Creates the business object once and registers this activity as its listener, so every
     * response comes back to onSuccess or onError.
     */
    private void showNotLoginView() {
        if (consultBusiness == null) {
            consultBusiness = new ConsultBusiness();
            consultBusiness.setRemoteBusinessRequestListener(this);
        }
    }

    /**
     * sessionId must be read before refreshLoginState, because every cache key is built from it.
     */
    private void initData() {
        doctorId = getIntent().getStringExtra("doctorId");
        sessionId = getIntent().getStringExtra("sessionId");
        visitId = getIntent().getStringExtra("visitId");
        patientUserId = getIntent().getStringExtra("patientUserId");
        patientId = getIntent().getStringExtra("patientId");
        orderId = getIntent().getStringExtra("orderId");
        categoryCode = getIntent().getStringExtra("categoryCode");
        orderStatus = getIntent().getStringExtra("orderStatus");
        // 初始化清空确认弹框
        confirmDialog.setMessage("您确认要清空内容吗？")
            .setCancelText("取消")
            .setConfirmText("确定")
            .setCancelListener(new DialogDismissListener(this));
        // 记录是否存在缓存
        boolean hasCache = refreshLoginState();
        // 初始化按钮状态
        updateButtonState();
        // The adapter is attached after the draft has been restored, so restored tags show
        // immediately.
        diseaseTagAdapter = new DiseaseTagAdapter(this, selectedDiseases);
        tagContainer.setAdapter(diseaseTagAdapter);
        tagContainer.setOnTagClickListener(new DiseaseTagClickListener(this));
        // A draft counts as cached only if it has some text or a selected tag. In that case no
        // server requests are made and the draft is left as the doctor saved it.
        if (!hasCache) {
            LogFacade.warn(TAG, "no cache, mtop request sent");
            // 获取临床建议
            consultBusiness.getPrescriptionAdviceInfo(doctorId, visitId);
            // 拉取疾病标签
            consultBusiness.getDoctorInfo(doctorId, true);
        }
    }

    /**
     * Restores the cached diagnose and advice text (an empty string when absent) and the cached
     * tag list. Returns whether any of them holds content; tags count only if at least one is
     * selected. setText fires afterTextChanged, which updates the buttons.
     */
    private boolean refreshLoginState() {
        // 读取缓存的草稿
        String caseDepict = (String) SharedPrefsHelper.getPreference(this, KEY_DIAGNOSE_PREFIX + sessionId, "");
        String opinion = (String) SharedPrefsHelper.getPreference(this, KEY_ADVICE_PREFIX + sessionId, "");
        String diagnosesStr = (String) SharedPrefsHelper.getPreference(this, KEY_DISEASE_PREFIX + sessionId, "");
        diagnoseInput.setText(caseDepict);
        diagnoseInput.setSelection(caseDepict.length());
        adviceInput.setText(opinion);
        adviceInput.setSelection(opinion.length());
        // 从缓存还原内容
        try {
            if (!TextUtils.isEmpty(diagnosesStr)) {
                List<DiseaseInfo> tags = JSON.parseArray(diagnosesStr, DiseaseInfo.class);
                // 兼容处理，去掉解析失败的项
                if (tags != null && tags.size() > 0) {
                    // Walks backwards so that removing an entry does not shift the entries still
                    // to be checked.
                    for (int i = tags.size() - 1; i >= 0; i--) {
                        if (tags.get(i) == null || tags.get(i).info == null) {
                            tags.remove(i);
                        }
                    }
                }
                if (tags != null && tags.size() > 0) {
                    // 不能替换容器引用，否则selectedDiseases引用失效
                    selectedDiseases.clear();
                    selectedDiseases.addAll(tags);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogFacade.error(TAG, "JSONException when set content from cache:" + e.getMessage());
        }
        // 标记是否有内容输入，用于自动拉取接口标签
        return !TextUtils.isEmpty(caseDepict) || !TextUtils.isEmpty(opinion)
            || hasSelectedDisease();
    }

    /**
     * The submit and save buttons go through ClickThrottle; the other buttons call onClick
     * directly. Both inputs are capped at 1000 characters by LengthLimitFilter, which shows the
     * matching overflow message.
     */
    private void initViews() {
        closeButton = findViewById(R.id.selvodor_dr_consult_summary_dialog_close);

        selectButton = findViewById(R.id.selvodor_consult_summary_dialog_doctor_summary_select);
        exampleEntry = findViewById(R.id.selvodor_consult_summary_dialog_doctor_example_entry);

        submitButton = findViewById(R.id.selvodor_consult_summary_dialog_doctor_submit);
        clearDiagnoseButton = (TextView)findViewById(R.id.clear_diagnose_button);
        clearSuggestionButton = (TextView)findViewById(R.id.clear_suggestion_button);

        diagnoseInput = findViewById(R.id.selvodor_consult_summary_dialog_patient_report_content);
        // 标签
        tagContainer = (TagFlowLayout) findViewById(R.id.tag_container_consult);

        adviceInput = findViewById(R.id.selvodor_consult_summary_dialog_doctor_summary_content);

        summaryTipsContainer = findViewById(R.id.selvodor_dr_consult_container_summary_tips);
        mainTipsView = findViewById(R.id.selvodor_dr_consult_summary_main_tips_tv);
        subTipsView = findViewById(R.id.selvodor_dr_consult_summary_sub_tips_tv);

        closeButton.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        exampleEntry.setOnClickListener(this);

        clearDiagnoseButton.setOnClickListener(this);
        clearSuggestionButton.setOnClickListener(this);

        // 防抖处理
        submitButton.setOnClickListener(ClickThrottle.throttle(this));
        // 右上角关闭
        findViewById(R.id.selvodor_dr_consult_summary_dialog_close).setOnClickListener(this);
        saveButton = findViewById(R.id.selvodor_dr_consult_summary_dialog_save);
        // 防抖处理
        saveButton.setOnClickListener(ClickThrottle.throttle(this));
        findViewById(R.id.selvodor_consult_summary_dialog_doctor_summary_select).setOnClickListener(this);

        diagnoseInput.addTextChangedListener(this);
        adviceInput.addTextChangedListener(this);

        diagnoseInput.setOnTouchListener(this);
        adviceInput.setOnTouchListener(this);

        diagnoseInput.setOnFocusChangeListener(this);
        adviceInput.setOnFocusChangeListener(this);

        confirmDialog = new CustomToastDialog(this);

        // 初始化行高
        TextViewCompat.setLineHeight(findViewById(android.R.id.text1), DensityUtil.dpToPx(this, 21.0F));

        // 设置输入最大长度
        diagnoseInput.setFilters(new InputFilter[]{
            new LengthLimitFilter(1000, this, diagnoseLengthMessage)
        });

        adviceInput.setFilters(new InputFilter[]{
            new LengthLimitFilter(1000, this, adviceLengthMessage)
        });
    }

    /**
     * For every failed request it shows the server message, refreshes the buttons and calls
     * showLoading. A failed doctor-info call still goes on to request the smart summary. A failed
     * smart summary falls back to the advice texts and the doctor's tags. A failed submit clears
     * the submitting flag so the doctor can try again.
     */
    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        if (i == MobileInquiry_SmartSummaryAdvice) {
            LogFacade.error(TAG,
                    "advice text request failed:" + mtopResponse.getRetMsg());
        } else if (i == CONCLUSION_SUBMIT) {
            LogFacade.info(TAG,
                "submitConclusion request:" + mtopResponse.getRetMsg());
            LogFacade.error(TAG,
                "submitConclusion request failed:" + mtopResponse.getRetMsg());
            submitting = false;
        } else if (i == DOCTOR_CARD_INFO_UPDATE) {
            LogFacade.error(TAG, "get doctor info(disease tag) request failed:" + mtopResponse.getRetMsg());
            consultBusiness.getSmartConsultSummary(sessionId);
        } else if (i == SMART_SUMMARY) {
            LogFacade.error(TAG, "smartSummary request failed:" + mtopResponse.getRetMsg());
            smartSummaryGenerated = false;
            smartSummaryRequested = true;
            fillSmartSummary();
            refreshDiseaseTags();
        }
        MessageUtils.showToast(mtopResponse.getRetMsg());
        updateButtonState();
        showLoading();
    }

    /**
     * Handles four responses: advice text, submit result, doctor info and smart summary. Doctor
     * info chains into the smart-summary request, so the smart summary always comes after the tag
     * list is known.
     */
    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int eventId, Object result) {
        if (eventId == MobileInquiry_SmartSummaryAdvice) {
            // 获取建议文本
            DiagnoseAdviceDTO data = (DiagnoseAdviceDTO) result;
            // Only non-empty values replace the stored fallback texts.
            if (!TextUtils.isEmpty(data.diagnoseNames)) {
                smartDiagnoseText = data.diagnoseNames;
            }
            if (!TextUtils.isEmpty(data.advice)) {
                smartAdviceText = data.advice;
            }
            // If the smart summary already came back empty, this response arrived last and must
            // fill the inputs itself. If the summary is still pending, fillSmartSummary runs from
            // the SMART_SUMMARY branch later.
            if (!smartSummaryGenerated) {
                if (smartSummaryRequested) {
                    fillSmartSummary();
                }
            }
        } else if (eventId == CONCLUSION_SUBMIT) {
            // 提交完成
            MessageUtils.showToast("提交成功");
            EventBus eventBus = EventBus.getDefault();
            eventBus.post(new ConsultConclusionSuccessEvent());
            // The draft and the stored AI values for this session are removed only after the
            // server accepted the conclusion.
            clearCache();
            finish();
            submitting = false;
        } else if (eventId == DOCTOR_CARD_INFO_UPDATE) {
            // Example: a list of eight diseases gives the first five; a null or empty list leaves
            // smartDiseases empty.
            smartDiseases.clear();
            DoctorPersonalInfoData data = (DoctorPersonalInfoData) result;
            if (data.diseaseList != null && !data.diseaseList.isEmpty()) {
                int size = 0;
                for (DiseaseMarkInfo diseaseMarkInfo : data.diseaseList) {
                    if (size == 5) {
                        break;
                    }
                    smartDiseases.add(new DiseaseInfo(diseaseMarkInfo, false));
                    size ++;
                }
            }
            consultBusiness.getSmartConsultSummary(sessionId);
        } else if (eventId == SMART_SUMMARY) {
            SmartConsultSummaryOutData data = (SmartConsultSummaryOutData) result;
            LogFacade.warn(TAG, "smart summary request success");
            smartSummaryRequested = true;
            // No advice and no opinion means no AI summary. The tips are hidden and the screen
            // falls back to the advice-request texts and the doctor's tags.
            if (data.advice == null && data.preliminaryOpinion == null) {
                smartSummaryGenerated = false;
                summaryTipsContainer.setVisibility(View.GONE);
                // 还原原来的状态
                fillSmartSummary();
                // 填充标签
                refreshDiseaseTags();
            } else {
                smartSummaryGenerated = true;
                LogFacade.warn(TAG, "smart summary generated");
                if (!TextUtils.isEmpty(data.advice)) {
                    adviceInput.setText(data.advice);
                    adviceInput.setSelection(data.advice.length());
                    LogFacade.warn(TAG, "smart summary doctor advice text not empty");
                    // Stores exactly what was put in the input (or an empty string) so doSubmit
                    // can later compare the submitted text against it.
                    SharedPrefsHelper.putPreference(this, KEY_AI_SUMMARY_ADVICE_PREFIX + sessionId, data.advice);
                } else {
                    SharedPrefsHelper.putPreference(this, KEY_AI_SUMMARY_ADVICE_PREFIX + sessionId, "");
                }
                PreliminaryOpinionOutData preliminaryOpinion = data.preliminaryOpinion;
                if (preliminaryOpinion != null) {
                    String patientDiagnose = preliminaryOpinion.preliminaryOpinionText;
                    if (!TextUtils.isEmpty(patientDiagnose)) {
                        diagnoseInput.setText(patientDiagnose);
                        diagnoseInput.setSelection(patientDiagnose.length());
                        LogFacade.warn(TAG, "smart summary patient diagnose text not empty");
                        SharedPrefsHelper.putPreference(this, KEY_AI_SUMMARY_DIAGNOSE_PREFIX + sessionId, patientDiagnose);
                    } else {
                        SharedPrefsHelper.putPreference(this, KEY_AI_SUMMARY_DIAGNOSE_PREFIX + sessionId, "");
                    }
                    List<DiagnoseTagDTO> tagsDtoList = preliminaryOpinion.diagnosisTags;
                    // Tags are rebuilt from scratch. In the no-tags branch refreshDiseaseTags
                    // refills them only if smartDiseases is non-empty; otherwise the list stays
                    // empty.
                    selectedDiseases.clear();
                    if (tagsDtoList == null || tagsDtoList.size() <= 0) {
                        SharedPrefsHelper.putPreference(this, KEY_AI_SUMMARY_DIAGNOSE_TAGS_PREFIX + sessionId, "");
                        // 重置标签
                        refreshDiseaseTags();
                    } else {
                        // Each AI tag becomes a selected DiseaseInfo, with an empty name when the
                        // tag has none.
                        List<DiseaseInfo> diseaseInfos = new ArrayList<>();
                        for (DiagnoseTagDTO diagnoseTagDTO : tagsDtoList) {
                            DiseaseMarkInfo info = new DiseaseMarkInfo();
                            info.diseaseId = diagnoseTagDTO.tagId;
                            if (!TextUtils.isEmpty(diagnoseTagDTO.tagName)) {
                                info.diseaseName = diagnoseTagDTO.tagName;
                            } else {
                                info.diseaseName = "";
                            }
                            diseaseInfos.add(new DiseaseInfo(info, false, true));
                        }
                        // 更新状态
                        refreshDiseaseTags();
                        // 合并临床诊断标签数据
                        int selectedSize = selectedDiseases.size();
                        // Merges the AI tags into the doctor's tags by name. Example: doctor tags
                        // [A, B] and AI tags [B, C] give [A, B selected, C selected]. A matching
                        // entry is the same object held in smartDiseases, so it is marked selected
                        // there too. Only the first selectedSize entries are searched, so two AI
                        // tags with the same name are both appended.
                        for (DiseaseInfo diseaseInfo : diseaseInfos) {
                            boolean repeat = false;
                            for (int k = 0; k < selectedSize; k++) {
                                DiseaseInfo selectedDisease = selectedDiseases.get(k);
                                if (selectedDisease.info != null && selectedDisease.info.diseaseName
                                        != null && selectedDisease.info.diseaseName.equals(
                                        diseaseInfo.info.diseaseName)) {
                                    // 已存在，更新状态
                                    selectedDisease.selected = true;
                                    repeat = true;
                                    break;
                                }
                            }
                            // 不存在，增加
                            if (!repeat) {
                                // New entries are appended; duplicates are marked rather than
                                // added.
                                selectedDiseases.add(diseaseInfo);
                            }
                        }
                        // The adapter is notified once, after the whole merge.
                        diseaseTagAdapter.notifyDataChanged();
                        try {
                            // Only the AI tags are saved, not the merged list, so doSubmit
                            // compares the submitted tags against what the AI proposed.
                            String tagsStr = JSON.toJSONString(diseaseInfos);
                            SharedPrefsHelper.putPreference(this, KEY_AI_SUMMARY_DIAGNOSE_TAGS_PREFIX
                                    + sessionId, tagsStr);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogFacade.error(TAG,
                                    "JSONException when save smart summary diagnose tags:" + e.getMessage());
                            SharedPrefsHelper.putPreference(this, KEY_AI_SUMMARY_DIAGNOSE_TAGS_PREFIX + sessionId, "");
                        }
                    }
                } else {
                    // 清除状态
                    SharedPrefsHelper.putPreference(this, KEY_AI_SUMMARY_DIAGNOSE_TAGS_PREFIX + sessionId, "");
                    SharedPrefsHelper.putPreference(this, KEY_AI_SUMMARY_DIAGNOSE_PREFIX + sessionId, "");
                    refreshDiseaseTags();
                }
                // The tips block is shown whenever a summary exists. Each tip line keeps its
                // layout text when the server sends no text for it.
                summaryTipsContainer.setVisibility(View.VISIBLE);
                // 设置展示文案
                if (!TextUtils.isEmpty(data.mainTip)) {
                    mainTipsView.setText(data.mainTip);
                }
                if (!TextUtils.isEmpty(data.subTip)) {
                    subTipsView.setText(data.subTip);
                }
            }
            // 更新按钮状态
            updateButtonState();
        }
        showLoading();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.selvodor_dr_consult_summary_dialog_save) {
            // 保存草稿
            stageDraft();
        } else if (v.getId() == R.id.selvodor_dr_consult_summary_dialog_close) {
            // 纯关闭
            finish();
        } else if (v.getId() == R.id.selvodor_consult_summary_dialog_doctor_submit) {
            // 提交结论
            submitConclusion();
        } else if (v.getId() == R.id.selvodor_consult_summary_dialog_doctor_summary_select) {
            // 从消息中选择
            SpmTracker.reportClick(this, PAGE_NAME + "-from dialog", "summay", "select-from-dialog",
                getPageUTParams());
            // Example: with 940 characters of advice, message selection may add 60; at 1000 or
            // more it gets 0.
            int length = adviceInput.getText().toString().length();
            int leftSize =  Math.max(ADVICE_LENGTH_LIMIT - length, 0);
            startMessageSelect(REQUEST_CODE_MSG_SELECT_ADVICE, leftSize);
        } else if (v.getId() == R.id.selvodor_consult_summary_dialog_doctor_example_entry) {
            openConclusionSample();
        } else if (v.getId() == R.id.clear_diagnose_button) {
            confirmDialog.setConfirmListener(new ClearDiseaseListener(this));
            confirmDialog.show();
        } else if (v.getId() == R.id.clear_suggestion_button) {
            confirmDialog.setConfirmListener(new ClearConclusionListener(this));
            confirmDialog.show();
        }
    }

    /**
     * Reports the close click on every finish, including the one after a successful submit.
     */
    @Override
    public void finish() {
        super.finish();
        SpmTracker.reportClick(this, PAGE_NAME + "-Close", "summay", "close", getPageUTParams());
    }

    /**
     * Reuses this activity's own intent object, retargeted at MessageSelectActivity. All current
     * extras are passed on, plus the remaining character allowance as maxLength.
     */
    public void startMessageSelect(int requestCode, int leftSize) {
        Intent intent = getIntent();
        intent.setClass(this, MessageSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putAll(getIntent().getExtras());
        bundle.putInt("maxLength", leftSize);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }
    
    private void openConclusionSample() {
        PageJumpUtil.jumpToActivity(this, CONCLUSION_SAMPLE_ACTIVITY_NAME, null);
    }

    /**
     * Removes all six per-session keys from the "selvodor_share_date" preferences; apply writes in
     * the background.
     */
    private void clearCache() {
        SharedPreferences preferences = getSharedPreferences("selvodor_share_date", 0);
        SharedPreferences.Editor edit = preferences.edit();
        edit.remove(KEY_DIAGNOSE_PREFIX + sessionId);
        edit.remove(KEY_ADVICE_PREFIX + sessionId);
        edit.remove(KEY_DISEASE_PREFIX + sessionId);
        edit.remove(KEY_AI_SUMMARY_DIAGNOSE_PREFIX + sessionId);
        edit.remove(KEY_AI_SUMMARY_ADVICE_PREFIX + sessionId);
        edit.remove(KEY_AI_SUMMARY_DIAGNOSE_TAGS_PREFIX + sessionId);
        edit.apply();
    }

    /**
     * Saves the raw text of both inputs and the full tag list, selected or not. If serialising the
     * tags fails, an empty string is saved so a later restore skips them.
     */
    private void saveDraft() {
        String diagnose = diagnoseInput.getText().toString();
        String advice = adviceInput.getText().toString();
        // 缓存经诊断描述
        SharedPrefsHelper.putPreference(this, KEY_DIAGNOSE_PREFIX + sessionId, diagnose);
        // 缓存建议
        SharedPrefsHelper.putPreference(this, KEY_ADVICE_PREFIX + sessionId, advice);
        // 将标签列表序列化
        try {
            String disesesList = JSON.toJSONString(selectedDiseases);
            SharedPrefsHelper.putPreference(this, KEY_DISEASE_PREFIX + sessionId, disesesList);
        } catch (JSONException e) {
            e.printStackTrace();
            LogFacade.error(TAG, "JSONException when save to cache:" + e.getMessage());
            SharedPrefsHelper.putPreference(this, KEY_DISEASE_PREFIX + sessionId, "");
        }
    }

    /**
     * Each input is overwritten only when its fallback text is non-empty; otherwise it keeps
     * whatever it holds.
     */
    private void fillSmartSummary() {
        if (!TextUtils.isEmpty(smartDiagnoseText)) {
            diagnoseInput.setText(smartDiagnoseText);
            diagnoseInput.setSelection(smartDiagnoseText.length());
        }
        if (!TextUtils.isEmpty(smartAdviceText)) {
            adviceInput.setText(smartAdviceText);
            adviceInput.setSelection(smartAdviceText.length());
        }
    }

    /**
     * Replaces the tags with the doctor's disease list. With an empty smartDiseases nothing
     * changes and the adapter is not notified.
     */
    private void refreshDiseaseTags() {
        if (smartDiseases != null && smartDiseases.size() > 0) {
            selectedDiseases.clear();
            selectedDiseases.addAll(smartDiseases);
            diseaseTagAdapter.notifyDataChanged();
        }
    }

    /**
     * Checks run in order and stop at the first failure. A diagnosis is required unless a tag is
     * selected, and the advice must be 10 to 1000 characters. Example: empty diagnosis with one
     * selected tag and 12 advice characters passes. An order that is not active needs confirmation
     * through a dialog before doSubmit.
     */
    private void submitConclusion() {
        boolean hasDiseases = hasSelectedDisease();
        String patientReportContent = diagnoseInput.getText().toString();
        String doctorSummaryContent = adviceInput.getText().toString();
        if (patientReportContent.length() <= 0 && !hasDiseases) {
            MessageUtils.showToast("请补充初步诊断");
            return;
        }
        if (patientReportContent.length() > 1000) {
            MessageUtils.showToast(diagnoseLengthMessage);
            return;
        }
        if (doctorSummaryContent.length() < 10) {
            MessageUtils.showToast("总结建议字数不可小于10个字符，请再补充一些");
            return;
        }
        if (doctorSummaryContent.length() > 1000) {
            MessageUtils.showToast(adviceLengthMessage);
            return;
        }

        boolean isActive = ConsultStatusUtils.isActiveOrderStatus(orderStatus);
        if (isActive) {
            doSubmit(patientReportContent, doctorSummaryContent);
        } else {
            MessageUtils.showDialog(this, "提示", getString(R.string.ah_consult_submitconclusion_dlg_message), R.string.ah_consult_submitconclusion_dlg_postext, R.string.ah_consult_submitconclusion_dlg_negtext,
                new DialogConfirmListener(this, patientReportContent, doctorSummaryContent), new ExitDialogListener(this));
        }
    }

    /**
     * The submitting flag drops repeated calls until onSuccess or onError clears it. Only selected
     * tags are sent; with none selected, the overload without a tag list is used.
     */
    final void doSubmit(String patientReportContent, String doctorSummaryContent) {
        if (submitting) {
            return;
        }
        submitting = true;
        SpmTracker.reportClick(this, PAGE_NAME + "-submit", "summay", "submit",
            TrackParams.buildTrackParams("DONE", "结束问诊", visitId));
        showProgress();
        // 获取选中的标签
        Set set = new HashSet();
        if (hasSelectedDisease()) {
            List<DiseaseMarkInfo> diseasesList = new ArrayList<>();
            for (int i = 0; i < selectedDiseases.size(); i++) {
                // 选中的标签
                DiseaseInfo info = selectedDiseases.get(i);
                // Collects selected tag names into a set for the tag-change comparison below;
                // duplicate names count once.
                if (info.selected) {
                    diseasesList.add(info.info);
                    set.add(info.info.diseaseName);
                    LogFacade.warn(TAG, "submit disease:" + info.info.diseaseName);
                }
            }
            consultBusiness.submitConsultConclusion(
                doctorId,
                sessionId,
                patientReportContent,
                doctorSummaryContent,
                diseasesList);
        } else {
            consultBusiness.submitConsultConclusion(
                doctorId,
                sessionId,
                patientReportContent,
                doctorSummaryContent);
        }
        // AI总结是否修改
        if (smartSummaryGenerated) {
            // Change tracking runs only when an AI summary filled the screen. Each value is "1" if
            // the submitted value differs from the one stored when the summary arrived, "0"
            // otherwise.
            Map<String, String> map = new HashMap<>();
            map.put("doctor_id", doctorId);
            map.put("order_id", orderId);
            // 临床诊断是否改变
            String cachedDiagnose = (String) SharedPrefsHelper.getPreference(this,
                    KEY_AI_SUMMARY_DIAGNOSE_PREFIX + sessionId, "");
            map.put("update_Diagnosis", patientReportContent.equals(cachedDiagnose)
                ? "0" : "1");
            // 临床建议是否改变
            String cachedAdvice = (String) SharedPrefsHelper.getPreference(this,
                    KEY_AI_SUMMARY_ADVICE_PREFIX + sessionId, "");
            map.put("update_describe", doctorSummaryContent.equals(cachedAdvice)
                    ? "0" : "1");
            // 临床诊断标签是否改变
            boolean tagChanged = true;
            // 标签列表大小不相同的，或者比对每个缓存标签是否在当前选择列表中存在
            String cachedTagsStr = (String) SharedPrefsHelper.getPreference(this,
                    KEY_AI_SUMMARY_DIAGNOSE_TAGS_PREFIX + sessionId, "");
            // 二者都为空相等
            if (TextUtils.isEmpty(cachedTagsStr) && set.size() == 0) {
                // Tags count as changed if exactly one side is empty. If both are non-empty, they
                // are unchanged only when the counts match and every cached name is among the
                // selected names. Example: cached [X, Y] against selected {X, Y} gives "0";
                // against {X, Z} gives "1".
                tagChanged = false;
            } else if (!TextUtils.isEmpty(cachedTagsStr) && set.size() > 0) {
                // 都不为空，需要比较
                try {
                    List<DiseaseInfo> cachedTags = JSON.parseArray(cachedTagsStr, DiseaseInfo.class);
                    // 兼容处理，去掉解析失败的项
                    if (cachedTags != null && cachedTags.size() > 0){
                        for (int i = cachedTags.size() - 1; i >= 0; i --) {
                            if (cachedTags.get(i) == null || cachedTags.get(i).info == null) {
                                cachedTags.remove(i);
                            }
                        }
                    }
                    // Unequal counts leave tagChanged true without comparing names; a parse
                    // failure also leaves it true.
                    if (cachedTags.size() == set.size()) {
                        // 二者长度相等，挨个比对
                        tagChanged = false;
                        for (DiseaseInfo diseaseInfo: cachedTags) {
                            if (diseaseInfo.info != null && !set.contains(diseaseInfo.info.diseaseName)) {
                                // 发现不同
                                tagChanged = true;
                                break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogFacade.error(TAG,
                            "JSONException when get saved smart summary diagnose tags:" + e.getMessage());
                }
            }
            map.put("update_label", tagChanged ? "1" : "0");
            UserTrack.trackEvent("a2ox2.Diagnosissummary.sendsummary.send", "inquiryfast", map);
        }
    }

    /**
     * Saves the draft without validation, so incomplete text can be kept.
     */
    final void stageDraft() {
        SpmTracker.reportClick(this, PAGE_NAME + "-Stage", "summay", "stage",
            getPageUTParams());
        saveDraft();
        MessageUtils.showToast("暂存成功");
    }

    /**
     * Only an OK result from message selection is used. The chosen messages are appended to the
     * existing advice and the cursor is moved to the end. setText also runs the input filter, so
     * the combined text stays within 1000 characters.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_MSG_SELECT_ADVICE) {
                // 填充选择的消息
                String msg = data.getStringExtra("selectMessages");
                msg = adviceInput.getText() + msg;
                pendingMessageSelect = false;
                // 真正填充内容
                adviceInput.setText(msg);
                adviceInput.setSelection(msg.length());
            }
        }
        showLoading();
    }

    /**
     * Unregisters the listener registered in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventListenerManager.getInstance().unregisterEventListener(diseaseAddListener);
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateButtonState();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Example: empty diagnosis, no selected tag and 5 advice characters enable save and
     * clear-advice but keep submit disabled with the unavailable background. The length rules are
     * enforced only in submitConclusion.
     */
    final void updateButtonState() {
        // 更新按钮状态
        String d = diagnoseInput.getText().toString();
        String a = adviceInput.getText().toString();

        // 更新全量按钮状态
        boolean diagnoseInputed = !TextUtils.isEmpty(d) || hasSelectedDisease();
        boolean adviceInputed = !TextUtils.isEmpty(a);
        if (diagnoseInputed || adviceInputed) {
            saveButton.setEnabled(true);
        } else {
            saveButton.setEnabled(false);
        }
        clearSuggestionButton.setEnabled(adviceInputed);
        clearDiagnoseButton.setEnabled(diagnoseInputed);

        // 更新提交按钮状态（必填）
        if (diagnoseInputed && adviceInputed) {
            submitButton.setEnabled(true);
            submitButton.setBackgroundResource(R.drawable.ah_consult_circular_brand_color_submit_bottom);
        } else {
            submitButton.setEnabled(false);
            submitButton.setBackgroundResource(R.drawable.ah_consult_circular_unavailable_submit_button);
        }
        LogFacade.warn(TAG, "ButtonStateSet: diagnose:"
            + diagnoseInputed + ", advice:" + adviceInputed);
    }

    /**
     * While an input's text can scroll, the parent is told not to intercept touches so the input
     * scrolls itself. The parent gets touches back on ACTION_UP. Returning false lets the EditText
     * handle the event as usual.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v instanceof EditText) {
            if (canScrollText((EditText) v)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }

    /**
     * Compares the laid-out text height with the visible height inside the compound padding.
     */
    private boolean canScrollText(EditText editText) {
        int yOffset = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight();
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() -
            editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;
        if (scrollDifference == 0) {
            return false;
        }
        // Example: text 600 px high in a 400 px area gives a difference of 200, so this returns
        // true at any offset. Text that fits gives zero or less, and with no scroll offset the
        // result is false.
        return (yOffset > 0) || (yOffset < scrollDifference - 1);
    }

    /**
     * Records a tracking click the first time focus enters either input; losing focus records
     * nothing.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (v.getId() == R.id.selvodor_consult_summary_dialog_patient_report_content) {
                // 填写病情分析，获取焦点
                SpmTracker.reportClick(this, PAGE_NAME + "-input diagnosis", "summay", "diagnosis",
                    getPageUTParams());
            } else if (v.getId() == R.id.selvodor_consult_summary_dialog_doctor_summary_content) {
                // 填写总结建议，获取焦点
                SpmTracker.reportClick(this, PAGE_NAME + "-input Suggestion", "summay", "suggestion",
                    getPageUTParams());
            }
        }
    }

    /**
     * Adds the order, visit, category and session ids from the intent and the current user id to
     * the base parameters, creating a map if the base returns none.
     */
    @Override
    public Map<String, String> getPageUTParams() {
        Map<String, String> origin = super.getPageUTParams();
        if (origin == null) {
            origin = new HashMap<>();
        }
        origin.put("orderId", getIntent().getStringExtra("orderId"));
        origin.put("userId", ConsultSdk.getCurrentUid());
        origin.put("visitId", getIntent().getStringExtra("visitId"));
        origin.put("categoryCode", getIntent().getStringExtra("categoryCode"));
        origin.put("sessionId", getIntent().getStringExtra("sessionId"));
        return origin;
    }

    /**
     * The SPM B value and the page name both depend only on whether the current user is in the
     * patient role.
     */
    @Override
    public String getPageSpmB() {
        String pageSpmB;
        if (ConsultSdk.isPatientRole()) {
            // page_IM
            pageSpmB = "im";
        } else {
            // IM-Dialog
            pageSpmB = "17660474";
        }
        return pageSpmB;
    }

    @Override
    public String getPageName() {
        String um;
        if (ConsultSdk.isPatientRole()) {
            // page_IM
            um = "page_IM";
        } else {
            // IM-Dialog
            um = "IM-Dialog";
        }
        return um;
    }

    @Override
    public boolean isExposureEnabled() {
        return true;
    }

    @Override
    protected boolean isUTEnabled() {
        return false;
    }

    // disease add success listener

    private final EventListenerManager.EventHandler diseaseAddListener = new DiseaseAddListener(this);

    /**
     * True if any tag is selected; an empty list gives false.
     */
    private boolean hasSelectedDisease() {
        for (DiseaseInfo next : selectedDiseases) {
            if (next.selected) {
                return true;
            }
        }
        return false;
    }

    /**
     * Caps input at a fixed length and shows a toast when input is refused or too long.
     */
    static class LengthLimitFilter extends InputFilter.LengthFilter {

        private final int maxLength;
        private Context context;
        private String overflowMessage;

        public LengthLimitFilter(int max, Context context, String message) {
            super(max);
            this.maxLength = max;
            this.context = context;
            this.overflowMessage = message;
        }

        @Override
        public CharSequence filter(
            CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Example: 995 existing characters with nothing selected leave 5 free. Pasting 10
            // characters keeps the first 5 through the parent filter, with no toast unless the
            // pasted span ends past the limit.
            int originLength = dest.length();
            int replaceLength = dend - dstart;
            int length = originLength - replaceLength;
            int left = maxLength - length;
            // end is an index into the source, so this toasts when the inserted text alone reaches
            // past the limit.
            if (end > maxLength) {
                MessageUtils.showToast(overflowMessage);
            }
            // With no room left the edit is refused entirely by returning an empty string.
            // Deleting inside a full field leaves room, so deletions still go through.
            if (left <= 0) {
                MessageUtils.showToast(overflowMessage);
                return "";
            }
            return super.filter(source, start, end, dest, dstart, dend);
        }

        /**
         * Returns the limit given to the constructor.
         */
        @Override
        public int getMax() {
            return maxLength;
        }

    }

}
