/*
 * Builds a chat message list: a pull-to-refresh list filling a RelativeLayout, with an optional
 * composer view pinned top-right and a toolbar view pinned bottom-right, fed by a
 * ChatListPresenter's adapter. Scroll callbacks from the list become presenter requests for older
 * or newer pages, gated by bottomLoadMode, nextLoadRequested and loadMoreFailCount. EventBus
 * events are handled on the main thread and first filtered to this chatContext instance. Each
 * handler then finds a MessageVO in the adapter, changes it, and redraws just that row through
 * notifyItemDataChange. The constructor registers with EventBus; onDestroy unregisters and drops
 * every pending handler task.
 */
package com.briretec.imuikit.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.briretec.client.uitils.DensityUtils;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.consult.event.WaitMessageArrivingEvent;
import com.briretec.im.value.ScaledValue;
import com.briretec.imuikit.action.ActionListener;
import com.briretec.imuikit.action.LongClickMenuItem;
import com.briretec.imuikit.action.MessageChangeListener;
import com.briretec.imuikit.audio.AudioConvertManager;
import com.briretec.imuikit.audio.AudioMessagePlayer;
import com.briretec.imuikit.audio.AudioReadStates;
import com.briretec.imuikit.audio.MessageReadHelper;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.chat.ItemClickListener;
import com.briretec.imuikit.chat.MessageActionListener;
import com.briretec.imuikit.chatlist.AdapterListeners;
import com.briretec.imuikit.chatlist.ChatListPresenter;
import com.briretec.imuikit.chatlist.ViewProviderAdapter;
import com.briretec.imuikit.chatpage.ChatPage;
import com.briretec.imuikit.contract.ComposerView;
import com.briretec.imuikit.contract.MessageRenderer;
import com.briretec.imuikit.contract.ToolbarView;
import com.briretec.imuikit.dx.vo.DinamicXVO;
import com.briretec.imuikit.event.ConvInfoFlagHolder;
import com.briretec.imuikit.event.ConvInfoIndexed;
import com.briretec.imuikit.event.ConvInfoOptionalText;
import com.briretec.imuikit.event.ConvInfoText;
import com.briretec.imuikit.event.ConvInfoText2;
import com.briretec.imuikit.event.ConvInfoHolder;
import com.briretec.imuikit.event.MessageActionParams;
import com.briretec.imuikit.event.MessagePosition;
import com.briretec.imuikit.event.MessageViewParams;
import com.briretec.imuikit.event.OptionalText;
import com.briretec.imuikit.event.StringBooleanPair;
import com.briretec.imuikit.message.vo.AudioVO;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.message.vo.VideoVO;
import com.briretec.imuikit.model.ConversationInfo;
import com.briretec.imuikit.model.MessageEmojiInfo;
import com.briretec.imuikit.view.listview.ObservableTMPullToRefreshListView;
import com.briretec.imuikit.view.listview.ScrollViewCallbacks;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.tmall.wireless.ui.widget.TMListView;
import com.taobao.diandian.util.LogFacade;
import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * 对话列表Component，负责消息列表的显示和操作
 */
public class ChatListComponent extends BaseComponent
        implements MessageChangeListener,
        ToolbarView.ToolbarListener, ComposerView.ComposerListener,
        ObservableTMPullToRefreshListView.ItemVisibleListener,
        ObservableTMPullToRefreshListView.NearBottomListener, ObservableTMPullToRefreshListView.NearTopListener,
        ObservableTMPullToRefreshListView.ToBottomListener, ObservableTMPullToRefreshListView.ScrolledToTopListener {

    protected RelativeLayout rootLayout;

    protected ObservableTMPullToRefreshListView listView;
    /**
     * 列表上面的TopView
     */
    protected View topView;
    /**
     * 列表下面的BottomView
     */
    protected View bottomView;

    /**
     * TopView的Component
     */
    protected ComposerView topComponent;

    /**
     * BottomView的Component
     */
    protected ToolbarView bottomComponent;

    /**
     * 控制消息列表的显示
     */
    protected MessageRenderer messageRenderer;

    /**
     * 长按列表菜单项提供者
     */
    protected ActionListener menuProvider;

    /**
     * 业务传过来的监听器
     */
    protected ItemClickListener hostListener;

    /**
     * 用户传过来的监听器
     */
    protected MessageActionListener userListener;

    /**
     * Bound to the main looper; every delayed task here is posted on it, so onDestroy can cancel
     * all of them with one call.
     */
    protected Handler mainHandler;

    /**
     * Set by showTitle; onItemVisible compares the visible range against it.
     */
    private String targetMessageId;
    /**
     * Set to true only by onTextChanged receiving the target id and never reset, so the
     * visible-range match in onItemVisible fires at most once per component.
     */
    private boolean targetFound = false;

    /**
     * One-shot flags set by onItemVisible the first time a "luck" or "direction" item is in view;
     * onDestroy repeats the matching call when they are set.
     */
    private boolean luckLoaded = false;
    private boolean directionLoaded = false;

    /**
     * Filled by updateState; notifyFirstLoadSuccess posts PendingUpdateTask only when this id is
     * non-empty.
     */
    protected String initialMessageId;
    protected boolean initialFlag;
    private ChatListPresenter presenter;


    /**
     * Last visible range reported by onItemVisible; the presenter is queried with rangeStart to
     * rangeStart + rangeSize, e.g. begin 10 and size 5 give 10 and 15.
     */
    int rangeStart;
    int rangeSize;

    /**
     * True between onToBottom and onToBottomCleared; onNewMessage uses it to decide whether to
     * jump to the end.
     */
    protected boolean atBottom = false;
    /**
     * Starts true; onNearBottom clears it and onNearBottomCleared restores it, so the toolbar is
     * hidden only on the true-to-false change.
     */
    protected boolean nearBottom = true;
    /**
     * True after a list load that starts from a message id and false after a load from the newest;
     * while true, reaching the bottom requests the next page.
     */
    protected boolean bottomLoadMode = false;
    /**
     * Keeps at most one requestMoreNext outstanding; onLoadStart clears it.
     */
    protected boolean nextLoadRequested = false;
    /**
     * Counts failed older-page loads and is reset by showPreviousHasMore; above 5, onNearTop stops
     * requesting and onToTop ignores recent pulls.
     */
    private int loadMoreFailCount = 0;
    private boolean recentPull = false;
    /**
     * Static, so every instance of this class reads and writes the same timestamp; set in
     * initViews and on each accepted pull.
     */
    private static long lastPullTime;
    /**
     * One shared instance, so removeCallbacks in scheduleScrollCheck can cancel the copy already
     * queued.
     */
    private Runnable scrollCheckTask = new ScrollUpdateTask(this);
    protected ChatContext chatContext;
    protected ChatPage chatPage;
    protected Context context;

    /**
     * The presenter must exist before initViews, which hands its adapter to the list; EventBus
     * registration comes last, once the views exist for the handlers to use.
     */
    public ChatListComponent(ChatContext chatContext, ChatPage chatPage) {
        this.chatContext = chatContext;
        this.chatPage = chatPage;
        context = chatContext.getContext();
        presenter = new ChatListPresenter(chatContext, this);
        initViews();
        EventBus.getDefault().register(this);//注册广播监听
    }

    /**
     * Pull mode is DISABLED, so the user cannot pull; refreshing is started from code by
     * startRefreshing in the StringBooleanPair handler.
     */
    private void initViews() {
        rootLayout = new RelativeLayout(context);
        listView = new ObservableTMPullToRefreshListView(context);
        // A transparent selector hides the default highlight when a row is pressed.
        listView.getObservableTMListView().setSelector(new ColorDrawable(chatContext.getContext().getResources().getColor(android.R.color.transparent)));
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnScrolledItemVisibleListener(this);
        listView.setOnScrolledToTopListener(this);
        listView.setOnScrolledToBottomListener(this);
        listView.setOnScrolledNearTopListener(this);
        listView.setOnScrolledNearBottomListener(this);

        ((TMListView) listView.getRefreshableView()).addFooterView(createFooterView());

        listView.setAdapter(presenter.getAdapter());
        // Starting the clock here means any pull in the first 60 seconds already counts as recent
        // for onToTop.
        lastPullTime = System.currentTimeMillis();
        rootLayout.addView(listView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mainHandler = new Handler(Looper.getMainLooper());
    }

    public ChatListPresenter getMessageManager() {
        return presenter;
    }

    @Override
    public View getView() {
        return rootLayout;
    }

    /**
     * An empty view whose only job is to leave 16 dp of space below the last message.
     */
    private View createFooterView() {
        final View footer = new View(chatContext.getContext());
        footer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(chatContext.getContext(), 16)));
        return footer;
    }

    /**
     * Forwards raw scroll callbacks to the inner observable list; this component's own listeners
     * stay attached.
     */
    @Override
    public void onListItemEvent(ScrollViewCallbacks callbacks) {
        listView.getObservableTMListView().setScrollViewCallbacks(callbacks);
    }

    /**
     * 设置列表顶部的View
     *
     * @param component 必须是ComposerView
     */
    @Override
    public void onHeaderEvent(ComposerView component) {
        // Detaches the old top view first: adding a view that still has a parent throws
        // IllegalStateException, and repeated calls would otherwise stack views.
        if (topView != null && topView.getParent() != null) {
            ((ViewGroup) topView.getParent()).removeView(topView);
        }
        topComponent = component;
        topView = component.getContentView();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The list is MATCH_PARENT, so this view is drawn over the list's top-right corner instead
        // of pushing the list down.
        rootLayout.addView(topView, lp);
        topComponent.setComposerListener(this);
    }

    /**
     * 设置列表底部的View
     *
     * @param component 用来使用ToolbarView
     */
    @Override
    public void onGroupEvent(ToolbarView component) {
        // Same detach rule as onHeaderEvent, for the bottom view.
        if (bottomView != null && bottomView.getParent() != null) {
            ((ViewGroup) bottomView.getParent()).removeView(bottomView);
        }
        bottomComponent = component;
        bottomView = component.getContentView();
        final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Drawn over the list's bottom-right corner for the same reason as the top view.
        rootLayout.addView(bottomView, lp);
        bottomComponent.setToolbarListener(this);
    }

    /**
     * 设置消息列表的渲染器
     *
     * @param r
     */
    @Override
    public void onMessageEvent(MessageRenderer r) {
        messageRenderer = r;
    }

    /**
     * 设置菜单提供者
     *
     * @param p
     */
    @Override
    public void onActionEvent(ActionListener p) {
        menuProvider = p;
    }

    /**
     * 设置业务层监听器
     *
     * @param l
     */
    @Override
    public void onJumpEvent(ItemClickListener l) {
        hostListener = l;
    }

    /**
     * 设置业务层监听器
     *
     * @param l
     */
    @Override
    public void onMessageActionEvent(MessageActionListener l) {
        userListener = l;
    }

    /**
     * Also pushes the info into the presenter's model when it has one, so the component and the
     * model read the same conversation.
     */
    @Override
    public void setConversationInfo(ConversationInfo info) {
        super.setConversationInfo(info);
        if (getMessageManager() != null && getMessageManager().getModel() != null) {
            getMessageManager().getModel().setConversationInfo(info);
        }
    }

    @Override
    public void onStop() {
        this.getMessageManager().start();
    }

    @Override
    public void onDetach() {
        this.getMessageManager().stop();
    }

    /**
     * Order: stop audio conversion for this context, drop all pending tasks, unregister from
     * EventBus, destroy the model, replay the one-shot luck and direction calls if they fired,
     * then destroy the presenter last.
     */
    @Override
    public void onDestroy() {
        AudioConvertManager.getInstance().removeTasks(chatContext);
        // A null token removes every pending runnable and message, including scroll checks,
        // SendMessageTask, PendingUpdateTask and ScrollToPositionRunnable.
        mainHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);//取消注册广播监听
        LogFacade.warn("ChatListComponent", "onDestroy");
        getMessageManager().getModel().destroy();

        if (luckLoaded) {
            unbindLuck();
        }

        if (directionLoaded) {
            bindDirection();
        }
        this.getMessageManager().destroy();
    }

    @Override
    public void showTip(int position, String text) {
        topComponent.setPlaceholderAt(position, text);
    }

    @Override
    public void showTitle(String text) {
        // Stores the text as the id to look for before passing it to the composer.
        targetMessageId = text;
        topComponent.insertText(text);
    }

    @Override
    public void setSubtitle(String text) {
        topComponent.setDraft(text);
    }

    /**
     * Pause and resume only hide and show the bottom toolbar; they issue no presenter calls.
     */
    public void pauseBottomLoad() {
        bottomComponent.hideToolbar();
    }

    public void resumeBottomLoad() {
        bottomComponent.showToolbar();
    }

    /**
     * 显示长按弹出的菜单
     *
     * @param event
     */
    public void onEventMainThread(MessageViewParams event) {

        if (event == null) {
            return;
        }
        // Ignores events for other conversations, first by id and then by identity of the
        // chatContext instance, since several chat pages may share the bus.
        if (!event.cid.equals(conversationInfo.conversationId)) {
            return;
        }
        if (chatContext != event.conversationInfo) {
            return;
        }
        // 显示长按菜单
        showMessageMenu(event.message, event.view);
    }

    /**
     * 显示扩展的长按菜单
     *
     * @param event
     */
    public void onEventMainThread(MessageActionParams event) {

        if (event == null) {
            return;
        }
        if (!event.cid.equals(conversationInfo.conversationId)) {
            return;
        }
        if (chatContext != event.conversationInfo) {
            return;
        }
        // An extended menu needs its action; without one nothing is shown.
        if (event.action == null) {
            return;
        }
        showMessageActions(event.message, event.view, event.action);
    }

    /**
     * 判断是否需要加载更早的消息
     *
     * @param event
     */
    public void onEventMainThread(StringBooleanPair event) {
        // Without a conversation id there is nothing to compare the event text with.
        if (chatContext.getConversationInfo() == null
                || chatContext.getConversationInfo().conversationId == null) {
            return;
        }
        if (event != null && TextUtils.equals(chatContext.getConversationInfo().conversationId.cid, event.text)) {
            // onNearTop runs only when startRefreshing returns true, and it requests older
            // messages only while loadMoreFailCount is 5 or less.
            if (listView != null && listView.startRefreshing(event.flag)) {
                onNearTop();
            }
        }
    }

    /**
     * 显示扩展的长按菜单
     *
     * @param message
     * @param view
     * @param action
     */
    public void showMessageActions(MessageVO message, View view, LongClickMenuItem action) {
        // Both the provider and the renderer must be set; otherwise a long press shows nothing.
        if (menuProvider != null && messageRenderer != null) {
            messageRenderer.renderMessageItem(message, chatPage.getLongClickDialogContainer(), view, action);
        }
    }

    /**
     * 刷新指定msgId的单条消息，需要时滚动显示。
     *
     * @param event
     */
    public void onEventMainThread(ConvInfoOptionalText event) {
        // Events are matched by chatContext identity.
        if (event.conversationInfo != chatContext) {
            return;
        }

        LogFacade.warn("ChatListComponent", "onRefreshChatListItemEvent, msgId=" + event.text + ",scrollToShow=" + event.flag);

        // Redraws the row if it is visible and returns its adapter index, or -1 when the id is
        // absent.
        int index = refreshMessageById(event.text);
        if (event.flag && index >= 0) {
            // Adapter index to list position: header views count first, so index 7 with 1 header
            // gives position 8.
            int position = index + ((TMListView) listView.getRefreshableView()).getHeaderViewsCount();

            // Posted 100 ms later rather than run at once; onDestroy cancels it if still pending.
            mainHandler.postDelayed(new ScrollToPositionRunnable(this, position), 100);
        }
    }

    /**
     * 重置当前会话的列表状态
     *
     * @param event
     */
    public void onEventMainThread(OptionalText event) {
        // Matches by conversation cid text, not by chatContext identity, then sends null, resets
        // the model and clears both the composer and the toolbar.
        if (!TextUtils.isEmpty(event.text) && TextUtils.equals(event.text, conversationInfo.conversationId.cid)) {
            if (this.presenter != null && this.presenter.getAdapter() != null) {
                chatContext.getMessageManager().send(null);
                this.presenter.getModel().reset();
                topComponent.clearComposer();
                bottomComponent.resetToolbar();
            }
        }
    }

    /**
     * 更新消息的收藏状态并刷新
     *
     * @param event
     */
    public void onEventMainThread(ConvInfoFlagHolder event) {
        if (event == null || chatContext != event.conversationInfo) {
            return;
        }
        MessageVO message = findMessageById(event.text);
        if (message == null || !(message.content instanceof DinamicXVO)) {
            return;
        }
        DinamicXVO content = (DinamicXVO) message.content;
        if (content.userExtension == null) {
            // Creates the extension map on demand so the flag can always be stored.
            content.userExtension = new HashMap<>();
        }
        // The flag is stored as the string "1" or "0" in the extension map and also as the boolean
        // isCollected on the message.
        content.userExtension.put("msgCollected", event.flag ? "1" : "0");
        message.content = content;
        message.isCollected = event.flag;
        message.isRemoteMsg = true;
        refreshMessageById(event.text);
    }

    /**
     * 刷新对应消息的点赞数量显示
     *
     * @param event
     */
    public void onEventMainThread(ConvInfoIndexed event) {

        // Only the first entry of type "LIKE" is updated; if there is none, nothing changes but
        // the row is still redrawn.
        if (event == null || chatContext != event.conversationInfo) {
            return;
        }
        MessageVO message = this.findMessageById(event.text);
        if (message == null || message.replyEmoji == null) {
            return;
        }
        for (MessageEmojiInfo info : message.replyEmoji) {
            if (TextUtils.equals(info.emojiType, "LIKE")) {
                info.changeLikeInfo(event.flag, event.index);
                break;
            }
        }
        refreshMessageById(event.text);
    }

    /**
     * 根据事件类型分发给userListener
     *
     * @param event
     */
    public void onEventMainThread(MessagePosition event) {
        // Messages without userInfo are dropped before the conversation check.
        if (event == null || event.message == null || event.message.userInfo == null) {
            return;
        }
        if (event.conversationInfo != chatContext) {
            return;
        }
        // Position 1 means selected and 2 means long-pressed; any other value is ignored, as is
        // any event while no user listener is set.
        if (event.position == 1) {
            if (userListener == null) {
                return;
            }
            userListener.onMessageSelected(event.message);
        } else if (event.position == 2) {
            if (userListener == null) {
                return;
            }
            userListener.onMessageLongPressed(event.message);
        }
    }

    /**
     * 同步视频上传进度
     *
     * @param event
     */
    public void onEventMainThread(ScaledValue event) {
        // Upload progress is matched by localId, and only video content is updated; event.count is
        // stored as is.
        if (event == null || TextUtils.isEmpty(event.text)) {
            return;
        }
        MessageVO msg = findMessageByLocalId(event.text);
        if (msg == null || !(msg.content instanceof VideoVO)) {
            return;
        }
        VideoVO content = (VideoVO) msg.content;
        content.uploadProgress = event.count;
        refreshMessageByLocalId(event.text);
    }

    /**
     * Treated like a search click: fetch the newest messages in bottom-load mode, or else scroll
     * to the end.
     */
    public void onEventMainThread(WaitMessageArrivingEvent event) {
        onSearchClicked();
    }


    /**
     * Finds the next unread incoming audio message after the given one, plays it, and marks it
     * read.
     */
    public void onEventMainThread(ConvInfoText2 event) {
        if (event.conversationInfo != chatContext) {
            return;
        }
        MessageVO message = findMessageById(event.text);
        // senderType 1 marks the user's own message; for those the handler stops.
        if (message != null && message.senderType == 1) { // 我发出的消息，不需要处理
            return;
        }

        // A missing id gives -1, and adding 1 gives 0, which the index > 0 checks reject, so
        // nothing plays.
        int index = findIndexByMessageId(event.text);
        index += 1; // 下一个语音消息可能在后面
        ViewProviderAdapter adapter = presenter.getAdapter();
        if (index > 0 && index < adapter.getCount()) {
            MessageVO msg1 = (MessageVO) adapter.getItem(index);
            if (msg1 != null) {
                // A "7301" message right after the current one is skipped: with the current
                // message at 4 and 5 of type "7301", index 6 is checked.
                if ("7301".equals(msg1.msgType)) { // 下一条为7301类型消息时再后移一位
                    index += 1;
                }
            }
        }

        if (index > 0 && index < adapter.getCount()) {
            MessageVO msg1 = (MessageVO) adapter.getItem(index);
            if (msg1 != null && msg1.senderType != 1
                    && msg1.content instanceof AudioVO
                    && !((AudioVO) msg1.content).read) {
                // Playback starts before the read state changes; the row is then redrawn at once
                // so the unread mark disappears without a full refresh.
                AudioMessagePlayer.getInstance().play(chatContext, null,
                        (AudioVO) msg1.content, false,
                        AudioReadStates.isGroupMessage(chatContext));
                MessageReadHelper.markAsRead(chatContext, msg1);

                notifyItemDataChange(index); // 立刻更新未读语音消息为已读

                // pos is the row's list position; lastPos is the last visible position, and
                // bottomChild is the lowest child on screen.
                final int pos = index + ((TMListView) listView.getRefreshableView()).getHeaderViewsCount();
                final int lastPos = ((TMListView) listView.getRefreshableView()).getLastVisiblePosition();
                View bottomChild = ((TMListView) listView.getRefreshableView()).getChildAt(
                        ((TMListView) listView.getRefreshableView()).getChildCount() - 1);

                // If the played row is the last visible one, scroll by one child height; if it is
                // just below the screen, scroll by 1.5 heights. A 200 px child gives 200 or 300 px
                // over 500 ms.
                if (pos == lastPos) {
                    ((TMListView) listView.getRefreshableView()).smoothScrollBy(bottomChild.getHeight(), 500);
                } else if (pos == lastPos + 1) {
                    ((TMListView) listView.getRefreshableView()).smoothScrollBy((int) ((0.5f + 1f) * bottomChild.getHeight()), 500);
                }
            }
        }
    }

    /**
     * 查找下一条未读语音消息，延迟处理
     * @param event
     */
    public void onEventMainThread(ConvInfoText event) {
        // Same search as the ConvInfoText2 handler, including the own-message and "7301" skips,
        // but the found message is handed to SendMessageTask after 1000 ms.
        if (event.conversationInfo != chatContext) {
            return;
        }

        MessageVO message = findMessageById(event.text);
        if (message != null && message.senderType == 1) { // 我发出的消息，不需要处理
            return;
        }

        int index = findIndexByMessageId(event.text);

        index += 1; // 下一个语音消息可能在后面
        ViewProviderAdapter adapter = presenter.getAdapter();
        if (index > 0 && index < adapter.getCount()) {
            MessageVO msg1 = (MessageVO) adapter.getItem(index);
            if (msg1 != null) {
                if ("7301".equals(msg1.msgType)) { // 下一条为7301类型消息时再后移一位
                    index += 1;
                }
            }
        }

        if (index > 0 && index < adapter.getCount()) {
            MessageVO msg1 = (MessageVO) adapter.getItem(index);
            if (msg1 != null && msg1.senderType != 1
                    && msg1.content instanceof AudioVO
                    && !((AudioVO) msg1.content).read) {
                mainHandler.postDelayed(new SendMessageTask(this, msg1), 1000);
            }
        }
    }

    /**
     * Runs the scroll check at once, without the 500 ms debounce used by onItemVisible.
     */
    public void onEventMainThread(ConvInfoHolder event) {
        if (event.conversationInfo != chatContext) {
            return;
        }
        scheduleScrollCheck(false);
    }

    /**
     * 显示系统默认的长按菜单
     *
     * @param message
     * @param view
     */
    public void showMessageMenu(MessageVO message, View view) {
        // The provider builds the items for this message and view; onMenuShown is called only
        // after rendering.
        if (menuProvider != null && messageRenderer != null) {
            List<LongClickMenuItem> list = menuProvider.getLongClickMenuItems(chatContext, message, view, this);
            messageRenderer.renderMessage(chatContext, message, chatPage.getLongClickDialogContainer(), view, list);
            menuProvider.onMenuShown(message);
        }
    }

    /**
     * 显示消息历史是否加载完毕
     *
     * @param hasMore
     */
    @Override
    public void showPreviousHasMore(boolean hasMore) {
        // Any successful answer resets the failure count, so top loading resumes even after many
        // failures.
        LogFacade.warn("ChatListComponent", "showPreviousHasMore:" + hasMore);
        loadMoreFailCount = 0;
        if (!hasMore) {
            this.listView.showLoadingDone();
        }
    }

    @Override
    public void showPreviousLoadMoreFail(String error) {
        LogFacade.warn("ChatListComponent", "showPreviousLoadMoreFail:" + error);
        // Each failure counts toward the limit of 5 checked in onToTop and onNearTop.
        loadMoreFailCount++;
        MessageUtils.showToast(error);
    }

    @Override
    public void showNextHasMore(boolean hasMore) {
        LogFacade.warn("ChatListComponent", "showNextHasMore:" + hasMore);
        // With no newer pages left, the list leaves bottom-load mode and the toolbar is reset.
        if (!hasMore) {
            setBottomLoadMode(false);
            bottomComponent.resetToolbar();
        }
    }

    @Override
    public void showNextLoadMoreFail(String error) {
        LogFacade.warn("ChatListComponent", "showNextLoadMoreFail:" + error);
        MessageUtils.showToast(error);
    }

    @Override
    public void onNewMessage() {
        LogFacade.info("ChatListComponent", "有新消息");
        // When already at the bottom, onLoadError scrolls to the end so the new message shows.
        if (atBottom) {
            onLoadError();
        }
        // The toolbar shows when the user is away from the bottom, or when the list does not yet
        // hold the newest messages.
        if (!nearBottom || bottomLoadMode) {
            resumeBottomLoad();
        }
    }

    /**
     * 通知列表中更新一条数据
     *
     * @param position
     */
    @Override
    public void notifyItemDataChange(int position) {
        // Rebinds one visible row by calling getView with the row's existing child as convertView,
        // instead of notifying the whole adapter. Rows off screen are skipped and bind normally
        // when scrolled in. E.g. position 3 with 1 header gives adapterPos 4; with first visible
        // 2, child 2 is reused.
        LogFacade.info("ChatListComponent", "notifyItemDataChange:" + position);

        try {
            ListView listView2 = (ListView) listView.getRefreshableView();
            int adapterPos = position + listView2.getHeaderViewsCount();
            int fistPos = listView2.getFirstVisiblePosition();
            int lastPos = listView2.getLastVisiblePosition();

            if (adapterPos < fistPos || adapterPos > lastPos) {
                return;
            }

            View v = listView2.getChildAt(adapterPos - fistPos);
            listView2.getAdapter().getView(adapterPos, v, listView2);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Returns the adapter index of the first MessageVO with this mId, or -1; unlike the other
     * lookups it does not check for a missing presenter.
     */
    private int findIndexByMessageId(String messageId) {
        ViewProviderAdapter adapter = presenter.getAdapter();
        for(int i = 0; i < adapter.getCount(); i++) {
            Object obj = adapter.getItem(i);
            if (obj instanceof MessageVO) {
                MessageVO message = (MessageVO) obj;
                if (message != null && TextUtils.equals(messageId, message.mId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Linear scan over the adapter; the first MessageVO with a matching mId wins.
     */
    private MessageVO findMessageById(String messageId) {
        if (this.presenter == null || this.presenter.getAdapter() == null) {
            return null;
        }
        ViewProviderAdapter adapter = this.presenter.getAdapter();
        for(int i = 0; i < adapter.getCount(); i++) {
            Object obj = adapter.getItem(i);
            if (obj instanceof MessageVO) {
                MessageVO message = (MessageVO) obj;
                if (message != null && TextUtils.equals(messageId, message.mId)) {
                    return message;
                }
            }
        }
        return null;
    }

    /**
     * Same scan as findMessageById, but matches localId.
     */
    private MessageVO findMessageByLocalId(String localId) {
        if (this.presenter == null || this.presenter.getAdapter() == null) {
            return null;
        }
        ViewProviderAdapter adapter = this.presenter.getAdapter();
        for(int i = 0; i < adapter.getCount(); i++) {
            Object obj = adapter.getItem(i);
            if (obj instanceof MessageVO) {
                MessageVO message = (MessageVO) obj;
                if (message != null && TextUtils.equals(localId, message.localId)) {
                    return message;
                }
            }
        }
        return null;
    }

    /**
     * Returns the adapter index of the redrawn message, or -1 when there is no presenter, no
     * adapter or no match.
     */
    public int refreshMessageById(String msgId) {
        if (this.presenter == null || this.presenter.getAdapter() == null) {
            return -1;
        }
        ViewProviderAdapter adapter = this.presenter.getAdapter();
        for(int i = 0; i < adapter.getCount(); i++) {
            Object obj = adapter.getItem(i);
            if (obj instanceof MessageVO) {
                MessageVO message = (MessageVO) obj;
                if (message != null && TextUtils.equals(msgId, message.mId)) {
                    notifyItemDataChange(i);
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Same as refreshMessageById but matches localId.
     */
    public int refreshMessageByLocalId(String localId) {
        if (this.presenter == null || this.presenter.getAdapter() == null) {
            return -1;
        }
        ViewProviderAdapter adapter = this.presenter.getAdapter();
        for(int i = 0; i < adapter.getCount(); i++) {
            Object obj = adapter.getItem(i);
            if (obj instanceof MessageVO) {
                MessageVO message = (MessageVO) obj;
                if (message != null && TextUtils.equals(localId, message.localId)) {
                    notifyItemDataChange(i);
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void stopPreviousLoadMore() {
        LogFacade.info("ChatListComponent", "stopPreviousLoadMore");
        // Ends the top loading indicator.
        listView.onLoadComplete();
    }

    @Override
    public void onLoadStart() {
        LogFacade.info("ChatListComponent", "stopNextLoadMore");
        // Clearing the flag lets the next arrival at the bottom request another page.
        nextLoadRequested = false;
    }

    @Override
    public void onLoadEnd() {
        LogFacade.info("ChatListComponent", "scrollToListTop");
        // Jumps to the first row.
        listView.getObservableTMListView().setSelection(0);
    }

    @Override
    public void notifyListMessageFromMessageIdSuccess() {
        LogFacade.info("ChatListComponent", "notifyListMessageFromMessageIdSuccess");
        // Loading from a message id enters bottom-load mode; loading from the newest leaves it.
        setBottomLoadMode(true);
    }

    @Override
    public void notifyListMessageFromNewestSuccess() {
        LogFacade.info("ChatListComponent", "notifyListMessageFromNewestSuccess");
        setBottomLoadMode(false);
    }

    @Override
    public void notifyFirstLoadSuccess() {
        LogFacade.info("ChatListComponent", "notifyFirstLoadSuccess");
        if (!TextUtils.isEmpty(initialMessageId)) {
            // The pending task runs on the next main-loop turn rather than inside this callback.
            mainHandler.post(new PendingUpdateTask(this));
        }
    }

    @Override
    public void onLoadError() {
        LogFacade.info("ChatListComponent", "scrollToListBottom：" + listView.getObservableTMListView().getAdapter().getCount());
        // Selecting the item count scrolls the list to its end.
        listView.getObservableTMListView().setSelection(listView.getObservableTMListView().getAdapter().getCount());
    }

    @Override
    public void onToTop(TMPullToRefreshListView view) {
        LogFacade.info("ChatListComponent", "onPullLoadMore:");
        // Computed before lastPullTime is reset, so it measures the gap since the previous
        // accepted pull.
        recentPull = isRecentPull();
        // After more than 5 failures, a pull within 60 s of the last one is ignored; a later pull
        // goes through and restarts the clock.
        if (loadMoreFailCount > 5 && recentPull) {
            return;
        }
        lastPullTime = System.currentTimeMillis();
        getMessageManager().requestMorePrevious();
    }

    /**
     * Integer division makes duration / 60 < 1000 equal to duration < 60000 ms: 59999 / 60 = 999
     * is recent, 60000 / 60 = 1000 is not.
     */
    public boolean isRecentPull() {
        long duration = System.currentTimeMillis() - lastPullTime;
        return duration / 60 < 1000;
    }

    /**
     * Marks the bottom as reached, tells the presenter it is showing the latest messages, resets
     * the toolbar unless in bottom-load mode, then may request the next page.
     */
    @Override
    public void onToBottom() {
        LogFacade.info("ChatListComponent", "onScrolledToBottom");
        atBottom = true;
        getMessageManager().updateLatestMode(true);
        if (!bottomLoadMode) {
            bottomComponent.resetToolbar();
        }
        requestNextPageIfNeeded();
    }

    /**
     * Leaving the bottom turns the presenter's latest mode off again.
     */
    @Override
    public void onToBottomCleared() {
        LogFacade.info("ChatListComponent", "onLeaveBottom");
        atBottom = false;
        getMessageManager().updateLatestMode(false);
    }

    @Override
    public void onNearBottom() {
        LogFacade.info("ChatListComponent", "onLeaveBottomFarSpace");
        // Hides the toolbar only on the change from near to far, not on repeated calls.
        if (nearBottom) {
            pauseBottomLoad();
        }
        nearBottom = false;
    }

    /**
     * Coming back near the bottom can start the next page load at once.
     */
    @Override
    public void onNearBottomCleared() {
        LogFacade.info("ChatListComponent", "onNearBottom");
        nearBottom = true;
        requestNextPageIfNeeded();
    }

    @Override
    public void onNearTop() {
        // Above 5 failures, reaching the top no longer requests anything until showPreviousHasMore
        // resets the count.
        if (loadMoreFailCount > 5) {
            return;
        }
        getMessageManager().requestMorePrevious();
    }

    private void requestNextPageIfNeeded() {
        // Requests only in bottom-load mode and with no request outstanding.
        if (bottomLoadMode && !nextLoadRequested) {
            nextLoadRequested = true;
            getMessageManager().requestMoreNext();
        }
    }

    @Override
    public void onSearchClicked() {
        // In bottom-load mode the newest page is requested; otherwise the list only scrolls to its
        // end.
        if (bottomLoadMode) {
            getMessageManager().requestNewest();
        } else {
            onLoadError();
        }
    }

    @Override
    public void onMoreClicked() {
        // 模拟listview的一次点击
        listView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 0, 0, 0));
        listView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Override
    public void onMentionSelected(String messageId) {
        locateMessage(messageId, true);
    }

    /**
     * Hides the toolbar before asking the presenter to load around the given id.
     */
    final void locateMessage(String messageId, boolean flag) {
        pauseBottomLoad();
        getMessageManager().loadMessagesFromId(messageId, flag);
    }

    @Override
    public void onTextChanged(String s) {

        // Marks the target as found when the text equals targetMessageId; this stops the check in
        // onItemVisible.
        if (!TextUtils.isEmpty(s) && s.equals(targetMessageId)) {
            targetFound = true;
        }

        // The host listener gets the text when set; otherwise the message manager's send is called
        // with null.
        if (hostListener != null) {
            hostListener.onItemClick(chatContext, s);
        } else {
            chatContext.getMessageManager().send(null);
        }
    }

    private void unbindLuck() {
        chatContext.getMessageManager().recall(null);
    }

    private void bindDirection() {
        chatContext.getMessageManager().sendTagged("direction", null);
    }

    /**
     * Records the visible range, runs three one-shot checks for the target id, "luck" and
     * "direction" items, then schedules a debounced scroll check.
     */
    @Override
    public void onItemVisible(int begin, int size) {

        rangeStart = begin;
        rangeSize = size;

        if (!TextUtils.isEmpty(targetMessageId) && !targetFound
                && getMessageManager().hasMessageIdInRange(targetMessageId,
                rangeStart, rangeStart + rangeSize)) {
            // onTextChanged sets targetFound here, so this block runs only once.
            onTextChanged(targetMessageId);
            topComponent.clearComposer();
        }

        // Each flag is set before its call, so the item type is handled once no matter how often
        // it scrolls into view.
        if (!luckLoaded && getMessageManager().hasRedPacketInRange(rangeStart, rangeStart + rangeSize, "luck")) {
            luckLoaded = true;
            unbindLuck();
        }

        if (!directionLoaded && getMessageManager().hasRedPacketInRange(rangeStart, rangeStart + rangeSize, "direction")) {
            directionLoaded = true;
            bindDirection();
        }
        scheduleScrollCheck(true);
    }

    /**
     * With delay, the pending check is cancelled and reposted, so rapid range changes give one run
     * 500 ms after the last; without delay it runs now and leaves any queued check in place.
     */
    private void scheduleScrollCheck(boolean delay) {
        if (delay) {
            mainHandler.removeCallbacks(scrollCheckTask);
            mainHandler.postDelayed(scrollCheckTask, 500);
        } else {
            scrollCheckTask.run();
        }
    }

    /**
     * Also passes the flag to the presenter's setPreviousLoading, keeping both sides in the same
     * mode.
     */
    private void setBottomLoadMode(boolean recentMode) {
        bottomLoadMode = recentMode;
        getMessageManager().setPreviousLoading(recentMode);
    }

    @Override
    public void onMessageChanged(ChatContext context, MessageVO vo) {
        // Changes for other conversations are ignored by identity before the null checks.
        if (context != chatContext) {
            return;
        }

        if (context == null || vo == null) {
            return;
        }

        this.refreshMessageById(vo.mId);
    }

    @Override
    public void setTimeTagEnabled(boolean enable) {
        presenter.setTimeTagEnabled(enable);
    }

    @Override
    public void updateState(String targetMsgId, boolean ignoreOwner) {
        // Stored for later use: notifyFirstLoadSuccess reads initialMessageId once the first load
        // finishes.
        initialMessageId = targetMsgId;
        initialFlag = ignoreOwner;
    }

    /**
     * Returns the presenter's adapter, or null when there is no presenter.
     */
    @Override
    public ViewProviderAdapter getBottomBar() {
        if (getMessageManager() == null) {
            return null;
        } else {
            return getMessageManager().getAdapter();
        }
    }

}
