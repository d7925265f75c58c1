package com.briretec.imuikit.chatlist;

import android.text.TextUtils;

import com.briretec.im.model.AHIMMediaInfo;
import com.briretec.imuikit.action.MessageChangeListener;
import com.briretec.imuikit.audio.AudioConvertManager;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.chat.ChatViewCallback;
import com.briretec.imuikit.chat.MessageLoadCallback;
import com.briretec.imuikit.dx.vo.DinamicXVO;
import com.briretec.imuikit.message.vo.AudioVO;
import com.briretec.imuikit.message.vo.CommonTextReplyImageCardVO;
import com.briretec.imuikit.message.vo.ImageVO;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.message.vo.VideoVO;
import com.taobao.diandian.util.LogFacade;

import java.util.List;
import java.util.Map;

/**
 * Drives the chat page's message list: asks the page's message service
 * ({@link ChatContext#getExtensionProvider()}) for pages of history and live messages, keeps them
 * in a {@link ChatListModel}, shows them through a {@link ViewProviderAdapter} and tells the list
 * view ({@link MessageChangeListener}) what happened (first page, more or no more history, new
 * message, load failures).
 *
 * The first page (the newest messages) is asked for when the list starts; older pages when the
 * user reaches the top, newer pages while the list shows a window that does not reach the present
 * (after jumping to a message).
 */
public class ChatListPresenter implements MessageLoadCallback {
    private static final String TAG = "ChatListPresenter";
    public static final int PAGE_SIZE = 20;

    private final ChatContext chatContext;
    private final MessageChangeListener view;
    private final ViewProviderAdapter adapter;
    private final ChatListModel model = new ChatListModel();
    private final ScrollConfig scrollConfig = new ScrollConfig();

    private boolean started;
    private boolean firstLoadDone;
    private boolean loadingPrevious;
    private boolean hasMorePrevious = true;
    private boolean loadingNext;
    /** True while the list sits at its bottom. */
    private boolean latestMode = true;
    /** True while the list shows a window that does not reach the newest message. */
    private boolean windowMode;

    public ChatListPresenter(ChatContext chatContext, MessageChangeListener view) {
        this.chatContext = chatContext;
        this.view = view;
        this.adapter = new ViewProviderAdapter(chatContext);
        adapter.setItems(model.getRows());
        ChatViewCallback service = getService();
        if (service != null) {
            service.setListener(this);
        }
    }

    private final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());

    /** Results may arrive on engine threads; the list is only touched on the main thread. */
    private static boolean onMainThread() {
        return android.os.Looper.myLooper() == android.os.Looper.getMainLooper();
    }

    private ChatViewCallback getService() {
        return chatContext.getExtensionProvider();
    }

    public ViewProviderAdapter getAdapter() {
        return adapter;
    }

    public ChatListModel getModel() {
        return model;
    }

    public ScrollConfig getScrollConfig() {
        return scrollConfig;
    }

    /** Resumes the item views; the first call loads the newest page. */
    public void start() {
        adapter.onResume();
        if (!started) {
            started = true;
            requestNewest();
        }
    }

    public void stop() {
        adapter.onPause();
    }

    public void destroy() {
        ChatViewCallback service = getService();
        if (service != null) {
            service.setListener(null);
        }
        adapter.onDestroy();
    }

    // ---- requests ----

    public void requestMorePrevious() {
        ChatViewCallback service = getService();
        if (service == null || loadingPrevious || !hasMorePrevious || !firstLoadDone) {
            view.stopPreviousLoadMore();
            return;
        }
        loadingPrevious = true;
        service.listPreviousMessage(PAGE_SIZE);
    }

    public void requestMoreNext() {
        ChatViewCallback service = getService();
        if (service == null || loadingNext) {
            return;
        }
        loadingNext = true;
        service.listNextMessage(PAGE_SIZE);
    }

    /** Reloads the newest page and follows live messages again. */
    public void requestNewest() {
        ChatViewCallback service = getService();
        if (service == null) {
            return;
        }
        windowMode = false;
        service.setIsNotContinuousWithNow(false);
        service.reset();
        service.listMessageFromNewest(PAGE_SIZE);
    }

    /** Loads the page that starts at messageId (including it when includeStart). */
    public void loadMessagesFromId(String messageId, boolean includeStart) {
        ChatViewCallback service = getService();
        if (service == null || TextUtils.isEmpty(messageId)) {
            return;
        }
        windowMode = true;
        service.setIsNotContinuousWithNow(true);
        service.listMessageFromMessageId(messageId, PAGE_SIZE, includeStart);
    }

    public void updateLatestMode(boolean atBottom) {
        latestMode = atBottom;
    }

    public boolean isLatestMode() {
        return latestMode;
    }

    /**
     * Mirrors the list's bottom-load mode: while on, live messages are not added (the list does not
     * show the present) and newer pages are loaded instead.
     */
    public void setPreviousLoading(boolean windowMode) {
        this.windowMode = windowMode;
        ChatViewCallback service = getService();
        if (service != null) {
            service.setIsNotContinuousWithNow(windowMode);
        }
    }

    public void setTimeTagEnabled(boolean enabled) {
        model.setTimeTagEnabled(enabled);
        adapter.notifyDataSetChanged();
    }

    // ---- queries over the shown rows [start, end) ----

    public boolean hasMessageIdInRange(String messageId, int start, int end) {
        if (TextUtils.isEmpty(messageId)) {
            return false;
        }
        List<MessageVO> rows = model.getRows();
        for (int i = Math.max(0, start); i < Math.min(end, rows.size()); i++) {
            if (messageId.equals(rows.get(i).mId)) {
                return true;
            }
        }
        return false;
    }

    /** True when a red packet of the given type ("luck", "direction") is shown in the range. */
    public boolean hasRedPacketInRange(int start, int end, String type) {
        List<MessageVO> rows = model.getRows();
        for (int i = Math.max(0, start); i < Math.min(end, rows.size()); i++) {
            MessageVO m = rows.get(i);
            if (m.content instanceof DinamicXVO) {
                DinamicXVO dx = (DinamicXVO) m.content;
                if (dx.originContentJson != null && TextUtils.equals(type, dx.originContentJson.getString("redPacketTypeCode"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True when the message is already shown in the range, so no page has to be loaded for it. */
    public boolean tryLoadRange(String messageId, int start, int end) {
        return hasMessageIdInRange(messageId, start, end);
    }

    /** The rows in the range were seen: incoming messages there count as read. */
    public void loadRange(int start, int end) {
        List<MessageVO> rows = model.getRows();
        for (int i = Math.max(0, start); i < Math.min(end, rows.size()); i++) {
            MessageVO m = rows.get(i);
            if (m.senderType != 1 && !m.isRead && !(m.content instanceof AudioVO)) {
                m.isRead = true;
            }
        }
    }

    // ---- MessageLoadCallback ----

    /** Older page failed. */
    @Override
    public void onLoadFailed(int code, String message) {
        if (!onMainThread()) {
            mainHandler.post(() -> onLoadFailed(code, message));
            return;
        }
        loadingPrevious = false;
        view.stopPreviousLoadMore();
        view.showPreviousLoadMoreFail(TextUtils.isEmpty(message) ? "加载失败" : message);
    }

    /** Live messages (received or being sent). */
    @Override
    public void onMessagesLoaded(List<MessageVO> messages) {
        if (!onMainThread()) {
            mainHandler.post(() -> onMessagesLoaded(messages));
            return;
        }
        if (messages == null || messages.isEmpty() || model.isDestroyed()) {
            return;
        }
        model.append(messages);
        adapter.notifyDataSetChanged();
        view.onNewMessage();
    }

    /** Newer page. */
    @Override
    public void onMessagesLoadedWithMore(List<MessageVO> messages, boolean hasMore) {
        if (!onMainThread()) {
            mainHandler.post(() -> onMessagesLoadedWithMore(messages, hasMore));
            return;
        }
        loadingNext = false;
        model.append(messages);
        adapter.notifyDataSetChanged();
        view.onLoadStart();
        view.showNextHasMore(hasMore);
        if (!hasMore) {
            windowMode = false;
        }
    }

    /** Media urls fetched for messages converted earlier. */
    @Override
    public void onMediaInfoLoaded(Map<String, AHIMMediaInfo> infos) {
        if (!onMainThread()) {
            mainHandler.post(() -> onMediaInfoLoaded(infos));
            return;
        }
        if (infos == null || infos.isEmpty()) {
            return;
        }
        boolean changed = false;
        for (MessageVO m : model.getMessages()) {
            changed |= applyMedia(m, infos);
        }
        if (changed) {
            adapter.notifyDataSetChanged();
        }
    }

    static boolean applyMedia(MessageVO m, Map<String, AHIMMediaInfo> infos) {
        if (m.content instanceof AudioVO) {
            AudioVO a = (AudioVO) m.content;
            AHIMMediaInfo info = a.objectKey == null ? null : infos.get(a.objectKey);
            if (info != null && TextUtils.isEmpty(a.url)) {
                a.url = info.url;
                return true;
            }
        } else if (m.content instanceof ImageVO) {
            ImageVO img = (ImageVO) m.content;
            AHIMMediaInfo info = img.objectKey == null ? null : infos.get(img.objectKey);
            if (info != null && TextUtils.isEmpty(img.url)) {
                img.url = info.url;
                img.thumbUrl = TextUtils.isEmpty(info.thumbUrl) ? info.url : info.thumbUrl;
                img.bigUrl = info.bigUrl;
                return true;
            }
        } else if (m.content instanceof VideoVO) {
            VideoVO v = (VideoVO) m.content;
            boolean changed = false;
            AHIMMediaInfo info = v.objectKey == null ? null : infos.get(v.objectKey);
            if (info != null && TextUtils.isEmpty(v.url)) {
                v.url = info.url;
                changed = true;
            }
            AHIMMediaInfo thumb = v.thumbKey == null ? null : infos.get(v.thumbKey);
            if (thumb != null && TextUtils.isEmpty(v.thumbUrl)) {
                v.thumbUrl = thumb.url;
                changed = true;
            }
            return changed;
        } else if (m.content instanceof CommonTextReplyImageCardVO) {
            // a reply quoting a picture or video (MessageService asks for its mediaId and videoMediaId)
            CommonTextReplyImageCardVO r = (CommonTextReplyImageCardVO) m.content;
            boolean changed = false;
            AHIMMediaInfo video = r.videoMediaId == null ? null : infos.get(r.videoMediaId);
            if (video != null && TextUtils.isEmpty(r.videoUrl)) {
                r.videoUrl = video.url;
                changed = true;
            }
            AHIMMediaInfo pic = r.mediaId == null ? null : infos.get(r.mediaId);
            if (pic != null && TextUtils.isEmpty(r.imgUrl)) {
                r.imgUrl = pic.url;
                r.thumbUrl = TextUtils.isEmpty(pic.thumbUrl) ? pic.url : pic.thumbUrl;
                changed = true;
            }
            return changed;
        }
        return false;
    }

    /** Newer page failed. */
    @Override
    public void onSendFailed(int code, String message) {
        if (!onMainThread()) {
            mainHandler.post(() -> onSendFailed(code, message));
            return;
        }
        loadingNext = false;
        view.onLoadStart();
        view.showNextLoadMoreFail(TextUtils.isEmpty(message) ? "加载失败" : message);
    }

    /** Changed messages (status, extensions, recall, deletion). */
    @Override
    public void onMessagesAppended(List<MessageVO> messages) {
        if (!onMainThread()) {
            mainHandler.post(() -> onMessagesAppended(messages));
            return;
        }
        if (model.update(messages) > 0) {
            adapter.notifyDataSetChanged();
        }
        // a voice message whose text arrived (radioToText) resolves its conversion (AudioConvertManager)
        for (MessageVO m : messages) {
            if (m.content instanceof AudioVO && !TextUtils.isEmpty(((AudioVO) m.content).convertText)) {
                AudioConvertManager.getInstance().updateConvertResult(chatContext, m);
            }
        }
    }

    /** Older page. */
    @Override
    public void onMessagesPrepended(List<MessageVO> messages, boolean hasMore) {
        if (!onMainThread()) {
            mainHandler.post(() -> onMessagesPrepended(messages, hasMore));
            return;
        }
        loadingPrevious = false;
        hasMorePrevious = hasMore;
        model.prepend(messages);
        adapter.notifyDataSetChanged();
        view.stopPreviousLoadMore();
        view.showPreviousHasMore(hasMore);
    }

    /** The page that starts at a message (after loadMessagesFromId): replaces the list. */
    @Override
    public void onMessagesUpdated(List<MessageVO> messages, boolean includeStart) {
        if (!onMainThread()) {
            mainHandler.post(() -> onMessagesUpdated(messages, includeStart));
            return;
        }
        if (messages.isEmpty()) {
            // Nothing follows the start message: it is the newest one, which the newest page shows.
            requestNewest();
            return;
        }
        model.replaceAll(messages);
        hasMorePrevious = true;
        adapter.notifyDataSetChanged();
        view.notifyListMessageFromMessageIdSuccess();
        view.onLoadEnd();
        if (includeStart) {
            // The page lists the messages after the start message's time: the start message is
            // the one before it, asked for once the service has moved its cursor to this page.
            ChatViewCallback service = getService();
            loadingPrevious = true;
            mainHandler.post(() -> service.listPreviousMessage(1));
        }
    }

    /** The newest page: replaces the list and scrolls to its bottom. */
    @Override
    public void onMessagesRemoved(List<MessageVO> messages, boolean hasMore) {
        if (!onMainThread()) {
            mainHandler.post(() -> onMessagesRemoved(messages, hasMore));
            return;
        }
        model.replaceAll(messages);
        hasMorePrevious = hasMore;
        adapter.notifyDataSetChanged();
        view.showPreviousHasMore(hasMore);
        view.notifyListMessageFromNewestSuccess();
        if (!firstLoadDone) {
            firstLoadDone = true;
            view.notifyFirstLoadSuccess();
        }
        view.onLoadError();
        LogFacade.info(TAG, "newest page: " + model.getMessages().size());
    }

    /** Whether the list may be scrolled by the user. */
    public static class ScrollConfig {
        public boolean scrollEnabled = true;
    }
}
