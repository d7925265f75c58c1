/*
 * Shows the consultation chat header: a back control, a bold title and a bold typing hint that
 * swap places, and a right-side text shown only for doctor service conversations. setData builds
 * the title from a ConversationInfoDTO. onTypingCommand shows the hint and schedules its hiding on
 * a Handler that clearTypingCallbacks also clears. The ErrorViewContract title methods write
 * straight into the title view.
 */
package com.briretec.consult.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.client.base.view.ErrorViewContract;
import com.briretec.client.res.R;
import com.briretec.client.service.spi.TrackHelper;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.consult.ConsultSdk;
import com.briretec.consult.business.out.ConversationInfoDTO;
import com.briretec.im.AHIMConfigManager;
import com.briretec.im.model.AHIMConvTypingCommand;
import com.briretec.im.model.AHIMConvTypingMessageContent;

import java.util.HashMap;
import java.util.Map;

public class PatientChatActionBar extends RelativeLayout implements ErrorViewContract {
    private String title;
    private TextView titleView;
    private TextView typingView;
    private TextView rightView;
    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that
     * constructs the view, and the delayed hide runs on that thread.
     */
    private Handler handler = new Handler();

    public PatientChatActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Chains through the two-argument constructor, which passes a -1 default style, so the views
     * are inflated first; the title can only be applied afterwards because applyTitle writes into
     * titleView.
     */
    public PatientChatActionBar(Context context, String title) {
        this(context, (AttributeSet) null);
        this.title = title;
        applyTitle();
    }

    public PatientChatActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    private void initViews() {
        // Inflates with this layout as the parent, so the returned view is the bar itself and
        // every child lookup below searches it.
        View view = inflate(getContext(), R.layout.ah_consult_patient_chat_actionbar, this);
        rightView = (TextView)view.findViewById(R.id.right_text);
        titleView = (TextView)view.findViewById(R.id.title);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        typingView = (TextView)view.findViewById(R.id.typing_tv);
        typingView.setTypeface(Typeface.DEFAULT_BOLD);
        view.findViewById(R.id.left_back).setOnClickListener(new PatientChatActionBarClickListener(this));
    }

    /**
     * Leaves whatever text is already shown when title is null or empty.
     */
    private void applyTitle() {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    /**
     * Does nothing when the DTO or its doctor is null. For bizType doc_servicer the title embeds
     * the doctor name and the right text opens the doctor page. For any other type the right text
     * is hidden and the title is the name and professional title joined by two spaces: name N and
     * title T give "N  T", and only T gives "T". If both are empty, applyTitle keeps the previous
     * text.
     */
    public void setData(ConversationInfoDTO conversationInfoDTO) {
        if (conversationInfoDTO != null && conversationInfoDTO.doctorDTO != null) {
            if ("doc_servicer".equals(conversationInfoDTO.bizType)) {
                titleView.setText(String.format("%s医生服务号", conversationInfoDTO.doctorDTO.doctorName));
                rightView.setText("医生主页");
                rightView.setVisibility(View.VISIBLE);
                rightView.setOnClickListener(new PatientDoctorClickListener(this, conversationInfoDTO));
            } else {
                rightView.setVisibility(View.GONE);
                StringBuffer titleSb = new StringBuffer();
                if (!TextUtils.isEmpty(conversationInfoDTO.doctorDTO.doctorName)) {
                    titleSb.append(conversationInfoDTO.doctorDTO.doctorName);
                }

                if (!TextUtils.isEmpty(conversationInfoDTO.doctorDTO.doctorName) && !TextUtils.isEmpty(conversationInfoDTO.doctorDTO.doctorTitle)) {
                    titleSb.append("  ");
                }

                if (!TextUtils.isEmpty(conversationInfoDTO.doctorDTO.doctorTitle)) {
                    titleSb.append(conversationInfoDTO.doctorDTO.doctorTitle);
                }

                this.title = titleSb.toString();
                this.applyTitle();
            }


        }
    }

    /**
     * Reports a docpage tracking event with the current user id and this doctor id, then opens the
     * doctor home route through PageJumpUtil with the id in the doctorId query parameter.
     */
    void openDoctorHome(String doctorId) {
        Map<String, String> annotation = new HashMap();
        annotation.put("ev_ct", "followup");
        annotation.put("logkey", "im");
        annotation.put("spm-cnt", "clinic_app.im.docpage.docpage");
        annotation.put("user_id", ConsultSdk.getCurrentUid());
        annotation.put("doc_id", doctorId);
        TrackHelper.trackEvent("im", "docpage", annotation);
        String doctorInfoStr = null;
        String recoId = null;
        String source = null;
        String uri = String.format("clinicapp://page.example/flutter/doctor/home?doctorId=%s&doctorInfoStr=%s&recoId=%s&channelCode=%s", doctorId, doctorInfoStr, recoId, source);
        PageJumpUtil.jumpToActivity(this.getContext(), uri);
    }

    @Override
    public void setTitleVisible(int visibility) {
        titleView.setVisibility(visibility);
    }

    public void setActionBarBackground(int color) {
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    public void setBackBtnVisible(int visibility) {
    }

    public void setBackBtnColor(int color) {
        this.setBackgroundColor(color);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setCustomView(View view) {
    }

    public void setCustomView(View view, RelativeLayout.LayoutParams params) {
    }

    @Override
    public void addViews(View... views) {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setOptionSelectedListener(OptionSelectedListener listener) {

    }

    /**
     * Requires the context to be an Activity; any exception from the cast or from onBackPressed is
     * swallowed, so the call then does nothing.
     */
    public void navigateBack() {
        try {
            Activity activity = (Activity)this.getContext();
            activity.onBackPressed();
        } catch (Exception ignored) {
        }

    }

    public void setActionBarBackgroundColor(int color) {
        this.setBackgroundColor(color);
    }

    /**
     * Clearing the handler first cancels a pending hide from an earlier command, so each typing
     * command restarts the timeout. The delay is the configured expire interval times 1000 times
     * 1.5; an interval of 4 gives 6000 ms. Any non-typing command hides the hint at once.
     */
    public void onTypingCommand(AHIMConvTypingCommand cmd, AHIMConvTypingMessageContent content) {
        this.handler.removeCallbacksAndMessages(null);
        boolean innerTypingFlag = cmd == AHIMConvTypingCommand.CONV_TYPING_COMMAND_TYPING;
        if (innerTypingFlag) {
            this.setTypingVisible(true);
            // hide the typing hint again if no new typing command arrives in time
            this.handler.postDelayed(new PatientChatHideRunnable(this), (long)((double)(1000 * AHIMConfigManager.getInstance().getTypingExpireInterval()) * 1.5D));
        } else {
            this.setTypingVisible(false);
        }

    }

    /**
     * Hint and title exclude each other: one is VISIBLE while the other is GONE.
     */
    void setTypingVisible(boolean visible) {
        this.typingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.titleView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Drops a pending hide runnable so it will not toggle the views later.
     */
    public void clearTypingCallbacks() {
        this.handler.removeCallbacksAndMessages(null);
    }
}
