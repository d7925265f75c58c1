/*
 * Doctor profile card for the call screen. setDoctorInfo fills name, title with department,
 * hospital, avatar, specialties, third-party service, rating and service count from a
 * DoctorInfoData, or swaps to an empty-info layout when given null. Numbers get a regular typeface
 * from FontLoader: as a span on API 28 and later, and on the whole TextView before that. The last
 * stat slot shows either a good-comment rate or a reply speed. setReplySpeed is the fallback
 * whenever the rate is absent or cannot be parsed.
 */
package com.briretec.rtc.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TypefaceSpan;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.client.res.R;
import com.briretec.client.uitils.FontLoader;
import com.briretec.rtc.business.out.DoctorInfoData;
import com.briretec.rtc.support.TextJoiner;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.util.List;

public class BrireTecRtcDoctorCardView extends FrameLayout {
    private Context context;

    private LinearLayout doctorCardLayout;
    private LinearLayout noDoctorInfoLayout;

    private TextView doctorName;
    private TextView doctorTitleSpec;
    private ImageView sanjiaIcon;
    private TextView hospitalName;
    private TextView doctorTag;
    private ImageView starImage;

    private TextView score;
    private TextView scoreTitle;
    private TextView serviceCount;
    private TextView serviceTitle;
    private TextView goodRate;
    private TextView goodRateTitle;
    private TextView firstReplySpeed;
    private TextView firstReplySpeedTitle;

    private TextView thirdPartInfo;
    private JKUrlImageView doctorAvatar;

    public BrireTecRtcDoctorCardView(Context context) {
        this(context, null);
    }

    public BrireTecRtcDoctorCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrireTecRtcDoctorCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        inflate(getContext(), R.layout.ali_health_rtc_doctor_card_layout, this);

        doctorName = this.findViewById(R.id.doctor_name);
        doctorTitleSpec = this.findViewById(R.id.doctor_title_spec);
        sanjiaIcon = this.findViewById(R.id.ali_health_sanjia);
        hospitalName = this.findViewById(R.id.hospital_name);
        doctorTag = this.findViewById(R.id.doctor_tag_view);
        starImage = this.findViewById(R.id.star_img);
        score = this.findViewById(R.id.score);
        scoreTitle = this.findViewById(R.id.score_title);
        serviceCount = this.findViewById(R.id.service_count);
        serviceTitle = this.findViewById(R.id.service_title);
        goodRate = this.findViewById(R.id.good_rate);
        goodRateTitle = this.findViewById(R.id.good_rate_title);
        firstReplySpeed = this.findViewById(R.id.first_reply_speed);
        firstReplySpeedTitle = this.findViewById(R.id.first_reply_speed_title);
        doctorAvatar = this.findViewById(R.id.doctor_avatar);
        doctorAvatar.setFastCircleViewFeature();
        doctorAvatar.setPlaceHoldImageResId(R.drawable.alih_default_doctor_avatar);
        doctorAvatar.setErrorImageResId(R.drawable.alih_default_doctor_avatar);

        thirdPartInfo = this.findViewById(R.id.third_part_doctor_info);

        doctorCardLayout = this.findViewById(R.id.doctor_card_layout);
        noDoctorInfoLayout = this.findViewById(R.id.no_doctor_info_layout);
    }

    public void setDoctorInfo(DoctorInfoData doctorInfoData) {
        if (doctorInfoData == null) {
            doctorCardLayout.setVisibility(GONE);
            noDoctorInfoLayout.setVisibility(VISIBLE);
            return;
        }

        doctorCardLayout.setVisibility(VISIBLE);
        noDoctorInfoLayout.setVisibility(GONE);

        String name = doctorInfoData.doctorName;
        if(TextUtils.isEmpty(name)){
            name = "";
        }
        // Names longer than four characters are cut, so a six-character name keeps its first four
        // plus "...". A null or empty name becomes empty text.
        if(name.length() > 4){
            name = name.substring(0,4) + "...";
        }
        doctorName.setText(name);
        String title = doctorInfoData.doctorTitle;
        String depName = doctorInfoData.departName;
        String text = TextJoiner.joinNonEmpty(title, depName);
        doctorTitleSpec.setText(text);
        // Only the exact code string "10" shows the icon; null or any other value hides it.
        if ("10".equals(doctorInfoData.hospitalLevelCode)) {
            sanjiaIcon.setVisibility(VISIBLE);
        } else {
            sanjiaIcon.setVisibility(GONE);
        }
        hospitalName.setText(doctorInfoData.hospitalName);
        doctorAvatar.setImageUrl(doctorInfoData.doctorPic);

        // A null or empty list yields an empty string, leaving just the label prefix.
        String diseaseNameText = formatDiseaseNames(doctorInfoData.diseaseNames);
        doctorTag.setText("擅长：" + diseaseNameText);


        // Hidden when there is no third-party name, so text from an earlier call never shows.
        if(TextUtils.isEmpty(doctorInfoData.thirdPartName)){
            thirdPartInfo.setVisibility(GONE);
        }else{
            thirdPartInfo.setVisibility(VISIBLE);
            thirdPartInfo.setText("第三方服务：" + doctorInfoData.thirdPartName);
        }

        // A score of zero counts as no rating: the number is cleared, the title becomes the
        // placeholder in light grey, and the grey star is used.
        if (doctorInfoData.score != 0) {
            SpannableString scoreSpan = new SpannableString(doctorInfoData.score + "");
            // TypefaceSpan with a Typeface argument exists only from API 28, so older versions set
            // the typeface on the TextView instead.
            if (Build.VERSION.SDK_INT >= 28) {
                scoreSpan.setSpan(
                        new TypefaceSpan(FontLoader.getRegularTypeface(context)), 0, scoreSpan.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                score.setTypeface(FontLoader.getRegularTypeface(context));
            }
            score.setText(scoreSpan);
            starImage.setImageResource(R.drawable.ali_health_rtc_doctor_green_star);
        } else {
            score.setText("");
            scoreTitle.setText("暂无 / ");
            scoreTitle.setTextColor(Color.LTGRAY);
            starImage.setImageResource(R.drawable.ali_health_rtc_doctor_grey_star);
        }
        // Service count follows the same pattern as score, but an empty string, not zero, marks it
        // missing.
        if (!TextUtils.isEmpty(doctorInfoData.answerNum)) {

            SpannableString beiFaString2 = new SpannableString(doctorInfoData.answerNum);
            if (Build.VERSION.SDK_INT >= 28) {
                beiFaString2.setSpan(
                        new TypefaceSpan(FontLoader.getRegularTypeface(context)), 0, beiFaString2.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                serviceCount.setTypeface(FontLoader.getRegularTypeface(context));
            }
            // The count is shown as the raw string received, with no number formatting.
            serviceCount.setText(beiFaString2);
            serviceTitle.setText("接诊数");
        } else {
            serviceCount.setText("");
            serviceTitle.setText("暂无接诊数");
            serviceTitle.setTextColor(Color.LTGRAY);
        }

        // Reply speed wins whenever it is present or the rate is absent. The rate is shown only
        // when reply speed is empty and a rate string exists.
        if(!TextUtils.isEmpty(doctorInfoData.firstReplySpeed) || TextUtils.isEmpty(doctorInfoData.goodCommentRate)) {
            setReplySpeed(doctorInfoData.firstReplySpeed);
        }else{
            try {
                goodRateTitle.setVisibility(VISIBLE);
                goodRate.setVisibility(VISIBLE);
                firstReplySpeedTitle.setVisibility(GONE);
                firstReplySpeed.setVisibility(GONE);
                // The rate is a fraction: "0.985" parses to 0.985, and times 100 it formats as
                // "98.50%". The decimal separator follows the default locale.
                float goodCommentRate = Float.parseFloat(doctorInfoData.goodCommentRate);
                goodRate.setText(String.format("%.2f",goodCommentRate * 100) + "%");
                goodRateTitle.setText(" / 好评率");
            }catch (Exception e) {
                setReplySpeed(doctorInfoData.firstReplySpeed);
            }
        }

    }

    /**
     * Shows the reply-speed pair and hides the rate pair; the two share the same slot.
     */
    private void setReplySpeed(String replySpeed){
        goodRateTitle.setVisibility(GONE);
        goodRate.setVisibility(GONE);
        firstReplySpeedTitle.setVisibility(VISIBLE);
        firstReplySpeed.setVisibility(VISIBLE);

        // A value equal, after trimming, to the placeholder text itself is treated like an empty
        // one, so the placeholder is not shown with a value label.
        if (!TextUtils.isEmpty(replySpeed) && !"暂无回复速度".equals(replySpeed.trim())) {
            firstReplySpeedTitle.setText(" / 回复速度");
            firstReplySpeed.setText(replySpeed);
        } else {
            firstReplySpeedTitle.setText(" / 暂无回复速度");
            firstReplySpeedTitle.setTextColor(Color.LTGRAY);
        }
    }
    /**
     * Joins the names with the "、" separator, then drops the trailing one: [a, b] builds "a、b、"
     * and returns "a、b".
     */
    private String formatDiseaseNames(List<String> diseaseNames) {
        String ret = "";
        StringBuilder tmp = new StringBuilder("");
        if (diseaseNames != null && diseaseNames.size() > 0) {
            for (String item : diseaseNames) {
                tmp.append(item);
                tmp.append("、");
            }
        }

        if (tmp.length() > 0) {
            ret = tmp.substring(0, tmp.length() - 1);
        }
        return ret;
    }
}
