/*
 * Renders a medical-record chat card from a CardMedicalRecordVO. The card has header styling
 * chosen by category code, an optional price, patient info, description, an optional history row
 * and a horizontal gallery of image thumbnails. getChildView inflates the card, view2Holder caches
 * its subviews in a MedicalRecordCardHolder, and bindContentView casts the message and delegates
 * to bindItemView. bindItemView styles the card, fills the text, then calls showImages to rebuild
 * the gallery. Holders are recycled across messages, so the header branches set the icon's
 * visibility in every case and the gallery is cleared before each fill.
 */
package com.briretec.chat.provider;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.client.res.R;
import com.briretec.client.uitils.FontLoader;
import com.briretec.client.view.AHOSSImageView;
import com.briretec.consult.data.CategoryCode;
import com.briretec.consult.utils.CustomTypefaceSpan;
import com.briretec.im.model.AHIMMediaInfo;
import com.briretec.imkit.message.vo.CardMedicalRecordVO;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.provider.BaseProvider;
import com.briretec.imuikit.provider.BaseViewProvider;

import java.util.List;

public class CardMedicalRecordProvider extends BaseViewProvider {

    @Override
    protected BaseProvider.ViewHolder view2Holder(View convertView, ChatContext chatContext) {
        return new CardMedicalRecordProvider.MedicalRecordCardHolder(convertView);
    }

    @Override
    protected void bindContentView(ChatContext chatContext, BaseProvider.ViewHolder holder, Object messageVO, int position, LayoutInflater inflater) {
        // The casts assume the holder came from view2Holder and the data is a MessageVO; other
        // types throw ClassCastException. The inflater is passed on because showImages needs it to
        // create gallery items.
        bindItemView(chatContext, (CardMedicalRecordProvider.MedicalRecordCardHolder) holder, (MessageVO) messageVO, position, inflater);
    }

    @Override
    protected View getChildView(ChatContext chatContext, LayoutInflater inflater, int position, ViewGroup parent) {
        return createItemView(chatContext, inflater);
    }

    private View createItemView(ChatContext chatContext, LayoutInflater inflater) {
        // Inflated without a parent, so the returned view is unattached and its root layout_
        // attributes are not resolved against a container.
        return inflater.inflate(R.layout.ah_consult_medical_record_card_layout, null);
    }

    private void bindItemView(ChatContext chatContext, CardMedicalRecordProvider.MedicalRecordCardHolder holder, MessageVO messageVO, int position, LayoutInflater inflater) {
        Context context = chatContext.getContext();
        // A missing message, content or context leaves the holder unchanged, with whatever it
        // showed before.
        if (messageVO == null || messageVO.content == null) {
            return;
        }
        if (context == null) {
            return;
        }
        // The content must be a CardMedicalRecordVO, otherwise this cast throws
        // ClassCastException.
        CardMedicalRecordVO cardMedicalRecordVO = (CardMedicalRecordVO) messageVO.content;
        String categoryCode = cardMedicalRecordVO.categoryCode;
        // Both flags come from the same category code. isExpert is tested first, so a code that
        // counts as expert gets expert styling whatever isFast says.
        boolean isExpert = CategoryCode.isExpert(categoryCode);
        boolean isFast = CategoryCode.isFast(categoryCode);
        if (isExpert) {
            holder.vCardLayout.setBackgroundResource(R.drawable.ah_consult_card_pure_bg_ffffff_expert);
            holder.titleLayout.setBackgroundResource(R.drawable.ah_consult_medical_record_card_header_expert);
            holder.divider.setBackgroundColor(context.getResources().getColor(R.color.ahui_color_light_expert));
            holder.titleIcon.setVisibility(View.VISIBLE);
            holder.titleIcon.setImageResource(R.drawable.ah_consult_expert_icon);
        } else {
            holder.vCardLayout.setBackgroundResource(R.drawable.ah_consult_card_pure_bg_fafcfc_normal);
            holder.titleLayout.setBackgroundResource(R.drawable.ah_consult_medical_record_card_header_fast);
            holder.divider.setBackgroundColor(context.getResources().getColor(R.color.ahui_color_light_main_green));
            if (isFast) {
                holder.titleIcon.setVisibility(View.VISIBLE);
                holder.titleIcon.setImageResource(R.drawable.ah_consult_fast_icon);
            } else {
                holder.titleIcon.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(cardMedicalRecordVO.priceText)) {
            // The currency sign is prefixed to the price text, and a CustomTypefaceSpan carrying
            // FontLoader's medium typeface is attached before the string is set.
            SpannableString priceString = new SpannableString("¥" + cardMedicalRecordVO.priceText);
            priceString.setSpan(new CustomTypefaceSpan(FontLoader.getMediumTypeface(context)), 0, priceString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.secondTitle.setText(priceString);
        }
        // Title, patient info and description are set straight from the value object with no
        // checks for empty values.
        holder.titleText.setText(cardMedicalRecordVO.title);
        holder.patientInfoText.setText(cardMedicalRecordVO.patientInfo);
        holder.descriptionText.setText(cardMedicalRecordVO.description);
        // The history row is hidden for null or empty history and shown with its text otherwise,
        // so each bind sets it one way or the other.
        if (TextUtils.isEmpty(cardMedicalRecordVO.history)) {
            holder.historyLayout.setVisibility(View.GONE);
        } else {
            holder.historyLayout.setVisibility(View.VISIBLE);
            holder.historyText.setText(cardMedicalRecordVO.history);
        }
        // The gallery is built last, after all text fields, and receives the inflater and context
        // it needs to create and load thumbnails.
        showImages(holder, cardMedicalRecordVO.imageInfoList, inflater, context);
    }

    private void setPatientInfo(CardMedicalRecordProvider.MedicalRecordCardHolder holder, CardMedicalRecordVO cardMedicalRecordDTO) {
        StringBuilder patientInfoStr = new StringBuilder();
        if (!TextUtils.isEmpty(cardMedicalRecordDTO.name)) {
            patientInfoStr.append(cardMedicalRecordDTO.name);
        }
        if (!TextUtils.isEmpty(cardMedicalRecordDTO.gender)) {
            patientInfoStr.append("，");
            patientInfoStr.append(cardMedicalRecordDTO.gender);
        }
        if (!TextUtils.isEmpty(cardMedicalRecordDTO.age)) {
            patientInfoStr.append("，");
            patientInfoStr.append(cardMedicalRecordDTO.age);
        }
        String patientInfo = patientInfoStr.toString();

        holder.patientInfoText.setText(patientInfo);
    }

    /**
     * Rebuilds the gallery from pictureList. It removes old item views, and hides the whole images
     * section when the list is null or empty. Otherwise it sets the count header and adds one
     * rounded thumbnail per picture, each clickable with the full URL list and its own index.
     */
    private void showImages(CardMedicalRecordProvider.MedicalRecordCardHolder holder, List<AHIMMediaInfo> pictureList, LayoutInflater inflater, Context context) {
        // Cleared before the empty check so a recycled holder never shows the previous message's
        // thumbnails, even when this message has none.
        holder.imagesGallery.removeAllViews();
        if (pictureList == null || pictureList.size() == 0) {
            holder.imagesLayout.setVisibility(View.GONE);
            return;
        }
        holder.imagesLayout.setVisibility(View.VISIBLE);
        // The header carries the picture count; for example, three pictures give 相关图片3张.
        holder.imagesTitle.setText("相关图片" + pictureList.size() + "张");

        // All full-size URLs are collected before any item is created, so each click listener gets
        // the same complete array plus its own index. Tapping the second thumbnail, for example,
        // passes i = 1.
        String[] images = new String[pictureList.size()];
        for (int i = 0; i < pictureList.size(); ++i) {
            images[i] = pictureList.get(i).url;
        }
        for (int i = 0; i < pictureList.size(); ++i) {
            // The gallery is given as parent but not attached (false), so the item gets
            // LinearLayout.LayoutParams, which the cast below relies on. The item is added to the
            // gallery explicitly at the end of the loop body.
            View itemView = inflater.inflate(R.layout.ah_medical_record_card_imgs_gallery_item, holder.imagesGallery, false);
            AHOSSImageView curImageView = (AHOSSImageView) itemView.findViewById(R.id.medical_record_card_imgs_gallery_img);
            curImageView.setRoundCornerViewFeature(6f);
            // Only the first thumbnail drops its left margin, so the row has no leading gap while
            // later items keep the spacing from the item layout.
            if (i == 0) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) curImageView.getLayoutParams();
                layoutParams.leftMargin = 0;
            }
            AHIMMediaInfo pictureDTO = pictureList.get(i);
            // Falls back to the full-size url when no thumbUrl is given; originOssKey is passed in
            // both cases.
            if (TextUtils.isEmpty(pictureDTO.thumbUrl)) {
                curImageView.setOSSThumbImage(pictureDTO.url, pictureDTO.originOssKey);
            } else {
                curImageView.setOSSThumbImage(pictureDTO.thumbUrl, pictureDTO.originOssKey);
            }
            curImageView.setOnClickListener(new CardMedicalRecordPhotoClickListener(this, images, i));
            holder.imagesGallery.addView(itemView);
        }
    }

    /**
     * Caches the medical record card's subviews by id, so the view must come from
     * ah_consult_medical_record_card_layout. vCardLayout is inherited from the base holder and
     * assigned here.
     */
    private class MedicalRecordCardHolder extends BaseViewProvider.ViewHolder {

        public View itemView;

        private LinearLayout titleLayout;
        private TextView titleText;
        private ImageView titleIcon;

        private View divider;

        private TextView patientInfoText;

        private RelativeLayout imagesLayout;
        private LinearLayout imagesGallery;
        private TextView imagesTitle;

        private TextView descriptionText;

        private RelativeLayout historyLayout;
        private TextView historyText;

        private TextView secondTitle;

        private MedicalRecordCardHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            vCardLayout = itemView.findViewById(R.id.medical_record_card_layout);
            titleLayout = (LinearLayout) itemView.findViewById(R.id.medical_record_card_title_layout);
            titleText = (TextView) itemView.findViewById(R.id.medical_record_card_title);
            titleIcon = (ImageView) itemView.findViewById(R.id.medical_record_card_title_icon);
            divider = itemView.findViewById(R.id.medical_record_card_divider);
            imagesLayout = (RelativeLayout) itemView.findViewById(R.id.medical_record_card_imgs_layout);
            historyLayout = (RelativeLayout) itemView.findViewById(R.id.medical_record_card_history_layout);
            imagesGallery = (LinearLayout) itemView.findViewById(R.id.medical_record_card_imgs_gallery);
            imagesTitle = (TextView) itemView.findViewById(R.id.medical_record_card_imgs_title);
            secondTitle = (TextView) itemView.findViewById(R.id.medical_record_card_second_title);
            patientInfoText = (TextView) itemView.findViewById(R.id.medical_record_card_patient_info_content);
            descriptionText = (TextView) itemView.findViewById(R.id.medical_record_card_description_content);
            historyText = (TextView) itemView.findViewById(R.id.medical_record_card_history_content);
        }
    }

}
