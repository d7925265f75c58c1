/*
 * Holds the group-wide data of a conversation as decoded from MessagePack. This covers
 * identifiers, title, icon, member count and limit, business type, extension map, creation time,
 * silence switch, admin list and member permission list. decode fills one field per call, chosen
 * by the MsgPackField index it receives, so an object holds only the indexes passed to it. In
 * HIMConversation the same-named extension, admins and memberPermissions fields are strings, while
 * here they are a map and lists.
 */
package com.briretec.him.model;

import com.briretec.client.msgpacklite.MsgPackField;
import com.briretec.client.msgpacklite.MessagePackable;

import java.util.List;
import java.util.Map;

public class GroupChatConversationModel  implements  MessagePackable{

    /**
     * 会话ID
     */
    @MsgPackField(index = 1)
    public String cid;
    /**
     * 所属用户ID
     */
    @MsgPackField(index = 2)
    public String ownerUid;
    /**
     * 会话标题
     */
    @MsgPackField(index = 3)
    public String title;
    /**
     * 会话图标
     */
    @MsgPackField(index = 4)
    public String icon;
    /**
     * 成员数量
     */
    @MsgPackField(index = 5)
    public int memberCount;
    /**
     * 成员数量限制
     */
    @MsgPackField(index = 6)
    public int memberLimit;
    /**
     * 会话业务类型
     */
    @MsgPackField(index = 7)
    public String bizType;
    /**
     * 会话扩展字段
     */
    @MsgPackField(index = 8)
    public Map<String, String> extension;
    /**
     * 会话创建时间
     */
    @MsgPackField(index = 9)
    public long createAt;
    /**
     * 会话禁言开关
     */
    @MsgPackField(index = 10)
    public int silenceAll;
    /**
     * 会话管理员列表
     */
    @MsgPackField(index = 11)
    public List<String> admins;
    /**
     * 会话成员权限列表
     */
    @MsgPackField(index = 12)
    public List<PermissionModel> memberPermissions;


    /**
     * Prints every field. The map and lists use their own toString, so PermissionModel entries
     * print as default Object text, because that class defines no override.
     */
    @Override
    public String toString() {
        return "GroupChatConversationModel{" +
                "cid='" + cid + '\'' +
                ", ownerUid='" + ownerUid + '\'' +
                ", title='" + title + '\'' +
                ", icon='" + icon + '\'' +
                ", memberCount=" + memberCount +
                ", memberLimit=" + memberLimit +
                ", bizType='" + bizType + '\'' +
                ", extension=" + extension +
                ", createAt=" + createAt +
                ", silenceAll=" + silenceAll +
                ", admins=" + admins +
                ", memberPermissions=" + memberPermissions +
                '}';
    }

    /**
     * The map and the lists use unchecked casts, so a wrong element type is not caught here but
     * only when an element is read. The int and long fields need a matching boxed Integer or Long.
     * A seq outside 1 to 12 matches no case and is ignored.
     */
    @Override
    public void decode(int seq, Object value) {
        switch (seq) {
            case 1:
                cid = (String) value;
                break;
            case 2:
                ownerUid = (String) value;
                break;
            case 3:
                title = (String) value;
                break;
            case 4:
                icon = (String) value;
                break;
            case 5:
                memberCount = (int) value;
                break;
            case 6:
                memberLimit = (int) value;
                break;
            case 7:
                bizType = (String) value;
                break;
            case 8:
                extension = (Map<String, String>) value;
                break;
            case 9:
                createAt = (long) value;
                break;
            case 10:
                silenceAll = (int) value;
                break;
            case 11:
                admins = (List<String>) value;
                break;
            case 12:
                memberPermissions = (List<PermissionModel>) value;
                break;
        }
    }
}
