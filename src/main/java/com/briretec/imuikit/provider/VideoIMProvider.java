/*
 * Renders video messages in the chat list. getChildView inflates the video layout, view2Holder
 * wraps it in a VideoHolder, and bindContentView fills that holder from the message's VideoVO.
 * Binding sizes the thumbnail and the container from the video's width and height, loads the
 * thumbnail, switches between the play icon and an upload progress ring by send status, and fills
 * in the duration and file-size text. showStatus shows a resend marker only for failed sends with
 * senderType 1. The cast in bindContentView depends on view2Holder having produced a VideoHolder.
 */
package com.briretec.imuikit.provider;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.client.uikit.R;
import com.briretec.client.uitils.ClickThrottle;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.client.view.AHOSSImageView;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.message.vo.VideoVO;
import com.briretec.imuikit.view.CircleProgressBar;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.diandian.util.LogFacade;

import java.util.Locale;

public class VideoIMProvider extends BaseViewProvider {

    /**
     * formatDuration pads any minutes or seconds value below this threshold with a leading zero,
     * so with 10, values 0 to 9 become 00 to 09. The field is public, static and not final, so
     * changing it changes every formatted duration.
     */
    public static int TIME_TEXT_LENGTH = 10;

    @Override
    protected View getChildView(ChatContext imContext, LayoutInflater inflater, int position, ViewGroup parent) {
        return createItemView(imContext, inflater);
    }

    @Override
    protected void bindContentView(ChatContext imContext, BaseProvider.ViewHolder viewHolder, Object message, int position, LayoutInflater mInflater) {
        bindItemView(imContext, (VideoHolder) viewHolder, (MessageVO) message, position);
    }

    @Override
    protected BaseProvider.ViewHolder view2Holder(View view, ChatContext imContext) {
        return new VideoHolder(view);
    }

    private View createItemView(ChatContext imContext, LayoutInflater mInflater) {
        // Inflating with a null parent drops the layout params declared on the XML root until the
        // view is attached to a parent.
        View view = mInflater.inflate(R.layout.ah_im_uikit_video_layout, null);
        return view;
    }

    private void bindItemView(ChatContext imContext, VideoHolder holder, MessageVO vo, int position) {
        imContext.getContext();
        // A null message or null content returns before any view of the holder is touched.
        if (vo == null || vo.content == null) {
            return;
        }

        // The cast throws ClassCastException if the content is not a VideoVO.
        VideoVO video = (VideoVO)vo.content;

        RelativeLayout.LayoutParams thumbnailParams = (RelativeLayout.LayoutParams) holder.thumbnail.getLayoutParams();
        RelativeLayout.LayoutParams videoContainerParams = (RelativeLayout.LayoutParams) holder.videoView.getLayoutParams();
        // If either dimension is 0, the width falls back to WRAP_CONTENT and the general
        // placeholder is used. Otherwise the message's width is applied directly as pixels,
        // together with the picture-only placeholder.
        if (video.width == 0 || video.height == 0) {
            holder.thumbnail.setPlaceHoldImageResId(R.drawable.ah_im_uikit_image_place_holder);
            thumbnailParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            videoContainerParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        } else {
            holder.thumbnail.setPlaceHoldImageResId(R.drawable.ah_im_uikit_image_place_holder_only_pic);
            thumbnailParams.width = video.width;
            videoContainerParams.width = video.width;
        }
        // Height is copied from video.height in both branches, so a message whose width is 0 still
        // gets its stored height.
        thumbnailParams.height = video.height;
        videoContainerParams.height = video.height;
        // Only the thumbnail's params are passed back through setLayoutParams.
        // videoContainerParams is the object videoView already holds and is changed in place.
        holder.thumbnail.setLayoutParams(thumbnailParams);
        ((AHOSSImageView)holder.thumbnail).setOSSImage(video.thumbUrl, video.thumbKey);

        // 1: message is still being sent
        if (vo.sendStatus == 1) {
            // While a message is sending, the progress ring replaces the play icon and shows
            // uploadProgress, and the holder's sending indicator is hidden.
            holder.playIcon.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(video.uploadProgress);
            holder.sending.hide();
        } else {
            holder.playIcon.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
        }

        // The duration string is parsed as whole seconds. A null or non-numeric value is logged
        // and leaves the text empty, while "125" becomes "02:05".
        String durationStr = "";
        try {
            int duration = Integer.parseInt(video.duration);
            durationStr = formatDuration(duration);
        } catch (Exception e) {
            LogFacade.error("VideoIMProvider", " convert duration error");
        }

        if (!TextUtils.isEmpty(durationStr)) {
            holder.durationText.setText(durationStr);
        } else {
            holder.durationText.setText("");
        }

        // The size string is divided by 1024 twice and shown with two decimals, so "5242880"
        // becomes "5.00M". Zero, negative or unparsable sizes leave the text empty, and
        // Locale.CHINA keeps the decimal separator a dot.
        String sizeStr = "";
        try {
            double size = Double.parseDouble(video.size);
            if (size > 0) {
                sizeStr = String.format(Locale.CHINA, "%.2fM", size / 1024 / 1024);
            }
        } catch (Exception e) {
            LogFacade.error("VideoIMProvider", " convert size error");
        }
        if (!TextUtils.isEmpty(sizeStr)) {
            holder.sizeText.setText(sizeStr);
        } else {
            holder.sizeText.setText("");
        }

        // A new listener is built on every bind, so the thumbnail opens this message's VideoVO
        // rather than one from an earlier bind of the same holder.
        holder.thumbnail.setOnClickListener(ClickThrottle.throttle(new VideoClickListener(this, video, imContext)));

        holder.thumbnail.setTag(vo.senderType);
    }

    @Override
    protected void showStatus(ChatContext imContext, BaseViewProvider.ViewHolder holder, MessageVO vo) {
        // For any senderType other than 1, the status area is hidden outright.
        if (vo.senderType != 1) {
            holder.status.setVisibility(View.GONE);
            return;
        }
        // 2: sending failed, offer a resend
        if (vo.sendStatus == 2) {
            holder.status.setVisibility(View.VISIBLE);
            holder.sending.hide();
            holder.fail.setVisibility(View.VISIBLE);
            // Attached on each bind, so the fail marker resends the message the holder currently
            // shows.
            holder.fail.setOnClickListener(new ResendClickListener(this, imContext, vo));
        } else {
            // All other statuses, including sending, hide the status area here. While a message is
            // sending, bindItemView shows the progress ring instead.
            holder.status.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the video layout's child views once per inflated row, so binding never repeats
     * findViewById.
     */
    public class VideoHolder extends BaseViewProvider.ViewHolder {
        TextView durationText;
        ImageView playIcon;
        TextView sizeText;
        CircleProgressBar progressBar;
        public View videoView;
        private View itemView;
        JKUrlImageView thumbnail;

        public VideoHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            videoView = itemView.findViewById(R.id.consult_video);
            playIcon = (ImageView) itemView.findViewById(R.id.consult_video_play_icon);
            progressBar = (CircleProgressBar) itemView.findViewById(R.id.consult_video_status_loading);
            durationText = (TextView) itemView.findViewById(R.id.consult_video_time);
            sizeText = (TextView) itemView.findViewById(R.id.consult_video_size);
            thumbnail = (JKUrlImageView) itemView.findViewById(R.id.consult_base_content_video_message);
            // The 6dp corner radius is converted to pixels for the device's density, and a load
            // error falls back to the general placeholder.
            thumbnail.setRoundCornerViewFeature(DensityUtils.dp2px(itemView.getContext(), 6.0f));
            thumbnail.setErrorImageResId(R.drawable.ah_im_uikit_image_place_holder);
        }
    }

    /**
     * Formats whole seconds as minutes:seconds and pads each part below TIME_TEXT_LENGTH with a
     * zero. For example, 125 gives "02:05" and 600 gives "10:00". Minutes are not capped, so 6000
     * gives "100:00", and zero or a negative value gives "00:00".
     */
    private String formatDuration(int duration) {
        if (duration <= 0) {
            return "00:00";
        }

        int residualSec = duration % 60;
        int minutes = duration / 60;
        // Capacity 8 is only the starting size, and the builder grows if the result is longer.
        StringBuilder resultBuilder = new StringBuilder(8);

        if (minutes < TIME_TEXT_LENGTH) {
            resultBuilder.append("0");
        }
        resultBuilder.append(minutes).append(":");
        if (residualSec < TIME_TEXT_LENGTH) {
            resultBuilder.append("0");
        }

        return resultBuilder.append(residualSec).toString();
    }
}
