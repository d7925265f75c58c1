/*
 * Hosts an Android consultation chat screen for both doctor and patient roles. Before the base
 * activity is created, initData reads session, doctor, patient and order parameters from the
 * launch intent and an ext_info JSON extra, writes the resolved values back into the intent, and
 * may start or verify a voice call. setupComponents then wires the input, chat list, quick-action
 * and feature-panel components to a keyboard controller. Components register themselves into a
 * shared list, and lifecycle callbacks are forwarded to that list, the plugin manager and the
 * DinamicX engine.
 */
package com.briretec.consult.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.base.mvp.view.BaseActivityView;
import com.briretec.client.base.view.IAHActionBar;
import com.briretec.client.config.provider.UTHelper;
import com.briretec.client.config.provider.UserInfoHelper;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.consult.ConsultSdk;
import com.briretec.consult.audio.AudioMessagePlayer;
import com.briretec.consult.business.out.FeatureItemVO;
import com.briretec.consult.component.AHBaseComponent;
import com.briretec.consult.component.ActionBarComponent;
import com.briretec.consult.component.ActionBarWithDoctorComponent;
import com.briretec.consult.component.BottomFeatureComponent;
import com.briretec.consult.component.CenterComponent;
import com.briretec.consult.component.ConvStatusBarComponent;
import com.briretec.consult.component.EndCardWithDoctorComponent;
import com.briretec.consult.component.EndCardWithPatientComponent;
import com.briretec.consult.component.IComponentContainer;
import com.briretec.consult.component.InputComponent;
import com.briretec.consult.component.QuickActionComponent;
import com.briretec.consult.component.StepBarComponent;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.consult.helper.ConsultConfigHelper;
import com.briretec.consult.helper.DataRecordHelper;
import com.briretec.consult.helper.KeyboardPageController;
import com.briretec.consult.plugin.IConsultChatPage;
import com.briretec.consult.plugin.IPagePluginContainer;
import com.briretec.consult.plugin.PagePluginManager;
import com.briretec.consult.plugin.PluginCallback;
import com.briretec.consult.presenter.ConsultPagePresenter;
import com.briretec.consult.utils.DinamicXManager;
import com.briretec.consult.utils.StatusBarKeyboardCompat;
import com.briretec.consult.utils.Uiend;
import com.briretec.consult.view.VoiceRecordingView;
import com.briretec.consult.view.input.FeaturePanelView;
import com.briretec.imkit.DefaultIMManager;
import com.briretec.imkit.view.ObservableScrollViewCallbacks;
import com.briretec.manager.R;
import com.briretec.rtc.BrireTecRtcSDK;
import com.briretec.rtc.bean.RtcActionInfo;
import com.briretec.rtc.bean.RtcExtentionInfo;
import com.briretec.rtc.helper.CheckConfInfoValidHelper;
import com.taobao.alijk.statusbar.StatusBarHelper;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.view.drawable.WaterMarkDrawable;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.diandian.util.AHLog;
import com.ut.mini.UTAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConsultChatActivity extends BaseActivityView<ConsultPagePresenter> implements IComponentContainer,
        IConsultChatPage, IPagePluginContainer, CheckConfInfoValidHelper.Callback {

    public static final String TAG = "ConsultChatActivity";

    /**
     * Root view inflated in getContentView; it carries the watermark or plain grey background.
     */
    private ViewGroup mContainer;
    /**
     * Created lazily by role in getCustomActionBar and reused on later calls.
     */
    private AHBaseComponent mActionBarComponent;
    /**
     * Created once by role in showTopComponent; its view is attached to topContainer only while it
     * has no parent.
     */
    private AHBaseComponent mTopBarComponent;
    /**
     * Created once by role in showBottomCardView; it outlives hideBottomCardView, so showing the
     * card again reuses the same component.
     */
    private AHBaseComponent mEndCardComponent;

    /**
     * Created in onCreate and set to null in onDestroy, which is why callMethod checks it before
     * use.
     */
    private PagePluginManager mPluginManager;
    /**
     * Filled by registerComponent and emptied in onDestroy after every entry has received
     * onPageDestroy.
     */
    private List<AHBaseComponent> mComponents = new ArrayList<>();
    /**
     * Taken from the shared DinamicXManager under this activity's TAG; onResume, onStop and
     * onDestroy forward lifecycle calls to it.
     */
    private DinamicXEngine dinamicXEngine;
    /**
     * Looked up in getContentView; showBottomCardView and hideBottomCardView swap the end card in
     * and out of it.
     */
    private FrameLayout consultBottomCardContainer;
    /**
     * Title-bar slot found in setupComponents; showTopComponent must not run before it is
     * assigned.
     */
    private FrameLayout topContainer;

    private InputComponent inputComponent;
    private CenterComponent centerComponent;
    private QuickActionComponent quickActionComponent;

    private BottomFeatureComponent bottomFeatureComponent;
    /**
     * Coordinates the input bar and the bottom feature panel; onResume and onPause dereference it,
     * so setupComponents has to have run by then.
     */
    private KeyboardPageController keyboardPageController;
    /**
     * Last uiend resolved by initData, exposed through getUiend.
     */
    private String mUiend;
    /**
     * Kept as a field because onCheckRtcConfInfoValidResult arrives later and must reuse the same
     * call info that was sent for checking.
     */
    private RtcActionInfo rtcActionInfo;

    @Override
    public void initCustomView() {
        // All component wiring happens here, after the content view is in place, because
        // setupComponents looks up views by id.
        setupComponents();
    }

    @Override
    public ConsultPagePresenter producePresenter() {
        // The presenter receives the intent extras, including the values initData wrote back into
        // the intent.
        return new ConsultPagePresenter(this, getIntent().getExtras());
    }

    @Override
    public String getActionBarTitle() {
        return "";
    }

    @Override
    public boolean requireLogin() {
        return false;
    }

    @Override
    public boolean requireNetWorkAtLoading() {
        return false;
    }

    @Override
    public View getContentView() {
        // Inflated with a null parent, so the layout params are decided by whoever adds this view.
        mContainer = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.ah_consult_chat_layout, null);
        String waterMar = UserInfoHelper.getNickname();
        // With a nickname the background is a watermark drawable on the same grey; without one
        // only the grey colour is set.
        if (!TextUtils.isEmpty(waterMar)) {
            WaterMarkDrawable.Builder builder = new WaterMarkDrawable.Builder(mContainer)
                    .setBgColor(0xFFEEEEEE).setText(waterMar);
            mContainer.setBackgroundDrawable(builder.create());
        } else {
            mContainer.setBackgroundColor(0xFFEEEEEE);
        }
        // Kept so the end card can be attached later without another lookup.
        consultBottomCardContainer = mContainer.findViewById(R.id.consult_bottom_card_container);
        return mContainer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window and status-bar styling is applied before super.onCreate so the decor view is
        // configured before the base class builds the page.
        setTranslucentStatus();
        // Runs before super.onCreate, so the extras that initData adds to the intent already exist
        // during the base class setup.
        initData(getIntent());

        super.onCreate(savedInstanceState);

        //状态栏、键盘冲突解决
        StatusBarKeyboardCompat.assistActivity(this);

        for (AHBaseComponent component : mComponents) {
        }
        // Plugin manager is created only after super.onCreate; callMethod ignores calls while it
        // is still null.
        mPluginManager = new PagePluginManager(this);

        showActionBar("问诊页面");

        initDinamicXEngine();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Results are written into getIntent(), not into the new intent, while the new intent is
        // still passed to each registered component below.
        initData(intent);
        for (AHBaseComponent component : mComponents) {
            component.onNewIntent(intent);
        }
    }

    private void setTranslucentStatus() {
        // Only on API 23 and above are the white decor background and dark status-bar icons set;
        // older devices keep their default status bar.
        if (Build.VERSION.SDK_INT >= 23) {
            //android 6.0以上
            //设置状态栏
            getWindow().getDecorView().setBackgroundResource(R.color.ahui_color_white);
            StatusBarHelper.init(this);
            //设置状态栏字体深色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Resolves every parameter with the read helpers, finishes the page if doctorId, uiend or
     * sessionId is empty, and otherwise copies the values into the activity intent for the
     * presenter and components to read.
     */
    private void initData(Intent intent) {
        Bundle params = intent.getExtras();
        // A launch without extras cannot identify a session, so the page shows a toast and closes.
        if (params == null) {
            MessageUtils.showToast("参数异常");
            finish();
        } else {
            // ext_info is optional; when it is missing, extInfo is null and each read helper uses
            // only the bundle.
            JSONObject extInfo = JSON.parseObject(params.getString("ext_info"));
            String sessionId = readSessionId(params, extInfo);
            String doctorId = readDoctorId(params, extInfo);
            String uiend = readUiend(params, extInfo);
            mUiend = uiend;
            String visitId = readVisitId(params, extInfo);
            String patientId = readPatientId(params, extInfo);
            String orderId = readOrderId(params, extInfo);
            String categoryCode = readCategoryCode(params, extInfo);
            // These three values are required; the toast naming them appears only in debuggable
            // builds, while every build finishes the page.
            if (TextUtils.isEmpty(doctorId) || TextUtils.isEmpty(uiend) || TextUtils.isEmpty(sessionId)) {
                if (GlobalConfig.isDebuggable()) {
                    MessageUtils.showToast("缺少必填参数doctorId或uiend或sessionId");
                }
                finish();
                return;
            }
            // patientUserId is derived from uiend and becomes receiverId in the doctor role.
            String patientUserId = Uiend.decode(uiend);

            // Optional values are written only when present, so existing intent extras are not
            // overwritten with empty strings.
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
            // Only doctors get receiverId, set to the patient derived from uiend.
            if (ConsultSdk.isDoctorRole()) {
                getIntent().putExtra("receiverId", patientUserId);
            }

            // The page needs a logged-in IM session; without it the page closes and no call action
            // runs.
            if (!DefaultIMManager.getInstance().isLogin()) {
                AHLog.Loge(TAG, "im not login-------------------------------");
                MessageUtils.showToast("状态异常");
                finish();
            } else if (null != extInfo) {
                handleRtcAction(sessionId, visitId, doctorId, uiend, patientUserId, categoryCode, extInfo);
            }
        }
    }

    /**
     * Takes sessionId only from the bundle; ext_info is never consulted for it.
     */
    private String readSessionId(Bundle params, JSONObject extInfo) {
        String sessionId = params.getString("sessionId");
        return sessionId;
    }

    /**
     * Precedence: the SDK business user id in the doctor role, then the bundle, then ext_info; for
     * a patient, a bundle value such as "d1" wins over any ext_info doctorId.
     */
    private String readDoctorId(Bundle params, JSONObject extInfo) {
        String doctorId = null;
        if (ConsultSdk.isDoctorRole()) {
            doctorId = ConsultSDK.getBizUserId();
        }
        if (TextUtils.isEmpty(doctorId)) {
            doctorId = params.getString("doctorId");
        }
        if (TextUtils.isEmpty(doctorId) && null != extInfo) {
            doctorId = extInfo.getString("doctorId");
        }
        return doctorId;
    }

    /**
     * Bundle value first, ext_info as fallback; either may be null.
     */
    private String readPatientId(Bundle params, JSONObject extInfo) {
        String patientId = params.getString("patientId");
        if (TextUtils.isEmpty(patientId) && null != extInfo) {
            patientId = extInfo.getString("patientId");
        }
        return patientId;
    }

    /**
     * Precedence: the encoded current uid in the patient role, then bundle uiend, then ext_info
     * uiend, then the bundle userId passed through Uiend.encode; null if none gives a value.
     */
    private String readUiend(Bundle params, JSONObject extInfo) {
        String uiend = null;
        if (ConsultSdk.isPatientRole()) {
            uiend = Uiend.encode(ConsultSdk.getCurrentUid());
        }
        if (TextUtils.isEmpty(uiend)) {
            uiend = params.getString("uiend");
        }
        if (TextUtils.isEmpty(uiend) && null != extInfo) {
            uiend = extInfo.getString("uiend");
        }
        if (TextUtils.isEmpty(uiend)) {
            String userId = params.getString("userId");
            if (!TextUtils.isEmpty(userId)) {
                uiend = Uiend.encode(userId);
            }
        }
        return uiend;
    }

    /**
     * Returns null until initData has resolved a uiend.
     */
    public String getUiend() {
        return mUiend;
    }

    /**
     * Bundle value first, ext_info as fallback; visitId is optional and only feeds call info and
     * tracking.
     */
    private String readVisitId(Bundle params, JSONObject extInfo) {
        String visitId = params.getString("visitId");
        if (TextUtils.isEmpty(visitId) && null != extInfo) {
            visitId = extInfo.getString("visitId");
        }
        return visitId;
    }

    /**
     * Bundle value first, ext_info as fallback; an empty result leaves any existing orderId extra
     * untouched.
     */
    private String readOrderId(Bundle params, JSONObject extInfo) {
        String orderId = params.getString("orderId");
        if (TextUtils.isEmpty(orderId) && null != extInfo) {
            orderId = extInfo.getString("orderId");
        }
        return orderId;
    }

    /**
     * Bundle, then ext_info, then a dialogType rule: with no categoryCode anywhere and dialogType
     * "10", the result is "revisit_prescribe"; any other dialogType leaves it null.
     */
    private String readCategoryCode(Bundle params, JSONObject extInfo) {
        String categoryCode = params.getString("categoryCode");
        if (TextUtils.isEmpty(categoryCode) && null != extInfo) {
            categoryCode = extInfo.getString("categoryCode");
        }
        // Reached only when neither the bundle nor ext_info gave a category code.
        if (TextUtils.isEmpty(categoryCode)) {
            final String dialogType = params.getString("dialogType");
            if ("10".equals(dialogType)) {
                categoryCode = "revisit_prescribe";// 复诊开方
            }
        }
        return categoryCode;
    }

    /**
     * Builds call info from the resolved ids and ext_info, then either hands it to BrireTecRtcSDK
     * directly or first checks that the conference is still valid.
     */
    private void handleRtcAction(final String sessionId, final String visitId, final String doctorId,
                                 final String uiend, final String patientUserId, final String categoryCode,
                                 final JSONObject extInfo) {
        String action = extInfo.getString("action");
        // Assigned for every call, so the field is replaced on each initData even when no call is
        // started.
        rtcActionInfo = new RtcActionInfo();
        // Only the quick_voice_call category with a non-empty action starts call handling; every
        // other launch leaves the new info empty.
        if ("quick_voice_call".equals(categoryCode) && !TextUtils.isEmpty(action)) {
            rtcActionInfo.action = action;
            rtcActionInfo.userId = ConsultSdk.getCurrentUid();
            rtcActionInfo.roomId = extInfo.getString("roomId");
            rtcActionInfo.roomTypeName = extInfo.getString("roomTypeName");
            rtcActionInfo.sourceName = extInfo.getString("sourceName");

            // An empty nickname is replaced with the literal "null user" so the call always
            // carries a name.
            String userName = UserInfoHelper.getNickname();
            rtcActionInfo.userName = TextUtils.isEmpty(userName) ? "null user" : userName;
            // Doctors send the patient id; patients send callSource from ext_info instead, which
            // getIntValue reads as 0 when absent.
            if (ConsultSdk.isDoctorRole()) {
                rtcActionInfo.patientUserId = patientUserId;
                rtcActionInfo.role = "doctor";
            } else {
                rtcActionInfo.role = "patient";
                rtcActionInfo.callSource = extInfo.getIntValue("callSource");
            }

            rtcActionInfo.extentions = new RtcExtentionInfo();
            rtcActionInfo.extentions.sessionId = sessionId;
            rtcActionInfo.extentions.visitId = visitId;
            rtcActionInfo.extentions.uiend = uiend;
            rtcActionInfo.extentions.doctorId = doctorId;
            rtcActionInfo.extentions.categoryCode = categoryCode;
            rtcActionInfo.extentions.callType = extInfo.getIntValue("callType");
            rtcActionInfo.extentions.orderId = extInfo.getString("orderId");
            // Full ext_info is passed along as a JSON string, so fields not copied above still
            // reach the call SDK.
            rtcActionInfo.rawExtroInfo = extInfo.toJSONString();

            //如果是患者跳转且有需要临时验证通话信息时，先验证是否真的有效
            if (rtcActionInfo.role == "patient" && rtcActionInfo.callSource == 3) {
                // For a patient with callSource 3 the check runs only when no call is in progress;
                // if one is, nothing happens and no loading indicator appears.
                if (!BrireTecRtcSDK.isInCall()) {
                    showLoading();
                    CheckConfInfoValidHelper helper = new CheckConfInfoValidHelper();
                    helper.checkConferenceValid(rtcActionInfo, this);
                }
            } else {
                // Every other role and source goes straight to the SDK without a validity check.
                BrireTecRtcSDK.handleRtcAction(getContext(), rtcActionInfo);
            }
        }

    }

    /**
     * Result of the conference check started in handleRtcAction; the loading shown there is always
     * dismissed first.
     */
    @Override
    public void onCheckRtcConfInfoValidResult(int code,Object result) {
        dismissLoading();

        // Code 0 starts the stored call, code 1 shows the expired message, and any other code
        // shows the generic failure message.
        if (code == 0) {
            BrireTecRtcSDK.handleRtcAction(getContext(), rtcActionInfo);
        }else if(code == 1){
            MessageUtils.showToast("通话信息已过期");
        }else{
            MessageUtils.showToast("获取通话信息失败，无法建立通话");
        }
    }

    /**
     * Shared engine keyed by TAG; onResume, onStop and onDestroy dereference it, so this must run
     * in onCreate.
     */
    private void initDinamicXEngine() {
        dinamicXEngine = DinamicXManager.getInstance().getDinamicXEngine(TAG);
    }

    /**
     * Components receive these extras, which already hold the values initData wrote back.
     */
    public Bundle getArguments() {
        return getIntent().getExtras();
    }

    /**
     * Builds the page from layout ids found in the content view, so it needs getContentView to
     * have inflated the layout first.
     */
    private void setupComponents() {
        View rootView = findViewById(R.id.consult_chat_root_view);
        View contentView = rootView;
        // Top padding equal to the status-bar height keeps content below the status bar that
        // setTranslucentStatus lays content under.
        contentView.setPadding(0, DensityUtils.getStatusBarHeight(this), 0, 0);

        topContainer = findViewById(R.id.title_bar);
        // Needs topContainer, assigned just above.
        showTopComponent();

        View inputView = findViewById(R.id.input_bar_layout);
        VoiceRecordingView voiceRecordingView = findViewById(R.id.voice_recording_view);

        //input
        inputComponent = new InputComponent(this, getArguments(), inputView, voiceRecordingView);
        //center content
        centerComponent = new CenterComponent(this, getArguments());
        // The center component's view is added by code, while the other components wrap views that
        // already exist in the layout.
        FrameLayout centerViewRoot = findViewById(R.id.content_view);
        centerViewRoot.addView(centerComponent.getContentView());
        //快捷功能控件
        View quickActionView = findViewById(R.id.quick_action_recycle_view);
        // Quick actions are created for both roles but shown only to doctors below.
        quickActionComponent = new QuickActionComponent(this, getArguments(), quickActionView);

        if (ConsultSdk.isDoctorRole()) {
            quickActionView.setVisibility(View.VISIBLE);
        } else {
            quickActionView.setVisibility(View.GONE);
        }

        //功能页
        FeaturePanelView featurePanelView = findViewById(R.id.panel_feature);
        bottomFeatureComponent = new BottomFeatureComponent(this, getArguments(), featurePanelView);
        // The controller ties the input bar to the feature panel; hideInput and showInput enable
        // or disable it.
        keyboardPageController = new KeyboardPageController(this,
            inputComponent,
            bottomFeatureComponent);
        // Entering input state 1 or 2 scrolls the chat list to its last item.
        keyboardPageController.setInputStateChangeCallback(new KeyboardPageController.InputStateChangeCallback() {
            @Override
            public void onStateChanged(int curState) {
                if (curState == 1 || curState == 2) {
                    centerComponent.scrollToBottom();
                }
            }
        });

        // A touch-down on the chat list while the input is in state 1 or 2 switches it back to
        // state 0; other states are left as they are.
        centerComponent.getChatListView().getObservableTMListView().addScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override
            public void onDownMotionEvent() {
                int curInputState = keyboardPageController.getCurrentInputState();
                if (curInputState == 1 || curInputState == 2) {
                    keyboardPageController.changeInputState(0);
                }
            }
        });
    }

    /**
     * Builds the top bar once by role, attaches it only when unattached, and sets the content's
     * top margin to the bar height less 6 dp via dip2px, so the content overlaps the bar by that
     * amount.
     */
    public void showTopComponent() {
        if (null == mTopBarComponent) {
            if (ConsultSdk.isPatientRole()) {
                mTopBarComponent = new StepBarComponent(this, getArguments());
            } else {
                mTopBarComponent = new ConvStatusBarComponent(this, getArguments());
            }
        }
        // An already-attached view is not attached again, so repeated calls leave both the layout
        // and the margin unchanged.
        if (null == mTopBarComponent.getContentView().getParent()) {
            topContainer.removeAllViews();
            ViewGroup.LayoutParams layoutParams = mTopBarComponent.getLayoutParams();
            topContainer.addView(mTopBarComponent.getContentView(), layoutParams);
            LinearLayout contentLayout = findViewById(R.id.page_content_layout);
            FrameLayout.LayoutParams contentlayoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
            // Uses the height in the component's own layout params; a bar declaring 150 px gives a
            // margin of 150 px minus the pixel value of 6 dp.
            contentlayoutParams.topMargin = layoutParams.height - DensityUtils.dip2px(this, 6.0F);
            contentLayout.setLayoutParams(contentlayoutParams);
        }
    }

    /**
     * Input bar and quick actions are hidden, and the keyboard controller is disabled, so
     * chat-list touches no longer change the input state through it.
     */
    public void hideInput() {
        inputComponent.hide();
        quickActionComponent.hide();

        keyboardPageController.setEnable(false);
    }

    /**
     * Reverses hideInput for the same three parts.
     */
    public void showInput() {
        inputComponent.show();
        quickActionComponent.show();

        keyboardPageController.setEnable(true);
    }

    /**
     * Passes the round limits straight to the input component.
     */
    public void updateLimitInfo(Integer totalRoundCount, Integer leftTimes) {
        inputComponent.updateLimitInfo(totalRoundCount, leftTimes);
    }

    /**
     * Creates the end card once by role and attaches it only when it has no parent, then scrolls
     * the chat list to its end.
     */
    public void showBottomCardView() {
        if (null == mEndCardComponent) {
            if (ConsultSdk.isDoctorRole()) {
                mEndCardComponent = new EndCardWithDoctorComponent(this, getArguments());
            } else {
                mEndCardComponent = new EndCardWithPatientComponent(this, getArguments());
            }
        }
        if (null == mEndCardComponent.getContentView().getParent()) {
            consultBottomCardContainer.removeAllViews();
            consultBottomCardContainer.addView(mEndCardComponent.getContentView(),
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            centerComponent.scrollToBottom();
        }
    }

    /**
     * The component stays in mEndCardComponent, so its view has no parent afterwards and the next
     * showBottomCardView attaches it again.
     */
    public void hideBottomCardView() {
        consultBottomCardContainer.removeAllViews();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Lazily builds the action bar by role; its content view must implement IAHActionBar for the
     * cast below.
     */
    @Override
    public IAHActionBar getCustomActionBar() {

        if (null == mActionBarComponent) {
            if (ConsultSdk.isPatientRole()) {
                mActionBarComponent = new ActionBarComponent(this, getArguments());
            } else {
                mActionBarComponent = new ActionBarWithDoctorComponent(this, getArguments());
            }
        }
        return (IAHActionBar) mActionBarComponent.getContentView();
    }

    @Override
    public void onStart() {
        super.onStart();

        for (AHBaseComponent component : mComponents) {
        }
    }

    /**
     * Data is re-requested on every resume except the first show; the first load is not started
     * here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstShow()) {
            getPresenter().requestData();
        }

        for (AHBaseComponent component : mComponents) {
            component.onPageResume();
        }
        // Engine, plugin manager and controller are all dereferenced here, so onCreate and
        // setupComponents must have run.
        dinamicXEngine.onResume();
        mPluginManager.onResume();
        keyboardPageController.onResume();
        UTAnalytics.getInstance().getDefaultTracker().getPageProperties(this);
        Map<String, String> params = DataRecordHelper.buildParams(
            "FULFILL", ConsultSdk.isDoctorRole() ? "医生进入IM，开始会话" : "用户进入IM", getIntent().getStringExtra("visitId"));
        UTHelper.viewClicked(getPageName(), "IM-Page-Enter", params);
    }

    /**
     * Components, plugins and the keyboard controller pause, and any playing audio message is
     * stopped before the base pause and the leave event.
     */
    @Override
    public void onPause() {
        for (AHBaseComponent component : mComponents) {
            component.onPagePause();
        }
        mPluginManager.onPause();
        AudioMessagePlayer.getInstance().stop();
        keyboardPageController.onPause();
        super.onPause();
        Map<String, String> params = DataRecordHelper.buildParams(
            "FULFILL", ConsultSdk.isDoctorRole() ? "医生退出IM，会话结束" : "用户退出IM", getIntent().getStringExtra("visitId"));
        UTHelper.viewClicked(getPageName(), "IM-Page-Leave", params);
    }

    @Override
    public void onStop() {
        for (AHBaseComponent component : mComponents) {
        }
        dinamicXEngine.onStop();
        super.onStop();
    }

    /**
     * Components are destroyed and the list cleared before the plugin manager is released and the
     * engine destroyed.
     */
    @Override
    public void onDestroy() {
        for (AHBaseComponent component : mComponents) {
            component.onPageDestroy();
        }
        mComponents.clear();

        mPluginManager.onDestroy();
        // After this, callMethod becomes a no-op.
        mPluginManager = null;

        dinamicXEngine.onDestroy();
        super.onDestroy();
    }

    /**
     * Components call this to join lifecycle forwarding; a component registered after the
     * conversation info is loaded gets it at once, while one registered earlier gets none here.
     */
    @Override
    public void registerComponent(AHBaseComponent component) {
        AHLog.Loge(TAG, "registerComponent:" + component.getClass().getSimpleName());
        mComponents.add(component);
        // Each link is checked because registration can happen before the presenter or its model
        // exists.
        if (null != getPresenter()
                && null != getPresenter().getModel()
                && null != getPresenter().getModel().getConversationInfo()) {
            component.setConversationInfo(getPresenter().getModel().getConversationInfo());
        }
    }

    @Override
    public KeyboardPageController getKeyboardPageController() {
        return keyboardPageController;
    }

    /**
     * Plugin calls made before onCreate creates the manager or after onDestroy releases it are
     * dropped without invoking the callback.
     */
    @Override
    public void callMethod(String method, Bundle args, PluginCallback callback) {
        if (null != mPluginManager) {
            mPluginManager.call(method, args, callback);
        }
    }

    /**
     * Unlike registerComponent, this does not check the presenter or model for null.
     */
    public ConversationInfoVO getConvInfo() {
        return getPresenter().getModel().getConversationInfo();
    }

    /**
     * Loads feature lists for the conversation's category and order status; nothing happens until
     * the conversation info and its originData exist.
     */
    public void updateFeatureConfigs() {
        ConversationInfoVO conveInfo = getConvInfo();
        if (conveInfo != null && conveInfo.originData != null) {
            String categoryCode = conveInfo.originData.categoryCode;
            String status = conveInfo.originData.orderStatus;
            ConsultConfigHelper.getInstance().getConsultFeatureConfig(categoryCode, status,
                new ConsultConfigHelper.GetConfigCallback() {
                    @Override
                    public void getGetConfig(List<FeatureItemVO> shortCutFeatures, List<FeatureItemVO> bottomFeatures) {
                        // A null list leaves that component's current items as they are.
                        if (null != shortCutFeatures) {
                            quickActionComponent.updateFeatureItems(shortCutFeatures);
                        }
                        if (null != bottomFeatures) {
                            bottomFeatureComponent.updateFeatureItems(bottomFeatures);
                        }
                    }
                });
        }
    }

    /**
     * Patients and doctors are tracked under different page names.
     */
    @Override
    public String getPageName() {
        return ConsultSdk.isPatientRole() ? "page_IM" : "IM-Dialog";
    }

    @Override
    public String getPageSpmB() {
        return ConsultSdk.isPatientRole() ? "im" : "17660474";
    }

    /**
     * Adds order, user, visit, category and session ids to the base parameters; extras missing
     * from the intent are stored as null values.
     */
    @Override
    public Map<String, String> getPageUTParams() {
        Map<String, String> pageTrackInfo = super.getPageUTParams();
        if (pageTrackInfo == null) {
            pageTrackInfo = new HashMap<String, String>();
        }
        pageTrackInfo.put("orderId", getIntent().getStringExtra("orderId"));
        pageTrackInfo.put("userId", ConsultSdk.getCurrentUid());
        pageTrackInfo.put("visitId", getIntent().getStringExtra("visitId"));
        pageTrackInfo.put("categoryCode", getIntent().getStringExtra("categoryCode"));
        pageTrackInfo.put("sessionId", getIntent().getStringExtra("sessionId"));
        return pageTrackInfo;
    }

    /**
     * Only the patient role updates page properties, adding the disease description from the
     * loaded conversation.
     */
    public void updateUtParams() {
        if (ConsultSdk.isPatientRole()) {
            Map<String, String> pageTrackInfo = UTAnalytics.getInstance().getDefaultTracker().getPageProperties(this);
            if (pageTrackInfo == null) {
                pageTrackInfo = new HashMap<String, String>();
            }
            ConversationInfoVO convInfo = getPresenter().getModel().getConversationInfo();
            if (convInfo != null) {
                pageTrackInfo.put("disease_record", convInfo.originData.diseaseDesc);
            }
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(this, pageTrackInfo);
        }
    }

}
