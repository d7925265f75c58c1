/*
 * Runs one group chat screen: it reads the group id and display options from the launching Intent,
 * shows cached group data at once, then fetches fresh data through NoticeBusiness and rebuilds the
 * view from each reply. Replies come back to onSuccess and onError keyed by request type;
 * group-info replies are cached, passed to scheduleHandleGroupData, and start the follow-up
 * polling and live-status requests. handleGroupData builds the ChatPage the first time the user is
 * found in the group, and asks to join once if they are not. A one-minute handler refresh repeats
 * the group-info request, and onDestroy clears the handler, the request object and the chat page.
 */
package com.briretec.lights.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.PushMessageHook;
import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.push2.PushHandlerManager;
import com.briretec.client.res.R;
import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.client.uitils.ValueProvider;
import com.briretec.im.AHIMConfigManager;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.MessageUserInfo;
import com.briretec.im.upload.uc.SessionInfo;
import com.briretec.imuikit.chatpage.ChatPage;
import com.briretec.imuikit.chatpage.ChatView;
import com.briretec.imuikit.component.ComponentEnum;
import com.briretec.imuikit.contract.ChatInputView;
import com.briretec.imuikit.convert.MessageConverter;
import com.briretec.imuikit.model.DefaultShowStatus;
import com.briretec.imuikit.model.FeatureItemVO;
import com.briretec.imuikit.utils.MessageCardConfigHelper;
import com.briretec.lights.activity.longpress.MessageMenuHandler;
import com.briretec.lights.business.NoticeBusiness;
import com.briretec.lights.business.in.RequestGroupInfoBody;
import com.briretec.lights.business.out.LightsCommonOutData;
import com.briretec.lights.business.out.LightsUserInfoOutData;
import com.briretec.lights.business.out.LiveStatusOutData;
import com.briretec.lights.business.out.group.GroupJoinOperationInfoData;
import com.briretec.lights.business.out.group.GroupOutData;
import com.briretec.lights.business.out.group.PluginsItem;
import com.briretec.lights.cardevent.LightsCustomMgr;
import com.briretec.lights.dialog.EditGroupNickDialog;
import com.briretec.lights.dialog.ServiceRecommendCard;
import com.briretec.lights.login.UccLoginHelper;
import com.briretec.lights.model.LightsConversationInfo;
import com.briretec.lights.reply.FeatureConfigManager;
import com.briretec.lights.reply.ImErrorMessageMapper;
import com.briretec.lights.reply.LightsGroupInfoHelper;
import com.briretec.lights.reply.LightsInputConfig;
import com.briretec.lights.reply.LiveStatusCache;
import com.briretec.lights.view.LightsInputBarUI;
import com.briretec.lights.view.LightsQuickActionUI;
import com.briretec.lights.view.LightsTopNavigatorView;
import com.briretec.lights.view.component.GroupNoticeComponent;
import com.briretec.lights.webview.ShareGroupCardAction;
import com.briretec.video.app.MediaProcessor;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.mobile.dipei.util.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import mtopsdk.mtop.domain.MtopResponse;

public class LightsGroupActivity extends AHBaseActivity implements RequestListener {

    ChatView chatPage;

    /**
     * Counts join attempts made by handleGroupData: the first not-in-group reply sends one join
     * request, and any later one shows an error and finishes.
     */
    private int retryCount;
    private boolean forbidAlert; // 是否禁用群公告等弹窗
    private String anchorMsgId; // 锚定的msgId
    private boolean showNewMsgDivider; // 未读消息提醒
    private String channelCode = "";

    private Handler handler = new Handler();
    AHIMCid cid;
    LightsConversationInfo conversationInfo;

    private NoticeBusiness businessRequest;
    Integer conversationType;
    String conversationId;
    /**
     * Stays true until the first network group-info reply in which the user is in the group; until
     * then a failed or empty group-info reply shows the general error view.
     */
    private boolean firstLoad = true;
    /**
     * Blocks overlapping group-info requests; onError and a group-info success reset it.
     */
    private boolean requesting = false;
    /**
     * Set by a successful join reply, so the next group-info reply takes the full update path and
     * shows the service card in its joined form.
     */
    private boolean joinedGroup = false;
    /**
     * Cleared in onDestroy; the join-guide reply checks it before starting another activity.
     */
    boolean alive = true;
    /**
     * started and resumed record lifecycle calls made before chatPage existed, so handleGroupData
     * can repeat them once it builds the page.
     */
    private boolean started = false;
    private boolean resumed = false;

    private GroupNoticeComponent noticeComponent;

    private String conversationName = "";

    ChatInputView listComponent;

    PushMessageHook networkListener = new GroupPushHook(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the window flags are set before any content is attached.
        showNotLoginView();
        super.onCreate(savedInstanceState);
        conversationId = getIntent().getStringExtra("conversationId");
        channelCode = getIntent().getStringExtra("channelCode");
        // Defaults to 2 when the Intent carries no conversationType.
        conversationType = getIntent().getIntExtra("conversationType", 2);
        forbidAlert = "true".equals(getIntent().getStringExtra("forbidAlertViews"));
        anchorMsgId = getIntent().getStringExtra("anchorMsgId");
        showNewMsgDivider = "1".equals(getIntent().getStringExtra("showNewMsgDividerFlag"));
        String tempAnchorMsgId = getIntent().getStringExtra("msg_id");

        conversationName = getIntent().getStringExtra("conversationName");
        if (TextUtils.isEmpty(conversationName)) {
            conversationName = "ah_default_null";
        }

        // A non-empty "msg_id" extra overrides anchorMsgId and forces both alert suppression and
        // the new-message divider, whatever the other extras said.
        if(!TextUtils.isEmpty(tempAnchorMsgId)) {
            forbidAlert = true;
            anchorMsgId = tempAnchorMsgId;
            showNewMsgDivider = true;
        }

        cid = new AHIMCid("LIGHTS_NEW", conversationId);
        conversationInfo = new LightsConversationInfo(cid, conversationType);
        conversationInfo.conversationTitle = conversationName;
        setContentView(R.layout.ah_lights_message_activity_layout);
        showProgress();
        if (!UccLoginHelper.getInstance().isEnabled()) {
            UccLoginHelper.getInstance().tryLogin();
        }

        // The cache is read first, then the network request starts, then the cached copy (possibly
        // null, which handleGroupData ignores) is handled, so the screen can fill in while the
        // request runs.
        GroupOutData outData = loadGroupFromCache();
        refreshConversation();
        scheduleHandleGroupData(outData, true);

        initVideoSdk();
        // Runs last, once cid is set, because it compares cid against other open instances.
        hideNotLoginView();
    }

    /**
     * Goes through the activity stack and finishes every other LightsGroupActivity whose cid
     * equals this one's, so only the newest screen for a group stays open; a failing finish is
     * logged and the loop goes on.
     */
    private void hideNotLoginView() {
        List<Activity> activityList = ActivityStack.getInstance().getActivities();
        if (activityList == null || activityList.size() == 0) {
            return;
        }

        for (Activity activity : activityList) {
            if (activity instanceof LightsGroupActivity && cid.equals(((LightsGroupActivity) activity).cid)) {
                if (activity != this) {
                    try {
                        activity.finish();
                    } catch (Exception e) {
                        LogFacade.error(pageName, "finishSameCidActivity error: " + e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Builds the ChatPage and wires all its parts; handleGroupData calls it only when chatPage is
     * null and the user is in the group. The init steps run in this order because the top
     * navigator needs the notice component and each later step needs chatPage.
     */
    private void refreshLoginState() {
        LogFacade.warn(pageName, "initChatPage");

        chatPage = new ChatPage(this, cid, 2,
                LightsUserIMManager.getInstance().getUserId(), new HashMap(), new LightsCustomMgr(pageName));

        chatPage.setUserTagProvider(new LightsInputConfig());

        initNoticeComponent();

        initTopNavigator();

        initMessageList();

        initBottomComponent();

        registerMessageCards();

        registerShareCard();

        setupFeatures();

        initExtraComponent();

        initMessageActionComponent();

        initPostComponent();

        chatPage.setFlagEnabled(anchorMsgId, showNewMsgDivider);

        // Input is enabled exactly when forbidAlert is true.
        boolean intputEnable = forbidAlert;
        chatPage.setInputEnabled(intputEnable);

        ((ViewGroup) findViewById(R.id.page_content_layout)).addView(chatPage.getInputView());

        chatPage.setDefaultShowStatus(new DefaultShowStatus(true, true, true));
        Map<String, String> extras = new HashMap<>();
        extras.put("pub_params", SessionInfo.getInstance().getUserId());
        chatPage.setExtras(new HashMap<>(extras));
        chatPage.onShow();

        chatPage.showComponent(ComponentEnum.INPUT_COMPONENT);
        chatPage.showComponent(ComponentEnum.QUICK_ACTION_COMPONENT);

        chatPage.setMode(AHIMConfigManager.getInstance().getUploadPlatform());

        // Before each send, the nick guide is offered again with fromRefresh set to true.
        chatPage.setPreSendListener(() -> {
            refreshNickGuide();
        });

        chatPage.setEventHandler(new GroupComponentListener(this));

        // Runs last, so the delayed @ message or URL jump acts on a fully built page.
        dealAction();
    }

    private void refreshNickGuide() {
        showNickGuide(true);
    }

    /**
     * Reads an optional action from the Intent: "0" sends an @ mention using atUid and atNickName
     * from the actionData JSON, and "1" opens its url. For example, action "0" with
     * {"atUid":"7","atNickName":"Amy"} posts sendAtMessage("7","Amy") 200 ms later; a missing
     * field skips the action, and bad JSON is caught and logged.
     */
    private void dealAction() {
        String action = null;
        String actionData = null;
        try {
            action = getIntent().getStringExtra("action");
            actionData = getIntent().getStringExtra("actionData");
            if (TextUtils.isEmpty(action) || TextUtils.isEmpty(actionData)) {
                return;
            }
            JSONObject params = JSONObject.parseObject(actionData);
            if(TextUtils.equals("0", action)){
                String atUid = params.getString("atUid");
                String atNickName = params.getString("atNickName");
                if(!TextUtils.isEmpty(atUid) && !TextUtils.isEmpty(atNickName) && handler != null) {
                    handler.postDelayed(() -> sendAtMessage(atUid, atNickName), 200);
                }
            } else if(TextUtils.equals("1", action)) {
                String url = params.getString("url");
                if(!TextUtils.isEmpty(url)) {
                    handler.postDelayed(() -> openUrl(url), 200);
                }
            }
        } catch (Exception e) {
            LogFacade.error(pageName, "dealAction error!" + e.getMessage());
        }
    }

    /**
     * Clears the input placeholder first, then hands the uid and nickname to chatPage with the
     * "lights" tag.
     */
    private void sendAtMessage(String atUid, String atNickName) {
        if(listComponent != null) {
            listComponent.setPlaceholder("");
        }
        if(chatPage != null) {
            chatPage.sendTextMessage(atUid, atNickName, "lights", false);
        }
    }

    private void openUrl(String url) {
        PageJumpUtil.jumpToActivity(getActivity(), url);
    }

    /**
     * Builds a type-to-converter map from the "message_cards_config" text and registers every
     * entry on chatPage; a null or empty map registers nothing.
     */
    private void registerMessageCards() {
        String config = FeatureConfigManager.getInstance().getConfigText("message_cards_config");
        Map<String, MessageConverter> converterMap = MessageCardConfigHelper.getInstance().buildConverterMap(config);
        if(converterMap == null || converterMap.size() == 0) {
            return;
        }

        for (String s : converterMap.keySet()) {
            chatPage.registerConverter(s, converterMap.get(s));
        }
    }

    /**
     * Exits without a request when one is already in flight, when the IM manager's readiness check
     * fails, or when there is no session user id; the reply arrives in onSuccess or onError as
     * type 1001.
     */
    void requestGroupInfo(Integer conversationType, String conversationId) {
        if (requesting) {
            return;
        }
        if (!LightsUserIMManager.getInstance().isTicketFinished() ||
                TextUtils.isEmpty(SessionInfo.getInstance().getUserId())) {
            return;
        }
        LogFacade.warn(pageName, "getLightsConversationInfo");
        requesting = true;
        // Null provider values are sent as empty strings.
        String third = ValueProvider.getThirdValue() == null ? "" : ValueProvider.getThirdValue();
        String fourth = ValueProvider.getFourthValue() == null ? "" : ValueProvider.getFourthValue();
        RequestGroupInfoBody body = new RequestGroupInfoBody(conversationType, conversationId, third, fourth);
        getBusinessRequest().requestGroupInfo(body);
    }

    /**
     * The cache is per group and per user: the key joins "cache_conversation_info",
     * cid.toString(), "|" and the uid, so cid text "X" and uid "42" give
     * "cache_conversation_infoX|42". No user, no entry or unparsable JSON all return null.
     */
    private GroupOutData loadGroupFromCache() {
        LogFacade.warn(pageName, "getLightsGroupOutDataFromCache");
        if (LightsUserIMManager.getInstance().getUserId() == null) {
            return null;
        }
        String cacheKey = "cache_conversation_info" + this.cid.toString() + "|" + LightsUserIMManager.getInstance().getUserId().uid;
        String cache = (String) SharedPrefsHelper.getPreference(getApplicationContext(),
                cacheKey, "");
        if (!TextUtils.isEmpty(cache)) {
            try {
                return JSON.parseObject(cache, GroupOutData.class);
            } catch (Exception e) {
                e.printStackTrace();
                LogFacade.error(pageName, "getLightsConversationInfoFromCache failed:" + e.getMessage());
                return null;
            }
        }
        return null;
    }

    /**
     * Writes under the same key that loadGroupFromCache reads; null data or no user skips the
     * write.
     */
    private void cacheGroupData(GroupOutData groupOutData) {
        if (groupOutData == null || LightsUserIMManager.getInstance().getUserId() == null) {
            return;
        }
        String cacheKey = "cache_conversation_info" + this.cid.toString() + "|" + LightsUserIMManager.getInstance().getUserId().uid;
        SharedPrefsHelper.putPreference(getApplicationContext(),
                cacheKey, JSON.toJSONString(groupOutData));
    }

    /**
     * Created lazily with this activity as listener, so every reply comes back to onSuccess or
     * onError; after onDestroy clears it, a later call builds a new one.
     */
    final NoticeBusiness getBusinessRequest() {
        if (businessRequest == null) {
            businessRequest = new NoticeBusiness();
            businessRequest.setRemoteBusinessRequestListener(this);
        }
        return businessRequest;
    }

    /**
     * Auto-show is suppressed when the screen was opened with startFromLivePage "true", and the
     * notice is suppressed whenever forbidAlert is set.
     */
    private void initNoticeComponent() {
        noticeComponent = new GroupNoticeComponent(this, chatPage.getInputController());
        noticeComponent.setSuppressAutoShow("true".equals(getIntent().getStringExtra("startFromLivePage")));
        noticeComponent.setSuppressNotice(forbidAlert);
        GroupNoticeListener spreadListener = new GroupNoticeListener(this);
        noticeComponent.setSpreadListener(spreadListener);
        chatPage.setComponent(ComponentEnum.TOP_FLOAT_HEADER_COMPONENT, noticeComponent);
    }

    @Override
    public void onBackPressed() {
        // While the group live view is showing, back is consumed and the activity stays open.
        if (noticeComponent != null && noticeComponent.isGroupLiveShowing()) {
            return;
        }
        super.onBackPressed();
    }

    private void registerShareCard() {
        chatPage.setConversationId(pageName);
        chatPage.registerPlugin(pageName, "BusinessCard.share", ShareGroupCardAction.class);
    }

    /**
     * Runs both while the page is built and again on each group-data update, so the restored state
     * and listeners pick up the newest diseaseId and coverBlessing; before chatPage exists it does
     * nothing. coverBlessing goes into the Bundle only when non-empty.
     */
    private void setupFeatures() {
        if (chatPage == null) {
            return;
        }

        if (conversationInfo != null) {
            Bundle restoredState = new Bundle();
            restoredState.putString("categoryid", conversationInfo.diseaseId);
            if (!TextUtils.isEmpty(conversationInfo.coverBlessing)) {
                restoredState.putString("coverBlessing", conversationInfo.coverBlessing);
            }
            chatPage.restoreState(restoredState);
            chatPage.setEventListener(vo -> trackFeatureClick(vo));
            chatPage.setFeatureExposureListener((vo, view) -> {
                trackFeatureClickView(vo, view);
            });
        }

        // The flag passed to GroupFeatureFilter comes from isVideoMsgEnabled().
        boolean disableVideo = AHIMConfigManager.getInstance().isVideoMsgEnabled();
        FeatureConfigManager.getInstance().loadDrawerConfig(new GroupFeatureFilter(this, disableVideo));
    }

    private void trackFeatureClick(FeatureItemVO vo) {
        Map<String, String> paramMap = buildTrackParams();
        paramMap.put("clickfeature", vo.name);
        paramMap.put("userid", SessionInfo.getInstance().getAppKey());
        UserTrack.trackEvent("alihospital_app.chatflow.expand.expandclick", "nativechatgroup", paramMap);
    }

    private void trackFeatureClickView(FeatureItemVO vo, View view) {
        Map<String, String> paramMap = buildTrackParams();
        paramMap.put("feature", vo.name);
        paramMap.put("userid", SessionInfo.getInstance().getAppKey());
        UserTrack.trackExposure("alihospital_app.chatflow.expand.0", view, "nativechatgroup", paramMap);
    }

    /**
     * Shared base for the feature click and exposure events; each caller then adds its own feature
     * key and the app key.
     */
    private Map<String, String> buildTrackParams() {
        Map<String, String> trackMap = new HashMap<>();
        trackMap.put("groupid", conversationId);
        trackMap.put("groupname", conversationInfo.getConversationName());
        trackMap.put("categoryid", conversationInfo.diseaseId);
        return trackMap;
    }

    private void setQuickActions(List<PluginsItem> plugins) {
        chatPage.setFeatureItems(convertPlugins(plugins));
    }

    /**
     * Returns null, not an empty list, for null or empty input, and drops plugins that
     * pluginToFeatureVO cannot convert.
     */
    private List<FeatureItemVO> convertPlugins(List<PluginsItem> plugins) {
        if(plugins == null || plugins.size() == 0) {
            return null;
        }
        List<FeatureItemVO> vos = new ArrayList<>();
        for (PluginsItem plugin : plugins) {
            FeatureItemVO vo = PluginsItem.pluginToFeatureVO(plugin);
            if(vo != null) {
                vos.add(vo);
            }
        }

        return vos;
    }

    private void initTopNavigator() {
        chatPage.setInputHelper(new LightsTopNavigatorView(this, noticeComponent));
    }

    private void initMessageList() {
        listComponent = new LightsInputBarUI(chatPage.getInputController(), chatPage.getVoiceRecordingView(), true);
        listComponent.setTypingListener(new GroupQuickActionListener(this));
        chatPage.setMessageRenderer(listComponent);
        chatPage.setInputConfigListener(new GroupPanelPageFilter(this));
    }

    private void initBottomComponent() {
        chatPage.setMessageDecorator(new LightsQuickActionUI(chatPage.getInputController(), chatPage.getContainer(), forbidAlert));
    }

    private void initExtraComponent() {
        chatPage.setChatAdapter(new MessageMenuHandler());
    }

    private void initMessageActionComponent() {
        chatPage.setInputListener(new GroupChatListener(this));
    }

    private void initPostComponent() {
        chatPage.setMessageActionListener(new GroupMessageListener(this));
    }

    /**
     * tousertype joins type, the first comma-separated tag and the group role: type "doctor", tags
     * "a,b", role "owner" give "doctor,a,owner", and missing values leave empty slots such as
     * ",,". categoryid falls back to "2" when diseaseId is empty.
     */
    void trackAvatarClick(MessageUserInfo userInfo) {
        Map<String, String> params = new HashMap<>();
        params.put("groupid", conversationId);
        params.put("groupname", conversationInfo.conversationTitle);
        params.put("categoryid", TextUtils.isEmpty(conversationInfo.diseaseId) ? "2" : conversationInfo.diseaseId);
        params.put("touserid", userInfo.uid);

        String type = "";
        String tag = "";
        String role = "";
        if (!TextUtils.isEmpty(userInfo.type)) {
            type = userInfo.type;
        }
        if (!TextUtils.isEmpty(userInfo.tags)) {
            String arry[] = userInfo.tags.split(",");
            tag = arry[0];
        }
        if (!TextUtils.isEmpty(userInfo.groupRole)) {
            role = userInfo.groupRole;
        }
        params.put("tousertype", type + "," + tag + "," + role);

        UserTrack.trackEvent("alihospital_app.chatflow.useravatar.avatarclick", "nativechatgroup", params);
    }

    /**
     * On Lollipop and above the status bar becomes transparent with content drawn behind it; on
     * KitKat a translucent status bar is used. The final call sets light-status-bar and
     * fullscreen-layout flags on any version. Any exception is printed and ignored.
     */
    public void showNotLoginView() {
        try {
            Window window = this.getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.getDecorView().setBackgroundResource(R.color.ahui_color_gray_f4f6f7);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }

            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Asks for fresh group info each time the screen becomes visible; the requesting flag
        // drops the call if one is already running.
        requestGroupInfo(conversationType, conversationId);
        if (chatPage != null) {
            chatPage.onHide();
        }
        started = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (chatPage != null) {
            chatPage.onDestroy();
        }
        // The push hook is registered only between onResume and onPause.
        PushHandlerManager.getInstance().registerHook(networkListener);
        resumed = true;
    }

    @Override
    protected void onPause() {
        resumed = false;
        PushHandlerManager.getInstance().unregisterHook(networkListener);
        if (chatPage != null) {
            chatPage.scrollToBottom();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (chatPage != null) {
            chatPage.refreshData();
        }
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (chatPage != null) {
            chatPage.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared first so the join-guide reply stops launching screens during teardown.
        alive = false;
        if (chatPage != null && chatPage.getInputController().getDraftManager() != null) {
            chatPage.getInputController().getDraftManager().saveDraft(cid, "");
        }
        if (chatPage != null) {
            chatPage.clearInput();
            chatPage = null;
        }

        if (businessRequest != null) {
            businessRequest.destroy();
            businessRequest = null;
        }

        // Removing callbacks stops the pending one-minute refresh and any delayed action; the null
        // handler also keeps refreshConversation from scheduling again.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    /**
     * Resets requesting for every failed type. A failed join shows the mapped error and finishes;
     * a failed group-info request shows the general error only before the first successful load,
     * so later polling failures leave the screen as it is.
     */
    @Override
    public void onError(RemoteRequest remoteRequest, Object requestContext, int requestType, MtopResponse mtopResponse) {
        LogFacade.error(pageName, "request error:" + mtopResponse.getRetMsg());
        requesting = false;
        switch (requestType) {
            case 1006: // 加群
                String errorMessage = ImErrorMessageMapper.getErrorMessage("");
                showErrorAndFinish(errorMessage);
                break;

            case 1001: { // 群信息
                if (firstLoad) {
                    showLoading();
                    onDetach();
                    showGeneralError();
                }
                break;
            }
            default: {
                break;
            }

        }
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object requestContext, int requestType, Object result) {
        switch (requestType) {
            case 1006: { // 加群
                LightsCommonOutData outData = (LightsCommonOutData) result;
                // Only the message "ok" counts as joined; any other message is mapped to error
                // text and the screen finishes.
                if ("ok".equals(outData.getMessage())) {
                    joinedGroup = true;
                    requestGroupInfo(conversationType, conversationId);
                } else {
                    String errorMessage = ImErrorMessageMapper.getErrorMessage(outData.getMessage());
                    showErrorAndFinish(errorMessage);
                }

                break;
            }
            case 1008: { // 用户信息
                LightsUserInfoOutData outData = (LightsUserInfoOutData) result;
                // Fills the user's group nick, nickname and avatar; isMute "1" stops the loading
                // state and sets the muted title.
                if (outData != null && outData.data != null && conversationInfo != null) {

                    conversationInfo.groupNick = outData.data.convrNickname;
                    if (outData.data.user != null) {
                        conversationInfo.nickName = outData.data.user.nickname;
                        conversationInfo.avatar = outData.data.user.image;
                    }
                }
                if (outData != null && outData.data != null && "1".equals(outData.data.isMute)) {
                    chatPage.setLoading(false);
                    chatPage.setTitle("禁言中");
                }
                break;
            }
            case 1012: { // 直播状态
                LiveStatusOutData statusOutData = (LiveStatusOutData) result;
                // The live-status cache is updated only when the reply holds a non-empty list.
                if (statusOutData != null && statusOutData.liveStatusInfoList != null &&
                        statusOutData.liveStatusInfoList.size() != 0) {
                    LiveStatusCache.getInstance().updateLiveStatus(statusOutData.liveStatusInfoList);
                }
                break;
            }
            case 1001: { // 群信息
                requesting = false;
                if (!(result instanceof GroupOutData)) {
                    // nothing to do
                } else {
                    GroupOutData outData = (GroupOutData) result;
                    // A reply with no data is an error only on first load; afterwards it is
                    // dropped. A good reply is cached, handled and then starts the loop and
                    // live-status requests.
                    if (outData.data == null && firstLoad) {
                        showLoading();
                        onDetach();
                        showGeneralError();
                    } else {
                        LogFacade.warn(pageName, "Loop请求数据成功");
                        cacheGroupData(outData);
                        scheduleHandleGroupData(outData, false);
                        getBusinessRequest().requestLoopGroupInfo(String.valueOf(conversationType), conversationId);
                        getBusinessRequest().requestLiveStatus(conversationId);
                    }
                }
                break;
            }
            case 1007: { // 加群引导
                GroupJoinOperationInfoData joinInfo = ((GroupJoinOperationInfoData) result);
                // Opens the guide page only when the reply has more than one guide entry, the
                // conversation has a guide URL and the activity is still alive; the zero
                // transition ids switch off the animation.
                if(joinInfo != null && joinInfo.data != null && joinInfo.data.joinGroupOperGuide != null && joinInfo.data.joinGroupOperGuide.size() > 1
                        && !TextUtils.isEmpty(conversationInfo.userGuideUrl)) {
                    Intent intent = new Intent();
                    intent.putExtra("url", conversationInfo.userGuideUrl);
                    intent.setClass(LightsGroupActivity.this, LightsTransparentBrowserActivity.class);
                    if (alive) {
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    }
                }
            }
            default: {

            }
        }
    }

    /**
     * Both cached and network data go through this call, with fromCache telling handleGroupData
     * which path to take.
     */
    private void scheduleHandleGroupData(GroupOutData outData, boolean fromCache) {
        LogFacade.warn(pageName, "onConversationInfoReady==============");

        LightsUserIMManager.getInstance().waitForEnvReady(new GroupEnvReadyCallback(this, fromCache, outData), 10000);
    }

    /**
     * Repeats the onCreate login check and restarts the request and the one-minute refresh.
     */
    @Override
    public void onRefreshBtnClicked(View view) {
        super.onRefreshBtnClicked(view);
        showProgress();
        if (!UccLoginHelper.getInstance().isEnabled()) {
            UccLoginHelper.getInstance().tryLogin();
        }
        refreshConversation();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        refreshConversation();
    }

    /**
     * Copies the reply into conversationInfo, then branches on inGroup. Cached data has its
     * groupDynamics cleared before filling. A user not in the group triggers one join request from
     * network data, while cached data never does.
     */
    void handleGroupData(final GroupOutData outData, boolean fromCache) {
        if (outData == null || outData.data == null) {
            return;
        }
        conversationInfo.isJoinGroupData = joinedGroup;
        conversationInfo.nickGuideData = outData.data.nickGuideData;
        conversationInfo.groupNick = outData.data.convrNickName;
        conversationInfo.enableRedPacket = outData.data.enableRedPacket;
        conversationInfo.coverBlessing = outData.data.coverBlessing;
        conversationInfo.quickActionFeatures = convertPlugins(outData.data.plugins);
        setupFeatures();

        if (fromCache) {
            outData.data.groupDynamics = null;
            LightsGroupInfoHelper.fillConversationInfo(outData, conversationInfo, false);
        } else {
            LightsGroupInfoHelper.fillConversationInfo(outData, conversationInfo, true);
        }

        reportPageUT();

        if (outData.data.inGroup) {
            showLoading();
            onDetach();

            // Builds the page on the first in-group reply, then repeats the onHide and onDestroy
            // calls that onStart and onResume made while chatPage was null.
            if (chatPage == null) {
                refreshLoginState();
                if (started) {
                    chatPage.onHide();
                }
                if (resumed) {
                    chatPage.onDestroy();
                }
                getBusinessRequest().requestLiveStatus(conversationId);
            }

            // The full update (conversation info and quick actions) runs for cached data, after a
            // join, or on first load; otherwise only the notice component is refreshed. Trace
            // after a join: firstLoad is still true, so firstLoad turns false and the service card
            // shows as joined, joinedGroup stays true and group status is requested; on the next
            // poll joinedGroup is cleared.
            if (fromCache || // 如果如果本地存储来的
                    joinedGroup || // 用户触发的加入群请求
                    firstLoad // 页面首次打开
            ) {
                chatPage.setConversationInfo(conversationInfo);
                setQuickActions(outData.data.plugins);
                if (!fromCache && firstLoad) {
                    firstLoad = false;
                    showServiceCard(outData);
                } else {
                    joinedGroup = false;
                }
                if (joinedGroup) {
                    getBusinessRequest().requestGroupStatus(conversationId);
                }
            } else {
                noticeComponent.setConversationInfo(conversationInfo);
            }
        } else {
            if (fromCache) {
                return;
            }
            // First not-in-group network reply: join and count; any later one: error toast and
            // finish.
            if (retryCount > 0) {
                String errorMessage = ImErrorMessageMapper.getErrorMessage("");
                showErrorAndFinish(errorMessage);
            } else {
                getBusinessRequest().requestJoinGroup(String.valueOf(conversationType), conversationId);
                retryCount++;
            }
        }
    }

    /**
     * After the first network load: unless alerts are forbidden, the recommend card is offered,
     * and when the user did not just join and no card was shown, the nick guide is tried instead.
     */
    private void showServiceCard(GroupOutData outData) {
        if (forbidAlert) {
            return;
        }
        boolean showed = ServiceRecommendCard.showRecommendCard(getActivity(), conversationId, conversationInfo.getConversationName(),
                outData.data.serviceCard, joinedGroup, chatPage);
        if (!joinedGroup && !showed) {
            showNickGuide(false);
        }
    }

    /**
     * Stops when alerts are forbidden, when a group nick is already set, when there is no guide
     * data, or when the guide is closed or has no shows left. When the dialog opens, the keyboard
     * is hidden and layout stops resizing; the dialog's callback restores resize mode.
     */
    private void showNickGuide(boolean fromRefresh) {
        if (forbidAlert) {
            return;
        }
        if (!TextUtils.isEmpty(conversationInfo.groupNick)) {
            return;
        }
        if (conversationInfo == null || conversationInfo.nickGuideData == null) {
            return;
        }

        if (!conversationInfo.nickGuideData.isGuideOpen() ||
                conversationInfo.nickGuideData.showTimes <= 0) {
            return;
        }
        int showTimes = conversationInfo.nickGuideData.showTimes;
        String source = conversationInfo.nickGuideData.formatText;
        String sendText = conversationInfo.nickGuideData.guideText;
        if (EditGroupNickDialog.showNickDialog(getActivity(), showTimes, sendText, source,
                conversationId, conversationInfo.getConversationName(),
                conversationType, fromRefresh, () -> restoreSoftInputMode())) {
            if (getWindow() != null) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            }
        }
    }

    private void restoreSoftInputMode() {
        if (getWindow() != null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * Starts from getPageUTParams and writes the same keys again, so the page properties follow
     * the latest conversationInfo after each data update.
     */
    private void reportPageUT() {
        Map<String, String> params = getPageUTParams();
        if (params == null) {
            params = new HashMap<String, String>();
        }

        params.put("groupid", conversationId);
        params.put("groupname", conversationInfo.conversationTitle);
        params.put("categoryid", TextUtils.isEmpty(conversationInfo.diseaseId) ? "2" : conversationInfo.diseaseId);
        params.put("user_id", SessionInfo.getInstance().getAppKey());
        params.put("channel_code", channelCode);

        UserTrack.updatePageProperties(this, params);
    }

    /**
     * An empty message falls back to a generic "join failed" toast.
     */
    private void showErrorAndFinish(String msg) {
        if (TextUtils.isEmpty(msg)) {
            MessageUtils.showToast("加群失败");
        } else {
            MessageUtils.showToast(msg);
        }
        finish();
    }

    /**
     * Each call requests group info, drops every pending handler callback, including a delayed
     * action from dealAction, and schedules one GroupRefreshRunnable a minute later, so at most
     * one refresh is ever queued.
     */
    final void refreshConversation() {
        requestGroupInfo(conversationType, conversationId);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            GroupRefreshRunnable refresh = new GroupRefreshRunnable(this);
            handler.postDelayed(refresh, TimeUnit.MINUTES.toMillis(1));
        }
    }

    private void initVideoSdk() {
        MediaProcessor.initMediaProcess();
    }


    /**
     * categoryid falls back to "2" when diseaseId is empty, and the group fields are left out
     * while conversationInfo is null.
     */
    @Override
    public Map<String, String> getPageUTParams() {
        Map<String, String> params = new HashMap<>();
        params.put("groupid", conversationId);
        if (conversationInfo != null) {
            params.put("groupname", conversationInfo.conversationTitle);
            params.put("categoryid", TextUtils.isEmpty(conversationInfo.diseaseId) ? "2" : conversationInfo.diseaseId);
        }
        params.put("user_id", SessionInfo.getInstance().getAppKey());
        params.put("channel_code", channelCode);

        return params;
    }

    @Override
    public String getEvct() {
        return "nativechatgroup";
    }

    @Override
    public String getspm() {
        return "alihospital_app.chatflow.0.0";
    }

    @Override
    public boolean isExposureEnabled() {
        return true;
    }
}
