// Stand-in for the AIM IM SDK (com.alibaba.android.ark): an in-process message store and
// message service; see AIMEngine.
package com.alibaba.android.ark;

import java.util.HashMap;

public class AIMMessage {
    public String cid;
    public String mid;
    public String localid;
    public AIMUserId sender;
    public long createdAt;
    public boolean isLocal;
    public AIMMsgSendStatus status = AIMMsgSendStatus.SEND_STATUS_SENDING;
    public AIMMsgContent content;
    public HashMap<String, String> extension;
    public HashMap<String, String> localExtension;
    public HashMap<String, String> userExtension;
    public int unreadCount;
    public int receiverCount;
    public boolean isRead;
    public boolean isRecall;

    @Override
    public String toString() {
        return "AIMMessage{cid=" + cid + ",mid=" + mid + ",localid=" + localid + ",createdAt=" + createdAt
                + ",status=" + status + "}";
    }
}
