/*
 * Builds a chat screen out of area components and wires them to the IM client, message sender,
 * plugins and Dx templates. The constructor runs init(), which inflates the base layout, creates
 * the four default components and records them in componentList, then creates the sender, plugin
 * manager and listeners that depend on those components. Components are attached to their layout
 * areas only on the first getInputView() call; after that, every setComponent call lays them out
 * again. Handler setters forward to the lazily created components, and the lifecycle methods walk
 * componentList in insertion order. ChatPageContext exposes this page's current fields to
 * components and helpers.
 */
package com.briretec.imuikit.chatpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.briretec.client.uikit.R;
import com.briretec.im.AHIMServiceProvider;
import com.briretec.im.dc.DCIMManager;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMConversationFetchParam;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMUserId;
import com.briretec.imkit.IMManagerWrapper;
import com.briretec.imkit.IMUserManager;
import com.briretec.imkit.message.MessageSender;
import com.briretec.imuikit.action.BasePagePlugin;
import com.briretec.imuikit.action.CallbackResult;
import com.briretec.imuikit.action.ImageAlbumPlugin;
import com.briretec.imuikit.action.ImageMediaPlugin;
import com.briretec.imuikit.action.MediaGalleryPlugin;
import com.briretec.imuikit.action.MediaPlugin;
import com.briretec.imuikit.action.PhotoAlbumPlugin;
import com.briretec.imuikit.action.PicGalleryPlugin;
import com.briretec.imuikit.action.PickImagesAction;
import com.briretec.imuikit.action.PluginCallback;
import com.briretec.imuikit.action.PluginManager2;
import com.briretec.imuikit.action.PluginRegistry;
import com.briretec.imuikit.action.SendRedPacketAction;
import com.briretec.imuikit.audio.AudioMessagePlayer;
import com.briretec.imuikit.audio.AudioReadStates;
import com.briretec.imuikit.component.BaseComponent;
import com.briretec.imuikit.component.ChatListComponent;
import com.briretec.imuikit.component.ComponentEntry;
import com.briretec.imuikit.component.ComponentEnum;
import com.briretec.imuikit.component.ConversationComponent;
import com.briretec.imuikit.component.InputComponent;
import com.briretec.imuikit.component.InputComponentApi;
import com.briretec.imuikit.component.QuickActionComponent;
import com.briretec.imuikit.chat.ChatCallback;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.chat.ChatViewCallback;
import com.briretec.imuikit.chat.ItemClickListener;
import com.briretec.imuikit.chat.MessageActionListener;
import com.briretec.imuikit.chat.UserTagProvider;
import com.briretec.imuikit.convert.MessageConverter;
import com.briretec.imuikit.dx.CustomMgr;
import com.briretec.imuikit.dx.UiKitDXMgr;
import com.briretec.imuikit.util.EmoticonAlbumManager;
import com.briretec.imuikit.action.ActionListener;
import com.briretec.imuikit.event.DefaultActionAdapter;
import com.briretec.imuikit.callback.FeatureBeforeClickListener;
import com.briretec.imuikit.callback.FeatureExposureListener;
import com.briretec.imuikit.contract.ChatInputView;
import com.briretec.imuikit.contract.TypingIndicatorView;
import com.briretec.imuikit.contract.FeatureListView;
import com.briretec.imuikit.view.listview.ScrollViewCallbacks;
import com.briretec.imuikit.contract.MessageRenderer;
import com.briretec.imuikit.contract.PanelListener;
import com.briretec.imuikit.history.MessageService;
import com.briretec.imuikit.history.ImUploadHelper;
import com.briretec.imuikit.model.ConversationInfo;
import com.briretec.imuikit.model.DefaultShowStatus;
import com.briretec.imuikit.model.FeatureItemVO;
import com.briretec.imuikit.model.PanelPageFeatureVO;
import com.briretec.imuikit.input.PanelFeatureProvider;
import com.briretec.imuikit.input.PanelSelectionListener;
import com.briretec.imuikit.utils.PreloadMediaManager;
import com.briretec.imuikit.utils.debug.DebugEventHandler;
import com.briretec.imuikit.utils.debug.DebugNoticeManager;
import com.briretec.imuikit.utils.debug.DebugSettings;
import com.briretec.imuikit.utils.debug.DebugTouchListener;
import com.briretec.imuikit.view.DefaultOnLongClickMsgDialogView;
import com.briretec.imuikit.view.RightBottomTipView;
import com.briretec.imuikit.view.TopNavigatorView;
import com.briretec.imuikit.view.UIKitVoiceRecordingView;
import com.briretec.imuikit.view.UnreadTipView;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatPage implements ChatView {
    protected static final String LOG_TAG = "com.briretec.imuikit.d.a";

    /**
     * Host activity: it supplies the inflater context and the default views, and
     * handleConversationError restarts and finishes it.
     */
    protected final FragmentActivity activity;

    /**
     * Inflated once in initViews with no parent; getInputView returns it so the caller can attach
     * it.
     */
    protected ViewGroup rootView;


    // 头部
    protected ConversationComponent navigatorComponent;
    /**
     * Typed as BaseComponent, but getChatListComponent creates it as a ChatListComponent with
     * default tip, long-click and action handlers.
     */
    protected BaseComponent chatListComponent;
    protected QuickActionComponent floatHeaderComponent;
    protected InputComponent inputComponent;

    /**
     * Holds one entry per placed component, in insertion order, and more than one entry may share
     * an area; layoutComponents and the lifecycle methods walk it in this order.
     */
    protected List<ComponentEntry> componentList = new ArrayList<>();
    /**
     * Filled only by registerComponent. setComponent reads it to find the entry it replaces for an
     * area.
     */
    protected HashMap<ComponentEnum, InputComponentApi> componentMap = new HashMap<>();

    /**
     * These four handlers are null during init, because the constructor builds the components
     * before any setter can run; the setters below pass them to the existing components later.
     */
    protected TypingIndicatorView componentHandlerU;
    protected ScrollViewCallbacks messageListHandler;
    protected FeatureListView featureHandler;
    protected ChatInputView actionHandler;
    protected PanelListener extraHandler;
    /**
     * Set by the first getInputView call; until then setComponent only records entries and layout
     * waits.
     */
    private boolean layoutDone = false;


    protected AHIMCid cid;
    protected AHIMUserId userId;
    /**
     * Raw map; setParams creates a HashMap when it is null and merges new entries into it.
     */
    protected Map bizParams;
    /**
     * Current conversation state, read through ChatPageContext.getConversationInfo;
     * setConversationInfo replaces it and pushes the new object to every component.
     */
    protected ConversationInfo conversationInfo;
    protected ChatContext chatContext;
    protected CustomMgr customMgr;
    /**
     * Stored by setUserTagProvider and handed out by ChatPageContext.getUserTagProvider.
     */
    protected UserTagProvider pluginSet;

    protected PanelSelectionListener chatPageListener;

    protected ViewGroup topNavigatorArea;
    protected ViewGroup topHeaderArea;
    protected ViewGroup chatListArea;
    protected ViewGroup bottomArea;
    protected ViewGroup quickActionArea;
    protected ViewGroup inputArea;
    protected UIKitVoiceRecordingView voiceRecordingView;
    protected ViewGroup topFloatHeaderArea;
    protected ViewGroup fastReplayArea;
    protected ViewGroup pageBottomArea;

    protected ChatViewCallback inputHelper;
    protected MessageSender messageSender;
    protected ImUploadHelper messageExtras;
    /**
     * When false, init skips registering the emoticon album listener.
     */
    private boolean dxLoadEnabled;
    protected PluginManager2 pluginManager;
    /**
     * Null until setConversationId is called; currentPageOrDefault turns null into "Default", so
     * plugins registered during init use that page type.
     */
    protected String currentPage;
    protected EmoticonAlbumManager.AlbumLoadListener imageCacheListener;
    protected DebugTouchListener debugTouchListener;
    /**
     * Created on the first debug-mode onDestroy and then reused, so scrollToBottom removes the
     * same handler instance that was added.
     */
    private DebugEventHandler debugMonitor;
    protected AHIMServiceProvider imClient;
    protected String businessTag;
    protected String draftId;
    protected int conversationType;
    protected String conversationId;
    /**
     * Optional hook that may rewrite the panel pages before setPanelPages shows them.
     */
    protected PanelFeatureProvider featureListProcessor;
    /**
     * Written only by setInputEnabled.
     */
    protected boolean dialogShowing;

    public ChatPage(FragmentActivity activity,
                    AHIMCid cid,
                    int conversationType,
                    AHIMUserId userId,
                    Map bizParams,
                    CustomMgr customMgr) {
        // Delegates with Dx loading enabled, so the emoticon album listener gets registered.
        this(activity, cid, conversationType, userId, bizParams, customMgr, true);
    }

    public ChatPage(FragmentActivity activity,
                    AHIMCid cid,
                    int conversationType,
                    AHIMUserId userId,
                    Map bizParams,
                    CustomMgr customMgr, boolean dxLoadEnabled) {
        this.activity = activity;
        this.customMgr = customMgr;
        this.dxLoadEnabled = dxLoadEnabled;
        // The context is created before init() because every helper and component built there
        // takes it; its getters read this page's fields at call time, so they return null for any
        // field init has not set yet.
        this.chatContext = new ChatPageContext(this, activity, customMgr);

        this.userId = userId;
        this.cid = cid;
        this.bizParams = bizParams;
        // conversationType is kept only inside this ConversationInfo; the conversationType field
        // keeps its default of 0.
        this.conversationInfo = new ConversationInfo(cid, conversationType);
        init();
        // Runs after init, so the custom manager receives the context only once the components,
        // sender and plugin manager exist.
        this.customMgr.setImContext(chatContext);
    }

    /**
     * Order matters: initViews must come before addDefaultComponents because InputComponent takes
     * voiceRecordingView. addDefaultComponents must come before initMessageSender and
     * registerChatPageListener, which use the inputComponent field directly and would hit null
     * otherwise. initDebugTouch needs topNavigatorArea from initViews.
     */
    protected void init() {
        initInputHelpers();
        initViews();
        addDefaultComponents();
        initMessageSender();
        initPluginManager();
        registerPlugins();
        fetchConversation();
        if (dxLoadEnabled) {
            registerImageCacheListener();
        }
        initFeatureModule();
        registerChatPageListener();
        initDebugTouch();
        initLogLevel();
    }

    private void initLogLevel() {
        PreloadMediaManager.getInstance().preload("Low");
    }

    private void registerImageCacheListener() {
        // Kept in a field so clearInput can drop it and clear the album manager's listener.
        imageCacheListener = new ComponentCallback(this);
        EmoticonAlbumManager.getInstance().initialize(imageCacheListener);
    }

    private void registerChatPageListener() {
        // Sets the default input listener; setEventHandler later sets a different one on the input
        // component.
        chatPageListener = new DelayedStateListener(this);
        inputComponent.setInputListener(chatPageListener);
    }

    private void initFeatureModule() {
        // Adds a ScrollToTopListener built with this page as a list item listener on the chat list
        // component.
        getChatListComponent().onListItemEvent(new ScrollToTopListener(this));
    }

    @Override
    public void setUserTagProvider(UserTagProvider provider) {
        pluginSet = provider;
    }

    private void fetchConversation() {
        // Asks for @ info, the latest read message id and red packet info along with the
        // conversation; the result goes to a ConversationCallback bound to this page.
        AHIMConversationFetchParam convQueryParam = new AHIMConversationFetchParam();
        convQueryParam.fetchAtInfo = true;
        convQueryParam.fetchLatestReadMid = true;
        convQueryParam.fetchRedPacketInfo = true;
        getImClient().getConversationApi().fetchConversationList(cid, convQueryParam, new ConversationCallback(this));
    }

    /**
     * Does nothing when there is no activity, for any other error, when no IM client is found, or
     * when the client is a DCIMManager.
     */
    void handleConversationError(AHIMError error) {
        if (activity == null) {
            return;
        }
        // Conversation is missing: restart the page once, marked with "is_repeat" to avoid a loop
        if (error != null
                && ("CONV_NOT_EXIST".equals(error.developerMessage) || "conv_list is empty".equals(error.developerMessage))
                && chatContext.getClient() != null && !(chatContext.getClient() instanceof DCIMManager)) {
            IMUserManager.getInstance().forwardToDuoCai(userId, cid.toString());
            // If the launching intent already carries is_repeat, the page has been restarted once
            // before, so it stops after the forward call.
            Intent intent = activity.getIntent();
            if (intent != null && intent.hasExtra("is_repeat")) {
                return;
            }
            // Relaunches the same activity class with the original extras plus is_repeat=true,
            // then finishes this instance. For example, a first failure with extras {a=1} starts a
            // new page with {a=1, is_repeat=true}, and a failure there returns at the check above.
            Intent intent1 = new Intent(activity, activity.getClass());
            if (intent != null) {
                Bundle extras = intent.getExtras();
                // getExtras returns null when the intent has no extras, so a fresh Bundle is used
                // to carry the flag.
                if (extras == null) {
                    extras = new Bundle();
                }
                extras.putBoolean("is_repeat", true);
                intent1.putExtras(extras);
            }
            activity.startActivity(intent1);
            activity.finish();
        }
    }

    /**
     * Passes the conversationType and conversationId fields to the chat list tip; the next two
     * methods do the same for the title (draftId) and subtitle (businessTag).
     */
    final void sendCurrentTypeChanged() {
        getChatListComponent().showTip(conversationType, conversationId);
    }

    final void sendDraftChanged() {
        getChatListComponent().showTitle(draftId);
    }

    final void sendBusinessTagChanged() {
        getChatListComponent().setSubtitle(businessTag);
    }

    protected void initMessageSender() {
        // Runs once: an existing sender is kept, and the new sender is also given to the input
        // component so both send through the same object.
        if (messageSender == null && conversationInfo != null) {
            messageSender = new MessageSender(getImClient(), cid, conversationInfo.conversationType);
            inputComponent.setMessageSender(messageSender);
        }
    }

    protected void initInputHelpers() {
        // Both helpers receive bizParams as it is now; setParams later forwards new entries to
        // each of them separately.
        inputHelper = new MessageService(chatContext, cid, userId, bizParams);
        messageExtras = new ImUploadHelper(chatContext, cid, userId, bizParams);
    }

    private void initPluginManager() {
        // Uses "Default" as the page type because currentPage is still null during init;
        // setConversationId updates it later.
        pluginManager = new PluginManager2(chatContext, currentPageOrDefault());
    }

    private void registerPlugins() {
        // Each call maps an action name to a plugin class in the static PluginRegistry under the
        // current page type; callPlugin routes actions through pluginManager.
        registerPlugin(currentPageOrDefault(), "Photo.viewPhoto", PicGalleryPlugin.class);
        registerPlugin(currentPageOrDefault(), "Photo.viewPhotoAndVideo", MediaGalleryPlugin.class);
        registerPlugin(currentPageOrDefault(), "Camera.takePhoto", PickImagesAction.class);
        registerPlugin(currentPageOrDefault(), "Camera.takeCamera", ImageAlbumPlugin.class);
        registerPlugin(currentPageOrDefault(), "Camera.openAlbum", ImageMediaPlugin.class);
        registerPlugin(currentPageOrDefault(), "Camera.choosePhoto", PhotoAlbumPlugin.class);
        registerPlugin(currentPageOrDefault(), "Camera.choosePhotoAndVideo", MediaPlugin.class);
        registerPlugin(currentPageOrDefault(), "Redpacket.send", SendRedPacketAction.class);
    }

    private String currentPageOrDefault() {
        // Example: a null currentPage gives "Default", and currentPage "group" gives "group".
        return currentPage == null ? "Default" : currentPage;
    }

    protected void initViews() {
        // Inflated without a parent and not attached; the lookups below return null when the
        // layout lacks an id, which initDebugTouch checks for.
        rootView = (ViewGroup) LayoutInflater.from(activity)
                .inflate(R.layout.ah_im_uikit_base_chat_page_layout, null, false);
        topNavigatorArea = rootView.findViewById(R.id.top_navigator_area);
        topHeaderArea = rootView.findViewById(R.id.top_header_area);
        topFloatHeaderArea = rootView.findViewById(R.id.top_float_header_area);
        chatListArea = rootView.findViewById(R.id.chat_list_area);
        bottomArea = rootView.findViewById(R.id.bottom_area);
        fastReplayArea = rootView.findViewById(R.id.fast_replay_area);
        pageBottomArea = rootView.findViewById(R.id.page_bottom_layout);
        quickActionArea = rootView.findViewById(R.id.quick_action_area);
        inputArea = rootView.findViewById(R.id.input_area);
        voiceRecordingView = rootView.findViewById(R.id.voice_recording_view);
    }

    private void initDebugTouch() {
        if (topNavigatorArea != null) {
            // Reuses an existing listener instead of creating another one.
            if (debugTouchListener == null) {
                debugTouchListener = new DebugTouchListener(chatContext);
            }
            topNavigatorArea.setOnTouchListener(debugTouchListener);
        }
    }

    private void addDefaultComponents() {
        // Each getter creates its component on first call; registering here sets the initial order
        // of componentList to navigator, chat list, quick action, input.
        registerComponent(ComponentEnum.TOP_NAVIGATOR_COMPONENT, getNavigatorComponent());
        registerComponent(ComponentEnum.CHAT_LIST_COMPONENT, getChatListComponent());
        registerComponent(ComponentEnum.QUICK_ACTION_COMPONENT, getFloatHeaderComponent());
        registerComponent(ComponentEnum.INPUT_COMPONENT, getInputComponent());
    }

    @Override
    public void registerComponent(ComponentEnum area, InputComponentApi component) {
        // setComponent runs before the put, so it still sees the old component for this area and
        // can remove that component's entry.
        setComponent(area, component);
        componentMap.put(area, component);
    }

    @Override
    public void setComponent(ComponentEnum area, InputComponentApi component) {
        // Only the component recorded for this area in componentMap is removed, and at most once;
        // the break right after remove also keeps the for-each loop from throwing
        // ConcurrentModificationException.
        InputComponentApi prev = componentMap.get(area);
        if (prev != null) {
            for(ComponentEntry r : componentList) {
                if (r.component == prev) {
                    componentList.remove(r);
                    break;
                }
            }
        }
        componentList.add(new ComponentEntry(area, component));
        // Each added component gets the current conversation info at once. After the first layout,
        // the whole list is placed again so the new view appears immediately.
        component.setConversationInfo(conversationInfo);
        if (layoutDone) {
            layoutComponents();
        }
    }

    @Override
    public void setConversationInfo(ConversationInfo convInfo) {
        // The new info always takes baseInfo from the current one. When it has neither an id nor a
        // type (null and 0), it also takes both from the current info; with type 2 and a null id
        // it keeps the null id. The replacement is then pushed to every non-null component.
        convInfo.baseInfo = this.conversationInfo.baseInfo;
        if (convInfo.conversationId == null && convInfo.conversationType == 0) {
            convInfo.conversationId = conversationInfo.conversationId;
            convInfo.conversationType = conversationInfo.conversationType;
        }
        this.conversationInfo = convInfo;
        for(ComponentEntry r : componentList) {
            if (r != null && r.component != null) {
                r.component.setConversationInfo(convInfo);
            }
        }
    }

    @Override
    public void setParams(Map params) {
        // Null params are ignored. Otherwise the entries are merged into bizParams, which is
        // created if null, and are also passed to both helpers, which were built with the earlier
        // map.
        if (params != null) {
            if (bizParams == null) {
                bizParams = new HashMap();
            }
            bizParams.putAll(params);
            inputHelper.addExtensions(params);
            messageExtras.addParams(params);
        }
    }

    @Override
    public void setChatAdapter(ActionListener adapter) {
        // Passes the adapter through the same onActionEvent call that getChatListComponent used
        // for its default; the next three setters do the same for jump, message action and message
        // events.
        getChatListComponent().onActionEvent(adapter);
    }

    @Override
    public void setInputListener(ItemClickListener listener) {
        getChatListComponent().onJumpEvent(listener);
    }

    @Override
    public void setMessageActionListener(MessageActionListener listener) {
        getChatListComponent().onMessageActionEvent(listener);
    }

    @Override
    public void setMessageObserver(MessageRenderer listener) {
        getChatListComponent().onMessageEvent(listener);
    }

    @Override
    public void setInputHelper(TypingIndicatorView helper) {
        // Stored so that a navigator component created later uses it; the existing component
        // receives it through setContent.
        componentHandlerU = helper;
        getNavigatorComponent().setContent(helper);
    }

    @Override
    public void setMessageListHandler(ScrollViewCallbacks handler) {
        messageListHandler = handler;
        getChatListComponent().onListItemEvent(handler);
    }

    @Override
    public void setMessageDecorator(FeatureListView handler) {
        // Stored, then given to the quick action component, which init created with a null
        // renderer.
        featureHandler = handler;
        getFloatHeaderComponent().setRenderer(handler);
    }

    @Override
    public void setMessageRenderer(ChatInputView handler) {
        // Stored so that handleActivityResult and setChatCallback can forward to it; both do
        // nothing while it is null.
        actionHandler = handler;
        getInputComponent().setContentPanel(actionHandler);
    }

    @Override
    public void setPanelListener(PanelListener listener) {
        extraHandler = listener;
        getInputComponent().setFeaturePanel(extraHandler);
    }

    public ConversationComponent getNavigatorComponent() {
        // Built on the first call with the stored TypingIndicatorView, or with a new
        // TopNavigatorView when none was set.
        if (navigatorComponent == null) {
            navigatorComponent = new ConversationComponent(chatContext,
                    componentHandlerU != null ? componentHandlerU : new TopNavigatorView(activity));
        }
        return navigatorComponent;
    }

    public BaseComponent getChatListComponent() {
        // The first call creates the list component and installs default views and handlers for
        // the unread tip, the bottom-right tip, the long-click dialog and actions.
        if (chatListComponent == null) {
            chatListComponent = new ChatListComponent(chatContext, this);
            chatListComponent.onHeaderEvent(new UnreadTipView(chatContext));
            chatListComponent.onGroupEvent(new RightBottomTipView(chatContext));
            chatListComponent.onMessageEvent(new DefaultOnLongClickMsgDialogView(chatContext));
            chatListComponent.onActionEvent(new DefaultActionAdapter());
        }
        return chatListComponent;
    }

    public QuickActionComponent getFloatHeaderComponent() {
        if (floatHeaderComponent == null) {
            floatHeaderComponent = new QuickActionComponent(featureHandler, chatContext);
        }
        return floatHeaderComponent;
    }

    public InputComponent getInputComponent() {
        if (inputComponent == null) {
            // Takes the handlers and voiceRecordingView as they are on the first call; during init
            // both handlers are null, and setMessageRenderer and setPanelListener supply them
            // later.
            inputComponent = new InputComponent(actionHandler, extraHandler, voiceRecordingView, chatContext);
        }
        return inputComponent;
    }


    @Override
    public View getInputView() {
        // The first call places every component and sets layoutDone; later calls return the same
        // root without placing the components again.
        if (!layoutDone) {
            layoutComponents();
            layoutDone = true;
        }
        return rootView;
    }

    @Override
    public ChatContext getInputController() {
        return chatContext;
    }

    private void layoutComponents() {
        // Maps each entry's area to its container; an area not listed leaves parent null, and that
        // entry is skipped.
        for(ComponentEntry record : componentList) {
            ViewGroup parent = null;
            switch (record.type) {
                case TOP_NAVIGATOR_COMPONENT:
                    parent = topNavigatorArea;
                    break;
                case TOP_HEADER_COMPONENT:
                    parent = topHeaderArea;
                    break;
                case TOP_FLOAT_HEADER_COMPONENT:
                    parent = topFloatHeaderArea;
                    break;
                case CHAT_LIST_COMPONENT:
                    parent = chatListArea;
                    break;
                case BOTTOM_COMPONENT:
                    parent = bottomArea;
                    break;
                case QUICK_ACTION_COMPONENT:
                    parent = quickActionArea;
                    break;
                case INPUT_COMPONENT:
                    parent = inputArea;
                    break;
                case FAST_REPLY_AREA:
                    parent = fastReplayArea;
                    break;
                case PAGE_BOTTOM_COMPONENT:
                    parent = pageBottomArea;
                    break;
            }
            if (parent != null) {
                if (record.component != null) {
                    // A view that already has a parent must be removed first, because
                    // ViewGroup.addView throws IllegalStateException for such a view; this also
                    // lets repeated layouts move a view between areas.
                    ViewGroup current = (ViewGroup) record.component.getView().getParent();
                    if (current != null) {
                        current.removeView(record.component.getView());
                    }
                    parent.addView(record.component.getView());
                } else {
                    LogFacade.error(LOG_TAG, "layoutComponents error, record.component is null, area=" + record.type);
                }
            }
        }
    }

    public ViewGroup getLongClickDialogContainer() {
        // Looked up in rootView on each call and cast to FrameLayout.
        return (FrameLayout) rootView.findViewById(R.id.on_long_click_dialog_container);
    }

    @Override
    public ViewGroup getContainer() {
        return (FrameLayout) rootView.findViewById(R.id.quick_action_tag_container);
    }

    @Override
    public void setFlagEnabled(String label, boolean active) {
        getChatListComponent().updateState(label, active);
    }

    @Override
    public void setInputEnabled(boolean active) {
        // Only records the flag in dialogShowing.
        dialogShowing = active;
    }

    @Override
    public void registerConverter(String type, MessageConverter converter) {
        inputHelper.registerCardConverter(type, converter);
    }

    @Override
    public void setConversationId(String pageId) {
        // Changes the page type used for later plugin routing; plugins registered during init stay
        // under the type in effect then.
        currentPage = pageId;
        pluginManager.setPageType(pageId);
    }

    @Override
    public void setDefaultShowStatus(DefaultShowStatus status) {
        if (inputHelper == null) {
            return;
        }
        inputHelper.setShowStatus(status);
    }

    @Override
    public void sendMentionMessage(String content, List<AHIMUserId> mentionList, Map<String, String> options) {
        // Hands the content, mention list and options to the sender's resetBusinessInfo;
        // messageSender must already exist.
        messageSender.resetBusinessInfo(content, mentionList, options);
    }

    @Override
    public void setExtras(HashMap<String, String> extras) {
        messageSender.resetCallbackCtx(extras);
    }

    @Override
    public void showComponent(ComponentEnum area) {
        // Acts on every entry of that area, not only the first; hideComponent does the same.
        for(ComponentEntry r : componentList) {
            if (r.type == area && r.component != null) {
                r.component.show();
            }
        }
    }

    @Override
    public void hideComponent(ComponentEnum area) {
        for(ComponentEntry r : componentList) {
            if (r.type == area && r.component != null) {
                r.component.hide();
            }
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        for(ComponentEntry r : componentList) {
        }
    }

    @Override
    public void onShow() {
        // Resumes components in list order, registers Dx event handling, loads the local template
        // file named by the custom manager, and resets the played-audio flag for this
        // conversation's cid.
        for(ComponentEntry r : componentList) {
            if (r != null && r.component != null) {
                r.component.onResume();
            }
        }
        if (customMgr != null) {
            customMgr.registerDxEventHandler();
            UiKitDXMgr.getInstance().initLocalDxTemplateJson(customMgr.getLocalDxTemplateFileName());
        }
        AudioReadStates.setPlayed(chatContext.getConversationInfo().conversationId.cid, false);
    }

    @Override
    public void onHide() {
        for(ComponentEntry r : componentList) {
        }
    }

    @Override
    public void onDestroy() {
        // Calls onStop on each component and onResume on the plugin manager. It re-registers Dx
        // custom events and evaluators, resumes the Dx engine, and in debug mode adds debugMonitor
        // under "IM"/"MSG".
        for(ComponentEntry r : componentList) {
            if (r != null && r.component != null) {
                r.component.onStop();
            }
        }
        if (pluginManager != null) {
            pluginManager.onResume();
        }
        if (customMgr != null) {
            customMgr.registerDxCustomEvent();
            customMgr.registerDxCustomEvaluator();
            customMgr.getDxEngine().onResume();
        }
        if (DebugSettings.isDebugMode()) {
            if (debugMonitor == null) {
                debugMonitor = new DebugEventHandler(chatContext);
            }
            DebugNoticeManager.getInstance().addHandler("IM", "MSG", null, debugMonitor);
        }
    }

    @Override
    public void scrollToBottom() {
        // Removes the debugMonitor that onDestroy added, then detaches components, pauses plugins,
        // stops audio playback and unregisters Dx custom events and evaluators.
        if (DebugSettings.isDebugMode()) {
            DebugNoticeManager.getInstance().removeHandler("IM", "MSG", null, debugMonitor);
        }
        for(ComponentEntry r : componentList) {
            if (r != null && r.component != null) {
                r.component.onDetach();
            }
        }
        if (pluginManager != null) {
            pluginManager.onPause();
        }
        AudioMessagePlayer.getInstance().stopPlayback();
        if (customMgr != null) {
            customMgr.unRegisterDxCustomEvent();
            customMgr.unRegisterDxCustomEvaluator();
            customMgr.getDxEngine();
        }
    }

    @Override
    public void refreshData() {
        // Pauses each component, then stops the Dx engine.
        for(ComponentEntry r : componentList) {
            if (r != null && r.component != null) {
                r.component.onPause();
            }
        }
        if (customMgr != null) {
            customMgr.getDxEngine().onStop();
        }
    }

    @Override
    public void clearInput() {
        // Final teardown: destroys the components, plugin manager, input helper, Dx engine and
        // custom manager, and drops the emoticon album listener. If the debug touch listener
        // exists, it cancels its long press and turns debug mode off globally.
        for(ComponentEntry r : componentList) {
            if (r != null && r.component != null) {
                r.component.onDestroy();
            }
        }
        if (pluginManager != null) {
            pluginManager.onDestroy();
        }
        if (inputHelper != null) {
            inputHelper.release();
        }
        if (customMgr != null) {
            customMgr.getDxEngine().onDestroy();
            customMgr.onDestroy();
        }
        if (imageCacheListener != null) {
            imageCacheListener = null;
            EmoticonAlbumManager.getInstance().clearListener();
        }
        if (debugTouchListener != null) {
            debugTouchListener.cancelLongPress();
            DebugSettings.setDebugMode(false);
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the content panel set through setMessageRenderer receives activity results.
        if (actionHandler != null) {
            actionHandler.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Guarded because inputComponent is created only in addDefaultComponents; setLoading and
        // setRefreshing use the same guard.
        if (inputComponent == null) {
            return;
        }
        inputComponent.setPlaceholderText(title);
    }

    @Override
    public void setLoading(boolean loading) {
        if (inputComponent == null) {
            return;
        }
        inputComponent.setSending(loading);
    }

    @Override
    public void setEventHandler(PanelSelectionListener listener) {
        // Sets a CompositeListener, built from this page and the given listener, on the input
        // component, which init had given a DelayedStateListener.
        inputComponent.setInputListener(new CompositeListener(this, listener));
    }

    @Override
    public void setMode(int type) {
        // Ignored while no sender exists; setPreSendListener behaves the same.
        if (messageSender != null) {
            messageSender.setPlatform(type);
        }
    }

    @Override
    public void setPreSendListener(MessageSender.PreSendMsgListener listener) {
        if (messageSender != null) {
            messageSender.setPreSendMsgListener(listener);
        }
    }

    @Override
    public void setChatCallback(ChatCallback callback) {
        if (actionHandler != null) {
            actionHandler.setMentionListener(callback);
        }
    }

    @Override
    public UIKitVoiceRecordingView getVoiceRecordingView() {
        return voiceRecordingView;
    }

    @Override
    public void sendTextMessage(String text, String target, String extras, boolean syncComposer) {
        getInputComponent().sendTextMessage(text, target, extras, syncComposer);
    }

    @Override
    public void setScrollable(boolean scrollable) {
        chatListComponent.setEnabledState(scrollable);
    }

    @Override
    public void setHeaderView(View view) {
        // Adds the view only while the area has at most one child. After layout the list view is
        // child one, so the first header makes two children and later calls are ignored.
        if (chatListArea.getChildCount() <= 1) {
            chatListArea.addView(view);
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (inputComponent == null) {
            return;
        }
        inputComponent.setBusy(refreshing);
    }


    @Override
    public void setPageIndex(int index) {
        getInputComponent().disablePanel(index);
    }

    @Override
    public void setFeatureItems(List<FeatureItemVO> items) {
        // Null or empty lists are ignored. Otherwise each item's index is overwritten with its
        // position (three items become 0, 1 and 2) before the list goes to the quick action
        // component.
        if (items == null || items.size() == 0) {
            return;
        }
        for(int i = 0; i < items.size(); i++) {
            items.get(i).index = i;
        }
        getFloatHeaderComponent().setFeatures(items);
    }

    @Override
    public void setQuickActions(List<FeatureItemVO> buttons) {
        List<PanelPageFeatureVO> pages = new ArrayList<>();
        // Wraps the buttons in a single "BottomFeaturePanel" page with the value 4 and shows it
        // with page size 2 through setPanelPages, so featureListProcessor can rewrite it too.
        pages.add(new PanelPageFeatureVO("BottomFeaturePanel", null, null, 4, buttons, null));
        setPanelPages(2, pages);
    }

    @Override
    public void setPanelPages(int pageSize, List<PanelPageFeatureVO> pagesList) {
        List<PanelPageFeatureVO> actualList = pagesList;
        // When a processor is set, the list it returns is shown instead of the given one.
        if (featureListProcessor != null) {
            actualList = featureListProcessor.getPanelFeatures(pageSize, pagesList);
        }
        getInputComponent().showPanelPages(pageSize, actualList);
    }

    @Override
    public void restoreState(Bundle state) {
        getInputComponent().restoreState(state);
    }

    @Override
    public void setEventListener(FeatureBeforeClickListener listener) {
        getInputComponent().setFeatureBeforeClickListener(listener);
    }

    @Override
    public void setFeatureExposureListener(FeatureExposureListener listener) {
        getInputComponent().setFeatureExposureListener(listener);
    }

    @Override
    public void setInputConfigListener(PanelFeatureProvider listener) {
        this.featureListProcessor = listener;
    }

    @Override
    public void registerPlugin(String pageType, String actionName, Class<? extends BasePagePlugin> pluginClass) {
        PluginRegistry.registerPlugin(pageType, actionName, pluginClass);
    }

    @Override
    public void callPlugin(String actionName, Bundle params, PluginCallback callback) {
        // Without a plugin manager, the callback gets a failure with code RET_CODE_NO_HANDLER
        // instead of a route.
        if (pluginManager == null) {
            PluginCallback.deliver(callback, CallbackResult.failure("RET_CODE_NO_HANDLER", "PagePluginManager \u4e3a\u7a7a"));
            return;
        }
        pluginManager.route(actionName, params, callback);
    }

    protected AHIMServiceProvider getImClient() {
        // Looked up by userId and cid only while no client is cached. A missing manager leaves
        // imClient null, so the next call tries again and callers may receive null.
        if (imClient == null) {
            IMManagerWrapper imManager = IMUserManager.getInstance().getImManagerByCid(userId, cid);
            if (imManager != null) {
                imClient = imManager.getAhimManager();
            }
        }
        return imClient;
    }
}
