/*
 * Hosts a consultation chat screen that subclasses complete by supplying the doctor ID lookup,
 * biz-type setup, main, top and bottom components, and a ready hook. onCreate calls initData
 * before super.onCreate, so the launch extras (bundle values with ext_info JSON fallbacks) are
 * checked first; any failure clears dataReady and finishes the activity. While dataReady is true,
 * showNotLoginView builds the ChatPage in initChat, and onCreate then registers card converters
 * and action plugins on it. Once the presenter's model holds conversation info,
 * updateFeatureConfigs passes it to the input widgets and feature loaders, and analytics reads it
 * for page properties.
 */
package com.briretec.consult.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.chat.dinamic.ConsultCustomMgr;
import com.briretec.client.base.mvp.contract.MvpContract;
import com.briretec.client.base.mvp.view.BaseActivityView;
import com.briretec.client.resource.R;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.client.service.spi.TrackHelper;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.consult.ConsultIMManager;
import com.briretec.consult.ConsultSdk;
import com.briretec.consult.action.AssessAction;
import com.briretec.consult.action.CloseOrderAction;
import com.briretec.consult.action.ConsultRouteAction;
import com.briretec.consult.action.CustomerServiceAction;
import com.briretec.consult.action.DrugRecommendActionBarAction;
import com.briretec.consult.action.DrugRecommendPanelAction;
import com.briretec.consult.action.EditConclusionAction;
import com.briretec.consult.action.EvaluateAction;
import com.briretec.consult.action.PatientCardAction;
import com.briretec.consult.action.PatientTagsPlugin;
import com.briretec.consult.action.PhoneCallAction;
import com.briretec.consult.action.PrescribeAction;
import com.briretec.consult.action.PrescriptionResendAction;
import com.briretec.consult.action.QuickReplyAction;
import com.briretec.consult.action.RecoveryListAction;
import com.briretec.consult.action.RefuseDisturbPlugin;
import com.briretec.consult.action.RtcCallAction;
import com.briretec.consult.action.SendAskPackagePlugin;
import com.briretec.consult.action.VisitDetailAction;
import com.briretec.consult.component.BaseComponent;
import com.briretec.consult.component.ComponentHost;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.consult.helper.FeatureConfigLoader;
import com.briretec.consult.action2.ConsultLongClickMsgActionHook;
import com.briretec.consult.model.ConsultPageModel;
import com.briretec.consult.presenter.ConsultPagePresenter;
import com.briretec.consult.util.Base64Utils;
import com.briretec.consult.view.LongClickMenuHelper;
import com.briretec.consult.view.input.ConsultInputBar;
import com.briretec.consult.view.input.ConsultInputPanel;
import com.briretec.im.AHIMServiceProvider;
import com.briretec.im.adapter.IMManagerAdapter;
import com.briretec.im.dc.DCIMManager;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMUserId;
import com.briretec.imkit.convert.CallMessageConverter;
import com.briretec.imkit.convert.CardCompleteConverter;
import com.briretec.imkit.convert.CardConclusionConverter;
import com.briretec.imkit.convert.CardDepartmentCompleteInfoConverter;
import com.briretec.imkit.convert.CardDepartmentMedicalRecordConverter;
import com.briretec.imkit.convert.CardDoctorInfoConverter;
import com.briretec.imkit.convert.CardDrugSuggestionConverter;
import com.briretec.imkit.convert.CardEvaluationConverter;
import com.briretec.imkit.convert.CardInviteEvaluationConverter;
import com.briretec.imkit.convert.CardMedicalRecordConverter;
import com.briretec.imkit.convert.CardPrescriptionConverter;
import com.briretec.imkit.convert.CardReferralMedicalRecordConverter;
import com.briretec.imkit.convert.CardRefuseConverter;
import com.briretec.imkit.convert.CardSubscriptionMsgConverter;
import com.briretec.imkit.convert.SystemMessageConverter;
import com.briretec.imuikit.action.PickImagesAction;
import com.briretec.imuikit.audio.AudioMessagePlayer;
import com.briretec.imuikit.chatpage.ChatPage;
import com.briretec.imuikit.chatpage.ChatView;
import com.briretec.imuikit.component.ComponentEnum;
import com.briretec.imuikit.contract.TypingIndicatorView;
import com.briretec.imuikit.dx.CustomMgr;
import com.briretec.imuikit.model.DefaultShowStatus;
import com.briretec.imuikit.view.NoOpTipView;
import com.briretec.rtc.RtcLauncher;
import com.briretec.rtc.bean.RtcActionInfo;
import com.briretec.rtc.bean.RtcExtentionInfo;
import com.briretec.rtc.check.ConfInfoValidHelper;
import com.taobao.alijk.statusbar.StatusBarHelper;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.alijk.view.watermark.TiledTextDrawable;
import com.taobao.diandian.util.LogFacade;
import com.ut.mini.UTAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseConsultChatActivity extends BaseActivityView implements ComponentHost, ConfInfoValidHelper.ResultCallback {
    private static final String TAG = "BaseConsultChatActivity";

    /**
     * Built on the first registerTopHeader call and reused afterwards.
     */
    private BaseComponent topHeaderComponent;
    /**
     * Created lazily by the first showBottomComponent call, using that call's bizType.
     */
    private BaseComponent bottomComponent;
    private ViewGroup rootView;
    protected ChatView imKit;
    protected ConsultInputPanel inputPanel;
    protected ConsultInputBar inputBar;

    private String doctorId;
    /**
     * Base64Utils decoding of uiend, set in initData; it is copied into the intent extras and used
     * as the patient IM user.
     */
    String patientUserId;
    private String patientId;
    private String sessionId;
    private String uiend;
    /**
     * Stays 0 unless ext_info carries a conversationType key.
     */
    private int conversationType;
    private String bizType;
    /**
     * The intent's consultSource extra, added to tracking parameters only when non-empty.
     */
    private String mFrom;

    /**
     * Created in registerDefaultComponents; updateFeatureConfigs later gives it the conversation
     * info.
     */
    private ConsultLongClickMsgActionHook conversationHolder;
    /**
     * Starts true and is cleared by each failure path in initData; it then blocks presenter
     * creation, chat setup and the rest of onCreate.
     */
    private boolean dataReady = true;
    /**
     * Set only in updateFeatureConfigs from the conversation's origin data, so onDestroy passes
     * null if the conversation info never loaded.
     */
    private String categoryCode;
    /**
     * Cache filled lazily by getImConversation.
     */
    private AHIMServiceProvider imConversation;

    @Override
    protected MvpContract.RefreshView createPresenter() {
        return createPagePresenter();
    }

    /**
     * Returns null when initData rejected the launch, so the base class gets no presenter.
     */
    protected ConsultPagePresenter createPagePresenter() {
        if (dataReady) {
            return new ConsultPagePresenter(this, getIntentBundle());
        }
        return null;
    }

    /**
     * The only place initChat is reached, which means imKit exists only after the base class has
     * called this while dataReady holds.
     */
    @Override
    protected void showNotLoginView() {
        if (dataReady) {
            initChat();
        }
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected View createContentView() {
        rootView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.ah_consult_chat_layout, null);
        return rootView;
    }

    /**
     * Each step after super.onCreate uses imKit, which only initChat assigns, so they rely on the
     * chat having been built during super.onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window styling runs before super.onCreate so the decor view and status bar are set
        // before any content is attached.
        setupWindow();
        // Parsing runs before super.onCreate because createPagePresenter and showNotLoginView read
        // dataReady and the parsed IDs.
        initData(getIntent());
        super.onCreate(savedInstanceState);
        // initData has already called finish(); returning here keeps a null imKit from being used.
        if(!dataReady) {
            return;
        }
        // setupBizType comes before converters and plugins are registered, so a subclass can
        // prepare biz-specific state first.
        setupBizType(bizType);
        registerCardConverters();
        registerActions();
        imKit.onShow();

        hideActionBar();
        onChatReady();
    }

    /**
     * Called last in initChat, after the input bars and onImKitReady, so the chat adapter and
     * long-press observer are installed on a chat that is fully set up.
     */
    private void registerDefaultComponents() {
        conversationHolder = new ConsultLongClickMsgActionHook();
        imKit.setChatAdapter(conversationHolder);
        imKit.setMessageObserver(new LongClickMenuHelper());
    }

    protected abstract void onChatReady();

    protected abstract void setupBizType(String bizType);

    /**
     * Maps each message type key to the converter that renders that card. A key registered twice
     * keeps whichever registration the ChatView honours, so new keys should not repeat existing
     * ones.
     */
    protected void registerCardConverters() {
        imKit.registerConverter("201_32", new CardEvaluationConverter());
        imKit.registerConverter("101_28", new CardReferralMedicalRecordConverter());
        imKit.registerConverter("101_31", new CardConclusionConverter());
        imKit.registerConverter("101_21", new CardCompleteConverter());
        imKit.registerConverter("101_15", new CardPrescriptionConverter());
        imKit.registerConverter("101_34", new CardMedicalRecordConverter());
        imKit.registerConverter("101_33", new CardInviteEvaluationConverter());
        imKit.registerConverter("201_35", new CardDoctorInfoConverter());
        imKit.registerConverter("101_4", new CardDrugSuggestionConverter());
        imKit.registerConverter("101_36", new CallMessageConverter());

        // One converter instance is shared by the four system message keys below.
        SystemMessageConverter systemMessageConverter = new SystemMessageConverter();
        imKit.registerConverter("201_0", systemMessageConverter);
        imKit.registerConverter("201_1", systemMessageConverter);
        imKit.registerConverter("201_30", systemMessageConverter);
        imKit.registerConverter("201_37", systemMessageConverter);
        imKit.registerConverter("201_33", new CardInviteEvaluationConverter());
        imKit.registerConverter("101_11", new CardRefuseConverter());
        imKit.registerConverter("101_40", new CardDepartmentMedicalRecordConverter());
        imKit.registerConverter("201_41", new CardDepartmentCompleteInfoConverter());
        imKit.registerConverter("301_0", new CardSubscriptionMsgConverter());
    }

    /**
     * Plugins are registered under TAG as the conversation id, so each action name (for example
     * "Prescription.create") resolves to its action class within this chat.
     */
    protected void registerActions() {
        // The conversation id must match the TAG key used in each registerPlugin call below.
        imKit.setConversationId(TAG);
        imKit.registerPlugin(TAG, "Camera.takePhoto", PickImagesAction.class);
        imKit.registerPlugin(TAG, "Consult.quickReply", QuickReplyAction.class);
        imKit.registerPlugin(TAG, "Consult.sumsUp", EditConclusionAction.class);
        imKit.registerPlugin(TAG, "Consult.reconsult", ConsultRouteAction.class);
        imKit.registerPlugin(TAG, "Prescription.create", PrescribeAction.class);
        imKit.registerPlugin(TAG, "Voice.callByPhone", PhoneCallAction.class);
        imKit.registerPlugin(TAG, "Voice.callByNet", RtcCallAction.class);
        imKit.registerPlugin(TAG, "Medication.recommend", DrugRecommendPanelAction.class);
        imKit.registerPlugin(TAG, "Medication.recommendShort", DrugRecommendActionBarAction.class);
        imKit.registerPlugin(TAG, "IllnessHistory.replenish", PatientCardAction.class);
        imKit.registerPlugin(TAG, "Comment.doctor", AssessAction.class);
        imKit.registerPlugin(TAG, "Comment.draft", EvaluateAction.class);
        imKit.registerPlugin(TAG, "Comment.view", VisitDetailAction.class);
        imKit.registerPlugin(TAG, "Consult.sendCard", PrescriptionResendAction.class);
        imKit.registerPlugin(TAG, "Consult.contactCustomer", CustomerServiceAction.class);
        imKit.registerPlugin(TAG, "closeOrder", CloseOrderAction.class);
        imKit.registerPlugin(TAG, "Consult.refuseDisturb", RefuseDisturbPlugin.class);
        imKit.registerPlugin(TAG, "AskPackage.send", SendAskPackagePlugin.class);
        imKit.registerPlugin(TAG, "Consult.healthyRecommend", RecoveryListAction.class);
        imKit.registerPlugin(TAG, "Consult.quickSetTags", PatientTagsPlugin.class);
    }

    /**
     * Re-reads the extras of a new launch and passes the intent on to the chat. initData can still
     * fail here and finish the activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // initData writes its derived extras into getIntent(), not into the incoming intent.
        initData(intent);
        imKit.handleIntent(intent);
    }

    /**
     * On API 23 and above it gives a white decor background, initialises the status bar helper,
     * and lays out under a light status bar. Older devices keep the defaults.
     */
    private void setupWindow() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setBackgroundResource(R.color.ahui_color_white);
            StatusBarHelper.init(this);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Fills the ID fields from the extras and ext_info, then copies the derived values back into
     * getIntent() for later readers such as the presenter and the analytics getters. Three failure
     * cases (no extras, IM client not ready, missing uiend or sessionId) each clear dataReady and
     * finish.
     */
    protected void initData(Intent intent) {
        Bundle bundle = intent.getExtras();
        // Any Intent without extras stops here, before the IM check.
        if (null == bundle) {
            MessageUtils.showToast("参数异常");
            com.briretec.consult.util.MonitorLogger.logEvent(TAG, "initData", "FAIL", "params is null");
            dataReady = false;
            finish();
            return;
        }

        // A toast is shown only on debuggable builds, but the monitor event and finish happen in
        // every build.
        if (!ConsultIMManager.getInstance().isClientReady()) {
            LogFacade.error(TAG, "im not login-------------------------------");
            com.briretec.consult.util.MonitorLogger.logEvent(TAG, "initData", "FAIL", "im not login");
            if (GlobalConfig.isDebuggable()) {
                MessageUtils.showToast("状态异常");
            }
            dataReady = false;
            finish();
            return;
        }

        // ext_info is optional. When it is absent, extInfo is null and every lookup below falls
        // back to the bundle alone.
        JSONObject extInfo = JSON.parseObject(bundle.getString("ext_info"));
        sessionId = getSessionId2(bundle, extInfo);
        doctorId = getDoctorId2(bundle, extInfo);
        uiend = resolveUiend(bundle, extInfo);
        parseConversationType(bundle, extInfo);
        String visitID = getVisitId2(bundle, extInfo);
        patientId = getPatientId2(bundle, extInfo);
        bizType = getConversationBizType(bundle, extInfo);
        String orderId = getOrderId(bundle, extInfo);
        String categoryCode = getCategoryCode(bundle, extInfo);
        // uiend and sessionId are the only required values, because patientUserId and the
        // conversation ID come from them.
        if (TextUtils.isEmpty(uiend) || TextUtils.isEmpty(sessionId)) {
            if (GlobalConfig.isDebuggable()) {
                MessageUtils.showToast("缺少必填参数uiend或sessionId");
            }
            com.briretec.consult.util.MonitorLogger.logEvent(TAG, "initData", "FAIL", "缺少必填参数uiend或sessionId");
            dataReady = false;
            finish();
            return;
        }

        // Runs only after the empty check above, so the decoder always gets a non-empty uiend.
        patientUserId = Base64Utils.base64Decode(uiend);
        // The optional IDs are written to the intent only when present. doctorId, uiend and
        // patientUserId are always written, even when null.
        if (!TextUtils.isEmpty(categoryCode)) {
            getIntent().putExtra("categoryCode", categoryCode);
        }
        if (!TextUtils.isEmpty(patientId)) {
            getIntent().putExtra("patientId", patientId);
        }
        if (!TextUtils.isEmpty(orderId)) {
            getIntent().putExtra("orderId", orderId);
        }
        getIntent().putExtra("doctorId", doctorId);
        getIntent().putExtra("uiend", uiend);
        getIntent().putExtra("patientUserId", patientUserId);
        // Only the doctor role gets receiverId, pointing at the patient.
        if (ConsultSdk.isDoctorRole()) {
            getIntent().putExtra("receiverId", patientUserId);
        }

        // Voice-call handling runs only when ext_info was supplied, since all call details are
        // read from it.
        if (extInfo != null) {
            LogFacade.error(TAG, "before handleRtcAction extInfo: " + extInfo.toJSONString());
            handleRtcAction(sessionId, visitID, doctorId, uiend, patientUserId, categoryCode, extInfo);
        }

        // Read after the puts above, from the activity's current intent.
        mFrom = getIntent().getStringExtra("consultSource");
    }

    /**
     * Bundle value first, then ext_info, else an empty string, so callers never get null.
     */
    private String getConversationBizType(Bundle bundle, JSONObject extInfo) {
        String bizType = bundle.getString("conversationBizType");
        if (!TextUtils.isEmpty(bizType)) {
            return bizType;
        }
        if (extInfo != null && extInfo.containsKey("conversationBizType")) {
            return extInfo.getString("conversationBizType");
        }
        return "";
    }

    private String getSessionId2(Bundle bundle, JSONObject extInfo) {
        String sessionId = bundle.getString("sessionId");
        return sessionId;
    }

    protected abstract String getDoctorId2(Bundle bundle, JSONObject extInfo);

    /**
     * Only ext_info is consulted. A missing key leaves the previous field value, which is 0 on
     * first launch.
     */
    private void parseConversationType(Bundle bundle, JSONObject extInfo) {
        if (extInfo == null) {
            return;
        }
        if (extInfo.containsKey("conversationType")) {
            conversationType = extInfo.getIntValue("conversationType");
        }

        LogFacade.info(TAG, "conversationType: " + conversationType);
    }

    private String getPatientId2(Bundle bundle, JSONObject extInfo) {
        String pid = bundle.getString("patientId");
        if (TextUtils.isEmpty(pid) && extInfo != null) {
            pid = extInfo.getString("patientId");
        }
        return pid;
    }

    /**
     * Lookup order: the patient role uses the encoded current uid; otherwise the bundle's uiend,
     * then ext_info's uiend, and finally the base64 of the bundle's userId. Null comes back when
     * all of them are empty, and initData then treats that as a failure.
     */
    private String resolveUiend(Bundle bundle, JSONObject extInfo) {
        String uiend = null;
        if(ConsultSdk.isPatientRole()) {
            uiend = Base64Utils.base64Encode(ConsultSdk.getCurrentUid());
        }

        if (TextUtils.isEmpty(uiend)) {
            uiend = bundle.getString("uiend");
        }

        if(TextUtils.isEmpty(uiend) && extInfo != null) {
            uiend = extInfo.getString("uiend");
        }

        // This raw userId is encoded here, while the earlier sources are taken as already encoded.
        if (TextUtils.isEmpty(uiend)) {
            String userId = bundle.getString("userId");
            if(!TextUtils.isEmpty(userId)) {
                uiend = Base64Utils.base64Encode(userId);
            }
        }

        return uiend;
    }

    public String getUiend() {
        return uiend;
    }

    private String getVisitId2(Bundle bundle, JSONObject extInfo) {
        String sessionId = bundle.getString("visitId");
        if (TextUtils.isEmpty(sessionId) && extInfo != null) {
            sessionId = extInfo.getString("visitId");
        }
        return sessionId;
    }

    private String getOrderId(Bundle bundle, JSONObject extInfo) {
        String odId = bundle.getString("orderId");
        if (TextUtils.isEmpty(odId) && extInfo != null) {
            odId = extInfo.getString("orderId");
        }

        return odId;
    }

    /**
     * Bundle, then ext_info, then a default. For example, with no categoryCode anywhere and
     * dialogType "10", the result is "revisit_prescribe". With dialogType "9" it stays null.
     */
    private String getCategoryCode(Bundle bundle, JSONObject extInfo) {
        String categoryCode = bundle.getString("categoryCode");
        if (TextUtils.isEmpty(categoryCode) && extInfo != null) {
            categoryCode = extInfo.getString("categoryCode");
        }

        if (TextUtils.isEmpty(categoryCode) && "10".equals(bundle.getString("dialogType"))) {
            categoryCode = "revisit_prescribe";
        }

        return categoryCode;
    }

    /**
     * Kept as a field because onResult needs the same call info after the asynchronous validation
     * finishes.
     */
    private RtcActionInfo rtcActionInfo;
    /**
     * Acts only for a "quick_voice_call" category with a non-empty action in ext_info. It then
     * either starts the ring flow at once or, for a patient with call source 3, validates first
     * and resumes in onResult.
     */
    private void handleRtcAction(String sessionId, String visitId, String doctorId, String uiend, String patientUserId, String categoryCode, JSONObject extInfo) {
        String action = extInfo.getString("action");

        // A fresh RtcActionInfo replaces the old one on every launch, even when no call follows.
        this.rtcActionInfo = new RtcActionInfo();
        LogFacade.error(TAG, "handleRtcAction categoryCode: " + categoryCode + ", action: " + action);
        if ("quick_voice_call".equals(categoryCode) && !TextUtils.isEmpty(action)) {
            this.rtcActionInfo.action = action;
            this.rtcActionInfo.userId = ConsultSdk.getCurrentUid();
            this.rtcActionInfo.roomId = extInfo.getString("roomId");
            this.rtcActionInfo.roomTypeName = extInfo.getString("roomTypeName");
            this.rtcActionInfo.sourceName = extInfo.getString("sourceName");
            String ttid = AppInfoHelper.getTtid();
            this.rtcActionInfo.userName = TextUtils.isEmpty(ttid) ? "null user" : ttid;
            // Doctors send the patient's user id. Patients send the call source from ext_info
            // instead, and getIntValue yields 0 when the key is missing.
            if (ConsultSdk.isDoctorRole()) {
                this.rtcActionInfo.patientUserId = patientUserId;
                this.rtcActionInfo.role = "doctor";
            } else {
                this.rtcActionInfo.role = "patient";
                this.rtcActionInfo.callSource = extInfo.getIntValue("callSource");
            }

            // The extension fields carry the consultation identifiers, and rawExtroInfo carries
            // the full ext_info JSON.
            this.rtcActionInfo.extentions = new RtcExtentionInfo();
            this.rtcActionInfo.extentions.sessionId = sessionId;
            this.rtcActionInfo.extentions.visitId = visitId;
            this.rtcActionInfo.extentions.uiend = uiend;
            this.rtcActionInfo.extentions.doctorId = doctorId;
            this.rtcActionInfo.extentions.categoryCode = categoryCode;
            this.rtcActionInfo.extentions.callType = extInfo.getIntValue("callType");
            this.rtcActionInfo.extentions.orderId = extInfo.getString("orderId");
            this.rtcActionInfo.rawExtroInfo = extInfo.toJSONString();

            LogFacade.error(TAG, "handleRtcAction rtcActionInfo.role: " + this.rtcActionInfo.role);
            // a patient answering call source 3 has the conference info validated before the call starts
            if (this.rtcActionInfo.role == "patient" && this.rtcActionInfo.callSource == 3) {
                // Skips validation while a call is already running, so no second call or progress
                // indicator starts.
                if (!RtcLauncher.isInCall()) {
                    this.showProgress();
                    new ConfInfoValidHelper().check(this.rtcActionInfo, this);
                }

            } else {
                // Every other case (doctor role, or a patient with call source other than 3) goes
                // directly to the ring action.
                LogFacade.error(TAG, "handleRtcAction rtcActionInfo: " + this.rtcActionInfo.toFlatJsonString());
                RtcLauncher.handleRingAction(this.getContext(), this.rtcActionInfo);
            }
        }
    }

    /**
     * Callback from ConfInfoValidHelper.check. Code 0 continues the stored rtcActionInfo into the
     * ring flow. Code 1 and any other non-zero code each show their own toast and start no call.
     */
    @Override
    public void onResult(int resultCode, Object object) {
        this.showLoading();
        if (resultCode == 0) {
            RtcLauncher.handleRingAction(this.getContext(), this.rtcActionInfo);
        } else {
            if (resultCode == 1) {
                MessageUtils.showToast("通话信息已过期");
            } else {
                MessageUtils.showToast("获取通话信息失败，无法建立通话");
            }
        }

    }

    /**
     * Never returns null: with no extras it hands back an empty Bundle, so callers can read keys
     * safely.
     */
    public Bundle getIntentBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        return bundle;
    }

    /**
     * Builds the ChatPage for this conversation and wires it up in a fixed order. The main
     * component, top header, header view and input bars come first, then the subclass hook
     * onImKitReady, then the default adapter. The page background is set last.
     */
    private void initChat() {
        Map<String, String> properties = new HashMap<>();
        properties.put("doctorId", doctorId);
        properties.put("patientUserId", patientUserId);
        properties.put("patientId", patientId);

        CustomMgr customMgr = new ConsultCustomMgr(TAG, patientUserId);
        // The "ALIDOC" domain plus sessionId identifies the conversation. onDestroy rebuilds the
        // same pair from the intent's sessionId to leave the conversation (setCurrentCid).
        imKit = new ChatPage(this, new AHIMCid("ALIDOC", sessionId),
                1, ConsultIMManager.getInstance().getUserId(), properties, customMgr,
                BaseConsultChatActivity.this.shouldShowHistory());
        // Needs the ChatPage's input controller, so it can only run after the ChatPage is
        // constructed.
        customMgr.setImContext(imKit.getInputController());

        // Each register step needs imKit, which was assigned just above.
        registerMainComponent();
        registerTopHeader();
        registerChatView();
        initInputBars();
        onImKitReady();
        registerDefaultComponents();


        // style: the ttid watermark is prefixed by the kind of IM service in use
        LinearLayout pageLayout = (LinearLayout) findViewById(R.id.page_content_layout);
        // The watermark is drawn only for doctors or in debug mode, and only when a ttid exists.
        // Otherwise the same grey background is applied without text.
        String ttid = AppInfoHelper.getTtid();
        if ((ConsultSdk.isDoctorRole() || ConsultSdk.isDebugMode()) && !TextUtils.isEmpty(ttid)) {
            AHIMServiceProvider conversation = getImConversation();
            if (conversation != null) {
                if (conversation instanceof IMManagerAdapter) {
                    ttid = "@" + ttid;
                } else if (conversation instanceof DCIMManager) {
                    ttid = "#" + ttid;
                } else {
                    ttid = "*" + ttid;
                }
            }
            TiledTextDrawable BG = new TiledTextDrawable.Builder(pageLayout).setBackgroundColor(0xFFF4F6F7).setText(ttid).build();
            pageLayout.setBackgroundDrawable(BG);
        } else {
            pageLayout.setBackgroundColor(0xFFF4F6F7);
        }

        // The input view is appended to the page layout after the background is set.
        pageLayout.addView(imKit.getInputView());
    }

    private void registerMainComponent() {
        // main
        imKit.setInputHelper(createMainComponent());
    }

    protected abstract TypingIndicatorView createMainComponent();

    private void registerChatView() {
        imKit.setHeaderView(new NoOpTipView(this));
    }

    /**
     * Both bars wrap the same input controller. The bar also gets the voice recording view and
     * serves as the message renderer, and the panel serves as the panel listener.
     */
    private void initInputBars() {
        // input bars
        inputBar = new ConsultInputBar(imKit.getInputController(), imKit.getVoiceRecordingView());
        imKit.setMessageRenderer(inputBar);
        inputPanel = new ConsultInputPanel(imKit.getInputController());
        imKit.setPanelListener(inputPanel);
    }

    protected abstract BaseComponent createTopHeaderComponent();

    /**
     * 注册顶部 View
     */
    private void registerTopHeader() {
        // Creates the header only once, so repeat calls register the same instance again.
        if (topHeaderComponent == null) {
            topHeaderComponent = createTopHeaderComponent();
        }
        imKit.setComponent(ComponentEnum.TOP_HEADER_COMPONENT, topHeaderComponent);
    }

    public void hideTopHeader() {
        imKit.hideComponent(ComponentEnum.TOP_HEADER_COMPONENT);
    }

    public void hideInputBar() {
        imKit.hideComponent(ComponentEnum.INPUT_COMPONENT);
        imKit.hideComponent(ComponentEnum.QUICK_ACTION_COMPONENT);
    }

    public void showInputBar() {
        imKit.showComponent(ComponentEnum.INPUT_COMPONENT);
        imKit.showComponent(ComponentEnum.QUICK_ACTION_COMPONENT);
    }

    /**
     * Sets the input hint from the patient's remaining reply count. Doctors see one of two plain
     * titles. For patients, the loading flag stays true unless the no-replies-left notice is
     * shown.
     */
    public void showPatientNotice(Integer countLeft, Integer dialogStatus) {
        // For doctors, the exhausted-replies title needs dialogStatus 0 and a positive countLeft.
        // Any null value gives the default title.
        if (ConsultSdk.isDoctorRole()) {
            if (dialogStatus != null && dialogStatus == 0 && countLeft != null && countLeft > 0) {
                imKit.setTitle("患者回复次数已用完");
            } else {
                imKit.setTitle("请输入...");
            }
            return;
        }
        boolean isLoading = true;
        // The notice branch needs a positive countLeft and a dialogStatus other than -1 and not
        // above 2. Null values or a status of 3 fall to the normal hint.
        if (dialogStatus != null && dialogStatus != -1 && dialogStatus <= 2 && countLeft != null && countLeft > 0) {
            // Example: dialogStatus 0 with countLeft 3 gives the red empty notice and
            // setLoading(false). dialogStatus 2 gives the light-red notice formatted with 2, and
            // loading stays true.
            if (dialogStatus == 0) {
                SpannableString spannableString = new SpannableString(getContext().getString(R.string.ah_consult_input_hint_empty_patient_notice));
                spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.ahui_color_red)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                imKit.setTitle(spannableString);
                isLoading = false;
            } else {
                SpannableString spannableString = new SpannableString(getContext().getString(R.string.ah_consult_input_hint_several_patient_notice, dialogStatus));
                spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.ahui_color_light_red_f3aaa4)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                imKit.setTitle(spannableString);
            }
        } else {
            imKit.setTitle(getContext().getString(R.string.ah_consult_input_hint_normal_patient_notice));
        }
        imKit.setLoading(isLoading);
    }

    /**
     * The component is built and registered on the first call only. Later calls just show it
     * again. The "doc_servicer" default show status is checked against each call's own bizType.
     */
    public void showBottomComponent(String bizType) {
        if (bottomComponent == null) {
            bottomComponent = createBottomComponent(bizType);
            imKit.setComponent(ComponentEnum.BOTTOM_COMPONENT, bottomComponent);
        }
        imKit.showComponent(ComponentEnum.BOTTOM_COMPONENT);
        if ("doc_servicer".equals(bizType)) {
            imKit.setDefaultShowStatus(new DefaultShowStatus(true, false));
        }
    }



    public void hideBottomComponent() {
        imKit.hideComponent(ComponentEnum.BOTTOM_COMPONENT);
    }

    protected abstract BaseComponent createBottomComponent(String bizType);

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Skipped on the first resume. On later resumes the presenter is refreshed so the conversation
     * data is reloaded after returning to the screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstResume()) {
            ((ConsultPagePresenter) hideNotLoginView()).onRefresh();
        }
        imKit.onDestroy();

        UTAnalytics.getInstance().getDefaultTracker().getPageProperties(this);


        // The enter event carries the intent's visitId and a role-specific description.
        Map<String, String> params = com.briretec.consult.helper.TrackParams.buildTrackParams("FULFILL",
                ConsultSdk.isDoctorRole() ? "医生进入IM，开始会话" : "用户进入IM",
                getIntent().getStringExtra("visitId"));
        TrackHelper.trackEvent(getPageName(), "IM-Page-Enter", params);
    }

    @Override
    public void onStart() {
        super.onStart();
        imKit.onHide();
    }

    /**
     * Playback is stopped so audio messages don't keep playing off screen. The leave event pairs
     * with the enter event in onResume.
     */
    @Override
    public void onPause() {
        if (imKit != null) {
            // Guarded because imKit is null when initData failed and initChat never ran.
            imKit.scrollToBottom();
        }
        AudioMessagePlayer.getInstance().stopPlayback();
        super.onPause();
        Map<String, String> params = com.briretec.consult.helper.TrackParams.buildTrackParams("FULFILL",
                ConsultSdk.isDoctorRole() ? "医生退出IM，会话结束" : "用户退出IM",
                getIntent().getStringExtra("visitId"));
        TrackHelper.trackEvent(getPageName(), "IM-Page-Leave", params);
    }

    @Override
    public void onStop() {
        if (imKit != null) {
            imKit.refreshData();
        }
        super.onStop();
    }


    protected void onImKitReady() {
    }

    protected boolean shouldShowHistory() {
        return true;
    }

    /**
     * Results are forwarded to the input panel, whose actions start other activities.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        inputPanel.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Tells the IM client about the conversation built from the intent's sessionId and the
     * categoryCode saved by updateFeatureConfigs. Then the input is cleared and the panel is
     * released before the base teardown.
     */
    @Override
    public void onDestroy() {
        if (imKit != null) {
            // Both imKit and its client can be absent, for example after a failed initData.
            if (imKit.getInputController().getClient() != null) {
                imKit.getInputController().getClient().setCurrentCid(new AHIMCid("ALIDOC",
                        getIntentBundle().getString("sessionId")), categoryCode);
            }
        }
        if (imKit != null) {
            imKit.clearInput();
        }
        if (null != inputPanel) {
            inputPanel.release();
        }
        super.onDestroy();
    }

    @Override
    protected boolean isAutoLoad() {
        return false;
    }

    @Override
    protected boolean shouldLoadOnCreate() {
        return false;
    }

    @Override
    public String getPageSpmB() {
        return "im";
    }

    @Override
    public boolean isExposureEnabled() {
        return true;
    }

    /**
     * A newly attached component is given the current conversation info only if the presenter's
     * model already holds it. Otherwise nothing is passed here.
     */
    @Override
    public void attachComponent(BaseComponent component) {
        LogFacade.error(TAG, "registerComponent:" + component.getClass().getSimpleName());
        // hideNotLoginView() returns the page presenter here, and each access goes through it
        // again.
        if (hideNotLoginView() != null && ((ConsultPagePresenter) hideNotLoginView()).getModel() != null &&
                ((ConsultPageModel) ((ConsultPagePresenter) hideNotLoginView()).getModel()).getConversationInfo() != null) {
            component.updateConversationInfo(((ConsultPageModel) ((ConsultPagePresenter) hideNotLoginView()).getModel()).getConversationInfo());
        }
    }

    /**
     * Null when no presenter or model exists yet, and also when the model has not loaded
     * conversation info.
     */
    public ConversationInfoVO getCurrentConversationInfo() {
        if (hideNotLoginView() != null && ((ConsultPagePresenter) hideNotLoginView()).getModel() != null) {
            return ((ConsultPageModel) ((ConsultPagePresenter) hideNotLoginView()).getModel()).getConversationInfo();
        }
        return null;
    }

    /**
     * Runs once conversation info with originData is available. It passes that info to the
     * long-press hook and input panel, saves categoryCode, sends the mention message with
     * role-based participants, and loads the shortcut and drawer configs filtered for this
     * conversation.
     */
    public void updateFeatureConfigs() {
        ConversationInfoVO convInfo = getCurrentConversationInfo();
        // Both checks are needed because categoryCode and orderStatus below come from originData.
        if (convInfo == null || convInfo.originData == null) {
            LogFacade.error(TAG, "updateFeatureConfigs, convInfo or originData is null");
            return;
        }
        // The hook is null only if initChat never ran.
        if (this.conversationHolder != null) {
            this.conversationHolder.setConversationInfo(getCurrentConversationInfo());
        }

        String doctorId = convInfo.getDoctorId();
        String patientId = convInfo.getPatientId();

        String doctorHavanaId = convInfo.getDoctorHavanaId();
        // The loaded doctor ID replaces the one from the launch extras, both on the input panel
        // and in the intent.
        inputPanel.setDoctorId(doctorId);

        Bundle inputBundle = new Bundle();
        inputBundle.putSerializable("conversationInfo", convInfo);
        inputPanel.setExtras(inputBundle);

        getIntent().putExtra("doctorId", doctorId);

        // Saved in the field so onDestroy can report it with the conversation ID.
        categoryCode = convInfo.originData.categoryCode;

        String orderStatus = convInfo.originData.orderStatus;

        Map<String, String> params = new HashMap<String, String>();
        params.put("doctorId", doctorId);

        // The mention targets the other party. A doctor targets the patient's user id, and a
        // patient targets the doctor's Havana id.
        List<AHIMUserId> userIds = new ArrayList<AHIMUserId>();
        if (ConsultSdk.isDoctorRole()) {
            if (!TextUtils.isEmpty(mFrom)) {
                params.put("consultSource", mFrom);
            }
            params.put("patientUserId", patientUserId);
            userIds.add(new AHIMUserId("ALIDOC", patientUserId, "patient"));
        } else {
            params.put("patientUserId", ConsultIMManager.getInstance().getUserId().uid);
            params.put("ttid", GlobalConfig.getUserAgent());
            userIds.add(new AHIMUserId("ALIDOC", doctorHavanaId, "doctor"));
        }
        LogFacade.warn(TAG, "updateFeatureConfigs, consultInputBarUI setParamsReady: " + params.toString());
        // Marked ready before sendMentionMessage, so the input bar sees its parameters as ready
        // when the message goes out.
        inputBar.setParamsReady(true);
        imKit.sendMentionMessage(categoryCode, userIds, params);

        // Unlike the mention params, empty IDs are left out of this map entirely.
        Map<String, String> paramsNew = new HashMap<>();
        if (!TextUtils.isEmpty(doctorId)) {
            paramsNew.put("doctorId", doctorId);
        }
        if (!TextUtils.isEmpty(patientId)) {
            paramsNew.put("patientId", patientId);
        }
        imKit.setParams(paramsNew);

        // Both loaders are keyed by category and order status, and each gets a filter built around
        // this conversation.
        FeatureConfigLoader.getInstance().loadShortcuts(categoryCode, orderStatus, new FeatureListFilter(this, convInfo, patientId, doctorId));
        FeatureConfigLoader.getInstance().loadDrawer(categoryCode, orderStatus, new AskPackageFilter(this, convInfo));
    }

    @Override
    public String getPageName() {
        return ConsultSdk.isPatientRole() ? "page_IM" : "IM-Dialog";
    }

    /**
     * Adds to the base class's parameters, or to a new map if it returned null.
     * "revisit_prescribe" conversations report doctor, patient and visit IDs, and all others
     * report order, user, visit, category and session.
     */
    @Override
    public Map<String, String> getPageUTParams() {
        Map<String, String> params = super.getPageUTParams();
        if (params == null) {
            params = new HashMap<>();
        }

        // categoryCode here is the extra written by initData, which may come from the dialogType
        // default.
        if ("revisit_prescribe".equals(getIntent().getStringExtra("categoryCode"))) {
            params.put("doctor_id", getIntent().getStringExtra("doctorId"));
            params.put("patient_id", getIntent().getStringExtra("patientId"));
            params.put("visitId_id", getIntent().getStringExtra("visitId"));
        } else {
            params.put("order_id", getIntent().getStringExtra("orderId"));
            params.put("userId", ConsultSdk.getCurrentUid());
            params.put("visitId", getIntent().getStringExtra("visitId"));
            params.put("categoryCode", getIntent().getStringExtra("categoryCode"));
            params.put("sessionId", getIntent().getStringExtra("sessionId"));
        }
        if (!TextUtils.isEmpty(mFrom)) {
            params.put("consultSource", mFrom);
        }
        return params;
    }

    /**
     * "revisit_prescribe" conversations report their own event category, and the rest use the base
     * value.
     */
    @Override
    public String getEvct() {
        if ("revisit_prescribe".equals(getIntent().getStringExtra("categoryCode"))) {
            return "fuzhen_rp";
        }
        return super.getEvct();
    }

    /**
     * Same category check as getEvct, giving a fixed spm for revisit conversations.
     */
    @Override
    public String getspm() {
        if ("revisit_prescribe".equals(getIntent().getStringExtra("categoryCode"))) {
            return "a2ox2.im.0.0";
        }
        return super.getspm();
    }

    /**
     * Merges conversation fields into the tracker's current page properties. Without loaded
     * conversation info it returns before updating anything.
     */
    public void updateUTPageProperties() {
        Map<String, String> props = UTAnalytics.getInstance().getDefaultTracker().getPageProperties(this);
        if (props == null) {
            props = new HashMap<>();
        }
        ConversationInfoVO convInfo = getCurrentConversationInfo();
        if (convInfo == null || convInfo.originData == null) {
            return;
        }
        if(ConsultSdk.isPatientRole()) {
            props.put("disease_record", convInfo.originData.diseaseDesc);
        }

        // "doc_servicer" conversations report follow-up fields taken from convInfo, and all others
        // report the order ID with the basic event category.
        if ("doc_servicer".equals(convInfo.originData.bizType)) {
            props.put("ev_ct", "followup");
            props.put("doc_id", convInfo.getDoctorId());
            props.put("order_id", convInfo.getDoctorId());
            props.put("patient_id", convInfo.getPatientId());
            if(ConsultSdk.isPatientRole()) {
                props.put("user_id", ConsultSdk.getCurrentUid());
            }
        } else {
            props.put("order_id", convInfo.originData.orderId);
            props.put("ev_ct", "appbasic");
        }
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(this, props);
    }


    /**
     * Cached after the first non-null lookup, so later client changes on the input controller are
     * not picked up. It returns null until imKit exists and has a client.
     */
    public AHIMServiceProvider getImConversation() {
        if (imConversation == null && imKit != null) {
            this.imConversation = getImKit().getInputController().getClient();
        }
        return this.imConversation;
    }

    public ChatView getImKit() {
        return imKit;
    }
}
