/*
 * Fills the text area of a reply card from quoted content that may be a String or a
 * SpannableString, both rendered with emoji support. citeContentType decides the line limit,
 * whether tapping the text opens a link, and whether the whole card responds to taps. getUrl
 * resolves the link with the same title/parseUrl rule as CardLinkInfoProvider, and the listeners
 * receive this provider and the card.
 */
package com.briretec.imuikit.provider;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briretec.client.uikit.R;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.BaseReplyCardVO;
import com.briretec.imuikit.message.vo.CommonTextReplyRedPacketCardVO;
import com.briretec.imuikit.message.vo.CommonTextReplyTextCardVO;
import com.briretec.imuikit.utils.LinkTextUtils;

/**
 * 回复文本类型，引用内容可能是String或spannable对象
 */
public class CommonTextReplyTextProvider extends BaseCardReplyProvider {

    @Override
    protected View getItemView(ChatContext context, LayoutInflater inflater, int viewType, ViewGroup parent) {
        return inflater.inflate(R.layout.ah_im_uikit_common_text_view, null);
    }

    @Override
    protected void bindItemContentView(ChatContext context, BaseCardReplyProvider.BaseCardReplyHolder baseCardReplyHolder, BaseReplyCardVO cardVO, int viewType, LayoutInflater inflater) {
        // Casts to this provider's holder and card types before delegating to the private
        // overload.
        bindItemContentView(context, (CommonTextReplyTextHolder) baseCardReplyHolder, (CommonTextReplyTextCardVO)cardVO, viewType, inflater);
    }

    private void bindItemContentView(ChatContext context, CommonTextReplyTextHolder cardHolder, CommonTextReplyTextCardVO cardVO, int viewType, LayoutInflater inflater) {
        // Content of any other type, null included, leaves the TextView's existing text unchanged.
        if(cardVO.citeTextContent instanceof String) {
            LinkTextUtils.setEmojiText((String)cardVO.citeTextContent, cardHolder.text);
        } else if (cardVO.citeTextContent instanceof SpannableString) {
            LinkTextUtils.setEmojiSpannable((SpannableString)cardVO.citeTextContent, cardHolder.text);
        }

        // citeContentType 7 limits the text to 2 lines and every other value limits it to 3.
        if (cardVO.citeContentType == 7) {
            cardHolder.text.setMaxLines(2);
        } else {
            cardHolder.text.setMaxLines(3);
        }

        // The else branches clear the listeners, so a tap action from an earlier bind of the same
        // holder does not carry over.
        if (cardVO.citeContentType == 7) {
            // 超链接类型，点击引用文本，能够跳转
            cardHolder.text.setOnClickListener(new CommonReplyUrlClickListener(this, cardVO, context));
        } else {
            cardHolder.text.setOnClickListener(null);
        }

        // 只有红包类型的引用卡片响应整体点击
        if (cardVO.citeContentType == 12 && cardVO instanceof CommonTextReplyRedPacketCardVO) {
            cardHolder.cardRoot.setOnClickListener(new RedPacketClickListener(this, cardVO, context));
        } else {
            cardHolder.cardRoot.setOnClickListener(null);
        }
    }

    /**
     * Returns "" for a null card; otherwise url, replaced by parseUrl only when both title and
     * parseUrl are non-empty.
     */
    final String getUrl(CommonTextReplyTextCardVO cardVO) {
        String url = "";
        if (null != cardVO) {
            url = cardVO.url;
            if(!TextUtils.isEmpty(cardVO.title) && !TextUtils.isEmpty(cardVO.parseUrl)) {
                url = cardVO.parseUrl;
            }
        }
        return url;
    }

    @Override
    protected BaseProvider.ViewHolder view2Holder(View view, ChatContext context) {
        return new CommonTextReplyTextHolder(view);
    }

    private class CommonTextReplyTextHolder extends BaseCardReplyProvider.BaseCardReplyHolder {
        public TextView text;

        public CommonTextReplyTextHolder(View view) {
            super(view);
            this.text = (TextView) view.findViewById(R.id.ah_consult_common_text_view);
        }
    }
}
