/*
 * Builds a generic chat bubble row and leaves the message body to setContent. bindItemView skips
 * null messages. For msgType 2 it strips the bubble's background and padding; otherwise it pads
 * the bubble and picks a green or white background and matching text color by sender. It then
 * calls setContent, which is empty here, so the holder's text and image views are filled only by
 * an override. The holder finds the bubble, a text view, two icons and an image view, and
 * configures the image view's corners and placeholders.
 */
package com.briretec.chat.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.client.uitils.DensityUtils;
import com.briretec.imkit.message.vo.MessageVO;
import com.briretec.manager.R;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class BaseContentProvider extends BaseViewProvider {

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

    private View createItemView(Context context, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.ah_consult_base_content_layout, null);
        return view;
    }

    private void bindItemView(Context context, ViewHolder holder, MessageVO data, int position) {
        // Returns before any styling, so a recycled row keeps the previous message's bubble and
        // colors.
        if (data == null || data.content == null) {
            return;
        }

        // msgType 2 is shown without a bubble background or padding
        if (data.msgType == 2) {
            // Passing null removes the bubble background entirely.
            holder.rlMessage.setBackgroundDrawable(null);
            holder.rlMessage.setPadding(0, 0, 0, 0);
        } else {
            // Padding of 12dp horizontally and 8dp vertically is set again on every bind because
            // the msgType 2 branch zeroes it on rows that may be recycled.
            holder.rlMessage.setPadding(DensityUtils.dip2px(context, 12), DensityUtils.dip2px(context, 8), DensityUtils.dip2px(context, 12), DensityUtils.dip2px(context, 8));
            // senderType 1: sent by the current user
            if (data.senderType == 1) {
                holder.rlMessage.setBackgroundResource(R.drawable.ah_consult_message_bg_green);
                holder.tvContent.setTextColor(context.getResources().getColor(R.color.ahui_color_white));
            } else {
                holder.rlMessage.setBackgroundResource(R.drawable.ah_consult_message_bg_white);
                holder.tvContent.setTextColor(context.getResources().getColor(R.color.ahui_color_black));
            }
        }

        // Called last so an override sees the bubble already styled and can adjust it.
        setContent(context, holder, data);
    }

    /**
     * Hook with no body here; it receives the holder after styling and is the place to fill the
     * text, icons or image.
     */
    public void setContent(Context context, ViewHolder viewHolder, MessageVO data) {

    }

    /**
     * The fields are package-private, so code in this package, such as setContent overrides, can
     * reach them directly.
     */
    public class ViewHolder extends BaseViewViewHolder {
        RelativeLayout rlMessage;

        TextView tvContent;
        JKUrlImageView ivIcon;
        JKUrlImageView ivIconSecond;
        JKUrlImageView ivImgContent;

        private View view;

        public ViewHolder(View view) {
            super(view);

            this.view = view;

            rlMessage = (RelativeLayout) view.findViewById(R.id.consult_base_content_layout);
            tvContent = (TextView) view.findViewById(R.id.consult_base_content_content_text);
            ivIcon = (JKUrlImageView) view.findViewById(R.id.consult_base_content_content_icon);
            ivIconSecond = (JKUrlImageView) view.findViewById(R.id.consult_base_content_content_icon_second);
            ivImgContent = (JKUrlImageView) view.findViewById(R.id.consult_base_content_img_message);

            // Image messages get 6dp rounded corners, and one drawable is set as both the
            // placeholder and the error image.
            ivImgContent.setRoundCornerViewFeature(DensityUtils.dip2px(view.getContext(), 6));
            ivImgContent.setPlaceHoldImageResId(R.drawable.ah_consult_image_place_holder);
            ivImgContent.setErrorImageResId(R.drawable.ah_consult_image_place_holder);
        }
    }
}
