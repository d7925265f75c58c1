package com.briretec.live.component;

import android.view.View;

import com.briretec.client.livebase.bean.AHLiveInfo;

/**
 * A block of the live room's bottom controls that owns its view and follows the room info.
 */
public interface GroupBlockView {

    View getContentView();

    void setLiveInfo(AHLiveInfo liveInfo);
}
