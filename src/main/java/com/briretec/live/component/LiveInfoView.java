/*
 * A content view that also takes live room info through onLiveInfo.
 */
package com.briretec.live.component;

import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.media.ui.HasContentView;

public interface LiveInfoView extends HasContentView {
    void onLiveInfo(AHLiveInfo liveInfo);
}
