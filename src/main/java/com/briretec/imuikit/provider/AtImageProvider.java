/*
 * Chat list provider for messages that carry @-mention text plus an optional picture. The base
 * provider drives it: getChildView inflates the row, view2Holder binds its views once, and
 * bindContentView hands each MessageVO to bindItemView. bindItemView fills in the bubble colour,
 * the mention text and the picture. The picture shows its thumbnail at a fixed 240:179 ratio
 * scaled to the screen width, and a tap routes the full-size picture to the photo viewer.
 * getReplyEmojiContainer gives the base class the frame that holds reply emoji.
 */
package com.briretec.imuikit.provider;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.client.ui.R;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.imuikit.ait.AtUtil;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.AtImageVO;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.utils.DisplayUtils;
import com.briretec.imuikit.utils.LinkTextUtils;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class AtImageProvider extends BaseViewProvider {
    @Override
    protected View getChildView(ChatContext imContext, LayoutInflater layoutInflater, int position, ViewGroup parent) {
        return createItemView(imContext, layoutInflater);
    }

    @Override
    protected BaseProvider.ViewHolder view2Holder(View view, ChatContext imContext) {
        return new AtImageHolder(view);
    }

    @Override
    protected void bindContentView(ChatContext imContext, BaseProvider.ViewHolder myHolder, Object obj, int position, LayoutInflater layoutInflater) {
        AtImageProvider.AtImageHolder holder = (AtImageProvider.AtImageHolder) myHolder;
        bindItemView(imContext.getContext(), holder, (MessageVO) obj, position);
    }

    @Override
    protected ViewGroup getReplyEmojiContainer(ChatContext imContext, BaseViewProvider.ViewHolder holder, MessageVO messageVO) {
        return ((AtImageHolder) holder).replyEmojiContainer;
    }

    /**
     * Looks up the row's views once per inflated view. The picture view gets 6dp rounded corners
     * and a placeholder drawable here, so each bind only has to set the URL.
     */
    public class AtImageHolder extends BaseViewProvider.ViewHolder {
        public RelativeLayout container;
        public TextView       contentText;
        public JKUrlImageView picImage;
        public FrameLayout replyEmojiContainer;

        public AtImageHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.im_uikit_at_image_layout);
            contentText = itemView.findViewById(R.id.im_uikit_at_image_content);
            picImage = itemView.findViewById(R.id.im_uikit_at_image_pic);
            replyEmojiContainer = itemView.findViewById(R.id.im_uikit_at_image_content_reply_emoji_container);
            picImage.setRoundCornerViewFeature(DensityUtils.dip2px(itemView.getContext(), 6));
            picImage.setPlaceHoldImageResId(R.drawable.ah_im_uikit_image_place_holder_only_pic);
        }
    }

    private View createItemView(ChatContext imContext, LayoutInflater layoutInflater) {
        // Inflated without a parent, so the root's XML layout params are not applied until the
        // list attaches the view.
        View itemView = layoutInflater.inflate(R.layout.ah_im_uikit_at_image_layout, null);

        return itemView;
    }

    private void bindItemView(final Context context, AtImageHolder holder, MessageVO item, int position){
        // Rows whose content is not an AtImageVO are left as they were last bound.
        if (item == null || !(item.content instanceof AtImageVO)) {
            return;
        }

        // Sender type 1 gets the green bubble; every other value gets the white one.
        if (item.senderType == 1) {
            holder.container.setBackgroundResource(R.drawable.ah_im_uikit_message_bg_green);
        } else {
            holder.container.setBackgroundResource(R.drawable.ah_im_uikit_message_bg_white);
        }

        AtImageVO atImageMessage = (AtImageVO) item.content;
        SpannableString spannableString = getAtSpanString(atImageMessage);
        // Emoji in the span are replaced before the text is set, so setText receives the
        // already-decorated span.
        LinkTextUtils.replaceEmoji(holder.contentText, spannableString, 20);
        holder.contentText.setText(spannableString);

        // A missing image item or an empty full-size URL hides the picture and returns before the
        // click listener is set.
        if (atImageMessage.imageItem == null || TextUtils.isEmpty(atImageMessage.imageItem.pic)) {
            holder.picImage.setVisibility(View.GONE);
            return;
        }

        holder.picImage.setVisibility(View.VISIBLE);
        setPicLayoutParams(item, holder.picImage);
        // The view loads the thumbnail, while the tap below passes the full-size pic URL as a
        // one-element array under the key pics.
        holder.picImage.setImageUrl(atImageMessage.imageItem.thumbnail);
        final String[] arr = new String[]{atImageMessage.imageItem.pic};
        holder.picImage.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putStringArray("pics", arr);
            imContext.getRenderer().route("Photo.viewPhoto", bundle, null);
        });
    }

    /**
     * 设置图片的大小
     */
    private void setPicLayoutParams(MessageVO item, JKUrlImageView image) {
        float horizontalMargin = getMsgHorizontalMargin(item);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
        // Width is the screen width minus the message's horizontal margin plus 24dp. Height is
        // width*179/240 with integer division, e.g. a 960px width gives a 716px height.
        int picWidth = DisplayUtils.getScreenWidth(imContext.getContext()) - DisplayUtils.dpToPx(imContext.getContext(), horizontalMargin + 24.0f);
        params.width = picWidth;
        params.height = params.width * 179 / 240;
        image.setLayoutParams(params);
    }

    private SpannableString getAtSpanString(AtImageVO atImageMessage){
        SpannableString spannableString;
        // Non-empty mention elements are formatted against the current user's id. Otherwise the
        // plain text is used, with null or empty text becoming an empty span so setText never gets
        // null.
        if (atImageMessage.atElements != null && atImageMessage.atElements.size() > 0) {
            spannableString = AtUtil.formatSpanString(atImageMessage.atElements, imContext.getClient().getUserId());
        } else {
            if (TextUtils.isEmpty(atImageMessage.text)) {
                spannableString = new SpannableString("");
            } else {
                spannableString = new SpannableString(atImageMessage.text);
            }
        }
        return spannableString;
    }
}
