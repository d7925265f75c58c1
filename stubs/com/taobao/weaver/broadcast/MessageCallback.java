// Stand-in for the page-communication SDK's message callback: a MessageChannel hands each message
// posted by another channel of the same name to it.
package com.taobao.weaver.broadcast;

public interface MessageCallback {
    void onMessage(Object message);
}
