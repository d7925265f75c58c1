/*
 * Callback pair for when the media service connection is established or lost.
 */
package com.renvino.media.service;

public interface LLVOIMediaConnectListener {

    void onServiceConnected();

    void onServiceDisconnected();
}
