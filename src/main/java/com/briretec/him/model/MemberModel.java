/*
 * Holds one group member: uid, role, creation time and group nickname, decoded by MessagePack
 * index.
 */
package com.briretec.him.model;

import com.briretec.client.msgpacklite.MsgPackField;
import com.briretec.client.msgpacklite.MessagePackable;

public class MemberModel implements MessagePackable{
    /**
     * 成员ID
     */
    @MsgPackField(index = 1)
    public String uid;
    /**
     * 成员角色
     */
    @MsgPackField(index = 2)
    public Integer role;
    /**
     * 成员创建时间
     */
    @MsgPackField(index = 3)
    public Long createAt;
    /**
     * 群昵称
     */
    @MsgPackField(index = 4)
    public String groupNick;

    /**
     * The fields are boxed, so a null value is stored as null without error. A non-null value of
     * the wrong boxed type, such as an Integer at index 3, throws ClassCastException.
     */
    @Override
    public void decode(int seq, Object value) {
        switch (seq) {
            case 1:
                uid = (String) value;
                break;
            case 2:
                role = (Integer) value;
                break;
            case 3:
                createAt = (Long) value;
                break;
            case 4:
                groupNick = (String) value;
                break;
            default:
                break;
        }
    }
}
