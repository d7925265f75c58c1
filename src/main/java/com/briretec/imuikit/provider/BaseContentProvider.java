/*
 * Builds and styles the content bubble of a chat message row. getChildView inflates the shared
 * content layout, view2Holder wraps it in a ContentHolder that looks up its child views once, and
 * bindContentView casts the holder and item and hands them to bindItemView. bindItemView sets the
 * bubble background, padding, text colour and cite-block alignment from the message type and
 * sender. It then calls setContent, the hook where subclasses fill in the message itself; the
 * colour and background getters can also be overridden.
 */
package com.briretec.imuikit.provider;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.briretec.client.resources.R;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.MessageVO;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class BaseContentProvider extends BaseViewProvider {

    @Override
    protected View getChildView(ChatContext ctx, LayoutInflater inflater, int viewType, ViewGroup parent) {
        // The viewType argument is ignored, so every row of this provider uses the same layout.
        return createItemView(ctx, inflater);
    }

    @Override
    protected void bindContentView(ChatContext ctx, BaseProvider.ViewHolder viewHolder, Object item, int position, LayoutInflater inflater) {
        // Both casts throw ClassCastException unless the holder came from view2Holder here and the
        // item is a MessageVO; a null item passes the cast and is handled in bindItemView.
        ContentHolder contentHolder = (ContentHolder) viewHolder;
        MessageVO messageVO = (MessageVO) item;

        bindItemView(ctx, contentHolder, messageVO, position);
    }

    @Override
    protected ViewHolder view2Holder(View view, ChatContext context) {
        ContentHolder contentHolder = new ContentHolder(view);
        return contentHolder;
    }

    private View createItemView(ChatContext context, LayoutInflater inflater) {
        // Inflating with a null parent returns the root detached, and the root's own layout_
        // attributes in the XML are not applied because there is no parent to build layout params
        // from.
        return inflater.inflate(R.layout.ah_im_uikit_base_content_layout, null);
    }

    private void bindItemView(ChatContext context, ContentHolder contentHolder, MessageVO messageVO, int position) {
        Context ctx = context.getContext();
        // With no message or no content, the row is left as it was last bound, including a
        // recycled view's styling, and setContent is not called.
        if (messageVO == null || messageVO.content == null) {
            return;
        }

        // For msgType "2_0" the bubble loses its background and padding, and the reply emoji
        // container is offset 12dp from the top and 4dp from the right; the cite block's layout is
        // not touched in this branch.
        if ("2_0".equals(messageVO.msgType)) {
            contentHolder.contentLayout.setBackgroundDrawable(null);
            contentHolder.contentLayout.setPadding(0, 0, 0, 0);

            contentHolder.replyEmojiContainer.setPadding(0,
                    DensityUtils.dipToPx(ctx, 12.0F),
                    DensityUtils.dipToPx(ctx, 4.0F),
                    0);
        } else {
            // Every other type gets 12dp horizontal and 8dp vertical padding. Because both
            // branches set background and padding, a recycled row never keeps the previous
            // message's bubble.
            contentHolder.contentLayout.setPadding(DensityUtils.dipToPx(ctx, 12.0F), DensityUtils.dipToPx(ctx, 8.0F),
                    DensityUtils.dipToPx(ctx, 12.0F), DensityUtils.dipToPx(ctx, 8.0F));

            // The copy goes through the ViewGroup.LayoutParams constructor, which keeps only width
            // and height. Alignment rules and margins from an earlier binding are dropped, so left
            // and right alignment cannot both end up set, and BELOW must be added again on each
            // binding.
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(contentHolder.citeTextLayout.getLayoutParams());
            params.addRule(RelativeLayout.BELOW, R.id.consult_base_view_layout);

            // senderType 1 takes the self styling: the cite block is aligned right, with a 45dp
            // margin on the left and 12dp on the right. Any other value mirrors this on the left.
            if (messageVO.senderType == 1) {
                contentHolder.contentLayout.setBackgroundDrawable(getSelfBackground(ctx));
                contentHolder.contentText.setTextColor(getSelfTextColor(ctx));
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.setMargins(DensityUtils.dipToPx(ctx, 45.0F), 0, DensityUtils.dipToPx(ctx, 12.0F), 0);
            } else {
                contentHolder.contentLayout.setBackgroundDrawable(getOtherBackground(ctx));
                contentHolder.contentText.setTextColor(getOtherTextColor(ctx));
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.setMargins(DensityUtils.dipToPx(ctx, 12.0F), 0, DensityUtils.dipToPx(ctx, 45.0F), 0);
            }
            contentHolder.citeTextLayout.setLayoutParams(params);
        }
        setContent(context, contentHolder, messageVO);
    }

    /**
     * Empty hook called last in bindItemView, after styling, so an override sees the bubble's
     * final background, padding and text colour. It is skipped when the message or its content is
     * null.
     */
    public void setContent(ChatContext context, ContentHolder contentHolder, MessageVO contentVO) {
    }

    /**
     * The four getters below are read on each binding whose msgType is not "2_0", and they can be
     * overridden to restyle the bubble. Both text colours default to the same resource.
     */
    protected Drawable getSelfBackground(Context ctx){
        return ctx.getResources().getDrawable(R.drawable.ah_consult_message_bg_green_reply);
    }

    protected @ColorInt
    int getSelfTextColor(Context ctx){
        return ctx.getResources().getColor(R.color.ahui_color_black);
    }

    protected Drawable getOtherBackground(Context ctx){
        return ctx.getResources().getDrawable(R.drawable.ah_im_uikit_message_bg_white);
    }

    protected @ColorInt
    int getOtherTextColor(Context ctx){
        return ctx.getResources().getColor(R.color.ahui_color_black);
    }

    @Override
    protected ViewGroup getReplyEmojiContainer(ChatContext ctx, BaseViewProvider.ViewHolder viewHolder, MessageVO messageVO) {
        ContentHolder contentHolder = (ContentHolder) viewHolder;
        // Casts the holder, so this works only with holders made by view2Holder here.
        return contentHolder.replyEmojiContainer;
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its provider. The constructor
     * looks up each child once; a view missing from the layout leaves its field null, except
     * imageMessage, which is used right away and must exist.
     */
    public class ContentHolder extends BaseViewProvider.ViewHolder {
        public View itemView;
        public RelativeLayout contentLayout;
        public JKUrlImageView contentIcon;
        public JKUrlImageView contentIconSecond;
        public TextView contentText;
        public JKUrlImageView imageMessage;
        public ImageView moreMsgImage;
        public RelativeLayout citeTextLayout;

        public FrameLayout replyEmojiContainer;

        public TextView citeText;

        public ContentHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.contentLayout = itemView.findViewById(R.id.consult_base_content_layout);
            this.contentText = itemView.findViewById(R.id.consult_base_content_content_text);
            this.moreMsgImage = itemView.findViewById(R.id.ah_im_uikit_base_content_MoreMsg);
            this.contentIcon = itemView.findViewById(R.id.consult_base_content_content_icon);
            this.contentIconSecond = itemView.findViewById(R.id.consult_base_content_content_icon_second);
            this.imageMessage = itemView.findViewById(R.id.consult_base_content_img_message);
            // The 6dp rounding and the error placeholder are set once here, so bindings need not
            // repeat them.
            this.imageMessage.setRoundCornerViewFeature(DensityUtils.dipToPx(itemView.getContext(), 6.0F));
            this.imageMessage.setErrorImageResId(R.drawable.ah_im_uikit_image_place_holder);

            this.citeTextLayout = itemView.findViewById(R.id.consult_base_content_cite_text_layout);

            this.replyEmojiContainer = itemView.findViewById(R.id.consult_base_content_reply_emoji_container);

            this.citeText = itemView.findViewById(R.id.consult_base_content_cite_text);
        }
    }
}
