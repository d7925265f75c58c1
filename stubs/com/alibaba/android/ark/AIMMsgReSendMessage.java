// Stand-in for the AIM IM SDK (com.alibaba.android.ark): an in-process message store and
// message service; see AIMEngine.
package com.alibaba.android.ark;

import java.util.HashMap;

public class AIMMsgReSendMessage {
    public String cid;
    public String localid;
    public HashMap<String, String> callbackCtx;
}
