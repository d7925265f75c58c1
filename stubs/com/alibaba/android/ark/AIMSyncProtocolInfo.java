// Stand-in for the AIM IM SDK (com.alibaba.android.ark): an in-process message store and
// message service; see AIMEngine.
package com.alibaba.android.ark;

public class AIMSyncProtocolInfo {
    public String topic;
    public long bizType;
    public String tag;
    public AIMSyncProtocolType type;

    public AIMSyncProtocolInfo(String topic, long bizType, String tag, AIMSyncProtocolType type) {
        this.topic = topic;
        this.bizType = bizType;
        this.tag = tag;
        this.type = type;
    }
}
