/*
 * Message service contract that adds red-point clearing, refresh, listing by count and a data
 * listener on top of destroy.
 */
package com.briretec.imkit.inter;

public interface IMessageService extends IServiceSupport {
    void clearRedPoints(String cid, String msgId);

    void forceRefreshNewMessage();

    void listMessageByConversationCode(int count);

    void setMessageDataListener(IMessageDataListener messageDataListener);
}
