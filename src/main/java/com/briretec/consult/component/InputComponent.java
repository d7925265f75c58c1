/*
 * Builds the chat input bar: one text field with a send button, a hold-to-talk voice label, a
 * switch button that toggles between the two, and an add button that opens a panel. Clicks and
 * text changes update local view state, then report a numeric input state to the page container's
 * keyboard controller. The container calls changeInputBarState with a state to redraw the bar, and
 * calls updateLimitInfo with reply counts to change the hint and enable or disable the field. Text
 * and audio go out through one MessageSender built from bundle ids. A single isMsgSending flag
 * allows only one send, text or audio, in flight at a time.
 */
package com.briretec.consult.component;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.client.uitils.UTUtils;
import com.briretec.consult.ConsultSdk;
import com.briretec.consult.audio.SendAudioRecordHelper;
import com.briretec.consult.event.WaitMessageArrivingEvent;
import com.briretec.consult.utils.UTHelperUtils;
import com.briretec.consult.view.AudioRecordButtonOnTouchListener;
import com.briretec.consult.view.RecordDialog;
import com.briretec.consult.view.VoiceRecordingView;
import com.briretec.imuikit.utils.KeyboardUtils;
import com.briretec.im.dc.DCIMSendMessageError;
import com.briretec.im.interfaces.AHIMMsgSendMsgListener;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imkit.message.MessageSender;
import com.briretec.manager.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.base.BaseActivity;
import com.taobao.diandian.util.AHLog;

import de.greenrobot.event.EventBus;

import java.util.Map;

import mtopsdk.common.util.StringUtils;

/**
 * Also acts as the text field's TextWatcher and as the click listener for the switch, add, text
 * field and send views, so a single onClick dispatches on view id.
 */
public class InputComponent extends AHBaseComponent<View> implements TextWatcher, View.OnClickListener {


    private final ImageView switchView;
    private final ImageView addView;
    private final EditText inputEditText;
    private final TextView inputSend;
    /**
     * Root of the inputted layout; every child view below is looked up inside it, and
     * getContentView returns it unchanged.
     */
    private View inputView;
    private final ImageView ivInputDelimiter;
    private final TextView radioTextView;
    /**
     * Overlay shown only while recording; the record callback and hideRecordViewRunnable toggle
     * its visibility.
     */
    private VoiceRecordingView voiceRecordingView;
    private SendAudioRecordHelper sendAudioRecordHelper;

    private MessageSender mMessageSender;

    private ViewGroup inputBarLayout, inputBarContentLayout;

    /**
     * True while the hold-to-talk label replaces the text field; onClick reads it to pick the
     * opposite mode.
     */
    private boolean isRadioMode = false;

    /**
     * Bar height for a single line of text, 48dp converted to pixels; it is also used for voice
     * mode, which never grows.
     */
    private int inputOneLineHeight;

    /**
     * Built with the no-argument Handler constructor, so it posts to the looper of the thread that
     * constructs the component.
     */
    private Handler handler = new Handler();

    /**
     * Cleared in both OnSuccess and OnFailure of either send; while it is true, a second send only
     * shows a toast.
     */
    private boolean isMsgSending = false;

    // 上次更新提示时回复次数是否已用完
    private boolean isLastTimesUseUp = false;

    /**
     * Restores the hold-to-talk label and hides the overlay; it runs 500 ms after a recording
     * error and is removed in onPageDestroy.
     */
    private Runnable hideRecordViewRunnable = new Runnable() {
        @Override
        public void run() {
            radioTextView.setText(R.string.ah_consult_record_hold_say);
            voiceRecordingView.setVisibility(View.GONE);
        }
    };

    public InputComponent(IComponentContainer pageContainer, Bundle bundle, View inputView, VoiceRecordingView voiceRecordingView) {
        super(pageContainer, bundle);
        this.inputView = inputView;
        this.voiceRecordingView = voiceRecordingView;
        inputBarLayout = (ViewGroup) inputView.findViewById(R.id.input_bar_layout);
        inputBarContentLayout = (ViewGroup) inputView.findViewById(R.id.input_bar_content_layout);
        switchView = (ImageView) inputView.findViewById(R.id.input_switch);
        addView = (ImageView) inputView.findViewById(R.id.input_add);
        ivInputDelimiter = (ImageView) inputView.findViewById(R.id.input_delimiter);
        inputEditText = (EditText) inputView.findViewById(R.id.input_editText);
        radioTextView = (TextView)inputView.findViewById(R.id.input_radio_textview);
        inputSend = (TextView) inputView.findViewById(R.id.input_send);
        switchView.setOnClickListener(this);
        addView.setOnClickListener(this);
        inputEditText.setMaxLines(5);
        inputEditText.setOnClickListener(this);
        inputSend.setOnClickListener(this);
        // The sender must exist before any click can send, and the audio helper must exist before
        // the touch listener below receives it.
        initMessageSender(bundle);
        initSendAudioRecordHelper();
        inputEditText.addTextChangedListener(this);

        // The press-and-release gesture on the voice label is handled in this listener; this class
        // only reacts through the record callback.
        AudioRecordButtonOnTouchListener onTouchListener = new AudioRecordButtonOnTouchListener(getContext(), sendAudioRecordHelper,radioTextView,voiceRecordingView);
        radioTextView.setOnTouchListener(onTouchListener);

        inputOneLineHeight = DensityUtils.dip2px(getContext(), 48);
    }


    /**
     * The null guard makes a second call keep the first sender rather than rebuild it from a new
     * bundle.
     */
    private void initMessageSender(Bundle bundle) {

        if (mMessageSender != null) {
            return;
        }

        String conversationId = (String) bundle.getString("sessionId");
        String senderId = (String) bundle.getString("doctorId");
        String receiverId = (String) bundle.getString("receiverId");
        String categoryCode = (String) bundle.getString("categoryCode");

        // The constructor argument order differs from the read order above; categoryCode goes in
        // second.
        mMessageSender = new MessageSender(conversationId, categoryCode, receiverId, senderId);
    }

    private void initSendAudioRecordHelper() {
        sendAudioRecordHelper = new SendAudioRecordHelper(getContext());
        sendAudioRecordHelper.setRecordCallback(new SendAudioRecordHelper.RecordCallback() {
            @Override
            public void onAudioRecordStart() {
                radioTextView.setText(R.string.ah_consult_record_release_completed);
                voiceRecordingView.setVisibility(View.VISIBLE);
                voiceRecordingView.showRecording();
            }

            @Override
            public void onAudioRecordSuccess() {
                voiceRecordingView.showStopRecord();
                voiceRecordingView.setVisibility(View.GONE);
                showRecordDialog();
            }

            @Override
            public void onAudioRecordError(int errorCode, String errorMsg) {
                AHLog.Logd(TAG, "errorMsg:" + errorMsg);
                // Code 1 asks for record permission, code 2 shows a too-short tip on the overlay,
                // code 3 shows nothing, and any other code shows a failure toast.
                if (errorCode == 1) {
                    sendAudioRecordHelper.requestRecordPermission();
                } else if (errorCode == 2) {
                    voiceRecordingView.showErrorTip("说话时间太短");
                } else if (errorCode != 3) {
                    MessageUtils.showToast(getContext(), getContext().getString(R.string.ah_consult_record_fail));
                }
                // Every error path discards the partial recording and hides the overlay after a
                // delay, so the tip stays visible for half a second.
                sendAudioRecordHelper.clearRecord();
                delayHideRecordView();
            }

            @Override
            public void onAudioRecordProgressUpdate(int duration) {
                // Fires a toast only when the reported duration equals 60 exactly.
                if (duration == 60) {
                    MessageUtils.showToast(getContext(), getContext().getString(R.string.ah_consult_duration_max));
                }
                voiceRecordingView.updateRecordTime(duration);
            }
        });
    }


    /**
     * Grows the bar with the number of wrapped lines beyond the first, capped at 5 extra lines.
     * Example: 3 lines of 40 px at density 2 gives 2 × 40 + 70 = 150 px; 8 lines still count as 5.
     */
    private void updateInputBarHeight() {

        int oneLineHeight = inputEditText.getLineHeight();
        int lineHeight = inputEditText.getLineCount();
        if (lineHeight > 1) {
            lineHeight = (lineHeight - 1) > 5 ? 5 : lineHeight - 1;
            int inputBarHeight = oneLineHeight * lineHeight + DensityUtils.dip2px(getContext(), 35);
            updateInputBarLayoutParams(inputBarHeight);
        } else {
            updateInputBarLayoutParams(inputOneLineHeight);
        }
    }

    /**
     * Skips setLayoutParams when the height is already correct, since this runs on every text
     * change.
     */
    private void updateInputBarLayoutParams(int inputBarHeight) {
        ViewGroup.LayoutParams layoutParams = inputBarContentLayout.getLayoutParams();
        if (layoutParams.height != inputBarHeight) {
            layoutParams.height = inputBarHeight;
            AHLog.Logd(TAG, "setLayoutParams height:" + inputBarHeight);
            inputBarContentLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void hide() {
        if (inputBarLayout.getVisibility() != View.GONE) {
            inputBarLayout.setVisibility(View.GONE);
            // Reports -1 to the keyboard controller, the same value changeInputBarState treats as
            // hiding the bar.
            mPageContainer.getKeyboardPageController().changeInputState(-1);
            KeyboardUtils.hideKeyboard(getContext(), inputEditText);
        }
    }

    /**
     * Reports state 0 only when the bar was actually hidden, so repeated calls do nothing.
     */
    @Override
    public void show() {
        if (inputBarLayout.getVisibility() != View.VISIBLE) {
            inputBarLayout.setVisibility(View.VISIBLE);
            mPageContainer.getKeyboardPageController().changeInputState(0);
        }
    }

    /**
     * 根据剩余回复次数更新输入框提示信息
     */
    public void updateLimitInfo(Integer totalRoundCount, Integer leftTimes) {

        // Doctors get plain hint text only and return early, so the field is never disabled and
        // isLastTimesUseUp is never touched for them.
        if (ConsultSdk.isDoctorRole()) {
            if (leftTimes != null && leftTimes == 0 && totalRoundCount != null && totalRoundCount > 0) {
                inputEditText.setHint("患者回复次数已用完");
            }else{
                inputEditText.setHint("请输入...");
            }
            return;
        }

        boolean isCurrentTimesUseUp = false;

        // A null count, -1, or more than 2 remaining replies falls to the normal hint. Example:
        // leftTimes 2 with totalRoundCount 10 shows the light-red hint with 2 inserted; leftTimes
        // 0 shows the red hint.
        if (leftTimes != null && leftTimes != -1 && leftTimes <= 2 && totalRoundCount != null && totalRoundCount > 0) {
            if (leftTimes == 0) {
                SpannableString spannableString = new SpannableString(getContext().getString(R.string.ah_consult_input_hint_empty_patient_notice));
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.ahui_color_red));
                spannableString.setSpan(colorSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                inputEditText.setHint(spannableString);
                isCurrentTimesUseUp = true;
            } else {
                SpannableString spannableString = new SpannableString(getContext().getString(R.string.ah_consult_input_hint_several_patient_notice, leftTimes));
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.ahui_color_light_red_f3aaa4));
                spannableString.setSpan(colorSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                inputEditText.setHint(spannableString);
            }
        } else {
            inputEditText.setHint(R.string.ah_consult_input_hint_normal_patient_notice);
        }

        // 回复次数刚用完：切换为键盘模式并将输入框置灰
        if (!isLastTimesUseUp && isCurrentTimesUseUp) {
            // Acts only on the transition into zero, so repeated updates with zero do not call
            // switchInputMode again. Example: 1 then 0 disables the bar once.
            switchInputMode(0);
            setInputBarDisable();
            isLastTimesUseUp = true;

            // 回复次数恢复：输入框恢复可用并切换为键盘模式
        } else if (isLastTimesUseUp && !isCurrentTimesUseUp) {
            // Re-enables before switching modes. The switch icon is reset by switchInputMode,
            // while the add icon is left to the next changeInputBarState call.
            setInputBarEnable();
            switchInputMode(0);
            isLastTimesUseUp = false;
        }
    }


    // 输入框去掉置灰
    private void setInputBarEnable() {
        // Only restores enabled and clickable flags; the grey icons set by setInputBarDisable are
        // replaced elsewhere.
        inputEditText.setEnabled(true);
        switchView.setClickable(true);
        addView.setClickable(true);
    }

    // 输入框置灰
    private void setInputBarDisable() {
        // Greys both buttons and makes them unclickable so neither voice mode nor the add panel
        // can be reached while replies are used up.
        inputEditText.setEnabled(false);
        switchView.setImageResource(R.drawable.ah_consult_chat_voice_grey);
        switchView.setClickable(false);
        addView.setImageResource(R.drawable.ah_consult_icon_add_grey);
        addView.setClickable(false);
    }

    /**
     * Posting the same Runnable again does not cancel an earlier pending post, so two quick errors
     * run it twice.
     */
    private void delayHideRecordView() {
        handler.postDelayed(hideRecordViewRunnable, 500);
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        if(sendAudioRecordHelper!=null){
            sendAudioRecordHelper.destroy();
            sendAudioRecordHelper=null;
        }
        // Removing the pending hide keeps it from touching views after the page is destroyed.
        handler.removeCallbacks(hideRecordViewRunnable);
    }

    @Override
    public void onConversationInfoChange() {
        // Keeps the sender's business type in step with the category of the current conversation.
        mMessageSender.setBizType(getConversationInfo().getCategotyCode());
    }

    /**
     * Fixed 40dp height for the container, separate from the inner content layout height managed
     * by updateInputBarLayoutParams.
     */
    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(), 40));
    }

    @Override
    public View getContentView() {
        return inputView;

    }


    @Override
    public void onClick(View v) {

        // In voice mode the switch returns to text with state 1; otherwise it enters voice mode.
        if (v.getId() == R.id.input_switch) {
            if (isRadioMode) {
                switchInputMode(1);
            } else {
                switchRadioMode();
            }

        } else if (v.getId() == R.id.input_add) {
            int inputState = mPageContainer.getKeyboardPageController().getCurrentInputState();
            // Toggles between 2 and 1: any state other than 2, including 0 or -1, opens state 2.
            int targetState = inputState == 2 ? 1 : 2;
            switchInputMode(targetState);
            // The view-click tracking event is sent only when a doctor opens state 2.
            if(targetState==2&& ConsultSdk.isDoctorRole()){
                Map<String, String> arg=UTHelperUtils.getDoctorUTParamsFromConv(getConversationInfo());
                UTUtils.viewClick((BaseActivity) getContext(),"IM-More","im-quickly","more",arg);
            }
        } else if (v.getId() == R.id.input_editText) {
            // Tapping the field reports 1 directly and again inside switchInputMode, but only when
            // the current state is not already 1.
            int inputState = mPageContainer.getKeyboardPageController().getCurrentInputState();
            if (inputState != 1) {
                mPageContainer.getKeyboardPageController().changeInputState(1);
                switchInputMode(1);
            }
        } else if (v.getId() == R.id.input_send) {
            // checkSendText inside sendTextMessage drops empty or blank text before anything is
            // sent.
            sendTextMessage(inputEditText.getText().toString());
        }
    }

    /**
     * Restores text mode whatever the previous mode, then recomputes the height from the current
     * text, since voice mode had forced one line.
     */
    private void switchInputMode(int state) {

        isRadioMode = false;
        switchView.setImageResource(R.drawable.ah_consult_chat_voice);
        ivInputDelimiter.setVisibility(View.VISIBLE);
        radioTextView.setVisibility(View.GONE);
        inputEditText.setVisibility(View.VISIBLE);
        mPageContainer.getKeyboardPageController().changeInputState(state);
        updateInputBarHeight();
    }

    private void switchRadioMode() {

        isRadioMode = true;
        switchView.setImageResource(R.drawable.ah_consult_input_keyboard);
        ivInputDelimiter.setVisibility(View.GONE);
        radioTextView.setVisibility(View.VISIBLE);
        inputEditText.setVisibility(View.GONE);
        mPageContainer.getKeyboardPageController().changeInputState(0);
        // Forces the one-line height because the hidden text field's line count would otherwise
        // keep the bar tall.
        updateInputBarLayoutParams(inputOneLineHeight);
    }

    /**
     * 更新输入框状态
     */
    public void changeInputBarState(int inputState) {

        // State 2 alone shows the selected add icon; -1 hides the bar, and 1, 0 or any other value
        // shows it with the normal icon.
        if (inputState == 1) {
            inputBarLayout.setVisibility(View.VISIBLE);
            addView.setImageResource(R.drawable.ah_consult_icon_add);

        } else if (inputState == -1) {
            inputBarLayout.setVisibility(View.GONE);
            addView.setImageResource(R.drawable.ah_consult_icon_add);
        } else if (inputState == 2) {
            inputBarLayout.setVisibility(View.VISIBLE);
            addView.setImageResource(R.drawable.ah_consult_icon_add_selected);

        } else {
            inputBarLayout.setVisibility(View.VISIBLE);
            addView.setImageResource(R.drawable.ah_consult_icon_add);

        }
    }

    /**
     * A new dialog is built per successful recording; its callback forwards the path and duration
     * to sendAudioMessage.
     */
    private void showRecordDialog() {
        RecordDialog recordDialog = new RecordDialog(getContext(), sendAudioRecordHelper);
        recordDialog.setCallback(new RecordDialog.Callback() {
            @Override
            public void onPreparedSendAudioMessage(String audioPath, int duration) {
                sendAudioMessage(audioPath, duration);
            }
        });
        recordDialog.show();
    }

    /**
     * Rejects null, empty and whitespace-only text; the result drives both sending and the send
     * button's visibility.
     */
    private boolean checkSendText(String text) {
        boolean sendAble = false;
        if (TextUtils.isEmpty(text)) {
            AHLog.Logd(TAG, "sendMessage text empty");
        } else if (StringUtils.isBlank(text)) {
            AHLog.Logd(TAG, "sendMessage text is blank");
        } else {
            sendAble = true;
        }
        return sendAble;
    }

    private void sendTextMessage(String text) {
        if (!checkSendText(text)) {
            return;
        }
        // A tap while a send is pending is refused with a toast rather than queued, so the text
        // stays in the field.
        if (isMsgSending) {
            MessageUtils.showToast("正在发送中，请稍后再试");
        } else {
            isMsgSending = true;
            mMessageSender.sendTextMessage(text, new AHIMMsgSendMsgListener() {
                @Override
                public void OnSuccess(AHIMMessage ahimMessage) {
                    // The field is cleared only on success; on failure the text remains for
                    // another try, and clearing it hides the send button through afterTextChanged.
                    inputEditText.setText("");
                    AHLog.Logd(TAG, JSON.toJSONString(ahimMessage));
                    isMsgSending = false;
                }

                @Override
                public void OnFailure(AHIMError ahimError) {
                    isMsgSending = false;
                    if (ahimError != null && !TextUtils.isEmpty(ahimError.reason)) {
                        MessageUtils.showToast(ahimError.developerMessage + "|" + ahimError.reason);
                    }
                }
            });
        }
    }

    public void sendAudioMessage(String occurId, long voiceLength) {
        // Unlike sendTextMessage, this checks the sender for null and has no content check.
        if(mMessageSender!=null){
            if (isMsgSending) {
                MessageUtils.showToast("正在发送中，请稍后再试");
            } else {
                isMsgSending = true;
                mMessageSender.sendAudioMessage(occurId, voiceLength, new AHIMMsgSendMsgListener() {
                    @Override
                    public void OnSuccess(AHIMMessage ahimMessage) {
                        isMsgSending = false;
                    }

                    @Override
                    public void OnFailure(AHIMError ahimError) {
                        isMsgSending = false;
                        if (ahimError != null && !TextUtils.isEmpty(ahimError.reason)) {
                            MessageUtils.showToast(ahimError.developerMessage + "|" + ahimError.reason);
                        }
                    }
                });

                // Posted as soon as the send starts, before either callback, so listeners hear of
                // it even if the send later fails.
                EventBus.getDefault().post(new WaitMessageArrivingEvent());
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    @Override
    public void afterTextChanged(Editable s) {
        updateInputBarHeight();
        // Each edit resizes the bar and shows the send button only while the text passes
        // checkSendText.
        if (checkSendText(s.toString())) {
            inputSend.setVisibility(View.VISIBLE);
        } else {
            inputSend.setVisibility(View.GONE);
        }
    }

    /**
     * Exposes the live field, so callers can change text or focus without going through this
     * component.
     */
    public EditText getInputEditText() {
        return inputEditText;
    }


    /**
     * Named by the greenrobot EventBus convention, so when this object is registered the event
     * arrives on the main thread.
     */
    public void onEventMainThread(DCIMSendMessageError messageError) {

        // Only errors for this sender's conversation that carry a non-empty reason produce a
        // toast; other conversations' errors are ignored.
        if (messageError.message != null && !TextUtils.isEmpty(messageError.message.cid) && mMessageSender != null
                && messageError.message.cid.equals(mMessageSender.getConversationId()) &&messageError.error != null
                && !TextUtils.isEmpty(messageError.error.reason)) {
            // Debug builds show the reason alone, and other builds prefix it with the developer
            // message.
            if (GlobalConfig.isDebuggable()) {
                MessageUtils.showToast(messageError.error.reason);
            } else {
                MessageUtils.showToast(messageError.error.developerMessage + "|" + messageError.error.reason);
            }

        }

    }
}
