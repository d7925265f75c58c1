/*
 * Click handler for a video thumbnail. It builds a MediaViewerDTO for the video's url from the
 * chat context and routes "Photo.viewPhotoAndVideo" with that DTO stored in a Bundle under
 * "media_info".
 */
package com.briretec.imuikit.provider;

import android.os.Bundle;
import android.view.View;

import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.VideoVO;
import com.briretec.imuikit.model.MediaViewerDTO;
import com.briretec.imuikit.utils.MediaViewerDtoBuilder;

class VideoClickListener implements View.OnClickListener {
    final VideoIMProvider videoProvider;
    final VideoVO video;
    final ChatContext chatContext;

    VideoClickListener(VideoIMProvider videoProvider, VideoVO video, ChatContext chatContext) {
        this.videoProvider = videoProvider;
        this.video = video;
        this.chatContext = chatContext;
    }

    @Override
    public void onClick(View v) {
        // A null url turns the click into a no-op.
        if (video.url != null) {
            MediaViewerDTO mediaViewerDto = MediaViewerDtoBuilder.buildMediaViewerDto(chatContext, video.url);
            // The builder's result is rejected when it is null, has no media list, has an empty
            // list, or has a negative index, so the viewer is not opened in those cases.
            if (mediaViewerDto == null || mediaViewerDto.mediaInfoList == null
                    || mediaViewerDto.mediaInfoList.isEmpty() || mediaViewerDto.index < 0) {
                return;
            }
            Bundle bundle = new Bundle();
            // putSerializable requires MediaViewerDTO and everything it holds to be Serializable
            // when the Bundle is written out.
            bundle.putSerializable("media_info", mediaViewerDto);
            chatContext.getRenderer().route("Photo.viewPhotoAndVideo", bundle, null);
        }
    }
}
