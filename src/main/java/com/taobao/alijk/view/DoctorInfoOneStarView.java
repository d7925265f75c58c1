/*
 * Shows one doctor card: a circular head image, name, department, skill text, a row of bordered
 * tags, a star image chosen from the comment score, the question count and two optional
 * consultation prices. initView looks up every child view once, right after inflating the layout,
 * so each setter only writes to those cached views and the setters can run in any order after
 * construction. Callers set the visibility of the online-info block, the price row and its divider
 * directly, while each price setter also hides its own row when the price is not positive. The
 * click listener goes on the root layout, so a tap anywhere on the card reaches it.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.alijk.template.R;
import com.taobao.selvodor.uihelper.PriceStringBuilder;
import com.briretec.client.uitils.DensityUtil;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 在院医生星榜一排样式的View
 */

public class DoctorInfoOneStarView extends FrameLayout {


    private Context context;
    private RelativeLayout rootLayout;
    private JKUrlImageView doctorImage;
    private TextView doctorName;
    private TextView departmentText;
    private TextView skillDes;
    private JKUrlImageView starImage;
    private TextView commentScore;
    private TextView questionCount;

    private TextView photoConsultPrice;
    private View photoLiteralConsultLayout;
    private TextView photoLiteral;
    private TextView teleConsultPrice;

    private RelativeLayout onlineDoctorInfoLayout;
    private RelativeLayout basicInfoLayout;

    private LinearLayout priceLayout;
    private View onlinePriceDivider;
    private LinearLayout teleConsultLayout;
    private LinearLayout tagLayout;
    private List<BorderTextView> tagViews = new ArrayList<>();

    public DoctorInfoOneStarView(Context context) {
        this(context, null);
    }

    public DoctorInfoOneStarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoctorInfoOneStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflates into this FrameLayout, so the findViewById calls below search the inflated
        // layout; they must run after this line or they find nothing.
        inflate(getContext(), R.layout.selvodor_doctor_in_hospital_info_layout, this);
        rootLayout = (RelativeLayout) findViewById(R.id.selvodor_doctor_in_hospital_info_layout);
        doctorImage = (JKUrlImageView) findViewById(R.id.selvodor_doctor_img);
        doctorImage.setFastCircleViewFeature();
        doctorName = (TextView) findViewById(R.id.doctor_name);
        departmentText = (TextView) findViewById(R.id.doctor_skill_department);
        skillDes = (TextView) findViewById(R.id.selvodor_doctor_skill);
        tagLayout = findViewById(R.id.selvodor_tag_layout);
        basicInfoLayout = (RelativeLayout) findViewById(R.id.selvodor_doctor_basic_info_layout);
        onlineDoctorInfoLayout = (RelativeLayout) findViewById(R.id.selvodor_online_doctor_info);
        starImage = (JKUrlImageView) findViewById(R.id.selvodor_star_img);
        commentScore = (TextView) findViewById(R.id.selvodor_comment_score);
        questionCount = (TextView) findViewById(R.id.selvodor_question_count);
        photoLiteralConsultLayout = findViewById(R.id.selvodor_photo_literal_consult_layout);
        photoConsultPrice = (TextView) findViewById(R.id.selvodor_photo_consult_price);
        photoLiteral = (TextView) findViewById(R.id.selvodor_photo_literal);
        teleConsultPrice = (TextView) findViewById(R.id.selvodor_tele_price);
        priceLayout = (LinearLayout) findViewById(R.id.selvodor_price_layout);
        onlinePriceDivider = findViewById(R.id.selvodor_online_price_divider);
        teleConsultLayout = (LinearLayout) findViewById(R.id.selvodor_tele_consult_layout);
    }

    /**
     * A null or empty URL falls back to the bundled default head drawable instead of loading a
     * remote image.
     */
    public void setDoctorHead(String doctorHeadImgUrl) {
        if (!TextUtils.isEmpty(doctorHeadImgUrl)) {
            doctorImage.setImageUrl(doctorHeadImgUrl);
        } else {
            doctorImage.setImageResource(R.drawable.selvodor_doctor_header_icon);
        }
    }

    public void setDoctorName(String doctorNameStr) {
        doctorName.setText(doctorNameStr);
    }

    public void setTitleDepartment(String titleDepartment) {
        departmentText.setText(titleDepartment);
    }

    public void setSkillDes(String skillDesStr) {
        skillDes.setText(skillDesStr);
    }

    /**
     * Rebuilds the tag row on each call: removeAllViews drops the previous tags so that binding
     * again doesn't stack them, and a null or empty list hides the row. A tag equal to the literal
     * "顶级科室" gets the green-bordered layout as inflated, with no text written into it; every other
     * tag gets the grey layout with its text set on selvodor_tag2.
     */
    public void setTags(List<String> tags){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (tags == null || tags.size() == 0){
            tagLayout.setVisibility(View.GONE);
        }else {
            tagLayout.setVisibility(View.VISIBLE);
        }
        tagLayout.removeAllViews();
        if (tags != null && tags.size() > 0){
            for (int i = 0; i < tags.size(); i++){
                if ("顶级科室".equals(tags.get(i))){
                    LinearLayout container = (LinearLayout) inflater.inflate(R.layout.selvodor_tag_green_border_textview, null);
                    tagLayout.addView(container);
                }else {
                    LinearLayout container = (LinearLayout) inflater.inflate(R.layout.selvodor_tag_grey_border_textview, null);
                    TextView tagTv = (TextView) container.findViewById(R.id.selvodor_tag2);
                    tagTv.setText(tags.get(i));
                    tagLayout.addView(container);
                }
            }
        }
    }

    /**
     * The argument is in dp and is converted to pixels; left, right and bottom padding are reset
     * to 0, not kept.
     */
    public void setBasicInfoPaddingTop(int paddingTop){
        basicInfoLayout.setPadding(0, DensityUtil.dip2px(getContext(), paddingTop), 0, 0);
    }

    public void setOnlineDoctorLayoutVisible(boolean visible) {
        if (visible) {
            onlineDoctorInfoLayout.setVisibility(View.VISIBLE);
        } else {
            onlineDoctorInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the star drawable by range: below 3 is empty, 3 up to but not including 4.5 is half,
     * and 4.5 or more is full. For example, 4.4 shows half and 4.5 shows full. The text comes from
     * String.valueOf(float), so a score of 4 shows as "4.0".
     */
    public void setCommentScore(float score) {
        commentScore.setText(String.valueOf(score));
        if (score < 3) {
            starImage.setImageResource(R.drawable.selvodor_star_empty_img);
        } else if (score >= 3 && score < 4.5f) {
            starImage.setImageResource(R.drawable.selvodor_star_half_img);
        } else {
            starImage.setImageResource(R.drawable.selvodor_star_full_img);
        }
    }

    /**
     * The count is concatenated with the suffix, so a value of 12 reads "12条提问".
     */
    public void setAnswerCount(Long count) {
        questionCount.setText(count + "条提问");
    }

    public void setPriceLayoutVisible(boolean visible) {
        if (visible) {
            priceLayout.setVisibility(View.VISIBLE);
        } else {
            priceLayout.setVisibility(View.GONE);
        }
    }

    public void setDividerVisible(boolean visible) {
        if (visible) {
            onlinePriceDivider.setVisibility(View.VISIBLE);
        } else {
            onlinePriceDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Only a positive price is shown: it is formatted by PriceStringBuilder, prefixed with "¥",
     * and the text-consult row is made visible. Zero or below clears the text and hides the row.
     */
    public void setTextConsultPrice(long price) {
        if (price > 0) {
            SpannableString price2 = new PriceStringBuilder().setPrice(price).create();
            photoConsultPrice.setText("¥" + price2);
            photoLiteralConsultLayout.setVisibility(View.VISIBLE);
        } else {
            photoConsultPrice.setText("");
            photoLiteralConsultLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as setTextConsultPrice, applied to the telephone price view and its own row.
     */
    public void setTelConsultPrice(long price) {
        if (price > 0) {
            SpannableString price2 = new PriceStringBuilder().setPrice(price).create();
            teleConsultPrice.setText("¥" + price2);
            teleConsultLayout.setVisibility(View.VISIBLE);
        } else {
            teleConsultPrice.setText("");
            teleConsultLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The listener goes on the root layout from the inflated XML rather than on this view itself.
     */
    public void setOnDoctorClickListener(OnClickListener listener){
        rootLayout.setOnClickListener(listener);
    }


}
