/*
 * Drives a chat page's input bar. It has a text field that grows up to five lines, a button that
 * swaps that field for a hold-to-record voice control, an add button, and a send button shown only
 * for non-blank text. Typed text goes out through the page container's message sender; recorded
 * audio passes from the record helper's callbacks to a confirmation dialog, then to a file upload,
 * then to an audio message carrying the uploaded URL. Bar visibility and mode changes are reported
 * to the container's keyboard controller as integer states, and a busy flag shared by the audio
 * send path blocks a second send while loading is shown. When the static $ipChange hook is set,
 * each method hands its call to it and skips its own body.
 */
package com.taobao.selvodor.component;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.consult.ConsultSDK;
import com.briretec.consult.audio.SendAudioRecordHelper;
import com.briretec.consult.upload.UploadFileData;
import com.briretec.consult.upload.UploadFileManager;
import com.briretec.consult.view.AudioRecordButtonOnTouchListener;
import com.briretec.consult.view.RecordDialog;
import com.briretec.consult.view.VoiceRecordingView;
import com.briretec.consult.view.input.InputUtils;
import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.diandian.util.AHLog;

import java.io.File;

import mtopsdk.common.util.StringUtils;

/**
 * Wraps an inflated input view supplied by the caller; getContentView returns that same view, and
 * getLayoutParams gives it full width and a fixed 40dp height.
 */
public class DrInputComponent extends DrBaseComponent<View> implements TextWatcher,
        View.OnClickListener {

    /**
     * Checked at the top of each method; while non-null, the method passes its signature string
     * and arguments to ipc$dispatch, returns that result where it has one, and skips the code
     * below.
     */
    public static transient IpChange $ipChange;

    /**
     * Patient-side remaining counts above 2 get the normal hint, while 1 and 2 get the coloured
     * countdown hint.
     */
    private static final int HINT_NOTICE_THRESHOLD = 2;
    /**
     * A remaining count of -1 is handled the same as null and gives the normal hint.
     */
    private static final int HINT_NOTICE_NO_LIMIT = -1;

    /**
     * Caps both the EditText's own line count and the number of lines used in the bar height sum.
     */
    private static final int MAX_INPUT_LINE = 5;

    private View inputView;
    private VoiceRecordingView voiceRecordingView;
    private ViewGroup inputBarLayout;
    private ViewGroup inputBarContentLayout;
    private final ImageView switchView;
    private final ImageView addView;
    private final ImageView ivInputDelimiter;
    private final EditText inputEditText;
    private final TextView radioTextView;
    private final TextView inputSend;
    private SendAudioRecordHelper sendAudioRecordHelper;

    /**
     * Bar content height for single-line text and for voice mode; it is set to 48dp at the end of
     * the constructor.
     */
    private int inputOneLineHeight;

    private String ossSavePath = "diagnoseimages/android_upload_images_consult";
    /**
     * Business type and file extension are sent with every audio upload.
     */
    private String bizType = "alihealthdoc";
    private String fileType = ".mp3";

    /**
     * True while the hold-to-record label replaces the text field; the switch button reads it to
     * decide which way to toggle.
     */
    private boolean isRadioMode = false;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds this
     * component.
     */
    private Handler handler = new Handler();
    /**
     * Set only when an audio upload starts, and cleared by the upload and audio-send callbacks;
     * together with the sender's own flag, it rejects overlapping sends.
     */
    private boolean isMsgSending = false;

    public DrInputComponent(IDrPageContainer container, Bundle arguments, View inputView, VoiceRecordingView voiceRecordingView) {
        super(container, arguments);

        this.inputView = inputView;
        this.voiceRecordingView = voiceRecordingView;

        // Each child is looked up by id, so the passed view must contain all of them or the
        // listener calls below fail on a null reference.
        inputBarLayout = inputView.findViewById(R.id.input_bar_layout);
        inputBarContentLayout = inputView.findViewById(R.id.input_bar_content_layout);
        switchView = inputView.findViewById(R.id.input_switch);
        addView = inputView.findViewById(R.id.input_add);
        ivInputDelimiter = inputView.findViewById(R.id.input_delimiter);
        inputEditText = inputView.findViewById(R.id.input_editText);
        radioTextView = inputView.findViewById(R.id.input_radio_textview);
        inputSend = inputView.findViewById(R.id.input_send);

        switchView.setOnClickListener(this);
        addView.setOnClickListener(this);
        inputEditText.setMaxLines(MAX_INPUT_LINE);
        inputEditText.setOnClickListener(this);
        inputSend.setOnClickListener(this);

        // Must run before the touch listener is built, because the listener is handed
        // sendAudioRecordHelper and would otherwise receive null.
        initSendAudioRecordHelper();

        inputEditText.addTextChangedListener(this);

        AudioRecordButtonOnTouchListener touchListener
                = new AudioRecordButtonOnTouchListener(getContext(),
                sendAudioRecordHelper, radioTextView, this.voiceRecordingView);
        // Touches on the hold-to-record label go to the shared listener, which drives both the
        // record helper and the recording overlay.
        radioTextView.setOnTouchListener(touchListener);

        // Converts 48dp to pixels; for example, on a display density of 3 this gives 144px.
        inputOneLineHeight = DensityUtils.dip2px(getContext(), 48);
    }

    /**
     * Builds the record helper and routes its events: start shows the overlay, success hides it
     * and opens the send dialog, errors reset the label after a delay, and progress updates the
     * time shown.
     */
    private void initSendAudioRecordHelper() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("initSendAudioRecordHelper.()V", new Object[]{this});
            return;
        }
        sendAudioRecordHelper = new SendAudioRecordHelper(getContext());
        sendAudioRecordHelper.setRecordCallback(new SendAudioRecordHelper.RecordCallback() {

            public static transient IpChange $ipChange;

            @Override
            public void onAudioRecordStart() {
                if (null != $ipChange) {
                    $ipChange.ipc$dispatch("onAudioRecordStart.()V", new Object[]{this});
                    return;
                }
                // The label switches to the release prompt while the overlay appears in its
                // recording state.
                radioTextView.setText(R.string.ah_consult_record_release_completed);
                voiceRecordingView.setVisibility(View.VISIBLE);
                voiceRecordingView.showRecording();
            }

            @Override
            public void onAudioRecordError(int code, String msg) {
                if (null != $ipChange) {
                    $ipChange.ipc$dispatch("onAudioRecordError.(ILjava/lang/String;)V", new Object[]{this, new Integer(code), msg});
                    return;
                }

                AHLog.Logd(TAG, "errorMsg:" + msg);

                // Code 1 asks for record permission again, code 2 shows a tip on the overlay, code
                // 3 shows nothing, and any other code shows a failure toast. In every case the
                // record is then cleared and the overlay is hidden 500 ms later.
                if (code == 1) {
                    sendAudioRecordHelper.requestRecordPermission();
                } else if (code == 2) {
                    voiceRecordingView.showErrorTip("说话时间太短");
                } else if (code != 3) {
                    MessageUtils.showToast(getContext(), getContext()
                            .getString(R.string.ah_consult_record_fail));
                }
                sendAudioRecordHelper.clearRecord();
                delayHideRecordView();
            }

            @Override
            public void onAudioRecordSuccess() {
                if (null != $ipChange) {
                    $ipChange.ipc$dispatch("onAudioRecordSuccess.()V", new Object[]{this});
                    return;
                }
                // The overlay is hidden at once, and the dialog opened next is built around the
                // same helper.
                voiceRecordingView.showStopRecord();
                voiceRecordingView.setVisibility(View.GONE);
                showRecordDialog();
            }

            @Override
            public void onAudioRecordProgressUpdate(int volume) {
                if (null != $ipChange) {
                    $ipChange.ipc$dispatch("onAudioRecordProgressUpdate.(I)V", new Object[]{this, new Integer(volume)});
                    return;
                }
                // A value of exactly 60 shows the maximum-duration toast, and the value is still
                // passed on to the overlay timer.
                if (volume == 60) {
                    MessageUtils.showToast(getContext(), getContext()
                            .getString(R.string.ah_consult_duration_max));
                }
                voiceRecordingView.updateRecordTime(volume);
            }
        });
    }

    /**
     * Sizes the bar from the EditText's current line count: one less than that count, capped at
     * MAX_INPUT_LINE, times the line height, plus 35dp. For example, 4 lines at a 50px line height
     * give 3 × 50 plus 35dp, while 9 lines give 8, which is capped to 5 × 50 plus 35dp. A count of
     * 0 or 1 uses inputOneLineHeight.
     */
    private void updateInputBarHeight() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("updateInputBarHeight.()V", new Object[]{this});
            return;
        }

        int lineHeight = inputEditText.getLineHeight();
        int lineCount = inputEditText.getLineCount();
        if (lineCount > 1) {
            if ((lineCount - 1) <= MAX_INPUT_LINE) {
                lineCount = lineCount - 1;
            } else {
                lineCount = MAX_INPUT_LINE;
            }
            int inputBarContentHeight = (lineHeight * lineCount)
                    + DensityUtils.dip2px(getContext(), 35);
            updateInputBarLayoutParams(inputBarContentHeight);
        } else {
            updateInputBarLayoutParams(inputOneLineHeight);
        }
    }

    private void updateInputBarLayoutParams(int height) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("updateInputBarLayoutParams.(I)V", new Object[]{this, new Integer(height)});
            return;
        }

        ViewGroup.LayoutParams layoutParams = inputBarContentLayout.getLayoutParams();
        // Skips setLayoutParams when the height is unchanged, so repeated edits at the same line
        // count do not request a new layout.
        if (layoutParams.height != height) {
            layoutParams.height = height;

            AHLog.Logd(TAG, "setLayoutParams height:" + height);

            inputBarContentLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Hides the bar, reports state -1 to the keyboard controller, and closes the soft keyboard; an
     * already hidden bar is left alone, so the state is not reported twice.
     */
    public void hideInput() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("hideInput.()V", new Object[]{this});
            return;
        }

        if (inputBarLayout.getVisibility() != View.GONE) {
            inputBarLayout.setVisibility(View.GONE);
            mPageContainer.getKeyboardPageController().changeInputState(-1);
            InputUtils.hideKeyboard(getContext(), inputEditText);
        }
    }

    /**
     * Shows the bar and reports state 0; the keyboard is not opened here.
     */
    public void showInput() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("showInput.()V", new Object[]{this});
            return;
        }

        if (inputBarLayout.getVisibility() != View.VISIBLE) {
            inputBarLayout.setVisibility(View.VISIBLE);
            mPageContainer.getKeyboardPageController().changeInputState(0);
        }
    }

    /**
     * Remembers whether the last patient-side update had no replies left, so the bar is locked or
     * unlocked only when that changes.
     */
    private boolean isLastTimesUseUp = false;
    /**
     * On the doctor client only the hint changes, with a different hint when left is 0; other
     * clients get one of three hints and may lock the bar. For example, left 5 gives the normal
     * hint, left 2 gives the light red countdown formatted with 2, and left 0 gives the red empty
     * hint and a lock.
     */
    public void updateLimitInfo(Integer total, Integer left) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("updateLimitInfo.(Ljava/lang/Integer;Ljava/lang/Integer;)V", new Object[]{this, total, left});
            return;
        }

        if (ConsultSDK.isDoctorClient()) {
            if (left != null && left == 0) {
                inputEditText.setHint("患者回复次数已用完");
            } else {
                inputEditText.setHint("请输入...");
            }
        } else {
            boolean isCurrentTimesUseUp = false;
            // null is tested first, so the comparisons after it never unbox a null Integer; any
            // negative value other than -1 falls through to the countdown branch.
            if (left == null || left == HINT_NOTICE_NO_LIMIT || left > HINT_NOTICE_THRESHOLD) {
                inputEditText.setHint(R.string.ah_consult_input_hint_normal_patient_notice);
            } else if (left == 0) {
                SpannableString styledHint = new SpannableString(getContext()
                        .getString(R.string.ah_consult_input_hint_empty_patient_notice));
                styledHint.setSpan(new ForegroundColorSpan(getContext().getResources()
                                .getColor(R.color.ahui_color_red)),
                        0, styledHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                inputEditText.setHint(styledHint);
                isCurrentTimesUseUp = true;
            } else {
                SpannableString styledHint = new SpannableString(getContext()
                        .getString(R.string.ah_consult_input_hint_several_patient_notice,
                                left));
                styledHint.setSpan(new ForegroundColorSpan(getContext().getResources()
                                .getColor(R.color.ahui_color_light_red_f3aaa4)),
                        0, styledHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                inputEditText.setHint(styledHint);
            }
            // On lock, switchInputMode(0) runs first because it resets the switch icon, and
            // setInputBarDisable must then grey that icon. On unlock, the bar is enabled before
            // switchInputMode restores the normal switch icon.
            if (!isLastTimesUseUp && isCurrentTimesUseUp) {
                switchInputMode(0);
                setInputBarDisable();
                isLastTimesUseUp = true;
            } else if (isLastTimesUseUp && !isCurrentTimesUseUp) {
                setInputBarEnable();
                switchInputMode(0);
                isLastTimesUseUp = false;
            }
        }
    }

    /**
     * Restores the click and edit flags only; icons are left for the caller to reset.
     */
    private void setInputBarEnable() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setInputBarEnable.()V", new Object[]{this});
            return;
        }

        inputEditText.setEnabled(true);
        switchView.setClickable(true);
        addView.setClickable(true);
    }

    private void setInputBarDisable() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setInputBarDisable.()V", new Object[]{this});
            return;
        }

        // Disabling the EditText stops typing, and the grey icons with cleared clickable flags
        // mark and block the switch and add buttons.
        inputEditText.setEnabled(false);
        switchView.setImageResource(R.drawable.ah_consult_chat_voice_grey);
        switchView.setClickable(false);
        addView.setImageResource(R.drawable.ah_consult_icon_add_grey);
        addView.setClickable(false);
    }

    /**
     * Keeps the overlay, including any error tip, on screen for 500 ms before the label is reset
     * and the overlay hidden.
     */
    private void delayHideRecordView() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("delayHideRecordView.()V", new Object[]{this});
            return;
        }
        handler.postDelayed(hideRecordViewRunnable, 500);
    }

    /**
     * Restores the hold-to-speak label and hides the overlay; delayHideRecordView posts it and
     * onPageDestroy removes it.
     */
    private Runnable hideRecordViewRunnable = new Runnable() {
        public static transient IpChange $ipChange;
        @Override
        public void run() {
            if (null != $ipChange) {
                $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                return;
            }
            radioTextView.setText(R.string.ah_consult_record_hold_say);
            voiceRecordingView.setVisibility(View.GONE);
        }
    };

    /**
     * Releases the record helper once and drops any pending hide, so nothing touches the views
     * after the page is gone; the null check makes a second call skip the destroy.
     */
    @Override
    public void onPageDestroy() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onPageDestroy.()V", new Object[]{this});
            return;
        }
        super.onPageDestroy();
        if (sendAudioRecordHelper != null) {
            sendAudioRecordHelper.destroy();
            sendAudioRecordHelper = null;
        }
        handler.removeCallbacks(hideRecordViewRunnable);
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        if (null != $ipChange) {
            return (ViewGroup.LayoutParams) $ipChange.ipc$dispatch("getLayoutParams.()Landroid/view/ViewGroup$LayoutParams;", new Object[]{this});
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(), 40));
        return params;
    }

    @Override
    public View getContentView() {
        if (null != $ipChange) {
            return (View) $ipChange.ipc$dispatch("getContentView.()Landroid/view/View;", new Object[]{this});
        }

        return inputView;
    }

    /**
     * The switch toggles between voice and text, tapping the field enters state 1 if it is not
     * already there, and send posts the field's current text.
     */
    @Override
    public void onClick(View v) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }

        if (v.getId() == R.id.input_switch) {
            // From voice mode, the switch returns to text with state 1.
            if (isRadioMode) {
                switchInputMode(1);
            } else {
                switchRadioMode();
            }
        } else if (v.getId() == R.id.input_add) {
            // toggles between the add panel (2) and text editing (1)
            int state = mPageContainer.getKeyboardPageController().getCurrentInputState();
            switchInputMode(state == 2 ? 1 : 2);
        } else if (v.getId() == R.id.input_editText) {
            int state = mPageContainer.getKeyboardPageController().getCurrentInputState();
            // Taps while already in state 1 do nothing, so the layout is not re-applied on every
            // tap.
            if (state != 1) {
                mPageContainer.getKeyboardPageController().changeInputState(1);
                switchInputMode(1);
            }
        } else if (v.getId() == R.id.input_send) {
            sendTextMessage(inputEditText.getText().toString());
        }
    }

    /**
     * Shows the text field and the normal switch icon, reports the given state to the keyboard
     * controller, and resizes the bar for the current text; callers pass 0, 1 or 2.
     */
    private void switchInputMode(int mode) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("switchInputMode.(I)V", new Object[]{this, new Integer(mode)});
            return;
        }

        isRadioMode = false;
        switchView.setImageResource(R.drawable.ah_consult_chat_voice);
        ivInputDelimiter.setVisibility(View.VISIBLE);
        radioTextView.setVisibility(View.GONE);
        inputEditText.setVisibility(View.VISIBLE);

        mPageContainer.getKeyboardPageController().changeInputState(mode);
        updateInputBarHeight();
    }

    /**
     * Hides the text field in favour of the hold-to-record label, reports state 0, and forces the
     * one-line height whatever text is still in the field.
     */
    private void switchRadioMode() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("switchRadioMode.()V", new Object[]{this});
            return;
        }

        isRadioMode = true;
        switchView.setImageResource(R.drawable.ah_consult_input_keyboard);
        ivInputDelimiter.setVisibility(View.GONE);
        radioTextView.setVisibility(View.VISIBLE);
        inputEditText.setVisibility(View.GONE);

        mPageContainer.getKeyboardPageController().changeInputState(0);
        updateInputBarLayoutParams(inputOneLineHeight);
    }

    /**
     * Any value other than -1 and 2, including 0 and 1, shows the bar with the normal add icon.
     */
    public void changeInputBarState(int state) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("changeInputBarState.(I)V", new Object[]{this, new Integer(state)});
            return;
        }

        // -1 hides the bar, 2 marks the add button as selected
        if (state == 1) {
            inputBarLayout.setVisibility(View.VISIBLE);
            addView.setImageResource(R.drawable.ah_consult_icon_add);
        } else if (state == -1) {
            inputBarLayout.setVisibility(View.GONE);
            addView.setImageResource(R.drawable.ah_consult_icon_add);
        } else if (state == 2) {
            inputBarLayout.setVisibility(View.VISIBLE);
            addView.setImageResource(R.drawable.ah_consult_icon_add_selected);
        } else {
            inputBarLayout.setVisibility(View.VISIBLE);
            addView.setImageResource(R.drawable.ah_consult_icon_add);
        }
    }

    private void requestEditTextFocus() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("requestEditTextFocus.()V", new Object[]{this});
            return;
        }

        inputEditText.requestFocus();
    }

    private void cancelEditTextFocus() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("cancelEditTextFocus.()V", new Object[]{this});
            return;
        }

        inputEditText.clearFocus();
    }

    /**
     * Reflects whichever of switchRadioMode or switchInputMode ran last.
     */
    public boolean isRadioMode() {
        if (null != $ipChange) {
            return (Boolean) $ipChange.ipc$dispatch("isRadioMode.()Z", new Object[]{this});
        }

        return isRadioMode;
    }

    /**
     * Opens a dialog built on the same record helper; when it reports a prepared file, the path
     * and the int duration in ms go to uploadAudioMessage, widened to long.
     */
    private void showRecordDialog() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("showRecordDialog.()V", new Object[]{this});
            return;
        }

        RecordDialog dialog = new RecordDialog(getContext(), sendAudioRecordHelper);
        dialog.setCallback(new RecordDialog.Callback() {
            public static transient IpChange $ipChange;
            @Override
            public void onPreparedSendAudioMessage(String filePath, int timeInMs) {
                if (null != $ipChange) {
                    $ipChange.ipc$dispatch("onPreparedSendAudioMessage.(Ljava/lang/String;I)V", new Object[]{this, filePath, new Integer(timeInMs)});
                    return;
                }
                uploadAudioMessage(filePath, timeInMs);
            }

        });
        dialog.show();
    }

    /**
     * Accepts only text with at least one non-whitespace character: null, "" and whitespace-only
     * text such as "  " all return false and are logged.
     */
    private boolean checkSendText(String text) {
        if (null != $ipChange) {
            return (Boolean) $ipChange.ipc$dispatch("checkSendText.(Ljava/lang/String;)Z", new Object[]{this, text});
        }

        if (TextUtils.isEmpty(text)) {
            AHLog.Logd(TAG, "sendMessage text empty");
        } else if (StringUtils.isBlank(text)) {
            AHLog.Logd(TAG, "sendMessage text is blank");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Refuses while an audio send or the sender itself is busy. A successful send clears the
     * field, which runs afterTextChanged and so hides the send button and resets the bar height;
     * onError does nothing and leaves the text in place.
     */
    private void sendTextMessage(String text) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("sendTextMessage.(Ljava/lang/String;)V", new Object[]{this, text});
            return;
        }

        DrMessageSender sender = mPageContainer.getMessageSender();
        if (isMsgSending || sender.isSending()) {
            MessageUtils.showToast("正在发送中，请稍后再试");
            return;
        }
        sender.sendTextMessage(text, new DrMessageSender.Callback() {
            public static transient IpChange $ipChange;
            @Override
            public void onSuccess() {
                if (null != $ipChange) {
                    $ipChange.ipc$dispatch("onSuccess.()V", new Object[]{this});
                    return;
                }
                inputEditText.setText("");
            }

            @Override
            public void onError() {
                if (null != $ipChange) {
                    $ipChange.ipc$dispatch("onError.()V", new Object[]{this});
                }
            }
        });
    }

    /**
     * Uploads the recorded file, then sends an audio message pointing at its URL. Loading is shown
     * and isMsgSending set before the upload. The upload error callback undoes both; on completion
     * the flag is cleared, and sendAudioMessage's callbacks dismiss the loading.
     */
    public void uploadAudioMessage(String filePath,final long radioTime) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("uploadAudioMessage.(Ljava/lang/String;J)V", new Object[]{this, filePath, new Long(radioTime)});
            return;
        }

        DrMessageSender sender = mPageContainer.getMessageSender();
        if (isMsgSending || sender.isSending()) {
            MessageUtils.showToast("正在发送中，请稍后再试");
            return;
        }

        mPageContainer.showLoading();
        isMsgSending = true;

        File file = new File(filePath);
        // The remote name embeds the current time in milliseconds, so recordings sent in different
        // milliseconds get different names.
        String saveFileName = String.format("diagnoseaudios/android_upload_audios_consult_%s.mp3",
                System.currentTimeMillis());

        UploadFileManager.OnUploadListener onUploadListener = new UploadFileManager.OnUploadListener() {
            public static transient IpChange $ipChange;
            @Override
            public void onStart() {
                // onStart and onUpload have no body beyond the hook, so upload progress is not
                // shown.
                if (null != $ipChange) {
                    $ipChange.ipc$dispatch("onStart.()V", new Object[]{this});
                }
            }

            @Override
            public void onUpload(double percent) {
                if (null != $ipChange) {
                    $ipChange.ipc$dispatch("onUpload.(D)V", new Object[]{this, new Double(percent)});
                }
            }

            @Override
            public void onError(Exception e) {
                if (null != $ipChange) {
                    $ipChange.ipc$dispatch("onError.(Ljava/lang/Exception;)V", new Object[]{this, e});
                    return;
                }

                isMsgSending = false;
                mPageContainer.dismissLoading();
            }

            @Override
            public void onCompleted(UploadFileData data) {
                if (null != $ipChange) {
                    $ipChange.ipc$dispatch("onCompleted.(Lcom/briretec/consult/upload/UploadFileData;)V", new Object[]{this, data});
                    return;
                }

                isMsgSending = false;
                // Only a non-null result carries a URL to send; radioTime is the duration captured
                // from the dialog.
                if (data != null) {
                    AHLog.Logd(TAG, "uploadImageFile success url:" + data.getUrl()
                            + ",type:" + data.getType());
                    sendAudioMessage(data.getUrl(), radioTime);
                } else {
                    AHLog.Logd(TAG, "uploadImageFile success empty");
                }
            }
        };

        UploadFileManager manager = UploadFileManager.getInstance();
        manager.uploadFile(saveFileName, file, bizType, fileType, onUploadListener, false);
    }

    /**
     * Sends the uploaded URL with the duration; success and error both clear the busy flag and
     * dismiss the loading shown by uploadAudioMessage.
     */
    private void sendAudioMessage(String url, long time) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("sendAudioMessage.(Ljava/lang/String;J)V", new Object[]{this, url, new Long(time)});
            return;
        }

        mPageContainer.getMessageSender()
                .sendAudioMessage(url, time, new DrMessageSender.Callback() {
                    public static transient IpChange $ipChange;
                    @Override
                    public void onSuccess() {
                        if (null != $ipChange) {
                            $ipChange.ipc$dispatch("onSuccess.()V", new Object[]{this});
                            return;
                        }

                        isMsgSending = false;
                        mPageContainer.dismissLoading();
                    }

                    @Override
                    public void onError() {
                        if (null != $ipChange) {
                            $ipChange.ipc$dispatch("onError.()V", new Object[]{this});
                            return;
                        }

                        isMsgSending = false;
                        mPageContainer.dismissLoading();
                    }
                });
    }

    /**
     * Nothing happens before or during a change; all the work is done in afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, s, new Integer(start), new Integer(count), new Integer(after)});
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, s, new Integer(start), new Integer(before), new Integer(count)});
        }
    }

    /**
     * Runs on each edit, including the clear after a successful send: it resizes the bar, then
     * shows the send button only when checkSendText accepts the text.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("afterTextChanged.(Landroid/text/Editable;)V", new Object[]{this, s});
            return;
        }

        updateInputBarHeight();
        if (checkSendText(s.toString())) {
            inputSend.setVisibility(View.VISIBLE);
        } else {
            inputSend.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the same EditText this component listens to, so edits made through it also reach
     * afterTextChanged.
     */
    public EditText getInputEditText() {
        if (null != $ipChange) {
            return (EditText) $ipChange.ipc$dispatch("getInputEditText.()Landroid/widget/EditText;", new Object[]{this});
        }
        return inputEditText;
    }

    /**
     * Lets a call named by a string reach the superclass onPageDestroy through
     * super$onPageDestroy. It switches on the name's hash code, and any other name throws
     * InstantReloadException naming the string, its hash and this class. Anything thrown inside is
     * passed on unchanged through rethrow$.
     */
    public static Object ipc$super(DrInputComponent component, String name, Object... args) {
        try {
            switch (name.hashCode()) {
                case 2095795603:
                    component.super$onPageDestroy();
                    return null;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            name, Integer.valueOf(name.hashCode()), "com/taobao/selvodor/component/DrInputComponent"));
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * The unchecked cast to the type parameter lets any Throwable, checked ones included, leave
     * without being wrapped; the declared RuntimeException is never actually returned.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives static code a route to the superclass method, since super syntax works only from
     * inside an instance of this class.
     */
    private void super$onPageDestroy() {
        super.onPageDestroy();
    }

}
