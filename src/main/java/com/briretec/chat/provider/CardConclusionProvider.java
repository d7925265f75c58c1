/*
 * Shows a consultation conclusion card with a send time, a diagnosis and the doctor's advice,
 * styled differently for expert categories. Each long text can be expanded once by tapping its
 * icon. bindItemView picks backgrounds from the category code in the activity's launch extras,
 * fills the texts and calls setFoldContent for each text. setFoldContent measures the text and
 * shows or hides the expand icon, and removeUnfold performs the expansion. The expanded state is
 * kept on the icon's selected flag, so it stays with the reused view rather than with the message.
 */
package com.briretec.chat.provider;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.client.res.R;
import com.briretec.consult.activity.BaseConsultChatActivity;
import com.briretec.consult.data.CategoryCode;
import com.briretec.client.uitils.FontLoader;
import com.briretec.imkit.message.vo.CardConclusionVO;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.provider.BaseProvider;
import com.briretec.imuikit.provider.BaseViewProvider;

/**
 * 结论卡
 */
public class CardConclusionProvider extends BaseViewProvider {

    @Override
    protected BaseProvider.ViewHolder view2Holder(View childView, ChatContext chatContext) {
        return new ConclusionHolder(childView);
    }

    @Override
    protected View getChildView(ChatContext chatContext, LayoutInflater inflater, int position,
                                ViewGroup view) {
        // 创建一个createItemView，返回值一定不要用inflater.inflate(layoutId, viewGroup)
        return createItemView(chatContext, inflater);
    }

    @Override
    protected void bindContentView(ChatContext chatContext, BaseProvider.ViewHolder holder, Object item,
                                   int position, LayoutInflater inflater) {
        // 绑定数据
        final ConclusionHolder viewHolder = (ConclusionHolder) holder;
        MessageVO messageVO = (MessageVO) item;
        bindItemView(chatContext, viewHolder, messageVO, position);
    }

    /**
     * 创建一个createItemView
     *           inflater.inflate(layoutId, null);
     *
     * 注意：
     *     inflater.inflate(layoutId, viewGroup) 是错误的用法会导致很多问题
     *
     * @param chatContext
     * @param inflater
     * @return
     */
    private View createItemView(ChatContext chatContext, LayoutInflater inflater) {
        // The root view is returned unattached, and the base provider decides where it goes.
        View view = inflater.inflate(R.layout.ah_consult_conclusion_card_layout, null);
        return view;
    }

    private void bindItemView(ChatContext chatContext, ConclusionHolder holder, MessageVO messageVO,
                              int position) {
        Context context = chatContext.getContext();
        // Returns early without touching any view when the message, its content or the context is
        // missing.
        if (messageVO == null || messageVO.content == null){
            return;
        }
        if (context == null) { return; }

        // The context must be a BaseConsultChatActivity; when its intent has no extras, isExpert
        // stays false and the normal style is used.
        BaseConsultChatActivity consultChatActivity = (BaseConsultChatActivity) context;
        boolean isExpert = false;
        if (consultChatActivity.getIntent().getExtras() != null) {
            String categoryCode = consultChatActivity.getIntent().getExtras()
                    .getString("categoryCode");
            isExpert = CategoryCode.isExpert(categoryCode);
        }

        // Categories that CategoryCode.isExpert accepts use the expert background, header and
        // divider color; all others use the normal set.
        if (isExpert) {
            holder.vCardLayout.setBackgroundResource(R.drawable.ah_consult_card_pure_bg_ffffff_expert);
            holder.titleLayout.setBackgroundResource(R.drawable.ah_consult_conclusion_card_header_expert);
            holder.divider.setBackgroundColor(
                    context.getResources().getColor(R.color.ahui_color_light_expert));
        } else {
            holder.vCardLayout.setBackgroundResource(R.drawable.ah_consult_card_pure_bg_fafcfc_normal);
            holder.titleLayout.setBackgroundResource(R.drawable.ah_consult_conclusion_card_header_fast);
            holder.divider.setBackgroundColor(
                    context.getResources().getColor(R.color.ahui_color_light_main_green));
        }

        CardConclusionVO cardConclusionVO = (CardConclusionVO) messageVO.content;
        holder.secondTitle.setText(cardConclusionVO.sendTime);
        // The send time is drawn in the medium typeface supplied by FontLoader.
        Typeface typeface = FontLoader.getMediumTypeface(context);
        holder.secondTitle.setTypeface(typeface);

        holder.diagnosisContent.setText(cardConclusionVO.diagnose);
        holder.conclusionContent.setText(cardConclusionVO.conclusion);

        // Both texts are already set before setFoldContent runs, so each fold check only decides
        // icon visibility, or re-applies the full text when the view was expanded earlier.
        setFoldContent(context, holder.diagnosisContent, holder.diagnosisExpandIcon
                , cardConclusionVO.diagnose);

        setFoldContent(context, holder.conclusionContent, holder.conclusionExpandIcon
                , cardConclusionVO.conclusion);
    }

    /**
     * Line count above which a text counts as foldable: with 3, a text that wraps to 4 lines at
     * the configured width shows the expand icon, while one that wraps to 3 does not.
     */
    int maxLine = 3;

    private void setFoldContent(Context context,final TextView messageTextView
            , final ImageView expandIcon, final String messageText) {
        // The line count is computed off-screen with a StaticLayout that uses the TextView's own
        // paint and a fixed width from a dimension resource, so it does not depend on the view
        // having been measured yet.
        TextPaint textPaint = messageTextView.getPaint();
        int width =
                context.getResources().getDimensionPixelSize(R.dimen.ah_consult_card_conclusion_text_width);
        StaticLayout layout = new StaticLayout(messageText, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        if (layout.getLineCount() > maxLine) {
            // A selected icon means this view was expanded earlier, so the full text is applied
            // again and the icon stays hidden instead of reappearing.
            if (expandIcon.isSelected()) {
                removeUnfold(messageTextView, expandIcon, messageText);
                return;
            }
            expandIcon.setVisibility(View.VISIBLE);
            // The listener is given this provider, the text view, the icon and the text, which is
            // everything removeUnfold needs.
            expandIcon.setOnClickListener(new RemoveUnfoldClickListener(this, messageTextView, expandIcon, messageText));
        } else {
            // Short texts are set again and the icon is hidden, so a reused view that showed a
            // long text before loses its icon.
            messageTextView.setText(messageText);
            expandIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Expansion is one way: the icon is marked selected and hidden, and the line limit is raised
     * to 200 before the text is set again.
     */
    final void removeUnfold(TextView messageTextView, ImageView expandAllIcon, String contentString) {
        expandAllIcon.setSelected(true);
        expandAllIcon.setVisibility(View.GONE);
        messageTextView.setMaxLines(200);
        messageTextView.setText(contentString);
    }

    /**
     * Caches the card's views; vCardLayout is the base holder field that receives the card
     * background.
     */
    private class ConclusionHolder extends BaseViewProvider.ViewHolder {
        public View rootView;
        //标题布局
        private LinearLayout titleLayout;

        //线
        private View divider;
        private TextView secondTitle;

        //诊断内容
        private TextView diagnosisContent;
        //医嘱内容
        private TextView conclusionContent;

        private ImageView conclusionExpandIcon;
        private ImageView diagnosisExpandIcon;

        private ConclusionHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            vCardLayout = itemView.findViewById(R.id.ah_consult_conclusion_card_layout);
            titleLayout = (LinearLayout)itemView.findViewById(R.id.inquiry_conclusion_card_title_layout);
            divider = itemView.findViewById(R.id.conclusion_card_divider);
            secondTitle = (TextView)itemView.findViewById(R.id.inquiry_conclusion_card_second_title);
            diagnosisContent = (TextView)itemView.findViewById(R.id.inquiry_conclusion_card_diagnosis_content);
            conclusionContent = (TextView)itemView.findViewById(R.id.inquiry_conclusion_card_conclusion_content);
            conclusionExpandIcon = (ImageView) itemView.findViewById(R.id.inquiry_conclusion_card_conclusion_content_all_icon);
            diagnosisExpandIcon = (ImageView) itemView.findViewById(R.id.inquiry_conclusion_card_diagnosis_content_all_icon);
        }
    }
}
