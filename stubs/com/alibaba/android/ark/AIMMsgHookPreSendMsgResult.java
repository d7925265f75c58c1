// Stand-in for the AIM IM SDK (com.alibaba.android.ark): an in-process message store and
// message service; see AIMEngine.
package com.alibaba.android.ark;

/** What a send hook hands back: the message to send, and local extension fields to add to it. */
public class AIMMsgHookPreSendMsgResult {
    public AIMMessage message;
    public java.util.Map<String, String> localExtension;

    public AIMMsgHookPreSendMsgResult(AIMMessage message, java.util.Map<String, String> localExtension) {
        this.message = message;
        this.localExtension = localExtension;
    }
}
