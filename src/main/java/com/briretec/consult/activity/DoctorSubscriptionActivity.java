/*
 * Shows a doctor's subscription messages in a read-only chat panel. onCreate styles the window and
 * checks the intent for a sessionId, a doctorId and a ready IM client, all before super.onCreate.
 * It then inflates the layout. Only when those checks pass does refreshLoginState build a
 * ConsultPanel with a "消息中心" header and no input or quick-action components, after which the
 * converter is registered and the panel is shown. The lifecycle overrides touch the panel only
 * when it is non-null, because it is never built when the checks fail.
 */
package com.briretec.consult.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briretec.chat.dinamic.ConsultCustomMgr;
import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.resource.R;
import com.briretec.client.service.spi.TrackHelper;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.consult.ConsultIMManager;
import com.briretec.consult.ConsultSdk;
import com.briretec.consult.page.ConsultPanel;
import com.briretec.consult.helper.TrackParams;
import com.briretec.consult.model.DoctorSubscriptionConvInfo;
import com.briretec.consult.util.MonitorLogger;
import com.briretec.im.model.AHIMCid;
import com.briretec.imkit.convert.DoctorSubscriptionMsgConverter;
import com.briretec.imuikit.chatpage.ChatView;
import com.briretec.imuikit.component.ComponentEnum;
import com.briretec.imuikit.dx.CustomMgr;
import com.briretec.imuikit.model.DefaultShowStatus;
import com.briretec.imuikit.view.TopNavigatorView;
import com.taobao.alijk.statusbar.StatusBarHelper;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * 医生订阅消息展示页面
 */
@Route(path = "/msg_center/list")
public class DoctorSubscriptionActivity extends AHBaseActivity {
    /**
     * Used as the logging and monitor tag, and passed as the first argument to ConsultCustomMgr.
     */
    public static final String TAG = DoctorSubscriptionActivity.class.getName();
    /**
     * 消息会话视图实现
     */
    protected ChatView chatPresenter;
    private ViewGroup rootView;
    /**
     * 会话id
     */
    private String sessionId;
    /**
     * 医生id
     */
    private String doctorId;

    /**
     * Starts true, and parseIntent clears it on any failure. finish() does not stop onCreate, so
     * onCreate reads this flag to skip building the panel.
     */
    private boolean isReady = true;

    /**
     * Both ids must be non-empty. For example, sessionId "" shows a toast in debug builds, logs a
     * FAIL event, clears isReady and finishes.
     */
    protected void parseIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        sessionId = bundle.getString("sessionId");
        doctorId = bundle.getString("doctorId");
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(doctorId)) {
            if (GlobalConfig.isDebuggable()) {
                MessageUtils.showToast("缺少必填参数sessionId或者doctorId");
            }
            MonitorLogger.logEvent(TAG, "initData", "FAIL", "缺少必填参数sessionId或者doctorId");
            isReady = false;

            // The return skips the IM readiness check, so one failure produces one log event.
            finish();
            return;
        }
        // Reached only when both ids are present; a client that is not ready fails the page in the
        // same way.
        if (!ConsultIMManager.getInstance().isClientReady()) {
            LogFacade.error(TAG, "im not login-------------------------------");
            MonitorLogger.logEvent(TAG, "initData", "FAIL", "im not login");
            if (GlobalConfig.isDebuggable()) {
                MessageUtils.showToast("状态异常");
            }
            isReady = false;
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before parseIntent, so the window background and status bar are styled even when
        // the activity finishes at once.
        hideNotLoginView();
        parseIntent(getIntent());
        super.onCreate(savedInstanceState);
        this.hideActionBar();
        rootView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.ah_consult_chat_layout, null);
        setContentView(rootView);
        // On failure the layout is still set, but chatPresenter stays null, which every later null
        // guard depends on.
        if (!isReady) {
            return;
        }
        // refreshLoginState creates chatPresenter, so it must run before registerConverters and
        // onShow, which both dereference it.
        refreshLoginState();
        registerConverters();
        chatPresenter.onShow();
    }

    private void hideNotLoginView() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so older devices keep the default
        // status bar. The flag gives dark icons on the white decor background.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setBackgroundResource(R.color.ahui_color_white);
            StatusBarHelper.init(this);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    private void refreshLoginState() {
        // The ext map passes doctorId into the panel alongside the "ALIDOC" conversation id built
        // from sessionId.
        Map ext = new HashMap<>();
        ext.put("doctorId", doctorId);
        CustomMgr customMgr = new ConsultCustomMgr(TAG, null);
        chatPresenter = new ConsultPanel(this, new AHIMCid("ALIDOC", sessionId), 1, ConsultIMManager.getInstance().getUserId(), ext, customMgr);
        // The panel's constructor takes customMgr, so the panel's input controller can only be
        // handed back to customMgr after construction.
        customMgr.setImContext(chatPresenter.getInputController());

        // 设置会话信息
        DoctorSubscriptionConvInfo convInfo = new DoctorSubscriptionConvInfo(new AHIMCid("ALIDOC", sessionId), 1);
        convInfo.doctorId = doctorId;
        chatPresenter.setConversationInfo(convInfo);
        // Header, adapter, show status and hidden components are all configured before the panel's
        // view is added to the page container.
        showNotLoginView();
        registerEventListener();
        configureShowStatus();
        removeInputComponents();
        LinearLayout chatContainer = findViewById(R.id.page_content_layout);
        chatContainer.setBackgroundColor(0xFFF4F6F7);
        chatContainer.addView(chatPresenter.getInputView());
    }

    private void registerConverters() {
        // Messages with the key "301_0" are rendered through DoctorSubscriptionMsgConverter.
        chatPresenter.registerConverter("301_0", new DoctorSubscriptionMsgConverter());
    }

    private void registerEventListener() {
        chatPresenter.setChatAdapter(new SubscriptionMessageListener(this));
    }

    protected void showNotLoginView() {
        TopNavigatorView topView = new TopNavigatorView(this);
        topView.setTitle("消息中心");
        chatPresenter.setHeaderView(topView);
    }

    private void configureShowStatus() {
        DefaultShowStatus showStatus = new DefaultShowStatus(false, false);
        this.chatPresenter.setDefaultShowStatus(showStatus);
    }

    /**
     * With both components hidden, the page offers no way to type or send, only to read.
     */
    private void removeInputComponents() {
        chatPresenter.hideComponent(ComponentEnum.INPUT_COMPONENT);
        chatPresenter.hideComponent(ComponentEnum.QUICK_ACTION_COMPONENT);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.chatPresenter != null) {
            this.chatPresenter.onDestroy();
        }
        UTAnalytics.getInstance().getDefaultTracker().getPageProperties(this);
        // The event text depends on ConsultSdk.isDoctorRole(); visitId comes straight from the
        // intent and is null when absent.
        Map<String, String> param = TrackParams.buildTrackParams("FULFILL", ConsultSdk.isDoctorRole() ? "医生进入IM，开始会话" : "用户进入IM", getIntent().getStringExtra("visitId"));
        TrackHelper.trackEvent(getPageName(), "IM-Page-Enter", param);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.chatPresenter != null) {
            this.chatPresenter.onHide();
        }
    }

    @Override
    public void onPause() {
        if (this.chatPresenter != null) {
            this.chatPresenter.scrollToBottom();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (this.chatPresenter != null)
            this.chatPresenter.refreshData();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The cid is rebuilt from sessionId exactly as in refreshLoginState, so the empty draft
        // lands on the same key.
        if (chatPresenter != null && chatPresenter.getInputController().getDraftManager() != null) {
            // 退出对话后清除草稿
            chatPresenter.getInputController().getDraftManager().saveDraft(new AHIMCid("ALIDOC", sessionId), "");
        }
        if (chatPresenter != null) {
            chatPresenter.clearInput();
        }
        super.onDestroy();
    }

    @Override
    public Map<String, String> getPageUTParams() {
        Map<String, String> utParams = new HashMap<>();
        // doctorId is null here if the intent lacked it.
        utParams.put("doctor_id", doctorId);
        return utParams;
    }

    @Override
    public String getspm() {
        return "a2ox2.msgcenter.0.0";
    }

    @Override
    public boolean isExposureEnabled() {
        return true;
    }
}
