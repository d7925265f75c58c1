// Stand-in for the AIM IM SDK (com.alibaba.android.ark): an in-process message store and
// message service; see AIMEngine.
package com.alibaba.android.ark;

import java.util.ArrayList;
import java.util.HashMap;

public class AIMMsgSendMessage {
    public String cid;
    public AIMMsgContent content;
    public ArrayList<AIMUserId> receivers;
    public boolean groupShare;
    public HashMap<String, String> extension;
    public HashMap<String, String> localExtension;
    public HashMap<String, String> callbackCtx;
}
