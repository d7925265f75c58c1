/*
 * Turns a click on the video grid into action 1004 for the ALHAlbumMulVideoView's listener, but
 * only for an album whose video path MediaUtils accepts as playable.
 */
package com.briretec.video.business.album.view.mul;

import android.view.View;
import android.widget.AdapterView;

import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.model.data.ALHMediaAlbum;
import com.briretec.video.framework.util.MediaUtils;

class VideoItemClickListener implements AdapterView.OnItemClickListener {
    private final ALHAlbumMulVideoView videoView;

    VideoItemClickListener(ALHAlbumMulVideoView videoView) {
        this.videoView = videoView;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rejects a missing parent or select view and any position outside 0..count-1.
        if (parent == null || videoView.selectView == null
                || position < 0 || position >= videoView.selectView.getAdapterCount()) {
            return;
        }
        ALHMediaAlbum albumFile = videoView.selectView.getAlbum(position);

        // 可播放的时候才通知。
        if (albumFile != null && videoView.listener != null && MediaUtils.checkVideoPlayable(albumFile.videoPath)) {
            EventParams data = EventParams.obtain();
            data.put(EventKeys.DATA, albumFile);
            videoView.listener.handleAction(1004, data, null);
            // Recycled as soon as the call returns, so the handler must not keep data.
            data.recycle();
        }
    }
}
