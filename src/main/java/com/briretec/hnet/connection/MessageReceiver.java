/*
 * Receives each text frame parsed into a ReceiveMsg by WebSocketHandler.
 */
package com.briretec.hnet.connection;

public interface MessageReceiver {
    void onReceive(ReceiveMsg msg);
}
