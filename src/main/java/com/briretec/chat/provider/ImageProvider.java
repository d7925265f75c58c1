/*
 * Fills a message card's content area with an image. It hides the text and icon views, loads the
 * thumbnail or else the full URL into the image view, and sizes that view. A tap on the image
 * opens a photo viewer with the full image, and the card-level click is cleared so only the image
 * responds.
 */
package com.briretec.chat.provider;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.briretec.consult.plugin.PagePluginManager;
import com.briretec.imkit.message.vo.ImageVO;
import com.briretec.imkit.message.vo.MessageVO;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 图片内容区布局样式的view
 */
public class ImageProvider extends BaseContentProvider {
    public static transient IpChange $ipChange;
    @Override
    public void setContent(final Context context, ViewHolder viewHolder, MessageVO item) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setContent.(Landroid/content/Context;Lcom/briretec/chat/provider/BaseContentProvider$ViewHolder;Lcom/briretec/imkit/message/vo/MessageVO;)V",
                    new Object[]{this, context, viewHolder, item});
            return;
        }

        // A null message returns before any view is touched, leaving the recycled views as
        // previously bound.
        if(item == null){
            return;
        }

        viewHolder.tvContent.setVisibility(View.GONE);
        viewHolder.ivIcon.setVisibility(View.GONE);
        viewHolder.ivIconSecond.setVisibility(View.GONE);
        viewHolder.ivImgContent.setVisibility(View.VISIBLE);
        final ImageVO imageVO = (ImageVO) item.content;
        // Prefers thumbUrl; a null or empty thumbnail falls back to url. objectKey is passed in
        // both cases.
        if (!TextUtils.isEmpty(imageVO.thumbUrl)){
            viewHolder.ivImgContent.setImageUrl(imageVO.thumbUrl, imageVO.objectKey);
        }else {
            viewHolder.ivImgContent.setImageUrl(imageVO.url, imageVO.objectKey);
        }

        // The width wraps the image, and imageVO.height is used directly as the pixel height, so 0
        // collapses the view. The cast requires the image view's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams imgLayoutParams = (RelativeLayout.LayoutParams ) viewHolder.ivImgContent.getLayoutParams();
        imgLayoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        imgLayoutParams.height = imageVO.height;
        viewHolder.ivImgContent.setLayoutParams(imgLayoutParams);

        // The viewer gets the full url, not the thumbnail, as a one-element array.
        final String [] pics = {imageVO.url};
        // Clears a card-level listener that a previous bind of this recycled holder may have set.
        viewHolder.rlMessage.setOnClickListener(null);
        viewHolder.ivImgContent.setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;
            @Override
            public void onClick(View v) {
                IpChange change1 = $ipChange;
                if (change1 != null) {
                    change1.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putStringArray("pics", pics);
                // Opens the Photo.viewPhoto page plugin with the pics bundle and null as the last
                // argument.
                PagePluginManager.call(context, "Photo.viewPhoto", bundle, null);
            }
        });

    }
}
