/*
 * Fills a message card's content area with plain text from a TextVO, hiding the icon and image
 * views.
 */
package com.briretec.chat.provider;

import android.content.Context;
import android.view.View;

import com.briretec.imkit.message.vo.MessageVO;
import com.briretec.imkit.message.vo.TextVO;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 文字内容区布局样式的view
 */
public class TextProvider extends BaseContentProvider {
    public static transient IpChange $ipChange;

    @Override
    public void setContent(Context context, ViewHolder viewHolder, MessageVO item) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setContent.(Landroid/content/Context;Lcom/briretec/chat/provider/BaseContentProvider$ViewHolder;Lcom/briretec/imkit/message/vo/MessageVO;)V",
                    new Object[]{this, context, viewHolder, item});
            return;
        }

        // All four views get their visibility reset, and the card click listener is cleared, on
        // every bind. Otherwise a recycled holder could carry state from another content type,
        // such as a visible image.
        viewHolder.tvContent.setVisibility(View.VISIBLE);
        viewHolder.ivIcon.setVisibility(View.GONE);
        viewHolder.ivIconSecond.setVisibility(View.GONE);
        viewHolder.ivImgContent.setVisibility(View.GONE);
        viewHolder.rlMessage.setOnClickListener(null);
        TextVO textVO = (TextVO) item.content;
        viewHolder.tvContent.setText(textVO.text);
    }
}
