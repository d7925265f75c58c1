/*
 * Renders voice-message rows in a chat list and ties each row to a shared audio player.
 * bindItemView styles the bubble by sender and sizes it from the clip's duration. It then passes
 * the holder and clip to AudioMessagePlayer and wires clicks to start or pause playback. The
 * ViewHolder implements IAudioPlayStates, and its callbacks toggle the loading spinner and the
 * talk animation. isSenderSelf and adTalk on the holder carry state from binding into those
 * callbacks.
 */
package com.briretec.chat.provider;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.client.uitils.DensityUtils;
import com.briretec.consult.audio.AudioMessagePlayer;
import com.briretec.consult.utils.ResourceUtils;
import com.briretec.imkit.message.vo.AudioVO;
import com.briretec.imkit.message.vo.MessageVO;
import com.briretec.manager.R;

/**
 * 语音
 */
public class AudioProvider extends BaseViewProvider {

    @Override
    public View getChildView(Context context, LayoutInflater inflater, int position) {
        return createItemView(context, inflater);
    }

    @Override
    public void bindContentView(Context context, BaseProvider.BaseViewHolder holder, Object data, int position, LayoutInflater inflater) {
        bindItemView(context, (ViewHolder) holder, (MessageVO) data, position);
    }

    @Override
    public BaseProvider.BaseViewHolder view2Holder(View view, Context context) {
        return new ViewHolder(view);
    }

    /**
     * Inflated with no parent, so the XML root's layout attributes have no parent to be resolved
     * against.
     */
    private View createItemView(Context context, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.ah_consult_audio_layout, null);
        return view;
    }

    private void bindItemView(Context context, ViewHolder viewHolder, MessageVO data, int position) {
        // Without a message or content the row keeps its earlier styling, but the click listener
        // below is still installed.
        if (data != null && data.content != null) {
            AudioVO audio = (AudioVO) data.content;
            // The duration is followed by a double-quote mark, so 5 is shown as 5".
            viewHolder.tvDuration.setText(audio.duration + "\"");
            // senderType 1: sent by the current user
            viewHolder.isSenderSelf = (data.senderType == 1);
            // getLayoutParams is typed as ViewGroup.LayoutParams, so this constructor copies only
            // width and height. Rules and margins therefore start empty on every bind, dropping
            // whatever an earlier bind of a recycled row added.
            RelativeLayout.LayoutParams rlParamsAudio = new RelativeLayout.LayoutParams(viewHolder.vAudio.getLayoutParams());
            RelativeLayout.LayoutParams rlParamsTalk = new RelativeLayout.LayoutParams(viewHolder.ivTalk.getLayoutParams());
            RelativeLayout.LayoutParams rlParamsDuration = new RelativeLayout.LayoutParams(viewHolder.tvDuration.getLayoutParams());
            RelativeLayout.LayoutParams rlParamsStatusIv = new RelativeLayout.LayoutParams(viewHolder.pbLoadingStatus.getLayoutParams());

            // Own messages sit on the right: green bubble, white text, talk icon pinned to the
            // parent's right, duration left of it, and bubble placed right of the loading spinner.
            // Others mirror this with a white bubble and the spinner right of the bubble.
            if (data.senderType == 1) {
                viewHolder.vAudio.setBackgroundResource(R.drawable.ah_consult_message_bg_green);
                viewHolder.tvDuration.setTextColor(context.getResources().getColor(R.color.ahui_color_white));
                // This is the same image stopTalkAnimation restores after playback stops, so it
                // serves as the idle frame.
                viewHolder.ivTalk.setImageResource(R.drawable.ah_consult_audio_play_anim_self_3);
                rlParamsTalk.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rlParamsTalk.addRule(RelativeLayout.CENTER_VERTICAL);
                rlParamsDuration.addRule(RelativeLayout.LEFT_OF, R.id.consult_audio_talk_img);
                rlParamsDuration.setMargins(ResourceUtils.dip2px(context, 9), 0, ResourceUtils.dip2px(context, 9), 0);
                rlParamsAudio.addRule(RelativeLayout.RIGHT_OF, R.id.consult_audio_status_loading);
            } else {
                viewHolder.vAudio.setBackgroundResource(R.drawable.ah_consult_message_bg_white);
                viewHolder.tvDuration.setTextColor(context.getResources().getColor(R.color.ahui_color_black));
                viewHolder.ivTalk.setImageResource(R.drawable.ah_consult_audio_play_anim_other_3);
                rlParamsTalk.addRule(RelativeLayout.LEFT_OF);
                rlParamsTalk.addRule(RelativeLayout.CENTER_VERTICAL);
                rlParamsDuration.addRule(RelativeLayout.RIGHT_OF, R.id.consult_audio_talk_img);
                rlParamsDuration.setMargins(ResourceUtils.dip2px(context, 9), 0, ResourceUtils.dip2px(context, 9), 0);
                rlParamsStatusIv.addRule(RelativeLayout.RIGHT_OF, R.id.consult_audio_audio);
            }

            // Bubble width grows linearly with duration. It is 75dp for 2 or less and screen width
            // minus 155dp from 60 on. In between it is 75dp plus the fraction (duration - 2) / 58
            // of the gap up to that cap. At 31 the fraction is 0.5, giving 75dp plus half of
            // (screen width minus 230dp); at 60 the formula meets the cap exactly.
            if (audio.duration <= 2) {
                rlParamsAudio.width = ResourceUtils.dip2px(context, 75);
            } else if (audio.duration < 60) {
                rlParamsAudio.width = ResourceUtils.dip2px(context, 75)
                        + (int) ((ResourceUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 155) - ResourceUtils.dip2px(context, 75)) * ((audio.duration - 2) / 58f));
            } else {
                rlParamsAudio.width = ResourceUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 155);
            }
            // Each child gets its rebuilt params back so the rules and width above take effect.
            viewHolder.vAudio.setLayoutParams(rlParamsAudio);
            viewHolder.pbLoadingStatus.setLayoutParams(rlParamsStatusIv);
            viewHolder.ivTalk.setLayoutParams(rlParamsTalk);
            viewHolder.tvDuration.setLayoutParams(rlParamsDuration);

            // Passes this holder, which implements IAudioPlayStates, together with the clip to the
            // shared player singleton.
            AudioMessagePlayer.getInstance().bindView(viewHolder, audio);
        }

        // The listener is replaced on every bind and captures the current data, so a recycled row
        // toggles the clip it now shows.
        viewHolder.vAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null) {
                    AudioMessagePlayer.getInstance().startOrPause(viewHolder, (AudioVO) data.content);
                }
            }
        });
    }

    /**
     * Swaps in the sender-side animated drawable, casts it to AnimationDrawable and starts it. It
     * keeps the reference in adTalk so stopTalkAnimation can stop it later.
     */
    private void startPlay(ViewHolder holder) {
        if (holder.isSenderSelf) {
            holder.ivTalk.setImageResource(R.drawable.ah_consult_audio_play_anim_self);
        } else {
            holder.ivTalk.setImageResource(R.drawable.ah_consult_audio_play_anim_other);
        }

        holder.adTalk = (AnimationDrawable) holder.ivTalk.getDrawable();
        holder.adTalk.start();
    }

    /**
     * Does nothing when no animation was captured. Otherwise it stops the animation, clears the
     * image and restores the idle frame for the sender side.
     */
    private void stopTalkAnimation(ViewHolder holder) {
        if (holder.adTalk != null) {
            holder.adTalk.stop();
            holder.ivTalk.setImageDrawable(null);
            if(holder.isSenderSelf) {
                holder.ivTalk.setImageResource(R.drawable.ah_consult_audio_play_anim_self_3);
            }else{
                holder.ivTalk.setImageResource(R.drawable.ah_consult_audio_play_anim_other_3);
            }
        }
    }

    /**
     * Row holder the player calls back into. onPlay and onPause drive the talk animation,
     * onDownload and onDownloaded show and hide the loading spinner, and onReset does both
     * cleanups.
     */
    public class ViewHolder extends BaseViewViewHolder implements IAudioPlayStates {

        private View view;

        public View vAudio;
        public TextView tvDuration;
        public ImageView ivTalk;
        public TextView tvText;
        public ProgressBar pbAudio;
        public ProgressBar pbLoadingStatus;
        public boolean isSenderSelf;
        public AnimationDrawable adTalk;

        public ViewHolder(View view) {
            super(view);
            this.view = view;

            vAudio = view.findViewById(R.id.consult_audio_audio);
            tvDuration = (TextView) view.findViewById(R.id.consult_audio_duration);
            tvText = (TextView) view.findViewById(R.id.consult_audio_text);
            ivTalk = (ImageView) view.findViewById(R.id.consult_audio_talk_img);
            // adTalk starts as the talk image's own drawable from the layout, and startPlay
            // replaces it.
            adTalk = (AnimationDrawable) ivTalk.getDrawable();
            pbAudio = (ProgressBar) view.findViewById(R.id.consult_audio_progress);
            pbLoadingStatus = (ProgressBar) view.findViewById(R.id.consult_audio_status_loading);
        }

        @Override
        public void onPlay() {
            startPlay(this);
        }

        @Override
        public void onPause() {
            stopTalkAnimation(this);
        }

        @Override
        public void onDownload() {
            pbLoadingStatus.setVisibility(View.VISIBLE);
        }

        @Override
        public void onDownloaded() {
            pbLoadingStatus.setVisibility(View.GONE);
        }

        @Override
        public void onReset() {
            pbLoadingStatus.setVisibility(View.GONE);
            stopTalkAnimation(this);
        }
    }
}
