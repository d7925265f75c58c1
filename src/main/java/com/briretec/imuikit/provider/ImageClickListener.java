/*
 * Click handler for an image message. A tap builds viewer data from the session and the image url
 * and routes it to the photo and video viewer.
 */
package com.briretec.imuikit.provider;

import android.os.Bundle;
import android.view.View;

import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.ImageVO;
import com.briretec.imuikit.model.MediaViewerDTO;
import com.briretec.imuikit.utils.MediaViewerDtoBuilder;

class ImageClickListener implements View.OnClickListener {

    final ImageProvider provider;
    final ChatContext session;
    final ImageVO imageVO;

    @SuppressWarnings("checkstyle")
    ImageClickListener(ImageProvider provider, ChatContext session, ImageVO imageVO) {
        this.provider = provider;
        this.session = session;
        this.imageVO = imageVO;
    }

    public void onClick(View view) {
        MediaViewerDTO mediaViewerDTO = MediaViewerDtoBuilder.buildMediaViewerDto(this.session, this.imageVO.url);
        // Routing happens only when the builder returns a non-empty media list and a non-negative
        // index; otherwise the tap does nothing.
        if (mediaViewerDTO != null && mediaViewerDTO.mediaInfoList != null && !mediaViewerDTO.mediaInfoList.isEmpty() && mediaViewerDTO.index >= 0) {
            Bundle bundle = new Bundle();
            // The whole DTO is passed as one Serializable under media_info.
            bundle.putSerializable("media_info", mediaViewerDTO);
            this.session.getRenderer().route("Photo.viewPhotoAndVideo", bundle, null);
        }
    }
}
