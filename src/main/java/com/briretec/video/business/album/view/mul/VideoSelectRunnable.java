/*
 * Checks a video chosen in ALHAlbumMulVideoView and reports it to the view's selectedDataListener.
 * It first has the view's listener vet the path, then allows at most one selected video, and only
 * then passes on the album, the current selection and its position.
 */
package com.briretec.video.business.album.view.mul;

import android.widget.Toast;

import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.model.data.ALHMediaAlbum;
import com.briretec.video.framework.model.data.AlbumSelection;

class VideoSelectRunnable implements Runnable {
    private final ALHAlbumMulVideoView videoView;
    private final ALHMediaAlbum album;

    VideoSelectRunnable(ALHAlbumMulVideoView videoView, ALHMediaAlbum album) {
        this.videoView = videoView;
        this.album = album;
    }
    
    @Override
    public void run() {
        // Returns at once when the grid is gone or the album is null, as after a 1006 without
        // DATA.
        if (videoView.selectView == null || album == null) {
            return;
        }
        // The listener vets the path with 1009 (extra true). A reply of 0 under payload lets the
        // selection go ahead. If there is no listener or no reply, the default is -1, which stops
        // here.
        EventParams request = EventParams.obtain();
        // Request and response are separate objects because both use the payload key: the request
        // carries the path and the reply carries the Integer code.
        EventParams response = EventParams.obtain();
        request.put(EventKeys.payload, album.videoPath);
        request.put(EventKeys.extra, true);
        int checkResult = -1;
        if (videoView.listener != null) {
            videoView.listener.handleAction(1009, request, response);
            checkResult = EventParams.getValue(response, EventKeys.payload, Integer.class, -1);
        }

        if (checkResult != 0) {
            return;
        }
        
        AlbumSelection videoSelectedData = videoView.selectView.getSelectedData();
        // One-video limit: with another video selected, size() is 1 and the new album is refused;
        // the album that is already selected passes.
        if (!videoSelectedData.contains(album) && videoSelectedData.getSelected().size() > 0) {
            Toast.makeText(videoView.getContext(), "最多只能选择1个视频", Toast.LENGTH_SHORT).show();
            return;
        }
        // getAlbumPosition gives the grid position passed along, and the selection is read again
        // from the select view for the callback.
        int postion = videoView.selectView.getAlbumPosition(album);
        if (videoView.selectedDataListener != null) {
            videoView.selectedDataListener.onSelected(album, videoView.selectView.getSelectedData(), postion);
        }
    }
}
