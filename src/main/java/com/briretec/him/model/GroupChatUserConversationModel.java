/*
 * Wraps a GroupChatConversationModel together with one user's state for that conversation. That
 * state covers visibility, top rank, red point, mute setting, last message, user extension, join
 * and modify times, silence status, silence end time and parent ID. Most of these fields have the
 * same names as fields of HIMConversation.
 */
package com.briretec.him.model;

import com.briretec.client.msgpacklite.MsgPackField;
import com.briretec.client.msgpacklite.MessagePackable;

import java.util.Map;

public class GroupChatUserConversationModel  implements  MessagePackable{

    /**
     * 会话对象
     */
    @MsgPackField(index = 1)
    public GroupChatConversationModel groupChatConversation;
    /**
     * 可见性筛选规则
     */
    @MsgPackField(index = 2)
    public int visible;
    /**
     * 置顶规则
     */
    @MsgPackField(index = 3)
    public long topRank;
    /**
     * 小红点信息
     */
    @MsgPackField(index = 4)
    public int redPoint;
    /**
     * 免打扰规则
     */
    @MsgPackField(index = 5)
    public int muteNotification;
    /**
     * 最新消息
     */
    @MsgPackField(index = 6)
    public UserMessageModel lastMessage;
    /**
     * 用户级扩展字段
     */
    @MsgPackField(index = 7)
    public Map<String, String> userExtension;
    /**
     * 加入会话时间
     */
    @MsgPackField(index = 8)
    public long joinTime;
    /**
     * 会话修改时间
     */
    @MsgPackField(index = 9)
    public long modifyTime;

    /**
     * 会话禁言状态
     */
    @MsgPackField(index = 10)
    public int silencedStatus;

    /**
     * 会话禁言截止时间
     */
    @MsgPackField(index = 11)
    public long silencedEndTime;

    /**
     * 父会话ID
     */
    @MsgPackField(index = 12)
    public String parentId;

    /**
     * Sets the field whose MsgPackField index equals seq. Indexes 1 and 6 need an already decoded
     * GroupChatConversationModel and UserMessageModel, and index 7 is an unchecked map cast. The
     * numeric indexes need an Integer or Long that matches their int or long field. Any other seq
     * is ignored.
     */
    @Override
    public void decode(int seq, Object value) {
        switch (seq) {
            case 1:
                groupChatConversation = (GroupChatConversationModel) value;
                break;
            case 2:
                visible = (int) value;
                break;
            case 3:
                topRank = (long) value;
                break;
            case 4:
                redPoint = (int) value;
                break;
            case 5:
                muteNotification = (int) value;
                break;
            case 6:
                lastMessage = (UserMessageModel) value;
                break;
            case 7:
                userExtension = (Map<String, String>) value;
                break;
            case 8:
                joinTime = (long) value;
                break;
            case 9:
                modifyTime = (long) value;
                break;
            case 10:
                silencedStatus = (int) value;
                break;
            case 11:
                silencedEndTime = (long) value;
                break;
            case 12:
                parentId = (String) value;
                break;
            default:
                break;
        }
    }


    /**
     * Prints only conv, visible, redPoint, lastMessage and modifyTime; the other seven fields are
     * left out.
     */
    @Override
    public String toString() {
        return "{" +
                "conv=" + groupChatConversation +
                ", visible=" + visible +
                ", redPoint=" + redPoint +
                ", lastMessage=" + lastMessage +
                ", modifyTime=" + modifyTime +
                '}';
    }
}
