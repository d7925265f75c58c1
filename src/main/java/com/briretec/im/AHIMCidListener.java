/*
 * Callback receiving a conversation id together with an event type string.
 */
package com.briretec.im;

import com.briretec.im.model.AHIMCid;

/**
 * 会话变化监听器
 */
public interface AHIMCidListener {

    void onEvent(AHIMCid cid, String eventType);

}
