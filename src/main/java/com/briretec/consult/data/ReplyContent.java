package com.briretec.consult.data;

import android.text.SpannableString;

import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.AHIMUserId;
import com.briretec.imuikit.chat.ChatContext;

/**
 * The message a reply quotes, as the input bar shows it above the text field and as the sent
 * reply cites it. Plain holder; replyMsgType and senderType default to 0 when not set.
 */
public class ReplyContent {
    public String mId;
    public String localId;
    public AHIMUserId uid;
    public int replyMsgType;
    public String contentText;
    /** Red packet text with its icon span, shown instead of contentText when set. */
    public SpannableString spannableContentText;
    public String picObjectKey;
    public String videoObjectKey;
    public String imgUrl;
    public String emotionId;
    public String emotionUrl;
    public int senderType;
    public String senderName;
    public String conversationId;
    /** The chat the reply was started in; InputComponent accepts only its own. */
    public ChatContext imContext;
    /** The quoted message as the IM engine stores it. */
    public AHIMMessage ahimMessage;
}
