// Stand-in for the AIM IM SDK (com.alibaba.android.ark): an in-process message store and
// message service; see AIMEngine.
package com.alibaba.android.ark;

public interface AIMMsgHookPreSendMsgListener {
    void OnProgress(double progress);

    /** continueSend false stops the send: the message fails. */
    void OnSuccess(AIMMsgHookPreSendMsgResult result, boolean continueSend);

    void OnFailure(AIMError error);
}
