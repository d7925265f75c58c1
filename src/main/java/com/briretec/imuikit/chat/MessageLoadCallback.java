/*
 * Receiver for message list results: whole loads, paged loads flagged by hasMore, media info keyed
 * by string, and failures as a code plus message. The appended, prepended, updated and removed
 * variants report incremental changes, and all of them except appended also carry a hasMore flag.
 */
package com.briretec.imuikit.chat;

import com.briretec.im.model.AHIMMediaInfo;
import com.briretec.imuikit.message.vo.MessageVO;

import java.util.List;
import java.util.Map;

public interface MessageLoadCallback {
    void onLoadFailed(int code, String message);
    void onMessagesLoaded(List<MessageVO> messages);
    void onMessagesLoadedWithMore(List<MessageVO> messages, boolean hasMore);
    void onMediaInfoLoaded(Map<String, AHIMMediaInfo> stringAHIMMediaInfoMap);
    void onSendFailed(int code, String messsage);

    void onMessagesAppended(List<MessageVO> message);
    void onMessagesPrepended(List<MessageVO> messages, boolean hasMore);
    void onMessagesUpdated(List<MessageVO> message, boolean hasMore);
    void onMessagesRemoved(List<MessageVO> messages, boolean hasMore);
}
