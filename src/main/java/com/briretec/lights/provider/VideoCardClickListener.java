/*
 * Click handler for a shared-video card, holding the provider, message, video content and context
 * captured at bind time. On click it first reports the click through the provider and then opens
 * the video's jump URL.
 */
package com.briretec.lights.provider;

import android.content.Context;
import android.view.View;

import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.lights.message.VideoShareVO;

class VideoCardClickListener implements View.OnClickListener {
    final ShareVideoCardProvider provider;
    final MessageVO vo;
    final VideoShareVO videoShare;
    final Context context;

    VideoCardClickListener(ShareVideoCardProvider provider, MessageVO vo, VideoShareVO videoShare, Context context) {
        this.provider = provider;
        this.vo = vo;
        this.videoShare = videoShare;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        provider.doViewClicked(vo);
        provider.openUrl(videoShare, context);
    }
}
