/*
 * Emoji reply data for one message: the message id, a type and the unread counts. All three fields
 * are private, and the class declares no getters or setters.
 */
package com.briretec.lights.business.out.group;

import com.alibaba.fastjson.annotation.JSONField;

public class EmojiReply {

    /**
     * string	原消息id
     */
    @JSONField(name = "msg_id")
    private String msgId;

    @JSONField(name = "type")
    private String type;

    /**
     * map<string,uint32>	映射unread_cnt_map
     */
    @JSONField(name = "unread_cnt")
    private UnreadCnt unreadCnt;
}
