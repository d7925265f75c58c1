/*
 * Content-view holder that receives AHLiveInfo updates through onLiveInfo.
 */
package com.briretec.live.streamer.chat;

import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.media.ui.HasContentView;

public interface LiveInfoView extends HasContentView {

    void onLiveInfo(final AHLiveInfo liveInfo);
}
