/*
 * Renders a shared-video chat message as a card and reports its exposure and clicks. getChildView
 * inflates the card layout, view2Holder wraps it in a ShareVideoCardHolder that caches the child
 * views, and bindItemView fills that holder from the VideoShareVO carried in the MessageVO
 * content. The cover height is scaled from the video's aspect ratio to a fixed card width and then
 * clamped. A click goes through VideoCardClickListener, which tracks the click and then opens the
 * jump URL. When reply emojis are present, the root layout gets padding and a bubble background
 * that depends on the sender, and setReplyEmojiLayout swaps the emoji view into its container.
 */
package com.briretec.lights.provider;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.im.upload.uc.SessionInfo;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.provider.BaseProvider;
import com.briretec.imuikit.provider.BaseViewProvider;
import com.briretec.lights.message.VideoShareVO;
import com.briretec.lights.model.LightsConversationInfo;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.util.HashMap;
import java.util.Map;

public class ShareVideoCardProvider extends BaseViewProvider {

    /**
     * Card width in dp used to scale the cover height. MIN_HEIGHT and MAX_HEIGHT, also in dp,
     * bound that scaled height.
     */
    private static final int FIXED_WIDTH = 171;
    private static final int MIN_HEIGHT = 96;
    private static final int MAX_HEIGHT = 228;

    @Override
    protected View getChildView(ChatContext mgrContext, LayoutInflater inflater,
                                int type, ViewGroup parent) {
        View view = createItemView(mgrContext, inflater);
        return view;
    }

    private View createItemView(ChatContext mgrContext, LayoutInflater inflater) {
        // Inflated with a null parent, so no parent is used to resolve the layout's root params at
        // this point.
        View view = inflater.inflate(
                com.briretec.client.lights.R.layout.ah_lights_video_share_card, null);
        return view;
    }

    @Override
    protected void bindContentView(ChatContext mgrContext, BaseProvider.ViewHolder holder, Object data,
                                   int poisition, LayoutInflater inflater) {
        // The casts assume the holder came from view2Holder and the data is a MessageVO. Any other
        // type throws ClassCastException.
        bindItemView(mgrContext, (ShareVideoCardHolder) holder, (MessageVO) data, poisition);
    }

    private void bindItemView(ChatContext mgrContext, ShareVideoCardHolder holder, MessageVO messageVO,
                              int poisition) {
        if (messageVO == null || messageVO.content == null) {
            return;
        }

        final Context context = mgrContext.getContext();
        // The content is cast without a type check, so this provider must only receive messages
        // whose content is a VideoShareVO.
        final VideoShareVO videoShare = (VideoShareVO) messageVO.content;

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.coverImage
                .getLayoutParams();
        // A zero in either dimension would make the ratio zero or infinite, so that case falls
        // back to WRAP_CONTENT instead.
        if (videoShare.width != 0 && videoShare.height != 0) {
            layoutParams.height = getConvertHeight(videoShare.width, videoShare.height);
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        holder.coverImage.setLayoutParams(layoutParams);

        // Setting an empty string clears any title left from a card bound earlier to the same
        // holder.
        if (!TextUtils.isEmpty(videoShare.title)) {
            holder.titleView.setText(videoShare.title);
        } else {
            holder.titleView.setText("");
        }

        // The thumbnail is preferred and the original picture is the fallback. If both are empty,
        // no URL is set and the image view is left as it was; the same holds for the avatar below.
        if (!TextUtils.isEmpty(videoShare.thumbNailUrl)) {
            holder.coverImage.setImageUrl(videoShare.thumbNailUrl);
        } else if (!TextUtils.isEmpty(videoShare.originPicUrl)) {
            holder.coverImage.setImageUrl(videoShare.originPicUrl);
        }

        if (!TextUtils.isEmpty(videoShare.sourceAvatarUrl)) {
            holder.avatarImage.setImageUrl(videoShare.sourceAvatarUrl);
        }

        if (!TextUtils.isEmpty(videoShare.sourceName)) {
            holder.authorNameView.setText(videoShare.sourceName);
        } else {
            holder.authorNameView.setText("");
        }

        // The exposure is registered on every bind, against the holder's item view.
        doViewExposureBind(holder, messageVO);

        // A new listener is made on each bind and captures this message, so a reused card opens
        // the current message's URL.
        holder.cardLayout.setOnClickListener(new VideoCardClickListener(this, messageVO, videoShare, context));
    }

    /**
     * Scales the cover to the card width by height/width, then clamps the result to the pixel
     * bounds. If dip2px gives 342, 192 and 456, then 1080x1920 yields 342 * 1.777… = 608, which is
     * above 456, so 456 is returned. 1920x1080 yields 342 * 0.5625 = 192.375, which truncates to
     * 192; that is not below min, so 192 is returned.
     */
    private int getConvertHeight(int width, int height) {
        int min = DensityUtils.dip2px(GlobalConfig.getApplication(), MIN_HEIGHT);
        int max = DensityUtils.dip2px(GlobalConfig.getApplication(), MAX_HEIGHT);

        double ratio = height / (double)width;
        double fixedWidth = DensityUtils.dip2px(GlobalConfig.getApplication(), FIXED_WIDTH);
        // The int cast truncates toward zero before the bounds are checked.
        int convertHeight = (int)(ratio * fixedWidth);
        if (convertHeight < min) {
            return min;
        } else if (convertHeight > max) {
            return max;
        }
        return convertHeight;
    }

    @Override
    protected BaseProvider.ViewHolder view2Holder(View convertView, ChatContext mgrContext) {
        return new ShareVideoCardHolder(convertView);
    }

    /**
     * A null or empty jumpUrl does nothing. The context is the one captured by the click listener
     * at bind time.
     */
    final void openUrl(VideoShareVO videoOpenUrl, Context context) {
        String jumpUrl = videoOpenUrl.jumpUrl;
        if (!TextUtils.isEmpty(jumpUrl)) {
            PageJumpUtil.jumpToActivity(context, jumpUrl);
        }
    }

    /**
     * Tracks the click only when the current conversation is a LightsConversationInfo; otherwise
     * nothing is sent. It uses the same arguments as the exposure but a different event name.
     */
    public void doViewClicked(MessageVO messageVO) {
        if (imContext != null && imContext.getConversationInfo() instanceof LightsConversationInfo) {

            Map<String, String> args = new HashMap<>();
            args.put("groupid", ((LightsConversationInfo) imContext.getConversationInfo()).conversationId.cid);
            args.put("groupname", ((LightsConversationInfo) imContext.getConversationInfo()).conversationTitle);
            args.put("categoryid", String.valueOf(((LightsConversationInfo) imContext.getConversationInfo()).conversationType));
            args.put("item_type", "视频");
            // itemid falls back to an empty string when the content is null or its id is empty.
            args.put("itemid", (messageVO.content != null && !TextUtils.isEmpty(((VideoShareVO) messageVO.content).id)) ? ((VideoShareVO) messageVO.content).id : "");
            args.put("user_id", SessionInfo.getInstance().getAppKey());

            UserTrack.trackEvent("alihospital_app.chatflow.communityitem.itemclk", "nativechatgroup", args);
        }
    }

    /**
     * Builds the same argument map as doViewClicked and registers an exposure on the holder's item
     * view. It also does nothing outside a LightsConversationInfo conversation.
     */
    private void doViewExposureBind(ShareVideoCardHolder holder, MessageVO vo) {
        if (imContext != null && imContext.getConversationInfo() instanceof LightsConversationInfo) {
            Map<String, String> args = new HashMap<>();
            args.put("groupid", ((LightsConversationInfo) imContext.getConversationInfo()).conversationId.cid);
            args.put("groupname", ((LightsConversationInfo) imContext.getConversationInfo()).conversationTitle);
            args.put("categoryid", String.valueOf(((LightsConversationInfo) imContext.getConversationInfo()).conversationType));
            args.put("item_type", "视频");
            args.put("itemid", (vo.content != null && !TextUtils.isEmpty(((VideoShareVO) vo.content).id)) ? ((VideoShareVO) vo.content).id : "");
            args.put("user_id", SessionInfo.getInstance().getAppKey());
            UserTrack.trackExposure("alihospital_app.chatflow.communityitem.0", holder.itemView, "nativechatgroup", args);
        }
    }

    @Override
    protected void notifyReplyEmojiLayoutUpdate(boolean isReplyEmojiAdd, ChatContext mgrContext, BaseViewProvider.ViewHolder holder, MessageVO message) {
        final Context context = mgrContext.getContext();
        final ShareVideoCardHolder videoHolder = (ShareVideoCardHolder) holder;

        // Without emojis, the background and padding are removed so the card sits flush. With
        // emojis, the card gets 12dp horizontal and 8dp vertical padding plus a bubble.
        if (!isReplyEmojiAdd) {
            videoHolder.rootLayout.setBackgroundDrawable(null);
            videoHolder.rootLayout.setPadding(0, 0, 0, 0);
        } else {
            videoHolder.rootLayout.setPadding(DensityUtils.dip2px(context, 12f),
                    DensityUtils.dip2px(context, 8f),
                    DensityUtils.dip2px(context, 12f),
                    DensityUtils.dip2px(context, 8f));
            // A senderType of 1 picks the self bubble; any other value picks the other-side
            // bubble.
            if (message.senderType == 1) {
                videoHolder.rootLayout.setBackgroundDrawable(getSelfBackground(context));
            } else {
                videoHolder.rootLayout.setBackgroundDrawable(getOtherBackground(context));
            }
        }
    }

    /**
     * Protected, so a subclass can supply a different drawable for either side.
     */
    protected Drawable getOtherBackground(Context context) {
        return context.getResources().getDrawable(
                com.briretec.client.imuikit.R.drawable.ah_im_uikit_message_bg_white);
    }

    protected Drawable getSelfBackground(Context context) {
        return context.getResources().getDrawable(
                com.briretec.client.imuikit.R.drawable.ah_consult_message_bg_green_reply);
    }

    @Override
    protected ViewGroup getReplyEmojiContainer(ChatContext mgrContext, BaseViewProvider.ViewHolder messageHolder,
                                               MessageVO message) {
        return ((ShareVideoCardHolder) messageHolder).replyEmojiContainer;
    }

    @Override
    protected void setReplyEmojiLayout(ChatContext mgrContext, BaseViewProvider.ViewHolder messageHolder, MessageVO message) {
        ShareVideoCardHolder holder = (ShareVideoCardHolder) messageHolder;

        // Goes through getReplyEmojiContainer, so an override of that method also changes where
        // the emoji view is placed.
        ViewGroup container = getReplyEmojiContainer(mgrContext, holder, message);
        if (container != null) {
            // The emoji view is fetched fresh from the chat's custom manager on every call and
            // kept on the holder. The container is cleared before adding, so it holds at most one
            // emoji view.
            holder.replyEmojiView = mgrContext.getCustomMgr().getMessageCardReplyEmojiView(mgrContext, message);
            container.removeAllViews();
            if (holder.replyEmojiView != null) {
                container.setVisibility(View.VISIBLE);
                container.addView(holder.replyEmojiView);
            } else {
                // The container is hidden when the manager returns no emoji view.
                container.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up the card's child views once per inflated view, gives the cover 6dp rounded corners
     * and makes the avatar circular.
     */
    public class ShareVideoCardHolder extends BaseViewProvider.ViewHolder {
        public RelativeLayout rootLayout;
        public RelativeLayout cardLayout;
        public JKUrlImageView coverImage;
        public TextView titleView;
        public JKUrlImageView avatarImage;
        public TextView authorNameView;
        public View itemView;
        public FrameLayout replyEmojiContainer;
        public View replyEmojiView;

        public ShareVideoCardHolder(View view) {
            super(view);

            this.itemView = view;
            this.rootLayout = (RelativeLayout) view.findViewById(
                    com.briretec.client.lights.R.id.ah_lights_video_share_root);
            this.cardLayout = (RelativeLayout) view.findViewById(
                    com.briretec.client.lights.R.id.ah_lights_video_share_card_layout);
            this.coverImage = (JKUrlImageView) view.findViewById(
                    com.briretec.client.lights.R.id.iv_video_pic_content);
            this.coverImage.setRoundCornerViewFeature(DensityUtils.dip2px(coverImage.getContext(), 6));
            this.titleView = (TextView) view.findViewById(
                    com.briretec.client.lights.R.id.tv_video_title);
            this.avatarImage = (JKUrlImageView) view.findViewById(
                    com.briretec.client.lights.R.id.iv_video_share_author_avatar);
            this.avatarImage.setFastCircleViewFeature();
            this.authorNameView = (TextView) view.findViewById(
                    com.briretec.client.lights.R.id.tv_video_share_author_name);
            this.replyEmojiContainer = (FrameLayout) view.findViewById(
                    com.briretec.client.lights.R.id.ah_lights_video_share_reply_emoji_container);
        }

    }
}
