/*
 * Serves as the action bar of a chat page with a patient: back button, patient avatar, name with a
 * gender and age line, an optional voice call button, and a typing hint. The typing hint
 * temporarily replaces the patient area. setData fills the patient area from a ConversationInfoVO.
 * onTypingChanged toggles the typing hint and schedules its removal on a handler. The
 * ErrorViewContract and action bar setters are kept here, and most of them are empty.
 */
package com.briretec.consult.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.client.base.view.ErrorViewContract;
import com.briretec.client.res.R;
import com.briretec.client.service.spi.TrackHelper;
import com.briretec.client.uitils.ClickThrottle;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.client.uitils.SpmTracker;
import com.briretec.consult.business.out.PatientBaseInfoDTO;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.consult.util.ConversationParams;
import com.briretec.im.AHIMConfigManager;
import com.briretec.im.model.AHIMConvTypingCommand;
import com.briretec.im.model.AHIMConvTypingMessageContent;
import com.briretec.imuikit.chatpage.ChatView;
import com.taobao.selvodor.base.BaseActivity;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.util.HashMap;
import java.util.Map;

public class DoctorChatActionBar extends RelativeLayout implements ErrorViewContract {

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the view. It only carries the typing timeout.
     */
    private Handler handler = new Handler();

    private ViewGroup patientView;
    private JKUrlImageView avatarView;
    private TextView nameView;
    private TextView descView;
    private TextView typingView;
    private ImageView callView;

    /**
     * Stored by setData; openPatientInfo also reads conversation for tracking.
     */
    String chatId;
    ConversationInfoVO conversation;
    /**
     * Set only through the two-argument constructor; the other constructors leave it null.
     */
    ChatView actionListener;

    public DoctorChatActionBar(Context context, ChatView actionListener) {
        this(context);
        this.actionListener = actionListener;
    }

    public DoctorChatActionBar(Context context) {
        this(context, (AttributeSet)null);
    }

    public DoctorChatActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DoctorChatActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindViews();
    }

    private void bindViews() {
        inflate(getContext(), R.layout.ah_consult_doctor_chat_actionbar, this);
        avatarView = findViewById(R.id.ah_consult_doctor_chat_actionbar_avatar);
        avatarView.setRoundCornerViewFeature(DensityUtils.dpToPx(getContext(), 30.0F));
        nameView = findViewById(R.id.ah_consult_doctor_chat_actionbar_name);
        descView = findViewById(R.id.ah_consult_doctor_chat_actionbar_desc);
        typingView = findViewById(R.id.typing_tv);
        typingView.setTypeface(Typeface.DEFAULT_BOLD);
        patientView = findViewById(R.id.ah_consult_doctor_chat_actionbar_patient);
        callView = findViewById(R.id.ah_consult_doctor_chat_actionbar_call);
        // The call and back listeners both hold this bar.
        callView.setOnClickListener(new VoiceCallClickListener(this));
        findViewById(R.id.left_back).setOnClickListener(new DoctorChatActionBarClickListener(this));

        // ClickThrottle.throttle wraps a PatientInfoClickListener that holds this bar.
        patientView.setOnClickListener(ClickThrottle.throttle(new PatientInfoClickListener(this)));
    }

    /**
     * Only reports tracking. Conversations without origin data, or with a bizType other than
     * "doc_servicer", send an SpmTracker click, which requires the context to be a BaseActivity.
     * "doc_servicer" conversations instead send a followup event with the patient and doctor ids.
     */
    final void openPatientInfo() {
        if (conversation == null
                || conversation.originData == null
                || !"doc_servicer".equals(conversation.originData.bizType)) {
            SpmTracker.reportClick((BaseActivity) getContext(), "IM-avatar", "patientInfo", "avatar", ConversationParams.buildVisitParams(conversation));
        } else {
            Map<String, String> params  = new HashMap<>();
            params.put("ev_ct", "followup");
            params.put("logkey", "im");
            params.put("spm-cnt", "a2ox2.im.patient.patient");
            params.put("patient_id", conversation.getPatientId());
            params.put("doc_id", conversation.getDoctorId());
            TrackHelper.trackEvent("im","patient", params );
        }
    }

    /**
     * conversation must not be null. Patient base info wins over userinfoVO. With neither, the
     * name and avatar are cleared, the desc line is empty, and the call button keeps its current
     * visibility.
     */
    public void setData(ConversationInfoVO conversation, String chatId) {
        this.chatId = chatId;
        this.conversation = conversation;
        String patientName = null;
        String headUrl = null;
        String gender = "";
        String age = "";
        if(conversation.originData!=null&&conversation.originData.patientBaseInfoDTO!=null){
            PatientBaseInfoDTO baseInfoDTO = conversation.originData.patientBaseInfoDTO;
            // A note name set for the patient takes precedence over the nickname.
            if (!TextUtils.isEmpty(baseInfoDTO.noteName)) {
                patientName = baseInfoDTO.noteName;
            } else {
                patientName = baseInfoDTO.nickName;
            }

            headUrl = baseInfoDTO.patientPic;
            gender = baseInfoDTO.gender;
            // Ages of zero or less are left out rather than shown.
            if (baseInfoDTO.age > 0) {
                age = String.valueOf(baseInfoDTO.age);
            }
            // The call button appears only for telephone conversations whose fulfil info has
            // showCallButton equal to 1.
            if (conversation.isTelephone()
                    && conversation.originData.tidyFulfilVO != null
                    && conversation.originData.tidyFulfilVO.showCallButton == 1) {
                callView.setVisibility(View.VISIBLE);
            } else {
                callView.setVisibility(View.GONE);
            }

        } else if(conversation.originData!=null&&conversation.originData.userinfoVO!=null){
            patientName = conversation.originData.userinfoVO.nickName;
            headUrl = conversation.originData.userinfoVO.picUrl;
            callView.setVisibility(View.GONE);
        }
        nameView.setText(patientName);
        descView.setText(joinInfo(gender, age));
        avatarView.setImageUrl(headUrl);
    }

    /**
     * Joins gender and age with one space and adds a "岁" suffix to the age. ("男", "30") gives "男
     * 30岁", gender alone gives "男", and age alone gives "30岁".
     */
    private String joinInfo(String gender, String age) {
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(gender)) {
            sb.append(gender);
        }
        if (!TextUtils.isEmpty(gender) && !TextUtils.isEmpty(age)) {
            sb.append(" ");
        }
        if (!TextUtils.isEmpty(age)) {
            sb.append(age);
            sb.append("岁");
        }
        return sb.toString();
    }

    @Override
    public void addViews(View... views) {

    }

    @Override
    public void setTitle(String text) {

    }

    public void setTitle(int textRes) {

    }

    public void setTitleColor(int color) {

    }

    public void setBackBtnVisible(int visibility) {

    }

    public void setBackBtnColor(int color) {

    }

    /**
     * Any exception, including a context that is not an Activity, is swallowed, and the back click
     * then does nothing.
     */
    public void onBackClicked() {
        try {
            ((Activity)getContext()).onBackPressed();
        } catch (Exception e) {

        }
    }

    public void setActionBarBackgroundColor(int color) {
        setBackgroundColor(color);

    }

    public void setActionBarBackground(int color) {

    }

    @Override
    public void setTitleVisible(int visibility) {

    }

    public void setCustomView(View view) {

    }

    public void setCustomView(View view, RelativeLayout.LayoutParams params) {

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setOptionSelectedListener(OptionSelectedListener listener) {

    }

    public void onTypingChanged(AHIMConvTypingCommand command, AHIMConvTypingMessageContent content) {
        // Clearing every pending message first means a new typing event restarts the timeout
        // instead of stacking another one.
        handler.removeCallbacksAndMessages(null);
        boolean typing = command == AHIMConvTypingCommand.CONV_TYPING_COMMAND_TYPING;
        if (typing) {
            // After showing the hint, a DoctorChatHideRunnable is scheduled. With a typing expire
            // interval of 5, the delay is 5 * 1000 * 1.5 = 7500 ms.
            showTyping(true);
            // Hides the typing hint after 1.5 times the typing expire interval
            handler.postDelayed(new DoctorChatHideRunnable(this), (long) (AHIMConfigManager.getInstance().getTypingExpireInterval() * 1000 * 1.5));
        } else {
            showTyping(false);
        }
    }

    /**
     * The typing hint and the patient area are never shown together; one is visible exactly when
     * the other is gone.
     */
    void showTyping(boolean typing) {
        typingView.setVisibility(typing ? VISIBLE : GONE);
        patientView.setVisibility(typing ? GONE : VISIBLE);
    }

    /**
     * Drops any pending typing timeout, so no scheduled runnable runs on this bar afterwards.
     */
    public void cancelTypingTimeout() {
        handler.removeCallbacksAndMessages(null);
    }

}
