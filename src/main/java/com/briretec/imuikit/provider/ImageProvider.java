/*
 * Fills BaseContentProvider's shared content holder for an image message. It hides the text and
 * icon views, sizes the image view from the VO's width and height, loads the OSS image (thumbnail
 * first), attaches a click listener and tags the view with the sender type.
 * notifyReplyEmojiLayoutUpdate runs the base behavior first and then restyles the content layout
 * as a padded, colored bubble when show is true, or strips its background and padding when it is
 * false.
 */
package com.briretec.imuikit.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.briretec.client.uikit.R;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.client.view.AHOSSImageView;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.ImageVO;
import com.briretec.imuikit.message.vo.MessageVO;

/**
 * 图片信息
 */
public class ImageProvider extends BaseContentProvider {

    @Override
    public void setContent(ChatContext context, BaseContentProvider.ContentHolder contentHolder, MessageVO msg) {
        // A null message returns before any view is touched; otherwise the content must be an
        // ImageVO.
        if(null == msg) {
            return;
        }

        Context ctx = context.getContext();
        // The other content views are hidden explicitly, since the same holder also serves other
        // message kinds.
        contentHolder.contentText.setVisibility(View.GONE);
        contentHolder.contentIcon.setVisibility(View.GONE);
        contentHolder.contentIconSecond.setVisibility(View.GONE);
        contentHolder.imageMessage.setVisibility(View.VISIBLE);

        ImageVO imageVO = (ImageVO) msg.content;
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) contentHolder.imageMessage.getLayoutParams();
        // 宽高已知时按图片宽度显示，否则使用默认占位图
        if (imageVO.width != 0 && imageVO.height != 0) {
            contentHolder.imageMessage.setPlaceHoldImageResId(R.drawable.ah_im_uikit_image_place_holder_only_pic);
            layoutParam.width = imageVO.width;
        } else {
            contentHolder.imageMessage.setPlaceHoldImageResId(R.drawable.ah_im_uikit_image_place_holder);
            layoutParam.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        }

        // Height is always copied as a pixel value. For example, width 0 and height 200 gives a
        // wrap-content width and a height of 200px.
        layoutParam.height = imageVO.height;
        contentHolder.imageMessage.setLayoutParams(layoutParam);

        // A thumbnail url takes precedence; without one, the full url is loaded under the same
        // objectKey.
        if (!TextUtils.isEmpty(imageVO.thumbUrl)) {
            ((AHOSSImageView)contentHolder.imageMessage).setOSSThumbImage(imageVO.thumbUrl, imageVO.objectKey);
        } else {
            ((AHOSSImageView) contentHolder.imageMessage).setOSSImage(imageVO.url, imageVO.objectKey);
        }

        contentHolder.imageMessage.setOnClickListener(new ImageClickListener(this, context, imageVO));

        // The tag holds senderType so that code reading the view's tag can tell who sent the
        // image.
        contentHolder.imageMessage.setTag(msg.senderType);
    }

    @Override
    protected void notifyReplyEmojiLayoutUpdate(boolean show, ChatContext context, BaseViewProvider.ViewHolder holder, MessageVO msg) {
        // The base update runs first and the padding and background below then override it.
        super.notifyReplyEmojiLayoutUpdate(show, context, holder, msg);

        Context ctx = context.getContext();
        BaseContentProvider.ContentHolder contentHolder = (BaseContentProvider.ContentHolder) holder;
        // When show is false, the layout has no background and no padding; when true, it gets 12dp
        // horizontal and 8dp vertical padding, with the self styling for senderType 1 and the
        // other styling for every other value.
        if (!show) {
            contentHolder.contentLayout.setBackgroundDrawable(null);
            contentHolder.contentLayout.setPadding(0, 0, 0, 0);
        } else {
            contentHolder.contentLayout.setPadding(DensityUtils.dpToPx(ctx, 12), DensityUtils.dpToPx(ctx, 8), DensityUtils.dpToPx(ctx, 12),
                    DensityUtils.dpToPx(ctx, 8));
            if (msg.senderType == 1) {
                contentHolder.contentLayout.setBackgroundDrawable(getSelfBackground(ctx));
                contentHolder.contentText.setTextColor(getSelfTextColor(ctx));
            } else {
                contentHolder.contentLayout.setBackgroundDrawable(getOtherBackground(ctx));
                contentHolder.contentText.setTextColor(getOtherTextColor(ctx));
            }
        }
    }
}
