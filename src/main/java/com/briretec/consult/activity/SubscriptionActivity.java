/*
 * Shows a subscription conversation on the shared chat page, with its input and quick-action areas
 * hidden. onCreate first parses the launch extras in initData. initData finishes the activity and
 * clears initSuccess when the extras are missing, the IM client is not ready, or uiend or
 * sessionId cannot be resolved. Only on success does onCreate build the chat page, register the
 * card converter and show the page. Ids are looked up in the extras first and then in the ext_info
 * JSON, and the resolved values are written back into the activity's intent for later tracking
 * code to read.
 */
package com.briretec.consult.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.chat.dinamic.ConsultCustomMgr;
import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.res.R;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.client.service.spi.TrackHelper;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.consult.ConsultIMManager;
import com.briretec.consult.ConsultSdk;
import com.briretec.consult.component.BaseComponent;
import com.briretec.consult.component.CommonBarComponent;
import com.briretec.consult.component.ComponentHost;
import com.briretec.consult.helper.TrackParams;
import com.briretec.consult.util.Base64Utils;
import com.briretec.consult.util.MonitorLogger;
import com.briretec.im.AHIMServiceProvider;
import com.briretec.im.adapter.IMManagerAdapter;
import com.briretec.im.model.AHIMCid;
import com.briretec.imkit.convert.CardSubscriptionMsgConverter;
import com.briretec.imuikit.chatpage.ChatPage;
import com.briretec.imuikit.chatpage.ChatView;
import com.briretec.imuikit.component.ComponentEnum;
import com.briretec.imuikit.dx.CustomMgr;
import com.briretec.imuikit.model.DefaultShowStatus;
import com.taobao.alijk.statusbar.StatusBarHelper;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.alijk.view.watermark.TiledTextDrawable;
import com.taobao.diandian.util.LogFacade;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

public class SubscriptionActivity extends AHBaseActivity implements ComponentHost {

    public static final String TAG = SubscriptionActivity.class.getName();

    protected ChatView chatComponent;
    private CommonBarComponent commonBar;
    private ViewGroup rootView;
    private AHIMServiceProvider imSession;
    private String doctorId;
    private String patientId;
    private String sessionId;
    private String uiEnd;
    private String patientUserId;
    private String styleName = "lights_new";
    /**
     * Set in initData and paired with sessionId to form the conversation id, both for the chat
     * page and for the client in onDestroy.
     */
    private String imChannelType;
    private String conversationTitle;
    private int conversationType;
    private String lastMessageTitle;
    /**
     * True only when the focus extra equals 1, ignoring case; it is handed to CommonBarComponent.
     */
    private boolean focused;
    /**
     * Starts true and is cleared by any failing check in initData; onCreate stops before building
     * the chat view when it is false.
     */
    private boolean initSuccess = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initData runs before super.onCreate, so a failed parse has already called finish by the
        // time the layout is set.
        setupStatusBar();
        initData(getIntent());

        super.onCreate(savedInstanceState);
        rootView = (ViewGroup)LayoutInflater.from(this).inflate(R.layout.ah_consult_chat_layout, null);
        setContentView(rootView);
        if(!initSuccess) {
            return;
        }
        // initChatView must come first, because it creates chatComponent, which the converter
        // registration and onShow both use.
        initChatView();
        registerCardConverter();
        hideActionBar();
        chatComponent.onShow();
    }

    private void registerCardConverter() {
        // message type of subscription cards
        chatComponent.registerConverter("301_0", new CardSubscriptionMsgConverter());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData(intent);
        chatComponent.handleIntent(intent);
    }

    private void setupStatusBar() {
        // The light status bar flag needs API 23 (M); older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setBackgroundResource(R.color.ahui_color_white);
            StatusBarHelper.init(this);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    protected void initData(Intent intent) {
        Bundle parameters = intent.getExtras();

        // Without extras nothing can be resolved, so the screen closes after a toast and a monitor
        // event.
        if(parameters == null) {
            MessageUtils.showToast("参数异常");
            MonitorLogger.logEvent(TAG, "initData", "FAIL", "params is null");
            initSuccess = false;
            finish();
            return;
        }

        // The chat page needs a ready IM client. The toast for this case appears only in
        // debuggable builds, but the failure is always logged.
        if (!ConsultIMManager.getInstance().isClientReady()) {
            LogFacade.error(TAG,"im not login-------------------------------");
            MonitorLogger.logEvent(TAG, "initData", "FAIL", "im not login");
            if(GlobalConfig.isDebuggable()) {
                MessageUtils.showToast("状态异常");
            }
            initSuccess = false;
            finish();
            return;
        }

        imChannelType = "ALIDOC";
        String fcus = parameters.getString("focus");
        focused = false;
        // Example: a focus value of "1" gives true; "0", a missing value or an empty value gives
        // false.
        if (!TextUtils.isEmpty(fcus)) {
            focused = fcus.equalsIgnoreCase("1");
        }
        // Each getter below checks ext for null before using it as a fallback.
        JSONObject ext = JSON.parseObject(parameters.getString("ext_info"));
        sessionId = getSessionId(parameters, ext);
        doctorId = getDoctorId(parameters, ext);
        uiEnd = getUiEnd(parameters, ext);
        parseConversationInfo(parameters, ext);
        getVisitId(parameters, ext);
        patientId = getPatientId(parameters, ext);
        String orderId = getOrderId(parameters, ext);
        String categoryCode = getCategoryCode(parameters, ext);
        // uiend and sessionId are the only required values; the other ids may stay null.
        if(TextUtils.isEmpty(uiEnd) || TextUtils.isEmpty(sessionId)) {
            if(GlobalConfig.isDebuggable()) {
                MessageUtils.showToast("缺少必填参数uiend或sessionId");
            }
            MonitorLogger.logEvent(TAG, "initData", "FAIL", "缺少必填参数uiend或sessionId");
            initSuccess = false;
            finish();
            return;
        }

        // Decodes uiend back to a user id; getUiEnd builds uiend by base64-encoding a uid when it
        // derives the value locally.
        patientUserId = Base64Utils.base64Decode(uiEnd);
        // Optional values are written to the intent only when they are present.
        if(!TextUtils.isEmpty(categoryCode)) {
            getIntent().putExtra("categoryCode", categoryCode);
        }
        if(!TextUtils.isEmpty(patientId)) {
            getIntent().putExtra("patientId", patientId);
        }
        if(!TextUtils.isEmpty(orderId)) {
            getIntent().putExtra("orderId", orderId);
        }

        getIntent().putExtra("doctorId", doctorId);
        getIntent().putExtra("uiend", uiEnd);
        getIntent().putExtra("patientUserId", patientUserId);
        // For a doctor the receiver is the patient; patients get no receiverId extra here.
        if(ConsultSdk.isDoctorRole()) {
            getIntent().putExtra("receiverId", patientUserId);
        }
    }

    /**
     * Reads sessionId from the extras only, with no ext_info fallback.
     */
    private String getSessionId(Bundle parameters, JSONObject ext) {
        String sessionId = parameters.getString("sessionId");
        return sessionId;
    }

    /**
     * Fills the conversation fields from ext_info only and skips absent keys. A non-empty title is
     * also copied into the intent.
     */
    private void parseConversationInfo(Bundle parameters, JSONObject ext) {
        if(ext == null) {
            return;
        }
        if(ext.containsKey("conversationType")) {
            conversationType = ext.getIntValue("conversationType");
        }
        if(ext.containsKey("conversationTitle")) {
            conversationTitle = ext.getString("conversationTitle");
            if(!TextUtils.isEmpty(conversationTitle)) {
                getIntent().putExtra("conversationTitle", conversationTitle);
            }
        }
        if(ext.containsKey("lastMessageTitle")) {
            lastMessageTitle = ext.getString("lastMessageTitle");
        }

        LogFacade.info(TAG, "conversationType: " + conversationType);
    }

    /**
     * Extras take priority over ext_info, and an empty extra also falls through to ext.
     */
    private String getPatientId(Bundle parameters, JSONObject ext) {
        String patientId = parameters.getString("patientId");
        if(TextUtils.isEmpty(patientId) && ext != null) {
            patientId = ext.getString("patientId");
        }
        return patientId;
    }


    /**
     * Resolves uiend in priority order. For a patient it uses the encoded current uid, then the
     * uiend extra, then ext_info's uiend, and finally the encoded userId extra. Example: a doctor
     * launched with only userId gets base64Encode(userId).
     */
    private String getUiEnd(Bundle parameters, JSONObject ext) {
        String uiEnd = null;
        if(ConsultSdk.isPatientRole()) {
            uiEnd = Base64Utils.base64Encode(ConsultSdk.getCurrentUid());
        }
        if(TextUtils.isEmpty(uiEnd)) {
            uiEnd = parameters.getString("uiend");
        }
        if(TextUtils.isEmpty(uiEnd) && ext != null) {
            uiEnd = ext.getString("uiend");
        }
        if(TextUtils.isEmpty(uiEnd)) {
            String uid = parameters.getString("userId");
            if(!TextUtils.isEmpty(uid)) {
                uiEnd = Base64Utils.base64Encode(uid);
            }
        }
        return uiEnd;
    }

    private String getVisitId(Bundle parameters, JSONObject ext) {
        String visitId = parameters.getString("visitId");
        if(TextUtils.isEmpty(visitId) && ext != null) {
            visitId = ext.getString("visitId");
        }
        return visitId;
    }

    private String getOrderId(Bundle parameters, JSONObject ext) {
        String orderId = parameters.getString("orderId");
        if(TextUtils.isEmpty(orderId) && ext != null) {
            orderId = ext.getString("orderId");
        }
        return orderId;
    }

    /**
     * Lookup order: extras, then ext_info, then a default. Example: with no categoryCode anywhere
     * and dialogType "10", the result is revisit_prescribe; any other dialogType leaves it null.
     */
    private String getCategoryCode(Bundle parameters, JSONObject ext) {
        String categoryCode = parameters.getString("categoryCode");
        if (TextUtils.isEmpty(categoryCode) && ext != null) {
            categoryCode = ext.getString("categoryCode");
        }
        if(TextUtils.isEmpty(categoryCode) && "10".equals(parameters.getString("dialogType"))) {
            categoryCode =  "revisit_prescribe" ;
        }

        return categoryCode;
    }


    /**
     * Returns the current intent's extras, or a new empty Bundle when there are none, so callers
     * never need a null check.
     */
    public Bundle showNotLoginView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        return bundle;
    }

    public String hideNotLoginView() {
        return conversationTitle;
    }

    /**
     * Builds the chat page, attaches the common bar and action listener, hides the input areas,
     * and adds the page's input view to the content layout over a plain or watermarked background.
     */
    private void initChatView() {
        findViewById(R.id.consult_chat_root_view);
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("patientUserId", patientUserId);
        params.put("patientId", patientId);
        CustomMgr customMgr = new ConsultCustomMgr(TAG, patientUserId);
        // The conversation id pairs the fixed channel type with sessionId, and the map carries the
        // doctor and patient ids to the page.
        chatComponent = new ChatPage(this, new AHIMCid(imChannelType, sessionId),
                1, ConsultIMManager.getInstance().getUserId(),
                params, customMgr);
        chatComponent.setDefaultShowStatus(new DefaultShowStatus(true, false));
        // customMgr is created before the page, so its IM context can only be set once the page's
        // input controller exists.
        customMgr.setImContext(chatComponent.getInputController());
        refreshLoginState();
        setChatListener();
        hideInputComponents();
        LinearLayout layout = findViewById(R.id.page_content_layout);
        String ttId = AppInfoHelper.getTtid();
        // The plain background is used unless the user is a doctor or in debug mode and a ttid
        // exists. In that case the ttid is tiled as watermark text in the same color.
        if(!((ConsultSdk.isDoctorRole() || ConsultSdk.isDebugMode()) && !TextUtils.isEmpty(ttId))) {
            layout.setBackgroundColor(0xfff4f6f7);
        } else {
            AHIMServiceProvider imService = getImSession();
            if(imService != null) {
                // The prefix is @ for an IMManagerAdapter client and # for any other client; with
                // no client the ttid is drawn without a prefix.
                ttId = imService instanceof IMManagerAdapter?"@"+ttId:"#"+ttId;
            }

            layout.setBackgroundDrawable(new TiledTextDrawable.Builder(layout)
                    .setTextColor(0xfff4f6f7)
                    .setText(ttId)
                    .build());
        }
        layout.addView(chatComponent.getInputView());
    }

    private void setChatListener() {
        chatComponent.setChatAdapter(new SubscriptionCallback(this));
    }

    /**
     * Creates the common bar once and reuses it afterwards, re-registering it as the page's input
     * helper on every call. Needs a non-null chatComponent.
     */
    protected void refreshLoginState() {
        if (commonBar == null) {
            commonBar = new CommonBarComponent(this, chatComponent, conversationTitle, imChannelType, sessionId, styleName, focused);
        }
        chatComponent.setInputHelper(commonBar);
    }

    private String getDoctorId(Bundle parameters, JSONObject ext) {
        String doctorId = parameters.getString("doctorId");
        if(TextUtils.isEmpty(doctorId) && ext != null) {
            doctorId = ext.getString("doctorId");
        }
        return doctorId;
    }

    private void hideInputComponents() {
        chatComponent.hideComponent(ComponentEnum.INPUT_COMPONENT);
        chatComponent.hideComponent(ComponentEnum.QUICK_ACTION_COMPONENT);
    }

    @Override
    public void onResume() {
        super.onResume();
        chatComponent.onDestroy();
        UTAnalytics.getInstance().getDefaultTracker().getPageProperties(this);
        Map<String, String> trackParam1 = TrackParams.buildTrackParams("FULFILL", ConsultSdk.isDoctorRole()?"医生进入IM，开始会话":"用户进入IM", getIntent().getStringExtra("visitId"));
        TrackHelper.trackEvent(getPageName(), "IM-Page-Enter", trackParam1);
    }

    @Override
    public void onStart() {
        super.onStart();
        chatComponent.onHide();
    }

    @Override
    public void onPause() {
        // chatComponent stays null when initData failed before initChatView ran, and this guard
        // covers that case.
        if(chatComponent != null) {
            chatComponent.scrollToBottom();
        }
        super.onPause();
        Map<String, String> trackParam1 = TrackParams.buildTrackParams("FULFILL", ConsultSdk.isDoctorRole()?"医生退出IM，会话结束":"用户退出IM", getIntent().getStringExtra("visitId"));
        TrackHelper.trackEvent(getPageName(), "IM-Page-Leave", trackParam1);
    }

    @Override
    public void onStop() {
        if(chatComponent != null) {
            chatComponent.refreshData();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if(chatComponent != null) {
            // Before teardown, the client's current conversation is set to this session with an
            // empty second argument. The sessionId is read from the intent extras through
            // showNotLoginView.
            AHIMServiceProvider iMManager = chatComponent.getInputController().getClient();
            if(iMManager != null) {
                iMManager.setCurrentCid(new AHIMCid(imChannelType, showNotLoginView().getString("sessionId")), "");
            }
        }

        if(chatComponent != null) {
            chatComponent.clearInput();
        }

        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return ConsultSdk.isPatientRole()?"page_IM":"IM-Dialog";
    }

    @Override
    public String getPageSpmB() {
        return "im_news";
    }

    @Override
    public boolean isExposureEnabled() {
        return true;
    }

    @Override
    public Map<String, String> getPageUTParams() {
        // Adds tracking values on top of the base map, or on a new map when the base returns null.
        // Extras that were never set are stored as null.
        Map<String, String> otherProperties = super.getPageUTParams();
        if (otherProperties == null) {
            otherProperties = new HashMap<>();
        }
        otherProperties.put("orderId", getIntent().getStringExtra("orderId"));
        otherProperties.put("userId", ConsultSdk.getCurrentUid());
        otherProperties.put("visitId", getIntent().getStringExtra("visitId"));
        otherProperties.put("categoryCode", getIntent().getStringExtra("categoryCode"));
        otherProperties.put("sessionId", getIntent().getStringExtra("sessionId"));
        otherProperties.put("ev_ct", "news");
        otherProperties.put("name", conversationTitle);
        otherProperties.put("title", lastMessageTitle);
        return otherProperties;
    }

    /**
     * Lazily caches the chat page's IM client. It returns null before initChatView has run and
     * tries again on each later call until a client is found.
     */
    public AHIMServiceProvider getImSession() {
        if(imSession == null) {
            if(chatComponent != null) {
                imSession = chatComponent.getInputController().getClient();
            }
        }
        return imSession;
    }

    @Override
    public void attachComponent(BaseComponent component) {

    }

    @Override
    public Context getContext() {
        return this;
    }

}
