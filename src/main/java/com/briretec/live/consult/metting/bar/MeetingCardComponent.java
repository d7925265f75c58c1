package com.briretec.live.consult.metting.bar;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.live.component.GroupBlockView;

/**
 * The bottom card of a playback page: the area under the player of a recorded live (for the
 * viewer, code 3, or the doctor, code 4, of the given media). It keeps the room info it is given.
 */
public class MeetingCardComponent implements GroupBlockView {
    private final FrameLayout contentView;
    private final int code;
    private final String mediaId;
    private AHLiveInfo liveInfo;

    public MeetingCardComponent(FragmentActivity activity, int code, String mediaId) {
        this.contentView = new FrameLayout(activity);
        this.code = code;
        this.mediaId = mediaId;
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    public void setLiveInfo(AHLiveInfo liveInfo) {
        this.liveInfo = liveInfo;
    }
}
