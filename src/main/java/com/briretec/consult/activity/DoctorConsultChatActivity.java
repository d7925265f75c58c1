/*
 * Doctor-side consultation chat on top of BaseConsultChatActivity. It supplies the chat, header
 * and bottom-card components and registers bridge actions, and it listens on EventBus between
 * onCreate and onDestroy. A DurationTracker entry keyed by TAG is reset on create, timed between
 * resume and pause, and reported on destroy for revisit_prescribe sessions. ConvInfoChangeEvent
 * toggles the accept-order bottom component. Intent events for the current session send drug
 * recommendations, open follow-up dialogs or send benefit cards.
 */
package com.briretec.consult.activity;

import android.content.Intent;
import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.track.UserTrack;
import com.briretec.consult.ConsultSdk;
import com.briretec.consult.action.AddBenefitCardAction;
import com.briretec.consult.action.BenefitCardPlugin;
import com.briretec.consult.action.RecommendDepartAction;
import com.briretec.consult.action.TelephoneRejectAction;
import com.briretec.consult.business.in.RecommendMedicineSendInData;
import com.briretec.consult.business.out.MedicineRecommendMsgContent;
import com.briretec.consult.business.out.RecommendMedicineListItem;
import com.briretec.consult.config.ConfigManager2;
import com.briretec.consult.component.AcceptOrderComponent;
import com.briretec.consult.component.BaseComponent;
import com.briretec.consult.component.ConsultStatusBar;
import com.briretec.consult.component.DiagnosisEndCard;
import com.briretec.consult.component.DoctorChatComponent;
import com.briretec.consult.component.DoctorServiceCard;
import com.briretec.consult.component.ReplyAssistComponent;
import com.briretec.consult.component.SmartSummaryEndCard;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.consult.event.ConvInfoChangeEvent;
import com.briretec.consult.event.SendMessageEvent;
import com.briretec.consult.event.SmartRecSuccessEvent;
import com.briretec.consult.util.Base64Utils;
import com.briretec.consult.util.DurationTracker;
import com.briretec.im.model.AHIMCid;
import com.briretec.imuikit.component.ComponentEnum;
import com.briretec.imuikit.contract.TypingIndicatorView;
import com.briretec.imuikit.model.DefaultShowStatus;
import com.briretec.video.app.MediaProcessor;
import com.google.gson.Gson;
import com.taobao.selvodor.business.in.RightsCardRecommendMsgContent;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.utils.FollowPreferences;
import com.taobao.selvodor.utils.NotificationSettingUtil;
import com.taobao.alijk.view.DoctorFollowUpDialogFragment;
import com.taobao.diandian.util.LogFacade;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoctorConsultChatActivity extends BaseConsultChatActivity {

    /**
     * This key ties together the DurationTracker calls, and it is also the log tag.
     */
    public static final String TAG = DoctorConsultChatActivity.class.getName();

    /**
     * The latest conversation data from ConvInfoChangeEvent; it is null until the first such event
     * arrives.
     */
    private ConversationInfoVO conversationInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DurationTracker.getInstance().resetDuration(TAG);
        // The matching unregister is at the end of onDestroy, so the onEventMainThread handlers
        // receive events only while this activity exists.
        EventBus.getDefault().register(this);
        ConfigManager2.getInstance().setDoctorId(DoctorPrefs.getInstance().getDoctorId());
    }

    @Override
    public void onImKitReady() {
        imKit.registerComponent(ComponentEnum.FAST_REPLY_AREA, new ReplyAssistComponent(this, getIntentBundle(), imKit, inputBar));
        // The accept-order component is installed hidden; only a qualifying ConvInfoChangeEvent
        // shows it.
        imKit.setComponent(ComponentEnum.PAGE_BOTTOM_COMPONENT, new AcceptOrderComponent(this, imKit.getInputController()));
        imKit.hideComponent(ComponentEnum.PAGE_BOTTOM_COMPONENT);
    }

    @Override
    protected void registerActions() {
        super.registerActions();
        // Each bridge action name is mapped to its action class under one namespace, and
        // BenefitCardPlugin is registered with WVPluginManager as "AHConsult".
        imKit.registerPlugin("BaseConsultChatActivity", "Consult.refuse", TelephoneRejectAction.class);
        imKit.registerPlugin("BaseConsultChatActivity", "RightsCard.recommend", AddBenefitCardAction.class);
        imKit.registerPlugin("BaseConsultChatActivity", "Department.recommend", RecommendDepartAction.class);
        WVPluginManager.registerPlugin("AHConsult", BenefitCardPlugin.class);
    }

    @Override
    protected String getDoctorId2(Bundle intentBundle, JSONObject extendInfo) {
        // The doctor id is looked up in this order: current account, then the intent's "doctorId",
        // then extendInfo's "doctorId". The result may still be empty if none of them has a value.
        String doctorId = ConsultSdk.getCurrentAccount();
        if(TextUtils.isEmpty(doctorId)) {
            doctorId = intentBundle.getString("doctorId");
        }
        if(TextUtils.isEmpty(doctorId) && extendInfo != null) {
            doctorId = extendInfo.getString("doctorId");
        }
        return doctorId;
    }

    @Override
    public void onBackPressed() {
        try {
            NotificationSettingUtil notificationSettingUtil = new NotificationSettingUtil(DoctorConsultChatActivity.this);

            // With notifications off, the notification dialog is tried. If it shows, this back
            // press is consumed; if not, the activity goes back as usual. Any exception during the
            // check also ends in a normal back.
            if (!notificationSettingUtil.checkNotification()) {
                if(!notificationSettingUtil.showImNotificationDialog()){
                    super.onBackPressed();
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }

    @Override
    public TypingIndicatorView createMainComponent() {
        return new DoctorChatComponent(this, getIntentBundle(), imKit);
    }

    @Override
    protected BaseComponent createTopHeaderComponent() {
        return new ConsultStatusBar(this, getIntentBundle());
    }

    @Override
    protected BaseComponent createBottomComponent(String tipType) {
        // "doc_servicer" gives the service card, "SMARTSUMMARY" gives the smart-summary card, and
        // any other value gives the diagnosis end card.
        if (tipType.equals("doc_servicer")) {
            return new DoctorServiceCard(this, getIntentBundle());
        } else if (tipType.equals("SMARTSUMMARY")) {
            LogFacade.warn(TAG, "ShowBottomCard:SMARTSUMMARY");
            return new SmartSummaryEndCard(this, getIntentBundle(), imKit);
        } else {
            LogFacade.warn(TAG, "ShowBottomCard:WENDA");
            return new DiagnosisEndCard(this, getIntentBundle(), imKit);
        }
    }

    @Override
    protected void setupBizType(String tipType) {
        if (imKit != null) {
            // tipType is ignored; the same DefaultShowStatus(true, true) is set whenever imKit
            // exists.
            imKit.setDefaultShowStatus(new DefaultShowStatus(true, true));
        }
    }

    @Override
    protected void onChatReady() {
        MediaProcessor.initMediaProcess();
    }

    @Override
    public void onResume() {
        super.onResume();
        DurationTracker.getInstance().startTiming(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        DurationTracker.getInstance().stopTiming(TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Timing was already stopped in onPause. For example, 95,400 ms is reported as im_duration
        // "95" because of integer division. A zero duration sends nothing, but the tracker entry
        // is still removed.
        long duration = DurationTracker.getInstance().getDuration(TAG);
        // 复诊开方 会话时长埋点
        if (getCurrentConversationInfo() != null
                && "revisit_prescribe".equals(getCurrentConversationInfo().getCategotyCode())) {
            if(duration != 0) {
                Map<String, String> trackMap = new HashMap<>();
                String patientId = getCurrentConversationInfo().getPatientId();
                String doctorId = getCurrentConversationInfo().getDoctorId();

                // Null or empty ids are sent as "".
                trackMap.put("patient_id", TextUtils.isEmpty(patientId) ? "" : patientId);
                trackMap.put("doctor_id", TextUtils.isEmpty(doctorId) ? "" : doctorId);
                trackMap.put("im_duration", String.valueOf(duration / 1000));
                trackMap.put("ev_ct", "fuzhen_rp");

                trackMap.put("spm-cnt", "a2ox2.IM.time_event.time_event");
                trackMap.put("logkey", "time_event");
                UserTrack.trackCustomEventDefault("IM", "", "", "", trackMap);
            }
        }
        DurationTracker.getInstance().removeDuration(TAG);

        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(ConvInfoChangeEvent event) {
        if (null != event) {
            conversationInfo = event.data;
            // The bottom component shows only for a WAIT_DIAGNOSE order whose category
            // ConfigManager2 accepts. Any other data, including null, hides it.
            if (conversationInfo != null && "WAIT_DIAGNOSE".equals(conversationInfo.getOrderStatus())
                    && ConfigManager2.getInstance().isOrderAcceptable(conversationInfo.getCategotyCode())) {
                imKit.showComponent(ComponentEnum.PAGE_BOTTOM_COMPONENT);
            } else {
                imKit.hideComponent(ComponentEnum.PAGE_BOTTOM_COMPONENT);
            }
        }
    }

    /**
     * Returns the last conversation data received from ConvInfoChangeEvent.
     */
    public ConversationInfoVO registerDefaultComponents() {
        return conversationInfo;
    }

    @Override
    protected boolean shouldShowHistory() {
        return false;
    }

    /**
     * Generic intent events are ignored when they carry no action or their sessionId differs from
     * the current conversation.
     */
    public void onEventMainThread(Intent intent) {
        if (intent != null) {
            String action = intent.getStringExtra("action");
            if(TextUtils.isEmpty(action)) {
                return;
            }
            String sessionId = intent.getStringExtra("sessionId");
            if(!TextUtils.isEmpty(sessionId) && sessionId.equals(getCurrentConversationInfo().getSessionId())) {
                if ("addAdvise".equals(action)) {
                    String jsonSelectedDrugs = intent.getStringExtra("selectedDrugs");
                    Gson gson = new Gson();

                    RecommendMedicineSendInData.MedicineRecommendContent medicineRecommendContent = new RecommendMedicineSendInData.MedicineRecommendContent();

                    // The selected-drug JSON becomes the recommendation list, which is sent as a
                    // type 101 message in the ALIDOC conversation for this session.
                    List<RecommendMedicineListItem> recommendMedicineListItems = JSONArray.parseArray(jsonSelectedDrugs, RecommendMedicineListItem.class);
                    medicineRecommendContent.medicineSuggest = recommendMedicineListItems;
                    RecommendMedicineSendInData inData = new RecommendMedicineSendInData();
                    // The patient user id is the base64-decoded value of getUiend().
                    inData.patientUserId = Base64Utils.base64Decode(getUiend());
                    inData.sessionId = getCurrentConversationInfo().getSessionId();
                    inData.content = gson.toJson(medicineRecommendContent);
                    inData.rsType = 2;

                    MedicineRecommendMsgContent showData = MedicineRecommendMsgContent.loadData(medicineRecommendContent.medicineSuggest);

                    SendMessageEvent sendMessageEvent = new SendMessageEvent();
                    sendMessageEvent.conversationId = new AHIMCid("ALIDOC", getCurrentConversationInfo().getSessionId());
                    sendMessageEvent.contentType = 101;
                    sendMessageEvent.content = gson.toJson(showData);
                    EventBus.getDefault().post(sendMessageEvent);


                    // 上传埋点
                    Map<String, String> trackMap = new HashMap<>();
                    {
                        trackMap.put("patientid", getCurrentConversationInfo().getPatientId());
                        trackMap.put("doctorid", getCurrentConversationInfo().getDoctorId());
                        trackMap.put("sessionid", getCurrentConversationInfo().getSessionId());
                        trackMap.put("orderid", getCurrentConversationInfo().getVisitId());
                        // Ids and names each get a trailing comma; for example, items 11 and 22
                        // give "11,22,". A null or empty list gives "".
                        StringBuilder sbItemId = new StringBuilder();
                        StringBuilder sbItemName = new StringBuilder();

                        if (null != recommendMedicineListItems && !recommendMedicineListItems.isEmpty()) {
                            for (int i = 0; i < recommendMedicineListItems.size(); i++) {
                                sbItemId.append(recommendMedicineListItems.get(i).itemId).append(",");
                                sbItemName.append(recommendMedicineListItems.get(i).drugCommonName).append(",");
                            }
                        }
                        trackMap.put("itemid", sbItemId.toString());
                        trackMap.put("itemname", sbItemName.toString());

                    }
                    trackMap.put("logkey", "drugrecom");
                    trackMap.put("spm-cnt", "a2ox2.IM.drugrecom.drugrecom");
                    trackMap.put("ev_ct", "fuzhen_rp");
                    UserTrack.trackCustomEventDefault("IM", "", "", "", trackMap);

                    // This is posted only after the message and the tracking event have been sent.
                    EventBus.getDefault().post(new SmartRecSuccessEvent());
                } else if ("followUp".equals(action)) {
                    String followUpPlanOutData = intent.getStringExtra("followUpPlanOutData");
                    String patientUserId = intent.getStringExtra("patientUserId");

                    String followTaskType = intent.getStringExtra("followTaskType");
                    String planId = intent.getStringExtra("planId");
                    String firstIcdCode = intent.getStringExtra("firstIcdCode");
                    String patientId = intent.getStringExtra("patientId");

                    // Type "1" opens the dialog only while the stored follow value for this
                    // patient, plan and doctor is below 3. Type "2" always opens it, and any other
                    // type does nothing.
                    if ("1".equals(followTaskType) && FollowPreferences.getFollowValue(patientUserId, planId, DoctorPrefs.getInstance().getDoctorId()) < 3) {

                        DoctorFollowUpDialogFragment.showIn(this, followUpPlanOutData, patientUserId, planId, firstIcdCode, patientId);
                    } else if ("2".equals(followTaskType)) {
                        DoctorFollowUpDialogFragment.showIn(this, followUpPlanOutData, patientUserId, planId, firstIcdCode, patientId);
                    }
                } else if("sendBenefitCard".equals(action)) {
                    String jsonBenfitCard = intent.getStringExtra("benefitCard");
                    RightsCardRecommendMsgContent.RightCardDataContent benfitCard = JSONObject.parseObject(jsonBenfitCard, RightsCardRecommendMsgContent.RightCardDataContent.class);
                    RightsCardRecommendMsgContent content = new RightsCardRecommendMsgContent();
                    // If the card JSON does not parse or has no benefitCard, nothing is sent.
                    if (null == benfitCard || null == benfitCard.benefitCard) {
                        return;
                    }
                    // The payload carries type 65, while the message itself uses contentType 101,
                    // the same as drug recommendations.
                    content.type = 65;
                    content.data = benfitCard;

                    SendMessageEvent sendMessageEvent = new SendMessageEvent();
                    sendMessageEvent.conversationId = new AHIMCid("ALIDOC", getCurrentConversationInfo().getSessionId());
                    sendMessageEvent.contentType = 101;
                    sendMessageEvent.content = JSONObject.toJSONString(content);
                    EventBus.getDefault().post(sendMessageEvent);
                }
            }
        }
    }
}
