/*
 * Callbacks for delivered messages, identified by a data id, with or without an extra string.
 */
package com.briretec.client.accs.listener;

public interface AccsMessageListener {
    void onMessage(String dataId);

    void onMessageWithExtra(String dataId, String extra);
}
