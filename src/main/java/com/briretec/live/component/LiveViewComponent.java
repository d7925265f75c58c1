package com.briretec.live.component;

import android.view.View;

import androidx.annotation.NonNull;

import com.briretec.client.livebase.bean.AHLiveInfo;

/**
 * A piece of live-room UI that owns its view and is refreshed from the room info.
 */
public interface LiveViewComponent {

    @NonNull
    View getContentView();

    void bindLiveInfo(AHLiveInfo liveInfo);
}
