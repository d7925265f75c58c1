/*
 * Builds the long-press menu for chat messages by message type and applies the consult rules for
 * each action. Forward, recall and quote depend on the conversation info set through
 * setConversationInfo, on config switches and on the message's send status. Recall also requires
 * sender type 1 and a role-dependent time window. Doctors get an extra add-template entry for the
 * first group of types. A built item with id reply gets a listener that fetches the message and
 * caches the sender's name and avatar through saveSenderInfo before the reply event is posted.
 */
package com.briretec.consult.action2;

import android.text.TextUtils;
import android.view.View;

import com.briretec.client.res.R;
import com.briretec.consult.ConsultSdk;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.im.AHIMConfigManager;
import com.briretec.im.db.AHIMDBUserInfo;
import com.briretec.im.db.AHIMDBUserInfoCache;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imuikit.action.ChatController;
import com.briretec.imuikit.action.LongClickMenuItem;
import com.briretec.imuikit.action.MessageChangeListener;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.consult.data.ReplyContent;
import com.briretec.imuikit.message.vo.MessageVO;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.List;

public class ConsultLongClickMsgActionHook extends ChatController {
    /**
     * Null until setConversationInfo is called. While null, every forward, recall and quote check
     * fails, so only the copy, add-template and earphone items can appear.
     */
    ConversationInfoVO conversationInfo;

    @Override
    public List<LongClickMenuItem> getLongClickMenuItems(ChatContext context, MessageVO message, View view, MessageChangeListener longClickParams) {
        boolean isDoctor = ConsultSdk.isDoctorRole();
        List<LongClickMenuItem> items = new ArrayList<>();
        if (conversationInfo == null) {
            LogFacade.error("ConsultOnLongClickMsgActionHook", "ConsultOnLongClickMsgGetActions fail, conversationInfoVO is null");
        }
        // For these five types the copy item is always added first.
        if ("1_0".equals(message.msgType)
                || "1_0#1_0".equals(message.msgType)
                || "1_0#2_0".equals(message.msgType)
                || "7_0".equals(message.msgType)
                || "1_0#7_0".equals(message.msgType)) {
            items.add(createCopyItem(context));
            if (canForward(message, conversationInfo)) {
                items.add(createForwardItem(context));
            }
            if (canRecall(message, conversationInfo)) {
                items.add(createRecallItem(context));
            }
            if (isDoctor) {
                // Offered only to the doctor role, which matches AddTemplateClickListener reading
                // a doctor id.
                items.add(new LongClickMenuItem("addTemplate", "定义为快捷回复", "https://gw.alicdn.com/imgextra/i1/O1CN019NeElm1cR0wt4g1A4_!!6000000003596-2-tps-72-72.png",
                        R.drawable.ah_chat_add_template, new AddTemplateClickListener(this)));
            }
        } else if ("2_0".equals(message.msgType)) {
            if (canForward(message, conversationInfo)) {
                items.add(createForwardItem(context));
            }
            if (canRecall(message, conversationInfo)) {
                items.add(createRecallItem(context));
            }
        } else if ("3_0".equals(message.msgType)) {
            if (canRecall(message, conversationInfo)) {
                items.add(createRecallItem(context));
            }
            if (canQuote(message, conversationInfo)) {
                items.add(createQuoteItem(context));
            }
            // Depends only on the config switch, not on conversation info or send status.
            if (AHIMConfigManager.getInstance().isEarphoneModeEnabled()) {
                items.add(createEarphoneItem(context));
            }
        } else if ("4_0".equals(message.msgType)) {
            if (canRecall(message, conversationInfo)) {
                items.add(createRecallItem(context));
            }
        }
        // Only the first item with id reply gets the listener that carries this hook and the chat
        // context.
        for (LongClickMenuItem item : items) {
            if (item != null && "reply".equals(item.id)) {
                item.listener = new ReplyClickListener(this, context);
                break;
            }
        }
        return items;
    }

    /**
     * Requires send status 0, a conversation that is not stopped, and the reply switch enabled in
     * config.
     */
    protected boolean canForward(MessageVO messageVO, ConversationInfoVO conversationInfoVO) {
        return messageVO != null
                && conversationInfoVO != null
                && !conversationInfoVO.isStopped()
                && AHIMConfigManager.getInstance().isReplyEnabled()
                && messageVO.sendStatus == 0;
    }

    protected boolean canRecall(MessageVO messageVO, ConversationInfoVO conversationInfoVO) {
        if (!(messageVO != null && conversationInfoVO != null
                && !conversationInfoVO.isStopped()
                && AHIMConfigManager.getInstance().isRecallEnabled()
                && messageVO.sendStatus == 0)) {
            return false;
        }

        // Only messages with sender type 1 can be recalled.
        if (messageVO.senderType != 1) {
            return false;
        }

        // The limit in seconds is scaled to milliseconds and compared with sendTime. For a doctor,
        // 60 becomes 60000 ms, so a message sent 61 seconds ago fails and one sent 59 seconds ago
        // passes.
        if ((System.currentTimeMillis() - messageVO.sendTime) > (getRecallTimeLimit() * 1000)) {
            return false;
        }

        return true;
    }

    /**
     * Unlike forward and recall, this check does not reject stopped conversations.
     */
    protected boolean canQuote(MessageVO messageVO, ConversationInfoVO conversationInfoVO) {
        return messageVO != null
                && conversationInfoVO != null
                && AHIMConfigManager.getInstance().isAudioConvertEnabled()
                && messageVO.sendStatus == 0;
    }

    private int getRecallTimeLimit() {
        if (ConsultSdk.isDoctorRole()) {
            return 60;
        } else {
            return 10;
        }
    }

    /**
     * Uses doctor details when sender type 1 is seen by a doctor or sender type 2 by a patient,
     * and patient details otherwise. For example, with the patient role and sender type 1, the
     * patient's name is used. The name falls back to an empty string, while the avatar is passed
     * through as is.
     */
    final void saveSenderInfo(int senderType, ReplyContent replyContent, AHIMMessage message) {
        if (conversationInfo == null) {
            return;
        }

        String senderName = "";
        String avatarUrl;
        boolean useDoctorInfo = (senderType == 1 && ConsultSdk.isDoctorRole())
                || (senderType == 2 && ConsultSdk.isPatientRole());

        if (useDoctorInfo) {
            if (!TextUtils.isEmpty(conversationInfo.getDoctorName())) {
                senderName = conversationInfo.getDoctorName();
            }
            avatarUrl = conversationInfo.getDoctorAvatar();
        } else {
            if (!TextUtils.isEmpty(conversationInfo.getPatientName())) {
                senderName = conversationInfo.getPatientName();
            }
            avatarUrl = conversationInfo.getPatientAvatar();
        }
        // replyContent may be null; the user info cache is still written.
        if (replyContent != null) {
            replyContent.senderName = senderName;
        }

        AHIMDBUserInfo dbUserInfo = new AHIMDBUserInfo(message.sender.uid, message.cid, senderName, avatarUrl);
        // The cache entry is stamped with the message's modify time rather than the current time.
        dbUserInfo.updateTime = message.modifyTime;
        AHIMDBUserInfoCache.getInstance().cacheUserInfo(dbUserInfo);
    }

    public void setConversationInfo(ConversationInfoVO conversationInfoVO) {
        this.conversationInfo = conversationInfoVO;
    }
}
