/*
 * Status line of the call screen, with three mutually exclusive layouts: a connecting indicator
 * with an animated image, a two-line description, and a remaining-time counter with a warning line
 * below it. Each layout-switching method shows one layout and hides the others. The warning and
 * network methods only touch the counter's text and colours. Warning text goes through
 * setDescText, which yields to any network description held by RtcManager, so timer warnings do
 * not overwrite network notices set with setNetworkDesc.
 */
package com.briretec.rtc.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.client.res.R;
import com.briretec.rtc.common.CallTimeFormatter;
import com.briretec.rtc.eventbus.BrireTecRtcNetworkDesEvent;
import com.briretec.rtc.RtcManager;

public class BrireTecRtcProgressDesView extends FrameLayout {
    private Context context;

    private LinearLayout leftTimeLayout;
    private LinearLayout callDesLayout;
    private LinearLayout createCallLayout;

    private TextView createCallText;
    private ImageView createCallImage;
    private TextView callDesc1;
    private TextView callDesc2;
    private TextView leftTimeDesc;
    private TextView leftTime;

    public BrireTecRtcProgressDesView(Context context) {
        this(context, null);
    }

    public BrireTecRtcProgressDesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrireTecRtcProgressDesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(getContext(), R.layout.ali_health_rtc_progress_des, this);

        leftTimeLayout = this.findViewById(R.id.left_time_layout);
        callDesLayout = this.findViewById(R.id.call_des_layout);
        createCallLayout = this.findViewById(R.id.create_call_layout);
        createCallText = this.findViewById(R.id.create_call_des);
        createCallImage = this.findViewById(R.id.create_call_img);
        ((AnimationDrawable) createCallImage.getBackground()).start();
        callDesc1 = this.findViewById(R.id.call_desc1);
        callDesc2 = this.findViewById(R.id.call_desc2);

        leftTimeDesc = this.findViewById(R.id.left_time_desc);
        leftTime = this.findViewById(R.id.left_time);

        leftTime.setTextColor(getResources().getColor(R.color.rtc_time_normal));
        leftTime.setTextColor(getResources().getColor(R.color.rtc_time_normal));
        // INVISIBLE rather than GONE keeps the warning line's space, so the counter does not shift
        // when the line appears.
        leftTimeDesc.setVisibility(INVISIBLE);
    }

    public void setCreateCallDesc(String desText) {
        leftTimeLayout.setVisibility(GONE);
        callDesLayout.setVisibility(GONE);
        createCallLayout.setVisibility(VISIBLE);
        createCallText.setText(desText);
    }

    public void showLeftTime(long leftTimeS) {
        leftTimeLayout.setVisibility(VISIBLE);
        callDesLayout.setVisibility(GONE);
        createCallLayout.setVisibility(GONE);

        // Shows only the counter section; colours set by earlier warnings stay on the counter.
        String time = CallTimeFormatter.formatDuration(leftTimeS);
        leftTime.setText(time);
    }

    // 1 and 3 warn of five and two minutes left, 4 marks the service as over; 2 and 5 only recolour
    public void updateLeftTimeWarning(int code) {
        // Codes outside 1 to 5 change nothing.
        if (code == 1) {
            leftTimeDesc.setVisibility(VISIBLE);
            leftTime.setTextColor(getResources().getColor(R.color.rtc_time_left_5_min));
            leftTimeDesc.setTextColor(getResources().getColor(R.color.rtc_time_left_5_min));
            setDescText("距离通话结束仅剩5分钟，请注意时间");
        } else if (code == 3) {
            leftTimeDesc.setVisibility(VISIBLE);
            leftTime.setTextColor(getResources().getColor(R.color.rtc_time_left_2_min));
            leftTimeDesc.setTextColor(getResources().getColor(R.color.rtc_time_left_2_min));
            setDescText("距离通话结束仅剩2分钟，请注意时间");
        } else if (code == 2) {
            // Hides the warning line but keeps its space; its old text stays, so a later VISIBLE
            // shows that text again unless it is replaced.
            leftTimeDesc.setVisibility(INVISIBLE);
            leftTime.setTextColor(getResources().getColor(R.color.rtc_time_left_5_min));
            leftTimeDesc.setTextColor(getResources().getColor(R.color.rtc_time_left_5_min));
        } else if (code == 5) {
            leftTimeDesc.setVisibility(INVISIBLE);
            leftTime.setTextColor(getResources().getColor(R.color.rtc_time_left_2_min));
            leftTimeDesc.setTextColor(getResources().getColor(R.color.rtc_time_left_2_min));
        } else if (code == 4) {
            leftTimeDesc.setVisibility(VISIBLE);
            leftTime.setTextColor(getResources().getColor(R.color.rtc_time_left_2_min));
            leftTimeDesc.setTextColor(getResources().getColor(R.color.rtc_time_left_2_min));
            setDescText("问诊服务已结束");
        }
    }

    public void setDescText(String desText) {
        // The shared network event is checked on every call, so warning text is skipped only while
        // a non-empty network description is stored there. A null event counts as none.
        BrireTecRtcNetworkDesEvent networkDesEvent = RtcManager.getInstance().getNetworkDesEvent();
        if (networkDesEvent == null || TextUtils.isEmpty(networkDesEvent.networkDes)) {
            leftTimeDesc.setText(desText);
        }
    }

    /**
     * Writes the text unconditionally and makes the line visible, but leaves its colour as the
     * last warning set it.
     */
    public void setNetworkDesc(String des) {
        leftTimeDesc.setVisibility(VISIBLE);
        leftTimeDesc.setText(des);
    }

    /**
     * Shows the counter section with the error text under it in the normal colour; the counter's
     * own colour is left as it was.
     */
    public void setInCallException(String expDes) {
        leftTimeLayout.setVisibility(VISIBLE);
        callDesLayout.setVisibility(GONE);
        createCallLayout.setVisibility(GONE);
        leftTimeDesc.setVisibility(VISIBLE);
        leftTimeDesc.setTextColor(getResources().getColor(R.color.rtc_time_normal));
        leftTimeDesc.setText(expDes);
    }

    public void setCallDesLayout(String desc1, String desc2) {
        leftTimeLayout.setVisibility(GONE);
        callDesLayout.setVisibility(VISIBLE);
        createCallLayout.setVisibility(GONE);
        callDesc1.setText(desc1);
        callDesc2.setText(desc2);
    }

    /**
     * Same as setCreateCallDesc, with the fixed connecting text.
     */
    public void setCreateCallState() {
        leftTimeLayout.setVisibility(GONE);
        callDesLayout.setVisibility(GONE);
        createCallLayout.setVisibility(VISIBLE);
        createCallText.setText("通话创建中");
    }
}
