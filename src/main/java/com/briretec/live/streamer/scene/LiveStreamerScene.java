/*
 * Builds and drives the streaming room screen. The constructor records the activity, reads the
 * live config, registers a network listener, creates the room info and remote business object,
 * inflates the layout and queues the chat box block. Components registered with addBlock are
 * placed into their layout blocks the first time getContentView is called. attachActivity then
 * hooks the ViewModel observers and a state engine; each state change toggles the video and
 * component layers and is forwarded to every block component and state listener. Room notices and
 * RTC events fan out to scene listeners, a global layout listener leaves input mode when the soft
 * keyboard closes, and a drag listener moves the small remote video window.
 */
package com.briretec.live.streamer.scene;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.client.livebase.bean.AHLiveTopicSyllabusInfo;
import com.briretec.client.livebase.bean.AHUrlBean;
import com.briretec.client.livebase.bean.LiveConfigInfo;
import com.briretec.client.livebase.bean.LiveRoomBaseInfo;
import com.briretec.client.livebase.business.AHLiveRemoteBusiness;
import com.briretec.client.livebase.business.TaobaoInstanceBusiness2;
import com.briretec.client.livebase.component.LiveComponent;
import com.briretec.client.livebase.custom.LiveChatListener;
import com.briretec.client.livebase.engine.AHLiveSceneOperation;
import com.briretec.client.livebase.engine.BaseSceneEngine;
import com.briretec.client.livebase.engine.EngineFactory;
import com.briretec.client.livebase.engine.SceneStateListener;
import com.briretec.client.livebase.message.LiveChatManager;
import com.briretec.client.livebase.notice.AHLiveEventEnum;
import com.briretec.client.livebase.notice.LiveEvent;
import com.briretec.client.livebase.scene.AHLiveScene;
import com.briretec.client.livebase.scene.AHLiveSceneState;
import com.briretec.client.livebase.scene.SceneNoticeListener;
import com.briretec.client.livebase.scene.old.BlockEnum;
import com.briretec.client.livebase.scene.old.BlockLayout;
import com.briretec.client.livebase.util.LiveConfigHelper;
import com.briretec.client.livebase.util.LiveRoleUtils;
import com.briretec.client.network.NetStateChangeReceiver;
import com.briretec.client.network.NetworkType;
import com.briretec.client.livebase.view.AHChatBoxView;
import com.briretec.client.livebase.viewmodel.AHLiveViewModel;
import com.briretec.client.monitor.AHMAlarm;
import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.briretec.client.uitils.DensityUtil;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.live.streamer.R;
import com.briretec.live.streamer.callback.StateCallback;
import com.briretec.live.streamer.chat.ChatPresenter;
import com.briretec.rtc.core.rtc.bussiness.in.AHRtcRoomInfo;
import com.briretec.rtc.core.rtc.room.AHRtcSurfaceView;
import com.briretec.rtccore.bean.AHRoomInfo;
import com.briretec.rtccore.constant.RtcEventInfo;
import com.briretec.rtccore.engine.domain.biz.AHRtcEngineState;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.uikit.utils.HandlerTimer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 直播场景
 */
public abstract class LiveStreamerScene implements SceneStateListener,
        SceneNoticeListener, RequestListener {

    protected static final String TAG = "com.briretec.live.streamer.scene.a";

    protected List<AHUrlBean> urlList = new ArrayList<>();
    /**
     * Replaced in initRoom by the play-URL quality map from the live config, so this empty map
     * only exists until construction finishes.
     */
    protected Map<String, String> qualityConfig = new HashMap<>();

    protected String roomType;
    protected String conversationId;
    /**
     * Built in initRoom as an AHRtcRoomInfo whose roomId is the volume id given to the
     * constructor; refresh and the monitoring callbacks read it.
     */
    protected AHRoomInfo roomInfo;
    protected AHLiveRemoteBusiness businessImpl;
    protected ViewGroup rootView;
    protected ViewGroup componentContainer;
    protected ViewGroup componentContainerReal;
    protected ViewGroup playerContainer;
    /**
     * Created anew on every attachActivity with this scene as its listener, and null until the
     * first attach.
     */
    protected BaseSceneEngine stateEngine;
    /**
     * Created by updateConversation once live info arrives, and destroyed in destroy.
     */
    protected LiveChatManager messageEngine;
    protected AHRtcSurfaceView bigScreenView;
    protected AHRtcSurfaceView smallScreenView;
    protected ChatPresenter chatBoxPresenter;

    /* 布局结点 */
    protected ViewGroup topBlock, leftTopBlock, leftBottomBlock, rightTopBlock, rightBottomBlock, bottomBlock1, bottomBlock2,
            bottomBlock3,
            fullBlock, chatBoxBlock;
    // 关闭按钮
    protected ImageView closeIcon;

    protected ViewGroup chatInputBlock;

    /**
     * Cleared both by onDetach, through setStateCallback(null), and by destroy.
     */
    protected StateCallback streamer;
    protected Map<String, String> extraParams;
    protected LiveConfigInfo liveConfig;

    /**
     * Set by the constructor and attachActivity and cleared by onDetach; observeViewModel and
     * onRoomEvent check it for null before using it.
     */
    protected FragmentActivity containerActivity;

    // 音视频 module
    protected CardView remoteScreenContainer;
    protected TouchDragListener touchListener;
    /**
     * Last raw pointer coordinates, written by TouchDragListener on down, move and up, so each
     * move event shifts the window only by the delta since the previous event.
     */
    private int lastTouchX;
    private int lastTouchY;
    protected TextView userNumberView;    //显示用户数量
    protected TextView callDurationView;  //显示通话时长

    protected LinearLayout meetingTipLayout;
    private View doctorOnlyTip;

    protected AHLiveInfo liveInfo;
    protected RelativeLayout errorLayout;
    protected LiveChatListener customChatBox;

    private int touchStartCount = 0;

    /**
     * Mirrors the last argument given to setContentHidden.
     */
    protected boolean contentHidden = false;

    /**
     * Updated on each global layout pass by KeyboardLayoutListener; a change from true to false is
     * what makes the scene leave input mode.
     */
    protected boolean keyboardShown = false;

    NetworkType networkType;
    private HandlerTimer orientationTimer = null;

    /**
     * Activity-scoped, set in observeViewModel and cleared in onDetach; refresh does nothing while
     * it is null.
     */
    public AHLiveViewModel viewModel;

    /**
     * Records from addBlock; layoutComponents sorts this list in place, and onStateChanged and
     * destroy walk it to notify and release components.
     */
    protected List<BlockLayout> blockList = new ArrayList<>();

    /**
     * A single instance, so destroy can remove exactly the listener that was added to the view
     * tree.
     */
    private KeyboardLayoutListener layoutListener = new KeyboardLayoutListener();

    /**
     * Iterated directly without a copy, so adding or removing a listener from inside one of its
     * callbacks throws ConcurrentModificationException.
     */
    protected List<SceneNoticeListener> sceneListeners = new ArrayList<>();

    protected String defaultEvent = AHLiveEventEnum.NETWORK_EXCELLENT.name(); // 默认网络状况良好

    private boolean inputMode = false;

    /**
     * initRoom runs inside the constructor, so any subclass override of initViews, initChatBox or
     * getChatBoxBottomMargin executes before the subclass's own field initializers and constructor
     * body. Fields of this class that have initializers, including the listeners declared near the
     * end, are already set by then, because Java runs them before the constructor body.
     */
    public LiveStreamerScene(final String bizType, final String volumeId, FragmentActivity activity) {
        this.containerActivity = activity; // 需要在调用initRoom 前设置
        initRoom(bizType, volumeId);
    }

    public void setStateCallback(StateCallback callback) {
        streamer = callback;
    }

    /**
     * Lighter listener that receives only the old and new scene state, without the operation.
     * Inside this class body the simple name refers to this nested type, so stateListeners holds
     * these.
     */
    public interface SceneStateListener {
        void onSceneStateChanged(AHLiveSceneState oldState, AHLiveSceneState newState);
    }

    public void addStateListener(SceneStateListener listener) {
        stateListeners.add(listener);
    }

    /**
     * Asks the ViewModel to fetch base info again for this room type and room id; the result
     * arrives through liveInfoObserver in onRoomInfoChanged. Before attachActivity or after
     * onDetach the ViewModel is null and the call does nothing.
     */
    public void refresh() {
        if (viewModel != null) {
            viewModel.fetchLiveBaseInfo(roomType, roomInfo.roomId);
        }
    }

    /**
     * liveConfig must be read before qualityConfig is taken from it. Because this scene is set as
     * the request listener, remote calls report back to onSuccess and onError. initViews must run
     * before anything touches the view fields, while initChatBox only records the chat box block,
     * which getContentView places later.
     */
    protected void initRoom(final String bizType, final String volumeId) {
        extraParams = new HashMap<>();

        liveConfig = LiveConfigHelper.getInstance().getLiveConfig();

        // 网络状态监听，网络变化回调
        NetStateChangeReceiver.register(GlobalConfig.getApplication());
        NetStateChangeReceiver.addListener(netStateReceiver);
        qualityConfig = liveConfig.getPlayUrlQualityConfig();

        this.roomType = bizType;

        this.roomInfo = new AHRtcRoomInfo();
        this.roomInfo.roomId = volumeId;
        this.roomInfo.roomTypeName = bizType;
        this.roomInfo.sourceName = "ALIYUN";
        businessImpl = new TaobaoInstanceBusiness2();
        businessImpl.setRemoteBusinessRequestListener(this);
        initViews();
        initChatBox();
    }

    /**
     * ViewModelProviders.of(activity) returns the ViewModel scoped to that activity, so every
     * scene in the same activity shares one instance. The observers are bound to the activity's
     * lifecycle and are the same field instances that onDetach removes. Without an activity
     * nothing is observed and viewModel keeps its previous value.
     */
    private void observeViewModel() {
        if (containerActivity == null) {
            return;
        }
        viewModel = ViewModelProviders.of(containerActivity).get(AHLiveViewModel.class);
        viewModel.getLiveInfo().observe(containerActivity, liveInfoObserver);
        viewModel.getKnowledgeIndex().observe(containerActivity, topicIndexObserver);
        viewModel.getTopicSyllabus().observe(containerActivity, topicSyllabusObserver);
    }

    protected void onTopicSyllabusChanged(AHLiveTopicSyllabusInfo t) {
        LogFacade.warn(TAG, "observeTopicList:" + JSON.toJSONString(t));
    }

    protected void onTopicSwitched(Integer index) {
        LogFacade.warn(TAG, "SwitchTopic:" + index);
    }

    /**
     * Null updates are ignored and the previous liveInfo stays in place. liveInfo has to be stored
     * before updateConversation runs, because that method reads the live id from this.liveInfo
     * when it creates a chat manager.
     */
    protected void onRoomInfoChanged(AHLiveInfo liveInfo) {
        LogFacade.warn(TAG, "observeRoomData|onChanged|" + JSONObject.toJSONString(liveInfo));
        if (liveInfo != null) {
            this.liveInfo = liveInfo;
            updateConversation(liveInfo.liveFixedProperties.conversationId);
            updateAnnouncement(liveInfo.liveFixedProperties);
        }
    }

    /**
     * The layout is inflated without a parent, so rootView has no layout params until a host adds
     * the view returned by getContentView. The remote video window is sized and positioned right
     * away from the display metrics, not from any measured parent size.
     */
    protected void initViews() {
        rootView = (ViewGroup) LayoutInflater.from(GlobalConfig.getApplication())
                .inflate(R.layout.ah_live_base_scene_container2, null, false);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        loadingBg = rootView.findViewById(R.id.loading_bg);

        componentContainer = (ViewGroup) rootView.findViewById(R.id.component_container);
        componentContainerReal = (ViewGroup) rootView.findViewById(R.id.component_container_real);

        closeIcon = (ImageView) rootView.findViewById(R.id.ah_live_icon_close);

        bigScreenView = rootView.findViewById(R.id.big_screen_view2);
        smallScreenView = rootView.findViewById(R.id.small_screen_view2);
        remoteScreenContainer = (CardView) rootView.findViewById(R.id.remote_screen_view_container);
        // The drag listener starts without a click listener; taps on the remote window do nothing
        // until setClickListener is called.
        touchListener = new TouchDragListener();
        remoteScreenContainer.setOnTouchListener(touchListener);
        layoutRemoteScreen();

        userNumberView = (TextView) rootView.findViewById(R.id.tv_user_number);
        callDurationView = (TextView) rootView.findViewById(R.id.tv_call_duration);
        meetingTipLayout = (LinearLayout) rootView.findViewById(R.id.ll_meeting_tip);
        doctorOnlyTip = rootView.findViewById(R.id.only_show_doctor_tip);

        playerContainer = (ViewGroup) rootView.findViewById(R.id.player_container);
        topBlock = (ViewGroup) rootView.findViewById(R.id.top_block);

        leftTopBlock = (ViewGroup) rootView.findViewById(R.id.left_top_block);
        leftBottomBlock = (ViewGroup) rootView.findViewById(R.id.left_bottom_block);
        rightTopBlock = (ViewGroup) rootView.findViewById(R.id.right_top_block);
        rightBottomBlock = (ViewGroup) rootView.findViewById(R.id.right_bottom_block);

        bottomBlock1 = (ViewGroup) rootView.findViewById(R.id.bottom_block_1);
        bottomBlock2 = (ViewGroup) rootView.findViewById(R.id.bottom_block_2);
        bottomBlock3 = (ViewGroup) rootView.findViewById(R.id.bottom_block_3);
        fullBlock = (ViewGroup) rootView.findViewById(R.id.full_block);
        chatBoxBlock = (ViewGroup) rootView.findViewById(R.id.chat_box_block);
        // The bottom margin is getChatBoxBottomMargin in dp, converted to pixels; requestLayout is
        // not needed here because the freshly inflated tree has not been laid out yet.
        if (chatBoxBlock.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) chatBoxBlock.getLayoutParams();
            params.bottomMargin = DensityUtil.dp2px(GlobalConfig.getApplication(), getChatBoxBottomMargin());
        }
        // When getRole returns 2, the only_show_doctor_tip view is made INVISIBLE, which still
        // keeps its space in the layout.
        if (LiveRoleUtils.getRole() == 2) {
            doctorOnlyTip.setVisibility(View.INVISIBLE);
        }

        errorLayout = (RelativeLayout) rootView.findViewById(R.id.fm_live_error); //无网络提示布局
        // bringToFront moves the error layout to the last child index of its parent, so it draws
        // above its siblings.
        errorLayout.bringToFront();

        chatInputBlock = (ViewGroup) rootView.findViewById(R.id.chat_input_block);

        closeIcon.setOnClickListener(closeClickListener);
    }

    /**
     * The argument is in dp and is converted with dp2px; requestLayout lets the new margin take
     * effect on a view that is already laid out. Nothing happens before initViews or when the
     * block's params carry no margins. Leaving input mode later resets the margin to
     * getChatBoxBottomMargin, not to this value.
     */
    public void setChatBoxBottomMargin(int bottomMargin) {
        if (chatBoxBlock == null) {
            return;
        }
        if (chatBoxBlock.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) chatBoxBlock.getLayoutParams();
            params.bottomMargin = DensityUtil.dp2px(GlobalConfig.getApplication(), bottomMargin);
            chatBoxBlock.requestLayout();
        }
    }

    /**
     * 远端视频放入view容器
     */
    public void layoutRemoteScreen() {

        // The cast requires the container to sit in a RelativeLayout; any other params type throws
        // ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) remoteScreenContainer.getLayoutParams();

        params.width = DensityUtils.dip2px(remoteScreenContainer.getContext(), 88); // 88:小窗口的宽
        params.height = DensityUtils.dip2px(remoteScreenContainer.getContext(), 130); // 130:小窗口的高

        final int rightMargin = DensityUtils.dip2px(remoteScreenContainer.getContext(), 9); // 距离右边间隔距离
        final int topBottom = DensityUtils.dip2px(remoteScreenContainer.getContext(), 43); // 距离下边间隔距离（小窗口离底部距离）

        remoteScreenContainer.setLayoutParams(params);

        // The window is anchored 9 dp from the right and 43 dp from the bottom. For example, on a
        // 1080 x 2340 px display where 88, 130, 9 and 43 dp convert to 264, 390, 27 and 129 px,
        // left = 1080 - 264 - 27 = 789 and top = 2340 - 390 - 129 = 1821.
        this.setViewMargin(DensityUtil.getDisplayMetrics().widthPixels - params.width - rightMargin, DensityUtil.getDisplayMetrics().heightPixels - params.height - topBottom, remoteScreenContainer);
    }

    public void resetRemoteScreenPosition(){
        ViewGroup.LayoutParams params = remoteScreenContainer.getLayoutParams();
        // Puts the window flush against the right edge and centres it vertically in the height
        // left after subtracting 70 dp. For example, with a 1080 x 2340 px display, a 264 x 390 px
        // window and 70 dp = 210 px, left = 816 and top = (2340 - 390 - 210) / 2 = 870.
        this.setViewMargin(DensityUtil.getDisplayMetrics().widthPixels - params.width, (DensityUtil.getDisplayMetrics().heightPixels - params.height - DensityUtil.dp2px(GlobalConfig.getApplication(), 70)) / 2, remoteScreenContainer);
    }

    public AHLiveInfo getLiveInfo() {
        return liveInfo;
    }

    public NetworkType getNetworkType() {
        return networkType;
    }

    /**
     * set view margin
     */
    public void setViewMargin(int left, int top, View view) {
        // Only the left and top margins are written; the right and bottom margins keep their
        // values, and views whose params have no margins are left untouched.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (!(layoutParams instanceof ViewGroup.MarginLayoutParams))
            return;

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
        params.leftMargin = left;
        params.topMargin = top;
        view.setLayoutParams(params);
    }

    protected void layoutComponents() {
        // Each block adds views in list order, so the sort decides the child index, and therefore
        // the drawing order, of components that share a block.
        Collections.sort(blockList, new SceneOrderComparator(this)); // 这里排序很重要
        for (BlockLayout record : blockList) {
            ViewGroup parent = null;
            // Each BlockEnum value maps to the block view of the same name; a type with no case
            // leaves parent null, and that record is skipped without any log.
            switch (record.blockType) {
                case TOP_BLOCK:
                    parent = topBlock;
                    break;
                case BOTTOM_BLOCK_1:
                    parent = bottomBlock1;
                    break;
                case BOTTOM_BLOCK_2:
                    parent = bottomBlock2;
                    break;
                case BOTTOM_BLOCK_3:
                    parent = bottomBlock3;
                    break;
                case LEFT_TOP_BLOCK:
                    parent = leftTopBlock;
                    break;
                case LEFT_BOTTOM_BLOCK:
                    parent = leftBottomBlock;
                    break;
                case RIGHT_TOP_BLOCK:
                    parent = rightTopBlock;
                    break;
                case RIGHT_BOTTOM_BLOCK:
                    parent = rightBottomBlock;
                    break;
                case FULL_BLOCK:
                    parent = fullBlock;
                    break;
                case CHAT_BOX_BLOCK:
                    parent = chatBoxBlock;
                    break;
                case CHAT_INPUT_BLOCK:
                    parent = chatInputBlock;
                    break;
            }
            if (null != parent) {
                if (record.layoutParams != null) {
                    // A view can have only one parent, and addView throws IllegalStateException
                    // otherwise, so the component view is detached first; this also lets a later
                    // layout pass move a view between blocks.
                    ViewGroup p = (ViewGroup) record.layoutParams.getView().getParent();
                    if (p != null) {
                        p.removeView(record.layoutParams.getView());
                    }
                    parent.addView(record.layoutParams.getView());
                } else {
                    LogFacade.error(TAG, "layoutComponents error, record.component is null, block=" + record.blockType);
                    LogFacade.error(TAG, "layoutComponents error, LiveUtil.getClientType()=" + LiveRoleUtils.getRole());
                }
            }
        }
    }

    /**
     * Registers the lazily created chat presenter in the chat box block with order 10; it is
     * placed only when getContentView first lays out components.
     */
    protected void initChatBox() {
        this.addBlock(BlockEnum.CHAT_BOX_BLOCK, 10, getChatBoxPresenter());
    }

    public void addSceneListener(SceneNoticeListener listener) {
        this.sceneListeners.add(listener);
    }

    public void removeSceneListener(SceneNoticeListener listener) {
        this.sceneListeners.remove(listener);
    }

    /**
     * A new chat manager is built on the first call, or when the id differs from the stored one;
     * the same id keeps the existing manager. The null check short-circuits first, so the stored
     * conversationId, still null on the first call, is never dereferenced. The method reads
     * liveInfo, so it must run after onRoomInfoChanged has stored it.
     */
    protected void updateConversation(String conversationId) {

        if (messageEngine == null || !this.conversationId.equals(conversationId)) {
            messageEngine = new LiveChatManager(conversationId, this.liveInfo.liveFixedProperties.liveId);
        }

        this.conversationId = conversationId;
    }

    /**
     * When getRole returns 2 the host announcement is shown; any other role value gets the
     * audience announcement.
     */
    protected void updateAnnouncement(LiveRoomBaseInfo liveInfo2) {
        if (LiveRoleUtils.getRole() == 2) {
            getChatBoxPresenter().setNotice(liveInfo2.announcementHost);
        } else {
            getChatBoxPresenter().setNotice(liveInfo2.announcementAudience);
        }
    }

    /**
     * Affects only the direct children of componentContainerReal and leaves chatInputBlock's
     * visibility alone. A null argument throws NullPointerException when it is unboxed.
     */
    public void setContentHidden(Boolean hidden) {

        for (int i = 0; i < componentContainerReal.getChildCount(); ++i) {
            if (componentContainerReal.getChildAt(i) != chatInputBlock) {
                componentContainerReal.getChildAt(i).setVisibility(hidden ? View.GONE : View.VISIBLE);
            }
        }

        contentHidden = hidden;
    }

    /**
     * 获取默认的chat box.
     * 用户可以external传递一个LiveChatListener.
     */
    protected ChatPresenter getChatBoxPresenter() {
        // customChatBox is chosen only when the presenter is first created. Later changes go
        // through setCustomPanel in setCustomChatBox.
        if (chatBoxPresenter == null) {
            chatBoxPresenter = new ChatPresenter(
                    customChatBox == null ? new AHChatBoxView(GlobalConfig.getApplication())
                            : customChatBox);
        }

        return chatBoxPresenter;
    }

    /**
     * If the presenter already exists, its panel is swapped. If it does not, getChatBoxPresenter
     * first creates it with this listener as its view, and then setCustomPanel receives the same
     * listener.
     */
    public void setCustomChatBox(LiveChatListener listener) {
        customChatBox = listener;
        getChatBoxPresenter().setCustomPanel(customChatBox);
    }

    /**
     * Records are only appended, so registering the same component twice creates two records.
     * Registrations made after the first getContentView call are never placed into a block. A null
     * component is still recorded; layoutComponents logs it as an error and destroy skips it.
     */
    public void addBlock(BlockEnum blockType, int order, LiveComponent component) {
        BlockLayout record = new BlockLayout();
        record.blockType = blockType;
        record.order = order;
        record.layoutParams = component;
        blockList.add(record);
        if (component != null) {
            component.onSceneAttached((AHLiveScene) null);
        }
    }

    /**
     * The first call sorts and places all registered components; later calls return the same root
     * without laying them out again.
     */
    public View getContentView() {
        if (!componentsLaidOut) {
            layoutComponents();
            componentsLaidOut = true;
        }
        return rootView;
    }

    public View getPlayerContainer() {
        return componentContainerReal;
    }

    /**
     * Entering input mode hides every child of componentContainerReal and errorLayout, then shows
     * the chat box 48 dp from the bottom together with the input block. Leaving it makes all those
     * children visible again, restores the getChatBoxBottomMargin margin and hides the input
     * block. The margins are changed on the existing params object without requestLayout.
     */
    private void setInputMode(boolean inputMode) {
        //设置页面不可被点击

        if (inputMode) {
            for (int i = 0; i < componentContainerReal.getChildCount(); ++i) {
                componentContainerReal.getChildAt(i).setVisibility(View.GONE);
            }

            for (int i = 0; i < errorLayout.getChildCount(); ++i) {
                errorLayout.getChildAt(i).setVisibility(View.GONE);
            }

            if (chatBoxBlock.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params =
                        (ViewGroup.MarginLayoutParams) chatBoxBlock.getLayoutParams();
                params.bottomMargin = DensityUtil.dp2px(GlobalConfig.getApplication(), 48);
            }
            chatBoxBlock.setVisibility(View.VISIBLE);
            chatInputBlock.setVisibility(View.VISIBLE);
        } else {
            for (int i = 0; i < componentContainerReal.getChildCount(); ++i) {
                componentContainerReal.getChildAt(i).setVisibility(View.VISIBLE);
            }

            for (int i = 0; i < errorLayout.getChildCount(); ++i) {
                errorLayout.getChildAt(i).setVisibility(View.VISIBLE);
            }

            if (chatBoxBlock.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params =
                        (ViewGroup.MarginLayoutParams) chatBoxBlock.getLayoutParams();
                params.bottomMargin = DensityUtil.dp2px(GlobalConfig.getApplication(), getChatBoxBottomMargin());
            }
            chatBoxBlock.setVisibility(View.VISIBLE);
            chatInputBlock.setVisibility(View.GONE);
        }
    }

    /**
     * Unregistering is wrapped in try so a failure there is only logged and the rest of the
     * teardown still runs. Components are released in blockList order before the chat manager and
     * the business object are destroyed.
     */
    public void destroy() {

        try {
            NetStateChangeReceiver.removeListener(netStateReceiver);
            NetStateChangeReceiver.unregister(GlobalConfig.getApplication());
        } catch (Exception e) {
            LogFacade.error(TAG, "unRegisterReceiver error:" + e.getMessage());
        }
        this.streamer = null;
        rootView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        for (BlockLayout record : blockList) {
            if (record != null && record.layoutParams != null) {
                record.layoutParams.release();
            }
        }

        if (messageEngine != null) messageEngine.destroy();
        if (businessImpl != null) businessImpl.destroy();

        if (orientationTimer != null) {
            orientationTimer.stop();
            orientationTimer = null;
        }

    }

    /**
     * mtop回调error
     */
    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        // Both monitoring calls share one try block, so any exception, for example from a null
        // response, ends the reporting quietly instead of propagating out of the request callback.
        try {
            AHMonitor.log(new AHMLog("AHMedia", "advisory_live", "mtopError")
                    .addExtension("roomId", roomInfo.roomId).addExtension("userId", roomInfo.userId)
                    .addExtension("apiName", remoteRequest.getApiName())
                    .addExtension("errorCode", mtopResponse.getRetCode())
                    .addExtension("errorMsg", mtopResponse.getRetMsg()));

            AHMonitor.commitFail((AHMAlarm) new AHMAlarm("liveStreamer", "mtopError")
                    .setErrorCode(mtopResponse.getRetCode())
                    .setErrorMsg(mtopResponse.getRetMsg())
                    .addExtension("roomId", roomInfo.roomId)
                    .addExtension("bizType", roomType)
                    .addExtension("apiName", remoteRequest.getApiName()));
        } catch (Exception e) {
        }
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object o1) {
        // Same reporting as onError without error details; exceptions are dropped for the same
        // reason.
        try {
            AHMonitor.log(new AHMLog("AHMedia", "advisory_live", "mtopSuccess")
                    .addExtension("roomId", roomInfo.roomId).addExtension("userId", roomInfo.userId)
                    .addExtension("apiName", remoteRequest.getApiName()));
            AHMonitor.commitSuccess((AHMAlarm) new AHMAlarm("liveStreamer", "mtopSuccess")
                    .addExtension("roomId", roomInfo.roomId)
                    .addExtension("bizType", roomType)
                    .addExtension("userId", roomInfo.userId)
                    .addExtension("apiName", remoteRequest.getApiName()));
        } catch (Exception e) {
        }
    }

    @Override
    public void onNotice(LiveEvent event) {
        // Logs the event as JSON, then forwards it to the scene listeners in registration order.
        LogFacade.warn(TAG, "onLiveEvent|event:" + JSON.toJSONString(event));
        for (SceneNoticeListener listener : sceneListeners) {
            listener.onNotice(event);
        }
    }

    @Override
    public void onRoomStateChanged(AHRtcEngineState from, AHRtcEngineState to) {
        LogFacade.warn(TAG, "onRoomStateChanged|from:" + from + "|to:" + to);
        for (SceneNoticeListener listener : sceneListeners) {
            listener.onRoomStateChanged(from, to);
        }
    }

    @Override
    public void onRoomEvent(RtcEventInfo eventInfo) {
        // The runnable is posted to the UI thread only while an activity is attached. Scene
        // listeners are called directly on the calling thread, so they may run before the posted
        // runnable does.
        if (containerActivity != null) {
            containerActivity.runOnUiThread(new RoomEventRunnable(this, eventInfo));
        }
        for (SceneNoticeListener listener : sceneListeners) {
            listener.onRoomEvent(eventInfo);
        }
    }

    public void hideCloseIcon() {
        if (closeIcon == null) return;
        // Only a VISIBLE icon is hidden, and showCloseIcon only restores a GONE one, so an
        // INVISIBLE icon is left as it is by both.
        if (closeIcon.getVisibility() == View.VISIBLE) {
            closeIcon.setVisibility(View.GONE);
        }
    }

    public void showCloseIcon() {
        if (closeIcon == null) return;
        if (closeIcon.getVisibility() == View.GONE) {
            closeIcon.setVisibility(View.VISIBLE);
        }
    }

    public void setCloseIconResource(@DrawableRes int resId) {
        if (closeIcon == null) return;
        closeIcon.setImageResource(resId);
    }

    @Override
    public void onStateChanged(AHLiveSceneState from, AHLiveSceneState to, AHLiveSceneOperation operation) {
        LogFacade.warn(TAG, "LiveStateEngine onStateChanged|from state:" + from + " ,to state:" + to + " ,operation:" + operation);

        // Preview shows only the big video, on top, with the components gone. Living shows both,
        // with the components in front. Meeting brings the video forward and then the components,
        // so the components end up above it. Any other target state leaves these views unchanged.
        switch (to) {
            case STATE_STREAMER_PREVIEW:
                bigScreenView.setVisibility(View.VISIBLE);
                bigScreenView.bringToFront();
                componentContainer.setVisibility(View.GONE);

                break;
            case STATE_STREAMER_LIVING:
                bigScreenView.setVisibility(View.VISIBLE);
                componentContainer.setVisibility(View.VISIBLE);
                componentContainer.bringToFront();
                break;
            case STATE_STREAMER_MEETING:
                bigScreenView.setVisibility(View.VISIBLE);
                bigScreenView.bringToFront();
                componentContainer.setVisibility(View.VISIBLE);
                componentContainer.bringToFront();
                break;
        }

        // Every block component hears of the new state before the nested-interface listeners do.
        for (BlockLayout record : blockList) {
            record.layoutParams.onSceneStateChanged(to);
        }

        for (SceneStateListener listener : stateListeners) {
            listener.onSceneStateChanged(from, to);
        }
    }

    /**
     * Logs the request, then fetches the base info again through refresh, which needs an attached
     * ViewModel.
     */
    protected void onRefreshRequested() {
        LogFacade.warn(TAG, "onRefresh");
        refresh();
    }

    /**
     * Detects the soft keyboard by comparing the visible frame of the top activity's window with
     * the display height on every global layout pass.
     */
    private class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        int screenHeight = 0;

        @Override
        public void onGlobalLayout() {
            // Without a top activity there is no window to measure, so keyboardShown stays as it
            // was.
            if (ActivityStack.getInstance().getTopActivity() == null) {
                return;
            }

            Rect r = new Rect();
            // r will be populated with the coordinates of your view that area still visible.
            ActivityStack.getInstance().getTopActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(
                    r);

            // With a 2000 px display, a visible bottom of 1200 px differs by 800 px, more than
            // 2000 / 5 = 400, so the keyboard counts as open; a bottom of 1950 px differs by 50 px
            // and counts as closed. This local variable shadows the cached field.
            final int screenHeight = getScreenHeight(); //屏幕高度
            // 可见区域底部与屏幕高度相差超过1/5时视为软键盘弹出
            boolean isInputMethod = (Math.abs((screenHeight  - r.bottom))
                    > (screenHeight / 5));

            // 键盘收起时退出输入模式
            if (keyboardShown && !isInputMethod) {
                // Only the change from open to closed exits input mode; an opening keyboard does
                // not enter input mode here.
                setInputMode(false);
            }

            keyboardShown = isInputMethod;
        }

        /**
         * Caches the first non-zero default display height in the field, so later calls reuse that
         * value instead of querying the display again.
         */
        private int getScreenHeight() {
            if (screenHeight > 0) {
                return screenHeight;
            } else {
                WindowManager windowManager = (WindowManager) GlobalConfig.getApplication()
                        .getSystemService(Context.WINDOW_SERVICE);
                screenHeight = windowManager.getDefaultDisplay().getHeight();
            }
            return screenHeight;
        }
    }

    /**
     * Default chat box bottom margin in dp, used at inflate time and when input mode ends.
     * Subclasses may override it, and the override is already called during construction.
     */
    protected int getChatBoxBottomMargin() {
        return 63;
    }

    /**
     * 用于实现RTC远端小画面的拖拽以及点击事件的处理
     */
    interface ClickListener {
        void onClick();
    }

    /**
     * Moves the view by shifting its RelativeLayout margins by the raw pointer delta of each move,
     * and treats a release within 5 px of the press on both axes as a click. Returning true for
     * every event consumes the whole gesture.
     */
    class TouchDragListener implements View.OnTouchListener {
        int downX = 0;
        int downY = 0;
        ClickListener clickListener;

        public void setClickListener(ClickListener listener) {
            clickListener = listener;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastTouchX = (int) event.getRawX();
                    downY = lastTouchY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int dx = (int) event.getRawX() - lastTouchX;
                    int dy = (int) event.getRawY() - lastTouchY;
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    // Clamping looks at the view's position from the last layout pass, so an
                    // out-of-range position is corrected on the next move event, and an axis that
                    // is clamped ignores that event's delta. For example, on a 1080 px wide screen
                    // with a 264 px wide view, a left edge beyond 816 px resets leftMargin to 816.
                    if (view.getLeft() < 0) {
                        params.leftMargin = 0;
                    } else if (view.getLeft() > DensityUtil.getDisplayMetrics().widthPixels - params.width) {
                        params.leftMargin = DensityUtil.getDisplayMetrics().widthPixels - params.width;
                    } else {
                        params.leftMargin += dx;
                    }
                    if (view.getTop() < 0) {
                        params.topMargin = 0;
                    } else if (view.getTop() > DensityUtil.getDisplayMetrics().heightPixels - params.height) {
                        params.topMargin = DensityUtil.getDisplayMetrics().heightPixels - params.height;
                    } else {
                        params.topMargin += dy;
                    }
                    view.setLayoutParams(params);

                    lastTouchX = (int) event.getRawX();
                    lastTouchY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    lastTouchX = (int) event.getRawX();
                    lastTouchY = (int) event.getRawY();
                    // For example, a press at (100, 200) and a release at (103, 198) are within 5
                    // px on both axes and count as a click; a release at (110, 200) does not.
                    if (Math.abs(lastTouchX - downX) <= 5 && Math.abs(lastTouchY - downY) <= 5) {
                        if (clickListener != null) clickListener.onClick();
                    }
                    break;
            }
            return true;
        }
    }

    /**
     * Clears the callback and detaches the observers from the ViewModel, then drops both the
     * ViewModel and the activity. After that, refresh does nothing and room events are no longer
     * posted to the UI thread. Network registration and views stay in place until destroy.
     */
    public void onDetach() {
        LogFacade.warn(TAG, "on detach activity, containerActivity = " + containerActivity);
        setStateCallback(null);
        if (containerActivity != null && viewModel != null) {
            viewModel.getLiveInfo().removeObserver(liveInfoObserver);
            viewModel.getKnowledgeIndex().removeObserver(topicIndexObserver);
            viewModel.getTopicSyllabus().removeObserver(topicSyllabusObserver);
        }
        viewModel = null;
        containerActivity = null;
    }

    /**
     * Every attach creates a new state engine, replacing any previous one, with this scene as its
     * listener. The keyboard listener is also added to rootView's view tree here.
     */
    public void attachActivity(FragmentActivity activity) {
        LogFacade.warn(TAG, "on attachActivity activity, containerActivity = " + containerActivity);
        containerActivity = activity;
        observeViewModel();
        stateEngine = EngineFactory.create();
        stateEngine.setStateListener(this);
        if (rootView != null) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * Initialized before the constructor body runs, so it is already non-null when initViews sets
     * it on the close icon.
     */
    private View.OnClickListener closeClickListener = new SceneClickListener(this);

    /**
     * Kept as fields so that onDetach can pass to removeObserver the same instances that were
     * given to observe; fresh method references would not match them.
     */
    private final Observer<? super AHLiveInfo> liveInfoObserver = (Observer<AHLiveInfo>) this::onRoomInfoChanged;
    private final Observer<? super Integer> topicIndexObserver = (Observer<Integer>) this::onTopicSwitched;
    private final Observer<? super AHLiveTopicSyllabusInfo> topicSyllabusObserver = (Observer<AHLiveTopicSyllabusInfo>) this::onTopicSyllabusChanged;

    protected View loadingBg;
    /**
     * Set by getContentView after the first layoutComponents call, so components are placed only
     * once.
     */
    private boolean componentsLaidOut = false;

    /**
     * Added to NetStateChangeReceiver in initRoom and removed in destroy.
     */
    private NetStateChangeReceiver.NetworkListener2 netStateReceiver = new NetworkStateListener(this);

    private final List<SceneStateListener> stateListeners = new ArrayList<>();

}
