/*
 * Holds a message as decoded from MessagePack. It carries sender, conversation and message IDs,
 * display style, time, content, receiver and unread counts, red point policy, extension map,
 * receiver list and read status setting. Several fields share names with HIMMessage fields. Here,
 * though, the ID is called messageId and the sender is a UidExModel rather than a String.
 */
package com.briretec.him.model;

import com.briretec.client.msgpacklite.MsgPackField;
import com.briretec.client.msgpacklite.MessagePackable;

import java.util.List;
import java.util.Map;

public class MessageModel  implements MessagePackable {

    /**
     * 消息发送者
     */
    @MsgPackField(index = 1)
    public UidExModel sender;
    /**
     * 消息所在会话ID
     */
    @MsgPackField(index = 2)
    public String cid;
    /**
     * 消息ID
     */
    @MsgPackField(index = 3)
    public String messageId;
    /**
     * 消息展示类型
     */
    @MsgPackField(index = 4)
    public Integer displayStyle;
    /**
     * 消息发送时间
     */
    @MsgPackField(index = 5)
    public Long createAt;

    /**
     * 消息内容
     */
    @MsgPackField(index = 6)
    public ContentModel content;

    /**
     * 收信人数量
     */
    @MsgPackField(index = 7)
    public Integer receiverCount;
    /**
     * 未读数
     */
    @MsgPackField(index = 8)
    public Integer unreadCount;
    /**
     * 小红点策略
     */
    @MsgPackField(index = 9)
    public Integer redPointPolicy;
    /**
     * 消息扩展字段
     */
    @MsgPackField(index = 10)
    public Map<String, String> extension;
    /**
     * 收信人列表
     */
    @MsgPackField(index = 11)
    public List<String> receivers;

    /**
     * 已读透出策略
     */
    @MsgPackField(index = 12)
    public Integer msgReadStatusSetting;


    /**
     * The Integer and Long fields at indexes 4, 5, 7, 8, 9 and 12 are filled through primitive
     * casts such as (int) value. Unlike in MemberModel, a null value there throws
     * NullPointerException, and a value of another boxed type throws ClassCastException. Unknown
     * indexes are ignored.
     */
    @Override
    public void decode(int seq, Object value) {
        switch (seq) {
            case 1:
                sender = (UidExModel) value;
                break;
            case 2:
                cid = (String) value;
                break;
            case 3:
                messageId = (String) value;
                break;
            case 4:
                displayStyle = (int) value;
                break;
            case 5:
                createAt = (long) value;
                break;
            case 6:
                content = (ContentModel)value;
                break;
            case 7:
                receiverCount = (int) value;
                break;
            case 8:
                unreadCount = (int) value;
                break;
            case 9:
                redPointPolicy = (int) value;
                break;
            case 10:
                extension = (Map<String, String>)value;
                break;
            case 11:
                receivers = (List<String>)value;
                break;
            case 12:
                msgReadStatusSetting = (int) value;
                break;
            default:
                break;
        }
    }

    /**
     * Prints only cid, messageId and createAt; the other nine fields are left out.
     */
    @Override
    public String toString() {
        return "{" +
                "cid='" + cid +
                ", messageId='" + messageId +
                ", createAt='" + createAt +
                '}';
    }
}
