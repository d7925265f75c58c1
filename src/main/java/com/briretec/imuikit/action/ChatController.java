/*
 * Turns each menu item into an id, a title and icon, and a lambda that calls one of the protected
 * actions with the captured ChatContext. The no-argument creators only supply default ids, Chinese
 * titles and local icons to the configurable ones. The actions read the conversation, the client
 * and the extension provider from the context, and return silently when a required one is missing.
 */
package com.briretec.imuikit.action;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.briretec.client.res.R;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.consult.data.ReplyContent;
import com.briretec.im.AHIMMessageApi;
import com.briretec.im.callback.Completion;
import com.briretec.im.callback.MessageCallback;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imuikit.audio.AudioConvertManager;
import com.briretec.imuikit.audio.AudioReadStates;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.message.vo.TextVO;
import com.briretec.imuikit.utils.ReplyMessageConverter;

import de.greenrobot.event.EventBus;

/**
 * Base of the long-press menus (consult's and the lights group's): builds the common items
 * (copy, reply, recall, speech to text, earpiece mode) with their actions. Subclasses decide
 * which items a message gets in {@link #getLongClickMenuItems}.
 */
public abstract class ChatController implements ActionListener {

    /**
     * Ids used by the default creators for the built-in items; the configurable creators accept
     * any id.
     */
    public static final String ID_COPY = "copy";
    public static final String ID_REPLY = "reply";
    public static final String ID_RECALL = "recall";
    public static final String ID_SPEECH_TO_TEXT = "speech2Text";
    public static final String ID_EARPHONE = "earphoneMode";

    /**
     * A no-op by default, so subclasses need only implement getLongClickMenuItems.
     */
    @Override
    public void onMenuShown(MessageVO message) {
    }

    // ---- items with the default titles and icons (consult) ----

    protected LongClickMenuItem createCopyItem(ChatContext context) {
        return createCopyItem(context, ID_COPY, "复制", null, R.drawable.ah_chat_copy);
    }

    /** The reply ("quote and answer") item. */
    protected LongClickMenuItem createForwardItem(ChatContext context) {
        return createReplyItem(context, ID_REPLY, "回复", null, R.drawable.ah_chat_reply);
    }

    protected LongClickMenuItem createRecallItem(ChatContext context) {
        return createRecallItem(context, ID_RECALL, "撤回", null, R.drawable.ah_chat_recall);
    }

    /** Speech to text for audio messages. */
    protected LongClickMenuItem createQuoteItem(ChatContext context) {
        return createSpeechToTextItem(context, ID_SPEECH_TO_TEXT, "转文字", null, R.drawable.ah_chat_convert_text);
    }

    protected LongClickMenuItem createEarphoneItem(ChatContext context) {
        // The default earpiece item has no icon URLs, so both states show the local drawable; only
        // the title switches between earpiece and speaker playback.
        return createEarphoneModeItem(context, ID_EARPHONE, "听筒播放", "扬声器播放", null, null,
                R.drawable.ah_chat_earphone_mode);
    }

    // ---- items with configured titles and icons (lights) ----

    protected LongClickMenuItem createCopyItem(ChatContext context, String id, String title, String icon, int resIcon) {
        // The lambda captures context, so the action runs against the chat the menu was built for;
        // the clicked message comes from the item listener.
        return new LongClickMenuItem(id, title, icon, resIcon, message -> copyMessage(context, message));
    }

    protected LongClickMenuItem createReplyItem(ChatContext context, String id, String title, String icon, int resIcon) {
        return new LongClickMenuItem(id, title, icon, resIcon, message -> replyMessage(context, message));
    }

    protected LongClickMenuItem createRecallItem(ChatContext context, String id, String title, String icon, int resIcon) {
        return new LongClickMenuItem(id, title, icon, resIcon, message -> recallMessage(context, message));
    }

    protected LongClickMenuItem createSpeechToTextItem(ChatContext context, String id, String title, String icon, int resIcon) {
        return new LongClickMenuItem(id, title, icon, resIcon, message -> {
            // Without conversation info the item does nothing and shows no feedback.
            if (context.getConversationInfo() != null) {
                AudioConvertManager.getInstance().convertAudio(context,
                        context.getConversationInfo().conversationId, message);
            }
        });
    }

    /**
     * Earpiece mode is kept per conversation (AudioReadStates); when it is on the item shows
     * selectedTitle/selectedIcon and picking it turns the mode off again.
     */
    protected LongClickMenuItem createEarphoneModeItem(ChatContext context, String id, String title, String selectedTitle,
                                                       String icon, String selectedIcon, int resIcon) {
        // The title and icon come from the mode at menu creation, not at click time.
        boolean on = AudioReadStates.isMessagePlayed(context);
        return new LongClickMenuItem(id, on ? selectedTitle : title, on ? selectedIcon : icon, resIcon, message -> {
            if (context.getConversationInfo() == null || context.getConversationInfo().conversationId == null) {
                return;
            }
            String cid = context.getConversationInfo().conversationId.cid;
            // The click reads the per-cid flag afresh and flips it, so a stale menu still toggles
            // from the current state; e.g. false becomes true and the earpiece toast shows.
            boolean now = !AudioReadStates.isPlayed(cid);
            AudioReadStates.setPlayed(cid, now);
            MessageUtils.showToast(now ? "已切换为听筒播放" : "已切换为扬声器播放");
        });
    }

    // ---- actions ----

    /** Copies the text of a text message to the clipboard. */
    protected void copyMessage(ChatContext context, MessageVO message) {
        // Only text messages are copied; other content types and null messages return without
        // feedback.
        if (message == null || !(message.content instanceof TextVO)) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The clip label is fixed to message; the toast appears only when the clipboard
            // service exists.
            clipboard.setPrimaryClip(ClipData.newPlainText("message", ((TextVO) message.content).text));
            MessageUtils.showToast("已复制");
        }
    }

    /**
     * Fetches the stored message, then posts an {@link ActionEvent}: the chat's InputComponent
     * shows it as the quoted message.
     */
    protected void replyMessage(ChatContext context, MessageVO message) {
        // A null message, or a chat without an extension provider, produces no reply and no
        // feedback.
        if (message == null || context.getExtensionProvider() == null) {
            return;
        }
        context.getExtensionProvider().queryMessage(message.mId, new MessageCallback() {
            @Override
            public void onMessage(AHIMMessage ahimMessage) {
                // The quote is built from the view object, while the queried engine message is
                // only attached to it; a null conversion posts nothing.
                ReplyContent replyContent = ReplyMessageConverter.toReplyContent(message);
                if (replyContent == null) {
                    return;
                }
                replyContent.imContext = context;
                replyContent.ahimMessage = ahimMessage;
                if (context.getConversationInfo() != null && context.getConversationInfo().conversationId != null) {
                    // Left unset when the chat has no conversation id.
                    replyContent.conversationId = context.getConversationInfo().conversationId.cid;
                }
                EventBus.getDefault().post(new ActionEvent(replyContent));
            }

            @Override
            public void onError(AHIMError error) {
            }
        });
    }

    /** Recalls the message through the engine (its ack call) and toasts the outcome. */
    protected void recallMessage(ChatContext context, MessageVO message) {
        // A missing client, conversation info or id returns before any request, without a toast.
        if (context.getClient() == null || context.getConversationInfo() == null
                || context.getConversationInfo().conversationId == null) {
            return;
        }
        AHIMMessageApi messageApi = context.getClient().getMessageApi();
        if (messageApi == null) {
            return;
        }
        // The recall is sent with the conversation id and the message's mId; the toasts follow the
        // Completion outcome.
        messageApi.ackMessage(context.getConversationInfo().conversationId, message.mId, null, new Completion() {
            @Override
            public void onComplete() {
                MessageUtils.showToast("撤回成功");
            }

            @Override
            public void onError(AHIMError error) {
                MessageUtils.showToast("撤回失败");
            }
        });
    }
}
