/*
 * Callback pair for accepting or rejecting; HotBarClickListener calls onAccept.
 */
package com.briretec.live.consult.metting;

public interface TopicListener {
    void onAccept();

    void onReject();
}
