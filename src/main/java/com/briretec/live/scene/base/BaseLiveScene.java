/*
 * Builds and drives the view tree of a live room. It inflates one container layout, places chat,
 * loading and other components into named screen blocks, hosts the stream player, and switches
 * which layers are shown as the scene state engine reports changes. Construction reads live
 * config, listens for network changes and EventBus events, inflates the views and queues the chat
 * and loading components; the first getRootView call then lays the queued blocks out.
 * onAttachActivity binds the activity-scoped view model and a fresh state engine, whose
 * onStateChanged callbacks choose the visible layers and are passed on to each queued component.
 * Room, player and notice events go out to the registered SceneNoticeListeners, a global layout
 * listener tracks the soft keyboard to enter and leave chat mode, and release undoes the
 * registrations made at construction.
 */
package com.briretec.live.scene.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.live.R;
import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.client.livebase.bean.AHLiveTopicSyllabusInfo;
import com.briretec.client.livebase.bean.AHUrlBean;
import com.briretec.client.livebase.bean.LiveConfigInfo;
import com.briretec.client.livebase.bean.LiveRoomBaseInfo;
import com.briretec.client.livebase.bean.PlayerConfigData;
import com.briretec.client.livebase.business.AHLiveRemoteBusiness;
import com.briretec.client.livebase.business.TaobaoInstanceBusiness2;
import com.briretec.client.livebase.component.LiveComponent;
import com.briretec.client.livebase.custom.LiveChatListener;
import com.briretec.client.livebase.custom.LiveInputHintView;
import com.briretec.client.livebase.custom.LiveInputView;
import com.briretec.client.livebase.engine.AHLiveSceneOperation;
import com.briretec.client.livebase.engine.BaseSceneEngine;
import com.briretec.client.livebase.engine.EngineFactory;
import com.briretec.client.livebase.engine.SceneStateListener;
import com.briretec.client.livebase.event.AHLiveChatBoxClicklEvent;
import com.briretec.client.livebase.event.AHLiveChatInputEnterClickEvent;
import com.briretec.client.livebase.event.ObserverKeyboardActiveEvent;
import com.briretec.client.livebase.event.ObserverKeyboardNotActiveEvent;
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
import com.briretec.client.livebase.util.LiveTracker;
import com.briretec.client.network.NetStateChangeReceiver;
import com.briretec.client.network.NetworkType;
import com.briretec.client.livebase.view.AHChatBoxView;
import com.briretec.client.livebase.viewmodel.AHLiveViewModel;
import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.briretec.client.uitils.DensityUtil;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.live.callback.TypedErrorCallback;
import com.briretec.live.callback.VoidCallback;
import com.briretec.live.component.ChatInputComponent;
import com.briretec.live.component.ChatInputEnterComponent;
import com.briretec.live.component.LoadingComponent;
import com.briretec.live.component.MessageComponent;
import com.briretec.live.view.AHChatInputEnterView;
import com.briretec.live.view.AHChatInputView;
import com.briretec.media.ui.widget.LoadingController;
import com.briretec.media.ui.widget.LoadingView;
import com.briretec.player.AHPlayerType;
import com.briretec.player.config.PlayerConfig2;
import com.briretec.player.ui.ControllerVideoView;
import com.briretec.player.ui.VideoEventListener;
import com.briretec.rtccore.bean.AHRoomInfo;
import com.briretec.rtccore.constant.RtcEventInfo;
import com.briretec.rtccore.engine.domain.biz.AHRtcEngineState;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.uikit.utils.HandlerTimer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Base for concrete room scenes. Subclasses override the protected hooks (chat box offset,
 * container click wiring, player, topic and request callbacks) and receive state, room and request
 * callbacks through the three interfaces it implements.
 */
public abstract class BaseLiveScene implements SceneStateListener, SceneNoticeListener, RequestListener {
    protected static final String TAG = "com.briretec.live.scene.a.a";
    /**
     * Sent to fetchLiveBaseInfo on refresh and copied into roomInfo.roomTypeName.
     */
    protected String roomType;
    /**
     * Set only while an activity is attached: it is null before onAttachActivity and after
     * onDetachActivity, so each use checks it first.
     */
    public AHLiveViewModel viewModel;
    /**
     * Replaced on every onAttachActivity, with this scene registered as its state listener.
     */
    protected BaseSceneEngine liveStateEngine;
    //=====关注========
    protected AHLiveRemoteBusiness businessEngine;
    /**
     * Null until the first room data arrives; updateConversation keeps it in step with
     * messageHelper.
     */
    protected String conversationId;
    protected LiveConfigInfo liveConfig;
    //播放相关参数
    protected List<AHUrlBean> urlList = new ArrayList<>();
    protected AHLiveInfo liveInfo;
    protected Map<String, String> params;
    protected ViewGroup rootView;//场景根布局
    protected ViewGroup componentContainer;//组件容器根布局
    //组件实际挂载的容器
    protected ViewGroup componentContainerReal;
    protected ImageView closeIcon;//关闭按钮
    protected View loadingBg;
    protected SurfaceView bigScreenView;
    protected SurfaceView smallScreenView;
    /**
     * Holds the loading component view placed by addComponentView; it is brought to the front
     * whenever loading or an error is shown.
     */
    protected RelativeLayout errorLayout;
    /**
     * Cleared by both release and onDetachActivity.
     */
    protected VoidCallback sceneListener;
    /**
     * Built in initRoom; refreshRoomData reads its roomId back.
     */
    protected AHRoomInfo roomInfo;
    protected ViewGroup topBlock;
    protected ViewGroup leftTopBlock;
    protected ViewGroup leftBottomBlock;
    protected ViewGroup rightTopBlock;
    protected ViewGroup rightBottomBlock;
    protected ViewGroup bottomBlock1;
    protected ViewGroup bottomBlock2;
    protected ViewGroup bottomBlock3;
    protected ViewGroup fullBlock;
    protected ViewGroup chatBoxBlock;
    protected ViewGroup chatInputBlock;
    /**
     * initRoom replaces this with the map from live config, so the empty map only exists until
     * construction finishes.
     */
    protected Map<String, String> playUrlQualityConfig = new HashMap<>();
    //聊天相关
    protected LiveChatListener customChatBox;
    protected LiveInputView customChatInput;
    protected LiveInputHintView customChatInputEnter;
    protected MessageComponent chatBoxComponent;
    protected ChatInputComponent chatInputComponent;
    protected ChatInputEnterComponent chatInputEnterComponent;
    /**
     * Rebuilt whenever the conversation id changes and destroyed in release.
     */
    protected LiveChatManager messageHelper;
    protected DragTouchListener dragListener;
    protected CardView remoteScreenContainer;
    protected TextView userNumberText;
    protected TextView callDurationText;
    protected LinearLayout meetingTipLayout;
    /**
     * Created lazily by ensureWatcherView, so the show methods check it for null before touching
     * it.
     */
    protected ControllerVideoView watcherView;  //观看布局
    protected FragmentActivity activity;
    /**
     * Only stopped and cleared here, in release.
     */
    private HandlerTimer handlerTimer = null;
    /**
     * One record per addBlock call, kept in insertion order until layoutComponents sorts the list
     * in place.
     */
    protected List<BlockLayout> sceneRecords = new ArrayList<>();//场景componentBlock
    /**
     * Pointer position of the previous touch event in screen pixels; each drag move adds the
     * distance travelled since this point.
     */
    private int lastRawX;//DragTouchListener
    private int lastRawY;
    /**
     * 键盘弹起/收起监听
     */
    private KeyboardLayoutListener layoutListener = new KeyboardLayoutListener();
    /**
     * 监听列表
     */
    protected List<SceneNoticeListener> noticeListeners = new ArrayList<>();
    /**
     * Guards getRootView so the queued blocks are attached to their containers only once.
     */
    private boolean componentsLaidOut = false;//view是否已经加入rootView中：false：还未加入，true：已加入
    /**
     * Starts false; each toggleLivingComponents call flips it when hiding is enabled in config.
     */
    protected boolean componentsHidden = false;//是否隐藏componentContainerReal 中的内容
    private int pendingCount = 0;
    /**
     * Rewritten on every global layout pass by KeyboardLayoutListener.
     */
    protected boolean keyboardActive = false;//键盘是否展示
    protected String networkState = AHLiveEventEnum.NETWORK_EXCELLENT.name(); //网络状态
    /**
     * Set by handleFirstFrame and not reset in this class; while it is true, showPlaying dismisses
     * the loading overlay at once.
     */
    private boolean firstFrameRendered = false;//直播间第一帧是否渲染完成状态: false:否/true:是


    /**
     * Hook for topic list updates from the view model; the base only logs the value as JSON.
     */
    protected void onTopicListChanged(AHLiveTopicSyllabusInfo value) {
        LogFacade.warn(TAG, "observeTopicList:" + JSON.toJSONString(value));

    }

    /**
     * Hook for topic index switches from the view model; the base only logs the index.
     */
    protected void onSwitchTopic(Integer integer) {
        LogFacade.warn(TAG, "SwitchTopic:" + integer);

    }

    /**
     * Called through liveInfoObserver. A null value is ignored, so the last room data stays in
     * place.
     */
    protected void onRoomDataChanged(AHLiveInfo info) {
        LogFacade.warn(TAG, "observeRoomData|onChanged|" + JSONObject.toJSONString(info));
        if (info != null) {
            liveInfo = info;
            //因为conversationId随着不同的场景变化,所以liveInfo.liveFixedProperties.conversationId可能会变化
            updateConversation(info.liveFixedProperties.conversationId);
            updateAnnouncement(liveInfo.liveFixedProperties);
        }
    }



    /**
     *=======constructor初始化
     */
    public BaseLiveScene(String roomType, String roomId, FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
        initRoom(roomType, roomId);
    }

    /**
     * Runs once from the constructor: config, network listening, room identity and the request
     * object first, then views and chat components, then EventBus. liveConfig is used here and in
     * later methods without a null check.
     */
    protected void initRoom(String roomType, String roomId) {
        params = new HashMap<>();
        liveConfig = LiveConfigHelper.getInstance().getLiveConfig();
        // Registered against the application context, so it does not depend on which activity is
        // attached; release removes the listener and unregisters.
        NetStateChangeReceiver.register(GlobalConfig.getApplication());
        NetStateChangeReceiver.addListener(netReceiverListener);
        playUrlQualityConfig = liveConfig.getPlayUrlQualityConfig();
        this.roomType = roomType;
        roomInfo = new AHRoomInfo();
        roomInfo.roomId = roomId;
        roomInfo.roomTypeName = roomType;
        roomInfo.sourceName = "ALIYUN";
        businessEngine = new TaobaoInstanceBusiness2();
        // Request results come back through onSuccess and onError, which are empty in this base.
        businessEngine.setRemoteBusinessRequestListener(this);
        initViews();
        setupChatViews();
        // Registered last, because the onEventMainThread handlers use chat views that only exist
        // after setupChatViews.
        EventBus.getDefault().register(this);
    }


    public void setSceneListener(VoidCallback listener) {
        this.sceneListener = listener;
    }


    //刷新房间信息
    public void refreshRoomData() {
        if (viewModel != null) {
            //重新请求房间数据
            viewModel.fetchLiveBaseInfo( roomType,roomInfo.roomId);
        }
    }

    /**
     * Binds the three LiveData streams to the activity lifecycle. With a null activity nothing is
     * observed and viewModel is left unchanged. ViewModelProviders.of(activity) returns the
     * instance scoped to that activity, so anything else asking with the same activity gets the
     * same view model.
     */
    private void observeViewModel() {
        if (activity == null) {
            return;
        }
        viewModel = ViewModelProviders.of(activity).get(AHLiveViewModel.class);
        //监听房间基本信息
        viewModel.getLiveInfo().observe(activity, liveInfoObserver);
        // 监听切换topic
        viewModel.getKnowledgeIndex().observe(activity, integerObserver);
        //监听 topic 列表
        viewModel.getTopicSyllabus().observe(activity, topicObserver);
    }
    //监听房间基本信息
    private final Observer<? super AHLiveInfo> liveInfoObserver = this::onRoomDataChanged;
    // 监听切换topic
    private final Observer<? super Integer> integerObserver = this::onSwitchTopic;
    //监听 topic 列表
    private final Observer<? super AHLiveTopicSyllabusInfo> topicObserver = this::onTopicListChanged;
    /**
     * 页面初始化
     */
    protected void initViews() {
        // Inflated without a parent; whoever calls getRootView attaches it. The keyboard listener
        // is registered here and registered again on every onAttachActivity.
        rootView = (ViewGroup) LayoutInflater.from(GlobalConfig.getApplication()).inflate(R.layout.ah_live_base_scene_container, null, false);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);//键盘：弹起/关闭。执行相关逻辑
        loadingBg = rootView.findViewById(R.id.loading_bg);

        componentContainer = (ViewGroup) rootView.findViewById(R.id.component_container);
        componentContainerReal = (ViewGroup) rootView.findViewById(R.id.component_container_real);
        closeIcon = (ImageView) rootView.findViewById(R.id.ah_live_icon_close);
        bigScreenView = (SurfaceView) rootView.findViewById(R.id.big_screen_view);
        smallScreenView = (SurfaceView) rootView.findViewById(R.id.small_screen_view);
        remoteScreenContainer = (CardView) rootView.findViewById(R.id.remote_screen_view_container);
        // The remote picture card can be dragged by the user; layoutRemoteScreen then gives it its
        // starting place at the bottom right.
        dragListener = new DragTouchListener();
        remoteScreenContainer.setOnTouchListener(dragListener);
        layoutRemoteScreen();
        userNumberText = (TextView) rootView.findViewById(R.id.tv_user_number);
        callDurationText = (TextView) rootView.findViewById(R.id.tv_call_duration);
        meetingTipLayout = (LinearLayout) rootView.findViewById(R.id.ll_meeting_tip);
        onlyDoctorTip = rootView.findViewById(R.id.only_show_doctor_tip);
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
        // The margin comes from getChatBoxBottomOffset in dp, so a subclass override takes effect
        // here. No requestLayout is needed, since the tree has not been laid out yet.
        if (chatBoxBlock.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) chatBoxBlock.getLayoutParams();
            layoutParams.bottomMargin = DensityUtil.dpToPx(GlobalConfig.getApplication(), getChatBoxBottomOffset());
        }

        // Role 2 is the same value that selects announcementHost in updateAnnouncement.
        if (2 == LiveRoleUtils.getRole()) {//主播端不展示该提示
            onlyDoctorTip.setVisibility(View.INVISIBLE);
        }

        errorLayout = (RelativeLayout) rootView.findViewById(R.id.fm_live_error);
        // Keeps the error and loading layer above its siblings from the start.
        errorLayout.bringToFront();

        chatInputBlock = (ViewGroup) rootView.findViewById(R.id.chat_input_block);

        // The close icon shares the SceneClickListener held in chatBoxClickListener.
        closeIcon.setOnClickListener(chatBoxClickListener);
        // Overridable hook, called during construction from initViews.
        setContainerClickListener(componentContainer);
    }

    //设置根布局的点击事件
    protected void setContainerClickListener(ViewGroup componentContainer) {
        componentContainer.setOnClickListener(new ContainerClickListener(this));
    }
    //chatBox块布局设置底部间隔
    public void setChatBoxBottomMargin(int margin) {
        if (chatBoxBlock == null) {
            return;
        }
        if (chatBoxBlock.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) chatBoxBlock.getLayoutParams();
            layoutParams.bottomMargin = DensityUtil.dpToPx(GlobalConfig.getApplication(), margin);
            chatBoxBlock.requestLayout();
        }
    }
    /**
     * 布局远程画面位置在右下角
     */
    public void layoutRemoteScreen() {

        if (remoteScreenContainer.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) remoteScreenContainer.getLayoutParams();

            int screenWidth = DensityUtils.dpToPx(remoteScreenContainer.getContext(), 88f);
            int screenHeight = DensityUtils.dpToPx(remoteScreenContainer.getContext(), 130f);
            int marginRight = DensityUtils.dpToPx(remoteScreenContainer.getContext(), 9f);
            int marginBottom = DensityUtils.dpToPx(remoteScreenContainer.getContext(), 43f);

            layoutParams.width = screenWidth;
            layoutParams.height = screenHeight;
            remoteScreenContainer.setLayoutParams(layoutParams);

            setViewMargin(DensityUtil.getDisplayMetrics().widthPixels - layoutParams.width - marginRight, DensityUtil.getDisplayMetrics().heightPixels - layoutParams.height - marginBottom, remoteScreenContainer);
        }
    }

    /**
     * Default chat box bottom margin in dp, used by initViews and when chat mode ends.
     */
    protected int getChatBoxBottomOffset() {
        return 63;
    }

    /**
     * 切换直播信息开关
     */

    protected void toggleLivingComponents() {
        if (liveConfig.isEnableHideLivingComponent()) {
            for (int i = 0; i < componentContainerReal.getChildCount(); i++) {
                View child = componentContainerReal.getChildAt(i);
                if (child == chatInputBlock || child == closeIcon) {
                    continue;
                }
                child.setVisibility(componentsHidden ? View.VISIBLE : View.GONE);
            }
            componentsHidden = !componentsHidden;
        }
    }

    /**
     * 初始化播放器view
     */
    protected final void attachWatcherView() {
        LogFacade.warn(TAG, "initWatcherView");
        //创建播放器
        if (watcherView == null) {
            ensureWatcherView();
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        if (playerContainer.indexOfChild(watcherView) == -1) {
            //将播放器移动到播放器容器中
            if (watcherView.getParent() != null) {
                ((ViewGroup) watcherView.getParent()).removeView(watcherView);
            }
            playerContainer.addView(watcherView, layoutParams);
        }
    }
    /**
     * Sets only the left and top margins, in pixels; right and bottom stay as they were. Views
     * whose params carry no margins are left untouched.
     */
    public void setViewMargin(int x, int y, View view) {
        ViewGroup.LayoutParams view_layoutParams = view.getLayoutParams();
        if (!(view_layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }

        ViewGroup.MarginLayoutParams margin_layoutParams = (ViewGroup.MarginLayoutParams) view_layoutParams;

        margin_layoutParams.leftMargin = x;
        margin_layoutParams.topMargin = y;

        view.setLayoutParams(margin_layoutParams);
    }

    /**
     *===========================播放器相关======================================
     */
    protected ViewGroup playerContainer;
    /**
     * Built during field initialization with a reference to this scene, and attached to each
     * player made by createWatcherView through getVideoCallback.
     */
    protected VideoEventListener videoCallback = new PlayerEventListener(this);
    /**
     * Created on the first fade-out and reused after that.
     */
    private ObjectAnimator loadingAnimator;//加载背景淡出动画

    /**
     * Overridable, so a subclass can give newly built players another callback.
     */
    protected VideoEventListener getVideoCallback() {
        return videoCallback;
    }
    /**
     * Idempotent: the player is built once and kept in watcherView.
     */
    protected void ensureWatcherView() {
        if (watcherView == null) {
            watcherView = createWatcherView(activity);
        }
    }
    /**
     * Builds a new player on each call without storing it; ensureWatcherView does the storing. The
     * delay and buffer values come from the player constants in live config, the seek offset is
     * -6, and the built-in controls are hidden.
     */
    public ControllerVideoView createWatcherView(final Context context) {
        ControllerVideoView watcherView = new ControllerVideoView(context);
        PlayerConfig2 config = new PlayerConfig2();
        config.setSeekOffset(-6);
        PlayerConfigData playerConstConfig = LiveConfigHelper.getInstance().getLiveConfig().getPlayerConstConfig();
        config.setPosition(playerConstConfig.maxDelayTime);
        config.setMaxCacheSize(playerConstConfig.maxBufferDuration);
        config.setBufferDuration(playerConstConfig.highBufferDuration);
        config.setBufferLimit(playerConstConfig.startBufferDuration);
        config.setShowControls(false);
        watcherView.setConfig(config);
        watcherView.setVideoAllCallBack(getVideoCallback());
        return watcherView;
    }
    protected void onSeekFinished() {
        LogFacade.warn(TAG, "onSeekFinished");

    }
    /**
     * Only the values 1 and 100 are logged; other progress values are ignored.
     */
    protected void onBufferingProgress(int progress) {
        if (progress == 1) {
            LogFacade.warn(TAG, "onLoading|" + progress);

        } else if (progress == 100) {
            LogFacade.warn(TAG, "onLoading|" + progress);
        }
    }
    /**
     * Hides the spinner, fades the black background, and sets the whole error layer to GONE,
     * including the loading view it holds.
     */
    private void dismissLoading() {
        LogFacade.warn(TAG, "callDismissLoading");
        getLoadingComponent().hideLoading();
        showLoadingBg(false);
        errorLayout.setVisibility(View.GONE);
    }
    /**
     * The flag is set before dismissing, so any later showPlaying also drops the overlay at once.
     * Listeners then get PLAYER_FIRST_FRAME_RENDERED through onNotice.
     */
    protected void handleFirstFrame() {
        LogFacade.warn(TAG, "onFirstFrameRendered");
        firstFrameRendered = true;
        dismissLoading();
        onNotice(new LiveEvent(AHLiveEventEnum.PLAYER_FIRST_FRAME_RENDERED));

    }
    /**
     * Each player state handler forwards its event to the scene listeners as a LiveEvent through
     * onNotice.
     */
    protected void handlePause() {
        LogFacade.warn(TAG, "onPause");
        onNotice(new LiveEvent(AHLiveEventEnum.PLAYER_PAUSE));

    }
    protected void handleComplete() {
        LogFacade.warn(TAG, "onComplete");
        onNotice(new LiveEvent(AHLiveEventEnum.PLAYER_COMPLETE));

    }
    protected void handlePlay() {
        LogFacade.warn(TAG, "onPlay");
        onNotice(new LiveEvent(AHLiveEventEnum.PLAYER_PLAY));

    }


    /**
     *================BlockLayout设置=====================
     */

    /**
     * 布局各个块
     * 会把record.component的view加入到其blcok的container
     */
    protected void layoutComponents() {
        // Sorts in place with BlockOrderComparator. The sorted order becomes the child order
        // inside each container, and later loops in onStateChanged and release follow it.
        Collections.sort(sceneRecords, new BlockOrderComparator(this));
        for (BlockLayout record : sceneRecords) {
            ViewGroup container = null;
            switch (record.blockType) {
                case CHAT_INPUT_BLOCK:
                    container = chatInputBlock;
                    break;
                case CHAT_BOX_BLOCK:
                    container = chatBoxBlock;
                    break;
                case FULL_BLOCK:
                    container = fullBlock;
                    break;
                case RIGHT_BOTTOM_BLOCK:
                    container = rightBottomBlock;
                    break;
                case RIGHT_TOP_BLOCK:
                    container = rightTopBlock;
                    break;
                case LEFT_BOTTOM_BLOCK:
                    container = leftBottomBlock;
                    break;
                case LEFT_TOP_BLOCK:
                    container = leftTopBlock;
                    break;
                case BOTTOM_BLOCK_3:
                    container = bottomBlock3;
                    break;
                case BOTTOM_BLOCK_2:
                    container = bottomBlock2;
                    break;
                case BOTTOM_BLOCK_1:
                    container = bottomBlock1;
                    break;
                case TOP_BLOCK:
                    container = topBlock;
                    break;
                default:
                    break;
            }
            if (container != null) {
                if (record.layoutParams != null) {

                    // The view is taken from its earlier parent first, because addView throws
                    // IllegalStateException for a view that already has a parent.
                    ViewGroup parentViewGroup = (ViewGroup) record.layoutParams.getView().getParent();
                    if (parentViewGroup != null) {
                        parentViewGroup.removeView(record.layoutParams.getView());
                    }
                    container.addView(record.layoutParams.getView());
                } else {
                    LogFacade.error(TAG, "layoutComponents error, record.component is null, block=" + record.blockType);
                    LogFacade.error(TAG, "layoutComponents error, LiveUtil.getClientType()=" + LiveRoleUtils.getRole());
                }
            }
        }
    }
    /**
     * Queues the chat box and chat input at order 10 and puts the loading view into the error
     * layer. With the base getters, the custom view fields are still null at this point, so
     * default views are built; setCustomChatBox can swap the box content later.
     */
    protected void setupChatViews() {
        addBlock(BlockEnum.CHAT_BOX_BLOCK, 10, getChatBoxComponent());
        addBlock(BlockEnum.CHAT_INPUT_BLOCK, 10, getChatInputComponent());
        addComponentView(getLoadingComponent());
    }


    /**
     * ======================数据====================================
     */
    public void addSceneListener(SceneNoticeListener listener) {
        noticeListeners.add(listener);
    }
    public void removeSceneListener(SceneNoticeListener listener) {
        noticeListeners.remove(listener);
    }
    /**
     * ================聊天界面相关（消息发送类型等配置）===============================
     */
    protected void updateConversation(String newConversationId) {
        if (messageHelper == null || !conversationId.equals(newConversationId)) {
            messageHelper = new LiveChatManager(newConversationId, liveInfo.liveFixedProperties.liveId);
        }
        conversationId = newConversationId;
    }
    //更新公告
    protected void updateAnnouncement(LiveRoomBaseInfo baseInfo) {
        if (LiveRoleUtils.getRole() == 2) {
            getChatBoxComponent().setAnnouncement(baseInfo.announcementHost);
        } else {
            getChatBoxComponent().setAnnouncement(baseInfo.announcementAudience);
        }
    }
    /**
     * Lazy: the view is chosen once, at creation, as the custom box if one is set, otherwise a new
     * AHChatBoxView.
     */
    protected MessageComponent getChatBoxComponent() {
        if (chatBoxComponent == null) {
            chatBoxComponent = new MessageComponent(customChatBox == null ? new AHChatBoxView(GlobalConfig.getApplication()) : customChatBox);
        }
        return chatBoxComponent;
    }
    /**
     * Lazy; it is built with whatever activity is stored at the first call, which during
     * construction is the constructor's activity.
     */
    public ChatInputComponent getChatInputComponent() {
        if (chatInputComponent == null) {
            chatInputComponent = new ChatInputComponent(activity, customChatInput == null ? new AHChatInputView(GlobalConfig.getApplication()) : customChatInput);
        }
        return chatInputComponent;
    }
    /**
     * Lazy like the chat input; the custom entry view is used only if it is set before the first
     * call.
     */
    public ChatInputEnterComponent getChatInputEnterComponent() {
        if (chatInputEnterComponent == null) {
            chatInputEnterComponent = new ChatInputEnterComponent(activity, customChatInputEnter == null ? new AHChatInputEnterView(GlobalConfig.getApplication()) : customChatInputEnter);
        }
        return chatInputEnterComponent;
    }
    /**
     * The view and the component are each created once and reused. setupChatViews calls this
     * during construction, so both exist before any show method runs.
     */
    protected LoadingComponent getLoadingComponent() {
        if (loadingView == null) {
            loadingView = new LoadingView(GlobalConfig.getApplication());
        }
        if (loadingComponent == null) {
            loadingComponent = new LoadingComponent(loadingView);
        }
        return loadingComponent;
    }
    /**
     * Creates the chat box component if needed, then hands it the new box as its content holder.
     */
    public void setCustomChatBox(LiveChatListener chatBox) {
        this.customChatBox = chatBox;
        getChatBoxComponent().setContentHolder(this.customChatBox);
    }

    //Block
    public void addBlock(BlockEnum blockType, int order, LiveComponent component) {
        BlockLayout record = new BlockLayout();
        record.blockType = blockType;
        record.order = order;
        record.layoutParams = component;
        sceneRecords.add(record);
        if (component != null) {
            component.onSceneAttached((AHLiveScene) null);
        }
    }
    //connect component to error layout
    public void addComponentView(LiveComponent component) {
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        relativeParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        View componentView = component.getView();
        //如果此时component已经add到了父布局， 先从父布局中删除后再添加进去
        if (componentView.getParent() != null) {
            ((ViewGroup) componentView.getParent()).removeView(componentView);
        }
        //最上层 加载组件
        errorLayout.addView(componentView, relativeParams);
    }
    /**
     * Places the queued blocks on the first call only, and returns the same root on every call.
     */
    public View getRootView() {
        if (!componentsLaidOut) {
            layoutComponents();
            componentsLaidOut = true;
        }
        return rootView;
    }
    /**
     * Returns the inner component container, not the root.
     */
    public View getComponentView() {
        return componentContainerReal;
    }

    /**
     * Entering chat mode hides every child of the component container and the error layer, then
     * shows the chat box and input with a 48 dp margin. The chat blocks are shown after the loops
     * because the loop over componentContainerReal has just hidden them. Leaving shows everything
     * again, then hides only the input block and restores the getChatBoxBottomOffset margin.
     */
    private void setChatModeVisible(boolean isChatting) {
        if (isChatting) {
            for (int i = 0; i < componentContainerReal.getChildCount(); i++) {
                View child = componentContainerReal.getChildAt(i);
                child.setVisibility(View.GONE);
            }
            for (int i = 0; i < errorLayout.getChildCount(); i++) {
                View child = errorLayout.getChildAt(i);
                child.setVisibility(View.GONE);
            }
            if (chatBoxBlock.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) chatBoxBlock.getLayoutParams();
                layoutParams.bottomMargin = DensityUtil.dpToPx(GlobalConfig.getApplication(), 48);
            }
            chatBoxBlock.setVisibility(View.VISIBLE);
            chatInputBlock.setVisibility(View.VISIBLE);
        } else {
            for (int i = 0; i < componentContainerReal.getChildCount(); i++) {
                View child = componentContainerReal.getChildAt(i);
                child.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < errorLayout.getChildCount(); i++) {
                View child = errorLayout.getChildAt(i);
                child.setVisibility(View.VISIBLE);
            }
            if (chatBoxBlock.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) chatBoxBlock.getLayoutParams();
                layoutParams.bottomMargin = DensityUtil.dpToPx(GlobalConfig.getApplication(), getChatBoxBottomOffset());
            }
            chatBoxBlock.setVisibility(View.VISIBLE);
            chatInputBlock.setVisibility(View.GONE);
        }
    }
    //键盘显示
    private void showInput(View view) {
        view.requestFocus();
        InputMethodManager mInputMethodManager = (InputMethodManager) GlobalConfig.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
    //键盘隐藏
    protected void hideInput(View view) {
        InputMethodManager mInputMethodManager = (InputMethodManager) GlobalConfig.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Undoes the constructor's registrations and frees each component with a non-null reference,
     * the chat manager, the request object and the timer. The receiver removal sits in a try
     * block, so a failure there is logged and the rest still runs. View model observers are
     * removed by onDetachActivity, not here.
     */
    public void release() {
        try {
            NetStateChangeReceiver.removeListener(netReceiverListener);
            NetStateChangeReceiver.unregister(GlobalConfig.getApplication());
        } catch (Exception e) {
            LogFacade.error(TAG, "unRegisterReceiver error:" + e.getMessage());
        }
        EventBus.getDefault().unregister(this);
        sceneListener = null;
        // Removes one registration of the keyboard listener.
        rootView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        for (BlockLayout record : sceneRecords) {
            if (record != null && record.layoutParams != null) {
                record.layoutParams.release();
            }
        }
        if (messageHelper != null) {
            messageHelper.destroy();
        }
        if (businessEngine != null) {
            businessEngine.destroy();
        }
        if (handlerTimer != null) {
            handlerTimer.stop();
            handlerTimer = null;
        }
    }

    @Override
    public void onNotice(LiveEvent event) {

        LogFacade.warn(TAG, "onLiveEvent|event:" + JSON.toJSONString(event));
        for (SceneNoticeListener listener : noticeListeners) {
            listener.onNotice(event);
        }
    }

    @Override
    public void onRoomStateChanged(AHRtcEngineState from, AHRtcEngineState to) {
        LogFacade.warn(TAG, "onRoomStateChanged|from:" + from + "|to:" + to);
        for (SceneNoticeListener listener : noticeListeners) {
            listener.onRoomStateChanged(from, to);
        }
    }


    @Override
    public void onRoomEvent(RtcEventInfo event) {
        if (activity != null) {
            activity.runOnUiThread(new RtcStateRunnable(this, event));
        }
        for (SceneNoticeListener listener : noticeListeners) {
            listener.onRoomEvent(event);
        }
    }



    /**
     * 网络请求
     */

    @Override
    public void onSuccess(RemoteRequest originRequest, Object returnObjOfMtopListener, int id, Object baseOutDo) {

    }

    @Override
    public void onError(RemoteRequest originRequest, Object returnObjOfMtopListener, int id, MtopResponse response) {

    }


    /**
     *=====================切换模式======================================
     */

    @Override
    public void onStateChanged(AHLiveSceneState from, AHLiveSceneState to, AHLiveSceneOperation operation) {

        //切换模式
        LogFacade.warn(TAG, "LiveStateEngine onStateChanged|from state:" + from + " ,to state:" + to + " ,operation:" + operation);
        switch (to) {
            // Preview puts the camera surface on top and hides the components.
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
            // Live watching and playback share showPlaying.
            case STATE_WATCHER_LIVING:
                showPlaying();
                break;
            case STATE_WATCHER_MEETING:
                showMeeting();
                break;
            case STATE_WATCHING_PLAYBACK:
                showPlaying();
                break;

            case STATE_WATCHER_LOADING:
                showLoading(true);
                break;
            case STATE_EXCEPTION_STREAM:
                showError();
                break;
            case STATE_EXCEPTION_NETWORK:
                showErrorWithRefresh();
                break;
            case STATE_WATCHER_ON_CALLING:
                showOnCall();
                break;
            default:
                break;
        }
        for (BlockLayout record : sceneRecords) {
            record.layoutParams.onSceneStateChanged(to);
        }
        for (Object runnable : pendingEvents) {
        }
    }
    /**
     * Showing cancels any running fade and puts the background on top at once. Hiding fades alpha
     * from 1 to 0 over 200 ms with an accelerating curve; it is skipped when the view is already
     * GONE, and not restarted while a fade is running. FadeOutListener handles the end of the
     * fade.
     */
    protected void showLoadingBg(boolean isShow) {
        LogFacade.info(TAG, "isShowLoadingBg = " + isShow);
        if (isShow) {
            if (loadingAnimator != null) {
                loadingAnimator.cancel();
            }
            loadingBg.setVisibility(View.VISIBLE);
            loadingBg.bringToFront();
            return;
        }
        if (loadingBg.getVisibility() == View.GONE) {
            return;
        }
        if (loadingAnimator == null) {
            loadingAnimator = ObjectAnimator.ofFloat(loadingBg, "alpha", 1f, 0f);
            loadingAnimator.setDuration(200);
            loadingAnimator.setInterpolator(new AccelerateInterpolator());
            loadingAnimator.setRepeatCount(0);
            loadingAnimator.addListener(new FadeOutListener(this));
        }
        if (!loadingAnimator.isRunning()) {
            loadingAnimator.start();
        }
    }
    //======更换view组件=======
    /**
     * 直播加载（有黑背景）
     */
    protected void showLoading(boolean closePlayer) {
        startLoading(closePlayer, true);
    }
    /**
     * closePlayer hides the player and isShow adds the black background. The error layer is
     * brought to the front after the component container, so the spinner ends up on top, with the
     * error view hidden.
     */
    protected void startLoading(boolean closePlayer, boolean isShow) {
        LogFacade.warn(TAG, "startLoading");
        if (closePlayer) {
            playerContainer.setVisibility(View.GONE);
            if (watcherView != null) {
                watcherView.setVisibility(View.GONE);
            }
        }
        if (isShow) {
            showLoadingBg(true);
        }
        //显示挂载的组件
        componentContainer.setVisibility(View.VISIBLE);
        componentContainer.bringToFront();
        errorLayout.setVisibility(View.VISIBLE);
        errorLayout.bringToFront();
        getLoadingComponent().hideError();
        getLoadingComponent().showLoading();
    }

    /**
     * Same as showPlaying in the base; hook for subclasses.
     */
    protected void showPlayingAfterLoad() {

        showPlaying();


    }
    /**
     * 直播显示（无黑色背景)
     */
    protected void showPlaying() {
        LogFacade.warn(TAG, "showPlaying");

        if (firstFrameRendered) {
            dismissLoading();
        }

        //显示播放器
        bigScreenView.setVisibility(View.GONE);
        playerContainer.setVisibility(View.VISIBLE);
        if (watcherView != null) {
            watcherView.setVisibility(View.VISIBLE);
        }
        componentContainer.setVisibility(View.VISIBLE);
        componentContainer.bringToFront();
        getLoadingComponent().hideError();
    }
    /**
     * 直播上麦
     */
    protected void showOnCall() {
        LogFacade.warn(TAG, "showOnCall");

        dismissLoading();
        //不显示大屏view
        playerContainer.setVisibility(View.VISIBLE);
        if (watcherView != null) {
            watcherView.setVisibility(View.VISIBLE);
        }
        componentContainer.setVisibility(View.VISIBLE);
        componentContainer.bringToFront();
        getLoadingComponent().hideError();
    }
    /**
     * 观众连麦
     */
    protected void showMeeting() {
        LogFacade.warn(TAG, "showMeeting");

        dismissLoading();
        playerContainer.setVisibility(View.VISIBLE);
        if (watcherView != null) {
            watcherView.setVisibility(View.VISIBLE);
        }
        bigScreenView.setVisibility(View.VISIBLE);
        bigScreenView.bringToFront();
        componentContainer.setVisibility(View.VISIBLE);
        componentContainer.bringToFront();
        getLoadingComponent().hideError();
    }
    /**
     * 直播异常
     */
    protected void showError() {
        LogFacade.error(TAG, "showErrorPage");
        showLoadingBg(true);
        playerContainer.setVisibility(View.GONE);
        if (watcherView != null) {
            watcherView.setVisibility(View.GONE);
        }
        componentContainer.setVisibility(View.VISIBLE);
        componentContainer.bringToFront();
        errorLayout.setVisibility(View.VISIBLE);
        errorLayout.bringToFront();
        if (watcherView != null) {
            watcherView.onPauseRequested();
        }
        getLoadingComponent().hideLoading();
        getLoadingComponent().showError(GlobalConfig.getApplication().getResources().getString(R.string.ah_live_streamer_error));
    }

    /**
     * Reloads room data; it does nothing while no view model is attached.
     */
    protected void onRefresh() {
        LogFacade.warn(TAG, "onRefresh");
        refreshRoomData();
    }

    /**
     * Unlike showError, this leaves the player container's visibility unchanged and shows an error
     * with a refresh button wired to BackClickListener.
     */
    protected void showErrorWithRefresh() {
        LogFacade.error(TAG, "showErrorPageWithRefresh");
        showLoadingBg(true);
        //显示挂载的组件
        componentContainer.setVisibility(View.VISIBLE);
        componentContainer.bringToFront();
        errorLayout.setVisibility(View.VISIBLE);
        errorLayout.bringToFront();
        if (watcherView != null) {
            watcherView.onPauseRequested();
        }
        getLoadingComponent().hideLoading();
        getLoadingComponent().showErrorWithButton(GlobalConfig.getApplication().getResources().getString(R.string.ah_live_fresh), GlobalConfig.getApplication().getResources().getString(R.string.ah_live_net_eror_fresh), new BackClickListener(this));
    }

    /**
     *直播间关注
     * @param listener
     */
    public void followStreamer(TypedErrorCallback listener) {
        if (liveInfo != null && liveInfo.liveFixedProperties != null) {
            LogFacade.warn(TAG, "followStreamer|liveId:" + liveInfo.liveFixedProperties.liveId);
            businessEngine.followDoctor(liveInfo.liveFixedProperties.liveId, new FollowRequestListener(this, listener)//AHLiveRemoteBusiness
            );
        }
    }
    /**
     * Null until a player has been created.
     */
    public String getStreamType() {
        if (watcherView == null) {
            return null;
        }
        return watcherView.getStreamType();
    }

    /**
     * Applies only to the chat input entry view and the chat box view, creating their components
     * if needed.
     */
    public void setComponentsVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        getChatInputEnterComponent().getView().setVisibility(visibility);
        getChatBoxComponent().getView().setVisibility(visibility);
    }
    /**
     * Removes the three observers added by observeViewModel and forgets the view model and
     * activity. Until the next attach, refreshRoomData and the UI post in onRoomEvent do nothing.
     * The keyboard listener and state engine stay in place.
     */
    public void onDetachActivity() {
        LogFacade.warn(TAG, "on detach activity, containerActivity = " + activity);
        setSceneListener(null);
        if (activity != null && viewModel != null) {
            viewModel.getLiveInfo().removeObserver(liveInfoObserver);
            viewModel.getKnowledgeIndex().removeObserver(integerObserver);
            viewModel.getTopicSyllabus().removeObserver(topicObserver);
        }
        viewModel = null;
        activity = null;
    }
    /**
     * The log line runs before the assignment, so it prints the previous activity (null after
     * onDetachActivity). Each attach observes the view model again, builds a new state engine
     * listening to this scene, and registers the keyboard listener again.
     */
    public void onAttachActivity(FragmentActivity fragmentActivity) {
        LogFacade.warn(TAG, "on attachActivity activity, containerActivity = " + activity);
        this.activity = fragmentActivity;
        observeViewModel();
        liveStateEngine = EngineFactory.create();
        liveStateEngine.setStateListener(this);
        if (rootView != null) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }
    /**
     * Empty hook for player errors.
     */
    protected void onPlayerError(AHPlayerType playerType, int errorCode, String errorMessage) {

    }



    private View onlyDoctorTip;


    /**
     * Shared by the close icon.
     */
    private View.OnClickListener chatBoxClickListener = new SceneClickListener(this);

    /**
     * EventBus calls onEventMainThread methods on the main thread. This logs a comment monitor
     * event carrying the room and live ids from the tracker's common params, then enters chat mode
     * and opens the keyboard on the input view.
     */
    public void onEventMainThread(AHLiveChatInputEnterClickEvent event) {
        Map map = new HashMap<String, String>();
        map.put("roomId", LiveTracker.getInstance().getCommonParams().get("room_id"));
        map.put("liveId", LiveTracker.getInstance().getCommonParams().get("live_id"));
        AHMLog log = new AHMLog("AHMedia", "advisory_live", "comment");
        log.extensions = map;
        AHMonitor.log(log);
        setChatModeVisible(true);
        showInput(getChatInputComponent().getInputView());
    }

    /**
     * Closes the keyboard only if it is showing; the layout listener then sees it gone and leaves
     * chat mode.
     */
    public void onEventMainThread(AHLiveChatBoxClicklEvent event) {
        if (keyboardActive) {
            hideInput(getChatInputComponent().getInputView());
        }
    }

    /**
     * Moves the remote picture card with the finger by changing its margins, keeping it inside the
     * display.
     */
    class DragTouchListener implements View.OnTouchListener {

        int actionDownRawX = 0;
        int actionDownRawY = 0;

        public DragTouchListener() {

        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The down position is stored both as the gesture start and as the previous
                    // position.
                    actionDownRawX = lastRawX = (int) event.getRawX();
                    actionDownRawY = lastRawY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    /**
                     * 获取手指移动的距离
                     */
                    int dx = (int) event.getRawX() - lastRawX;
                    int dy = (int) event.getRawY() - lastRawY;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
                    // The bounds check uses the view's current left before this move is applied.
                    // Example: display 1080 wide, card 264 wide, limit 816; a left of 820 snaps
                    // leftMargin to 816. A card can therefore pass an edge by one move before
                    // being pulled back.
                    if (v.getLeft() < 0) {
                        layoutParams.leftMargin = 0;
                    } else if (v.getLeft() > DensityUtil.getDisplayMetrics().widthPixels - layoutParams.width) {
                        layoutParams.leftMargin = DensityUtil.getDisplayMetrics().widthPixels - layoutParams.width;
                    } else {
                        layoutParams.leftMargin += dx;
                    }
                    if (v.getTop() < 0) {
                        layoutParams.topMargin = 0;
                    } else if (v.getTop() > DensityUtil.getDisplayMetrics().heightPixels - layoutParams.height) {
                        layoutParams.topMargin = DensityUtil.getDisplayMetrics().heightPixels - layoutParams.height;
                    } else {
                        layoutParams.topMargin += dy;
                    }
                    v.setLayoutParams(layoutParams);

                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    // The up position is recorded so it can be compared with the down position
                    // within 5 pixels.
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                    if(Math.abs(lastRawX - actionDownRawX) <= 5 && Math.abs(lastRawY - actionDownRawY) <= 5) {

                    }
                    break;
                default:
                    break;
            }
            // Returns true for every action, so the card receives the whole gesture.
            return true;
        }
    }




    /**
     * Detects the soft keyboard on each global layout pass by comparing the bottom of the top
     * activity's visible frame with the display height.
     */
    private class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        int cachedHeight = 0;

        @Override
        public void onGlobalLayout() {
            // Does nothing while no activity is on the stack.
            if (ActivityStack.getInstance().getTopActivity() == null) {
                return;
            }
            Rect r = new Rect();
            ActivityStack.getInstance().getTopActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            //判断窗口可见区域大小
            int screenHeight = getWindowHeight();
            //如果屏幕高度和Window可见区域高度差大于整个屏幕高度的1/5，则可以认为键盘弹出
            boolean active = Math.abs((screenHeight - r.bottom)) > screenHeight / 5;
            // Chat mode is left only when the keyboard goes from shown to hidden, so repeated
            // passes with it closed change nothing.
            if (keyboardActive && !active) {
                setChatModeVisible(false);
            }
            keyboardActive = active;
            // One of the two events is posted on every layout pass, not only when the state
            // changes.
            if (keyboardActive) {
                EventBus.getDefault().post(new ObserverKeyboardActiveEvent());
            } else {
                EventBus.getDefault().post(new ObserverKeyboardNotActiveEvent());
            }
        }

        /**
         * Reads the display height once and reuses it on later passes; a reading of 0 is not
         * cached, so it is read again next time.
         */
        private int getWindowHeight() {
            if (cachedHeight > 0) {
                return cachedHeight;
            }
            WindowManager wm = (WindowManager) GlobalConfig.getApplication().getSystemService(Context.WINDOW_SERVICE);
            cachedHeight = wm.getDefaultDisplay().getHeight();

            return cachedHeight;
        }
    }



    /**
     * Created lazily by getLoadingComponent together with loadingView.
     */
    private LoadingComponent loadingComponent;
    private LoadingController loadingView;
    NetworkType networkType;

    private final List<Object> pendingEvents = new ArrayList<Object>();



    /**
     * 网络状态改变
     */
    private NetStateChangeReceiver.NetworkListener2 netReceiverListener = new NetStateListener(this);






}
