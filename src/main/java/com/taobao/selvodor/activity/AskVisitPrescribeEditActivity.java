/*
 * Drives the screen where a doctor builds, edits and sends a prescription made of diagnosis tags
 * and a drug list. The launch intent's jumpType picks one PrescribeAction. That action sets the
 * title and footer text, loads starting data from a template, a past prescription or a local
 * draft, and decides what the footer button does and what happens after success. Network calls go
 * through ConsultBusiness, and their answers arrive in onSuccess or onError, switched on a numeric
 * code. Sending runs as a chain: an identity check, then a diagnosis–drug match check, then a risk
 * check, then the submit. Meanwhile, drug or diagnosis edits refresh the send button, the quantity
 * limits and the combined-drug suggestions.
 */
package com.taobao.selvodor.activity;


import com.taobao.alijk.activity.FlutterTicketCallback;
import com.taobao.alijk.activity.PrescribeDialogClickListener;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.briretec.client.uitils.FileUtils2;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.consult.event.WaitMessageArrivingEvent;
import com.briretec.router.core.AHRouter;
import com.taobao.selvodor.FlutterEventManager;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.business.ConsultBusiness;
import com.taobao.selvodor.business.in.CheckDiagnoseDrugMatchInData;
import com.taobao.selvodor.business.in.CheckPrescriptionHelperInDataData;
import com.taobao.selvodor.business.in.DrugMaxCheckInData;
import com.taobao.selvodor.business.in.UnionDrugInData;
import com.taobao.selvodor.business.out.CheckDiagnoseDrugMatchData;
import com.taobao.selvodor.business.out.CheckPrescriptionHelperOutData;
import com.taobao.selvodor.business.out.CheckPrescriptionHelperResult;
import com.taobao.selvodor.business.out.ConsultPrescriptionDrugListItem;
import com.taobao.selvodor.business.out.ConsultPrescriptionResultItem;
import com.taobao.selvodor.business.out.DiagnosisItem;
import com.taobao.selvodor.business.out.DrugSuggestListOutData;
import com.taobao.selvodor.business.out.DrugSuggestOutItemData;
import com.taobao.selvodor.business.out.PatientInfoDetailOutData;
import com.taobao.selvodor.business.out.PrescriptionDrugCheckOutData;
import com.taobao.selvodor.business.out.PrescriptionHistoryOutData;
import com.taobao.selvodor.business.out.PrescriptionOutData;
import com.taobao.selvodor.business.out.RecommendMedicineListItem;
import com.taobao.selvodor.business.out.UnionDrugOutData;
import com.taobao.selvodor.dr.consult.R;
import com.taobao.selvodor.dr.util.ModuloUtil;
import com.taobao.selvodor.prescribe.PrescribeDrugManager;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.selvodor.utils.CacheHelper;
import com.taobao.selvodor.utils.DrugItemConverter;
import com.taobao.selvodor.utils.OrangeConfigCenter;
import com.taobao.selvodor.utils.PrescriptionHelper;
import com.taobao.alijk.view.CombinedDrugsLayout;
import com.taobao.alijk.view.DiagnosisFlowTagView;
import com.taobao.alijk.view.DrugDiagnosisMatchDialog;
import com.taobao.selvodor.view.PrescribeDrugsLayout;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Acts as its own click listener, drug-list listener, diagnosis listener and request listener. So
 * button taps, list edits and every ConsultBusiness response all land in methods of this one
 * object and share its fields.
 */
public class AskVisitPrescribeEditActivity extends DdtBaseActivity implements
        View.OnClickListener,
        PrescribeDrugManager.DrugListListener,
        DiagnosisFlowTagView.DiagnosisItemChangeListener,
        RequestListener {

    private static final String TAG = "RevisitPrescribeEditActivity";

    private ScrollView contentScrollView;
    DiagnosisFlowTagView diagnosisFlowTagView; // 诊断标签
    private PrescribeDrugsLayout prescribeDrugsLayout; // 药品列表
    private TextView prescribeButton;
    private TextView prescribeNewButton;
    private LinearLayout remindLayout;
    private RelativeLayout sendLayout;
    private TextView sendTitle;
    private TextView sendContent;
    private ImageView remindIcon;
    private LinearLayout sendDialogLayout;

    private CombinedDrugsLayout combinedDrugsLayout; // 组合药推荐
    /**
     * Read from the launch intent, defaulting to 0. Values 1 to 5 choose the PrescribeAction in
     * initData and the name in getPageName. A value of 1 also skips advice lookups, and only 2, 3
     * and 4 can turn on skin-disease drugs.
     */
    private int jumpType;

    // 处方笺信息
    private ConsultPrescriptionResultItem prescriptionResult;
    /*患者信息*/
    private PatientInfoDetailOutData patientInfo;
    /*用药列表*/
    private List<ConsultPrescriptionDrugListItem> drugList = null;
    /*诊断列表*/
    private List<DiagnosisItem> diagnoseList = null;
    /**
     * Advice texts keyed by spuId, filled from the suggestion response or from the bundled default
     * asset. A suggestion is copied onto any drug whose drugNum equals its spuId.
     */
    private List<DrugSuggestOutItemData> drugSuggestList;


    String doctorId;
    private String clinicId;
    String patientId;
    String patientUserId;
    String sessionId;
    String visitId;
    private String templateId;
    /**
     * Launch extra used to build the drug manager and the tracking ids, and to fetch the past
     * prescription in the history flow. The submit itself takes rxNo from prescriptionResult
     * instead.
     */
    private String rxNo;
    
    /**
     * Draft store created in initData under this class's name, so the drafts of every flow on this
     * screen share one store and are told apart only by their key.
     */
    private CacheHelper localCache;
    /**
     * Shared helper for filtering drugs, reading cached drafts, building the risk-check request
     * and showing the signing dialog.
     */
    PrescriptionHelper prescribeHelper;

    String categoryCode;
    /**
     * Starts false and is only read here, by checkIdentityThenSubmit. While it stays false, a
     * whitelisted doctor is held at the verification dialog.
     */
    public boolean identityVerified;
    private List<String> doctorWhiteList; // 处方笺身份认证白名单，在白名单内则需要认证，不在则不需要认证
    /**
     * Holds what addEventListener3 returns when startFaceVerify registers for the verification
     * notification.
     */
    public com.idlefish.flutterboost.k faceVerifyNotifier;
    PrescribeDrugManager drugItemContext; // 药品列表管理
    /**
     * Chosen once in initData from jumpType. It is used for the footer click, the pause hook and
     * the success hook, and its isSendFlow gates the quantity check.
     */
    PrescribeAction prescribeAction;
    /**
     * Latest map handed over by onItemsChanged. The quantity-limit response looks entries up in it
     * by drugNum and updates both the bean and its row view.
     */
    private Map<String, PrescribeDrugManager.DrugItemEntry> drugItemMap;

    /**
     * Latest tag list from onDiagnosisItemChanged, used only to decide whether sending is enabled.
     * The separate diagnoseList field holds what was loaded from the server or from a draft.
     */
    private List<DiagnosisItem> diagnosisList;
    /**
     * Issues every remote request on this screen and reports back to this activity; onDestroy
     * tears it down.
     */
    private ConsultBusiness consultBusiness;

    /**
     * Result of the last diagnosis–drug match check, passed to sendAskVisitPrescribe as its last
     * argument.
     */
    boolean diagnoseDrugMatched = false;
    /**
     * Becomes true once an inquiry risk text contains the weight-warning phrase and is not reset
     * in this class. From then on, every later risk dialog keeps the weight-specific button
     * labels.
     */
    boolean weightWarningShown = false;
    /**
     * Set by the draft-based flows right before finish(), so the onPause that follows does not
     * write back the draft that their clearCache just removed.
     */
    boolean saved = false;

    /**
     * 是否皮肤病医生
     */
    private boolean isSkinDiseaseDoc;
    /**
     * 是否显示皮肤病用药
     */
    private boolean showSkinDiseaseDrug;
    /**
     * utUUID and source come from the launch intent. They are passed to the diagnosis view and the
     * drug layout and added to every trackPageView map.
     */
    String utUUID;

    private String source;

    /**
     * When it equals drugPrescribe, initData drops the saved new-prescription draft and adds the
     * drugs carried in the intent, and sendRevisitPrescribe records an extra tracking event.
     */
    private String directBizTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selvodor_dr_revisit_prescribe);
        initViews();

        // initData runs after initViews because it wires the manager and the listeners into the
        // views found there. The page view is tracked last, so categoryCode, patientId and the
        // other map values are already read from the intent.
        initData();
        trackPageView("a2ox2.p_edit.0.0");
    }

    private void initViews() {
        contentScrollView = (ScrollView) findViewById(R.id.selvodor_dr_revisit_prescribe_content_layout);
        diagnosisFlowTagView = (DiagnosisFlowTagView) findViewById(R.id.selvodor_dr_revisit_prescribe_diagnosis);
        prescribeDrugsLayout = (PrescribeDrugsLayout) findViewById(R.id.selvodor_dr_revisit_prescribe_diagnosis_drugs_layout);
        prescribeButton = (TextView) findViewById(R.id.selvodor_dr_revisit_prescribe_diagnosis_prescribe_button);
        prescribeNewButton = (TextView) findViewById(R.id.selvodor_dr_revisit_prescribe_diagnosis_prescribe_button_new);
        remindLayout = (LinearLayout) findViewById(R.id.selvodor_dr_consult_revisit_remind_layout);
        sendLayout = (RelativeLayout) findViewById(R.id.selvodor_dr_revisit_prescribe_send_layout);
        sendTitle = (TextView) findViewById(R.id.selvodor_dr_revisit_prescribe_send_title);
        sendContent = (TextView) findViewById(R.id.selvodor_dr_revisit_prescribe_send_content);
        remindIcon = (ImageView) findViewById(R.id.selvodor_dr_revisit_prescribe_remind_icon);
        sendDialogLayout = (LinearLayout) findViewById(R.id.selvodor_dr_revisit_prescribe_send_dialog_layout);
        combinedDrugsLayout = (CombinedDrugsLayout) findViewById(R.id.selvodor_dr_combined_drug_layout);
    }

    /**
     * 数据准备
     */
    private void initData() {
        // Order matters here. The intent fields are read first because the action objects built
        // below compute their draft keys from sessionId and the doctor id when constructed. The
        // request listener is also set before any ConsultBusiness call is made.
        Intent intent = getIntent();
        localCache = new CacheHelper(this, this.getClass().getName());
        consultBusiness = new ConsultBusiness();
        prescribeHelper = new PrescriptionHelper();
        consultBusiness.setRemoteBusinessRequestListener(this);
        doctorId = DoctorPrefs.getInstance().getDoctorId();
        clinicId = DoctorPrefs.getInstance().getHospitalId();
        jumpType = intent.getIntExtra("jumpType", 0);
        categoryCode = intent.getStringExtra("categoryCode");
        sessionId = intent.getStringExtra("sessionId");
        visitId = intent.getStringExtra("visitId");
        patientUserId = intent.getStringExtra("patientUserId");
        patientId = intent.getStringExtra("patientId");
        templateId = intent.getStringExtra("templateId");
        rxNo = intent.getStringExtra("rxNo");
        utUUID = intent.getStringExtra("utUUID");
        source = intent.getStringExtra("source");
        prescriptionResult = (ConsultPrescriptionResultItem) intent.getSerializableExtra("prescriptionItem");

        isSkinDiseaseDoc = intent.getBooleanExtra("isSkinDiseaseDoc", false);
        // Example: a skin-disease doctor with categoryCode advisory_paid and jumpType 4 gets true.
        // The same doctor with jumpType 1 or 5, or with any other category, gets false. The
        // patient-info response later recomputes this using the server's tag.
        showSkinDiseaseDrug = isSkinDiseaseDoc //皮肤科医生
                && ("advisory_paid".equals(categoryCode) || "advisory_telephone".equals(categoryCode))
                && (jumpType == 2 || jumpType == 3 || jumpType == 4);
        prescribeDrugsLayout.setShowSkinDiseaseDrug(showSkinDiseaseDrug);
        // The manager owns the editable drug list, and both drug layouts receive this same
        // instance below. It reports changes back through onItemsChanged and onDrugDeleted, since
        // this activity is its listener.
        drugItemContext = new PrescribeDrugManager(this, categoryCode, patientId, doctorId, rxNo);
        drugItemContext.setListListener(this);
        drugItemContext.setMode(jumpType);
        drugItemContext.setShowSkinDiseaseDrug(showSkinDiseaseDrug);
        // The manager gets diagnoses up front only when the caller passed a prescriptionItem
        // extra.
        if (prescriptionResult != null ) {
            drugItemContext.setDiagnoses(prescriptionResult.diagnoseList);
        }

        prescribeDrugsLayout.setDrugItemContext(drugItemContext);
        combinedDrugsLayout.setDrugItemContext(drugItemContext,diagnosisFlowTagView);
        combinedDrugsLayout.setParams(categoryCode,jumpType);
        diagnosisFlowTagView.setDiagnosisItemChangeListener(this);
        diagnosisFlowTagView.setJumpType(jumpType);
        diagnosisFlowTagView.setCategoryCode(categoryCode);
        diagnosisFlowTagView.setTrackId(doctorId, patientId, rxNo);
        diagnosisFlowTagView.setUtPara(utUUID,source);
        prescribeDrugsLayout.setCategoryCode(categoryCode);
        prescribeDrugsLayout.setPara(patientId, sessionId, visitId);
        prescribeDrugsLayout.setUtPara(utUUID,source);
        TaoLog2.info(TAG, JSON.toJSONString(prescriptionResult));
        TaoLog2.info(TAG, "mJumpType=" + jumpType);

        // Maps jumpType to a flow: 1 creates a saved template, 2 sends from a past prescription, 3
        // sends a saved template, 4 sends a new prescription and 5 edits a template.
        switch (jumpType) {
            case 1:
                // 新建常用处方
                UTHelper.trackEvent("Page_Preview_Create_Common_Prescribe_Button");
                prescribeAction = new CreateCommonPrescriptionAction();
                break;
            case 3:
                // 发送常用处方
                prescribeAction = new SendCommonPrescriptionAction();
                break;
            case 2:
                prescribeAction = new HistoryPrescriptionAction();
                break;
            case 5:
                prescribeAction = new EditCommonPrescriptionAction();
                break;
            case 4:
                UTHelper.trackEvent("Page_Preview_Create_New_Prescribe_Button");
                prescribeAction = new SendNewPrescriptionAction();
                break;
            default:
                break;
        }

        // prepare sets the title and footer text, then loadData starts the flow's remote load or
        // restores its local draft.
        prescribeAction.prepare();
        TaoLog2.info(TAG, "mPrescribeAction.loadData() start");
        prescribeAction.loadData();
        TaoLog2.info(TAG, "mPrescribeAction.loadData() end");
        showSendPanel();
        // Patient info is fetched in every flow. In onSuccess it is cast as
        // PatientInfoDetailOutData, overrides the skin-disease flag taken from the intent, and is
        // later passed into the risk-check request.
        consultBusiness.getPrescribePatientInfo(doctorId, sessionId, ModuloUtil.absModulo1024(patientUserId), patientId);
        contentScrollView.setVisibility(View.VISIBLE);
        // Registration lets onEventMainThread receive the posted Intent events for added drugs,
        // diagnoses and combined drugs; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        loadDoctorWhiteList();

        directBizTag = intent.getStringExtra("directBizTag");
        if (!TextUtils.isEmpty(directBizTag) && "drugPrescribe".equals(directBizTag)) {
            // Built the same way as SendNewPrescriptionAction's key, with the doctor id and
            // sessionId joined without a separator. For example, doctor d1 and session s9 give
            // SEND_NEW_PRESCRIPTION:d1s9.
            String saveSpKey = "SEND_NEW_PRESCRIPTION:" + DoctorPrefs.getInstance().getDoctorId() + sessionId;
            localCache.removeAsync(saveSpKey);

            // The intent's selectedDrugs replace the list that loadData restored above, keeping
            // only the drugs in that selection.
            addDrugs(getIntent());
        }
        // Advice suggestions are not requested while creating a template, matching addDrugs, which
        // also skips advice when jumpType is 1.
        if (jumpType != 1) {
            consultBusiness.queryDrugSuggest();
        }
    }

    /**
     * Sends one custom p_edit event whose map carries the page context plus the given spm. This
     * one helper records both the page view and the send click.
     */
    private void trackPageView(String spm) {
        Map<String, String> map = new HashMap();
        map.put("categoryCode", categoryCode);
        map.put("patientId", patientId);
        map.put("doctorId", doctorId);
        map.put("evct", "behavior");
        map.put("sessionId", sessionId);
        map.put("visitId", visitId);
        map.put("spm", spm);
        map.put("utUUID", utUUID);
        map.put("source", source);
        UserTrack.trackCustomEvent("p_edit", 19999, "", "", "", map);
    }

    /**
     * Reads a JSON array of doctor ids from the config center. An empty or missing value leaves
     * the list null, and then no doctor is asked to verify identity before sending.
     */
    private void loadDoctorWhiteList() {
        String whiteListJsonString = OrangeConfigCenter.getInstance().getConfig("selvodor_consult_config", "inquiry_prescription_doctor_white_list");
        if (TextUtils.isEmpty(whiteListJsonString)) {
            return;
        }
        doctorWhiteList = JSON.parseArray(whiteListJsonString, String.class);
    }

    @Override
    public void onClick(View view) {
        // Both footer buttons route to the current flow's footer handler. Clicks only arrive while
        // setSendEnabled(true) has attached this listener.
        if (view.getId() == R.id.selvodor_dr_revisit_prescribe_diagnosis_prescribe_button_new
                || view.getId() == R.id.selvodor_dr_revisit_prescribe_diagnosis_prescribe_button) {
            TaoLog2.info(TAG, "mPrescribeAction.onClickFootButton() start");
            prescribeAction.onFootButtonClick();
            trackPageView("a2ox2.p_edit.send.clk");
            TaoLog2.info(TAG, "mPrescribeAction.onClickFootButton() end");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        TaoLog2.info(TAG, "onPause start");
        // Lets the draft-based flows store the current drugs and diagnoses whenever the screen
        // leaves the foreground. This is skipped once a successful save or send has set saved.
        if (!saved) {
            prescribeAction.onPause4();
        }
        TaoLog2.info(TAG, "onPause end");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Request teardown and cache trimming run here. The EventBus unregistration pairs with the
        // register call in initData.
        if (consultBusiness != null) {
            consultBusiness.destroy();
        }
        if (localCache != null) {
            localCache.trimAsync();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onError(RemoteRequest request, Object lastData, int errorCode, MtopResponse mtopResponse) {
        // Any failure re-enables the send controls so the doctor can retry, because each submit
        // path disables them before its request.
        showError();
        setSendEnabled(true);
        TaoLog2.info(TAG, "onError data:" + mtopResponse);
        // For the listed codes the server's message is shown as a toast. Code 94 falls back to the
        // bundled advice text, code 95 hides the combined-drug panel, and codes without a case
        // only get the shared handling above.
        switch (errorCode) {
            case 56:
            case 57:
            case 58:
            case 65:
            case 80:
            case 81:
            case 90:
            case 93:
                MessageUtils.showToast(mtopResponse.getRetMsg());
                break;
            case 83:
                MessageUtils.showToast(mtopResponse.getRetMsg());
                // 接口失败，清空列表
                drugList.clear();
                diagnoseList.clear();
                break;
            case 94:
                loadDefaultAdvice();
                break;
            case 95:
                if (combinedDrugsLayout != null) {
                    combinedDrugsLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onSuccess(RemoteRequest request, Object lastData, int outputCode, Object outputData) {
        showNetworkError();
        showError();
        TaoLog2.info(TAG, "onSuccess data:" + outputData);
        // Each code's payload is cast to the type its handler expects. A code with no case is
        // ignored after the shared calls above.
        switch (outputCode) {
            case 56:
                // When creating or editing a template, the template-updated notification is posted
                // through FlutterEventManager before the flow's success hook finishes the screen.
                if (jumpType == 5 || jumpType == 1) {
                    FlutterEventManager.sendEvent("AKCommonPrescriptionDidUpdateNotification", new HashMap());
                }
                showError();
                prescribeAction.onSendSuccess();
                break;
            case 57:
                TaoLog2.info(TAG, "REQUEST_TYPE_API_UPDATE_REVISIT_PRESCRIBE_SEND success");
                // 提交成功，服务器可能返回需要签名的信息
                JSONObject object = (JSONObject) outputData;
                // The submit can answer with a needSign object. Only when msg, title, signName and
                // url are all non-empty is the signing dialog shown and the send button
                // re-enabled.
                if (object != null && object.getJSONObject("needSign") != null) {
                    JSONObject needSign = object.getJSONObject("needSign");
                    String msg = needSign.getString("msg");
                    String title = needSign.getString("title");
                    String signName = needSign.getString("signName");
                    String signUrl = needSign.getString("url");

                    if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(signName)
                            && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(signUrl)) {
                        prescribeHelper.showAuthDialog(this, consultBusiness, msg, title, signName, signUrl);
                        setSendEnabled(true);
                        // This break leaves the whole switch, so the delayed success runnable
                        // below is not posted when signing is required.
                        break;
                    }
                }
                // Without a complete signing request, success handling runs through
                // PrescribeSuccessRunnable2 after a 1000 ms delay on the scroll view's message
                // queue.
                contentScrollView.postDelayed(new PrescribeSuccessRunnable2(this), 1000);
                break;
            case 81:
                TaoLog2.info(TAG, "REQUEST_API_COMMON_PRESCRIPTION_GET:" + JSON.toJSONString(outputData));
                // Advice is applied first. The drugs and diagnoses then become the fields that
                // refreshViews pushes into the manager and the tag view.
                PrescriptionOutData data = (PrescriptionOutData) outputData;
                fillMedicalAdvice(data.drugList);
                drugList = data.drugList;
                diagnoseList = data.diagnoseList;
                refreshViews(true);
                break;
            case 58:
                TaoLog2.info(TAG, "REQUEST_TYPE_API_GET_FIND_PRESCRIPTION_BY_RXNO:" + JSON.toJSONString(outputData));
                // Loads the same way as above, except the diagnoses come from diagnoseDTOS and
                // combined-drug suggestions are queried once the lists are shown.
                PrescriptionHistoryOutData historyOutData = (PrescriptionHistoryOutData) outputData;
                fillMedicalAdvice(historyOutData.drugList);
                drugList = historyOutData.drugList;
                diagnoseList = historyOutData.diagnoseDTOS;
                refreshViews(true);

                queryUnionDrugs();
                break;
            case 80:
                // Quantity limits come back per drug. Each is matched to the current entries by
                // drugNum and copied onto both the bean and its row view, and drugs no longer
                // listed are skipped.
                PrescriptionDrugCheckOutData outData = (PrescriptionDrugCheckOutData) outputData;
                List<ConsultPrescriptionDrugListItem> list = outData.getResult();
                for (int i = 0; i < list.size(); i++) {
                    ConsultPrescriptionDrugListItem item = list.get(i);
                    PrescribeDrugManager.DrugItemEntry itemEntry = drugItemMap.get(item.drugNum);
                    if (itemEntry != null && itemEntry.drugBean != null) {
                        itemEntry.drugBean.maxPurchaseQuantity = item.maxPurchaseQuantity;
                        itemEntry.view.setDrugMax(item.maxPurchaseQuantity);
                    }
                }
                break;
            case 53:
                patientInfo = (PatientInfoDetailOutData) outputData;
                if (patientInfo != null) {
                    // The server's skin-disease tag replaces the intent value. The same three-part
                    // rule is then re-evaluated and pushed to both the layout and the manager.
                    isSkinDiseaseDoc = patientInfo.getIsSkinDiseaseTag();

                    showSkinDiseaseDrug = isSkinDiseaseDoc
                            && ("advisory_paid".equals(categoryCode) || "advisory_telephone".equals(categoryCode))
                            && (jumpType == 2 || jumpType == 3 || jumpType == 4);
                    prescribeDrugsLayout.setShowSkinDiseaseDrug(showSkinDiseaseDrug);
                    drugItemContext.setShowSkinDiseaseDrug(showSkinDiseaseDrug);
                }
                break;
            case 95:
                UnionDrugOutData unionDrugOutData = (UnionDrugOutData) outputData;
                if (combinedDrugsLayout != null) {
                    // The panel stays hidden when there are no suggestions or no drugs in the
                    // list. Otherwise each suggestion that is already prescribed is marked
                    // unionJoin. Example: current drugs A and B with suggestions B and C mark only
                    // B before the list is shown.
                    if (unionDrugOutData == null || unionDrugOutData.result == null || unionDrugOutData.result.size() <= 0) {
                        combinedDrugsLayout.setVisibility(View.GONE);
                    } else {
                        if (drugItemContext == null || drugItemContext.getDrugList().size() <= 0) {
                            combinedDrugsLayout.setVisibility(View.GONE);
                        } else {
                            List<ConsultPrescriptionDrugListItem> drugs = drugItemContext.getDrugList();
                            List<ConsultPrescriptionDrugListItem> spuIds = unionDrugOutData.result;

                            for (int i = 0; i < drugs.size(); i++) {
                                String drugNum = drugs.get(i).drugNum;
                                for (int j = 0; j < spuIds.size(); j++) {
                                    String spuId = spuIds.get(j).drugNum;
                                    if (drugNum.equals(spuId)) {
                                        spuIds.get(j).unionJoin = true;
                                    }
                                }
                            }
                            combinedDrugsLayout.setVisibility(View.VISIBLE);
                            combinedDrugsLayout.setDrugItems(spuIds);
                        }
                    }
                }
                break;

            case 90:
                CheckPrescriptionHelperOutData checkResult = (CheckPrescriptionHelperOutData)outputData;
                // A null result submits straight away. Anything else goes through
                // showPrescriptionRisks, which still submits if all three risk lists are empty.
                if (checkResult == null) {
                    sendRevisitPrescribe(diagnoseDrugMatched);
                }else {
                    showPrescriptionRisks(checkResult);
                }
                break;

            case 94:
                // A usable suggestion list is applied to the drugs currently in the manager. A
                // null body or result falls back to the bundled default advice.
                DrugSuggestListOutData drugSuggestListOutData = (DrugSuggestListOutData)outputData;
                if (drugSuggestListOutData != null && drugSuggestListOutData.result != null) {
                    drugSuggestList = drugSuggestListOutData.result;
                    fillMedicalAdvice(drugItemContext.getDrugList());
                } else {
                    loadDefaultAdvice();
                }
                break;

            case 65:
                CheckDiagnoseDrugMatchData checkOutData = (CheckDiagnoseDrugMatchData)outputData;
                // The match flag is kept for the submit. A match moves on to the risk check. A
                // mismatch re-enables sending and shows a dialog offering to go back and edit or
                // to send anyway.
                diagnoseDrugMatched = checkOutData.diagnoseDrugMatch;
                if (checkOutData.diagnoseDrugMatch) {
                    checkPrescriptionHelper();
                }else {
                    showError();
                    setSendEnabled(true);
                    DrugDiagnosisMatchDialog dialog = new DrugDiagnosisMatchDialog(this);
                    dialog.setModifyText("返回修改");
                    dialog.setSendText("确认发送处方");
                    dialog.setSendListener(new InsistSendPrescriptionListener(this));
                    dialog.setModifyListener(new AddDiagnosisClickListener(this,checkOutData));
                    dialog.show();
                }
                break;

            case 93:
                // This success submits directly, carrying the match flag stored by the earlier
                // check.
                sendRevisitPrescribe(diagnoseDrugMatched);
                break;
        }
    }

    /**
     * Copies advice onto drugs by comparing each drug's drugNum with every suggestion's spuId;
     * when several suggestions share a spuId, the last one wins. Every drug, matched or not, goes
     * back to the manager through updateItem. Returns early when either list is null or empty.
     */
    private void fillMedicalAdvice(List<ConsultPrescriptionDrugListItem> drugList) {
        if (drugSuggestList == null || drugSuggestList.size() <= 0 ||
                drugList == null || drugList.size() <= 0) {
            return;
        }
        for (int i = 0; i < drugList.size(); i++) {
            ConsultPrescriptionDrugListItem item  = drugList.get(i);
            for (int j = 0; j < drugSuggestList.size(); j++) {
                DrugSuggestOutItemData itemData = drugSuggestList.get(j);
                if (itemData.spuId.equals(item.drugNum)) {
                    item.medicalAdvice = itemData.text;
                    item.setShowMedicalAdvice(true);
                }
            }
            if (drugItemContext != null) {
                drugItemContext.updateItem(item);
            }
        }
    }

    /**
     * Parses the bundled prescription_all_advice_default.json asset. It applies the advice to the
     * drugList field, the list last loaded from the server or a draft, rather than to the
     * manager's current list.
     */
    private void loadDefaultAdvice() {
        String defaultAllAdvice = FileUtils2.readAssetAsString("prescription_all_advice_default.json");
        DrugSuggestListOutData listOutData = JSON.parseObject(defaultAllAdvice, DrugSuggestListOutData.class);
        if (listOutData != null && listOutData.result != null && listOutData.result.size() > 0) {
            drugSuggestList = listOutData.result;
            fillMedicalAdvice(drugList);
        }
    }


    /***********************************************
     * 开方操作
     ***********************************************/


    /**
     * 点击发送按钮后
     * 检查数据合法性
     */
    final void checkDiagnosisMatches() {
        // First step of the send chain: local checks, then a server request whose answer arrives
        // in onSuccess as CheckDiagnoseDrugMatchData. Returning before setSendEnabled(false)
        // leaves the button usable after a failed local check.
        TaoLog2.info(TAG, "checkDiagnosisMatches start");
        List<DiagnosisItem> diagnoseList = diagnosisFlowTagView.getDiagnosisItemList();
        if (diagnoseList == null || diagnoseList.size() == 0) {
            MessageUtils.showToast("请填写诊断信息");
            return;
        }
        TaoLog2.info(TAG, "checkDiagnosisMatches diagnoseList init success");
        List<ConsultPrescriptionDrugListItem> drugList = drugItemContext.getDrugList();
        // validateDrugs returns a message for a problem it finds and an empty value when the list
        // passes. Any message stops the send here.
        String firstCheckMsg = PrescribeDrugManager.validateDrugs(drugList, categoryCode);
        if (!TextUtils.isEmpty(firstCheckMsg)) {
            MessageUtils.showToast(firstCheckMsg);
            return;
        }
        TaoLog2.info(TAG, "checkDiagnosisMatches drugList init success");
        beginAudioUpload();
        setSendEnabled(false);

        // The three id strings are comma-joined with a trailing comma. For example, diagnosis
        // codes A and B give A,B, for icdCodes.
        StringBuilder diagnoseCodes = new StringBuilder();
        for (DiagnosisItem diagnoseBean : diagnoseList) {
            diagnoseCodes.append(diagnoseBean.diagnoseCode);
            diagnoseCodes.append(",");
        }
        TaoLog2.info(TAG, "checkDiagnosisMatches diagnoseCodes init success");

        StringBuilder drugCommonNames = new StringBuilder();
        for (ConsultPrescriptionDrugListItem item : drugList) {
            drugCommonNames.append(item.drugName);
            drugCommonNames.append(",");
        }
        TaoLog2.info(TAG, "checkDiagnosisMatches drugCommonNames init success");

        StringBuilder spuIds = new StringBuilder();
        for (ConsultPrescriptionDrugListItem item : drugList) {
            spuIds.append(item.drugNum);
            spuIds.append(",");
        }
        TaoLog2.info(TAG, "checkDiagnosisMatches spuIds init success");

        CheckDiagnoseDrugMatchInData inData = new CheckDiagnoseDrugMatchInData();
        inData.doctorId = DoctorPrefs.getInstance().getDoctorId();
        inData.icdCodes = diagnoseCodes.toString();
        inData.drugCommonNames = drugCommonNames.toString();
        inData.spuIds = spuIds.toString();
        inData.categoryCode = categoryCode;
        TaoLog2.info(TAG, "checkDiagnosisMatches inData init success");
        consultBusiness.checkDiagnoseDrugMatch(inData);
    }

    /**
     * Second step of the send chain. The helper builds the risk-check request from the current
     * tags, drugs, visit, doctor and patient info, and the answer arrives in onSuccess as
     * CheckPrescriptionHelperOutData.
     */
    final void checkPrescriptionHelper() {
        beginAudioUpload();
        CheckPrescriptionHelperInDataData inData = prescribeHelper.buildCheckRequest(diagnosisFlowTagView, drugItemContext, visitId, doctorId, patientInfo, patientUserId, null, categoryCode);
        consultBusiness.checkPrescriptionHelper(inData);
    }


    private void showPrescriptionRisks(CheckPrescriptionHelperOutData checkResult) {
        // The weight-warning phrase comes from the config center, with a built-in default when the
        // key is empty. It is only used to test the inquiry risk texts.
        String warnSql = OrangeConfigCenter.getInstance().getConfig("selvodor_consult_config", "prescription_alert_tag");
        if (TextUtils.isEmpty(warnSql)) {
            warnSql = "患儿体重尚未填写，建议补齐体重后开方";
        }
        // When all three risk lists are null or empty, the prescription is submitted without
        // showing anything.
        if (checkResult == null || (checkResult.safeDiagnoseResult ==null || checkResult.safeDiagnoseResult.isEmpty()) && (checkResult.safeInquiryResult==null || checkResult.safeInquiryResult.isEmpty()) && (checkResult.safeMedicationResult==null || checkResult.safeMedicationResult.isEmpty())) {
            beginAudioUpload();
            sendRevisitPrescribe(diagnoseDrugMatched);
        } else {
            StringBuilder builder = new StringBuilder();

            // The dialog text lists inquiry, diagnosis and medication risks under their own
            // headings, numbering each section from 1. Example: one inquiry risk a and two
            // medication risks b and c give the inquiry heading, 1.a, the medication heading, 1.b
            // and 2.c, each on its own line.
            List<CheckPrescriptionHelperResult> problemList = checkResult.safeInquiryResult;
            List<CheckPrescriptionHelperResult> diagnoseProblem = checkResult.safeDiagnoseResult;
            List<CheckPrescriptionHelperResult> medcineProblemd = checkResult.safeMedicationResult;
            if(problemList!=null && !problemList.isEmpty()){
                builder.append("问诊风险"+"\n");
                for(int i=0;i<problemList.size();i++){
                    // Uses a contains test, so a longer description that includes the configured
                    // phrase still counts. Once the flag is true it is not tested again.
                    if(!weightWarningShown){
                        weightWarningShown = problemList.get(i).desc.contains(warnSql);
                    }
                    builder.append((i + 1)+".");
                    builder.append(problemList.get(i).desc+"\n");
                }
            }
            if(diagnoseProblem!=null && !diagnoseProblem.isEmpty()){
                builder.append("诊断风险"+"\n");
                for(int i=0;i<diagnoseProblem.size();i++){
                    builder.append((i + 1)+".");
                    builder.append(diagnoseProblem.get(i).desc+"\n");
                }
            }
            if(medcineProblemd!=null && !medcineProblemd.isEmpty()){
                builder.append("用药风险"+"\n");
                for(int i=0;i<medcineProblemd.size();i++){
                    builder.append((i + 1)+".");
                    builder.append(medcineProblemd.get(i).desc+"\n");
                }
            }
            DrugDiagnosisMatchDialog dialog = new DrugDiagnosisMatchDialog(this);
            dialog.setContentText(builder.toString());
            // When the weight warning was seen, the buttons offer to fill in the weight or cancel,
            // instead of returning to edit or continuing anyway.
            dialog.setModifyText(weightWarningShown ? "去补充体重" : "返回修改");
            dialog.setSendText(weightWarningShown ? "取消" : "仍然继续");
            dialog.setSendListener(new ToggleClickListener(this));
            dialog.setModifyListener(new PatientInfoClickListener3(this,diagnoseProblem,medcineProblemd));
            dialog.setOnDismissListener(new ReloadOnDismissListener(this));
            dialog.show();
        }
    }


    /**
     * Whitelisted doctors who have not verified their identity get a confirmation dialog instead
     * of entering the send chain. Everyone else goes straight to checkDiagnosisMatches, including
     * all doctors when no whitelist is configured.
     */
    private void checkIdentityThenSubmit() {
        // 白名单内且未认证的医生需先完成身份认证
        if (doctorWhiteList != null && doctorWhiteList.size() > 0 && doctorWhiteList.contains(doctorId) && !identityVerified) {
            MessageUtils.showDialog(this, null, "完成身份认证并开具处方", new DialogConfirmClickListener(this), new PrescribeDialogClickListener(this));
        } else {
            checkDiagnosisMatches();
        }
    }

    /**
     * 发送处方笺
     */
    public void sendRevisitPrescribe(boolean diagnoseDrugMatched) {
        // Final step of the send chain, reached from the match and risk-check responses rather
        // than from the button. It therefore repeats the diagnosis and drug checks before
        // submitting.
        TaoLog2.info(TAG, "sendRevisitPrescribe start");
        UTHelper.trackEvent("Page_Prescribe_Send_Button");
        String doctorId = DoctorPrefs.getInstance().getDoctorId();
        String visitId = this.visitId;
        String sessionId = this.sessionId;
        String patientUserId = this.patientUserId;
        String patientId = this.patientId;

        // templateId and rxNo come only from prescriptionResult and stay null without it. The
        // launch extras of the same names are not used here.
        String templateId = null;
        String rxNo = null;
        if (prescriptionResult != null) {
            templateId = prescriptionResult.templateId;
            rxNo = prescriptionResult.rxNo;
        }
        List<DiagnosisItem> diagnoseList = diagnosisFlowTagView.getDiagnosisItemList();
        if (diagnoseList == null || diagnoseList.size() == 0) {
            MessageUtils.showToast("请填写诊断信息");
            return;
        }
        // Prescriptions started from a drug recommendation record the drugRecommend tracking event
        // with the doctor and conversation ids, before the drug validation below.
        if(!TextUtils.isEmpty(directBizTag) && "drugPrescribe".equals(directBizTag)){
            Map<String,String> map = new HashMap<String,String>();
            map.put("doctor_id",this.doctorId);
            map.put("conversation_id",sessionId);
            map.put("ab_bucket","prescriptionRec");
            UserTrack.trackEvent("a2ox2.IM.drugRecommend.success","inquiry",map);
        }

        TaoLog2.info(TAG, "sendRevisitPrescribe diagnoseList init success");
        List<ConsultPrescriptionDrugListItem> drugList = drugItemContext.getDrugList();
        String firstCheckMsg = PrescribeDrugManager.validateDrugs(drugList, categoryCode);
        if (!TextUtils.isEmpty(firstCheckMsg)) {
            MessageUtils.showToast(firstCheckMsg);
            return;
        }
        TaoLog2.info(TAG, "sendRevisitPrescribe drugList init success");
        // The drug list is split by the helper's two filters and both parts are submitted. The
        // answer arrives in onSuccess, where a needSign reply can replace the success path.
        List<ConsultPrescriptionDrugListItem> noDrugList = prescribeHelper.filterNoDrug(drugList);
        List<ConsultPrescriptionDrugListItem> waitDownDrugList = prescribeHelper.filterDrug(drugList);
        beginAudioUpload();
        setSendEnabled(false);
        consultBusiness.sendAskVisitPrescribe(categoryCode, doctorId, visitId, sessionId, patientUserId, patientId, templateId, rxNo, diagnoseList, waitDownDrugList, noDrugList, diagnoseDrugMatched);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 returns selected drugs, 4 returns one edited drug and 101 returns the
        // patient's weight. Results other than RESULT_OK are ignored.
        if (requestCode == 1
                && resultCode == Activity.RESULT_OK) {
            addDrugs(intent);
        } else if (requestCode == 4
                && resultCode == Activity.RESULT_OK) {
            editDrug(intent);
        } else if (requestCode == 101
                && resultCode == Activity.RESULT_OK) {
            if(intent==null){
                return;
            }
            String weight = intent.getStringExtra("patientWeight");
            // The weight is written onto patientInfo, the object later passed to
            // buildCheckRequest. It is dropped when patient info has not arrived yet.
            if(patientInfo!=null && !TextUtils.isEmpty(weight)){
                patientInfo.setPatientWeight(weight);
            }
        }
    }

    /**
     * 接收添加药品、诊断及组合药的事件
     */
    public void onEventMainThread(Intent event) {
        // By EventBus naming convention, this is called on the main thread for each posted Intent.
        // The action extra chooses between adding drugs, replacing diagnoses and selecting a
        // combined drug by spu id; other actions are ignored.
        final String action = event.getStringExtra("action");
        if ("addDrug".equals(action)) {
            addDrugs(event);
        } else if ("addDiagnosis".equals(action)) {
            addDiagnosis(event);
        }else if ("addUnionDrugEvent".equals(action)) {
            combinedDrugsLayout.selectDrugByNum(event.getStringExtra("selectedSpuId"));
        }
    }

    /**
     * Rewrites each boolean selfOwned into 1 or 0 before the array is bound to
     * RecommendMedicineListItem. For example, {selfOwned:true} becomes {selfOwned:1}, and objects
     * without the key are untouched.
     */
    private String normalizeSelfOwned(String jsonString) {
        JSONArray jsonArray = JSON.parseArray(jsonString);
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject o = (JSONObject) jsonArray.get(i);
            if (o.containsKey("selfOwned")) {
                if (o.getBoolean("selfOwned")) {
                    o.put("selfOwned", 1);
                } else {
                    o.put("selfOwned", 0);
                }
            }
        }
        return jsonArray.toJSONString();
    }

    /**
     * Rebuilds the drug list from a selection JSON. The result holds exactly the selected drugs in
     * selection order: an item whose drugNum is already listed is reused with its edits, and the
     * rest are converted. Drugs absent from the selection are not carried over, and combined-drug
     * suggestions are re-queried afterwards.
     */
    private void addDrugs(Intent event) {
        TaoLog2.info(TAG, "addDrug start");
        if (event == null) {
            return;
        }
        String selectedDrugs = event.getStringExtra("selectedDrugs");
        if (TextUtils.isEmpty(selectedDrugs)) {
            return;
        }
        TaoLog2.info(TAG, "addDrug:" + selectedDrugs);
        selectedDrugs = normalizeSelfOwned(selectedDrugs);
        List<RecommendMedicineListItem> newDrugs = JSON.parseArray(selectedDrugs, RecommendMedicineListItem.class);
        List<ConsultPrescriptionDrugListItem> oldDrugs = drugItemContext.getDrugList();
        // Keyed by drugNum, so if the current list holds the same drugNum twice, the later item is
        // the one reused.
        Map<String, ConsultPrescriptionDrugListItem> oldDrugMaps = new HashMap<>();
        for (int i = 0; i < oldDrugs.size(); i++) {
            ConsultPrescriptionDrugListItem item = oldDrugs.get(i);
            oldDrugMaps.put(item.drugNum, item);
        }
        List<ConsultPrescriptionDrugListItem> convertDrugs = new ArrayList<>();

        for (int i = 0; i < newDrugs.size(); i++) {
            RecommendMedicineListItem newDrug = newDrugs.get(i);
            ConsultPrescriptionDrugListItem oldDrug = oldDrugMaps.get(newDrug.drugNum);
            if (oldDrug != null) { //老药直接添加
                convertDrugs.add(oldDrug);
            } else { //新药先创建，再添加
                ConsultPrescriptionDrugListItem convertDrug = DrugItemConverter.toConsultItem(newDrug);
                // A new drug with usages but no days on its first usage gets a value computed by
                // calcTotalAmount from the converted item.
                if (convertDrug.drugUsageList != null && convertDrug.drugUsageList.size() > 0 &&
                        TextUtils.isEmpty(convertDrug.drugUsageList.get(0).getDays())) {
                    convertDrug.drugUsageList.get(0).setDays(prescribeHelper.calcTotalAmount(convertDrug));
                }
                // Unlike fillMedicalAdvice, the first suggestion with a matching spuId wins here,
                // and nothing is copied while creating a template.
                if (jumpType != 1) {
                    if (drugSuggestList != null && drugSuggestList.size() > 0) {
                        for (int j = 0; j < drugSuggestList.size(); j++) {
                            DrugSuggestOutItemData itemData = drugSuggestList.get(j);
                            if (convertDrug.drugNum.equals(itemData.spuId)) {
                                convertDrug.medicalAdvice = itemData.text;
                                convertDrug.setShowMedicalAdvice(true);
                                break;
                            }
                        }
                    }
                }
                convertDrugs.add(convertDrug);
            }
        }
        if (drugItemContext != null) {
            drugItemContext.setItems(convertDrugs);
        }
        TaoLog2.info(TAG, "addDrug end");
        queryUnionDrugs();


    }

    /**
     * Handles the edit screen's result. The returned drug is flagged fromSave before being handed
     * to updateItem, and a null intent is ignored.
     */
    private void editDrug(Intent event) {
        TaoLog2.info(TAG, "editDrug start");
        if (event == null) {
            return;
        }
        ConsultPrescriptionDrugListItem editDrug = (ConsultPrescriptionDrugListItem) event.getSerializableExtra("drugItemBean");
        editDrug.setFromSave(true);
        if (drugItemContext != null) {
            drugItemContext.updateItem(editDrug);
        }
        TaoLog2.info(TAG, "editDrug end");
    }

    /**
     * Replaces the whole diagnosis tag list with the parsed selection rather than appending to it.
     * An empty or missing extra leaves the tags as they are.
     */
    private void addDiagnosis(Intent event) {
        TaoLog2.info(TAG, "addDiagnosis start");
        if (event == null) {
            return;
        }
        String selectedDiagnosis = event.getStringExtra("selectedDiagnosis");
        if (TextUtils.isEmpty(selectedDiagnosis)) {
            return;
        }
        List<DiagnosisItem> diagnoses = JSON.parseArray(selectedDiagnosis, DiagnosisItem.class);
        diagnosisFlowTagView.setDiagnosisItemList(diagnoses);
        TaoLog2.info(TAG, "addDiagnosis end");
    }

    /**
     * 显示底部发送区域，隐藏提醒区域
     */
    private void showSendPanel() {
        sendLayout.setVisibility(View.VISIBLE);
        remindLayout.setVisibility(View.GONE);
    }

    /**
     * Restores a draft saved by onPause4 under the given key. Without one, the fields keep their
     * earlier values, which are still null at first load, and refreshViews pushes them anyway.
     */
    private void loadCachedPrescription(String saveSpKey) {
        prescriptionResult = prescribeHelper.getCachedResult(saveSpKey, localCache);
        if(prescriptionResult != null){
            drugList = prescriptionResult.drugList;
            diagnoseList = prescriptionResult.diagnoseList;
        }
        // Each restored drug's warning text is reset to empty before display.
        if (drugList != null && !drugList.isEmpty()) {
            for (ConsultPrescriptionDrugListItem drugBean : drugList) {
                drugBean.setWarningStr("");
            }
        }
        refreshViews(true);
    }

    /**
     * 刷新页面
     */
    public void refreshViews(boolean clearCache) {
        pushDataToDrugLayout();
    }

    /**
     * 填入药品和诊断
     */
    private void pushDataToDrugLayout() {
        // Called after each template, history or draft load. That is why the onSuccess cases
        // assign drugList and diagnoseList before calling refreshViews.
        drugItemContext.appendItems(drugList);
        diagnosisFlowTagView.setDiagnosisItemList(diagnoseList);
    }

    /* 实现接口 */
    @Override
    public void onItemsChanged(Map<String, PrescribeDrugManager.DrugItemEntry> allItems) {
        // The manager calls this whenever its items change. The map is stored first because
        // updateSendState and checkDrugMaxQuantity both read drugItemMap.
        TaoLog2.info(TAG, "drugItemListChange start");
        drugItemMap = allItems;
        updateSendState();
        // Quantity limits are checked only in the three sending flows; the template flows return
        // false from isSendFlow.
        if (prescribeAction != null && prescribeAction.isSendFlow()) {
            checkDrugMaxQuantity();
        }
        // An empty list hides and empties the combined-drug panel.
        if (allItems.size() == 0) {
            combinedDrugsLayout.setVisibility(View.GONE);
            combinedDrugsLayout.clearDrugItems();
        }
        TaoLog2.info(TAG, "drugItemListChange end");
    }

    @Override
    public void onDrugDeleted(String drugNum) {
        // Lets the combined-drug panel drop its unionJoin mark for the removed drug.
        if (combinedDrugsLayout != null) {
            combinedDrugsLayout.clearUnionJoin(drugNum);
        }
    }

    @Override
    public void onDrugSelected(String drugNum) {

    }

    /**
     * On each change, sends one request holding every current drug's count, name, number,
     * manufacturer and spec as a JSON array; nothing is sent for an empty map. The limits come
     * back in onSuccess as PrescriptionDrugCheckOutData.
     */
    private void checkDrugMaxQuantity() {
        Collection<PrescribeDrugManager.DrugItemEntry> entries = drugItemMap.values();
        List<ConsultPrescriptionDrugListItem> drugs = new ArrayList<>();
        for (PrescribeDrugManager.DrugItemEntry entry : entries) {
            drugs.add(entry.drugBean);
        }
        if (drugs.size() > 0) {
            List<DrugMaxCheckInData> inDatas = new ArrayList<>();
            for (ConsultPrescriptionDrugListItem eachDrug : drugs) {
                DrugMaxCheckInData data = new DrugMaxCheckInData();
                data.setCount(eachDrug.total);
                data.setDrugName(eachDrug.drugName);
                data.setDrugNum(eachDrug.drugNum);
                data.setManufactures(eachDrug.manufactures);
                data.setSpec(eachDrug.spec);
                inDatas.add(data);
            }
            consultBusiness.prescriptionDrugCheck(patientUserId, sessionId, JSON.toJSONString(inDatas));
        }
    }

    @Override
    public void onDiagnosisItemChanged(List<DiagnosisItem> tags) {
        // Keeps the latest tags for updateSendState and clears the warning text once no tag is
        // left. It then re-queries combined drugs, which hides the panel when either list is
        // empty.
        diagnosisList = tags;
        updateSendState();
        if (tags == null || tags.isEmpty()) {
            diagnosisFlowTagView.setWarningStr("");
        }

        queryUnionDrugs();

    }

    /**
     * Sending needs at least one drug entry and one diagnosis, and null lists count as empty. For
     * example, two drugs with no diagnosis leave the button disabled.
     */
    private void updateSendState() {
        if (drugItemMap != null && drugItemMap.size() > 0 && diagnosisList != null && diagnosisList.size() > 0) {
            setSendEnabled(true);
        } else {
            // 没有药品或诊断项
            setSendEnabled(false);
        }
    }

    /**
     * Disabling detaches the click listeners as well as greying the controls, so taps do nothing
     * rather than merely looking inactive. Every remote submit path calls this with false, and
     * onError calls it with true.
     */
    void setSendEnabled(boolean enabled) {
        if (enabled) {
            remindIcon.setOnClickListener(this);
            sendDialogLayout.setOnClickListener(this);
            prescribeButton.setOnClickListener(this);
            prescribeButton.setBackgroundResource(R.drawable.selvodor_dr_consult_circular_brand_color_button);
            prescribeNewButton.setOnClickListener(this);
            prescribeNewButton.setBackgroundResource(R.drawable.selvodor_dr_consult_circular_available_button_green);
            sendTitle.setTextColor(getResources().getColor(R.color.prescribe_send_title_n));
            sendContent.setTextColor(getResources().getColor(R.color.prescribe_send_content_n));
            remindIcon.setImageResource(R.drawable.selvodor_dr_consult_revisit_tips_icon);
        } else {
            remindIcon.setOnClickListener(null);
            sendDialogLayout.setOnClickListener(null);
            prescribeButton.setOnClickListener(null);
            prescribeButton.setBackgroundResource(R.drawable.selvodor_dr_consult_circular_unavailable_button);
            prescribeNewButton.setOnClickListener(null);
            prescribeNewButton.setBackgroundResource(R.drawable.selvodor_dr_consult_circular_unavailable_button_green);
            sendTitle.setTextColor(getResources().getColor(R.color.prescribe_send_title_p));
            sendContent.setTextColor(getResources().getColor(R.color.prescribe_send_content_p));
            remindIcon.setImageResource(R.drawable.selvodor_dr_consult_revisit_tips_icon_gray);
        }
    }

    @Override
    public String getPageName() {
        // Mirrors the jumpType mapping in initData so each flow reports its own page name.
        switch (jumpType) {
            case 1:
                // 新建常用处方
                return "Page_Prescribe_Create_Common_Prescribe";
            case 3:
                // 发送常用处方
                return "Page_Prescribe_Send_Common_Prescribe";
            case 2:
                return "Page_Prescribe_Edit_History_Prescribe";
            case 5:
                return "Page_Prescribe_Edit_Common_Prescribe";
            case 4:
                return "Page_Prescribe_New_Prescribe";
            default:
                return super.getPackageName();
        }
    }

    /**
     * 发起认证
     */
    final void startFaceVerify() {
        // The listener is registered and its handle kept before the verification page is opened
        // through the router.
        faceVerifyNotifier = FlutterEventManager.addEventListener3("selvodorFaceVerifyNotification", new FlutterTicketCallback(this));
        AHRouter.open(this, "akdoctor://page.akdoctor/flutter/realmanVerify?rpCheckScene=loginVerify&localScene=advisoryPaid");
    }

    /**
     * 查询组合药推荐
     */
    private void queryUnionDrugs() {
        // Asks for combined-drug suggestions from the diagnosis codes and drug numbers, which
        // needs at least one of each; otherwise the panel is hidden at once. The answer is handled
        // in onSuccess as UnionDrugOutData.
        if (diagnosisFlowTagView != null && drugItemContext != null) {
            List<DiagnosisItem> diagnoseList = diagnosisFlowTagView.getDiagnosisItemList();
            List<ConsultPrescriptionDrugListItem> drugList = drugItemContext.getDrugList();
            if (diagnoseList != null && diagnoseList.size() != 0 && drugList != null && drugList.size() != 0) {
                List<String> spuIds = new ArrayList<>();
                List<String> diagnoseCodes = new ArrayList<>();
                for (DiagnosisItem item : diagnoseList) {
                    diagnoseCodes.add(item.diagnoseCode);
                }
                for (ConsultPrescriptionDrugListItem item : drugList) {
                    spuIds.add(item.drugNum);
                }
                UnionDrugInData inData = new UnionDrugInData();
                inData.categoryCode = categoryCode;
                inData.doctorId = doctorId;
                inData.spuIds = spuIds;
                inData.diagnoseCode = diagnoseCodes;
                consultBusiness.queryUnionDrug(inData);
            } else {
                combinedDrugsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * One implementation per jumpType. prepare sets the title and footer text, loadData fills the
     * screen, and onFootButtonClick starts the save or send. onPause4 may keep a draft,
     * onSendSuccess closes the screen, and isSendFlow turns on the quantity-limit checks.
     */
    interface PrescribeAction {
        void prepare();

        void loadData();

        void onFootButtonClick();

        void onPause4();

        void onSendSuccess();

        boolean isSendFlow();
    }

    // 发送常用处方
    class SendCommonPrescriptionAction implements PrescribeAction {

        @Override
        public void prepare() {
            showTitle("处方系统");
            prescribeButton.setText("发送");
        }

        @Override
        public void loadData() {
            beginAudioUpload();
            // Loads the template by the templateId launch extra; its answer is applied in
            // onSuccess.
            consultBusiness.getPrescription(doctorId, clinicId, templateId, categoryCode);
        }

        @Override
        public void onFootButtonClick() {
            // The sending flows share the identity, match, risk and submit chain.
            checkIdentityThenSubmit();
        }

        @Override
        public void onSendSuccess() {
            MessageUtils.showToast("发送成功");
            // All three sending flows return result code 9 and post WaitMessageArrivingEvent after
            // finishing.
            setResult(9);
            finish();
            EventBus.getDefault().post(new WaitMessageArrivingEvent());
        }

        @Override
        public void onPause4() {
        }

        @Override
        public boolean isSendFlow() {
            return true;
        }
    }

    // 发送新处方
    class SendNewPrescriptionAction implements PrescribeAction {

        /**
         * This initializer runs when initData constructs the action, after sessionId has been
         * read, so the key holds the real session. It matches the key that initData removes for
         * directBizTag.
         */
        String saveSpKey = "SEND_NEW_PRESCRIPTION:" + DoctorPrefs.getInstance().getDoctorId() + sessionId;

        @Override
        public void prepare() {
            showTitle("处方系统");
            prescribeButton.setText("发送");
        }

        @Override
        public void loadData() {
            // Restores this doctor-and-session draft, then asks for combined drugs for whatever
            // was restored.
            loadCachedPrescription(saveSpKey);
            queryUnionDrugs();
        }

        @Override
        public void onFootButtonClick() {
            // 点击发送处方笺
            checkIdentityThenSubmit();
        }

        @Override
        public void onSendSuccess() {
            clearCache();
            // saved is set before finish(), so the pause that follows does not store the draft
            // again after clearCache removed it.
            saved = true;
            MessageUtils.showToast("发送成功");
            setResult(9);
            finish();
            EventBus.getDefault().post(new WaitMessageArrivingEvent());
        }

        @Override
        public void onPause4() {
            TaoLog2.info(TAG, "SendNewPrescription saveCache start");
            // Stores the current drugs and tags under this doctor-and-session key. The item
            // carries a value derived from the current time formatted as yyyyMMddHHmmss, plus its
            // own key.
            ConsultPrescriptionResultItem item = new ConsultPrescriptionResultItem();
            item.drugList = drugItemContext.getDrugList();
            item.diagnoseList = diagnosisFlowTagView.getDiagnosisItemList();
            String format = "yyyyMMddHHmmss";
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            item.reportDateTime = com.taobao.android.dinamic.expressionv2.i.b(sdf.format(new Date()));
            item.saveSpKey = saveSpKey;
            localCache.putAsync(saveSpKey, JSON.toJSONString(item));
            TaoLog2.info(TAG, "SendNewPrescription saveCache end");

        }

        @Override
        public boolean isSendFlow() {
            return true;
        }

        public void clearCache() {
            TaoLog2.info(TAG, "SendNewPrescription cleanCache start");
            localCache.removeAsync(saveSpKey);
            TaoLog2.info(TAG, "SendNewPrescription cleanCache end");
        }
    }

    // 发送历史处方
    class HistoryPrescriptionAction implements PrescribeAction {

        @Override
        public void prepare() {
            showTitle("处方系统");
            prescribeButton.setText("发送");
        }

        @Override
        public void loadData() {
            beginAudioUpload();
            // Loads the past prescription by the rxNo launch extra. Its drugs and diagnoses are
            // applied in onSuccess, which then queries combined drugs.
            consultBusiness.findPrescriptionByRxno(rxNo, categoryCode);
        }

        @Override
        public void onFootButtonClick() {
            checkIdentityThenSubmit();
        }

        @Override
        public void onSendSuccess() {
            MessageUtils.showToast("发送成功");
            setResult(9);
            finish();
            EventBus.getDefault().post(new WaitMessageArrivingEvent());
        }

        @Override
        public void onPause4() {
        }

        @Override
        public boolean isSendFlow() {
            return true;
        }
    }

    // 新建常用处方
    class CreateCommonPrescriptionAction implements PrescribeAction {

        /**
         * One draft per doctor, not per session, since the key holds no session id.
         */
        String saveSpKey = "CREATE_COMMON_PRESCRIPTION:" + DoctorPrefs.getInstance().getDoctorId();

        @Override
        public void prepare() {
            showTitle("问诊新建常用处方");
            prescribeButton.setText("保存到常用处方");
        }

        @Override
        public void loadData() {
            loadCachedPrescription(saveSpKey);
        }

        @Override
        public void onFootButtonClick() {
            UTHelper.trackEvent("Page_Prescribe_Common_Save_Button");
            List<DiagnosisItem> diagnosis = diagnosisFlowTagView.getDiagnosisItemList();
            List<ConsultPrescriptionDrugListItem> drugs = drugItemContext.getDrugList();
            // An empty templateId is sent when no prescriptionItem was passed in.
            String templateId = "";
            if (prescriptionResult != null) {
                templateId = prescriptionResult.templateId;
            }
            List<DiagnosisItem> diagnoseList = diagnosisFlowTagView.getDiagnosisItemList();
            if (diagnoseList == null || diagnoseList.size() == 0) {
                MessageUtils.showToast("请填写诊断信息");
                return;
            }
            List<ConsultPrescriptionDrugListItem> drugList = drugItemContext.getDrugList();
            String firstCheckMsg = PrescribeDrugManager.validateDrugs(drugList, categoryCode);
            if (!TextUtils.isEmpty(firstCheckMsg)) {
                MessageUtils.showToast(firstCheckMsg);
                return;
            }
            // Unlike the sending flows, no identity, match or risk check runs here. After local
            // validation, only the filterDrug part is saved as a template.
            List<ConsultPrescriptionDrugListItem> waitDownDrugList = prescribeHelper.filterDrug(drugList);
            setSendEnabled(false);
            consultBusiness.saveCommonPrescribeTemplate(doctorId, clinicId, templateId, diagnoseList, waitDownDrugList);
        }

        @Override
        public void onSendSuccess() {
            clearCache();
            saved = true;
            MessageUtils.showToast("保存成功");
            // Returns result code 2, where the sending flows return 9.
            setResult(2);
            finish();
        }

        @Override
        public void onPause4() {
            ConsultPrescriptionResultItem item = new ConsultPrescriptionResultItem();
            item.drugList = drugItemContext.getDrugList();
            item.diagnoseList = diagnosisFlowTagView.getDiagnosisItemList();
            // The template draft stores only drugs and diagnoses, without the timestamp or key
            // kept by the new-prescription draft.
            localCache.putAsync(saveSpKey, JSON.toJSONString(item));
        }

        @Override
        public boolean isSendFlow() {
            return false;
        }

        public void clearCache() {
            localCache.removeAsync(saveSpKey);
        }
    }

    // 编辑常用处方
    class EditCommonPrescriptionAction implements PrescribeAction {

        @Override
        public void prepare() {
            showTitle("处方系统");
            prescribeButton.setText("保存");
        }

        @Override
        public void loadData() {
            beginAudioUpload();
            // Loads the template being edited by the templateId launch extra, the same request
            // that the send-template flow makes.
            consultBusiness.getPrescription(doctorId, clinicId, templateId, categoryCode);
        }

        @Override
        public void onFootButtonClick() {
            // Saves the tags and filtered drugs on screen under the same templateId. No local
            // validation or send-chain step runs first.
            List<DiagnosisItem> diagnosis = diagnosisFlowTagView.getDiagnosisItemList();
            List<ConsultPrescriptionDrugListItem> wholeList = drugItemContext.getDrugList();
            List<ConsultPrescriptionDrugListItem> waitDownList = prescribeHelper.filterDrug(wholeList);
            beginAudioUpload();
            setSendEnabled(false);
            consultBusiness.saveCommonPrescribeTemplate(doctorId, clinicId, templateId, diagnosis, waitDownList);
        }

        @Override
        public void onSendSuccess() {
            MessageUtils.showToast("保存成功");
            // Finishes without setting a result code or touching any draft.
            finish();
        }

        @Override
        public void onPause4() {
        }

        @Override
        public boolean isSendFlow() {
            return false;
        }
    }

}
