package com.briretec.client.receiver;

import com.briretec.client.accs.listener.AccsMessageListener;

/**
 * Adds no members of its own; it only groups AccsMessageListener implementations under this name.
 */
public interface MessageReceiver extends AccsMessageListener {
}
