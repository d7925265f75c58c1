/*
 * Drives the chat input bar: text entry with a send button, a hold-to-talk voice mode, and an add
 * button that opens the feature panel. Mode changes go through the host's keyboard controller,
 * whose applyKeyboardMode calls updateAddButton on the input controller it was given. Text goes
 * straight to the host's message sender. Audio is uploaded first; ImageUploadCallback then sends
 * the returned URL, and TextSendCallback clears the sending flag. The flag and the sender's own
 * isSending both block a new send while one is in flight. Input states follow the keyboard
 * controller: -1 hidden bar, 0 normal, 1 keyboard, 2 feature panel.
 */
package com.taobao.selvodor.consult;


import com.taobao.alijk.consult.DoctorMessageSender;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.briretec.client.resource.ClientResources;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.imuikit.utils.KeyboardUtils;
import com.briretec.imuikit.audio.SendAudioRecordHelper;
import com.briretec.imuikit.input.VoiceRecordTouchListener;
import com.briretec.imuikit.view.AudioRecordDialog;
import com.briretec.imuikit.view.UIKitVoiceRecordingView;
import com.taobao.selvodor.nurse.UploadFileManager2;
import com.taobao.diandian.util.LogFacade;

import java.io.File;

public class ChatInputController extends PageController<View> implements TextWatcher, View.OnClickListener {
    private final TextView sendButton;
    private final ImageView switchButton;
    private final ImageView addButton;
    private final ImageView delimiter;

    private View rootView;
    final EditText editText;//编辑框
    UIKitVoiceRecordingView voiceView;//音频录制

    final TextView voiceRadioText;//语音输入
    private ViewGroup inputBar;
    private ViewGroup contentLayout;

    /**
     * Created in initVoiceRecorder and shared with the touch listener and the record dialog; set
     * to null in onDestroy.
     */
    SendAudioRecordHelper voiceRecorder;
    /**
     * Height of the content area for a single line: 48dp converted to pixels in the constructor.
     */
    private int defaultHeight;
    private String imageUploadPath = "diagnoseimages/android_upload_images_consult";
    /**
     * Bucket and suffix are passed to the upload in sendAudio.
     */
    private String bucket = "alihealthdoc";
    private String audioSuffix = ".mp3";

    /**
     * True while the hold-to-talk text replaces the edit box; the switch button toggles it.
     */
    private boolean voiceMode = false;
    /**
     * Used only for the delayed hint reset. onDestroy removes that callback itself, because the
     * base class clears only its own handler.
     */
    private Handler handler3 = new Handler();
    /**
     * Set when an audio upload starts and cleared by the upload and send callbacks; checked
     * together with the sender's isSending before any new send.
     */
    boolean sending = false;
    private boolean recordingCancelled = false;

    /**
     * Posted by scheduleHideHint to restore the prompt text and hide the recording view.
     */
    private Runnable hideRecordHintTask = new RecordHintResetTask(this);

    public ChatInputController(ConsultPageHost host, Bundle arguments, View layout, UIKitVoiceRecordingView voiceRecordingView) {
        super(host, arguments);
        this.rootView = layout;
        voiceView = voiceRecordingView;
        inputBar = (ViewGroup) layout.findViewById(ClientResources.Id.input_bar_layout);
        contentLayout = (ViewGroup) layout.findViewById(ClientResources.Id.input_bar_content_layout);
        switchButton = (ImageView) layout.findViewById(ClientResources.Id.input_switch);
        addButton = (ImageView) layout.findViewById(ClientResources.Id.input_add);
        delimiter = (ImageView) layout.findViewById(ClientResources.Id.input_delimiter);
        editText = (EditText) layout.findViewById(ClientResources.Id.input_editText);
        voiceRadioText = (TextView) layout.findViewById(ClientResources.Id.input_radio_textview);
        sendButton = (TextView) layout.findViewById(ClientResources.Id.input_send);
        switchButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        editText.setMaxLines(5);
        editText.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        // Must run before the touch listener below is built, because that listener receives
        // voiceRecorder.
        initVoiceRecorder();
        editText.addTextChangedListener(this);
        voiceRadioText.setOnTouchListener(new VoiceRecordTouchListener(getContext(), voiceRecorder, voiceRadioText, voiceRecordingView));
        defaultHeight = DensityUtils.dpToPx(getContext(), 48.0F);
    }

    private void initVoiceRecorder() {
        voiceRecorder = new SendAudioRecordHelper(getContext());
        voiceRecorder.setListener(new VoiceRecordListener(this));
    }

    /**
     * For more than one line it uses one line fewer than the count, capped at 5, plus 35dp of
     * padding. Example with a 40px line height and 35dp = 70px: 3 lines give 2 × 40 + 70 = 150px,
     * and 8 lines cap at 5 × 40 + 70 = 270px. A single line falls back to defaultHeight.
     */
    private void updateInputHeight() {
        int lineHeight = editText.getLineHeight();
        int lineCount = editText.getLineCount();
        if(lineCount > 1){
            lineCount = lineCount -1;
            int maxCount = 5;
            int count = lineCount > maxCount ? maxCount : lineCount;
            int height = lineHeight * (count) + DensityUtils.dpToPx(getContext(), 35.0F);
            setContentHeight(height);
        }else{
            setContentHeight(defaultHeight);
        }
    }

    /**
     * Skips setLayoutParams when the height is unchanged, so repeated text edits don't request a
     * new layout each time.
     */
    private void setContentHeight(int height) {
        ViewGroup.LayoutParams lp = contentLayout.getLayoutParams();
        if(lp.height != height){
            lp.height = height;
            LogFacade.info(tag, "setLayoutParams height:" + height);
            contentLayout.setLayoutParams(lp);
        }
    }

    /**
     * Acts only on a visibility change. State -1 lets the keyboard controller hide the feature
     * panel and reset the bar before the soft keyboard is closed.
     */
    public void hideInputBar(){
        if(inputBar.getVisibility() != View.GONE){
            inputBar.setVisibility(View.GONE);
            host.getKeyboardController().setInputState(-1);
            KeyboardUtils.hideKeyboard(getContext(), editText);
        }
    }

    /**
     * Acts only when the bar is not already visible, and sets the input state back to 0.
     */
    public void showInputBar(){
        if(inputBar.getVisibility() != View.VISIBLE){
            inputBar.setVisibility(View.VISIBLE);
            host.getKeyboardController().setInputState(0);
        }
    }

    /**
     * The 500ms delay keeps the recording view, including any error shown by
     * VoiceRecordListener.onStop, on screen before RecordHintResetTask hides it.
     */
    final void scheduleHideHint() {
        handler3.postDelayed(hideRecordHintTask, 500L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any recording in progress before the recorder is dropped.
        if (voiceRecorder != null) {
            voiceRecorder.cancelRecording();
            voiceRecorder = null;
        }
        handler3.removeCallbacks(hideRecordHintTask);
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * The switch button toggles between voice mode and keyboard (1). The add button toggles
     * between feature panel (2) and keyboard (1). A tap on the edit box moves to the keyboard
     * unless it is already shown. Send passes the raw box text.
     */
    @Override
    public void onClick(View view) {
        if(view.getId() == ClientResources.Id.input_switch){
            if(voiceMode){
                setInputMode(1);
            }else{
                showVoiceMode();
            }
        }else if(view.getId() == ClientResources.Id.input_add){
            setInputMode(host.getKeyboardController().getInputState() == 2 ? 1 : 2);
        }else if(view.getId() == ClientResources.Id.input_editText){
            // setInputState(1) shows the keyboard. The setInputMode(1) that follows then finds the
            // state unchanged, so it only restores the text-mode views and height.
            if(host.getKeyboardController().getInputState() != 1){
                host.getKeyboardController().setInputState(1);
                setInputMode(1);
            }
        }else if(view.getId() == ClientResources.Id.input_send){
            sendText(editText.getText().toString());
        }
    }

    /**
     * Leaves voice mode and shows the edit box, then applies the state through the keyboard
     * controller, which shows the keyboard for 1 and hides it for any other state.
     */
    private void setInputMode(int state) {
        voiceMode = false;
        switchButton.setImageResource(ClientResources.Drawable.ah_consult_chat_voice);
        delimiter.setVisibility(View.VISIBLE);
        voiceRadioText.setVisibility(View.GONE);
        editText.setVisibility(View.VISIBLE);
        host.getKeyboardController().setInputState(state);
        updateInputHeight();
    }

    /**
     * State 0 hides both the keyboard and the feature panel. The height is reset here directly
     * because the hidden edit box no longer sets it.
     */
    private void showVoiceMode() {
        voiceMode = true;
        switchButton.setImageResource(ClientResources.Drawable.ah_consult_input_keyboard);
        delimiter.setVisibility(View.GONE);
        voiceRadioText.setVisibility(View.VISIBLE);
        editText.setVisibility(View.GONE);
        host.getKeyboardController().setInputState(0);
        setContentHeight(defaultHeight);
    }

    /**
     * Called with the new input state: -1 hides the bar, 2 shows it with the selected add icon,
     * and any other value shows it with the plain icon.
     */
    public void updateAddButton(int type){
        if(type == 1){
            inputBar.setVisibility(View.VISIBLE);
            addButton.setImageResource(ClientResources.Drawable.ah_consult_icon_add);
        }else if(type == -1){
            inputBar.setVisibility(View.GONE);
            addButton.setImageResource(ClientResources.Drawable.ah_consult_icon_add);
        }else if(type == 2){
            inputBar.setVisibility(View.VISIBLE);
            addButton.setImageResource(ClientResources.Drawable.ah_consult_icon_add_selected);
        }else{
            inputBar.setVisibility(View.VISIBLE);
            addButton.setImageResource(ClientResources.Drawable.ah_consult_icon_add);
        }
    }

    /**
     * The dialog's send action goes through AudioSendListener to sendAudio.
     */
    final void showVoiceDialog() {
        AudioRecordDialog dialog = new AudioRecordDialog(getContext(), voiceRecorder);
        dialog.setSendListener(new AudioSendListener(this));
        dialog.show();
    }

    /**
     * Returns false for null or empty text and for text the second check rejects, which is logged
     * as blank. Only a true result shows the send button.
     */
    private boolean isValidText(String text) {
        if (TextUtils.isEmpty(text)) {
            LogFacade.info(tag, "sendMessage text empty");
            return false;
        } else if (mtopsdk.common.util.h.c(text)) {
            LogFacade.info(tag, "sendMessage text is blank");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Does not set the sending flag itself; it relies on the sender's isSending. On success
     * ClearInputOnSendListener empties the box; on failure the text stays.
     */
    private void sendText(String text) {
        DoctorMessageSender msgSender = host.getMessageSender();
        // The toast says a send is in progress and asks the user to try again later.
        if (sending || msgSender.isSending()) {
            MessageUtils.showToast("正在发送中，请稍后再试");
            return;
        }
        msgSender.sendText(text, new ClearInputOnSendListener(this));
    }

    /**
     * The recording is uploaded first, and ImageUploadCallback sends the returned URL as a voice
     * message. The duration is passed through that callback unchanged.
     */
    public void sendAudio(String audioFilePath, long duration) {
        DoctorMessageSender msgSender = host.getMessageSender();
        if (sending || msgSender.isSending()) {
            MessageUtils.showToast("正在发送中，请稍后再试");
        } else {
            // host.beginAudioUpload runs before the flag is set and the upload starts.
            host.beginAudioUpload();
            sending = true;
            File audioFile = new File(audioFilePath);
            // Each object name gets the current epoch milliseconds in the %s slot, so names differ
            // between calls.
            String timestamp = String.format("diagnoseaudios/android_upload_audios_consult_%s.mp3",
                    System.currentTimeMillis());
            ImageUploadCallback callback = new ImageUploadCallback(this, duration);
            UploadFileManager2.getInstance().upload(timestamp, audioFile,
                    bucket, audioSuffix, callback, false);
        }
    }

    /**
     * Called by ImageUploadCallback after a successful upload; TextSendCallback clears the sending
     * flag when the sender reports back.
     */
    final void sendAudioMessage(String audioUrl, long duration) {
        DoctorMessageSender sender = host.getMessageSender();
        sender.sendRadio(audioUrl, duration, new TextSendCallback(this));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Each edit recomputes the box height and shows the send button only for valid text.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        updateInputHeight();
        if (isValidText(editable.toString())) {
            sendButton.setVisibility(View.VISIBLE);
        } else {
            sendButton.setVisibility(View.GONE);
        }

    }

    public EditText getEditText() {
        return this.editText;
    }

    /**
     * Null is ignored. Otherwise the message replaces the box content, the cursor moves to the end
     * and the box takes focus; setText also triggers afterTextChanged, which updates the height
     * and the send button.
     */
    public void setText(String message) {
        if (message == null) {
            return;
        }
        editText.setText(message);
        editText.setSelection(message.length());
        editText.requestFocus();
    }

}
