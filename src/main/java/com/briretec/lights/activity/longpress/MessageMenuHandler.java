/*
 * Builds the long-press menu for chat messages from a configured item list, filters it by the
 * viewer's role and the message, and carries out the chosen action through a request manager.
 * getLongClickMenuItems asks LightsMenuConfigManager for candidate items, drops those the rules
 * forbid, and createMenuItem turns each one into a clickable item whose lambda captures the state
 * shown when the menu was built. Clicks either submit a request directly or first open a confirm
 * dialog whose callback submits it. Every request result comes back through onSuccess or onError
 * into handleResult, which uses the MenuContext tag to show a toast, update the message and notify
 * the listener.
 */
package com.briretec.lights.activity.longpress;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.view.R;
import com.briretec.im.AHIMConfigManager;
import com.briretec.im.AHIMMessageApi;
import com.briretec.im.model.AHIMMsgLocalExtensionUpdateInfo;
import com.briretec.im.upload.uc.SessionInfo;
import com.briretec.imuikit.action.ChatController;
import com.briretec.imuikit.action.LongClickMenuItem;
import com.briretec.imuikit.action.MessageChangeListener;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.event.MessageActionParams;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.message.vo.TextVO;
import com.briretec.imuikit.model.MessageEmojiInfo;
import com.briretec.imuikit.util.MessageEmojiUtils;
import com.briretec.lights.activity.LightsUserIMManager;
import com.briretec.lights.business.LightsRequestManager;
import com.briretec.lights.business.in.RequestAskQuestionBody;
import com.briretec.lights.business.in.RequestAskQuestionExtra;
import com.briretec.lights.business.in.RequestCollectionBody;
import com.briretec.lights.business.in.RequestGrateBody;
import com.briretec.lights.business.out.GroupUser;
import com.briretec.lights.business.out.LightsCommonOutData;
import com.briretec.lights.business.out.LightsLongClickConfigMenusItem;
import com.briretec.lights.dialog.CommonBottomConfirmDialog;
import com.briretec.lights.model.LightsConversationInfo;
import com.briretec.lights.reply.LightsMenuConfigManager;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import mtopsdk.mtop.domain.MtopResponse;

public class MessageMenuHandler extends ChatController implements RequestListener {
    /**
     * Shared by every action here and by the confirm callbacks in this package, which reach it as
     * handler.requestManager.
     */
    LightsRequestManager requestManager = new LightsRequestManager();
    private ChatContext chatContext;

    public MessageMenuHandler() {
        // Registers this handler as the listener, so every result from requestManager reaches
        // onSuccess or onError and then handleResult.
        requestManager.setRemoteBusinessRequestListener(this);
    }

    /**
     * 对消息菜单进行处理，这里菜单是这个IMUIKit定义菜单
     *
     * @param chatContext 聊天的上下文环境
     * @param messageVO 当前长按对消息
     * @param anchorView 触发长按的组件
     * @return 菜单集合
     */
    @Override
    public List<LongClickMenuItem> getLongClickMenuItems(ChatContext chatContext, MessageVO messageVO, View anchorView,
                                     MessageChangeListener listener) {
        // Kept so onMenuShown can read the conversation; until a menu has been built it
        // stays null and tracking is skipped.
        this.chatContext = chatContext;

        // Manager and owner flags come only from LightsConversationInfo. For any other
        // conversation type both stay false, so recall is time-limited and banwords or kickout
        // depend on the sender's role alone.
        boolean isOwner = false;
        boolean isManager = false;
        if (chatContext.getConversationInfo() instanceof LightsConversationInfo) {
            isManager = ((LightsConversationInfo)chatContext.getConversationInfo()).isConversationManager();
            isOwner = ((LightsConversationInfo)chatContext.getConversationInfo()).isConversationOwner();
        }

        // This is the role of the message's sender, not of the viewer; the filter below uses it so
        // that only an owner can mute or kick out a group manager.
        boolean isGroupManager = isGroupManager(messageVO);

        // Compares the viewer's id with the sender's uid; a null current user id counts as not
        // self.
        boolean isSelf = LightsUserIMManager.getInstance().getUserId() != null &&
            LightsUserIMManager.getInstance().getUserId().equals(messageVO.uid);

        //构建一个menu菜单对象
        List<LightsLongClickConfigMenusItem> menuList = LightsMenuConfigManager.getInstance()
            .getMenuItems(messageVO.msgType, isSelf, isManager, getMenuType());

        List<LongClickMenuItem> retItems = new ArrayList<>();
        if (menuList != null) {
            // An item is kept only when four tests all pass. Recall needs manager rights or a send
            // time less than 3600000 ms (one hour) ago. Banwords and kickout need a sender other
            // than the viewer who is either not a group manager or is being acted on by the owner.
            // becomeQuestion is dropped for text over 500 chars. earphoneMode is dropped when
            // earphone mode is disabled. Example: a non-manager's own message sent 7200000 ms ago
            // fails 7200000 < 3600000, so recall is left out.
            for (LightsLongClickConfigMenusItem item : menuList) {
                //撤回消息，非管理员只能撤回一个小时以内的消息
                if ((isManager ||
                    !"recall".equals(item.actionName) || System.currentTimeMillis() - messageVO.sendTime < 3600000L) &&
                    // 踢人，禁言：不能对自己操作，非群主不能对管理员操作
                    ((!"banwords".equals(item.actionName) && !"kickout".equals(item.actionName))||
                    ((!isSelf && (isOwner || !isGroupManager))))
                    && ("becomeQuestion".equals(item.actionName) && messageVO.content instanceof TextVO &&
                    ((TextVO)messageVO.content).text != null && //转成问题的文本长度不能超过500
                    ((TextVO)messageVO.content).text.length() > 500)==false &&
                    ("earphoneMode".equals(item.actionName) && !AHIMConfigManager.getInstance().isEarphoneModeEnabled())==false	) {
                    // createMenuItem returns null for action names it does not handle, and for
                    // speech2Text when audio conversion is off; those entries are skipped.
                    LongClickMenuItem target = createMenuItem(item, chatContext, messageVO, anchorView, listener);
                    if (target != null) {
                        retItems.add(target);
                    }
                }
            }
        }

        // The result is an empty list, never null, when the config has no items or every item is
        // filtered out.
        return retItems;
    }

    @Override
    public void onMenuShown(MessageVO data) {
        // Only LightsConversationInfo conversations are tracked, because the group id, title and
        // type are read from that class.
        if (chatContext != null && chatContext.getConversationInfo() instanceof LightsConversationInfo) {
            Map<String, String> params = new HashMap<>();
            params.put("groupid", ((LightsConversationInfo) chatContext.getConversationInfo()).conversationId.cid);
            params.put("groupname", ((LightsConversationInfo) chatContext.getConversationInfo()).conversationTitle);
            params.put("categoryid", String.valueOf(((LightsConversationInfo) chatContext.getConversationInfo()).conversationType));

            String messageName = LightsMenuConfigManager.getInstance().getMessageTypeName(data.msgType);
            // A missing type name is sent as an empty string, so the message_type key is always
            // present.
            params.put("message_type", TextUtils.isEmpty(messageName) ? "" : messageName);

            params.put("user_id", SessionInfo.getInstance().getAppKey());

            UserTrack.trackEvent(
                    "alihospital_app.chatflow.message.longpress",
                    "nativechatgroup", params);
        }
    }

    /**
     * Returns true only when the sender's groupRole is "1" or "2"; a null message, a null userInfo
     * or an empty role gives false.
     */
    private boolean isGroupManager(MessageVO messageVO) {
        if (messageVO != null && messageVO.userInfo != null &&
            !TextUtils.isEmpty(messageVO.userInfo.groupRole)) {

            return "2".equals(messageVO.userInfo.groupRole) ||
                "1".equals(messageVO.userInfo.groupRole);
        }
        return false;
    }

    /**
     * 转换成imuikit对LongClickMenuItem实例
     */
    private LongClickMenuItem createMenuItem(LightsLongClickConfigMenusItem menuItem,
                                             ChatContext chatContext, MessageVO message,
                                             View anchorView, MessageChangeListener listener) {
        // Stays null for unknown action names; the caller drops null items.
        LongClickMenuItem item = null;

        if ("becomeQuestion".equals(menuItem.actionName)) {
            // The click only acts on text messages, because askQuestion ignores other content
            // types.
            item = new LongClickMenuItem(menuItem.actionName, menuItem.title, menuItem.icon, menuItem.resIcon,
                (messageVO) -> {
                    askQuestion(chatContext, messageVO);
                });
        } else if ("reply".equals(menuItem.actionName)) {
            item = createReplyItem(chatContext, menuItem.actionName, menuItem.title, menuItem.icon, menuItem.resIcon);
        } else if ("favorite".equals(menuItem.actionName)) {

            // messageTag and isFavorite are captured now, so a click acts on the state shown when
            // the menu was built. handleResult later flips isCollected on success.
            String messageTag = message.messageTag;
            boolean isFavorite = message.isCollected;
            MenuContext mContext = new MenuContext(message, chatContext, isFavorite, listener);

            // An active state prefixes 已 to the title and uses the selected icons. For example, a
            // collected message whose config title is 收藏 shows 已收藏.
            String title = isFavorite ? "已" + menuItem.title : menuItem.title;
            String icon = isFavorite ? menuItem.selectedIcon : menuItem.icon;
            int resIcon = isFavorite ? menuItem.resSelectedIcon : menuItem.resIcon;

            item = new LongClickMenuItem(menuItem.actionName, title, icon, resIcon,
                (messageVO) -> {
                    toggleFavorite(chatContext, messageTag, isFavorite, mContext, messageVO);
                });

        } else if ("thank".equals(menuItem.actionName)) {
            // Whether the viewer already liked the message decides the label and icon, and is
            // carried as selected into submitGrate and the result handling.
            boolean isThanked = MessageEmojiUtils.isLikedBy(message, LightsUserIMManager.getInstance().getUserId().getUid());
            MenuContext mContext = new MenuContext(message, chatContext, isThanked, listener);

            // Same active-state display rule as for favorite.
            String title = isThanked ? "已" + menuItem.title : menuItem.title;
            String icon = isThanked ? menuItem.selectedIcon : menuItem.icon;
            int resIcon = isThanked ? menuItem.resSelectedIcon : menuItem.resIcon;
            item = new LongClickMenuItem(menuItem.actionName, title, icon, resIcon,
                (messageVO) -> {
                    sendThank(chatContext, isThanked, mContext, messageVO);
                });
        } else if ("copy".equals(menuItem.actionName)) {
            item = createCopyItem(chatContext, menuItem.actionName, menuItem.title, menuItem.icon, menuItem.resIcon);
        } else if ("recall".equals(menuItem.actionName)) {
            item = createRecallItem(chatContext, menuItem.actionName, menuItem.title, menuItem.icon, menuItem.resIcon);
        } else if ("banwords".equals(menuItem.actionName)) { //禁言
            // The shown mute state comes from the message's cached muteStatus, which may be stale;
            // the status query below corrects it.
            boolean isMute = MessageEmojiUtils.isOne(message.muteStatus);
            //发送请求前的临时标志
            MenuContext mContext = new MenuContext(message, chatContext, isMute, listener);
            String title = isMute ? "已" + menuItem.title : menuItem.title;
            String icon = isMute ? menuItem.selectedIcon : menuItem.icon;
            int resIcon = isMute ? menuItem.resSelectedIcon : menuItem.resIcon;
            item = new LongClickMenuItem(menuItem.actionName, title, icon, resIcon,
                (messageVO) -> {
                    showMuteConfirm(chatContext, isMute, mContext, messageVO);
                });

            // A second context carrying anchorView goes with the status query. If the server's
            // state differs from the shown one, the result handling can post a replacement item
            // for this anchor; the click keeps its own context.
            MenuContext tmpContext = new MenuContext(message, chatContext, isMute, listener);
            tmpContext.anchorView = anchorView;
            requestMuteStatus(message, chatContext, tmpContext);
        } else if ("kickout".equals(menuItem.actionName)) {
            item = new LongClickMenuItem(menuItem.actionName, menuItem.title, menuItem.icon, menuItem.resIcon,
                (messageVO) -> {
                    showKickOutConfirm(chatContext, messageVO);
                });
        } else if ("speech2Text".equals(menuItem.actionName)) {
            // Nothing is built while audio conversion is disabled, and a fixed drawable is used
            // instead of the configured resIcon.
            if (AHIMConfigManager.getInstance().isAudioConvertEnabled()) {
                item = createSpeechToTextItem(chatContext, menuItem.actionName, menuItem.title, menuItem.icon,
                    R.drawable.ah_chat_convert_text);
            }
        } else if ("earphoneMode".equals(menuItem.actionName)) {
            // Passes both the normal and the selected title and icon; the drawable resource is
            // fixed rather than taken from config.
            item = createEarphoneModeItem(chatContext, menuItem.actionName, menuItem.title, menuItem.selectedTitle, menuItem.icon,
                    menuItem.selectedIcon, R.drawable.ah_chat_earphone_mode);
        }
        return item;
    }

    private void askQuestion(ChatContext context, MessageVO messageVO) {
        // Requires a conversation id and text content; otherwise the click does nothing.
        if (context.getConversationInfo() != null && context.getConversationInfo().conversationId != null
            && messageVO.content instanceof TextVO) {
            sendQuestion(context.getConversationInfo().conversationId.cid, ((TextVO)(messageVO.content)).text);
        }
    }

    private void toggleFavorite(ChatContext chatContext, String messageTag, boolean selected, MenuContext mContext,
                                MessageVO messageVO) {
        if (chatContext.getClient() != null && chatContext.getConversationInfo() != null &&
            chatContext.getConversationInfo().conversationId != null) {
            // The local cid holds the message's mId; the conversation id is not sent in the
            // collection request.
            String cid = messageVO.mId;

            RequestCollectionBody body = new RequestCollectionBody(cid, messageTag);
            // mContext.selected is the state before the click, so handleResult can choose between
            // the favorite and unfavorite toasts.
            requestManager.submitCollection(body, selected, mContext);
        }
    }

    private void sendThank(ChatContext chatContext, boolean selected, MenuContext menuContext, MessageVO messageVO) {
        // Like the other actions, this does nothing without a client and a conversation id.
        if (chatContext.getClient() != null && chatContext.getConversationInfo() != null &&
                chatContext.getConversationInfo().conversationId != null) {
            String cid = chatContext.getConversationInfo().conversationId.cid;
            String category = String.valueOf(chatContext.getConversationInfo().conversationType);
            String messageId = messageVO.mId;
            RequestGrateBody body = new RequestGrateBody(cid, category, messageId);
            requestManager.submitGrate(body, selected, menuContext);
        }
    }

    private void showMuteConfirm(ChatContext chatContext, boolean selected, MenuContext menuContext, MessageVO messageVO) {
        if (chatContext.getClient() != null && chatContext.getConversationInfo() != null &&
                chatContext.getConversationInfo().conversationId != null) {
            // The prompt depends on the current state: selected means the user is muted now, so
            // the unmute prompt is shown.
            String hitText = selected ? "确定解禁该用户吗？"
                : "禁言后该用户将不能在群内发表任何内容，直到管理员解除，确定禁言吗？";
            CommonBottomConfirmDialog.showConfirm(chatContext.getContext(),
                    hitText, new MuteConfirmCallback(this, chatContext, messageVO, selected, menuContext));
        }
    }

    private void showKickOutConfirm(ChatContext chatContext, MessageVO messageVO) {
        if (chatContext.getClient() != null && chatContext.getConversationInfo() != null &&
            chatContext.getConversationInfo().conversationId != null) {
            CommonBottomConfirmDialog.showConfirm(chatContext.getContext(),
                "移除群后不可恢复，确定要将用户移出群吗？", new KickOutConfirmCallback(this, chatContext, messageVO));
        }
    }

    /**
     * Checks the 500-character limit again at send time, because the menu filter only hides the
     * item. A null question is not blocked here.
     */
    private void sendQuestion(String cid, String question) {
        //小于500
        if (question != null && question.length() > 500) {
            MessageUtils.showToast("超出500字数限制");
            return;
        }

        RequestAskQuestionBody requestAskQuestionBody = new RequestAskQuestionBody();
        requestAskQuestionBody.msgType = "0";
        requestAskQuestionBody.conversationId = cid;
        requestAskQuestionBody.conversationType = "2";
        requestAskQuestionBody.targetUserId = SessionInfo.getInstance().getAppKey();
        requestAskQuestionBody.content = question;
        // The request id is the current time in ms times 1000000. For example, 1700000000000 ms
        // gives 1700000000000000000, which still fits in a long.
        requestAskQuestionBody.reqMsgId = String.valueOf(System.currentTimeMillis() * 1000000L);
        RequestAskQuestionExtra extra = new RequestAskQuestionExtra();
        extra.customExtra.put("question", "true");
        extra.customExtra.put("help", "true");
        requestAskQuestionBody.extra = extra;
        requestManager.submitQuestion(requestAskQuestionBody);
    }

    /**
     * 请求用户禁言状态
     */
    private void requestMuteStatus(MessageVO senderId, ChatContext chatContext, MenuContext mContext) {
        // Skips the query when the sender has no uid. The conversation info and its id are read
        // without checks, so both must be present.
        if (senderId != null && senderId.userInfo != null && !TextUtils.isEmpty(senderId.userInfo.uid)) {
            String sender = senderId.userInfo.uid;
            requestManager.queryMuteStatus(sender, chatContext.getConversationInfo().conversationId.cid,
                chatContext.getConversationInfo().conversationType, mContext);
        }
    }

    @Override
    protected void recallMessage(ChatContext context, MessageVO messageVO) {
        // Returns silently when the client, conversation info, conversation id or message API is
        // missing, so no toast appears in those cases.
        if (context.getClient() == null || context.getConversationInfo() == null) {
            return;
        }

        if (context.getConversationInfo().conversationId == null) {
            return;
        }

        AHIMMessageApi messageApi = context.getClient().getMessageApi();
        if (messageApi == null) {
            return;
        }

        Map<String, String> ext = new HashMap<>();
        // The extension map carries the session user id under pub_params; RecallResultListener
        // turns completion or error into a toast.
        ext.put("pub_params", SessionInfo.getInstance().getUserId());
        messageApi.ackMessage(context.getConversationInfo().conversationId, messageVO.mId,
            ext, new RecallResultListener(this));
    }

    @Override
    public void onError(RemoteRequest request, Object tag, int requestType, MtopResponse response) {

        // Errors take the same path as results, with success false and no data, so each case picks
        // its failure toast. The 2006 case needs data and so does nothing here.
        handleResult(tag, requestType, false, null);
    }

    @Override
    public void onSuccess(RemoteRequest request, Object tag, int requestType, Object result) {
        // Results of any other type are ignored; success means the server message equals "ok".
        if (result instanceof LightsCommonOutData) {
            LightsCommonOutData retObj = (LightsCommonOutData) result;
            handleResult(tag, requestType, "ok".equals(retObj.getMessage()), retObj);
        }
    }

    private void handleResult(Object tag, int requestType, boolean success, LightsCommonOutData outData) {
        String toast;

        // requestType selects the action; for every case that reads it, tag is the MenuContext
        // passed when the request was submitted.
        switch (requestType) {
            case 2000: {
                // selected is the state before the click, so true means the request removed a
                // favorite.
                MenuContext mContext = (MenuContext) tag;
                String toastRes = mContext.selected ? "取消收藏成功" : "收藏成功";
                String toastFailed = mContext.selected ? "取消收藏失败" : "收藏失败";
                toast = success ? toastRes : toastFailed;

                MessageVO messageVO = mContext.message;
                // Only remote history messages flip isCollected and notify the listener. For local
                // messages the toast still appears but the message is left unchanged.
                if (success) {
                    //原来收藏了，则取消，如果没有收藏，则要设置为收藏
                    if (messageVO.isRemoteMsg) {
                        //远程历史消息，才有收藏功能，本地消息收藏无效
                        messageVO.isCollected = !messageVO.isCollected;
                        mContext.listener.onMessageChanged(mContext.chatContext, messageVO);
                    }
                }

                MessageUtils.showToast(toast);
                break;
            }
            case 2001: {
                MenuContext menuContext = (MenuContext) tag;
                MessageVO messageVO = menuContext.message;

                // State and count are read before any change. If the viewer liked it and the count
                // is 3, success calls changeLikeInfo(false, 2); if not liked, changeLikeInfo(true,
                // 4).
                boolean isLikedByMe = MessageEmojiUtils.isLikedBy(messageVO, LightsUserIMManager.getInstance().getUserId().uid);
                int likeCount = MessageEmojiUtils.getLikeCount(messageVO);
                if (success) {
                    List<MessageEmojiInfo> emojiInfos = messageVO.replyEmoji;
                    if (emojiInfos != null) {
                        // Only the first LIKE entry is updated. If replyEmoji is null nothing
                        // changes, but the listener is still notified.
                        for (MessageEmojiInfo info : emojiInfos) {
                            if (TextUtils.equals(info.emojiType, "LIKE")) {
                                boolean toIsLiked = !isLikedByMe;
                                info.changeLikeInfo(toIsLiked, toIsLiked ? ++likeCount : --likeCount);
                                break;
                            }
                        }
                    }

                    menuContext.listener.onMessageChanged(menuContext.chatContext, messageVO);
                }
                break;
            }
            case 2006:
                //收到服务端的状态
                if (outData != null) {
                    // Parses the GroupUser JSON and compares isMute "1" with the state the menu
                    // was built with. For example, a menu built unmuted (selected false) with a
                    // server value of "1" gives mute true, so applyMuteStatus replaces the item.
                    if (!TextUtils.isEmpty(outData.getData())) {
                        GroupUser groupUser = JSON.parseObject(outData.getData(), GroupUser.class);
                        boolean mute = TextUtils.equals("1", groupUser.getIsMute());
                        MenuContext mContext = (MenuContext) tag;
                        if (mute != mContext.selected) {
                            applyMuteStatus(mContext.message, mute, mContext.chatContext,
                                mContext.anchorView, mContext.listener);
                        }
                    }
                }
                break;
            case 2002: {
                MenuContext menuContext = (MenuContext)tag;
                // The toasts read selected as the state before the request, so selected true
                // reports an unmute.
                String toastRes = menuContext.selected ? "取消禁言成功" : "禁言成功";
                String toastFailed = menuContext.selected ? "取消禁言失败" : "禁言失败";
                toast = success ? toastRes : toastFailed;

                MessageVO messageVO = menuContext.message;
                // The new muteStatus is the opposite of selected. It is also written to the
                // message's local extension.
                messageVO.muteStatus = menuContext.selected ? "0" : "1";
                menuContext.listener.onMessageChanged(menuContext.chatContext, messageVO);

                updateLocalMuteExtension(menuContext.chatContext, messageVO.muteStatus, messageVO.localId);
                MessageUtils.showToast(toast);
                break;
            }
            case 2003: {
                toast = "踢出成功";
                MessageUtils.showToast(toast);
                break;
            }
            default:
                break;
        }
    }

    private void applyMuteStatus(MessageVO messageVO, boolean mute, ChatContext chatContext, View anchorView,
                                 MessageChangeListener listener) {
        // Writes "1" or "0" to the message, then builds a banwords item matching that state whose
        // click opens showBanConfirm.
        messageVO.muteStatus = mute ? "1" : "0";

        MenuContext mContext = new MenuContext(messageVO, chatContext, mute, listener);
        String title = mute ? "已禁言" : "禁言";
        String icon = mute ? "https://cdn.example/icons/banned.png" :
            "https://cdn.example/icons/ban.png";
        int resIcon = mute ? R.drawable.ah_chat_baned : R.drawable.ah_chat_ban;
        LongClickMenuItem item = new LongClickMenuItem("banwords", title, icon, resIcon,
            (messageVO1) -> {
                showBanConfirm(chatContext, mute, mContext, messageVO1);
            });

        //更新本地消息扩展中的禁言状态
        updateLocalMuteExtension(mContext.chatContext, messageVO.muteStatus, messageVO.localId);

        // The replacement item is posted on the default EventBus together with the message and the
        // anchor view.
        EventBus.getDefault().post(new MessageActionParams(chatContext, chatContext.getConversationInfo().conversationId, messageVO, anchorView, item));
    }

    /**
     * Same checks and prompts as showMuteConfirm, but confirms through MuteToggleCallback.
     */
    private void showBanConfirm(ChatContext chatContext, boolean selected, MenuContext menuContext, MessageVO messageVO) {
        if (chatContext.getClient() != null && chatContext.getConversationInfo() != null &&
            chatContext.getConversationInfo().conversationId != null) {
            String hitText = selected ? "确定解禁该用户吗？"
                : "禁言后该用户将不能在群内发表任何内容，直到管理员解除，确定禁言吗？";
            CommonBottomConfirmDialog.showConfirm(chatContext.getContext(),
                hitText, new MuteToggleCallback(this, chatContext, messageVO, selected, menuContext));
        }
    }

    /**
     * Stores muteStatus under is_ban in the local extension of the message found by localId, which
     * needs a client and a conversation id. LocalExtensionUpdateCallback ignores the outcome.
     */
    private void updateLocalMuteExtension(ChatContext chatContext, String muteStatus, String localId) {
        AHIMMsgLocalExtensionUpdateInfo msgLocalExtensionUpdateInfo = new AHIMMsgLocalExtensionUpdateInfo();
        msgLocalExtensionUpdateInfo.cid = chatContext.getConversationInfo().conversationId;
        msgLocalExtensionUpdateInfo.localid = localId;
        HashMap<String, String> ext = new HashMap<>();
        ext.put("is_ban", muteStatus);
        msgLocalExtensionUpdateInfo.extension = ext;
        chatContext.getClient().getMessageApi().updateLocalExtension(msgLocalExtensionUpdateInfo, new LocalExtensionUpdateCallback(this));
    }

    /**
     * Passed to LightsMenuConfigManager.getMenuItems to choose the menu set; subclasses override
     * it, as TypedMessageMenuHandler does with 1.
     */
    protected int getMenuType() {
        return 0;
    }

    /**
     * 用于封装菜单显示需要业务数据
     */
    public static class MenuContext {
        public MessageVO message;
        public ChatContext chatContext;
        public boolean selected;
        public MessageChangeListener listener;
        public View anchorView;

        public MenuContext(MessageVO message, ChatContext chatContext, boolean selected, MessageChangeListener listener) {
            this.message = message;
            this.chatContext = chatContext;
            this.selected = selected;
            this.listener = listener;
        }
    }
}
