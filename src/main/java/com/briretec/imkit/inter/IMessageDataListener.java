/*
 * Callback contract for message data: a failure code with text, a page of earlier messages with a
 * hasMore flag, media info by key, and new or updated messages.
 */
package com.briretec.imkit.inter;

import com.briretec.im.model.AHIMMediaInfo;
import com.briretec.imkit.message.vo.MessageVO;

import java.util.List;
import java.util.Map;

public interface IMessageDataListener {
    void onListMessageFail(int code, String message);

    void onLoadPreMessageFinish(List<MessageVO> messages, boolean hasMore);

    void onMediaUpdate(Map<String, AHIMMediaInfo> mediaInfoMap);

    void onNewMessage(List<MessageVO> messages);

    void onUpdateMessage(List<MessageVO> messages);
}
