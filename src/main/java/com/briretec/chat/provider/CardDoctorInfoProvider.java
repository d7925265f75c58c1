/*
 * Renders a doctor profile card in the chat. getChildView inflates the card layout, view2Holder
 * collects its views once, and bindContentView fills them from a CardDoctorInfoVO carried in the
 * message. Binding shortens long names and shows or hides the hospital level, third-party service,
 * expertise and business-tag sections depending on which fields are empty. It builds a styled
 * evaluation line through getEvaluationSpan, which uses appendSpan for each colored piece. Each
 * business tag is inflated as its own child view and tinted from the tag's color string.
 */
package com.briretec.chat.provider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.client.res.R;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.client.uitils.FontLoader;
import com.briretec.client.view.AHFlowLayout;
import com.briretec.client.view.layout.taglayout.TagFlowLayout;
import com.briretec.consult.activity.BaseConsultChatActivity;
import com.briretec.consult.utils.CustomTypefaceSpan;
import com.briretec.imkit.message.dto.CardDoctorInfoDTO;
import com.briretec.imkit.message.vo.CardDoctorInfoVO;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.provider.BaseProvider;
import com.briretec.imuikit.provider.BaseViewProvider;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class CardDoctorInfoProvider extends BaseViewProvider {
    @Override
    protected View getChildView(ChatContext chatContext, LayoutInflater layoutInflater, int i, ViewGroup viewGroup) {
        return createItemView(chatContext, layoutInflater);
    }

    @Override
    protected void bindContentView(ChatContext chatContext, BaseProvider.ViewHolder viewHolder, Object o, int i, LayoutInflater layoutInflater) {
        bindItemView(chatContext, (CardDoctorInfoHolder) viewHolder, (MessageVO) o, i, layoutInflater);
    }

    @Override
    protected BaseProvider.ViewHolder view2Holder(View view, ChatContext chatContext) {
        return new CardDoctorInfoHolder(view);
    }

    private View createItemView(ChatContext chatContext, LayoutInflater inflater) {
        return inflater.inflate(R.layout.ah_consult_doctor_info_card_layout, null);
    }

    private void bindItemView(ChatContext chatContext, CardDoctorInfoHolder holder, MessageVO msg, int position, LayoutInflater layoutInflater) {
        Context context = chatContext.getContext();
        // When the message or its content is null, nothing is changed and no click listener is
        // attached.
        if (msg != null && msg.content != null) {
            CardDoctorInfoVO vo = (CardDoctorInfoVO) msg.content;
            if (!TextUtils.isEmpty(vo.name)) {
                // Names longer than four characters keep their first four, followed by "...". A
                // six-character name becomes four characters plus "...". The result is written
                // back into vo.name; binding the same message again truncates it to the same text.
                if (vo.name.length() > 4) {
                    vo.name = vo.name.substring(0, 4) + "...";
                }
                // Only non-empty values are written here and for job title and hospital name, so
                // an empty field leaves whatever text the view already holds.
                holder.nameView.setText(vo.name);
            }
            holder.avatarView.setImageUrl(vo.avatarUrl);
            if (!TextUtils.isEmpty(vo.jobTitle)) {
                holder.jobTitleView.setText(vo.jobTitle);
            }
            // The hospital level tag is visible only when a level title is present.
            if (TextUtils.isEmpty(vo.hospitalLevelTitle)) {
                holder.hospitalTagView.setVisibility(View.GONE);
            } else {
                holder.hospitalTagView.setVisibility(View.VISIBLE);
                holder.hospitalTagView.setText(vo.hospitalLevelTitle);
            }
            if (!TextUtils.isEmpty(vo.hospitalName)) {
                holder.hospitalNameView.setText(vo.hospitalName);
            }
            // When a service is present, it is inserted into a string resource as its format
            // argument.
            if (TextUtils.isEmpty(vo.thirdPartyService)) {
                holder.thirdPartyServiceView.setVisibility(View.GONE);
            } else {
                holder.thirdPartyServiceView.setText(context.getString(R.string.ah_consult_third_party_service, vo.thirdPartyService));
            }
            // evaluationServiceNum must be a numeric string, or Integer.parseInt throws
            // NumberFormatException. With at least one consultation, the star is gray only when
            // scoreValue is 0, and getEvaluationSpan builds the line. With none, the star is gray
            // and fixed placeholder text stands in for all three parts.
            if (Integer.parseInt(vo.evaluationServiceNum) > 0) {
                if (vo.scoreValue == 0) {
                    holder.starView.setImageResource(R.drawable.ah_consult_evaluation_star_gray);
                } else {
                    holder.starView.setImageResource(R.drawable.ah_consult_ratingbar_star_full);
                }
                holder.evaluationView.setText(getEvaluationSpan(context, vo));
            } else {
                holder.starView.setImageResource(R.drawable.ah_consult_evaluation_star_gray);
                holder.evaluationView.setText("暂无  /  暂无接诊数  /  暂无回复速度");
            }
            if (vo.areaTags != null && vo.areaTags.size() > 0) {
                holder.expertiseTextView.setVisibility(View.VISIBLE);
                // A separator is appended after every tag and the final one is cut off, so tags A
                // and B give the prefix followed by A、B.
                StringBuilder sb = new StringBuilder("擅长：");
                for (String item : vo.areaTags) {
                    sb.append(item);
                    sb.append("、");
                }
                holder.expertiseTextView.setText(sb.substring(0, sb.length() - 1));
            } else {
                holder.expertiseTextView.setVisibility(View.GONE);
            }
            if (vo.bizTags != null && vo.bizTags.size() > 0) {
                // Old tag views are removed first because the holder may be reused for a different
                // message.
                holder.bizTagLayout.removeAllViews();
                for (CardDoctorInfoDTO.BizTag bizTag : vo.bizTags) {
                    View childView = LayoutInflater.from(context).inflate(R.layout.ah_consult_doctor_info_card_tag, null, false);
                    JKUrlImageView tagImageView = childView.findViewById(R.id.img);
                    TextView tagTextView = childView.findViewById(R.id.text);
                    // Without an icon the image is hidden. With one, the text gets a 9dp left
                    // margin and 11dp left, 3dp right padding.
                    if (TextUtils.isEmpty(bizTag.iconUrl)) {
                        tagImageView.setVisibility(View.GONE);
                    } else {
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tagTextView.getLayoutParams();
                        lp.leftMargin = DensityUtils.dpToPx(context, 9f);
                        tagTextView.setPadding(DensityUtils.dpToPx(context, 11f), 0, DensityUtils.dpToPx(context, 3f), 0);
                    }
                    tagImageView.setImageUrl(bizTag.iconUrl);
                    tagTextView.setText(bizTag.tagName);
                    // bizTag.color must be a string that Color.parseColor accepts, such as
                    // #RRGGBB, or it throws IllegalArgumentException.
                    tagTextView.setTextColor(Color.parseColor(bizTag.color));
                    GradientDrawable gd = new GradientDrawable();
                    gd.setCornerRadius(DensityUtils.dpToPx(context, 3f));
                    // Adding 0x1A000000 to an ARGB int changes only the alpha byte and wraps in 32
                    // bits. Example: #FF5500 parses to 0xFFFF5500, and the sum overflows to
                    // 0x19FF5500, a faint background of the same hue.
                    gd.setColor(Color.parseColor(bizTag.color) + 0x1A000000);
                    tagTextView.setBackgroundDrawable(gd);
                    holder.bizTagLayout.addView(childView);
                }
                holder.bizTagLayout.setVisibility(View.VISIBLE);
            } else {
                holder.bizTagLayout.setVisibility(View.GONE);
            }
            // The context must be a BaseConsultChatActivity, or the cast throws
            // ClassCastException. The listener receives both the activity and the raw context.
            BaseConsultChatActivity activity = (BaseConsultChatActivity) context;
            holder.cardLayout.setOnClickListener(new CardDoctorInfoClickListener(this, activity, context));
        }
    }

    /**
     * Builds three segments separated by spaced slashes: score, consultation count, then either
     * reply speed or the positive-rating rate. A missing value shows gray placeholder text. A
     * present value shows a gray label followed by the value in the primary color, in the regular
     * typeface and, except for reply speed, at size 14.
     */
    private SpannableStringBuilder getEvaluationSpan(Context context, CardDoctorInfoVO vo) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (vo.scoreValue == 0) {
            spannableStringBuilder.append(appendSpan("暂无", context.getResources().getColor(R.color.ah_color_text_emphasis_20),null,null));
        } else {
            spannableStringBuilder.append(appendSpan(vo.evaluationScore, context.getResources().getColor(R.color.ah_color_base_primary), FontLoader.getRegularTypeface(context),14));
        }
        // The same numeric rule as in bindItemView applies. When this method is called from
        // bindItemView, the count is already known to be above zero, so the zero branch is not
        // reached there.
        if (Integer.parseInt(vo.evaluationServiceNum) == 0) {
            spannableStringBuilder.append(appendSpan("  /  暂无接诊数 ", context.getResources().getColor(R.color.ah_color_text_emphasis_20),null,null));
        } else {
            spannableStringBuilder.append(appendSpan("  /  接诊数 ", context.getResources().getColor(R.color.ah_color_text_emphasis_40),null,null));
            spannableStringBuilder.append(appendSpan(vo.evaluationServiceNum, context.getResources().getColor(R.color.ah_color_base_primary), FontLoader.getRegularTypeface(context),14));
        }
        // The rate is shown only when scoreValue and rateValue are both non-zero and
        // firstReplyReveal is empty. Otherwise the reply-speed segment is used, for example when
        // score is 4.9 but rateValue is 0.
        if (vo.scoreValue == 0 || vo.rateValue == 0 || !TextUtils.isEmpty(vo.firstReplyReveal)) {
            // A server value equal to the placeholder text, ignoring surrounding spaces, is
            // treated as missing, so the label is not placed in front of the placeholder.
            if (!TextUtils.isEmpty(vo.firstReplyReveal) && !"暂无回复速度".equals(vo.firstReplyReveal.trim())) {
                spannableStringBuilder.append(appendSpan("  /  平均响应 ", context.getResources().getColor(R.color.ah_color_text_emphasis_40),null,null));
                spannableStringBuilder.append(appendSpan(vo.firstReplyReveal, context.getResources().getColor(R.color.ah_color_base_primary), FontLoader.getRegularTypeface(context),null));
            } else {
                spannableStringBuilder.append(appendSpan("  /  暂无回复速度", context.getResources().getColor(R.color.ah_color_text_emphasis_20),null,null));
            }
        } else {
            spannableStringBuilder.append(appendSpan("  /  好评率 ", context.getResources().getColor(R.color.ah_color_text_emphasis_40),null,null));
            spannableStringBuilder.append(appendSpan(vo.evaluationRate, context.getResources().getColor(R.color.ah_color_base_primary), FontLoader.getRegularTypeface(context),14));
        }
        return spannableStringBuilder;
    }

    /**
     * Wraps the whole string in a color span, and adds a typeface span and an absolute size span
     * only when those arguments are non-null. The size is given in dp and converted with
     * DensityUtils.dpToPx using the application context.
     */
    private SpannableString appendSpan(String string, int color, Typeface typeface, Integer absoluteSize) {
        SpannableString spannableString = new SpannableString(string);
        spannableString.setSpan(new ForegroundColorSpan(color), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (typeface != null) {
            spannableString.setSpan(new CustomTypefaceSpan(typeface), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (absoluteSize != null) {
            spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(GlobalConfig.getApplication(), absoluteSize)), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Looks up every view of the card once, when the holder is created, so binding only sets
     * values and visibility.
     */
    public class CardDoctorInfoHolder extends BaseViewProvider.ViewHolder {
        private View rootView;

        private RelativeLayout cardLayout;

        private JKUrlImageView avatarView;

        private TextView nameView;

        private TextView jobTitleView;

        private TextView hospitalTagView;

        private TextView hospitalNameView;

        private TagFlowLayout expertiseTagLayout;

        private TextView expertiseTextView;

        private TextView thirdPartyServiceView;

        private ImageView starView;

        private TextView evaluationView;

        private AHFlowLayout bizTagLayout;

        public CardDoctorInfoHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            cardLayout = itemView.findViewById(R.id.doctor_info_card_layout);
            avatarView = itemView.findViewById(R.id.doctor_info_card_avatar);
            avatarView.setRoundCornerViewFeature(100);
            nameView = itemView.findViewById(R.id.doctor_info_card_name);
            jobTitleView = itemView.findViewById(R.id.doctor_info_card_job_title);
            hospitalTagView = itemView.findViewById(R.id.doctor_info_card_hospital_tag);
            hospitalNameView = itemView.findViewById(R.id.doctor_info_card_hospital_name);
            expertiseTagLayout = itemView.findViewById(R.id.doctor_info_card_areas_of_expertise_tag);
            expertiseTextView = itemView.findViewById(R.id.doctor_info_card_areas_of_expertise_text);
            thirdPartyServiceView = itemView.findViewById(R.id.doctor_info_card_third_party_service);
            starView = itemView.findViewById(R.id.doctor_info_card_star);
            evaluationView = itemView.findViewById(R.id.doctor_info_card_evaluation);
            bizTagLayout = itemView.findViewById(R.id.doctor_info_card_biz_tag_layout);
        }
    }
}
