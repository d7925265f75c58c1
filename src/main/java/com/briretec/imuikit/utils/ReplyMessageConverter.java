/*
 * Converts messages into the data used when replying to or quoting them. toReplyContent and
 * toReplyContentFromMessage copy identity fields into a ReplyContent, plus a text or media summary
 * chosen by the kind of content. buildCiteMessage and buildCiteMessageWith turn a ReplyContent or
 * a raw AHIMMessage into a ReplyCiteMessage whose parentMessage is the converted original. Both
 * overwrite the parent's replyCiteMessage extension before attaching it. buildRedPacketText puts
 * an icon span at the start of red packet text.
 */
package com.briretec.imuikit.utils;

import com.briretec.im.convert.MessageConverter;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.ui.R;
import com.briretec.im.dc.business.out.DCIMMsgOutData;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.MessageUserInfo;
import com.briretec.consult.data.ReplyCiteMessage;
import com.briretec.consult.data.ReplyCiteMessageContent;
import com.briretec.consult.data.ReplyContent;
import com.briretec.imuikit.dx.vo.DinamicXVO;
import com.briretec.imuikit.message.vo.AudioVO;
import com.briretec.imuikit.message.vo.BaseReplyCardVO;
import com.briretec.imuikit.message.vo.CardLinkInfoVO;
import com.briretec.imuikit.message.vo.EmoticonVO;
import com.briretec.imuikit.message.vo.ImageVO;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.message.vo.TextVO;
import com.briretec.imuikit.message.vo.VideoVO;
import com.taobao.selvodor.GlobalConfig;

/**
 * 回复消息转化工具类
 */
public class ReplyMessageConverter {

    /**
     * Returns null for a null messageVO. Identity fields are copied whenever messageVO is
     * non-null. The content branch is picked by the runtime class of messageVO.content, tested in
     * the order shown; content of any other class leaves the text and media fields unset.
     */
    public static ReplyContent toReplyContent(MessageVO messageVO) {
        ReplyContent replyContent = null;
        if (messageVO != null) {
            replyContent = new ReplyContent();
            replyContent.replyMsgType = messageVO.contentType;
            replyContent.uid = messageVO.uid;
            replyContent.mId = messageVO.mId;
            replyContent.localId = messageVO.localId;
            replyContent.senderType = messageVO.senderType;
            if (messageVO.content instanceof TextVO) {
                TextVO textVO = (TextVO) messageVO.content;
                replyContent.contentText = textVO.text;
                replyContent.picObjectKey = "";
            } else if (messageVO.content instanceof ImageVO) {
                ImageVO imageVO = (ImageVO) messageVO.content;
                replyContent.contentText = "";
                replyContent.picObjectKey = imageVO.objectKey;
                // Prefers the uploaded url and falls back to the local path, so an image without a
                // url still gets a preview source.
                replyContent.imgUrl = TextUtils.isEmpty(imageVO.url)?imageVO.localPath:imageVO.url;
            } else if (messageVO.content instanceof AudioVO) {
                replyContent.contentText = "";
            }else if(messageVO.content instanceof EmoticonVO) {
                EmoticonVO emoticonVO = (EmoticonVO)messageVO.content;
                replyContent.contentText = "";
                replyContent.emotionId = emoticonVO.id;
                replyContent.emotionUrl = emoticonVO.url;
                replyContent.picObjectKey = "";
                replyContent.imgUrl = "";
            }else if(messageVO.content instanceof VideoVO) {
                VideoVO videoVO = (VideoVO)messageVO.content;
                replyContent.contentText = "";
                replyContent.picObjectKey = videoVO.thumbKey;
                replyContent.videoObjectKey = videoVO.objectKey;
                replyContent.imgUrl = videoVO.thumbUrl;
            }else if(messageVO.content instanceof CardLinkInfoVO){
                CardLinkInfoVO cardLinkInfoVO = (CardLinkInfoVO) messageVO.content;
                // Starts from the original link and is replaced by the title-based text whenever a
                // title is present.
                replyContent.contentText = cardLinkInfoVO.originalUrl;
                if (!TextUtils.isEmpty(cardLinkInfoVO.title)){
                    replyContent.contentText = "" + cardLinkInfoVO.title;
                }
                replyContent.picObjectKey = "";
            }else if(messageVO.content instanceof BaseReplyCardVO) {
                // Every reply card subtype supplies its own replyContent summary.
                BaseReplyCardVO audioCardVO = (BaseReplyCardVO)messageVO.content;
                replyContent.contentText = audioCardVO.replyContent;
                replyContent.picObjectKey = "";
            }else if(messageVO.content instanceof DinamicXVO) {
                DinamicXVO dinamicXVO = (DinamicXVO)messageVO.content;
                // Without originContentJson, the ReplyContent with identity fields only is
                // returned early, and picObjectKey is left unset.
                if(dinamicXVO.originContentJson == null) {
                    return replyContent;
                }
                // For msgType 12_0, the redPacketContent value is used twice: as plain text and as
                // a spannable with the red packet icon. Other dynamic cards use their text field.
                if("12_0".equals(messageVO.msgType)) {
                    replyContent.contentText = dinamicXVO.originContentJson.getString("redPacketContent");
                    replyContent.spannableContentText = buildRedPacketText(dinamicXVO.originContentJson.getString("redPacketContent"));
                }
                else {
                    replyContent.contentText = dinamicXVO.originContentJson.getString("text");
                }
                replyContent.picObjectKey = "";
            }
        }
        return replyContent;
    }

    /**
     * Places the icon drawable, sized 35 by 40 pixels, over characters 0 to 4, so those four
     * characters are drawn as the icon. The text must be at least four characters long, or setSpan
     * throws.
     */
    public static SpannableString buildRedPacketText(String content) {
        String text = "" + content;
        SpannableString spannableString = new SpannableString(text);
        final ImageSpan iconSpan;
        Drawable drawable = GlobalConfig.getApplication().getApplicationContext().getResources().getDrawable(R.drawable.ah_reply_red_packet_icon);
        drawable.setBounds(0, 00, 35, 40);
        iconSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        spannableString.setSpan(iconSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 根据 replyContent 构造引用消息对象
     */
    public static ReplyCiteMessage buildCiteMessage(ReplyContent replyContent, String currentUser) {
        ReplyCiteMessage citeMessage = new ReplyCiteMessage();
        if(replyContent != null) {
            citeMessage.msgId = replyContent.mId;
            citeMessage.senderUser = currentUser;
            citeMessage.contentType = replyContent.replyMsgType;
            citeMessage.conversationId = replyContent.conversationId;

            ReplyCiteMessageContent content = new ReplyCiteMessageContent();
            content.mediaId = replyContent.picObjectKey;
            content.text = replyContent.contentText;
            citeMessage.content = content;

            DCIMMsgOutData msgOutData = MessageConverter.toOutData(replyContent.ahimMessage);
            if(msgOutData.extensions != null) {
                msgOutData.extensions.put("replyCiteMessage", "");
            }
            citeMessage.parentMessage = msgOutData;
        }
        return citeMessage;
    }

    /**
     * Delegates to buildCiteMessageWith with fixed mediaId and text arguments.
     */
    public static ReplyCiteMessage buildCiteMessageFrom(AHIMMessage ahimMessage){
        return buildCiteMessageWith(ahimMessage, "", "");
    }
    public static ReplyCiteMessage buildCiteMessageWith(AHIMMessage ahimMessage, String mediaId, String text){
        ReplyCiteMessage citeMessage = new ReplyCiteMessage();
        if(ahimMessage != null) {
            citeMessage.msgId = ahimMessage.mid;
            // senderUser comes from the nickname in the userInfo JSON extension and stays unset
            // when that key is missing. mediaId and text come from the arguments rather than from
            // the message.
            if(ahimMessage.extension != null
                    && ahimMessage.extension.containsKey("userInfo")) {
                MessageUserInfo userInfo = JSON.parseObject(ahimMessage.extension.get("userInfo"), MessageUserInfo.class);
                citeMessage.senderUser = userInfo.getRealNickName();
            }
            citeMessage.contentType = ahimMessage.contentType;
            citeMessage.conversationId = ahimMessage.cid;

            ReplyCiteMessageContent content = new ReplyCiteMessageContent();
            content.mediaId = mediaId;
            content.text = text;
            citeMessage.content = content;

            DCIMMsgOutData msgOutData = MessageConverter.toOutData(ahimMessage);
            if(msgOutData.extensions != null) {
                msgOutData.extensions.put("replyCiteMessage", "");
            }
            citeMessage.parentMessage = msgOutData;
        }
        return citeMessage;
    }

    /**
     * Returns null for a null message. senderType is copied from the message's status field. Only
     * contentType 10 gets a text summary, read from the text field of the content JSON; other
     * types carry identity fields only.
     */
    public static ReplyContent toReplyContentFromMessage(AHIMMessage ahimMessage) {
        ReplyContent replyContent = null;
        if (ahimMessage != null) {
            replyContent = new ReplyContent();
            replyContent.replyMsgType = ahimMessage.contentType;
            if (ahimMessage.sender != null) {
                replyContent.uid = ahimMessage.sender;
            }
            replyContent.mId = ahimMessage.mid;
            replyContent.localId = ahimMessage.localid;
            replyContent.senderType = ahimMessage.status;
            if(10 == ahimMessage.contentType) {
                replyContent.contentText = "";
                // contentText is set beforehand, so content JSON with no text field still leaves
                // it assigned.
                JSONObject contentJson = JSON.parseObject(ahimMessage.content);
                if(contentJson != null) {
                    if(contentJson.containsKey("text")) {
                        replyContent.contentText = contentJson.getString("text");
                    }
                }
                replyContent.picObjectKey = "";
            }

        }
        return replyContent;
    }
}
