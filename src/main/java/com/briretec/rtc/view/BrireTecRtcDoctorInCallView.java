/*
 * Compact doctor header shown during a call. setInfo either fills avatar, name, title with
 * department, hospital and third-party service from DoctorInfoData, or hides that block and shows
 * a prompt line instead. The prompt starts hidden and appears only when setInfo gets null data.
 */
package com.briretec.rtc.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.client.res.R;
import com.briretec.rtc.business.out.DoctorInfoData;
import com.briretec.rtc.support.TextJoiner;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class BrireTecRtcDoctorInCallView extends FrameLayout {
    private Context context;

    private LinearLayout hasDoctorInfoLayout;
    /**
     * Protected so subclasses can reach the prompt text directly.
     */
    protected TextView fetchingInfoPrompt;

    private JKUrlImageView doctorImage;
    private TextView doctorNameText;
    private TextView titleText;
    private TextView hospitalText;
    private TextView thirdPartInfo;

    public BrireTecRtcDoctorInCallView(Context context) {
        this(context, null);
    }

    public BrireTecRtcDoctorInCallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrireTecRtcDoctorInCallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        inflate(getContext(), R.layout.ali_health_rtc_doctor_in_call_layout, this);

        doctorImage = this.findViewById(R.id.in_call_doctor_img);
        doctorImage.setFastCircleViewFeature();
        doctorImage.setPlaceHoldImageResId(R.drawable.alih_default_doctor_avatar);
        doctorImage.setErrorImageResId(R.drawable.alih_default_doctor_avatar);
        doctorNameText = this.findViewById(R.id.in_call_doctor_name);
        titleText = this.findViewById(R.id.in_call_title);
        hospitalText = this.findViewById(R.id.in_call_hospital);
        fetchingInfoPrompt = this.findViewById(R.id.fetching_info_prompt_text);
        fetchingInfoPrompt.setVisibility(GONE);

        hasDoctorInfoLayout = this.findViewById(R.id.has_doctor_info_layout);

        thirdPartInfo = this.findViewById(R.id.third_part_doctor_info);

    }

    public void setInfo(DoctorInfoData infoData, String callTips) {
        if (infoData != null) {
            // Both halves are switched together, so exactly one of them is visible after each
            // call.
            hasDoctorInfoLayout.setVisibility(VISIBLE);
            fetchingInfoPrompt.setVisibility(GONE);

            // Avatar URL, name and hospital are passed on as received, with no empty-value checks.
            doctorImage.setImageUrl(infoData.doctorPic);
            doctorNameText.setText(infoData.doctorName);
            String title = infoData.doctorTitle;
            String departName = infoData.departName;
            String text = TextJoiner.joinNonEmpty(title, departName);
            titleText.setText(text);
            hospitalText.setText(infoData.hospitalName);

            // Set only when a name exists; otherwise the label keeps whatever text it already had,
            // since its visibility is never changed here.
            if(!TextUtils.isEmpty(infoData.thirdPartName)) {
                thirdPartInfo.setText("第三方服务：" + infoData.thirdPartName);
            }
        } else {
            hasDoctorInfoLayout.setVisibility(GONE);
            fetchingInfoPrompt.setVisibility(VISIBLE);
            // Caller-supplied tips take precedence, and the return keeps the default message from
            // overwriting them. With null or empty tips the fixed no-info message is shown.
            if(!TextUtils.isEmpty(callTips)) {
                fetchingInfoPrompt.setText(callTips);
                return;
            }
            fetchingInfoPrompt.setText("未获取到医生信息");
        }
    }
}
