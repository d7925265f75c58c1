/*
 * Renders a chat message whose content is a CardEvaluationVO as a rating card. The card has a star
 * bar, an evaluation line, optional supplement text, optional tag chips, and a row that appears
 * only when satisfactionStatus is false. getChildView inflates the card layout, and view2Holder
 * caches its subviews in an EvaluationCardHolder. bindContentView casts the message and hands it
 * to bindItemView, which sets each piece from the value object. Holders are reused from one
 * message to the next, so most branches set visibility both ways and an earlier message's state
 * does not carry over.
 */
package com.briretec.chat.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.client.res.R;
import com.briretec.client.view.layout.taglayout.TagFlowLayout;
import com.briretec.imkit.message.vo.CardEvaluationVO;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.provider.BaseProvider;
import com.briretec.imuikit.provider.BaseViewProvider;

public class CardEvaluationProvider extends BaseViewProvider {

    @Override
    protected View getChildView(ChatContext chatContext, LayoutInflater inflater, int position, ViewGroup parent) {
        return createItemView(chatContext, inflater);
    }

    @Override
    protected void bindContentView(ChatContext chatContext, BaseProvider.ViewHolder holder, Object data, int position, LayoutInflater inflater) {
        // Both casts assume the holder was built by view2Holder and the data is a MessageVO; any
        // other type throws ClassCastException here.
        bindItemView(chatContext, (CardEvaluationProvider.EvaluationCardHolder) holder, (MessageVO) data, position, inflater);
    }

    @Override
    protected BaseProvider.ViewHolder view2Holder(View convertView, ChatContext chatContext) {
        return new CardEvaluationProvider.EvaluationCardHolder(convertView);
    }


    private View createItemView(ChatContext chatContext, LayoutInflater inflater) {
        // Inflating with a null parent returns an unattached view, and the XML root's layout_
        // attributes are not resolved against any parent.
        return inflater.inflate(R.layout.ah_consult_evaluation_card_layout, null);
    }

    private void bindItemView(ChatContext chatContext, CardEvaluationProvider.EvaluationCardHolder holder, MessageVO messageVO, int position, LayoutInflater inflater) {
        Context context = chatContext.getContext();
        // Returns before touching any view when the message, its content or the context is
        // missing, so the holder keeps whatever the previous bind left in it.
        if (messageVO == null || messageVO.content == null) {
            return;
        }
        if (context == null) {
            return;
        }

        // The content must be a CardEvaluationVO, otherwise the cast throws ClassCastException.
        CardEvaluationVO cardEvaluationVO = (CardEvaluationVO) messageVO.content;
        holder.ratingBar.setRating(cardEvaluationVO.starNum);
        if (!TextUtils.isEmpty(cardEvaluationVO.evaluationText)) {
            holder.evaluationText.setText(cardEvaluationVO.evaluationText);
        }
        // TextUtils.isEmpty treats null and "" alike, so the supplement row shows only for real
        // text and is hidden otherwise.
        if (!TextUtils.isEmpty(cardEvaluationVO.supplements)) {
            holder.supplementLayout.setVisibility(View.VISIBLE);
            holder.supplementText.setText(cardEvaluationVO.supplements);
        } else {
            holder.supplementLayout.setVisibility(View.GONE);
        }
        // When satisfied, the text takes the primary colour, the unsatisfied row is hidden and the
        // rounded background is used. Otherwise the text is black, the row is shown and the main
        // background colour is set. A new contact listener built from this provider and the chat
        // context is attached on each bind.
        if (cardEvaluationVO.satisfactionStatus) {
            holder.evaluationText.setTextColor(context.getResources().getColor(R.color.ah_color_base_primary));
            holder.unsatisfiedLayout.setVisibility(View.GONE);
            holder.contentLayout.setBackgroundResource(R.drawable.ah_consult_evaluation_content_bg_round);
        } else {
            holder.evaluationText.setTextColor(context.getResources().getColor(R.color.ahui_color_black));
            holder.unsatisfiedLayout.setVisibility(View.VISIBLE);
            holder.unsatisfiedText.setOnClickListener(new CardEvaluationContactClickListener(this, chatContext));
            holder.contentLayout.setBackgroundColor(context.getResources().getColor(R.color.ahui_color_main_bg));
        }
        // The divider is visible when there are tags, or when there are no tags but supplements
        // exist; it is hidden only when both are absent. For example, an empty tag list with
        // supplements "x" still shows the divider.
        if (cardEvaluationVO.tags != null && cardEvaluationVO.tags.size() > 0) {
            holder.serviceLayout.setVisibility(View.VISIBLE);
            // A new adapter is built on each bind from this message's tags and the holder, so the
            // flow layout shows only the current message's chips.
            holder.tagsLayout.setAdapter(new CardEvaluationTagAdapter(this, cardEvaluationVO.tags, inflater, holder));
            holder.contentDivider.setVisibility(View.VISIBLE);
        } else {
            holder.serviceLayout.setVisibility(View.GONE);
            if (TextUtils.isEmpty(cardEvaluationVO.supplements)) {
                holder.contentDivider.setVisibility(View.GONE);
            } else {
                holder.contentDivider.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Looks up each card subview once by id from the evaluation card layout, so the view passed in
     * must come from that layout. vCardLayout is not declared here; it is inherited from the base
     * holder and assigned in the constructor.
     */
    class EvaluationCardHolder extends BaseViewProvider.ViewHolder {

        private View itemView;

        private TextView titleText;
        private RatingBar ratingBar;
        private TextView evaluationText;
        private LinearLayout serviceLayout;
        TagFlowLayout tagsLayout;
        private LinearLayout contentLayout;

        private TextView supplementText;
        private LinearLayout supplementLayout;

        private ImageView contentDivider;

        private RelativeLayout unsatisfiedLayout;
        private TextView unsatisfiedText;

        public EvaluationCardHolder(View view) {
            super(view);
            itemView = view;
            titleText = (TextView) view.findViewById(R.id.evaluation_card_header_title);
            vCardLayout = view.findViewById(R.id.evaluation_card_layout);
            ratingBar = (RatingBar) view.findViewById(R.id.consult_evaluation_card_rating_bar);
            evaluationText = (TextView) view.findViewById(R.id.consult_evaluation_card_evaluation_text);
            serviceLayout = (LinearLayout) view.findViewById(R.id.consult_evaluation_card_service_evaluation_layout);
            tagsLayout = (TagFlowLayout) view.findViewById(R.id.consult_evaluation_card_tags_layout);
            contentLayout = (LinearLayout) view.findViewById(R.id.consult_evaluation_card_content_layout);
            supplementText = (TextView) view.findViewById(R.id.consult_evaluation_card_supplement);
            supplementLayout = (LinearLayout) view.findViewById(R.id.consult_evaluation_card_supplement_layout);
            contentDivider = (ImageView) view.findViewById(R.id.consult_evaluation_card_content_divider);
            unsatisfiedLayout = (RelativeLayout) view.findViewById(R.id.consult_evaluation_card_unsatisfied_layout);
            unsatisfiedText = (TextView) view.findViewById(R.id.consult_evaluation_card_unsatisfied_text);
        }
    }

}
