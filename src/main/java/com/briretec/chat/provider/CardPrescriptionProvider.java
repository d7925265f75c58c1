/*
 * Renders prescription cards in the consult chat. A holder looks up the card's views once. Each
 * bind picks a theme from the activity's category code, fills three label rows and the drug list
 * from the message's CardPrescriptionVO, and sets two click handlers. The detail image opens a
 * page built from a configured base link plus the prescription number. The buy button, shown only
 * for status 1, gets a listener that receives this provider.
 */
package com.briretec.chat.provider;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.chat.adapter.PrescriptionCardAdapter;
import com.briretec.client.res.R;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.ValueLookup;
import com.briretec.client.uitils.FontLoader;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.consult.activity.BaseConsultChatActivity;
import com.briretec.consult.data.CategoryCode;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.consult.view.AHListView;
import com.briretec.consult.view.ThreeLinesLabelLayout;
import com.briretec.imkit.message.vo.CardPrescriptionVO;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.provider.BaseProvider;
import com.briretec.imuikit.provider.BaseViewProvider;

public class CardPrescriptionProvider extends BaseViewProvider {
    private final String parametersFormat = "rxNo=%s";

    private final String buyDrugsParametersFormat = "doctorId=%s&departId=%s&patientId=%s&rxNo=%s";

    @Override
    protected BaseProvider.ViewHolder view2Holder(View v, ChatContext imContext) {
        // Passes the chat's Context so the holder can create its drug-list adapter.
        return new PrescriptionCardHolder(v, imContext.getContext());
    }

    @Override
    protected void bindContentView(
            ChatContext imContext,
            BaseProvider.ViewHolder holder,
            Object item,
            int position,
            LayoutInflater inflater
    ) {
        // Both casts assume this provider is only given prescription holders and MessageVO items;
        // any other type throws ClassCastException.
        this.bindItemView(imContext, (PrescriptionCardHolder) holder, (MessageVO) item, position);
    }

    @Override
    protected View getChildView(ChatContext imContext, LayoutInflater inflater, int messageViewType, ViewGroup parentView) {
        return createItemView(imContext, inflater);
    }

    private View createItemView(final ChatContext imContext, LayoutInflater inflater) {
        // Inflated with a null parent, so layout_ attributes on the layout's root are not turned
        // into layout params.
        View v = inflater.inflate(R.layout.ah_consult_prescription_card_layout, null);
        return v;
    }

    /**
     * Returns without touching any view when the message, its content or the Context is null, so
     * such a row keeps whatever this holder showed last.
     */
    private void bindItemView(ChatContext imContext, final PrescriptionCardHolder cardViewHolder, MessageVO messageVO, final int position) {
        final Context context = imContext.getContext();
        if (messageVO == null || messageVO.content == null) {
            return;
        }
        if (context == null) {
            return;
        }

        boolean isExpert = false;
        boolean isFast = false;
        // The cast requires the Context to be a BaseConsultChatActivity. With no intent extras, or
        // a code that is neither expert nor fast, both flags stay false and the normal theme
        // without a title icon is used.
        BaseConsultChatActivity baseConsultChatActivity = (BaseConsultChatActivity) context;
        if (baseConsultChatActivity.getIntent().getExtras() != null) {
            String categoryCode = baseConsultChatActivity.getIntent().getExtras().getString("categoryCode");
            isExpert = CategoryCode.isExpert(categoryCode);
            isFast = CategoryCode.isFast(categoryCode);
        }

        // Both branches set the same backgrounds, divider colors, detail image and divider height,
        // so no style from an earlier bind of this holder carries over.
        if (isExpert) {
            cardViewHolder.vCardLayout.setBackgroundResource(R.drawable.ah_consult_card_pure_bg_ffffff_expert);
            cardViewHolder.titleLayout.setBackgroundResource(R.drawable.ah_consult_card_header_pure_bg_expert);
            cardViewHolder.titleDivider.setBackgroundColor(context.getResources().getColor(R.color.ahui_color_light_expert));
            cardViewHolder.secondTitleImage.setImageResource(R.drawable.ah_consult_prescription_detail_btn_expert);
            cardViewHolder.prescriptionList.setBackgroundResource(R.drawable.ah_consult_prescription_drug_list_bg_expert);
            cardViewHolder.prescriptionList.setDivider(new ColorDrawable(context.getResources().getColor(R.color.ahui_color_light_expert)));
            cardViewHolder.prescriptionList.setDividerHeight(1);
            cardViewHolder.titleImage.setVisibility(View.VISIBLE);
            cardViewHolder.titleImage.setImageResource(R.drawable.ah_consult_inquiry_icon_expert);
        } else {
            cardViewHolder.vCardLayout.setBackgroundResource(R.drawable.ah_consult_card_pure_bg_fafcfc_normal);
            cardViewHolder.titleLayout.setBackgroundResource(R.drawable.ah_consult_card_header_pure_bg_fast);
            cardViewHolder.titleDivider.setBackgroundColor(context.getResources().getColor(R.color.ahui_color_light_main_green));
            cardViewHolder.secondTitleImage.setImageResource(R.drawable.ah_consult_prescription_detail_btn_fast);
            cardViewHolder.prescriptionList.setBackgroundResource(R.drawable.ah_consult_prescription_drug_list_bg);
            cardViewHolder.prescriptionList.setDivider(new ColorDrawable(context.getResources().getColor(R.color.ahui_color_light_main_green)));
            cardViewHolder.prescriptionList.setDividerHeight(1);
            // Within the normal theme only the fast category shows a title icon; GONE also removes
            // its space from the layout.
            if (isFast) {
                cardViewHolder.titleImage.setVisibility(View.VISIBLE);
                cardViewHolder.titleImage.setImageResource(R.drawable.ah_consult_inquiry_icon_fast);
            } else {
                cardViewHolder.titleImage.setVisibility(View.GONE);
            }
        }

        // The null check above has already ruled out null content; the cast assumes the content is
        // a CardPrescriptionVO.
        CardPrescriptionVO cardPrescriptionVO = (CardPrescriptionVO) messageVO.content;

        // 设置three labels
        cardViewHolder.contentLines.setKeyWidth(context, 81);

        cardViewHolder.contentLines.setOneLineKey("就诊人");
        cardViewHolder.contentLines.setOneLineValue(cardPrescriptionVO.getPatientInfo());
        cardViewHolder.contentLines.setTwoLineKey("诊断结果");
        cardViewHolder.contentLines.setTwoLineValue(cardPrescriptionVO.diagnoseName);
        cardViewHolder.contentLines.setThreeLineKey("开方时间");
        cardViewHolder.contentLines.setThreeLineValue(cardPrescriptionVO.date);

        // Only the third row's value, the prescribing time, gets the medium typeface.
        cardViewHolder.contentLines.getThirdLineContent().setTypeface(FontLoader.getMediumTypeface(context));

        // Status 1 is the only case that draws the status text in the primary color and bold, and
        // shows the buy button. The button's listener gets this provider, the Context and the
        // whole VO.
        if (cardPrescriptionVO.prescriptionStatus == 1) {
            cardViewHolder.contentLines.setThreeLineSecondaryValue(cardPrescriptionVO.prescriptionStatusText, context.getResources().getColor(R.color.ah_color_base_primary));
            cardViewHolder.contentLines.getThirdLineSecondContent().setTypeface(Typeface.DEFAULT_BOLD);
            cardViewHolder.buyDrugButton.setVisibility(View.VISIBLE);
            cardViewHolder.buyDrugButton.setOnClickListener(new CardPrescriptionBuyClickListener(this, context, cardPrescriptionVO));
        } else {
            // Any other status draws the text gray and regular. Status -9999 makes the button
            // INVISIBLE, which keeps its space in the row. Every other status uses GONE, which
            // collapses it.
            cardViewHolder.contentLines.setThreeLineSecondaryValue(cardPrescriptionVO.prescriptionStatusText, context.getResources().getColor(R.color.ahui_color_gray_cccccc));
            cardViewHolder.contentLines.getThirdLineSecondContent().setTypeface(Typeface.DEFAULT);
            if (cardPrescriptionVO.prescriptionStatus == -9999) {
                cardViewHolder.buyDrugButton.setVisibility(View.INVISIBLE);
            } else {
                cardViewHolder.buyDrugButton.setVisibility(View.GONE);
            }
        }

        // 处方药品列表
        cardViewHolder.prescriptionAdapter.setItems(cardPrescriptionVO.prescriptionItemList);

        // A new listener is made on each bind, so a tap always uses the rxNo of the message bound
        // last.
        cardViewHolder.secondTitleImage.setOnClickListener(new PrescriptionDetailClickListener(context, cardPrescriptionVO.rxNo));

    }

    /**
     * The base link is looked up through the ValueLookup service, with a built-in default when it
     * is null or empty. The query is appended with no separator, so a configured base must already
     * end in "?" or "&". Example: a base ending in "?" and rxNo "R1" give that base followed by
     * "rxNo=R1".
     */
    private String getUrl(String rxNo) {
        String url = ServiceRegistry.getInstance().get(ValueLookup.class).getStringValue("cms_consult_page_config", "prescriptionDetail");
        if (TextUtils.isEmpty(url)) {
            url = "https://m.app.example/view/guide_desk/prescriptionDetail?";
        }
        String parameters = String.format(parametersFormat, rxNo);
        url = url + parameters;
        return url;
    }

    /**
     * Returns the hosting activity's current conversation, or null for a null Context. It casts
     * the Context the same way the bind does.
     */
    final ConversationInfoVO getConvInfo(Context context) {
        if (context == null) {
            return null;
        }
        BaseConsultChatActivity baseConsultChatActivity = (BaseConsultChatActivity) context;
        return baseConsultChatActivity.getCurrentConversationInfo();
    }

    /**
     * The card root goes into the inherited vCardLayout field, which the bind styles.
     */
    public class PrescriptionCardHolder extends BaseViewProvider.ViewHolder {

        private View rootView;
        private RelativeLayout titleLayout;
        private View titleDivider;
        private ImageView titleImage;
        private TextView secondTitle;
        private ImageView secondTitleImage;
        private ThreeLinesLabelLayout contentLines;
        private AHListView prescriptionList;
        private PrescriptionCardAdapter prescriptionAdapter;
        private TextView buyDrugButton;

        private PrescriptionCardHolder(View v, Context context) {
            super(v);
            rootView = v;

            vCardLayout = v.findViewById(R.id.ah_consult_prescription_card_layout);
            titleLayout = v.findViewById(R.id.prescription_card_title_layout);
            titleDivider = v.findViewById(R.id.prescription_card_divider);
            titleImage = v.findViewById(R.id.prescription_card_title_img);
            secondTitle = v.findViewById(R.id.prescription_card_second_title);
            secondTitleImage = v.findViewById(R.id.prescription_card_second_title_img);
            contentLines = v.findViewById(R.id.prescription_card_content_three_lines_item);
            prescriptionList = v.findViewById(R.id.prescription_card_prescription_list);
            // The adapter is created and attached once per holder, so each bind only swaps its
            // items.
            prescriptionAdapter = new PrescriptionCardAdapter(context);
            prescriptionList.setAdapter(prescriptionAdapter);
            buyDrugButton = v.findViewById(R.id.prescription_card_buy_drug);
        }
    }

    private class PrescriptionDetailClickListener implements View.OnClickListener {
        Context context;
        String rxNo;

        PrescriptionDetailClickListener(Context context, String rxNo) {
            this.context = context;
            this.rxNo = rxNo;
        }

        @Override
        public void onClick(View v) {
            // Ignores the tap when there is no Context or the prescription number is null or
            // empty, so no link is built with an empty rxNo.
            if (context == null || TextUtils.isEmpty(rxNo)) {
                return;
            }

            String url = getUrl(rxNo);
            PageJumpUtil.jumpToActivity(context, url);
        }
    }
}
