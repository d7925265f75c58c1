/*
 * Pairs a message list with a boxed Long id taken from the constructor's cacheKey argument.
 * Because the id is boxed, it may be null.
 */
package com.briretec.imuikit.event;

import com.briretec.imuikit.message.vo.MessageVO;

import java.util.List;

public class MessageListHolder {
    public MessageListHolder(Long cacheKey, List<MessageVO> messages) {
        this.id = cacheKey;
        this.messages = messages;
    }

    public Long id;
    public List<MessageVO> messages;
}
