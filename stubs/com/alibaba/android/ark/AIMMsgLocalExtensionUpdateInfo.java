// Stand-in for the AIM IM SDK (com.alibaba.android.ark): an in-process message store and
// message service; see AIMEngine.
package com.alibaba.android.ark;

import java.util.Map;

public class AIMMsgLocalExtensionUpdateInfo {
    public String cid;
    public String localid;
    public Map<String, String> extension;

    public AIMMsgLocalExtensionUpdateInfo(String cid, String localid, Map<String, String> extension) {
        this.cid = cid;
        this.localid = localid;
        this.extension = extension;
    }
}
