package com.briretec.client.livebase.custom;

import com.briretec.media.ui.HasContentView;

/**
 * 直播间视图
 */
public interface LiveRoomView extends HasContentView {
}
