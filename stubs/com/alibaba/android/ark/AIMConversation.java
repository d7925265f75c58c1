// Stand-in for the AIM IM SDK (com.alibaba.android.ark): an in-process message store and
// message service; see AIMEngine.
package com.alibaba.android.ark;

import java.util.HashMap;

public class AIMConversation {
    public String cid;
    public AIMConvType type = AIMConvType.CONV_TYPE_SINGLE;
    public AIMConvStatus status = AIMConvStatus.CONV_STATUS_NORMAL;
    public String title;
    public String icon;
    public AIMMessage lastMsg;
    public long createdAt;
    public long modifyTime;
    public int redPoint;
    public boolean muteNotification;
    public HashMap<String, String> extension = new HashMap<>();
}
