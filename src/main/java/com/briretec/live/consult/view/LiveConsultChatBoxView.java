/*
 * Shows a live consultation chat list whose entries are either raw chat messages or view objects
 * built from them, each drawn by one of the registered view providers. toListItem turns question
 * messages, messages of type 202 and quick-reply red packet messages into their view objects and
 * returns any other message unchanged. initView creates the consult API and registers the view on
 * the default EventBus, so question follow clicks arrive through onEventMainThread; scrollToBottom
 * unregisters it and destroys the API.
 */
package com.briretec.live.consult.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.livebase.chat.ChatBoxItemViewProvider;
import com.briretec.client.livebase.chat.QuestionMsgViewProvider;
import com.briretec.client.livebase.chat.RedPacketQuickReplyViewProvider;
import com.briretec.client.livebase.chat.SysMsgViewProvider;
import com.briretec.client.livebase.event.QuestionMsgFollowClickEvent;
import com.briretec.client.livebase.message.LiveChatMessage;
import com.briretec.client.livebase.view.AHChatBoxView;
import com.briretec.client.livebase.vo.ChatBoxQuestionMsgVO;
import com.briretec.client.livebase.vo.ChatBoxRedPacketQuickReplyMsgVO;
import com.briretec.client.livebase.vo.ChatBoxSysMsgVO;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.live.consult.api.LiveConsultApi;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.diandian.util.LogFacade;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LiveConsultChatBoxView extends AHChatBoxView {
    /**
     * A second log tag, used by the added-message and recall logging below.
     */
    private final static String TAG2 = LiveConsultChatBoxView.class.getName();

    /**
     * Stays null until initView runs, and is then used by the follow handler and destroyed in
     * scrollToBottom.
     */
    private LiveConsultApi questionApi;

    /**
     * Only the (Context, String) constructor sets this; views built from XML attributes keep it
     * null, so their question items and follow requests carry a null live id.
     */
    private String liveId;

    public LiveConsultChatBoxView(Context context, String liveId) {
        super(context);
        this.liveId = liveId;
    }

    public LiveConsultChatBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveConsultChatBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        questionApi = new LiveConsultApi();
        // Registration is what lets onEventMainThread receive follow clicks; it is undone in
        // scrollToBottom.
        EventBus.getDefault().register(this);
    }

    @Override
    protected List<Class<? extends ViewProvider>> getListProviderArray() {
        List<Class<? extends ViewProvider>> providerList = new ArrayList<>();
        providerList.add(ChatBoxItemViewProvider.class);
        providerList.add(QuestionMsgViewProvider.class);
        providerList.add(SysMsgViewProvider.class);
        providerList.add(RedPacketQuickReplyViewProvider.class);
        return providerList;
    }

    @Override
    protected ViewProviderSupplier toListItem(LiveChatMessage chatMessage) {
        if (chatMessage.msgType == 320) {
            ChatBoxQuestionMsgVO questionMsg = new ChatBoxQuestionMsgVO();
            questionMsg.sender = chatMessage.sender;
            questionMsg.content = chatMessage.content;
            questionMsg.isSelf = chatMessage.isSelf;
            if (chatMessage.extension != null) {
                // With no extension map, questionId stays unset and isFollow keeps its default.
                questionMsg.questionId = chatMessage.extension.get("questionId");
                // Compares the app key with the entire followerIds value, so a key of k1 matches
                // only when followerIds is exactly k1, not a longer value that merely contains it.
                questionMsg.isFollow = !TextUtils.isEmpty(AppInfoHelper.getAppKey()) && AppInfoHelper.getAppKey().equals(chatMessage.extension.get("followerIds"));
            }
            questionMsg.liveId = liveId;
            return questionMsg;
        } else if (chatMessage.msgType == 202) {
            ChatBoxSysMsgVO sysMsgVO = new ChatBoxSysMsgVO();
            sysMsgVO.sender = chatMessage.sender;
            sysMsgVO.content = chatMessage.content;
            sysMsgVO.displayColor = chatMessage.displayColor;
            sysMsgVO.msgType = chatMessage.msgType;
            return sysMsgVO;
        }//红包快捷回复消息

        else {
            // A message counts as a quick-reply red packet only if its redPacket extension parses
            // as JSON with isFastReplyRedPacket true; any other case drops through to return the
            // raw message.
            if(chatMessage.extension != null && chatMessage.extension.containsKey("redPacket")) {
                try {
                    JSONObject jsonObject = JSONObject.parseObject(chatMessage.extension.get("redPacket"));
                    if(jsonObject != null && jsonObject.containsKey("isFastReplyRedPacket") && jsonObject.getBoolean("isFastReplyRedPacket")) {
                        ChatBoxRedPacketQuickReplyMsgVO redPacketQuickReplyMsgVO = new ChatBoxRedPacketQuickReplyMsgVO();
                        redPacketQuickReplyMsgVO.sender = chatMessage.sender;
                        redPacketQuickReplyMsgVO.content = chatMessage.content;
                        redPacketQuickReplyMsgVO.displayColor = chatMessage.displayColor;
                        redPacketQuickReplyMsgVO.msgType = chatMessage.msgType;
                        return redPacketQuickReplyMsgVO;
                    }
                } catch (Exception e) {
                    // A parse failure is only logged, and the message still appears as a plain
                    // chat entry.
                    LogFacade.error(getClass().getSimpleName(), "msg json parse error!" + e.getMessage());
                }
            }
        }

        return chatMessage;
    }

    public void onEventMainThread(QuestionMsgFollowClickEvent event) {
        // Sends the follow change for the clicked question, with this view passed to the request
        // callback.
        questionApi.followQuestion(liveId, event.questionId, event.isFollow, new LiveChatRequestCallback(this));
        // Refreshes the list right away, without waiting for the follow request to finish.
        adapter.notifyDataSetChanged();
    }
    @Override
    public void onMessagesAdded(List<LiveChatMessage> messages) {
        LogFacade.warn(TAG2, "onRecallLiveChatMessage " + messages);
        if(adapter != null && messages != null) {
            boolean findRecall = false;
            for (LiveChatMessage message : messages) {
                // Entries are removed through the iterator, which avoids a concurrent modification
                // error during the scan.
                Iterator<? extends ViewProviderSupplier> iterator = ((List<? extends ViewProviderSupplier>) this.messages).iterator();

                while (iterator.hasNext()) {
                    ViewProviderSupplier providerSupplier = iterator.next();
                    if(providerSupplier instanceof LiveChatMessage &&
                            ((!TextUtils.isEmpty(((LiveChatMessage)providerSupplier).mId) && TextUtils.equals(((LiveChatMessage)providerSupplier).mId, message.mId)) ||
                                    (!TextUtils.isEmpty(((LiveChatMessage)providerSupplier).localId) && TextUtils.equals(((LiveChatMessage)providerSupplier).localId, message.localId)))
                    ) {
                        iterator.remove();
                        findRecall = true;
                    }
                }
            }

            // The adapter is told about the change only when at least one entry was removed.
            if (findRecall) {
                LogFacade.warn(TAG2, "find recall messages = "+ messages);
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void scrollToBottom() {
        super.scrollToBottom();
        // Besides scrolling, this ends the view's event subscription and releases the consult API.
        EventBus.getDefault().unregister(this);
        if (questionApi != null) {
            questionApi.destroy();
        }
    }
}
