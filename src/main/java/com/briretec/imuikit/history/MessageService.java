/*
 * Connects one conversation's message API to a UI load callback. Paging requests go out through
 * the message API, and their results and live pushes come back through inner callback classes.
 * Those classes cache sender profiles, keep only messages of this cid, convert them with
 * convertMessages and forward them to listener. convertMessages also fills media urls from local
 * files and queues the rest for one asynchronous fetch, whose result arrives later through
 * onMediaInfoLoaded. previousTimeStamp, nextTimeStamp and sentMessageIds carry paging and
 * de-duplication state between calls, and release unregisters the listeners added in the
 * constructor.
 */
package com.briretec.imuikit.history;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.briretec.im.AHIMMediaService;
import com.briretec.im.AHIMMessageApi;
import com.briretec.im.callback.ConnectCallback;
import com.briretec.im.callback.MessageBatchCallback;
import com.briretec.im.callback.MessageCallback;
import com.briretec.im.callback.MessageListCallback;
import com.briretec.im.callback.NestedMessagesCallback;
import com.briretec.im.callback.RoundMessagesCallback;
import com.briretec.im.callback.SimpleCallback;
import com.briretec.im.db.AHIMDBUserInfo;
import com.briretec.im.db.AHIMDBUserInfoCache;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMediaInfo;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.AHIMMsgLocalExtensionUpdateInfo;
import com.briretec.im.model.AHIMMsgUserExtensionUpdateInfo;
import com.briretec.im.model.AHIMUserId;
import com.briretec.im.model.MessageUserInfo;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.chat.ChatViewCallback;
import com.briretec.imuikit.chat.MessageLoadCallback;
import com.briretec.imuikit.convert.MessageConverter;
import com.briretec.imuikit.convert.MessageVOConverter;
import com.briretec.imuikit.message.vo.AtImageVO;
import com.briretec.imuikit.message.vo.AudioVO;
import com.briretec.imuikit.message.vo.CommonTextReplyImageCardVO;
import com.briretec.imuikit.message.vo.ImageVO;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.message.vo.TextWithPicVO;
import com.briretec.imuikit.message.vo.VideoVO;
import com.briretec.imuikit.model.DefaultShowStatus;
import com.briretec.imuikit.utils.DisplayUtils;
import com.briretec.imuikit.utils.ImErrorReporter;
import com.briretec.imuikit.utils.MessageCardConfigHelper;
import com.briretec.imuikit.utils.UikitConfigHelper;
import com.briretec.imuikit.utils.debug.DebugSettings;
import com.briretec.imuikit.utils.debug.IMDebugInfoDialog;
import com.taobao.diandian.util.LogFacade;
import com.taobao.phenix.request.SchemeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MessageService implements ChatViewCallback {
    public MessageVOConverter converter;
    public MessageLoadCallback listener;
    /**
     * Send time of the first message of the last newest or message-id page; null until set, and
     * sent to syncHistory as -1 while null.
     */
    protected Long previousTimeStamp;
    /**
     * Send time of the last message of a message-id page, the only place it is set; sent to
     * queryHistory as 0 while null.
     */
    protected Long nextTimeStamp;
    public AHIMCid cid;
    /**
     * While true, live pushes reaching onMessagesAdded are dropped whole instead of being
     * forwarded.
     */
    protected boolean isNotContinuousWithNow;
    protected ChatContext chatContext;
    protected AHIMMessageApi imClient;
    protected AHIMUserId userId;

    /**
     * Registered as the client's status listener in the constructor; release nulls it, after which
     * addStatusListener no longer registers anything.
     */
    private MessageAddedListener messageAddedListener;
    private MessageChangeListener messageChangeListener;
    /**
     * Outside status listeners added through addStatusListener, created lazily and kept so release
     * can remove each from the client.
     */
    private List<MessageListCallback> addedListeners;
    /**
     * Extra request parameters sent with every sync, query and markRead call; addExtensions merges
     * into it rather than replacing it.
     */
    Map extensions = new HashMap();
    /**
     * Ids of messages already forwarded, used by filterNewMessages to drop repeats; cleared by
     * reset and at the start of a newest or message-id page.
     */
    private Set<String> sentMessageIds = new HashSet<>();

    public MessageService(ChatContext chatContext, AHIMCid cid, AHIMUserId userId, Map extension) {
        super();
        this.chatContext = chatContext;
        this.cid = cid;
        this.userId = userId;
        // extension must be non-null because HashMap.putAll throws on null; its entries are copied
        // in, so later changes to the caller's map are not seen.
        extensions.putAll(extension);
        // userId has to be assigned before this line because initConverter builds the converter
        // with it.
        initConverter(chatContext);
        this.imClient = chatContext.getClient().getMessageApi();
        this.messageAddedListener = new MessageAddedListener();
        this.messageChangeListener = new MessageChangeListener();
        // From here on, client pushes reach this instance until release removes both listeners.
        this.imClient.addStatusListener(this.messageAddedListener);
        this.imClient.addMessageListener(this.messageChangeListener);
    }

    @Override
    public void registerCardConverter(String msgContentType, MessageConverter cardConverter) {
        converter.registerHandler(msgContentType, cardConverter);
    }

    @Override
    public void setShowStatus(DefaultShowStatus status) {
        // Makes the call a no-op after release, which sets converter to null.
        if (converter == null) {
            return;
        }
        converter.setShowStatus(status);
    }

    @Override
    public void reset() {
        // With both stamps null, the next listPreviousMessage starts from -1 and listNextMessage
        // from 0.
        previousTimeStamp = null;
        nextTimeStamp = null;
        sentMessageIds.clear();
    }

    @Override
    public void addStatusListener(MessageListCallback listener) {
        // After release has nulled messageAddedListener, the given listener is neither registered
        // nor tracked.
        if (imClient != null && messageAddedListener != null) {
            imClient.addStatusListener(listener);
            if (addedListeners == null) {
                addedListeners = new ArrayList<>();
            }
            addedListeners.add(listener);
        }
    }

    protected void initConverter(ChatContext chatContext) {
        converter = new MessageVOConverter(userId, chatContext);
        // Card handlers come from the message_cards_config base entry, and each map key is
        // registered as a content type; a null or empty map leaves the converter with only its own
        // handlers.
        String messageCardConfig = UikitConfigHelper.getInstance().getBaseConfig("message_cards_config");
        Map<String, MessageConverter> handlers = MessageCardConfigHelper.getInstance().buildConverterMap(messageCardConfig);
        if (handlers == null || handlers.size() == 0) {
            return;
        }
        Set<String> keys = handlers.keySet();
        for (String key : keys) {
            converter.registerHandler(key, handlers.get(key));
        }
    }

    // ------------------协议处理------------------//
    @Override
    public void listPreviousMessage(int size) {
        LogFacade.info("AHMessageService", "listPreviousMessage:PreviousTimeStamp" + previousTimeStamp + " size=" + size);
        // A null previousTimeStamp is sent as -1; the page returns to PreviousMessagesListener.
        imClient.syncHistory(cid, extensions, (previousTimeStamp == null ? -1 : previousTimeStamp), size, new PreviousMessagesListener());
    }

    @Override
    public void listNextMessage(int size) {
        LogFacade.info("AHMessageService", "listNextMessage:nextTimeStamp" + nextTimeStamp + " size=" + size);
        // A null nextTimeStamp is sent as 0; the page returns to NextMessagesListener.
        imClient.queryHistory(cid, extensions, (nextTimeStamp == null ? 0 : nextTimeStamp), size, new NextMessagesListener());
    }

    @Override
    public void listMessageFromMessageId(String messageId, int size, boolean includeStart) {
        LogFacade.info("AHMessageService", "listMessageFromMessageId:msgId" + messageId + " size=" + size);
        // Takes two round trips: the message is looked up first, then MessageLookupCallback asks
        // for size messages from its createdAt time, delivered to MessageIdListener.
        imClient.queryMessage(cid, messageId, new MessageLookupCallback(this, size, includeStart));
    }

    @Override
    public void listMessageFromNewest(int size) {
        LogFacade.info("AHMessageService", "listMessageFromNewest:size=" + size);
        // Always starts from -1 whatever previousTimeStamp holds.
        imClient.syncHistory(cid, extensions, -1, size, new NewestMessagesListener());
    }

    @Override
    public void setIsNotContinuousWithNow(boolean isNotContinuousWithNow) {
        LogFacade.info("AHMessageService", "setIsNotContinuousWithNow:" + isNotContinuousWithNow);
        this.isNotContinuousWithNow = isNotContinuousWithNow;
    }

    @Override
    public void setListener(MessageLoadCallback listener) {
        this.listener = listener;
    }

    @Override
    public void forceRefreshNewMessage() {
        LogFacade.warn("AHMessageService", "forceRefreshNewMessage:cid=" + cid);
        // Only marks the conversation read with its cid and extensions; no messages are loaded
        // here.
        imClient.markRead(cid, extensions);
    }

    @Override
    public void getLastMessage(RoundMessagesCallback listener) {
        LogFacade.warn("AHMessageService", "getLastMessage:cid=" + cid);
        // A one-message page from -1 into the caller's callback; paging stamps and sentMessageIds
        // are left untouched.
        imClient.syncHistory(cid, extensions, -1, 1, listener);
    }

    @Override
    public void queryMessage(String messageId, MessageCallback messageCallback) {
        imClient.queryMessage(cid, messageId, messageCallback);
    }

    @Override
    public void updateUserExtension(AHIMMsgUserExtensionUpdateInfo info, ConnectCallback callback) {
        imClient.updateUserExtension(info, callback);
    }

    @Override
    public void updateLocalExtension(AHIMMsgLocalExtensionUpdateInfo info, SimpleCallback callback) {
        imClient.updateLocalExtension(info, callback);
    }

    @Override
    public void release() {
        //删除监听
        imClient.removeStatusListener(messageAddedListener);
        imClient.removeMessageListener(messageChangeListener);
        // Listeners added through addStatusListener are removed one by one; the list itself is
        // kept.
        if (addedListeners != null && addedListeners.size() != 0) {
            for (MessageListCallback callback: addedListeners) {
                imClient.removeStatusListener(callback);
            }
        }
        //释放callback
        listener = null;
        messageAddedListener = null;
        messageChangeListener = null;
        if (converter != null) {
            converter.clearHandlers();
            converter = null;
        }
    }

    // ------------------消息回调------------------//
    private class MessageAddedListener extends MessageListCallback {
        /**
         * Every batch pushed through the status listener goes to onMessagesAdded, the only path
         * that applies isNotContinuousWithNow and filterNewMessages.
         */
        @Override
        public void onMessages(ArrayList<AHIMMessage> result) {
            //消息回调
            onMessagesAdded(result);
        }
    }

    /**
     * Routes each of the client's four batch events to a different handler. onLoaded and onDeleted
     * also cache user info, while onAdded and onUpdated do not. None of them de-duplicates.
     */
    private class MessageChangeListener extends MessageBatchCallback {
        @Override
        public void onLoaded(ArrayList<AHIMMessage> result) {
            onMessagesUpdated(result);
        }

        @Override
        public void onAdded(ArrayList<AHIMMessage> result) {
            onLocalExtensionChanged(result);
        }

        @Override
        public void onUpdated(ArrayList<AHIMMessage> result) {
            onExtensionUpdated(result);
        }

        @Override
        public void onDeleted(ArrayList<AHIMMessage> result) {
            onMessagesChanged(result);
        }
    }

    /**
     * Result of listPreviousMessage; while a load listener is set, the page is handed with this
     * listener and hasMore to ListPreviousMsgsTask.
     */
    class PreviousMessagesListener extends RoundMessagesCallback {
        /** The service this page belongs to (read by the list tasks). */
        final MessageService service = MessageService.this;

        @Override
        public void onMessages(ArrayList<AHIMMessage> result, boolean hasMore) {
            LogFacade.warn("AHMessageService", "ListPreviousMsgsSuccess:" + result.size());
            if (null != listener) {
                new ListPreviousMsgsTask(this, result, hasMore).execute();
            }
        }

        /**
         * Failures go to onLoadFailed only when a listener is set, but are reported to
         * ImErrorReporter in every case.
         */
        @Override
        public void onGroupedError(ArrayList<ArrayList<AHIMMessage>> result, AHIMError error) {
            LogFacade.warn("AHMessageService", "OnFailure");
            if (null != listener) {
                listener.onLoadFailed(error.code, error.reason);
            }
            ImErrorReporter.getInstance().reportLoadError();
        }
    }

    /**
     * Result of listNextMessage, handed to ListNextMsgsTask in the same way; its errors are passed
     * to onSendFailed with the error code and reason.
     */
    class NextMessagesListener extends NestedMessagesCallback {
        /** The service this page belongs to (read by the list tasks). */
        final MessageService service = MessageService.this;

        @Override
        public void onMessages(ArrayList<AHIMMessage> result, boolean hasMore) {
            LogFacade.warn("AHMessageService", "ListNextMsgsListener OnSuccess:" + result.size());
            if (null != listener) {
                new ListNextMsgsTask(this, result, hasMore).execute();
            }
        }

        @Override
        public void onGroupedError(ArrayList<ArrayList<AHIMMessage>> result,
                                   AHIMError error) {
            LogFacade.warn("AHMessageService", "ListNextMsgsListener OnFailure");
            if (null != listener) {
                listener.onSendFailed(error.code, error.reason);
            }
        }
    }

    /**
     * Result of listMessageFromMessageId; includeStart from the request is passed unchanged to
     * onMessagesUpdated.
     */
    class MessageIdListener extends NestedMessagesCallback {
        private boolean includeStart;
        public MessageIdListener(boolean includeStart) {
            this.includeStart = includeStart;
        }

        @Override
        public void onMessages(ArrayList<AHIMMessage> result, boolean hasMore) {
            LogFacade.warn("AHMessageService", "ListMessageFromMessageId OnSuccess:" + result.size());
            if (null != listener) {
                // Seen ids are cleared before filtering, so messages forwarded by an earlier page
                // are not dropped from this one as repeats.
                sentMessageIds.clear();
                saveUserInfo(result);
                List<AHIMMessage> entities = filterNewMessages(result);
                List<MessageVO> voList = convertMessages(entities);
                listener.onMessagesUpdated(new ArrayList<>(voList), includeStart);
                // The stamps are taken from the first and last converted entries: sendTimes 100,
                // 150, 200 give previousTimeStamp 100 and nextTimeStamp 200. An empty page leaves
                // both unchanged.
                if (voList.size() > 0) {
                    previousTimeStamp = voList.get(0).sendTime;
                    nextTimeStamp = voList.get(voList.size() - 1).sendTime;
                }
            }
        }

        @Override
        public void onGroupedError(ArrayList<ArrayList<AHIMMessage>> result, AHIMError error) {
            LogFacade.warn("AHMessageService", "ListMessageFromMessageId OnFailure");
        }
    }

    /**
     * Result of listMessageFromNewest: clears seen ids like MessageIdListener, forwards the page
     * with hasMore through onMessagesRemoved, and moves only previousTimeStamp.
     */
    private class NewestMessagesListener extends RoundMessagesCallback {
        @Override
        public void onMessages(ArrayList<AHIMMessage> result, boolean hasMore) {
            LogFacade.warn("AHMessageService", "ListMessageFromNewest OnSuccess:" + result.size());
            if (null != listener) {
                sentMessageIds.clear();
                saveUserInfo(result);
                List<AHIMMessage> entities = filterNewMessages(result);
                List<MessageVO> voList = convertMessages(entities);
                listener.onMessagesRemoved(new ArrayList<>(voList), hasMore);
                if (voList.size() > 0) {
                    previousTimeStamp = voList.get(0).sendTime;
                }
            }
        }

        @Override
        public void onGroupedError(ArrayList<ArrayList<AHIMMessage>> result, AHIMError error) {
            LogFacade.warn("AHMessageService", "ListMessageFromNewest OnFailure");
        }
    }

    //将消息实体转为UI需要实体
    public List<MessageVO> convertMessages(List<AHIMMessage> messages) {
        // Converts first, then walks the view objects to fill media urls. A file already cached
        // locally is written into the object at once; otherwise a media request is queued, and all
        // requests go out in one fetchMediaUrls call at the end. The same list is returned, so
        // urls still missing can only arrive later via onMediaInfoLoaded.
        List<MessageVO> messageVOs = converter.convertMessages(messages);

        // A null or empty conversion returns before fetchMediaUrls, so onMediaInfoLoaded is not
        // signalled for it.
        if (messageVOs == null || messageVOs.size() == 0) {
            return messageVOs;
        }

        AHIMMessage first = messages.get(0);

        List<AHIMMediaInfo> allMediaInfos = new ArrayList<>();
        for (MessageVO messageVO : messageVOs) {
            if (null == messageVO.content) {
                continue;
            }
            // Audio is skipped when it already has a url or has no objectKey; a local path is
            // stored as is, without SchemeInfo.wrapFile.
            if ("3_0".equals(messageVO.msgType) && messageVO.content instanceof AudioVO) {
                AudioVO audio = (AudioVO)messageVO.content;
                if (audio == null || !TextUtils.isEmpty(audio.url) || TextUtils.isEmpty(audio.objectKey)) {
                    continue;
                }
                String localPath = AHIMMediaService.getInstance().getMediaFileIfExists(audio.objectKey);
                if (!TextUtils.isEmpty(localPath)) {
                    audio.url = localPath;
                } else {
                    AHIMMediaInfo audioMediaInfo = new AHIMMediaInfo();
                    audioMediaInfo.mediaId = audio.objectKey;
                    audioMediaInfo.mediaType = 2;//音频
                    // contains relies on AHIMMediaInfo.equals, so a request equal to one already
                    // queued in this batch is not added twice.
                    if (!allMediaInfos.contains(audioMediaInfo)) {
                        allMediaInfos.add(audioMediaInfo);
                    }
                }
            }
            // An image is resolved only while its url is empty; a local file becomes a wrapped
            // file url, and a local thumbnail path, if found, goes into thumbUrl unwrapped.
            if ("2_0".equals(messageVO.msgType) && messageVO.content instanceof ImageVO) {
                ImageVO image = (ImageVO)messageVO.content;
                if (image == null || !TextUtils.isEmpty(image.url)) {
                    continue;
                }
                String localPath = AHIMMediaService.getInstance().getMediaFileIfExists(image.objectKey);

                if (!TextUtils.isEmpty(localPath)) {
                    image.url = SchemeInfo.wrapFile(localPath);
                    String localThumbPath = AHIMMediaService.getInstance().getThumbFileIfExists(image.objectKey);
                    if (!TextUtils.isEmpty(localThumbPath)) {
                        image.thumbUrl = localThumbPath;
                    }
                } else {
                    AHIMMediaInfo picMediaInfo = new AHIMMediaInfo();
                    picMediaInfo.mediaId = image.objectKey;
                    picMediaInfo.mediaType = 1; // 图片
                    picMediaInfo.platform = image.platform;
                    if (!allMediaInfos.contains(picMediaInfo)) {
                        allMediaInfos.add(picMediaInfo);
                    }
                }
            }

            // A video is resolved unless both url and thumbUrl are set. The video file and its
            // thumbKey thumbnail are looked up and requested separately, so one may be local while
            // the other is fetched. Both requests are queued without the contains check.
            if ("4_0".equals(messageVO.msgType)) {
                VideoVO video = (VideoVO)messageVO.content;
                if (video == null || (!TextUtils.isEmpty(video.url) && !TextUtils.isEmpty(video.thumbUrl))) {
                    continue;
                }
                String localPath = AHIMMediaService.getInstance().getMediaFileIfExists(video.objectKey);
                if (!TextUtils.isEmpty(localPath)) {
                    video.localPath = SchemeInfo.wrapFile(localPath);
                    video.url = SchemeInfo.wrapFile(localPath);
                } else {
                    AHIMMediaInfo videoMediaInfo = new AHIMMediaInfo();
                    videoMediaInfo.platform = 0;
                    videoMediaInfo.mediaId = video.objectKey;
                    videoMediaInfo.mediaType = 4; //视频
                    allMediaInfos.add(videoMediaInfo);
                }
                String thumbnailPath = AHIMMediaService.getInstance().getMediaFileIfExists(video.thumbKey);
                if (!TextUtils.isEmpty(thumbnailPath)) {
                    video.thumbUrl = SchemeInfo.wrapFile(thumbnailPath);
                } else {
                    AHIMMediaInfo thumbMediaInfo = new AHIMMediaInfo();
                    thumbMediaInfo.platform = 0;
                    thumbMediaInfo.mediaId = video.thumbKey;
                    thumbMediaInfo.mediaType = 1;
                    allMediaInfos.add(thumbMediaInfo);
                }
            }

            // citeMessagePic holds either a url, which is left alone, or a media key, which is
            // replaced by a local file url or queued as an image request.
            if ("1_0".equals(messageVO.msgType) && messageVO.content instanceof TextWithPicVO) {
                TextWithPicVO textImage = (TextWithPicVO)messageVO.content;
                if (DisplayUtils.isUrl(textImage.citeMessagePic)) {
                    continue;
                }
                String localPath = AHIMMediaService.getInstance().getMediaFileIfExists(textImage.citeMessagePic);
                if (!TextUtils.isEmpty(localPath)) {
                    textImage.citeMessagePic = SchemeInfo.wrapFile(localPath);
                } else {
                    AHIMMediaInfo picMediaInfo = new AHIMMediaInfo();
                    picMediaInfo.mediaId = textImage.citeMessagePic;
                    picMediaInfo.mediaType = 1; // 图片
                    if (!allMediaInfos.contains(picMediaInfo)) {
                        allMediaInfos.add(picMediaInfo);
                    }
                }
            }
            // For a reply card with an image, mediaId names the image; it is resolved only while
            // imgUrl is empty.
            if (("1_0#2_0".equals(messageVO.msgType) || "8_0#2_0".equals(messageVO.msgType))
                    && messageVO.content instanceof CommonTextReplyImageCardVO) {
                CommonTextReplyImageCardVO image = (CommonTextReplyImageCardVO)messageVO.content;
                if (!(TextUtils.isEmpty(image.imgUrl))) {
                    continue;
                }
                String localPath = AHIMMediaService.getInstance().getMediaFileIfExists(image.mediaId);

                if (!TextUtils.isEmpty(localPath)) {
                    image.imgUrl = SchemeInfo.wrapFile(localPath);
                    String localThumbPath = AHIMMediaService.getInstance().getThumbFileIfExists(image.mediaId);
                    if (!TextUtils.isEmpty(localThumbPath)) {
                        image.thumbUrl = localThumbPath;
                    }
                } else {
                    AHIMMediaInfo picMediaInfo = new AHIMMediaInfo();
                    picMediaInfo.mediaId = image.mediaId;
                    picMediaInfo.platform = image.platform;
                    picMediaInfo.mediaType = 1; // 图片
                    if (!allMediaInfos.contains(picMediaInfo)) {
                        allMediaInfos.add(picMediaInfo);
                    }
                }
            }

            // For a reply card with a video, it is resolved unless both imgUrl and videoUrl are
            // set. videoMediaId names the video and mediaId its thumbnail, each looked up and
            // queued on its own.
            if (("1_0#4_0".equals(messageVO.msgType) || "8_0#4_0".equals(messageVO.msgType))
                    && messageVO.content instanceof CommonTextReplyImageCardVO) {
                CommonTextReplyImageCardVO image = (CommonTextReplyImageCardVO)messageVO.content;
                if (!(TextUtils.isEmpty(image.imgUrl)) && !(TextUtils.isEmpty(image.videoUrl))) {
                    continue;
                }
                String localPath = AHIMMediaService.getInstance().getMediaFileIfExists(image.videoMediaId);
                if (!TextUtils.isEmpty(localPath)) {
                    image.videoUrl = SchemeInfo.wrapFile(localPath);
                } else {
                    AHIMMediaInfo picMediaInfo = new AHIMMediaInfo();
                    picMediaInfo.platform = 0;
                    picMediaInfo.mediaId = image.videoMediaId;
                    picMediaInfo.mediaType = 4; // 视频
                    allMediaInfos.add(picMediaInfo);
                }

                String thumbPath = AHIMMediaService.getInstance().getMediaFileIfExists(image.mediaId);
                if (!TextUtils.isEmpty(thumbPath)) {
                    image.thumbUrl = SchemeInfo.wrapFile(thumbPath);
                } else {
                    AHIMMediaInfo thumbMediaInfo = new AHIMMediaInfo();
                    thumbMediaInfo.platform = 0;
                    thumbMediaInfo.mediaId = image.mediaId;
                    thumbMediaInfo.mediaType = 1;
                    allMediaInfos.add(thumbMediaInfo);
                }
            }

            // These always queue their picture, with no local-file lookup and no check for an
            // existing url.
            if ("8_306".equals(messageVO.msgType) && messageVO.content instanceof AtImageVO) {
                AtImageVO image = (AtImageVO)messageVO.content;
                AHIMMediaInfo picMediaInfo = new AHIMMediaInfo();
                picMediaInfo.mediaId = image.imageItem.pic;
                picMediaInfo.platform = image.imageItem.platform;
                picMediaInfo.mediaType = 1; // 图片
                if (!allMediaInfos.contains(picMediaInfo)) {
                    allMediaInfos.add(picMediaInfo);
                }
            }

            // A custom manager may add requests for any message type; they join the same single
            // fetch.
            if (chatContext.getCustomMgr() != null) {
                List<AHIMMediaInfo> infoList = chatContext.getCustomMgr().getMediaInfoList(messageVO);
                if (infoList != null && infoList.size() != 0) {
                    allMediaInfos.addAll(infoList);
                }
            }
        }
        fetchMediaUrls(allMediaInfos, cid);
        return messageVOs;
    }

    /**
     * 拉取mediaInfo，若拉取完成回调到UI层刷新页面
     * @param AHIMMediaInfos 需拉取的mediaId列表
     */
    private void fetchMediaUrls(List<AHIMMediaInfo> AHIMMediaInfos, AHIMCid cid) {
        // With nothing to fetch or no cid, the listener still gets onMediaInfoLoaded(null) at
        // once, so a completion signal is sent even when no request is made.
        if (AHIMMediaInfos.isEmpty() || cid == null) {
            if (listener != null) {
                listener.onMediaInfoLoaded(null);
            }
            return;
        }
        // MediaUrlCallback reports back asynchronously, keeping only the entries that returned a
        // url.
        AHIMMediaService.getInstance().fetchMediaUrls(AHIMMediaInfos, cid, new MediaUrlCallback(this));
    }

    /**
     * Collects sender profiles stored as JSON under the userInfo extension key and writes them to
     * AHIMDBUserInfoCache in one cacheAll call, even when none qualify. Messages are scanned from
     * last to first, and an entry equal to one already collected is skipped.
     */
    final void saveUserInfo(ArrayList<AHIMMessage> messages) {
        List<AHIMDBUserInfo> userInfos = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            AHIMMessage messageVO = messages.get(i);

            if (messageVO.extension != null && messageVO.extension.containsKey("userInfo")) {
                String userInfo = messageVO.extension.get("userInfo");
                MessageUserInfo uinfo = null;
                // A parse failure is logged and treated like a missing profile, so one bad
                // extension does not stop the rest of the batch.
                try {
                    uinfo = JSON.parseObject(userInfo, MessageUserInfo.class);
                } catch (Exception e) {
                    LogFacade.error("AHMessageService", "转换失败" + e.getMessage());
                }
                // A profile counts only when uid, avatar and nickName are all present and the
                // message has a sender.
                if (uinfo == null || TextUtils.isEmpty(uinfo.uid) || TextUtils.isEmpty(uinfo.avatar) || TextUtils.isEmpty(uinfo.nickName)) {
                    continue;
                }
                if (messageVO.sender == null) {
                    continue;
                }
                // The entry is keyed by the message's sender uid and cid; the parsed uid goes into
                // lightsUid, and updateTime comes from the message's modifyTime.
                AHIMDBUserInfo info = new AHIMDBUserInfo(messageVO.sender.uid, messageVO.cid, uinfo.nickName, uinfo.avatar);
                info.updateTime = messageVO.modifyTime;
                info.lightsUid = uinfo.uid;
                info.groupNickName = uinfo.groupNickName;
                info.type = uinfo.type;
                info.tags = uinfo.tags;
                info.groupRole = uinfo.groupRole;
                if (!userInfos.contains(info)) {
                    userInfos.add(info);
                }
            }
        }
        AHIMDBUserInfoCache.getInstance().cacheAll(userInfos);
    }

    @Override
    public void addExtensions(Map extensions) {
        // A null map is ignored; keys in both maps take the new value, and keys missing from the
        // argument are kept.
        if (extensions != null) {
            this.extensions.putAll(extensions);
        }
    }

    protected void onMessagesAdded(ArrayList<AHIMMessage> result) {
        LogFacade.warn("AHMessageService", "OnAddedMessages:" + result.size());
        if (isNotContinuousWithNow) {
            LogFacade.warn("AHMessageService", "because isNotContinuousWithNow, ignore OnAddedMessages" + result.size());
            return;
        }
        if (null != listener) {
            //缓存
            saveUserInfo(result);
            //将消息实体转化
            List<AHIMMessage> entities = filterNewMessages(result);
            List<MessageVO> voList = convertMessages(entities);

            // Disabled entries are sent twice. A copy taken before the flag is cleared goes out
            // first through onMessagesAppended. The original, with disabled now false, then goes
            // out with the whole batch in onMessagesLoaded. For example, three messages with one
            // disabled give a one-item appended call, then a three-item loaded call.
            List<MessageVO> deleteMessages = new ArrayList<>();
            for (int i = 0; i < voList.size(); i++) {
                MessageVO messageVO = voList.get(i);
                if (messageVO.disabled) {
                    deleteMessages.add(messageVO.copy());
                    messageVO.disabled = false;
                }
            }

            if (deleteMessages.size() > 0) {
                listener.onMessagesAppended(deleteMessages);
            }
            if (voList != null && voList.size() > 0) {
                listener.onMessagesLoaded(voList);
            }
        }
    }

    protected void onMessagesUpdated(ArrayList<AHIMMessage> result) {
        LogFacade.warn("AHMessageService", "onUpdateMessage:" + result.size());
        if (null != listener) {
            //缓存
            saveUserInfo(result);
            // Unlike onMessagesAdded, this path does not de-duplicate.
            List<AHIMMessage> entities = filterByCid(result);
            List<MessageVO> voList = convertMessages(entities);
            for (MessageVO m : voList) {
                // A disabled message with an id is removed from sentMessageIds, so a later push
                // with that id passes filterNewMessages again.
                if (m.disabled && !TextUtils.isEmpty(m.mId)) {
                    sentMessageIds.remove(m.mId);
                }
            }
            if (voList != null && voList.size() > 0) {
                listener.onMessagesAppended(voList);
            }
            if (DebugSettings.isDebugMode() && entities != null && chatContext != null) {
                IMDebugInfoDialog.showInfo(chatContext.getContext(), "消息Extension变更", entities.toString());
            }
        }
    }

    /**
     * Same conversation filter, convert and append path as onExtensionUpdated, without caching
     * user info.
     */
    protected void onLocalExtensionChanged(ArrayList<AHIMMessage> result) {
        LogFacade.warn("AHMessageService", "onUpdateMessage LocalExtensionChanged:" + result.size());
        if (null != listener) {
            List<AHIMMessage> entities = filterByCid(result);
            List<MessageVO> voList = convertMessages(entities);
            if (voList != null && voList.size() > 0) {
                listener.onMessagesAppended(voList);
            }
        }
    }

    protected void onExtensionUpdated(ArrayList<AHIMMessage> result) {
        if (null != listener) {
            List<AHIMMessage> entities = filterByCid(result);
            List<MessageVO> voList = convertMessages(entities);
            if (voList != null && voList.size() > 0) {
                listener.onMessagesAppended(voList);
            }
        }
    }

    protected void onMessagesChanged(ArrayList<AHIMMessage> result) {
        if (null != listener) {
            // 消息更新回调，确保缓存后通知UI
            saveUserInfo(result);
            // Reached from the client's deleted event, yet forwarded through onMessagesAppended
            // like the other update paths.
            List<AHIMMessage> entities = filterByCid(result);
            List<MessageVO> voList = convertMessages(entities);
            if (voList != null && voList.size() > 0) {
                listener.onMessagesAppended(voList);
            }
        }
    }

    /**
     * Keeps only messages of this conversation and drops any whose mid was already forwarded,
     * unless updateType is 3. Each kept mid is recorded, so mids A, B, A give A, B; if the second
     * A has updateType 3, it is kept too. Messages with an empty mid always pass, and cid.cid must
     * be non-null.
     */
    protected List<AHIMMessage> filterNewMessages(List<AHIMMessage> messages) {
        List<AHIMMessage> results = new ArrayList<>();
        for (AHIMMessage m : messages) {
            if (cid.cid.equals(m.cid)) {
                // 当已存在且更新类型不为3时则丢弃
                if (!TextUtils.isEmpty(m.mid) && sentMessageIds.contains(m.mid) && m.updateType != 3) {
                    LogFacade.info("AHMessageService", "preAddMessage:mid exist:" + m.mid);
                    continue;
                }
                LogFacade.warn("AHMessageService", "addMessage:mid=" + m.mid + "|localid=" + m.localid);
                sentMessageIds.add(m.mid);
                results.add(m);
            }
        }
        return results;
    }

    /**
     * The same conversation filter, without de-duplication and without touching sentMessageIds.
     */
    protected List<AHIMMessage> filterByCid(List<AHIMMessage> messages) {
        List<AHIMMessage> results = new ArrayList<>();
        for (AHIMMessage m : messages) {
            if (cid.cid.equals(m.cid)) {
                results.add(m);
            }
        }
        return results;
    }
}
