/*
 * Chat list provider for voice messages. It sizes the audio bubble by duration, mirrors the layout
 * for the user's own messages versus others', and shows unread, playback and speech-to-text state.
 * bindItemView rebuilds the layout rules on every bind, then hands the holder and message to the
 * shared AudioMessagePlayer instance. AudioHolder keeps isSelf and the current AnimationDrawable,
 * which startPlay and stopTalkAnimation use to swap between the animated and the still speaker
 * icon. Taps on the bubble go to AudioClickListener, and taps on the convert button go to
 * AudioForwardClickListener.
 */
package com.briretec.imuikit.provider;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.client.ui.R;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.im.AHIMConfigManager;
import com.briretec.imuikit.audio.AudioMessagePlayer;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.AudioVO;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.utils.DisplayUtils;

/**
 * @desc 音频消息provider
 */
public class AudioProvider extends BaseViewProvider {
    /**
     * Bubble width in dp for clips of MIN_TIME_LENGTH seconds or shorter. Clips between that and
     * MAX_TIME_LENGTH grow linearly, and longer ones take the full allowed width.
     */
    private static final int                       MIN_LENGTH          = 78;
    private static final float                     MIN_TIME_LENGTH     = 2.0f;
    private static final float                     MAX_TIME_LENGTH     = 60f;

    @Override
    protected View getChildView(ChatContext imContext, LayoutInflater layoutInflater, int position, ViewGroup parent) {
        return createItemView(imContext.getContext(), layoutInflater);
    }

    @Override
    protected BaseProvider.ViewHolder view2Holder(View view, ChatContext imContext) {
        return new AudioHolder(view);
    }

    @Override
    protected void bindContentView(ChatContext imContext, BaseProvider.ViewHolder holder, Object obj, int position, LayoutInflater layoutInflater) {
        bindItemView(imContext.getContext(), (AudioHolder)holder, (MessageVO) obj, position);
    }

    /**
     * Holds the row's views plus isSelf, which is set on each bind and read by the animation
     * methods to pick the own-side or other-side drawables.
     */
    public class AudioHolder extends BaseViewProvider.ViewHolder {
        private View itemView;
        private LinearLayout container;
        public View audioLayout;
        public View convertTextLayout;
        public  ImageView       talkImage;
        public  TextView        durationText;
        public  AnimationDrawable talkAnimation;
        public ProgressBar progress;
        public TextView     contentText;
        public ImageView    unreadPoint;
        public  ProgressBar    statusLoading;
        public TextView convertTextButton;
        public ProgressBar convertTextLoading;
        public TextView    convertTextView;

        public boolean isSelf;

        public AudioHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            container = itemView.findViewById(R.id.container_ll);

            audioLayout = itemView.findViewById(R.id.consult_audio_audio);
            durationText = itemView.findViewById(R.id.consult_audio_duration);
            contentText = itemView.findViewById(R.id.consult_audio_text);
            talkImage = itemView.findViewById(R.id.consult_audio_talk_img);
            // The layout's speaker image must be an AnimationDrawable, or this cast fails when the
            // holder is built.
            talkAnimation = (AnimationDrawable) talkImage.getDrawable();
            progress = itemView.findViewById(R.id.consult_audio_progress);

            statusLoading = itemView.findViewById(R.id.consult_audio_status_loading);

            unreadPoint  = itemView.findViewById(R.id.unread_point);

            convertTextButton = itemView.findViewById(R.id.convert_text_btn);
            convertTextLayout = itemView.findViewById(R.id.convert_text_layout);
            convertTextLoading = itemView.findViewById(R.id.convert_text_loading);
            convertTextView = itemView.findViewById(R.id.convert_text_tv);
        }

        /**
         * These public methods let outside code toggle the row's speaker animation and its status
         * spinner.
         */
        public void playAnimation() {
            startPlay(this);
        }

        public void stopAnimation() {
            stopTalkAnimation(this);
        }

        public void showLoading() {
            statusLoading.setVisibility(View.VISIBLE);
        }

        public void hideLoading() {
            statusLoading.setVisibility(View.GONE);
        }

        public void hideLoadingAndStop() {
            statusLoading.setVisibility(View.GONE);
            stopTalkAnimation(this);
        }
    }

    private View createItemView(Context context, LayoutInflater layoutInflater){
        View itemView = layoutInflater.inflate(R.layout.ah_im_uikit_audio_layout, null);

        return itemView;
    }

    private void bindItemView(final Context context, AudioHolder holder, MessageVO item, int position){
        if (item != null && item.content != null) {
            AudioVO audioMessage = (AudioVO) item.content;
            float second = audioMessage.duration;
            // The duration is shown followed by a double-quote mark for seconds.
            holder.durationText.setText(audioMessage.duration + "\"");
            holder.isSelf = item.senderType == 1;
            // The copies are built through the ViewGroup.LayoutParams constructor, chosen from
            // getLayoutParams' declared type, which takes only width and height. Rules and margins
            // from a previous bind of a recycled row are therefore dropped, and each branch below
            // starts clean.
            RelativeLayout.LayoutParams audioParams = new RelativeLayout.LayoutParams(holder.audioLayout.getLayoutParams());
            RelativeLayout.LayoutParams talkImgParams = new RelativeLayout.LayoutParams(holder.talkImage.getLayoutParams());
            RelativeLayout.LayoutParams durationParams = new RelativeLayout.LayoutParams(holder.durationText.getLayoutParams());
            RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(holder.statusLoading.getLayoutParams());
            RelativeLayout.LayoutParams convertTextParams = new RelativeLayout.LayoutParams(holder.convertTextLayout.getLayoutParams());
            // Sender type 1 is the user's own message: speaker on the right, duration to its left,
            // bubble to the right of the status spinner, and the row aligned right. The else
            // branch mirrors this for other senders.
            if (item.senderType == 1) {
                holder.audioLayout.setBackgroundResource(R.drawable.ah_im_uikit_message_bg_green);
                holder.durationText.setTextColor(context.getResources().getColor(R.color.ahui_color_black));
                holder.talkImage.setImageResource(R.drawable.ah_im_uikit_audio_play_anim_self_green_3);
                holder.convertTextLayout.setBackgroundResource(R.drawable.ah_im_uikit_audio_convert_text_bg_green);

                talkImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                talkImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
                durationParams.addRule(RelativeLayout.LEFT_OF, R.id.consult_audio_talk_img);
                durationParams.setMargins(DisplayUtils.dpToPx(context, 9), 0, DisplayUtils.dpToPx(context, 9), 0);

                audioParams.addRule(RelativeLayout.RIGHT_OF, R.id.consult_audio_status_loading);
                holder.container.setGravity(Gravity.RIGHT);
            } else {
                holder.audioLayout.setBackgroundResource(R.drawable.ah_im_uikit_message_bg_white);
                holder.durationText.setTextColor(context.getResources().getColor(R.color.ahui_color_black));
                holder.talkImage.setImageResource(R.drawable.ah_im_uikit_audio_play_anim_other_3);
                holder.convertTextLayout.setBackgroundResource(R.drawable.ah_im_uikit_audio_convert_text_bg_white);

                talkImgParams.addRule(RelativeLayout.LEFT_OF);
                talkImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
                durationParams.addRule(RelativeLayout.RIGHT_OF, R.id.consult_audio_talk_img);
                durationParams.setMargins(DisplayUtils.dpToPx(context, 9), 0, DisplayUtils.dpToPx(context, 9), 0);

                // Only others' messages place the status spinner, to the right of the convert
                // button; for own messages the spinner keeps just its copied width and height.
                loadingParams.addRule(RelativeLayout.RIGHT_OF, R.id.convert_text_btn);
                holder.container.setGravity(Gravity.LEFT);
            }

            // Example on a 1080px screen at 3x density: 78dp is 234px and 190dp is 570px, which
            // leaves 276px of growth. A 31 second clip adds 276*(29/58) = 138px for a 372px
            // bubble. 2s or less gives 234px, and 60s or more gives 510px; the divisor 58 is MAX
            // minus MIN, so both ends meet.
            if (second <= MIN_TIME_LENGTH) {
                audioParams.width = DisplayUtils.dpToPx(context, MIN_LENGTH);
            } else if (second < MAX_TIME_LENGTH) {
                audioParams.width = DisplayUtils.dpToPx(context, MIN_LENGTH) + (int) ((DisplayUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 190) - DisplayUtils.dpToPx(context, MIN_LENGTH)) * ((second - 2) / 58f));
            } else {
                audioParams.width = DisplayUtils.getScreenWidth(context)  - DensityUtils.dip2px(context, 190);
            }
            // Applied after both branches, so the duration width and the side rules land on the
            // views together.
            holder.audioLayout.setLayoutParams(audioParams);
            holder.statusLoading.setLayoutParams(loadingParams);
            holder.talkImage.setLayoutParams(talkImgParams);
            holder.durationText.setLayoutParams(durationParams);

            // The holder goes to the shared player only after isSelf and the layout are set, so
            // any state the player applies uses this bind's values.
            AudioMessagePlayer.getInstance().updateHolderState(imContext, holder, audioMessage);


            // Unread markers show only for others' unread messages. The convert button also needs
            // firstUnread and the audio-convert switch in AHIMConfigManager.
            if (item.senderType != 1 && !audioMessage.read) {
                holder.convertTextButton.setVisibility(audioMessage.firstUnread && AHIMConfigManager.getInstance().isAudioConvertEnabled() ? View.VISIBLE : View.GONE);
                holder.unreadPoint.setVisibility(View.VISIBLE);
            } else {
                holder.convertTextButton.setVisibility(View.GONE);
                holder.unreadPoint.setVisibility(View.GONE);
            }

            // Convert states 0 and 3 hide the text area, 1 shows its spinner and 2 shows the
            // converted text. Any other value leaves the area as a previous bind left it.
            if (audioMessage.convertState == 0) {
                holder.convertTextLayout.setVisibility(View.GONE);
            } else {
                if (audioMessage.convertState == 1) {
                    holder.convertTextLayout.setVisibility(View.VISIBLE);
                    holder.convertTextLoading.setVisibility(View.VISIBLE);
                    holder.convertTextView.setVisibility(View.GONE);
                } else if (audioMessage.convertState == 2) {
                    holder.convertTextLayout.setVisibility(View.VISIBLE);
                    holder.convertTextLoading.setVisibility(View.GONE);
                    holder.convertTextView.setVisibility(View.VISIBLE);
                    holder.convertTextView.setText(audioMessage.convertText);
                } else if (audioMessage.convertState == 3) {
                    holder.convertTextLayout.setVisibility(View.GONE);
                }
            }
        }


        // Listeners are set outside the null check, so they are replaced on every bind, even for a
        // null item.
        holder.audioLayout.setOnClickListener(new AudioClickListener(this, item, holder));
        holder.convertTextButton.setOnClickListener(new AudioForwardClickListener(this, item));
    }

    private void startPlay(AudioHolder holder) {
        if (holder.isSelf) {
            holder.talkImage.setImageResource(R.drawable.ah_im_uikit_audio_play_anim_self);
        } else {
            holder.talkImage.setImageResource(R.drawable.ah_im_uikit_audio_play_anim_other);
        }
        // setImageResource installs a new drawable, so talkAnimation is fetched again before
        // start. Otherwise start would run on the old drawable, which is no longer shown.
        holder.talkAnimation = (AnimationDrawable) holder.talkImage.getDrawable();
        holder.talkAnimation.start();
    }

    private void stopTalkAnimation(AudioHolder holder) {
        if(holder.talkAnimation != null) {
            holder.talkAnimation.stop();
            // The image is cleared, then set to the same _3 drawable that bindItemView uses for
            // this side. Nothing happens if the holder holds no animation.
            holder.talkImage.setImageDrawable(null);
            if (holder.isSelf) {
                holder.talkImage.setImageResource(R.drawable.ah_im_uikit_audio_play_anim_self_green_3);
            } else {
                holder.talkImage.setImageResource(R.drawable.ah_im_uikit_audio_play_anim_other_3);
            }
        }
    }
}
