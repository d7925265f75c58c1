/*
 * Shows an emoticon message as a single image loaded from the VO's url with 6dp rounded corners.
 * getChildView inflates the layout, view2Holder finds the image view once, and bindContentView
 * casts the message and sets the url.
 */
package com.briretec.imuikit.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briretec.client.uikit.R;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.EmoticonVO;
import com.briretec.imuikit.message.vo.MessageVO;
import com.taobao.selvodor.view.widget.JKUrlImageView;

/**
 * 表情provider
 */
public class EmoticonProvider extends BaseViewProvider {

    @Override
    protected View getChildView(ChatContext context, LayoutInflater inflater, int viewType, ViewGroup parent) {
        return createItemView(context, inflater);
    }

    private View createItemView(ChatContext context, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.ah_im_uikit_emoticon_card_layout, null);
        return view;
    }

    @Override
    protected void bindContentView(ChatContext context, BaseProvider.ViewHolder viewHolder, Object data, int viewType, LayoutInflater inflater) {
        // The casts assume a holder from view2Holder and MessageVO data; other types throw
        // ClassCastException.
        bindItemView(context.getContext(), (EmoticonHolder)viewHolder, (MessageVO) data, viewType, inflater);
    }

    private void bindItemView(Context context, EmoticonHolder emoticonHolder, MessageVO msg, int viewType, LayoutInflater inflater) {
        // With a null message or content, nothing is set and the image keeps its previous state;
        // otherwise the content must be an EmoticonVO.
        if(null != msg && null != msg.content) {
            EmoticonVO emoticonVO = (EmoticonVO) msg.content;
            emoticonHolder.image.setImageUrl(emoticonVO.url);
        }
    }

    @Override
    protected BaseProvider.ViewHolder view2Holder(View view, ChatContext context) {
        return new EmoticonHolder(view);
    }

    private class EmoticonHolder extends BaseViewProvider.ViewHolder {
        private JKUrlImageView image;
        public View view;

        public EmoticonHolder(View view) {
            super(view);
            // view keeps the inflated root alongside the image view.
            this.view = view;
            image = (JKUrlImageView)view.findViewById(R.id.im_uikit_emoticon_image);
            // 6dp is converted to pixels for the corner radius.
            image.setRoundCornerViewFeature(DensityUtils.dpToPx(view.getContext(), 6));
        }
    }
}
