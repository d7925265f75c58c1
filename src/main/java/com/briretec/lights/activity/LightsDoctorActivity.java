/*
 * Hosts a chat page for one doctor conversation built from intent extras. onCreate sets up the
 * window and parses extras before super.onCreate, and returns after setContentView when they are
 * invalid. Otherwise refreshLoginState builds the ChatPage and its conversation info, initViews
 * plugs in the top navigator, bottom view and chat adapter and hides the input components, and
 * hideNotLoginView registers message converters read from feature config. Between onStart and
 * onStop the activity is registered on EventBus, so FlagHolder events can switch the focus state
 * shown by the bottom view.
 */
package com.briretec.lights.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.v.R;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMUserId;
import com.briretec.imuikit.chatpage.ChatPage;
import com.briretec.imuikit.chatpage.ChatView;
import com.briretec.imuikit.component.ComponentEnum;
import com.briretec.imuikit.convert.MessageConverter;
import com.briretec.imuikit.dx.CustomMgr;
import com.briretec.imuikit.event.FlagHolder;
import com.briretec.imuikit.model.DefaultShowStatus;
import com.briretec.imuikit.utils.MessageCardConfigHelper;
import com.briretec.lights.cardevent.LightsCustomMgr;
import com.briretec.lights.model.DoctorSubscriptionConversationInfo;
import com.briretec.lights.reply.FeatureConfigManager;
import com.briretec.lights.reply.LightsLogger;
import com.briretec.lights.view.LightsDoctorBottomView;
import com.briretec.lights.view.LightsDoctorTopNavigatorView;
import com.taobao.selvodor.GlobalConfig;
import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 医生消息详情页
 */
public class LightsDoctorActivity extends AHBaseActivity {
    /**
     * Also passed to LightsCustomMgr and used as the log tag in parseIntent.
     */
    public static final String TAG = "com.briretec.lights.activity.LightsDoctorActivity";

    private String doctorId;
    private String doctorUserId;
    private String doctorName;
    /**
     * Starts from the "focus" extra and is later overwritten by FlagHolder events.
     */
    private boolean focus;

    private String povName;
    private String doctorTitle;

    private LightsDoctorBottomView bottomView;
    String conversationId;

    protected ChatView chatController;
    private ViewGroup contentView;

    private String domain;
    /**
     * Set to false by parseIntent when extras are missing or conversationId is empty; onCreate
     * then returns before chatController is created, so it stays null.
     */
    private boolean valid = true;

    private String sceneName = "community_doctor_message";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window setup and intent parsing run before super.onCreate. An invalid intent has already
        // called finish() here, yet setContentView still runs before the valid check returns.
        showNotLoginView();
        parseIntent(getIntent());

        super.onCreate(savedInstanceState);

        contentView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.ah_lights_message_activity_layout, null);

        setContentView(contentView);
        if (!valid) {
            return;
        }

        // Must come first: initViews, hideNotLoginView and onShow all use the chatController it
        // creates.
        refreshLoginState();

        initViews();

        hideNotLoginView();
        hideActionBar();

        chatController.onShow();
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        return super.registerReceiver(receiver, filter);
    }

    private void hideNotLoginView() {
        // Each converter is registered under its map key; a null or empty map registers nothing.
        String cardsConfig = FeatureConfigManager.getInstance().getConfigText("message_cards_config");
        Map<String, MessageConverter> converters = MessageCardConfigHelper.getInstance().buildConverterMap(cardsConfig);
        if (converters!=null && converters.size()!=0) {
            for (String key : converters.keySet()) {
                chatController.registerConverter(key, converters.get(key));
            }
        }
    }

    private void refreshLoginState() {
        CustomMgr lightsCustomMgr = new LightsCustomMgr(TAG);
        // The conversation id and the user both use the "ALIDOC" domain; the user has the patient
        // role and the app key as uid.
        AHIMCid cid = new AHIMCid("ALIDOC", conversationId);
        AHIMUserId userId = new AHIMUserId();
        userId.role = "patient";
        userId.uid = AppInfoHelper.getAppKey();
        userId.domain = "ALIDOC";

        // Kept in a field because addTopNavigator, which runs later, passes it to the top
        // navigator.
        domain = userId.domain;

        chatController = new ChatPage(this, cid, 1, userId, new HashMap(), lightsCustomMgr);

        DefaultShowStatus status = new DefaultShowStatus(true, false);
        chatController.setDefaultShowStatus(status);
        chatController.setMessageActionListener(new DoctorMessageListener(this));
        DoctorSubscriptionConversationInfo conversationInfo = new DoctorSubscriptionConversationInfo(cid, 1);
        conversationInfo.setDoctorId(doctorId);
        conversationInfo.setDoctorName(doctorName);
        chatController.setConversationInfo(conversationInfo);
        // Runs last because the input controller can only be taken from the ChatPage once it
        // exists.
        lightsCustomMgr.setImContext(chatController.getInputController());

    }

    private void initViews() {
        addTopNavigator();
        addBottomView();
        bindChatListener();
        removeInputComponents();
        // The chat's input view is attached to the page_content_layout container of the layout
        // inflated in onCreate.
        FrameLayout inputLayout = (FrameLayout) findViewById(R.id.page_content_layout);
        inputLayout.addView(chatController.getInputView());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);
        // Fields are parsed again first; an intent without extras or conversationId finishes the
        // activity, but handleIntent is still called with it.
        chatController.handleIntent(intent);
    }

    public void showNotLoginView() {
        try {
            Window window = getWindow();
            // 设置状态栏颜色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.getDecorView().setBackgroundResource(R.color.white);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            // 内容延伸到状态栏下，状态栏使用深色图标
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } catch (Exception e) {
            // Any failure in window setup is only printed, so the page still opens.
            e.printStackTrace();
        }
    }

    protected void parseIntent(Intent intent) {
        Bundle params = intent.getExtras();
        if (params == null) {
            MessageUtils.showToast("参数异常");
            LightsLogger.log(TAG, "initData", "FAIL", "params is null");
            valid = false;
            finish();
            return;
        }

        conversationId = params.getString("conversationId");
        doctorId = params.getString("doctorId");
        doctorUserId = params.getString("doctorUserId");
        doctorName = params.getString("doctorName");
        povName = params.getString("povName");
        doctorTitle = params.getString("doctorTitle");
        //前一个页面透传下来的关注状态
        String focusValue = params.getString("focus");
        // Example: "1" gives true, while null, "", "0" or "true" all give false, since only the
        // string "1" matches.
        focus = !TextUtils.isEmpty(focusValue) && focusValue.equalsIgnoreCase("1");

        // Unlike the missing-extras case, the toast here shows only in debuggable builds, while
        // the log entry is written whenever this branch runs.
        if(TextUtils.isEmpty(conversationId)) {
            if (GlobalConfig.isDebuggable()) {
                MessageUtils.showToast("缺少必填参数uiend或sessionId");
            }
            LightsLogger.log(TAG, "initData", "FAIL", "缺少必填参数uiend或sessionId");
            valid = false;
            finish();
            return;
        }
    }



    private void bindChatListener() {
        chatController.setChatAdapter(new DoctorPanelListener(this));
    }


    private void addTopNavigator() {
        // Depends on domain, which refreshLoginState sets, so it must run after that method; the
        // remaining arguments come from parseIntent and the fixed scene name.
        chatController.setInputHelper(new LightsDoctorTopNavigatorView(this, doctorName, povName, doctorTitle, conversationId, domain, sceneName, focus));
    }

    private void addBottomView(){
        // Kept in a field so that FlagHolder events can later switch it between focused and
        // unfocused.
        bottomView = new LightsDoctorBottomView(this, doctorId, doctorUserId, doctorName, focus);
        chatController.setComponent(ComponentEnum.BOTTOM_COMPONENT, bottomView);
    }

    private void removeInputComponents () {
        // Hides both the text input and the quick actions, leaving the bottom view as the page's
        // lower area.
        chatController.hideComponent(ComponentEnum.INPUT_COMPONENT);
        chatController.hideComponent(ComponentEnum.QUICK_ACTION_COMPONENT);
    }

    @Override
    public void onResume() {
        super.onResume();
        chatController.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        chatController.onHide();
        // Paired with the unregister call in onStop, so FlagHolder events are delivered only while
        // the page is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        if (chatController != null) {
            chatController.scrollToBottom();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (chatController != null) {
            chatController.refreshData();
        }
        super.onStop();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onDestroy() {
        if(chatController!=null){
            chatController.clearInput();
        }
        super.onDestroy();
    }

    @Override
    public Map<String, String> getPageUTParams() {
        // Reads the current intent's extras directly instead of the parsed fields; each key is
        // added only when its value is non-empty.
        Bundle bundle = null;
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
        }
        Map<String, String> params = super.getPageUTParams();
        // super may return null, in which case a new map is used.
        if (params == null) {
            params = new HashMap<String, String>();
        }
        if (bundle != null) {
            // doctorid
            String doctorid = bundle.getString("doctorId");
            // doctorname
            String strDoctorName = bundle.getString("doctorName");
            if (!TextUtils.isEmpty(doctorid)) {
                params.put("doctorid", doctorid);
            }
            if (!TextUtils.isEmpty(strDoctorName)) {
                params.put("doctorname", strDoctorName);
            }
        }
        return params;
    }

    public void onEventMainThread(FlagHolder flagHolder) {
        // bottomView is null when onCreate returned early for an invalid intent, so such events
        // are ignored.
        if (bottomView == null) {
            return;
        }
        focus = flagHolder.getFlag();
        if(focus){
            bottomView.setFocused();
        } else {
            bottomView.setUnfocused();
        }
    }

    @Override
    public boolean isExposureEnabled() {
        return true;
    }

    @Override
    public String getEvct() {
        return "nativechatgroup";
    }

    @Override
    public String getspm() {
        return "alihospital_app.doctorofficial.0.0";
    }

}
