/*
 * Renders a message as a simple card with a title, a subtitle, a content line and a tap area.
 * getChildView inflates the card layout. view2Holder wraps it in the nested ViewHolder, which
 * caches the four views. bindContentView fills them from a message that must be a
 * DXDowngradeCardContent. Empty fields are written as empty text. A non-empty router makes the tap
 * area open that route through PageJumpUtil.
 */
package com.briretec.imuikit.dx;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.client.uikit.R;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.dx.model.DXDowngradeCardContent;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.provider.BaseProvider;
import com.briretec.imuikit.provider.BaseViewProvider;

public class DXBottomingProvider extends BaseViewProvider {


    @Override
    protected View getChildView(ChatContext chatContext, LayoutInflater inflater, int i, ViewGroup viewGroup) {
        // The position and parent are ignored, so every item gets the same freshly inflated card.
        return createItemView(chatContext, inflater);
    }

    private View createItemView(ChatContext chatContext, LayoutInflater inflater) {
        View view;
        // Inflated with no parent, so the root's layout params from XML are not resolved against a
        // container here.
        view = inflater.inflate(R.layout.ah_im_uikit_dinamicx_bottoming_card_layout, null);

        return view;
    }

    @Override
    protected void bindContentView(ChatContext chatContext, BaseProvider.ViewHolder viewHolder, Object o, int i, LayoutInflater layoutInflater) {
        // Both casts assume the holder came from view2Holder and the message is a
        // DXDowngradeCardContent; any other type throws ClassCastException.
        bindItemView(chatContext, (DXBottomingProvider.ViewHolder) viewHolder, (MessageVO) o, i, layoutInflater);
    }

    private void bindItemView(ChatContext chatContext, DXBottomingProvider.ViewHolder viewHolder, MessageVO messageVO, int position, LayoutInflater inflater) {
        // Read before the null check, so chatContext must be non-null even when the message is
        // null.
        final Context context = chatContext.getContext();

        if (messageVO == null) {
            return;
        }
        // Narrowed from MessageVO so the title, subTitle, content and router fields can be read.
        final DXDowngradeCardContent contentVO = (DXDowngradeCardContent) messageVO;

        // Null and "" both count as empty and are written as "". Because holders are reused, a
        // card never shows the text of an earlier item.
        if (!TextUtils.isEmpty(contentVO.title)) {
            viewHolder.tvHeader.setText(contentVO.title);
        } else {
            viewHolder.tvHeader.setText("");
        }

        if (!TextUtils.isEmpty(contentVO.subTitle)) {
            viewHolder.tvSubHeader.setText(contentVO.subTitle);
        } else {
            viewHolder.tvSubHeader.setText("");
        }

        if (!TextUtils.isEmpty(contentVO.content)) {
            viewHolder.tvContent.setText(contentVO.content);
        } else {
            viewHolder.tvContent.setText("");
        }

        // 跳转router
        if (!TextUtils.isEmpty(contentVO.router)) {
            // The listener captures this item's context and route, and only a non-empty route
            // attaches it.
            viewHolder.llRouter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageJumpUtil.jumpToActivity(context, contentVO.router);
                }
            });
        }
    }

    @Override
    protected BaseProvider.ViewHolder view2Holder(View convertView, ChatContext chatContext) {
        // This holder is the one that bindContentView later casts back to
        // DXBottomingProvider.ViewHolder.
        DXBottomingProvider.ViewHolder holder = new DXBottomingProvider.ViewHolder(convertView);
        return holder;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its provider.
     */
    public class ViewHolder extends BaseViewProvider.ViewHolder {

        private View view;

        // 头部层
        private TextView tvHeader;

        private TextView tvSubHeader;

        // 病历信息
        private TextView tvContent;

        // 跳转区域
        private LinearLayout llRouter;


        public ViewHolder(View view) {
            super(view);
            this.view = view;
            // Sets the card root on the vCardLayout field inherited from the base holder.
            this.vCardLayout = view.findViewById(R.id.im_uikit_dinamicx_bottoming_card);

            this.tvHeader = view.findViewById(R.id.im_uikit_dinamicx_bottoming_card_main_title);

            this.tvSubHeader = view.findViewById(R.id.im_uikit_dinamicx_bottoming_card_sub_title);

            this.tvContent = view.findViewById(R.id.im_uikit_dinamicx_bottoming_card_patient_info_content);

            // The layout whose clicks open contentVO.router.
            this.llRouter = view.findViewById(R.id.inquiry_im_uikit_dinamicx_bottoming_card_router_layout);
        }
    }
}
