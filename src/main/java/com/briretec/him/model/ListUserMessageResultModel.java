/*
 * Carries one page of user messages with a cursor and a hasMore flag, decoded from MessagePack
 * indexes 1 to 3.
 */
package com.briretec.him.model;

import com.briretec.client.msgpacklite.MsgPackField;
import com.briretec.client.msgpacklite.MessagePackable;

import java.util.List;

public class ListUserMessageResultModel  implements  MessagePackable {

    /**
     * 消息列表
     */
    @MsgPackField(index = 1)
    public List<UserMessageModel> userMessageModels;
    /**
     * 消息下拉游标
     */
    @MsgPackField(index = 2)
    public long nextCursor;
    /**
     * 是否还有更多消息
     */
    @MsgPackField(index = 3)
    public boolean hasMore;

    /**
     * hasMore needs a Boolean and nextCursor a Long. The list cast is unchecked, so an element of
     * the wrong type fails only when that element is read. Unknown indexes are ignored.
     */
    @Override
    public void decode(int seq, Object value) {
        switch (seq) {
            case 1:
                userMessageModels = (List<UserMessageModel>) value;
                break;
            case 2:
                nextCursor = (long) value;
                break;
            case 3:
                hasMore = (boolean) value;
                break;
            default:
                break;
        }
    }

    /**
     * Leaves out nextCursor and prints each message through the list's own toString.
     */
    @Override
    public String toString() {
        return "{" +
                "userMessageModels=" + userMessageModels +
                ", hasMore=" + hasMore +
                '}';
    }
}
