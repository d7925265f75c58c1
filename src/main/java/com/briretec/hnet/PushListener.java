/*
 * Receives push messages that HNetClient decoded from incoming messages carrying a URL.
 */
package com.briretec.hnet;

import com.briretec.hnet.model.HNetSyncMsg;

public interface PushListener {

    /* 接收PUSH消息 */
    void onReceived(HNetSyncMsg syncMsg);

}
