/*
 * Runs the screen where a doctor builds a prescription: it collects diagnoses and drugs, checks
 * them against several remote services, and then either sends the prescription or saves it as a
 * common template. The jumpType intent extra picks one of five PrescribeAction inner classes,
 * which set the title and button text, load the starting data, react to the foot button and handle
 * success. Every remote reply comes back through onSuccess or onError keyed by request type. A
 * reply often starts the next request, so sending is a chain: remind config, prescription helper
 * check, diagnosis–drug match check, safety dialogs, the send itself, then a follow-up plan query.
 * Shared fields carry state between these steps, such as checkResult, diagnoseDrugMatch,
 * remindConfigMode and the remind values.
 */
package com.taobao.selvodor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.track.UserTrack;
import com.briretec.consult.event.WaitMessageArrivingEvent;
import com.taobao.selvodor.FlutterEventManager;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.business.ConsultBusiness;
import com.taobao.selvodor.business.in.CheckDiagnoseDrugMatchInData;
import com.taobao.selvodor.business.in.CheckPrescriptionHelperInDataData;
import com.taobao.selvodor.business.in.DrugMaxCheckInData;
import com.taobao.selvodor.business.in.FollowUpPlanInData;
import com.taobao.selvodor.business.in.RevisitRemindConfigInData;
import com.taobao.selvodor.business.in.UnionDrugInData;
import com.taobao.selvodor.business.out.CheckDiagnoseDrugMatchData;
import com.taobao.selvodor.business.out.CheckPrescriptionHelperOutData;
import com.taobao.selvodor.business.out.CheckPrescriptionHelperResult;
import com.taobao.selvodor.business.out.ConsultPrescriptionDrugListItem;
import com.taobao.selvodor.business.out.ConsultPrescriptionResultItem;
import com.taobao.selvodor.business.out.ContentReplace;
import com.taobao.selvodor.business.out.DiagnosisItem;
import com.taobao.selvodor.business.out.DrugItemInfoList;
import com.taobao.selvodor.business.out.FollowUpPlanItemOutData;
import com.taobao.selvodor.business.out.FollowUpPlanOutData;
import com.taobao.selvodor.business.out.PatientInfoDetailOutData;
import com.taobao.selvodor.business.out.PrescriptionDrugCheckOutData;
import com.taobao.selvodor.business.out.PrescriptionHistoryOutData;
import com.taobao.selvodor.business.out.PrescriptionOutData;
import com.taobao.selvodor.business.out.RecommendMedicineListItem;
import com.taobao.selvodor.business.out.RevisitRemindConfigOutData;
import com.taobao.selvodor.business.out.UnionDrugOutData;
import com.taobao.selvodor.business.out.UseDrugs;
import com.taobao.selvodor.business.out.vo.DrugUsageVO;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.dr.util.ModuloUtil;
import com.taobao.selvodor.prescribe.PrescribeDrugManager;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.selvodor.utils.CacheHelper;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.selvodor.utils.DrugItemConverter;
import com.taobao.selvodor.utils.DurationTracker;
import com.taobao.selvodor.utils.PrescriptionHelper;
import com.taobao.alijk.view.CombinedDrugsLayout;
import com.taobao.alijk.view.DiagnosisFlowTagView;
import com.taobao.alijk.view.DrugDiagnosisMatchDialog;
import com.taobao.selvodor.view.PrescribeDrugsLayout;
import com.taobao.alijk.view.RevisitRemindBottomDialogFragment;
import com.taobao.diandian.util.LogFacade;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.mobile.dipei.util.StringParseUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Acts as its own click handler, drug-list listener, diagnosis-change listener and remote-request
 * listener, so all UI and network events land on this one instance and update the shared fields
 * below.
 */
public class RevisitPrescribeEditActivity extends DdtBaseActivity implements View.OnClickListener, PrescribeDrugManager.DrugListListener, DiagnosisFlowTagView.DiagnosisItemChangeListener, RequestListener {
    /**
     * Staging list filled from a history reply, a template reply or the local cache;
     * refreshDrugAndDiagnosis pushes it into drugItemContext, which then holds the live edited
     * list.
     */
    private List<ConsultPrescriptionDrugListItem> drugList = null;
    /**
     * Staging list of diagnoses, pushed into diagnosisTagView alongside drugList by
     * refreshDrugAndDiagnosis.
     */
    private List<DiagnosisItem> diagnoseList = null;
    private PatientInfoDetailOutData patientInfo;
    private String firstIcdCode;
    private RelativeLayout sendLayout;
    private TextView prescribeNewButton;
    private String doctorOrgId;
    private LinearLayout remindLayout;
    private ScrollView contentScrollView;
    DiagnosisFlowTagView diagnosisTagView;
    private PrescribeDrugsLayout drugsLayout;
    private TextView prescribeButton;
    private String templateId;
    /**
     * Comes from the intent or from the cache in loadPrescription; sendPrescribe takes templateId
     * and rxNo from this item, not from the same-named fields.
     */
    private ConsultPrescriptionResultItem prescriptionItem;
    PrescribeDrugManager drugItemContext;
    /**
     * Latest drug entries keyed by drugNum, handed over by onItemsChanged; checkDrugMax reads it,
     * and the max-quantity reply writes back into its entries.
     */
    private Map<String, PrescribeDrugManager.DrugItemEntry> drugItemMap;
    /**
     * Latest diagnoses from onDiagnosisItemChanged; updateSendState needs both this and
     * drugItemMap to be non-empty before sending is enabled.
     */
    private List<DiagnosisItem> diagnosisItems;
    PrescribeAction prescribeAction;
    private ConsultBusiness consultBusiness;
    private int jumpType;
    /**
     * Fallback of 10 days before the end of the medication for the revisit reminder; a remind
     * config reply can replace it, and a failed one resets it to 10.
     */
    private int remindDefaultDays = 10;
    private String utUuid;
    String categoryCode;
    private String patientUserId;
    private String visitId;
    String doctorId;
    String patientId;
    private String sessionId;
    private String source;
    private String rxNo;
    private String rePrescriptionId;
    private boolean isSkinDiseaseDoc;
    private boolean showSkinDiseaseDrug;
    /**
     * When true and rePrescriptionDrugArray is present, drug counts from that array override the
     * totals in a loaded history prescription; the flag is also forwarded to the send request.
     */
    private boolean saveForReprescription;
    /**
     * JSON array of objects with "drugNum" and "count" keys, read by fillRePrescriptionCount.
     */
    private String rePrescriptionDrugArray;
    private String userIndexId;
    PrescriptionHelper prescribeUtil;
    private ImageView remindIcon;
    private TextView sendTitleView;
    TextView sendContentView;
    private String remindTimestamp;
    /**
     * When false, sendPrescribe clears the remind days, max usage days and reminder date, and the
     * reminder text stops updating.
     */
    boolean remindEnabled = true;
    /**
     * Reminder date picked by hand; when non-empty it replaces the date computed by getContainer.
     */
    String customRemindDate;
    private CacheHelper cacheStore;
    private LinearLayout sendDialogLayout;
    private CombinedDrugsLayout combinedDrugsLayout;
    /**
     * Used with remindType: when remindType is "2", the reminder date is this time plus the
     * longest usage days.
     */
    String lastRemindTime;
    private String remindType;
    /**
     * Days before the end of the medication at which the revisit reminder fires; onDrugSelected
     * sets it and getContainer subtracts it.
     */
    int remindDays;
    /**
     * Tells the shared remind config reply what the request was for: 1 is the load when the screen
     * opens, which only stores reminder defaults; 2 is the first step of sending, which goes on to
     * the prescription helper check.
     */
    private int remindConfigMode;
    /**
     * Level from the helper check's safeLevelResult, kept as a string and forwarded with the send.
     */
    private String safeLevel;
    /**
     * Result of the prescription helper check; the safety risk dialog and checkSafeLevel read it
     * later in the send chain, so it must be set before the diagnosis–drug match reply arrives.
     */
    CheckPrescriptionHelperOutData checkResult;
    /**
     * Text of the risk dialog as last shown; it is forwarded with the send so the server receives
     * the warnings the doctor saw.
     */
    private String checkResultText;
    /**
     * Result of the diagnosis–drug match check; it is stored so that later steps, such as the
     * reply typed 93, can send with the same value.
     */
    boolean diagnoseDrugMatch = false;
    /**
     * Set by the send-new and create-common success handlers before finish(), so the onPause that
     * follows does not write the just-cleared draft back into the cache.
     */
    boolean saved = false;
    boolean signRequired = false;
    private int maxUsageDays;
    /**
     * Key and replacement pairs from the remind config reply, applied to CycleLimitRule
     * descriptions in the safety risk dialog.
     */
    public List<ContentReplace> contentReplaces;

    /**
     * initViews must run before getConversationInfo, because the latter configures the views it
     * looks up and reads sendContentView through setRemindText.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ConsultResources.Layout2.selvodor_dr_revisit_prescribe);
        initViews();
        getConversationInfo();
        trackSpmEvent("a2ox2.p_edit.0.0");
    }

    /**
     * Sends a custom tracking event on page "p_edit" with event id 19999; the context fields may
     * still be null when the event is sent from onCreate before the intent is read.
     */
    private void trackSpmEvent(String spm) {
        Map<String, String> properties = new HashMap<>();
        properties.put("categoryCode", categoryCode);
        properties.put("patientId", patientId);
        properties.put("doctorId", doctorId);
        properties.put("evct", "behavior");
        properties.put("sessionId", sessionId);
        properties.put("visitId", visitId);
        properties.put("spm", spm);
        properties.put("utUUID", utUuid);
        properties.put("source", source);
        UserTrack.trackCustomEvent("p_edit", 19999, "", "", "", properties);
    }

    /**
     * Looks up the views this activity drives; setRemindText(true) shows "--" for the day count
     * until drugs are selected.
     */
    private void initViews() {
        contentScrollView = (ScrollView)findViewById(ConsultResources.Id.selvodor_dr_revisit_prescribe_content_layout);
        diagnosisTagView = (DiagnosisFlowTagView)findViewById(ConsultResources.Id.selvodor_dr_revisit_prescribe_diagnosis);
        drugsLayout = (PrescribeDrugsLayout)findViewById(ConsultResources.Id.selvodor_dr_revisit_prescribe_diagnosis_drugs_layout);
        prescribeButton = (TextView) findViewById(ConsultResources.Id.selvodor_dr_revisit_prescribe_diagnosis_prescribe_button);
        prescribeNewButton = (TextView) findViewById(ConsultResources.Id.selvodor_dr_revisit_prescribe_diagnosis_prescribe_button_new);
        remindLayout = (LinearLayout) findViewById(ConsultResources.Id.selvodor_dr_consult_revisit_remind_layout);
        sendLayout = (RelativeLayout) findViewById(ConsultResources.Id.selvodor_dr_revisit_prescribe_send_layout);
        sendTitleView = (TextView) findViewById(ConsultResources.Id.selvodor_dr_revisit_prescribe_send_title);
        sendContentView = (TextView) findViewById(ConsultResources.Id.selvodor_dr_revisit_prescribe_send_content);
        remindIcon = (ImageView) findViewById(ConsultResources.Id.selvodor_dr_revisit_prescribe_remind_icon);
        sendDialogLayout = (LinearLayout) findViewById(ConsultResources.Id.selvodor_dr_revisit_prescribe_send_dialog_layout);
        combinedDrugsLayout = (CombinedDrugsLayout) findViewById(ConsultResources.Id.selvodor_dr_combined_drug_layout);
        setRemindText(true);
    }

    /**
     * Reads all context from the intent and DoctorPrefs, wires the drug manager and layouts
     * together, picks the PrescribeAction, starts the first remote requests and registers for
     * EventBus. Later steps depend on this order.
     */
    private void getConversationInfo() {
        Intent intent = getIntent();
        // The cache is scoped by class name; the action cache keys inside it separate drafts per
        // doctor and, for new prescriptions, per session.
        cacheStore = new CacheHelper(this, getClass().getName());

        prescribeUtil = new PrescriptionHelper();

        consultBusiness = new ConsultBusiness();
        // Routes every ConsultBusiness reply to onSuccess or onError of this activity.
        consultBusiness.setRemoteBusinessRequestListener(this);

        doctorId = DoctorPrefs.getInstance().getDoctorId();
        doctorOrgId = DoctorPrefs.getInstance().getHospitalId();
        jumpType = intent.getIntExtra("jumpType", 0);
        categoryCode = intent.getStringExtra("categoryCode");
        sessionId = intent.getStringExtra("sessionId");
        visitId = intent.getStringExtra("visitId");
        patientUserId = intent.getStringExtra("patientUserId");
        patientId = intent.getStringExtra("patientId");
        templateId = intent.getStringExtra("templateId");
        rxNo = intent.getStringExtra("rxNo");
        rePrescriptionId = intent.getStringExtra("rePrescriptionId");
        rePrescriptionDrugArray = intent.getStringExtra("rePrescriptionDrugArray");
        utUuid = intent.getStringExtra("utUUID");
        source = intent.getStringExtra("source");
        prescriptionItem = (ConsultPrescriptionResultItem) intent.getSerializableExtra("prescriptionItem");
        isSkinDiseaseDoc = intent.getBooleanExtra("isSkinDiseaseDoc", false);
        saveForReprescription = intent.getBooleanExtra("saveForReprescription", false);
        userIndexId = intent.getStringExtra("userIndexId");
        // True only for a skin-disease doctor in a paid or telephone advisory whose jumpType is 2,
        // 3 or 4; for example, a skin-disease doctor in "advisory_paid" with jumpType 1 gets
        // false.
        showSkinDiseaseDrug = isSkinDiseaseDoc && (("advisory_paid".equals(categoryCode) || "advisory_telephone".equals(categoryCode)))
                && (jumpType == 2 || jumpType == 3 || jumpType == 4);
        drugsLayout.setShowSkinDiseaseDrug(showSkinDiseaseDrug);

        // The drug manager holds the live drug list; both drug layouts share it, so edits in
        // either layout show up in getDrugList and in the onItemsChanged callbacks.
        drugItemContext = new PrescribeDrugManager(this, categoryCode, patientId,doctorId, rxNo);
        drugItemContext.setListListener(this);
        drugItemContext.setMode(jumpType);
        drugItemContext.setShowSkinDiseaseDrug(showSkinDiseaseDrug);
        // Diagnoses from a passed prescription go to the drug manager before any drugs are loaded.
        if (prescriptionItem != null) {
            drugItemContext.setDiagnoses(prescriptionItem.diagnoseList);
        }
        drugsLayout.setDrugItemContext(drugItemContext);
        // The combined-drug layout also gets the diagnosis view, so it can read the current
        // diagnoses when it acts on drugs.
        combinedDrugsLayout.setDrugItemContext(drugItemContext, diagnosisTagView);
        combinedDrugsLayout.setParams(categoryCode, jumpType);
        diagnosisTagView.setDiagnosisItemChangeListener(this);
        diagnosisTagView.setJumpType(jumpType);
        diagnosisTagView.setCategoryCode(categoryCode);
        diagnosisTagView.setTrackId(doctorId, patientId, rxNo);
        diagnosisTagView.setUtPara(utUuid, source);
        drugsLayout.setCategoryCode(categoryCode);
        drugsLayout.setUtPara(utUuid, source);
        TaoLog2.info("RevisitPrescribeEditActivity", JSON.toJSONString(prescriptionItem));
        TaoLog2.info("RevisitPrescribeEditActivity", "mJumpType=" + jumpType);

        // jumpType picks the action: 1 creates a common prescription, 2 loads by rxNo, 3 sends
        // from a template, 4 sends a new prescription and 5 edits a saved template. Types 1 and 4
        // also log a tracking event when the category is revisit_prescribe.
        switch (jumpType) {
            case 1:
                UTHelper.trackEvent("Page_Preview_Create_Common_Prescribe_Button");
                if ("revisit_prescribe".equals(categoryCode)) {
                    Map<String, String> properties = new HashMap<>();
                    properties.put("patient_id", !TextUtils.isEmpty(patientId) ? patientId : "");
                    properties.put("doctor_id", !TextUtils.isEmpty(doctorId) ? doctorId : "");
                    properties.put("ev_ct", "fuzhen_rp");
                    properties.put("spm-cnt", "a2ox2.new_common_rp.0.0");
                    properties.put("logkey", "new_common_rp");

                    UserTrack.trackCustomEvent("new_common_rp", 2001, "", "", "", properties);
                }

                prescribeAction = new CreateCommonPrescriptionAction();
                break;
            case 2:
                prescribeAction = new RxNoPrescriptionAction();
                break;
            case 3:
                prescribeAction = new TemplatePrescriptionAction();
                break;
            case 4:
                UTHelper.trackEvent("Page_Preview_Create_New_Prescribe_Button");
                if ("revisit_prescribe".equals(categoryCode)) {
                    Map<String, String> properties = new HashMap<>();
                    properties.put("patient_id", !TextUtils.isEmpty(patientId) ? patientId : "");
                    properties.put("doctor_id", !TextUtils.isEmpty(doctorId) ? doctorId : "");
                    properties.put("ev_ct", "fuzhen_rp");
                    properties.put("spm-cnt", "a2ox2.new_rp.0.0");
                    properties.put("logkey", "new_rp");

                    UserTrack.trackCustomEvent("new_rp", 2001, "", "", "", properties);
                }
                prescribeAction = new SendNewPrescriptionAction();
                break;
            case 5:
                prescribeAction = new SaveCommonTemplateAction();
                break;
        }
        // setupView runs before loadData so the title and button text are in place before any
        // reply can arrive.
        prescribeAction.setupView();
        TaoLog2.info("RevisitPrescribeEditActivity", "mPrescribeAction.loadData() start");
        prescribeAction.loadData();
        TaoLog2.info("RevisitPrescribeEditActivity", "mPrescribeAction.loadData() end");

        // Only send-type revisit prescriptions (not 1 or 5) load the reminder defaults at open;
        // mode 1 tells the reply handler to store defaults without starting a check.
        if ("revisit_prescribe".equals(categoryCode)) {

            if (jumpType != 1 && jumpType != 5) {
                remindConfigMode = 1;
                RevisitRemindConfigInData revisitRemindConfigInData = new RevisitRemindConfigInData();
                revisitRemindConfigInData.patientId = patientId;
                revisitRemindConfigInData.doctorId = doctorId;
                consultBusiness.getRevisitRemindConfig(revisitRemindConfigInData);
            }
        }
        // Chooses between the reminder row and the plain send row from the same category and
        // jumpType rule.
        updateSendLayout();
        // Patient details arrive as the reply typed 53 and land in patientInfo;
        // requestRemindConfig refuses to send until they have arrived.
        consultBusiness.getPrescribePatientInfo(doctorId, sessionId, ModuloUtil.absModulo1024(patientUserId), patientId);
        contentScrollView.setVisibility(View.VISIBLE);
        // Registration comes last, after all fields are set, so events delivered to
        // onEventMainThread find drugItemContext and the views ready.
        EventBus.getDefault().register(this);
    }

    /**
     * Both prescribe buttons forward to the current action's foot handler. The remind icon and the
     * send dialog row open the remind bottom sheet with the current days, the longest usage days,
     * the timestamp, the enabled flag, the type and the last remind time. These views only have
     * this listener while setSendEnabled(true) is in effect.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == ConsultResources.Id.selvodor_dr_revisit_prescribe_diagnosis_prescribe_button_new
                || v.getId() == ConsultResources.Id.selvodor_dr_revisit_prescribe_diagnosis_prescribe_button) {
            TaoLog2.info("RevisitPrescribeEditActivity", "mPrescribeAction.onClickFootButton() start");
            prescribeAction.onFootButtonClick();
            trackSpmEvent("a2ox2.p_edit.send.clk");
            TaoLog2.info("RevisitPrescribeEditActivity", "mPrescribeAction.onClickFootButton() end");
        } else if (v.getId() == ConsultResources.Id.selvodor_dr_revisit_prescribe_remind_icon
                || v.getId() == ConsultResources.Id.selvodor_dr_revisit_prescribe_send_dialog_layout) {
            RevisitRemindBottomDialogFragment fragment =
                    RevisitRemindBottomDialogFragment.showInstance(remindDays,
                            calcMaxUsageDays(),
                            remindTimestamp,
                            remindEnabled,
                            this,
                            remindType,
                            lastRemindTime);
            fragment.setRemindListener(new RevisitRemindListener(this));
        }

    }

    /**
     * Keeps a draft of the current edits whenever the screen leaves the foreground, unless a
     * successful save already cleared it; actions without a cache have an empty saveCache.
     */
    @Override
    protected void onPause() {
        super.onPause();
        TaoLog2.info("RevisitPrescribeEditActivity", "onPause start");
        if (!saved) {
            prescribeAction.saveCache();
        }
        TaoLog2.info("RevisitPrescribeEditActivity", "onPause end");
    }

    /**
     * Releases the business object, trims the cache in the background and unregisters from
     * EventBus, undoing what getConversationInfo set up.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (consultBusiness != null) {
            consultBusiness.destroy();
        }
        if (cacheStore != null) {
            cacheStore.trimAsync();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every failure first re-enables sending, so the doctor can retry after any step of the send
     * chain fails.
     */
    @Override
    public void onError(RemoteRequest request, Object mtopBaseReturn, int requestType, MtopResponse mtopResponse) {
        showError();
        setSendEnabled(true);
        TaoLog2.info("RevisitPrescribeEditActivity", "onError data:" + mtopResponse);
        // Types 54, 56, 57, 58 and 59 show a message and return at once; 54 and 59 use a fixed
        // "send failed" text, the others use the server's message.
        switch (requestType) {
            case 54:
            case 59:
                DialogHelper.showToastOrNetworkError("发送失败");
                return;
            case 56:
            case 57:
            case 58:
                DialogHelper.showToastOrNetworkError(mtopResponse.getRetMsg());
                return;
        }
        // Remaining failure types mostly show the server message; a few need cleanup or recovery,
        // handled below.
        switch (requestType) {
            case 65:
                DialogHelper.showToastOrNetworkError(mtopResponse.getRetMsg());
                break;
            case 83:
                DialogHelper.showToastOrNetworkError(mtopResponse.getRetMsg());
                drugList.clear();
                diagnoseList.clear();
                break;
            // A failed remind config falls back to 10 days and the current time as timestamp; only
            // a failure during sending (mode 2) is shown to the doctor, while the load at open
            // fails quietly.
            case 85:
                remindDefaultDays = 10;
                remindTimestamp = String.valueOf(System.currentTimeMillis());
                if (remindConfigMode == 2) {
                    DialogHelper.showToastOrNetworkError(mtopResponse.getRetMsg());
                }
                break;
            case 93:
                DialogHelper.showToastOrNetworkError(mtopResponse.getRetMsg());
                break;
            // A failed combined-drug query hides that section instead of showing an error.
            case 95:
                if (combinedDrugsLayout != null) {
                    combinedDrugsLayout.setVisibility(View.GONE);
                }
                break;
            case 80:
                DialogHelper.showToastOrNetworkError(mtopResponse.getRetMsg());
                break;
            case 81:
                DialogHelper.showToastOrNetworkError(mtopResponse.getRetMsg());
                break;
            case 90:
                DialogHelper.showToastOrNetworkError(mtopResponse.getRetMsg());
                break;
            case 91:
                // a failed follow-up plan query still completes the send
                showError();
                TaoLog2.info("RevisitPrescribeEditActivity", "mPrescribeAction.successResult()");
                prescribeAction.onSaveSuccess();
                break;
            default:
                break;
        }
    }

    /**
     * Handles every successful reply by request type. Several cases start the next request instead
     * of finishing, which is how the load and send chains move forward.
     */
    @Override
    public void onSuccess(RemoteRequest request, Object mtopBaseReturn, int requestType, Object data) {
        showNetworkError();
        showError();
        TaoLog2.info("RevisitPrescribeEditActivity", "onSuccess data:" + data);
        // Types 54 and 59 schedule RefreshPrescribeRunnable one second later on the scroll view's
        // handler and skip the second switch.
        switch (requestType) {
            case 54:
            case 59:
                contentScrollView.postDelayed(new RefreshPrescribeRunnable(this), 1000);
                return;
        }
        switch (requestType) {
            // Stores the patient details needed by requestRemindConfig, the helper check and
            // hideLoading.
            case 53:
                patientInfo = (PatientInfoDetailOutData) data;
                break;
            // Reply to the send. If it asks for a signature with all four of msg, title, signName
            // and url non-empty, the auth dialog is shown and the chain stops there; otherwise a
            // follow-up plan query is built from the sent prescription.
            case 57:
                TaoLog2.info("RevisitPrescribeEditActivity", "REQUEST_TYPE_API_UPDATE_REVISIT_PRESCRIBE_SEND success");
                JSONObject jsOb = (JSONObject) data;
                if (jsOb != null && jsOb.getJSONObject("needSign") != null) {
                    JSONObject jsSign = jsOb.getJSONObject("needSign");
                    String msg = jsSign.getString("msg");
                    String title = jsSign.getString("title");
                    String signName = jsSign.getString("signName");
                    String signUrl = jsSign.getString("url");
                    if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(signName) && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(signUrl)) {
                        prescribeUtil.showAuthDialog(this, consultBusiness, msg, title, signName, signUrl);
                        setSendEnabled(true);
                        return;
                    }
                }
                FollowUpPlanInData followUpPlanInData = new FollowUpPlanInData();
                List<DiagnosisItem> diagnosisItemList;
                if (diagnosisTagView != null && diagnosisTagView.getDiagnosisItemList() != null) {
                    diagnosisItemList = diagnosisTagView.getDiagnosisItemList();
                    if (diagnosisItemList != null && diagnosisItemList.size() > 0) {
                        // firstIcdCode keeps the first diagnosis for the follow-up event. Codes
                        // are joined with a trailing comma, so diagnoses A01 and B02 give
                        // "A01,B02,".
                        firstIcdCode = diagnosisItemList.get(0).diagnoseCode;
                        StringBuilder icdStr = new StringBuilder();
                        for (DiagnosisItem diagnosis:diagnosisItemList) {
                            icdStr.append(diagnosis.diagnoseCode).append(",");
                        }
                        followUpPlanInData.icdCode = icdStr.toString();
                    }
                }
                if (drugItemContext != null && drugItemContext.getDrugList() != null) {
                    List<ConsultPrescriptionDrugListItem> drugs = drugItemContext.getDrugList();
                    if (drugs != null && drugs.size() > 0) {
                        StringBuilder drugNumStr = new StringBuilder();
                        for (ConsultPrescriptionDrugListItem drug:drugs) {
                            // Drug numbers use the same trailing-comma form, for example "D1,D2,".
                            drugNumStr.append(drug.drugNum).append(",");
                        }
                        followUpPlanInData.spuId = drugNumStr.toString();
                    }
                }
                if (!TextUtils.isEmpty(patientUserId)) {
                    // The patient user id goes out Base64-encoded without line breaks, using the
                    // platform default charset for the bytes.
                    followUpPlanInData.uiend = Base64.encodeToString(patientUserId.getBytes(), Base64.NO_WRAP);
                }
                followUpPlanInData.patientId = patientId;
                if (jsOb != null) {
                    // The rxNo comes from the send reply, not from the field, so the follow-up
                    // plan refers to the prescription just created.
                    followUpPlanInData.rxNo = jsOb.getString("rxNo");
                }
                followUpPlanInData.sessionId = sessionId;
                followUpPlanInData.visitId = visitId;
                followUpPlanInData.secondDepartName = DoctorPrefs.getInstance().getSecondStDepartName();
                consultBusiness.queryFollowUpPlan(followUpPlanInData);
                return;
            // A follow-up plan with a type and at least one entry is passed on as an Intent posted
            // 200 ms later; otherwise PrescribeSuccessRunnable runs after the same delay.
            case 91:
                FollowUpPlanOutData followUpPlanOutData = (FollowUpPlanOutData)data;
                if (followUpPlanOutData != null && !TextUtils.isEmpty(followUpPlanOutData.followTaskType) && followUpPlanOutData.planPopupDTOList != null && followUpPlanOutData.planPopupDTOList.size() > 0) {
                    StringBuilder planIds = new StringBuilder();
                    // Task type "1" uses only the first plan's id; any other type joins every plan
                    // id with trailing commas, for example "p1,p2,".
                    if ("1".equals(followUpPlanOutData.followTaskType)) {
                        planIds.append(followUpPlanOutData.planPopupDTOList.get(0).planId);
                    } else {
                        for (FollowUpPlanItemOutData item:followUpPlanOutData.planPopupDTOList) {
                            planIds.append(item.planId).append(",");
                        }
                    }
                    Intent eventIntent = new Intent();
                    eventIntent.putExtra("followUpPlanOutData", JSONObject.toJSONString(followUpPlanOutData));
                    eventIntent.putExtra("action", "followUp");
                    eventIntent.putExtra("sessionId", sessionId);
                    eventIntent.putExtra("patientUserId", patientUserId);
                    eventIntent.putExtra("followTaskType", followUpPlanOutData.followTaskType);
                    eventIntent.putExtra("planId", planIds.toString());
                    eventIntent.putExtra("firstIcdCode", firstIcdCode);
                    eventIntent.putExtra("patientId", patientId);
                    contentScrollView.postDelayed(new EventPostRunnable(this, eventIntent), 200);
                } else {
                    contentScrollView.postDelayed(new PrescribeSuccessRunnable(this), 200);
                }
                return;
            // A history prescription loaded by rxNo: when represcribing with a drug array, counts
            // are overwritten first, then drug details and combined drugs are requested.
            case 58:
                TaoLog2.info("RevisitPrescribeEditActivity", "REQUEST_TYPE_API_GET_FIND_PRESCRIPTION_BY_RXNO:" + JSON.toJSONString(data));
                PrescriptionHistoryOutData prescriptionData = (PrescriptionHistoryOutData) data;
                drugList = prescriptionData.drugList;
                if (saveForReprescription && !TextUtils.isEmpty(rePrescriptionDrugArray)) {
                    fillRePrescriptionCount(drugList);
                }
                diagnoseList = ((PrescriptionHistoryOutData)data).diagnoseDTOS;
                loadDrugDetails(true);
                queryUnionDrug();
                break;
            // A template save succeeded; create (1) and edit (5) modes tell the Flutter side that
            // common prescriptions changed before the action finishes the screen.
            case 56:
                if (jumpType == 5 || jumpType == 1) {
                    FlutterEventManager.sendEvent("AKCommonPrescriptionDidUpdateNotification", new HashMap());
                }
                showError();
                prescribeAction.onSaveSuccess();
                break;
            // A common template was loaded for jumpType 3 or 5; its drugs and diagnoses go through
            // the same detail lookup as history prescriptions.
            case 81:
                TaoLog2.info("RevisitPrescribeEditActivity", "REQUEST_API_COMMON_PRESCRIPTION_GET:" + JSON.toJSONString(data));
                PrescriptionOutData ps = ((PrescriptionOutData) data);
                drugList = ps.drugList;
                diagnoseList = ps.diagnoseList;
                loadDrugDetails(true);
                break;
            // Remind config reply, read according to remindConfigMode. Mode 1 stores the defaults,
            // or falls back to 10 days and now when the reply is empty. Mode 2 continues the send
            // chain with the helper check and stores the text replacements.
            case 85:

                RevisitRemindConfigOutData outData = (RevisitRemindConfigOutData) data;
                if (remindConfigMode == 1) {
                    if (data != null) {
                        // The server's default number of days before the reminder, parsed from a
                        // string.
                        remindDefaultDays = StringParseUtil.parseInt(outData.defaultBeforeTime);
                        remindTimestamp = outData.timestamp;
                        remindType = outData.remindType;
                        lastRemindTime = outData.lastRemindTime;
                    } else {
                        remindDefaultDays = 10;
                        remindTimestamp = String.valueOf(System.currentTimeMillis());
                    }
                } else if (remindConfigMode == 2) {
                    // The helper check is only started when the reply carries useDrugs.
                    if (outData != null && outData.useDrugs != null) {
                        checkPrescriptionHelper(outData.useDrugs);
                    }
                    if (outData != null && outData.contentReplace != null) {
                        contentReplaces = outData.contentReplace;
                    }
                }
                break;
            // Diagnosis–drug match reply. A match continues with the risk dialog built from
            // checkResult; a mismatch re-enables sending and asks the doctor to edit or to confirm
            // anyway.
            case 65:

                CheckDiagnoseDrugMatchData checkDiagnoseDrugMatchData = (CheckDiagnoseDrugMatchData) data;

                diagnoseDrugMatch = checkDiagnoseDrugMatchData.diagnoseDrugMatch;
                if (checkDiagnoseDrugMatchData.diagnoseDrugMatch) {
                    showSafetyRiskDialog();
                    return;
                } else {
                    showError();
                    setSendEnabled(true);
                    showDiagnosisMismatchDialog(checkDiagnoseDrugMatchData);
                    return;
                }
            // Drug detail reply. Stock and both prices from the reply are copied onto the staged
            // drugList by drugNum, replacing the stock of 99 set before the request; the lists are
            // then shown even when the reply is empty.
            case 83:

                DrugItemInfoList drugBeans = ((DrugItemInfoList) data);

                if (drugBeans != null && drugBeans.result != null && drugBeans.result.size() > 0) {
                    List<ConsultPrescriptionDrugListItem> drugListTemp = drugBeans.result;
                    // Indexing the reply by drugNum turns the merge into one lookup per staged
                    // drug instead of a nested scan.
                    Map map = new HashMap();
                    for (ConsultPrescriptionDrugListItem item : drugListTemp) {
                        if (item != null && !TextUtils.isEmpty(item.drugNum)) {
                            map.put(item.drugNum, item);
                        }
                    }
                    for (ConsultPrescriptionDrugListItem item : drugList) {
                        if (item != null && !TextUtils.isEmpty(item.drugNum)) {
                            ConsultPrescriptionDrugListItem tempItem = (ConsultPrescriptionDrugListItem) map.get(item.drugNum);
                            item.stock = tempItem.stock;
                            item.refPrice = tempItem.refPrice;
                            item.specialPrice = tempItem.specialPrice;
                        }
                    }
                }

                refreshDrugAndDiagnosis();
                break;
            // This reply goes straight to sending with the match flag stored from the earlier
            // check.
            case 93:
                sendPrescribe(diagnoseDrugMatch);
                break;
            // Combined-drug reply. Suggested drugs already in the prescription are flagged
            // unionJoin before the section is shown; an empty reply or an empty prescription hides
            // it.
            case 95:

                UnionDrugOutData unionDrugOutData = (UnionDrugOutData) data;
                if (combinedDrugsLayout != null) {
                    if (unionDrugOutData != null
                            && unionDrugOutData.result != null
                            && unionDrugOutData.result.size() > 0
                            && drugItemContext != null
                            && drugItemContext.getDrugList().size() > 0) {
                        List<ConsultPrescriptionDrugListItem> drugItemContextList = drugItemContext.getDrugList();
                        List<ConsultPrescriptionDrugListItem> unionDrugList = unionDrugOutData.result;

                        // Nested scan compares each prescribed drugNum with each suggestion; with
                        // 3 prescribed drugs and 5 suggestions that is 15 comparisons.
                        for (int i = 0; i < drugItemContextList.size(); i++) {
                            String drugNum = drugItemContextList.get(i).drugNum;
                            for (int j = 0; j < unionDrugList.size(); j++) {
                                if (drugNum.equals(unionDrugList.get(j).drugNum)) {
                                    unionDrugList.get(j).unionJoin = true;
                                }
                            }
                        }
                        combinedDrugsLayout.setVisibility(View.VISIBLE);
                        combinedDrugsLayout.setDrugItems(unionDrugList);
                    } else {
                        combinedDrugsLayout.setVisibility(View.GONE);
                    }
                }
                break;
            // Max-quantity reply. Each limit is written to the matching drug entry and its view,
            // looked up by drugNum in drugItemMap.
            case 80:
                PrescriptionDrugCheckOutData prescriptionDrugCheckOutData = (PrescriptionDrugCheckOutData) data;
                List<ConsultPrescriptionDrugListItem> consultPrescriptionDrugListItems = prescriptionDrugCheckOutData.getResult();
                for (ConsultPrescriptionDrugListItem item : consultPrescriptionDrugListItems) {
                    PrescribeDrugManager.DrugItemEntry drugItem = drugItemMap.get(item.drugNum);
                    if (drugItem != null && drugItem.drugBean != null) {
                        drugItem.drugBean.maxPurchaseQuantity = item.maxPurchaseQuantity;
                        drugItem.view.setDrugMax(item.maxPurchaseQuantity);
                    }
                }
                break;
            // Prescription helper reply in the send chain. An empty result goes straight to the
            // diagnosis–drug match check; otherwise it is kept in checkResult for the later risk
            // dialogs.
            case 90:
                CheckPrescriptionHelperOutData checkPrescriptionHelperOutData = (CheckPrescriptionHelperOutData) data;
                if (checkPrescriptionHelperOutData == null) {
                    showLoading();
                    return;
                }
                checkResult = checkPrescriptionHelperOutData;

                // a VOUCHERCHECK inquiry result is taken out of the list and shown as its own dialog
                boolean isExist = false;
                List<CheckPrescriptionHelperResult> safeInquiries = checkResult.safeInquiryResult;
                if (safeInquiries == null || safeInquiries.isEmpty()) {
                    isExist = false;
                } else {
                    // Only the first VOUCHERCHECK entry is removed, and the loop stops right after
                    // removal, so the index shift does not matter.
                    for (int i = 0; i < safeInquiries.size(); i++) {
                        CheckPrescriptionHelperResult safeInquiryResult = safeInquiries.get(i);
                        String ruleType = safeInquiryResult.ruleType;
                        if ("VOUCHERCHECK".equals(ruleType)) {
                            isExist = true;
                            checkResult.safeInquiryResult.remove(i);
                            break;
                        }
                    }
                }

                // Without that entry the chain goes on to the match check; with it the medical
                // picture dialog decides the next step.
                if (!isExist) {
                    showLoading();
                    return;
                }
                showMedicalPicDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Copies the "count" of each entry in rePrescriptionDrugArray onto the drug with the same
     * drugNum as its total. It runs only when the array has exactly as many entries as the list;
     * for example, [{"drugNum":"D1","count":"3"}] against one drug D1 sets its total to "3". Any
     * parse or type error is logged and leaves the list as it was.
     */
    private void fillRePrescriptionCount(List<ConsultPrescriptionDrugListItem> drugList) {
        try {
            JSONArray rePrescriptionDrugJsonArray = JSONArray.parseArray(rePrescriptionDrugArray);
            if (rePrescriptionDrugJsonArray != null && !rePrescriptionDrugJsonArray.isEmpty() && rePrescriptionDrugJsonArray.size() == drugList.size()){
                for (int j = 0; j < rePrescriptionDrugJsonArray.size(); j ++){
                    JSONObject tempJsonObject = (JSONObject) rePrescriptionDrugJsonArray.get(j);
                    String drugTotal = tempJsonObject.getString("count");
                    String tempDrugNum1 = tempJsonObject.getString("drugNum");
                    for (int k = 0; k < drugList.size(); k ++){
                        String tempDrugNum2 = drugList.get(k).drugNum;
                        if (tempDrugNum1.equals(tempDrugNum2)){
                            drugList.get(k).total = drugTotal;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogFacade.error("RevisitPrescribeEditActivity", "insertRePrescriptionDrugCount Error" + e.getMessage());
        }
    }

    /**
     * Works out the reminder date as yyyy-MM-dd. For remindType "2" it is lastRemindTime plus the
     * longest usage days; for other types it is remindTimestamp plus the longest usage days minus
     * remindDays. For example, 14 usage days with remindDays 10 lands 4 days after the timestamp.
     * It returns "" when the needed time string is empty.
     */
    private String getContainer() {
        String container = "";
        try {
            if ("2".equals(remindType)) {
                if (!TextUtils.isEmpty(lastRemindTime)) {
                    Date remindDate = new Date(StringParseUtil.parseLongValue(lastRemindTime, 0));

                    Calendar cal = Calendar.getInstance();
                    cal.setTime(remindDate);
                    cal.add(Calendar.DAY_OF_MONTH, calcMaxUsageDays());
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    container = dateFormat.format(cal.getTime());
                    return container;
                }
            } else {
                if (!TextUtils.isEmpty(remindTimestamp)) {
                    Date remindDate = new Date(StringParseUtil.parseLongValue(remindTimestamp, 0));

                    Calendar cal = Calendar.getInstance();
                    cal.setTime(remindDate);
                    cal.add(Calendar.DAY_OF_MONTH, calcMaxUsageDays() - remindDays);
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    container = dateFormat.format(cal.getTime());
                    return container;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return container;
    }

    /**
     * Despite its name, builds and sends the diagnosis–drug match check: ICD codes, drug names and
     * drug numbers are each joined with trailing commas, for example "A01,B02,". The reply typed
     * 65 continues the chain.
     */
    final void showLoading() {
        List<DiagnosisItem> diagnoseList1 = diagnosisTagView.getDiagnosisItemList();
        List<ConsultPrescriptionDrugListItem> drugList1 = drugItemContext.getDrugList();

        beginAudioUpload();

        StringBuilder diagnoseCodeBuilder = new StringBuilder();
        for (DiagnosisItem diagnosisItem : diagnoseList1) {
            diagnoseCodeBuilder.append(diagnosisItem.diagnoseCode).append(",");
        }

        TaoLog2.info("RevisitPrescribeEditActivity", "checkDiagnosisMatches diagnoseCodes init success");


        StringBuilder drugNamesBuilder = new StringBuilder();
        for (ConsultPrescriptionDrugListItem itemPrescription : drugList1) {
            drugNamesBuilder.append(itemPrescription.drugName).append(",");
        }

        TaoLog2.info("RevisitPrescribeEditActivity", "checkDiagnosisMatches drugCommonNames init success");


        StringBuilder spuIdsBuilder = new StringBuilder();
        for (ConsultPrescriptionDrugListItem itemPrescription : drugList1) {
            spuIdsBuilder.append(itemPrescription.drugNum).append(",");
        }

        TaoLog2.info("RevisitPrescribeEditActivity", "checkDiagnosisMatches spuIds init success");

        CheckDiagnoseDrugMatchInData inData = new CheckDiagnoseDrugMatchInData();
        inData.doctorId = DoctorPrefs.getInstance().getDoctorId();
        inData.icdCodes = diagnoseCodeBuilder.toString();
        inData.drugCommonNames = drugNamesBuilder.toString();
        inData.spuIds = spuIdsBuilder.toString();
        inData.categoryCode = categoryCode;

        TaoLog2.info("RevisitPrescribeEditActivity", "checkDiagnosisMatches inData init success");

        consultBusiness.checkDiagnoseDrugMatch(inData);


    }

    /**
     * Reads the patient's card info status. "1" requests prescription compensate info; any other
     * non-empty status resends with the "INFO" type; an empty status makes no request.
     */
    final void hideLoading() {
        beginAudioUpload();

        String cardInfoStatus = patientInfo.getCardInfoStatus();
        if (TextUtils.isEmpty(cardInfoStatus)) {
            return;
        }
        if ("1".equals(cardInfoStatus)) {
            consultBusiness.requestPrescriptionCompensateInfo(sessionId,patientUserId,"revisit_img");
        } else {
            consultBusiness.resendPrescription("0", sessionId, userIndexId, "INFO", "revisit_img");
        }
    }

    /**
     * Warns that the patient's case pictures are missing. The continue and notify-patient buttons
     * each get a listener holding this activity and the tracking map, and dismissal has its own
     * listener.
     */
    private void showMedicalPicDialog() {
        DrugDiagnosisMatchDialog drugDiagnosisMatchDialog = new DrugDiagnosisMatchDialog(this);
        drugDiagnosisMatchDialog.setContentText("患者尚未补充病例图片，仍然开具处方有被驳回的风险");
        drugDiagnosisMatchDialog.setSendText("仍然继续");
        drugDiagnosisMatchDialog.setModifyText("通知患者补齐");
        Map<String, String> spmMaps = new HashMap<>();
        spmMaps.put("doctor_id", !TextUtils.isEmpty(doctorId) ? doctorId : "");
        spmMaps.put("patient_id", !TextUtils.isEmpty(patientId) ? patientId : "");
        UserTrack.trackExposure("a2ox2.new_rp.medicalPic.0", drugDiagnosisMatchDialog.getContentView(), "fuzhen_rp", spmMaps);
        drugDiagnosisMatchDialog.setSendListener(new MedicalPicContinueListener(this, spmMaps));
        drugDiagnosisMatchDialog.setModifyListener(new NoticePatientListener(this, spmMaps));
        drugDiagnosisMatchDialog.setOnDismissListener(new PrescribeDismissListener(this));
        drugDiagnosisMatchDialog.show();
    }

    /**
     * Shows the server's unmatchMsg when it has one, with buttons to go back and edit or to
     * confirm sending.
     */
    private void showDiagnosisMismatchDialog(CheckDiagnoseDrugMatchData checkDiagnoseDrugMatchData) {
        DrugDiagnosisMatchDialog drugDiagnosisMatchDialog = new DrugDiagnosisMatchDialog(this);
        if (!TextUtils.isEmpty(checkDiagnoseDrugMatchData.unmatchMsg)) {
            drugDiagnosisMatchDialog.setContentText(checkDiagnoseDrugMatchData.unmatchMsg);
        }

        drugDiagnosisMatchDialog.setModifyText("返回修改");
        drugDiagnosisMatchDialog.setSendText("确认发送处方");
        Map<String, String> spmMaps = new HashMap<>();
        spmMaps.put("doctor_id", !TextUtils.isEmpty(doctorId) ? doctorId : "");
        spmMaps.put("patient_id", !TextUtils.isEmpty(patientId) ? patientId : "");
        UserTrack.trackExposure("a2ox2.new_rp.diagnosis.0", drugDiagnosisMatchDialog.getContentView(), "fuzhen_rp", spmMaps);
        drugDiagnosisMatchDialog.setSendListener(new DiagnosisContinueListener(this, spmMaps));
        drugDiagnosisMatchDialog.setModifyListener(new ModifyDiagnosisListener(this, spmMaps, checkDiagnoseDrugMatchData));
        drugDiagnosisMatchDialog.setOnDismissListener(new ResultDismissListener(this));
        drugDiagnosisMatchDialog.show();
    }

    /**
     * Lists the inquiry, diagnosis and medication risks, each numbered from 1 within its own
     * heading, and offers continue or modify. When all three lists are empty it goes straight to
     * checkSafeLevel.
     */
    final void showSafetyRiskDialog() {
        if (checkResult != null && (checkResult.safeDiagnoseResult != null && !checkResult.safeDiagnoseResult.isEmpty()
                || checkResult.safeInquiryResult != null && !checkResult.safeInquiryResult.isEmpty()
                || checkResult.safeMedicationResult != null && !checkResult.safeMedicationResult.isEmpty())) {
            StringBuilder contentText = new StringBuilder();

            List<CheckPrescriptionHelperResult> safeInquiries = checkResult.safeInquiryResult;
            List<CheckPrescriptionHelperResult> safeDiagnoses = checkResult.safeDiagnoseResult;
            List<CheckPrescriptionHelperResult> safeMedications = checkResult.safeMedicationResult;

            if (safeInquiries != null && !safeInquiries.isEmpty()) {
                contentText.append("问诊风险\n");
                for (int i = 0; i < safeInquiries.size(); i++) {
                    CheckPrescriptionHelperResult diagnosisCheckResult = safeInquiries.get(i);
                    String start = String.valueOf(i + 1);
                    contentText.append(start).append(".").append(diagnosisCheckResult.desc + "\n");
                }
            }

            if (safeDiagnoses != null && !safeDiagnoses.isEmpty()) {
                contentText.append("诊断风险\n");
                for (int i = 0; i < safeDiagnoses.size(); i++) {
                    CheckPrescriptionHelperResult diagnosisCheckResult = safeDiagnoses.get(i);
                    String start = String.valueOf(i + 1);
                    contentText.append(start).append(".").append(diagnosisCheckResult.desc + "\n");
                }
            }

            if (safeMedications != null && !safeMedications.isEmpty()) {
                contentText.append("用药风险\n");
                for (int i = 0; i < safeMedications.size(); i++) {
                    String originDesc = safeMedications.get(i).desc;
                    String replaceDesc = "";
                    // Only CycleLimitRule medication risks get the text replacements, and only
                    // when contentReplaces has entries; other risks show their desc unchanged.
                    if ("CycleLimitRule".equals(safeMedications.get(i).type) && contentReplaces != null && !contentReplaces.isEmpty()) {
                        contentText.append(i + 1).append(".");
                        for (int j = 0; j < contentReplaces.size(); j++) {
                            String key = contentReplaces.get(j).key;
                            String value = contentReplaces.get(j).replace;
                            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                                // replaceAll reads the key as a regular expression, and each pair
                                // applies to the output of the previous one; for example, key "X"
                                // with replacement "7" turns "X days" into "7 days".
                                replaceDesc = originDesc.replaceAll(key, value);
                                originDesc = replaceDesc;
                            }
                        }
                        // The replaced text is also written back to the risk item, so later users
                        // of safeMedications, such as the modify listener, see the same wording.
                        if (!TextUtils.isEmpty(replaceDesc)) {
                            safeMedications.get(i).desc = replaceDesc;
                        }
                        contentText.append(replaceDesc + "\n");
                    } else {
                        contentText.append(i + 1).append(".").append(originDesc + "\n");
                    }
                }
            }

            DrugDiagnosisMatchDialog drugDiagnosisMatchDialog = new DrugDiagnosisMatchDialog(this);
            // Kept for sendPrescribe, so the shown warnings travel with the prescription.
            checkResultText = contentText.toString();
            drugDiagnosisMatchDialog.setContentText(contentText.toString());
            drugDiagnosisMatchDialog.setModifyText("返回修改");
            drugDiagnosisMatchDialog.setSendText("仍然继续");
            Map<String, String> spmMaps = new HashMap<>();
            spmMaps.put("doctor_id", !TextUtils.isEmpty(doctorId) ? doctorId : "");
            spmMaps.put("patient_id", !TextUtils.isEmpty(patientId) ? patientId : "");
            UserTrack.trackExposure("a2ox2.new_rp.rpAssistant.0", drugDiagnosisMatchDialog.getContentView(), "fuzhen_rp", spmMaps);
            drugDiagnosisMatchDialog.setSendListener(new RevisitContinueClickListener(this, spmMaps));
            drugDiagnosisMatchDialog.setModifyListener(new RevisitModifyClickListener(this, spmMaps, safeDiagnoses, safeMedications));
            drugDiagnosisMatchDialog.setOnDismissListener(new AssistantDismissListener(this));
            drugDiagnosisMatchDialog.show();
        } else {//直接跳入安全等级提示
            checkSafeLevel();
        }
    }

    /**
     * Levels below 3 send at once. Level 3 or higher asks for confirmation, using the server desc
     * or a default warning. Without a level result the prescription is sent directly.
     */
    final void checkSafeLevel() {
        if (checkResult != null && checkResult.safeLevelResult != null) {
            CheckPrescriptionHelperResult safeLevel = checkResult.safeLevelResult;
            this.safeLevel = String.valueOf(safeLevel.level);
            if (safeLevel.level < 3) {
                sendPrescribe(diagnoseDrugMatch);
            } else {
                DrugDiagnosisMatchDialog drugDiagnosisMatchDialog = new DrugDiagnosisMatchDialog(this);

                final String text = TextUtils.isEmpty(safeLevel.desc) ? "请您再次确认处方用药是否合理，避免因此造成医疗纠纷等不利后果" : safeLevel.desc;

                drugDiagnosisMatchDialog.setContentText(text);
                drugDiagnosisMatchDialog.setModifyText("返回修改");
                drugDiagnosisMatchDialog.setSendText("确认发送处方");
                Map<String, String> spmMaps = new HashMap<>();
                spmMaps.put("doctor_id", !TextUtils.isEmpty(doctorId) ? doctorId : "");
                spmMaps.put("patient_id", !TextUtils.isEmpty(patientId) ? patientId : "");
                UserTrack.trackExposure("a2ox2.new_rp.riskDesc.0", drugDiagnosisMatchDialog.getContentView(), "fuzhen_rp", spmMaps);
                drugDiagnosisMatchDialog.setSendListener(new RiskSendClickListener(this, spmMaps));
                drugDiagnosisMatchDialog.setModifyListener(new RiskModifyClickListener(this, spmMaps));
                drugDiagnosisMatchDialog.setOnDismissListener(new RiskDismissListener(this));
                drugDiagnosisMatchDialog.show();
            }
        } else {
            sendPrescribe(diagnoseDrugMatch);
        }
    }

    /**
     * Entry point of the send chain for send modes. It checks that there are diagnoses, valid
     * drugs and patient details, disables sending, and asks for the remind config in mode 2 with
     * the current drug numbers.
     */
    final void requestRemindConfig() {
        List<DiagnosisItem> diagnosisItemList = diagnosisTagView.getDiagnosisItemList();
        if (diagnosisItemList == null || diagnosisItemList.size() == 0) {
            DialogHelper.showToastOrNetworkError("请填写诊断信息");
            return;
        }

        List<ConsultPrescriptionDrugListItem> drugList = drugItemContext.getDrugList();
        String msg = PrescribeDrugManager.validateDrugs(drugList, categoryCode);
        if (!TextUtils.isEmpty(msg)) {
            DialogHelper.showToastOrNetworkError(msg);
            return;
        }


        if (patientInfo == null) {
            DialogHelper.showToastOrNetworkError("患者信息不存在");
            return;
        }

        beginAudioUpload();
        // Sending stays disabled until onError, a needSign reply or a check dialog turns it back
        // on. This keeps a second tap from starting a parallel pipeline.
        setSendEnabled(false);

        List<String> spuIds = new ArrayList<>();
        for (ConsultPrescriptionDrugListItem item : drugList) {
            spuIds.add(item.drugNum);
        }

        // Mode 2 makes the shared reply handler continue with the helper check instead of only
        // storing defaults.
        remindConfigMode = 2;
        RevisitRemindConfigInData revisitRemindConfigInData = new RevisitRemindConfigInData();
        revisitRemindConfigInData.patientId = patientId;
        revisitRemindConfigInData.doctorId = doctorId;
        revisitRemindConfigInData.spuIds = spuIds;
        consultBusiness.getRevisitRemindConfig(revisitRemindConfigInData);
    }

    /**
     * PrescriptionHelper builds the check request from the current diagnoses, drugs, patient and
     * useDrugs; the reply typed 90 continues the chain.
     */
    private void checkPrescriptionHelper(List<UseDrugs> useDrugs) {
        beginAudioUpload();
        CheckPrescriptionHelperInDataData checkPrescriptionHelperInDataData = prescribeUtil.buildCheckRequest(diagnosisTagView, drugItemContext, visitId, doctorId, patientInfo, patientUserId, useDrugs, categoryCode);
        consultBusiness.checkPrescriptionHelper(checkPrescriptionHelperInDataData);
    }

    /**
     * Final step of the send chain. It logs the editing time for revisit prescriptions, checks
     * diagnoses and drugs again, disables sending, works out the reminder values and sends
     * everything gathered by the earlier checks.
     */
    public void sendPrescribe(boolean diagnoseDrugMatch) {
        if ("revisit_prescribe".equals(categoryCode)) {
            Map<String, String> spmMaps = new HashMap<>();
            // Accumulates, reads and then removes the tracked duration, so each send reports its
            // own time; 95400 ms is reported as "95" seconds.
            DurationTracker.getInstance().accumulate(RevisitPrescriptionPreviewActivity.class.getSimpleName());
            long duration = DurationTracker.getInstance().getTotal(RevisitPrescriptionPreviewActivity.class.getSimpleName());
            DurationTracker.getInstance().remove(RevisitPrescriptionPreviewActivity.class.getSimpleName());
            spmMaps.put("patient_id", patientId);
            spmMaps.put("rp_operatetime", String.valueOf(duration/1000));
            spmMaps.put("doctor_id", doctorId);
            spmMaps.put("ev_ct", "fuzhen_rp");
            spmMaps.put("spm-cnt", "a2ox2.prescribe.time_event.time_event");
            spmMaps.put("logkey", "time_event");
            UserTrack.trackCustomEventDefault("prescribe", "", "", "", spmMaps);
        }

        beginAudioUpload();
        TaoLog2.info("RevisitPrescribeEditActivity", "sendRevisitPrescribe start");

        UTHelper.trackEvent("Page_Prescribe_Send_Button");
        // The doctor id comes from DoctorPrefs at send time, and the other ids are copied into
        // locals that shadow the fields.
        String doctorId = DoctorPrefs.getInstance().getDoctorId();
        String visitId = this.visitId;
        String sessionId = this.sessionId;
        String patientUserId = this.patientUserId;
        String patientId = this.patientId;
        String templateId = null;
        String rxNo = null;
        if (prescriptionItem != null) {
            templateId = prescriptionItem.templateId;
            rxNo = prescriptionItem.rxNo;
        }
        List<DiagnosisItem> diagnoseList = diagnosisTagView.getDiagnosisItemList();

        if (diagnoseList == null || diagnoseList.size() == 0) {
            DialogHelper.showToastOrNetworkError("请填写诊断信息");
            return;
        }
        TaoLog2.info("RevisitPrescribeEditActivity", "sendRevisitPrescribe diagnoseList init success");

        List<ConsultPrescriptionDrugListItem> drugList = drugItemContext.getDrugList();
        String msg = PrescribeDrugManager.validateDrugs(drugList, categoryCode);
        if (!TextUtils.isEmpty(msg)) {
            DialogHelper.showToastOrNetworkError(msg);
            return;
        }
        TaoLog2.info("RevisitPrescribeEditActivity", "sendRevisitPrescribe drugList init success");


        // The drug list is split by two PrescriptionHelper filters and sent as two separate lists.
        List<ConsultPrescriptionDrugListItem> prescribeDrugs = prescribeUtil.filterNoDrug(drugList);
        List<ConsultPrescriptionDrugListItem> drugs = prescribeUtil.filterDrug(drugList);
        beginAudioUpload();
        setSendEnabled(false);

        // A hand-picked reminder date wins over the computed one.
        String containerDate = "";
        if (TextUtils.isEmpty(customRemindDate)) {
            containerDate = getContainer();
        } else {
            containerDate = customRemindDate;
        }

        String remindDaysStr = String.valueOf(remindDays);
        String maxUsageDaysstr = String.valueOf(calcMaxUsageDays());
        // With reminders off, all three reminder values go out as empty strings.
        if (!remindEnabled) {
            remindDaysStr = "";
            maxUsageDaysstr = "";
            containerDate = "";
        }
        consultBusiness.sendRevisitPrescribe(
                categoryCode,
                doctorId, visitId, sessionId, patientUserId, patientId, templateId,
                rxNo,
                diagnoseList,
                drugs,
                prescribeDrugs,
                diagnoseDrugMatch,
                remindDaysStr,
                maxUsageDaysstr,
                containerDate,
                saveForReprescription,
                rePrescriptionId,
                signRequired,
                checkResultText,
                safeLevel);
    }

    /**
     * Request code 1 returns drug picks and request code 4 returns one edited drug; other results
     * are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            addDrug(data);
        } else if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            editDrug(data);
        }
    }

    /**
     * EventBus calls this on the main thread for posted Intents; the "action" extra chooses
     * between adding drugs, setting diagnoses and selecting a combined drug by its spu id.
     */
    public void onEventMainThread(Intent intent) {
        String action = intent.getStringExtra("action");
        if ("addDrug".equals(action)) {
            addDrug(intent);
        } else if ("addDiagnosis".equals(action)) {
            addDiagnosis(intent);
        } else if ("addUnionDrugEvent".equals(action)) {
            String spuId = intent.getStringExtra("selectedSpuId");
            combinedDrugsLayout.selectDrugByNum(spuId);
        }
    }

    /**
     * Rewrites a boolean "selfOwned" in each picked drug as 1 or 0, so it can be parsed into
     * RecommendMedicineListItem; objects without the key are left alone.
     */
    private String normalizeSelfOwned(String json) {
        JSONArray jsonArray = JSON.parseArray(json);
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
            if (jsonObject.containsKey("selfOwned")) {
                boolean pharmacyPurchased = jsonObject.getBoolean("selfOwned");
                if (pharmacyPurchased){
                    jsonObject.put("selfOwned", 1);
                } else {
                    jsonObject.put("selfOwned", 0);
                }
            }
        }
        String jsonStr = jsonArray.toJSONString();
        return jsonStr;
    }

    /**
     * Replaces the drug list with the picked drugs in picked order. Drugs already in the list keep
     * their edited entries, new ones are converted, and drugs left out of the pick drop off the
     * list. Combined drugs are queried again afterwards.
     */
    private void addDrug(Intent data) {
        TaoLog2.info("RevisitPrescribeEditActivity", "addDrug start");
        if (data == null) {
            return;
        }
        String drugs = data.getStringExtra("selectedDrugs");
        if (TextUtils.isEmpty(drugs)) {
            return;
        }
        TaoLog2.info("RevisitPrescribeEditActivity", "addDrug:" + drugs);

        String drugsJSON = normalizeSelfOwned(drugs);

        List<RecommendMedicineListItem> newDrugs = JSON.parseArray(drugsJSON, RecommendMedicineListItem.class);

        List<ConsultPrescriptionDrugListItem> oldDrugs = drugItemContext.getDrugList();

        // Index of the current drugs by drugNum, so an existing entry and its edits can be reused.
        Map updatedMap = new HashMap();
        for (int i = 0; i < oldDrugs.size(); i++) {
            ConsultPrescriptionDrugListItem item = oldDrugs.get(i);
            updatedMap.put(item.drugNum, item);
        }

        List<ConsultPrescriptionDrugListItem> updatedDrugs = new ArrayList<>();
        for (int i = 0; i < newDrugs.size(); i++) {
            RecommendMedicineListItem temp = newDrugs.get(i);
            ConsultPrescriptionDrugListItem item = (ConsultPrescriptionDrugListItem) updatedMap.get(temp.drugNum);
            if (item == null) {
                item = DrugItemConverter.toConsultItem(temp);
                // A new drug whose first usage has no days gets days from calcTotalAmount, which
                // feeds calcMaxUsageDays and the reminder date.
                if (item.drugUsageList != null && item.drugUsageList.size() > 0 && TextUtils.isEmpty(item.drugUsageList.get(0).getDays())) {
                    item.drugUsageList.get(0).setDays(prescribeUtil.calcTotalAmount(item));
                }
            }
            updatedDrugs.add(item);
        }
        if (drugItemContext != null) {
            drugItemContext.setItems(updatedDrugs);
        }
        TaoLog2.info("RevisitPrescribeEditActivity", "addDrug end");
        queryUnionDrug();
    }

    /**
     * Marks the returned drug as coming from a save before handing it to the manager, which
     * replaces the matching entry.
     */
    private void editDrug(Intent data) {
        TaoLog2.info("RevisitPrescribeEditActivity", "editDrug start");
        if (data == null) {
            return;
        }
        ConsultPrescriptionDrugListItem drugItemBean = (ConsultPrescriptionDrugListItem) data.getSerializableExtra("drugItemBean");
        drugItemBean.setFromSave(true);
        if (drugItemContext != null) {
            drugItemContext.updateItem(drugItemBean);
        }
        TaoLog2.info("RevisitPrescribeEditActivity", "editDrug end");
    }

    /**
     * Replaces the diagnosis list with the selection; the view then reports back through
     * onDiagnosisItemChanged.
     */
    private void addDiagnosis(Intent data) {
        TaoLog2.info("RevisitPrescribeEditActivity", "addDiagnosis start");
        if (data == null) {
            return;
        }
        String diagnosis = data.getStringExtra("selectedDiagnosis");
        if (TextUtils.isEmpty(diagnosis)) {
            return;
        }
        List<DiagnosisItem> list = JSON.parseArray(diagnosis, DiagnosisItem.class);
        diagnosisTagView.setDiagnosisItemList(list);
        TaoLog2.info("RevisitPrescribeEditActivity", "addDiagnosis end");
    }

    /**
     * Revisit prescriptions in send modes show the reminder row; template modes and other
     * categories show the plain send row.
     */
    private void updateSendLayout() {
        if ("revisit_prescribe".equals(categoryCode) && jumpType != 5 && jumpType != 1) {
            sendLayout.setVisibility(View.GONE);
            remindLayout.setVisibility(View.VISIBLE);

        } else {
            sendLayout.setVisibility(View.VISIBLE);
            remindLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Restores a cached draft under the action's key. Old warning texts are cleared so stale
     * warnings do not show, and the drugs then go through the normal detail lookup.
     */
    private void loadPrescription(String sendNewPrescriptionSpKey) {
        prescriptionItem = prescribeUtil.getCachedResult(sendNewPrescriptionSpKey, cacheStore);
        if (prescriptionItem != null) {
            this.drugList = prescriptionItem.drugList;
            this.diagnoseList = prescriptionItem.diagnoseList;
        }

        if (drugList != null && !drugList.isEmpty()) {
            for (ConsultPrescriptionDrugListItem item : drugList) {
                item.setWarningStr("");
            }
        }

        loadDrugDetails(true);
    }

    /**
     * Revisit prescriptions with drugs first fetch drug details, whose reply typed 83 fills stock
     * and prices and then shows the lists. Other cases show the staged lists at once.
     */
    private void loadDrugDetails(boolean showLoading) {
        if ("revisit_prescribe".equals(categoryCode)) {
            if (drugList != null && drugList.size() > 0) {
                List<String> drugNums = new ArrayList<>();
                for (ConsultPrescriptionDrugListItem item : drugList) {
                    if (item != null) {
                        drugNums.add(item.drugNum);
                        // Stock starts at 99 and is replaced only for drugs that the detail reply
                        // returns.
                        item.stock = 99;
                    }
                }
                if (showLoading) {
                    beginAudioUpload();
                }
                consultBusiness.getDrugItem(doctorId, JSON.toJSONString(drugNums));
                return;
            }
        }

        refreshDrugAndDiagnosis();
    }

    /**
     * appendItems adds to the manager's list rather than replacing it, while the diagnosis view is
     * replaced outright.
     */
    private void refreshDrugAndDiagnosis() {
        drugItemContext.appendItems(drugList);
        diagnosisTagView.setDiagnosisItemList(diagnoseList);
    }

    /**
     * Called by the drug manager after any change. It refreshes the send state, checks max
     * quantities in send modes, and clears the combined-drug section when the list becomes empty.
     */
    @Override
    public void onItemsChanged(Map<String, PrescribeDrugManager.DrugItemEntry> items) {
        TaoLog2.info("RevisitPrescribeEditActivity", "drugItemListChange start");
        this.drugItemMap = items;
        updateSendState();
        if (prescribeAction != null && prescribeAction.isSendMode()) {
            checkDrugMax();
        }
        TaoLog2.info("RevisitPrescribeEditActivity", "drugItemListChange end");
        if (items.size() == 0){
            combinedDrugsLayout.setVisibility(View.GONE);
            combinedDrugsLayout.clearDrugItems();
        }
    }

    /**
     * Sends count, name, number, manufacturer and spec for each current drug; the reply typed 80
     * writes each drug's maxPurchaseQuantity back. Nothing is sent for an empty map.
     */
    private void checkDrugMax() {
        Collection<PrescribeDrugManager.DrugItemEntry> itemEntries = drugItemMap.values();
        List<ConsultPrescriptionDrugListItem> drugList = new ArrayList<>();
        for (PrescribeDrugManager.DrugItemEntry itemEntry : itemEntries) {
            drugList.add(itemEntry.drugBean);
        }
        if (drugList.size() > 0) {
            List<DrugMaxCheckInData> list = new ArrayList<>();
            for (ConsultPrescriptionDrugListItem item : drugList) {
                DrugMaxCheckInData drugMaxCheckInData = new DrugMaxCheckInData();
                drugMaxCheckInData.setCount(item.total);
                drugMaxCheckInData.setDrugName(item.drugName);
                drugMaxCheckInData.setDrugNum(item.drugNum);
                drugMaxCheckInData.setManufactures(item.manufactures);
                drugMaxCheckInData.setSpec(item.spec);
                list.add(drugMaxCheckInData);
            }
            consultBusiness.prescriptionDrugCheck(patientUserId, sessionId, JSON.toJSONString(list));
        }
    }

    /**
     * Stores the new diagnoses, updates the send state, clears the warning when none are left, and
     * queries combined drugs again, because those depend on the diagnoses.
     */
    @Override
    public void onDiagnosisItemChanged(List<DiagnosisItem> items) {
        this.diagnosisItems = items;
        updateSendState();
        if (items == null || items.isEmpty()) {
            diagnosisTagView.setWarningStr("");
        }
        queryUnionDrug();
    }

    /**
     * Sending needs at least one drug and one diagnosis; when either is missing, the reminder text
     * also falls back to "--".
     */
    private void updateSendState() {
        if (drugItemMap != null && drugItemMap.size() > 0 && diagnosisItems != null && diagnosisItems.size() > 0) {
            setSendEnabled(true);
        } else {
            setSendEnabled(false);
            setRemindText(true);
        }
    }

    /**
     * Enabling and disabling attach or detach the click listeners, not just the colors, so taps on
     * a disabled button do nothing.
     */
    void setSendEnabled(boolean isEnabled) {
        if (isEnabled){
            remindIcon.setOnClickListener(this);
            sendDialogLayout.setOnClickListener(this);
            prescribeButton.setOnClickListener(this);
            prescribeButton.setBackgroundResource(ConsultResources.DrawableRes2.selvodor_dr_consult_circular_brand_color_button);
            prescribeNewButton.setOnClickListener(this);
            prescribeNewButton.setBackgroundResource(ConsultResources.DrawableRes2.selvodor_dr_consult_circular_available_button_green);
            sendTitleView.setTextColor(getResources().getColor(ConsultResources.ColorRes2.prescribe_send_title_n));
            sendContentView.setTextColor(getResources().getColor(ConsultResources.ColorRes2.prescribe_send_content_n));
            remindIcon.setImageResource(ConsultResources.DrawableRes2.selvodor_dr_consult_revisit_tips_icon);
            setRemindText(false);
        } else {
            remindIcon.setOnClickListener(null);
            sendDialogLayout.setOnClickListener(null);
            prescribeButton.setOnClickListener(null);
            prescribeButton.setBackgroundResource(ConsultResources.DrawableRes2.selvodor_dr_consult_circular_unavailable_button);
            prescribeNewButton.setOnClickListener(null);
            prescribeNewButton.setBackgroundResource(ConsultResources.DrawableRes2.selvodor_dr_consult_circular_unavailable_button_green);
            sendTitleView.setTextColor(getResources().getColor(ConsultResources.ColorRes2.prescribe_send_title_p));
            sendContentView.setTextColor(getResources().getColor(ConsultResources.ColorRes2.prescribe_send_content_p));
            remindIcon.setImageResource(ConsultResources.DrawableRes2.selvodor_dr_consult_revisit_tips_icon_gray);
        }
    }

    /**
     * The default text fills the day count with "--"; otherwise remindDays is shown, but only
     * while reminders are on.
     */
    private void setRemindText(boolean isDefault) {
        if (isDefault) {
            sendContentView.setText(String.format(getResources().getString(ConsultResources.StringRes.selvodor_dr_consult_revisit_remind_content), "--"));
        } else {
            if (remindEnabled) {
                sendContentView.setText(String.format(getResources().getString(ConsultResources.StringRes.selvodor_dr_consult_revisit_remind_content), String.valueOf(remindDays)));
            }
        }
    }

    /**
     * Returns the largest day count among the first usage entries of all drugs, or 0 with no
     * drugs; drugs of 7 and 14 days give 14. A parse error is logged and the maximum found so far
     * is returned.
     */
    private int calcMaxUsageDays() {
        int maxDays = 0;
        try {
            if (drugItemContext != null) {
                List<ConsultPrescriptionDrugListItem> list = drugItemContext.getDrugList();
                if (list != null && !list.isEmpty()) {

                    for (ConsultPrescriptionDrugListItem drug : list) {
                        List<DrugUsageVO> uses = drug.drugUsageList;
                        if (uses != null && !uses.isEmpty()) {

                            int days = StringParseUtil.parseInt(uses.get(0).getDays());
                            maxDays = Math.max(maxDays, days);
                        }
                    }

                }
            }
        } catch (Exception ex) {
            LogFacade.error("RevisitPrescribeEditActivity", ex.getMessage());
        }
        return maxDays;
    }

    /**
     * For revisit send modes it sets remindDays: 14 usage days against the default 10 gives 10,
     * while 7 usage days gives 1, because the default would not fit before the medication ends.
     */
    @Override
    public void onDrugSelected(String drugId) {
        if (remindEnabled) {
            if ("revisit_prescribe".equals(categoryCode) && jumpType != 5 && jumpType != 1) {
                maxUsageDays = calcMaxUsageDays();
                remindDays = maxUsageDays > remindDefaultDays ? remindDefaultDays : 1;
                sendContentView.setText(String.format(getResources().getString(ConsultResources.StringRes.selvodor_dr_consult_revisit_remind_content), String.valueOf(remindDays)));
            }
        }
    }

    /**
     * Clears the combined-drug join flag for the removed drug, so it can be offered again.
     */
    @Override
    public void onDrugDeleted(String drugNum) {
        if (combinedDrugsLayout != null){
            combinedDrugsLayout.clearUnionJoin(drugNum);
        }
    }

    /**
     * Tracking page name for each jumpType; other values fall back to the base call.
     */
    @Override
    public String getPageName() {
        switch (jumpType) {
            case 1:
                return "Page_Prescribe_Create_Common_Prescribe";
            case 2:
                return "Page_Prescribe_Edit_History_Prescribe";
            case 3:
                return "Page_Prescribe_Send_Common_Prescribe";
            case 4:
                return "Page_Prescribe_New_Prescribe";
            case 5:
                return "Page_Prescribe_Edit_Common_Prescribe";
        }
        return super.getPackageName();
    }

    /**
     * Asks for combined-drug suggestions from the current diagnosis codes and drug numbers; when
     * either list is empty the section is hidden and no request is made.
     */
    private void queryUnionDrug() {
        if (diagnosisTagView == null ||
                drugItemContext == null) {
            return;
        }
        List<DiagnosisItem> diagnoselist = diagnosisTagView.getDiagnosisItemList();
        List<ConsultPrescriptionDrugListItem> drugList = drugItemContext.getDrugList();

        if (diagnoselist == null || diagnoselist.size() == 0
                || drugList == null || drugList.size() == 0
                ) {
            combinedDrugsLayout.setVisibility(View.GONE);
            return;
        }
        List<String> spuIds = new ArrayList<>();
        List<String> diagnoseCodes = new ArrayList<>();
        for(DiagnosisItem item:diagnoselist){
            diagnoseCodes.add(item.diagnoseCode);
        }
        for(ConsultPrescriptionDrugListItem item:drugList){
            spuIds.add(item.drugNum);
        }

        UnionDrugInData unionDrugInData = new UnionDrugInData();
        unionDrugInData.categoryCode = categoryCode;
        unionDrugInData.doctorId = doctorId;
        unionDrugInData.spuIds = spuIds;
        unionDrugInData.diagnoseCode = diagnoseCodes;

        consultBusiness.queryUnionDrug(unionDrugInData);
    }

    /**
     * Contract for each jumpType mode: setupView and loadData run once at start, onFootButtonClick
     * on the prescribe buttons, saveCache on pause, onSaveSuccess after the final reply, and
     * isSendMode decides whether max-quantity checks run.
     */
    interface PrescribeAction {

        void setupView();

        void loadData();

        void onFootButtonClick();

        void saveCache();

        void onSaveSuccess();

        boolean isSendMode();

    }

    /**
     * New prescription mode (jumpType 4): keeps a draft in the cache, sends through the full check
     * chain, and clears the draft once sending succeeds.
     */
    class SendNewPrescriptionAction implements PrescribeAction {
        /**
         * The key covers the doctor and the session, so each conversation keeps its own draft.
         */
        String cacheKey = "SEND_NEW_PRESCRIPTION:" + DoctorPrefs.getInstance().getDoctorId() + sessionId;

        @Override
        public void setupView() {
            showTitle("处方系统");
            prescribeButton.setText("发送");
        }

        @Override
        public void loadData() {
            // Restores any draft, then queries combined drugs for it.
            loadPrescription(cacheKey);
            queryUnionDrug();
        }

        @Override
        public void onFootButtonClick() {
            requestRemindConfig();
        }

        /**
         * Stores the current drugs and diagnoses with a yyyyMMddHHmmss timestamp and the key
         * itself, so loadPrescription can restore them next time.
         */
        @Override
        public void saveCache() {
            TaoLog2.info("RevisitPrescribeEditActivity", "SendNewPrescription saveCache start");
            ConsultPrescriptionResultItem item = new ConsultPrescriptionResultItem();
            item.drugList = drugItemContext.getDrugList();
            item.diagnoseList = diagnosisTagView.getDiagnosisItemList();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date = new Date();
            item.reportDateTime = com.taobao.android.dinamic.expressionv2.i.b(dateFormat.format(date));
            item.saveSpKey = cacheKey;
            cacheStore.putAsync(cacheKey, JSON.toJSONString(item));
            TaoLog2.info("RevisitPrescribeEditActivity", "SendNewPrescription saveCache end");
        }

        public void cleanCache() {
            TaoLog2.info("RevisitPrescribeEditActivity", "SendNewPrescription cleanCache start");
            cacheStore.removeAsync(cacheKey);
            TaoLog2.info("RevisitPrescribeEditActivity", "SendNewPrescription cleanCache end");
        }

        /**
         * Clears the draft and sets saved before finish(), so the onPause that follows cannot
         * write it back; result code 9 tells the caller a prescription was sent.
         */
        @Override
        public void onSaveSuccess() {
            cleanCache();
            saved = true;
            DialogHelper.showToastOrNetworkError("发送成功");
            setResult(9);
            finish();
            EventBus.getDefault().post(new WaitMessageArrivingEvent());
        }

        @Override
        public boolean isSendMode() {
            return true;
        }

    }

    /**
     * Common template creation mode (jumpType 1): keeps a per-doctor draft and saves the result as
     * a template instead of sending it.
     */
    class CreateCommonPrescriptionAction implements PrescribeAction {
        /**
         * The key covers only the doctor, so one draft is shared by all sessions.
         */
        String cacheKey = "CREATE_COMMON_PRESCRIPTION:" + DoctorPrefs.getInstance().getDoctorId();

        @Override
        public void setupView() {
            showTitle("新建常用处方");
            prescribeButton.setText("保存到常用处方");
        }

        @Override
        public void loadData() {
            loadPrescription(cacheKey);
        }

        /**
         * Checks diagnoses and drugs, disables the button, and saves a template with the filtered
         * drugs; the reply typed 56 finishes the screen.
         */
        @Override
        public void onFootButtonClick() {
            UTHelper.trackEvent("Page_Prescribe_Common_Save_Button");

            diagnosisTagView.getDiagnosisItemList();
            drugItemContext.getDrugList();

            String templateId = prescriptionItem != null ? prescriptionItem.templateId : "";
            List<DiagnosisItem> diagnoseList = diagnosisTagView.getDiagnosisItemList();

            if (diagnoseList == null || diagnoseList.size() == 0) {
                DialogHelper.showToastOrNetworkError("请填写诊断信息");
                return;
            }

            List<ConsultPrescriptionDrugListItem> drugList = drugItemContext.getDrugList();
            String msg = PrescribeDrugManager.validateDrugs(drugList, categoryCode);
            if (!TextUtils.isEmpty(msg)) {
                DialogHelper.showToastOrNetworkError(msg);
                return;
            }
            List<ConsultPrescriptionDrugListItem> drugs = prescribeUtil.filterDrug(drugList);

            setSendEnabled(false);

            if ("revisit_prescribe".equals(categoryCode)) {
                Map<String, String> properties = new HashMap<>();
                properties.put("doctor_id", !TextUtils.isEmpty(doctorId) ? doctorId : "");
                UserTrack.trackEvent("a2ox2.new_common_rp.save_rp.btn_clk", "fuzhen_rp", properties);
            }
            consultBusiness.saveCommonPrescribeTemplate(doctorId, doctorOrgId, templateId,
                    diagnoseList,
                    drugs);
        }

        /**
         * Stores drugs and diagnoses only, with no timestamp or key, unlike the new prescription
         * draft.
         */
        @Override
        public void saveCache() {
            ConsultPrescriptionResultItem item = new ConsultPrescriptionResultItem();
            item.drugList = drugItemContext.getDrugList();
            item.diagnoseList = diagnosisTagView.getDiagnosisItemList();
            cacheStore.putAsync(cacheKey, JSON.toJSONString(item));
        }

        public void cleanCache() {
            cacheStore.removeAsync(cacheKey);
        }

        /**
         * Returns result code 2 to the caller after clearing the draft.
         */
        @Override
        public void onSaveSuccess() {
            cleanCache();
            saved = true;
            DialogHelper.showToastOrNetworkError("保存成功");
            setResult(2);
            finish();
        }

        @Override
        public boolean isSendMode() {
            return false;
        }

    }

    /**
     * History mode (jumpType 2): loads the prescription by rxNo, keeps no draft, and sends through
     * the same chain as a new prescription.
     */
    class RxNoPrescriptionAction implements PrescribeAction {

        @Override
        public void setupView() {
            showTitle("处方系统");
            prescribeButton.setText("发送");
        }

        /**
         * The reply typed 58 stages the history drugs and diagnoses.
         */
        @Override
        public void loadData() {
            beginAudioUpload();
            consultBusiness.findPrescriptionByRxno(rxNo, categoryCode);
        }

        @Override
        public void onFootButtonClick() {
            requestRemindConfig();
        }

        @Override
        public void saveCache() {
        }


        @Override
        public void onSaveSuccess() {
            DialogHelper.showToastOrNetworkError("发送成功");
            setResult(9);
            finish();
            EventBus.getDefault().post(new WaitMessageArrivingEvent());
        }

        @Override
        public boolean isSendMode() {
            return true;
        }
    }

    /**
     * Template send mode (jumpType 3): loads the template by templateId and sends it as a
     * prescription with no draft.
     */
    class TemplatePrescriptionAction implements PrescribeAction {

        @Override
        public void setupView() {
            showTitle("处方系统");
            prescribeButton.setText("发送");

        }

        @Override
        public void loadData() {
            beginAudioUpload();
            consultBusiness.getPrescription(doctorId, doctorOrgId, templateId, categoryCode);
        }

        @Override
        public void onFootButtonClick() {
            requestRemindConfig();
        }

        @Override
        public void onSaveSuccess() {
            DialogHelper.showToastOrNetworkError("发送成功");
            setResult(9);
            finish();
            EventBus.getDefault().post(new WaitMessageArrivingEvent());
        }

        @Override
        public void saveCache() {
        }

        @Override
        public boolean isSendMode() {
            return true;
        }

    }

    /**
     * Template edit mode (jumpType 5): loads a saved template and saves it back under the same
     * templateId.
     */
    class SaveCommonTemplateAction implements PrescribeAction {
        @Override
        public void setupView() {
            showTitle("处方系统");
            prescribeButton.setText("保存");

        }

        @Override
        public void loadData() {
            beginAudioUpload();
            consultBusiness.getPrescription(doctorId, doctorOrgId, templateId, categoryCode);
        }

        /**
         * Saves the current diagnoses and the filtered drugs with the template id from the intent
         * and disables the button until a reply arrives.
         */
        @Override
        public void onFootButtonClick() {
            List<DiagnosisItem> diagnoseList = diagnosisTagView.getDiagnosisItemList();
            List<ConsultPrescriptionDrugListItem> drugList = drugItemContext.getDrugList();
            List<ConsultPrescriptionDrugListItem> drugs = prescribeUtil.filterDrug(drugList);
            beginAudioUpload();
            setSendEnabled(false);
            consultBusiness.saveCommonPrescribeTemplate(doctorId, doctorOrgId, templateId,
                    diagnoseList,
                    drugs);
        }

        /**
         * Finishes without setting a result code, unlike the other modes.
         */
        @Override
        public void onSaveSuccess() {
            DialogHelper.showToastOrNetworkError("保存成功");
            finish();
        }

        @Override
        public void saveCache() {
        }

        @Override
        public boolean isSendMode() {
            return false;
        }

    }


}
