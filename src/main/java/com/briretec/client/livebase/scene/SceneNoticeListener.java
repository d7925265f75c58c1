package com.briretec.client.livebase.scene;

import com.briretec.client.livebase.notice.LiveEvent;

/**
 * Hears the events of a live room (notices of the room, of its people and of the stream).
 */
public interface SceneNoticeListener {
    void onNotice(LiveEvent event);
}
