/*
 * Shows the screen where a doctor picks a starting point for a prescription for one patient: a
 * list of the doctor's common templates, a swipeable banner of the patient's recent prescriptions,
 * and the patient's info card. loadData sends three requests together. onSuccess stores each
 * result and counts it, and the page is drawn only once all three have arrived. A single failure
 * sets errorCount, and every later success is then ignored until the next loadData. Clicks open
 * the editor, the full lists or the patient-info editor with request code 1, and onActivityResult
 * reloads or finishes depending on what comes back.
 */
package com.taobao.selvodor.activity;


import com.taobao.alijk.activity.RevisitPrescriptionListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briretec.client.track.UserTrack;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.business.ConsultBusiness;
import com.taobao.selvodor.business.in.ConsultPrescriptionInData;
import com.taobao.selvodor.business.out.ConsultPrescriptionDrugListItem;
import com.taobao.selvodor.business.out.ConsultPrescriptionOutData;
import com.taobao.selvodor.business.out.ConsultPrescriptionResultItem;
import com.taobao.selvodor.business.out.DiagnosisItem;
import com.taobao.selvodor.business.out.PatientInfoDetailOutData;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.dr.util.ModuloUtil;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.selvodor.utils.DurationTracker;
import com.taobao.selvodor.utils.SystemUtils;
import com.taobao.alijk.view.DrPatientRealNamePromptView;
import com.taobao.alijk.view.JkListView;
import com.taobao.alijk.view.NextPageBanner;
import com.taobao.alijk.view.PatientInfoView;
import com.taobao.selvodor.view.PrescriptionLabelLayout;
import com.taobao.alijk.view.ThreeLinesLabelBannerItem;
import com.taobao.selvodor.view.TitleAndBannerLayout;
import com.taobao.selvodor.view.TitleAndListAndFootButtonLayout;
import com.taobao.alijk.view.TitleMessageDropDownView;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;
import com.taobao.mobile.dipei.util.StringParseUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 复诊处方预览页
 */
@Route(path = "/drconsult/prescriptionWithTemplate")
public class RevisitPrescriptionPreviewActivity extends DdtBaseActivity implements View.OnClickListener,
        PullToRefreshBase.e,
        TitleAndBannerLayout.TitleClickListener,
        TitleAndListAndFootButtonLayout.OnTitleAndListAndFootClickListener,
        TitleMessageDropDownView.OnDropDownClickListener,
        RequestListener {
    private static final String TAG = "RevisitPrescriptionPreviewActivity";
    private PullToRefreshScrollView scrollView;
    private RelativeLayout mainLayout;
    private DrPatientRealNamePromptView realNamePromptView;
    private TitleMessageDropDownView titleMessageDropDown;
    private PatientInfoView patientInfoView;
    private TitleAndBannerLayout historyLayout;
    private TitleAndListAndFootButtonLayout prescriptionsLayout;
    private JkListView prescriptionListView;
    private JkListView dropDownListView;
    private TextView createButton;
    private PrescriptionListAdapter prescriptionAdapter;
    private PrescriptionBannerAdapter bannerAdapter;
    private NextPageBanner banner;
    /**
     * Counts failures among the three initial requests in the current load. Any value above zero
     * makes onSuccess return at once; only loadData puts it back to zero.
     */
    private int errorCount = 0;
    /**
     * Counts successful initial requests in the current load; onSuccess renders the page when it
     * reaches 3. loadData resets it before the requests are sent.
     */
    private int loadedCount = 0;
    private ConsultBusiness consultBusiness;
    private String sessionId;
    private String followUpId;
    /**
     * Filled by the patient-info success. Several click paths and the send-result branch read it
     * without a null check, so they assume the first load has succeeded.
     */
    private PatientInfoDetailOutData patientInfoDetail;
    private String patientUserId;
    String patientId;
    private String userIndexId;
    private String visitId;
    private ConsultPrescriptionOutData commonPrescriptionData;
    ConsultPrescriptionOutData historyPrescriptionData;
    String categoryCode;
    String doctorId;
    /**
     * Chosen from the parity of the doctor id. It picks the tracking event and page name for the
     * old or new style and is passed to the history layout.
     */
    private boolean showOld;

    private String utUUID;// 埋点的uuid

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle(getString(ConsultResources.StringRes.selvodor_dr_consult_prescribe));
        setContentView(ConsultResources.Layout2.selvodor_dr_consult_electronic_prescription_layout);
        // doctorId must be set before isShowOld runs, because that method parses it.
        doctorId = DoctorPrefs.getInstance().getDoctorId();
        showOld = isShowOld();

        realNamePromptView = (DrPatientRealNamePromptView) findViewById(ConsultResources.Id.selvodor_dr_prompt_compliance_layout);

        mainLayout = (RelativeLayout) findViewById(ConsultResources.Id.selvodor_dr_consult_prescription_mian_layout);

        scrollView = (PullToRefreshScrollView) findViewById(ConsultResources.Id.selvodor_dr_consult_prescription_pull_to_refresh);
        // Pulling the scroll view calls back into a(), which reloads without showing the loading
        // state.
        scrollView.setPullToRefreshEnabled(true);
        scrollView.setOnRefreshListener(this);

        titleMessageDropDown = (TitleMessageDropDownView) findViewById(ConsultResources.Id.selvodor_dr_consult_title_message);

        patientInfoView = (PatientInfoView) findViewById(ConsultResources.Id.selvodor_patient_info_view);
        patientInfoView.setSubViewOnClickListener(this);

        historyLayout = (TitleAndBannerLayout) findViewById(ConsultResources.Id.selvodor_dr_consult_common_history_layout);
        prescriptionsLayout = (TitleAndListAndFootButtonLayout) findViewById(ConsultResources.Id.selvodor_dr_consult_common_prescriptions_layout);
        createButton = (TextView) findViewById(ConsultResources.Id.selvodor_dr_consult_common_prescriptions_create_button);
        createButton.setOnClickListener(this);
        prescriptionsLayout.setOnTitleAndListAndFootClickListener(this);
        historyLayout.setOnTitleAndBannerClickListener(this);
        historyLayout.setShowOld(showOld);
        titleMessageDropDown.setOnTitleMessageDropDownClickListener(this);

        consultBusiness = new ConsultBusiness();
        consultBusiness.setRemoteBusinessRequestListener(this);
        // Both list views belong to their parent layouts and are fetched here once, after the
        // layouts are found.
        dropDownListView = titleMessageDropDown.getJkListView();
        prescriptionListView = prescriptionsLayout.getJkListView();

        prescriptionsLayout.setFootText("+ 添加常用处方");
        prescriptionsLayout.setTitleMiddleText("添加常用处方");
        prescriptionsLayout.setTitleRigthText("全部");

        historyLayout.setTitleMiddleText("从历史处方选择");
        historyLayout.setTitleRightText("全部");
        banner = historyLayout.getBanner();
        // Each history card is given a 190dp page height. The page-selected listener receives this
        // activity, presumably to track history-card exposure.
        banner.setPageViewHeightDP(190);
        banner.setOnPageSelectedListener(new HistoricalPrescriptionExposureListener(this));

        // Every id comes from the launching intent. A missing extra stays null, and these values
        // are copied into each bundle this page later sends on.
        Intent intent = getIntent();
        visitId = intent.getStringExtra("visitId");
        followUpId = intent.getStringExtra("followUpId");
        sessionId = intent.getStringExtra("sessionId");
        patientUserId = intent.getStringExtra("patientUserId");
        patientId = intent.getStringExtra("patientId");
        userIndexId = intent.getStringExtra("userIndexId");
        categoryCode = intent.getStringExtra("categoryCode");
        utUUID = intent.getStringExtra("utUUID");
        // The real-name prompt appears only for the "revisit_prescribe" category; the same check
        // decides the extra tracking events and which editor opens.
        if("revisit_prescribe".equals(categoryCode)){
            realNamePromptView.setVisibility(View.VISIBLE);
        }else {
            realNamePromptView.setVisibility(View.GONE);
        }

        if (intent.getBooleanExtra("openPatientInfoView", false)) {
            titleMessageDropDown.expand();
        }

        // Sent after all listeners and ids are in place, because the callbacks use them.
        loadData(true);

        if(showOld) {
            UTHelper.trackEvent("enter_select_prescription_page_old");
        }else {
            UTHelper.trackEvent("enter_select_prescription_page_new");
        }

        if("revisit_prescribe".equals(categoryCode)) {
            Map<String, String> contentMap = new HashMap<>();
            // Missing ids are replaced by "" so the tracking map never holds null, unlike
            // trackSpm, which puts fields in as they are.
            contentMap.put("patient_id", !TextUtils.isEmpty(patientId) ? patientId : "");
            contentMap.put("doctor_id", !TextUtils.isEmpty(doctorId) ? doctorId : "");
            contentMap.put("ev_ct", "fuzhen_rp");
            contentMap.put("spm-cnt", "a2ox2.prescribe.0.0");
            contentMap.put("logkey", "prescribe");
            UserTrack.trackCustomEvent("prescribe", 2001, "", "", "", contentMap);
        }

        // Resets the timer for this page's tag; onResume marks its start each time the page comes
        // to the front.
        DurationTracker.getInstance().reset(TAG);
        trackSpm("a2ox2.p_template.0.0");
    }

    /**
     * Sends one custom event with the given spm and the page's current ids. A field that is still
     * null is put into the HashMap as null, since HashMap accepts null values.
     */
    void trackSpm(String spm) {
        Map<String, String> contentMap = new HashMap<>();
        contentMap.put("categoryCode", categoryCode);
        contentMap.put("patientId", patientId);
        contentMap.put("doctorId", doctorId);
        contentMap.put("evct", "behavior");
        contentMap.put("sessionId", sessionId);
        contentMap.put("visitId", visitId);
        contentMap.put("spm", spm);
        contentMap.put("utUUID", utUUID);
        UserTrack.trackCustomEvent("p_template", 19999, "", "", "", contentMap);
    }

    @Override
    protected void onResume() {
        super.onResume();

        DurationTracker.getInstance().markStart(TAG);
    }

    @Override
    public String getPageName() {
        // Returns a different page name depending on showOld, so analytics for the two styles stay
        // apart.
        if(showOld) {
            return "Page_Preview_Prescribe_Edit";
        }else {
            return "Page_Preview_Prescribe_Edit_new";
        }
    }

    @Override
    protected void onDestroy() {
        // Destroys the business object and clears the field before the base class runs its own
        // teardown.
        if (consultBusiness != null) {
            consultBusiness.destroy();
            consultBusiness = null;
        }

        super.onDestroy();
    }

    /**
     * Resets both counters and then sends the patient-info, common-template and history requests
     * in that order. The results can arrive in any order, because onSuccess only counts them.
     * showLoading=false is used for pull-to-refresh, so beginAudioUpload is skipped there.
     */
    private void loadData(boolean showLoading) {
        if (showLoading) {
            beginAudioUpload();
        }

        errorCount = 0;
        loadedCount = 0;

        // The patient user id goes through ModuloUtil.absModulo1024 before it is sent;
        // openPatientInfoEdit passes the same derived value as "tableIndex".
        consultBusiness.getPrescribePatientInfo(doctorId, sessionId,
                ModuloUtil.absModulo1024(patientUserId),
                patientId);

        ConsultPrescriptionInData commonData = new ConsultPrescriptionInData();
        commonData.setPageNum(1);
        // Asks for the first page of 8 common templates.
        commonData.setPageSize(8);
        commonData.doctorId = doctorId;
        commonData.departId = DoctorPrefs.getInstance().getSecondStDepartId();
        consultBusiness.requestQueryPrescriptionCommonTemplate(commonData);

        ConsultPrescriptionInData historyData = new ConsultPrescriptionInData();
        historyData.setPageNum(1);
        // Asks for only 3 history prescriptions; the banner shows its "全部" link only when all 3
        // slots come back filled.
        historyData.setPageSize(3);
        historyData.channelCode = "ALJKWLYY";
        historyData.serviceTypes = "REVISIT_PRESCRIBE,ADVISORY_PRESCRIBE";
        historyData.userId = patientUserId;
        historyData.patientId = patientId;
        historyData.doctorId = doctorId;
        consultBusiness.requestQueryPrescriptionHistoryTemplate(historyData);
    }

    @Override
    public void onError(RemoteRequest request, Object tag, final int requestType, final MtopResponse response) {
        // Types 51 to 53 are the three initial loads. Each failure raises errorCount, so results
        // still in flight are dropped. A network error calls showProgress; any other error calls
        // onShow and shows the server's message. Type 54 only shows a send-failed toast. Type 59
        // shows the message and reloads the whole page with the loading state.
        switch (requestType) {
            // common templates, history templates, patient info
            case 51:
            case 52:
            case 53:
                errorCount++;
                scrollView.b();
                showNetworkError();
                showError();
                if (response.isNetworkError()) {
                    showProgress();
                } else {
                    onShow();
                    showToast(response.getRetMsg());
                }
                break;
            case 54:
                showError();
                DialogHelper.showToastOrNetworkError("发送失败");
                break;
            case 59:
                showError();
                showToast(response.getRetMsg());
                loadData(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(RemoteRequest request, Object tag, final int requestType, final Object resultObject) {
        // Once any initial request has failed, successes of every type are dropped here, including
        // 54 and 59, until loadData runs again.
        if (errorCount > 0) {
            return;
        }

        switch (requestType) {
            case 51:
                loadedCount++;
                commonPrescriptionData = (ConsultPrescriptionOutData) resultObject;
                break;
            case 52:
                loadedCount++;
                historyPrescriptionData = (ConsultPrescriptionOutData) resultObject;
                break;
            case 53:
                loadedCount++;
                patientInfoDetail = (PatientInfoDetailOutData) resultObject;
                break;
            case 54:
                showError();
                // Reads the card status kept from the last patient-info load: "2" means the card
                // was sent before, so the toast says it was resent. The page then returns
                // RESULT_OK and closes.
                if ("2".equals(patientInfoDetail.getCardInfoStatus())) {
                    DialogHelper.showToastOrNetworkError("已重新发送");
                } else {
                    DialogHelper.showToastOrNetworkError("已发送");
                }
                setResult(RESULT_OK);
                finish();
                break;
            case 59:
                showError();
                DialogHelper.showToastOrNetworkError("已重新发送");
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }

        // Each of 51, 52 and 53 adds one, so the page draws once all three have reported. The
        // common list is filled, then the patient card, then the history banner. loadedCount stays
        // at 3 until the next loadData, so any later success that does not finish the page runs
        // this block again.
        if (loadedCount == 3) {// 全部请求完成
            showNetworkError();
            showError();
            showLoading();
            getContainer();
            getConversationInfo();
            scrollView.b();
        }
    }

    @Override
    public void onTitleLeftTextClick(View view) {
        // The view passed in is the layout whose title was clicked, so its id tells which section
        // fired. Only the common-prescriptions layout reacts here; it opens a blank editor with
        // jumpType 1.
        if (view.getId() == ConsultResources.Id.selvodor_dr_consult_common_prescriptions_layout) {
            if ("revisit_prescribe".equals(categoryCode)) {
                Map<String, String> contentMap = new HashMap<>();
                contentMap.put("doctor_id", !TextUtils.isEmpty(doctorId) ? doctorId : "");
                contentMap.put("patient_id", !TextUtils.isEmpty(patientId) ? patientId : "");
                UserTrack.trackEvent("a2ox2.prescribe.common_rp.add_clk", "fuzhen_rp", contentMap);
            }
            openCommonPrescribe(null, 1, "templateAddCommon");
            trackSpm("a2ox2.p_template.common.add");
        }
    }

    @Override
    public void onTitleRightTextClick(View view) {
        int viewId = view.getId();
        // The history section opens the list with type "COMMON" and the common section with
        // "PATIENT", exactly as coded. The title-message view instead opens the patient-info
        // editor.
        if (viewId == ConsultResources.Id.selvodor_dr_consult_common_history_layout) {
            openPrescriptionList("COMMON");
            trackSpm("a2ox2.p_template.all_history.clk");
        } else if (viewId == ConsultResources.Id.selvodor_dr_consult_common_prescriptions_layout) {
            openPrescriptionList("PATIENT");
            trackSpm("a2ox2.p_template.all_common.clk");
        } else if (viewId == ConsultResources.Id.selvodor_dr_consult_title_message) {
            UTHelper.trackEvent("Page_Preview_Update_Patient_Infor_Edit_Button");
            UTHelper.trackEvent("Page_Preview_Update_Patient_Infor_Edit_Button");
            openPatientInfoEdit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is checked before requestCode. A child returning 9 closes this page with
        // RESULT_OK. A child returning 2 reloads and sets RESULT_OK but keeps the page open. A
        // plain RESULT_OK on request 1 only reloads.
        if (resultCode == 9) {
            setResult(RESULT_OK);
            finish();
        } else if (resultCode == 2) {
            loadData(true);
            setResult(RESULT_OK);
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            loadData(true);
        }
    }

    @Override
    public void onTitleMiddleTextClick(View view) {
    }

    @Override
    public void onFootClick(View view) {
        int viewId = view.getId();
        // These are two separate if statements, so a click from the title-message view resends the
        // card and then also goes through the id checks below.
        if (viewId == ConsultResources.Id.selvodor_dr_consult_title_message) {
            UTHelper.trackEvent("Page_Completion_Patient_Infor_Edit_Button");
            UTHelper.trackEvent("Page_Completion_Patient_Infor_Edit_Button_old");
            resendPatientInfo();
        }
        if (viewId == ConsultResources.Id.selvodor_dr_consult_common_history_layout) {
            return;
        } else if (viewId == ConsultResources.Id.selvodor_dr_consult_common_prescriptions_layout) {
            if ("revisit_prescribe".equals(categoryCode)) {
                Map<String, String> contentMap = new HashMap<>();
                contentMap.put("doctor_id", !TextUtils.isEmpty(doctorId) ? doctorId : "");
                contentMap.put("patient_id", !TextUtils.isEmpty(patientId) ? patientId : "");
                UserTrack.trackEvent("a2ox2.prescribe.common_rp.add_clk", "fuzhen_rp", contentMap);
            }
            // Unlike the title-bar add link, this opens the editor with an empty source and sends
            // no spm event.
            openCommonPrescribe(null, 1, "");
        }
    }

    /**
     * An empty or null status does nothing. "1" requests the completion info for the session, and
     * "2" resends the info card. Other statuses send nothing, and both sends call beginAudioUpload
     * first. The outcome arrives through onSuccess or onError.
     */
    private void resendPatientInfo() {
        String status = patientInfoDetail.getCardInfoStatus();
        if (TextUtils.isEmpty(status)) {
            return;
        }
        switch (status) {
            case "1":
                beginAudioUpload();
                consultBusiness.requestPrescriptionCompensateInfo(sessionId, patientUserId, "default");
                break;
            case "2":
                UTHelper.trackEvent("Page_Consult_Detail_Info_Resend_Button");
                beginAudioUpload();
                consultBusiness.resendPrescription("0", sessionId, userIndexId, "INFO", "default");
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The create button opens a blank editor with jumpType 4 and source "templateNew"; the add
        // links use jumpType 1.
        if (viewId == ConsultResources.Id.selvodor_dr_consult_common_prescriptions_create_button) {
            openCommonPrescribe(null, 4, "templateNew");
            trackSpm("a2ox2.p_template.new.clk");
        } else if (viewId == ConsultResources.Id.selvodor_patient_info_complement_send_text) {
            UTHelper.trackEvent("Page_Completion_Patient_Infor_Edit_Button");
            UTHelper.trackEvent("Page_Completion_Patient_Infor_Edit_Button_new");
            if ("revisit_prescribe".equals(categoryCode)) {
                Map<String, String> contentMap = new HashMap<>();
                contentMap.put("patient_id", !TextUtils.isEmpty(patientId) ? patientId : "");
                contentMap.put("doctor_id", !TextUtils.isEmpty(doctorId) ? doctorId : "");
                contentMap.put("visitId_id", !TextUtils.isEmpty(visitId) ? visitId : "");
                UserTrack.trackEvent("a2ox2.prescribe.patientinfo.complete_clk", "fuzhen_rp", contentMap);
            }
            resendPatientInfo();
        } else if (viewId == ConsultResources.Id.selvodor_patient_info_header_layout) {
            UTHelper.trackEvent("Page_Preview_Update_Patient_Infor_Edit_Button");
            UTHelper.trackEvent("Page_Preview_Update_Patient_Infor_Edit_Button_new");
            openPatientInfoEdit();
            trackSpm("a2ox2.p_template.patient_info.clk");
        }
    }

    @Override
    public void a(PullToRefreshBase pullToRefreshBase) {
        loadData(false);
        scrollView.setRefreshing();
    }

    /**
     * Builds a new adapter on every full load from the history result, so the banner cards are
     * rebuilt each time. historyPrescriptionData is read without a null check.
     */
    private void getConversationInfo() {
        List<ConsultPrescriptionResultItem> list = historyPrescriptionData.result;
        bannerAdapter = new PrescriptionBannerAdapter(list);
        banner.setAdapter(bannerAdapter);
    }

    private void getContainer() {
        // The list adapter is created once and reused; later loads only swap its data through
        // updateList.
        if (prescriptionAdapter == null) {
            prescriptionAdapter = new PrescriptionListAdapter();
            prescriptionListView.setAdapter(prescriptionAdapter);
        }

        List<ConsultPrescriptionResultItem> list = commonPrescriptionData.result;
        prescriptionAdapter.updateList(list);
    }

    /**
     * Hides the drop-down title view and shows the patient card in its place, then fills the card.
     */
    private void showLoading() {
        titleMessageDropDown.setVisibility(View.GONE);
        patientInfoView.setVisibility(View.VISIBLE);
        bindPatientInfo();
    }

    private boolean isShowOld() {
        // Uses the lowest bit of the numeric doctor id: "1235" has bit 1 set and gives true (old
        // style), while "1234" gives false.
        return (StringParseUtil.parseLong(doctorId).longValue() & 1L) == 1L;
    }

    private void bindPatientInfo() {
        // Returns quietly if patient info never arrived, leaving the card's earlier contents.
        if (patientInfoDetail == null) {
            return;
        }
        patientInfoView.setPatientName(patientInfoDetail.getPatientName());
        patientInfoView.setGenderAge(buildGenderAge());
        patientInfoView.setPatientHeaderImage(patientInfoDetail.getPatientPic());
        patientInfoView.setShowReaName(patientInfoDetail.baseInfoComplete);

        String status = patientInfoDetail.getCardInfoStatus();
        if (TextUtils.isEmpty(status)) {
            return;
        }
        // "1" and "2" show an enabled send button with first-send or resend text. "3" disables it
        // and sets the completed text, then continues into the "4" case, so the foot is hidden
        // anyway. Any other status also hides it.
        switch (status) {
            case "1":
                patientInfoView.setFootSendEnabled(true);
                patientInfoView.setFootSendText("发送补全信息卡给患者");
                break;
            case "2":
                patientInfoView.setFootSendEnabled(true);
                patientInfoView.setFootSendText("再次发送补全信息卡给患者");
                break;
            case "3":
                patientInfoView.setFootSendEnabled(false);
                patientInfoView.setFootSendText("信息已补全");
                // fall through
            case "4":
                patientInfoView.hideFootSend();
                break;
            default:
                patientInfoView.hideFootSend();
                break;
        }
    }

    /**
     * Joins sex and age with one space only when both are present. Sex "男" and age "30" give "男
     * 30"; an empty sex with age "30" gives "30"; both empty give "".
     */
    private String buildGenderAge() {
        String genderAge = ("");
        if (TextUtils.isEmpty(patientInfoDetail.getPatientSex())) {
            if (!TextUtils.isEmpty(patientInfoDetail.getPatientAge())) {
                genderAge += (patientInfoDetail.getPatientAge());
            }
        } else {
            genderAge += patientInfoDetail.getPatientSex();
            if (!TextUtils.isEmpty(patientInfoDetail.getPatientAge())) {
                genderAge += " ";
                genderAge += patientInfoDetail.getPatientAge();
            }
        }
        return genderAge;
    }

    /**
     * Joins the diagnosis names with "," and no space. Names A and B give "A,B", and a null list
     * gives "". A null name is appended as the text "null" by StringBuilder.
     */
    private String joinDiagnoses(ConsultPrescriptionResultItem item) {
        StringBuilder sb = new StringBuilder();
        List<DiagnosisItem> diagnosisList = item.diagnoseList;
        if (diagnosisList == null) {
            return "";
        }
        for (int i = 0; i < diagnosisList.size(); i++) {
            sb.append(diagnosisList.get(i).diagnoseName);
            if (i != diagnosisList.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    private String joinDrugs(ConsultPrescriptionResultItem item) {
        StringBuilder sb = new StringBuilder();
        List<ConsultPrescriptionDrugListItem> drugList = item.drugList;
        if (drugList == null) {
            return "";
        }
        for (int i = 0; i < drugList.size(); i++) {
            ConsultPrescriptionDrugListItem drugItem = drugList.get(i);
            // Each drug's text is built just before it is read, so drugItemText is filled at this
            // point. A null drug list gives "", and several drugs are joined with "," like the
            // diagnoses.
            drugItem.loadDrugItemText();
            sb.append(drugItem.drugItemText);
            if (i != drugList.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * Feeds the common-template list. Its contents come only from updateList, and every row is a
     * PrescriptionLabelLayout that is bound again on each getView.
     */
    class PrescriptionListAdapter extends BaseAdapter {

        private List<ConsultPrescriptionResultItem> prescriptions = new ArrayList<>();

        @Override
        public int getCount() {
            return prescriptions.size();
        }

        @Override
        public Object getItem(int position) {
            return getPrescription(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PrescriptionViewHolder viewHolder = null;
            // A new row creates its layout and stores the holder in the tag; a recycled row gets
            // its holder back from the tag, so every row view must carry one.
            if (convertView == null) {
                convertView = new PrescriptionLabelLayout(RevisitPrescriptionPreviewActivity.this);
                viewHolder = new PrescriptionViewHolder((PrescriptionLabelLayout) convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (PrescriptionViewHolder) convertView.getTag();
            }

            ConsultPrescriptionResultItem prescription = prescriptions.get(position);
            viewHolder.layout.setDate(prescription);
            // A fresh click listener is attached on every bind, so a recycled row always sends the
            // prescription now shown in it.
            viewHolder.layout.setOnClickListener(new PrescriptionCommonSendListener(this, RevisitPrescriptionPreviewActivity.this, prescription));

            return convertView;
        }

        public ConsultPrescriptionResultItem getPrescription(int index) {
            return prescriptions.get(index);
        }

        public void updateList(List<ConsultPrescriptionResultItem> list) {
            // A null or empty result empties the list and turns the section into an "add" prompt:
            // the title says "添加常用处方", the "all" link and the "+ 添加" link are hidden, and the foot
            // button is shown.
            if (list == null || list.size() == 0) {
                prescriptionsLayout.setTitleMiddleText("添加常用处方");
                prescriptionsLayout.setTitleRightTextVisibility(View.GONE);
                prescriptionsLayout.setVisibleFoot(View.VISIBLE);
                prescriptionsLayout.setLeftMiddleTextVisibility(View.GONE);
                prescriptions.clear();
                notifyDataSetChanged();
                return;
            }
            prescriptionsLayout.setTitleRightTextVisibility(View.VISIBLE);
            prescriptionsLayout.setTitleMiddleText("从常用处方选择");
            prescriptionsLayout.setLeftMiddleText("+ 添加");
            prescriptionsLayout.setLeftMiddleTextVisibility(View.VISIBLE);
            prescriptionsLayout.setVisibleFoot(View.GONE);
            // Keeps the caller's list object rather than a copy, so the clear() in the empty
            // branch of a later call empties this same list.
            prescriptions = list;
            // Sends one exposure event per template, but only in the revisit category: 5 templates
            // send 5 identical events.
            for (int i = 0; i < list.size(); i++) {
                //曝光埋点
                if("revisit_prescribe".equals(categoryCode)){
                    Map<String, String> contentMap = new HashMap<>();
                    contentMap.put("doctor_id", !TextUtils.isEmpty(doctorId) ? doctorId : "");
                    UserTrack.trackCustomExposure("a2ox2.prescribe.common_rp.exp", "fuzhen_rp", contentMap);
                }
            }
            notifyDataSetChanged();
        }

        class PrescriptionViewHolder {
            PrescriptionLabelLayout layout;

            PrescriptionViewHolder(PrescriptionLabelLayout layout) {
                this.layout = layout;
            }
        }

    }

    /**
     * Builds every history card when it is constructed and keeps all of them, so instantiateItem
     * only adds and removes these prebuilt views. Its pageWidth holds one value for every page.
     */
    class PrescriptionBannerAdapter extends PagerAdapter {
        private float pageWidth = 0.88f;
        private List<ThreeLinesLabelBannerItem> bannerItems = new ArrayList<>();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        PrescriptionBannerAdapter(List<ConsultPrescriptionResultItem> list) {
            bannerItems.clear();
            // With no history the whole section is hidden and the adapter has no pages.
            if (list == null || list.size() == 0) {
                // don't show view
                historyLayout.setVisibility(View.GONE);
                return;
            }
            //少于3个数据时，不展示“全部”按钮
            if (list.size() >= 3) {
                // The query asks for at most 3 items, so reaching 3 suggests more may exist; fewer
                // than 3 hides the "全部" link.
                historyLayout.setTitleRightTextVisibility(View.VISIBLE);
            } else {
                historyLayout.setTitleRightTextVisibility(View.GONE);
            }
            for (int i = 0; i < list.size(); i++) {
                final ConsultPrescriptionResultItem item = list.get(i);
                ThreeLinesLabelBannerItem banner = new ThreeLinesLabelBannerItem(RevisitPrescriptionPreviewActivity.this);
                String diagnoses = joinDiagnoses(item);
                String drugs = joinDrugs(item);
                int size = 0;
                // The drug count shown on the card is 0 when the list is null or empty.
                if (item.drugList != null && !item.drugList.isEmpty()) {
                    size = item.drugList.size();
                }
                banner.setOneLineKey("诊断");
                banner.setOneLineValue(diagnoses);
                banner.setTwoLineKey("Rp");
                banner.setTwoLineValue(drugs);
                banner.setThreeLineKey("日期");
                // The date line uses the "yyyy-MM-dd" pattern, and the status name is shown next
                // to it.
                banner.setThreeLineValue(dateFormat.format(item.sendPrescriptionTime));
                banner.setThreeLineSecondaryValue(item.statusName);

                // The option row shows the formatted drug count and a "续方" action with its own
                // listener, while a click elsewhere on the card goes to the detail listener.
                banner.setOptionValue(String.format(
                        getString(ConsultResources.StringRes.selvodor_dr_consult_drug_num), size),
                        "续方",
                        new HistoryTemplateClickListener(this, RevisitPrescriptionPreviewActivity.this, item));

                banner.setOnClickListener(new HistoryDetailClickListener(this, RevisitPrescriptionPreviewActivity.this, item));

                LinearLayout threeLineLayout = banner.getThreeLineLayout();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) threeLineLayout.getLayoutParams();
                // only one margin
                if (list.size() > 1) {
                    // With several cards, every card except the last gets a 15dp left margin and
                    // the last gets a 15dp right margin, so the edges line up. With 3 cards, cards
                    // 0 and 1 get left margins and card 2 a right margin; each page is 0.88 wide,
                    // so the next card peeks in.
                    if (i == list.size() - 1) {
                        params.rightMargin = SystemUtils.dp2px(RevisitPrescriptionPreviewActivity.this, 15f);
                    } else {
                        params.leftMargin = SystemUtils.dp2px(RevisitPrescriptionPreviewActivity.this, 15f);
                    }
                    pageWidth = 0.88f;
                } else {
                    // A single card gets both margins and takes the full page width.
                    params.rightMargin = SystemUtils.dp2px(RevisitPrescriptionPreviewActivity.this, 15f);
                    params.leftMargin = SystemUtils.dp2px(RevisitPrescriptionPreviewActivity.this, 15f);
                    pageWidth = 1f;
                }
                threeLineLayout.setLayoutParams(params);
                bannerItems.add(banner);
            }
        }

        @Override
        public int getCount() {
            return bannerItems == null ? 0 : bannerItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so comparing by identity is
            // enough here.
            return view == object;
        }

        @Override
        public float getPageWidth(int position) {
            return pageWidth;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // With no cards this returns null and adds nothing. position is expected to stay below
            // the number of prebuilt cards.
            if (bannerItems != null && bannerItems.size() > 0) {
                container.addView(bannerItems.get(position));
                return bannerItems.get(position);
            }
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (bannerItems != null && bannerItems.size() > 0) {
                container.removeView(bannerItems.get(position));
            }
        }
    }

    /**
     * Opens the detail page of a history prescription with request code 1, so a RESULT_OK from it
     * reloads this page. patientInfoDetail must already be loaded.
     */
    void openHistoryDetail(ConsultPrescriptionResultItem item) {
        UTHelper.trackEvent("Page_PrescriptionList_History_Prescribe");
        Bundle bundle = new Bundle();
        bundle.putSerializable("prescriptionItem", item);
        bundle.putString("sessionId", sessionId);
        bundle.putString("followUpId", followUpId);
        bundle.putString("patientUserId", patientUserId);
        bundle.putString("patientId", patientId);
        bundle.putString("visitId", visitId);
        bundle.putString("rxNo", item.rxNo);
        bundle.putString("categoryCode", categoryCode);
        bundle.putString("utUUID", utUUID);
        bundle.putBoolean("isSkinDiseaseDoc", patientInfoDetail.getIsSkinDiseaseTag());
        ActivityJumpUtil.getInstance().openActivityForResult(RevisitPrescriptionPreviewActivity.this, RevisitPrescribeHistoryDetailActivity.class, bundle, 1);
    }

    /**
     * Opens the editor with jumpType 2 and the history prescription's rxNo, so the editor starts
     * from that earlier prescription. utUUID is put here and again by openEditor.
     */
    void openHistoryPrescription(ConsultPrescriptionResultItem item) {
        Bundle bundle = new Bundle();
        bundle.putString("sessionId", sessionId);
        bundle.putString("followUpId", followUpId);
        bundle.putString("patientUserId", patientUserId);
        bundle.putString("patientId", patientId);
        bundle.putString("visitId", visitId);
        bundle.putString("rxNo", item.rxNo);
        bundle.putInt("jumpType", 2);
        bundle.putString("categoryCode", categoryCode);
        bundle.putBoolean("isSkinDiseaseDoc", patientInfoDetail.getIsSkinDiseaseTag());
        bundle.putString("userIndexId", userIndexId);
        if ("revisit_prescribe".equals(categoryCode)) {
            Map<String, String> contentMap = new HashMap<>();
            contentMap.put("patient_id", !TextUtils.isEmpty(patientId) ? patientId : "");
            contentMap.put("doctor_id", !TextUtils.isEmpty(doctorId) ? doctorId : "");
            UserTrack.trackEvent("a2ox2.prescribe.historical_rp.hrpSendBtnClk", "fuzhen_rp", contentMap);
        }
        bundle.putString("utUUID", utUUID);// 埋点的uuid
        bundle.putString("source", "templateHistory");
        openEditor(bundle, 1);
    }

    /**
     * item may be null for a blank prescription; putSerializable then stores null. templateId is
     * added only when the item has a non-empty one.
     */
    void openCommonPrescribe(ConsultPrescriptionResultItem item, int type, String source) {
        UTHelper.trackEvent("Page_PrescriptionList_Common_Prescribe");
        Bundle bundle = new Bundle();
        bundle.putSerializable("prescriptionItem", item);
        bundle.putString("sessionId", sessionId);
        bundle.putString("followUpId", followUpId);
        bundle.putString("patientUserId", patientUserId);
        bundle.putString("patientId", patientId);
        bundle.putString("visitId", visitId);
        bundle.putInt("jumpType", type);
        bundle.putBoolean("isSkinDiseaseDoc", patientInfoDetail.getIsSkinDiseaseTag());
        bundle.putString("userIndexId", userIndexId);
        if (item != null && !TextUtils.isEmpty(item.templateId)) {
            bundle.putString("templateId", item.templateId);
        }
        bundle.putString("categoryCode", categoryCode);
        bundle.putString("source", source);
        openEditor(bundle, 1);
    }

    /**
     * Uses the same absModulo1024 value that loadData sends with the patient-info request. Request
     * code 1 makes a returning RESULT_OK reload the page.
     */
    private void openPatientInfoEdit() {
        Bundle bundle = new Bundle();
        bundle.putString("sessionId", sessionId);
        bundle.putString("visitId", visitId);
        bundle.putString("tableIndex", ModuloUtil.absModulo1024(patientUserId));
        bundle.putString("patientId", patientId);
        bundle.putString("categoryCode", categoryCode);
        bundle.putString("utUUID", utUUID);// 埋点的uuid
        ActivityJumpUtil.getInstance().openActivityForResult(RevisitPrescriptionPreviewActivity.this, RevisitPatientInfoEditActivity.class, bundle, 1);
    }

    /**
     * Sets utUUID on every editor bundle and picks the editor by category. The revisit category
     * gets the revisit editor and any other category, including null, gets the ask-visit editor.
     * Both are opened for a result.
     */
    private void openEditor(Bundle bundle, int requestCode) {
        bundle.putString("utUUID", utUUID);
        if ("revisit_prescribe".equals(categoryCode)) {
            ActivityJumpUtil.getInstance().openActivityForResult(RevisitPrescriptionPreviewActivity.this, RevisitPrescribeEditActivity.class, bundle, requestCode);
        } else {
            ActivityJumpUtil.getInstance().openActivityForResult(RevisitPrescriptionPreviewActivity.this, AskVisitPrescribeEditActivity.class, bundle, requestCode);
        }
    }

    /**
     * Passes the section type through "PRESCRIPTION_TYPE" along with the page ids. Request code 1
     * lets a RESULT_OK from the full list reload this page.
     */
    private void openPrescriptionList(String prescriptionType) {
        Bundle bundle = new Bundle();
        bundle.putString("PRESCRIPTION_TYPE", prescriptionType);
        bundle.putString("patientUserId", patientUserId);
        bundle.putString("patientId", patientId);
        bundle.putString("sessionId", sessionId);
        bundle.putString("followUpId", followUpId);
        bundle.putString("visitId", visitId);
        bundle.putString("categoryCode", categoryCode);
        bundle.putString("utUUID", utUUID);
        bundle.putBoolean("isSkinDiseaseDoc", patientInfoDetail.getIsSkinDiseaseTag());
        ActivityJumpUtil.getInstance().openActivityForResult(RevisitPrescriptionPreviewActivity.this, RevisitPrescriptionListActivity.class, bundle, 1);
    }

}
