/*
 * Shows a chat message that carries link data, either as a card with title, content, link text and
 * an optional image, or as a plain linkified text bubble when the title or the content is empty.
 * getChildView inflates the layout and view2Holder wraps it in a CardLinkInfoHolder that looks up
 * the subviews once. bindContentView casts the holder and message and fills the views. The click
 * and copy listeners receive this provider, and openUrl and getUrl are package-visible so that
 * code outside the class can resolve and open the message's link.
 */
package com.briretec.imuikit.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.client.uikit.R;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.client.view.AHOSSImageView;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.CardLinkInfoVO;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.utils.LinkTextUtils;
import com.taobao.selvodor.view.widget.JKUrlImageView;

/**
 * 链接卡片类型消息内容
 */
public class CardLinkInfoProvider extends BaseViewProvider {

    @Override
    protected View getChildView(ChatContext context, LayoutInflater inflater, int viewType, ViewGroup parent) {
        return createItemView(context, inflater);
    }

    private View createItemView(ChatContext context, LayoutInflater inflater) {
        // Inflating with a null parent means the layout_* attributes on the layout's root element
        // are not applied; the list sizes the row itself.
        View view = inflater.inflate(R.layout.ah_im_uikit_link_card_layout, null);
        return view;
    }

    @Override
    protected void bindContentView(ChatContext context, BaseProvider.ViewHolder viewHolder, Object o, int viewType, LayoutInflater inflater) {
        // The casts assume the holder came from view2Holder and the data is a MessageVO; any other
        // type throws ClassCastException.
        bindItemView(context.getContext(), (CardLinkInfoHolder)viewHolder, (MessageVO) o, viewType, inflater);
    }

    private void bindItemView(Context context, CardLinkInfoHolder cardLinkInfoHolder, MessageVO msg, int viewType, LayoutInflater inflater) {
        // A null message, null content or a disabled message hides the whole card root instead of
        // binding, so nothing from an earlier bind stays visible.
        if(null != msg && null != msg.content && !msg.disabled) {
            cardLinkInfoHolder.rootView.setVisibility(View.VISIBLE);

            // Unlike getUrl, this cast does not check the content type first, so
            // non-CardLinkInfoVO content throws here.
            CardLinkInfoVO cardLinkInfoVO = (CardLinkInfoVO) msg.content;
            if(checkMsgIsLinkCard(cardLinkInfoVO)) {
                cardLinkInfoHolder.cardContainer.setVisibility(View.VISIBLE);
                cardLinkInfoHolder.cardTitle.setText(cardLinkInfoVO.title);
                cardLinkInfoHolder.cardContent.setText(cardLinkInfoVO.content);
                // parseUrl is preferred and originalUrl is the fallback; since this branch already
                // requires a non-empty title, the choice matches getUrl.
                cardLinkInfoHolder.linkText.setText(TextUtils.isEmpty(cardLinkInfoVO.parseUrl) ? cardLinkInfoVO.originalUrl : cardLinkInfoVO.parseUrl);
                // Visibility is set in both branches, so the image's state never depends on an
                // earlier bind of the same holder.
                if (TextUtils.isEmpty(cardLinkInfoVO.imgUrl)) {
                    cardLinkInfoHolder.cardImage.setVisibility(View.GONE);
                } else {
                    cardLinkInfoHolder.cardImage.setVisibility(View.VISIBLE);
                    cardLinkInfoHolder.cardImage.setImageUrl(cardLinkInfoVO.imgUrl);
                }

                cardLinkInfoHolder.commonMessage.setVisibility(View.GONE);
            } else {
                // The plain-text fallback linkifies only originalUrl, and its callback gets this
                // provider and the Android context.
                LinkTextUtils.setLinkText(cardLinkInfoHolder.commonMessage, cardLinkInfoVO.originalUrl, -1, new CardLinkCallback(this, context));

                // senderType 1 selects the green bubble and every other value selects the white
                // one; the text color is black in both cases.
                if (msg.senderType == 1) {
                    cardLinkInfoHolder.commonMessage.setTextColor(context.getResources().getColor(R.color.ahui_color_black));
                    cardLinkInfoHolder.commonMessage.setBackgroundResource(R.drawable.ah_im_uikit_message_bg_green);
                } else {
                    cardLinkInfoHolder.commonMessage.setBackgroundResource(R.drawable.ah_im_uikit_message_bg_white);
                    cardLinkInfoHolder.commonMessage.setTextColor(context.getResources().getColor(R.color.ahui_color_black));
                }

                cardLinkInfoHolder.cardContainer.setVisibility(View.GONE);
                cardLinkInfoHolder.commonMessage.setVisibility(View.VISIBLE);
            }

            // Both listeners are attached in both branches, even when cardContainer has just been
            // hidden.
            cardLinkInfoHolder.cardContainer.setOnClickListener(new CardLinkClickListener(this, msg, context));

            cardLinkInfoHolder.copyIcon.setOnClickListener(new CardLinkCopyListener(this, context, msg));
        } else {
            cardLinkInfoHolder.rootView.setVisibility(View.GONE);
        }
    }

    /**
     *  打开消息附带的链接
     */
    final void openUrl(MessageVO message, Context context) {
        // The link is resolved by getUrl and given an http prefix by LinkTextUtils; if the result
        // is empty, no page is opened.
        String url = LinkTextUtils.addHttpPrefix(getUrl(message));
        if(!TextUtils.isEmpty(url)) {
            PageJumpUtil.jumpToActivity(context, url);
        }
    }

    /**
     *  拿到消息中包含的链接
     */
    final String getUrl(MessageVO message) {
        // The result is "" for a null message or non-link content; parseUrl replaces originalUrl
        // only when both title and parseUrl are non-empty. For example, an empty title with
        // parseUrl "a" returns originalUrl.
        String url = "";
        if (null != message && message.content instanceof CardLinkInfoVO) {
            CardLinkInfoVO cardLinkInfoVO = (CardLinkInfoVO) message.content;
            url = cardLinkInfoVO.originalUrl;
            if(!TextUtils.isEmpty(cardLinkInfoVO.title) && !TextUtils.isEmpty(cardLinkInfoVO.parseUrl)) {
                url = cardLinkInfoVO.parseUrl;
            }
        }
        return url;
    }

    private boolean checkMsgIsLinkCard(CardLinkInfoVO cardLinkInfoVO) {
        // A card needs both a non-empty title and non-empty content; a null VO or either field
        // empty gives false and falls back to plain text.
        if (null != cardLinkInfoVO && !TextUtils.isEmpty(cardLinkInfoVO.title) && !TextUtils.isEmpty(cardLinkInfoVO.content)) {
            return true;
        }
        return false;
    }

    @Override
    protected BaseProvider.ViewHolder view2Holder(View view, ChatContext context) {
        return new CardLinkInfoHolder(view);
    }

    private class CardLinkInfoHolder extends BaseViewProvider.ViewHolder {
        private TextView commonMessage;
        private View rootView;

        private LinearLayout cardContainer;
        private TextView cardTitle;
        private TextView cardContent;
        private AHOSSImageView cardImage;
        private JKUrlImageView copyIcon;

        private TextView linkText;

        public CardLinkInfoHolder(View view) {
            super(view);
            // rootView first holds the whole inflated view and is then replaced by the
            // ah_consult_link_card_root lookup, so bindItemView toggles that inner view.
            this.rootView = view;
            commonMessage = (TextView) view.findViewById(R.id.ah_consult_link_common_message);
            rootView = view.findViewById(R.id.ah_consult_link_card_root);

            cardContainer = (LinearLayout) view.findViewById(R.id.ah_consult_link_card_container);
            cardTitle = (TextView) view.findViewById(R.id.ah_consult_link_card_title);
            cardContent = (TextView) view.findViewById(R.id.ah_consult_link_card_content);
            cardImage = (AHOSSImageView) view.findViewById(R.id.ah_consult_link_card_img);
            copyIcon = (JKUrlImageView) view.findViewById(R.id.ah_consult_link_card_copy_icon);

            linkText = (TextView) view.findViewById(R.id.ah_consult_link_text);

            // Rounds the image corners by 3dp converted to pixels and sets the placeholder shown
            // while the url loads.
            cardImage.setRoundCornerViewFeature(DensityUtils.dpToPx(view.getContext(), 3));
            cardImage.setPlaceHoldImageResId(R.drawable.ah_im_uikit_image_place_holder_only_pic);
        }
    }
}
