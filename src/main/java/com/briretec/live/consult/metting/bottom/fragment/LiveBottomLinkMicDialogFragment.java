/*
 * Dialog fragment for a link-mic request. initViews loads the consult's questions through the
 * activity-scoped LiveConsultViewModel, connects the send input, button, question text and
 * agreement text to helper listener classes, and observes diagnosis info. Because the scope is the
 * activity, these view models share state with other fragments of that activity. The onClick and
 * range helpers act on a count field and clamp it between MIN_COUNT and MAX_COUNT by writing
 * through LiveBottomServiceSettingsViewModel; the count is then either saved with modifyLive, or
 * the dialog is dismissed.
 */
package com.briretec.live.consult.metting.bottom.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.briretec.client.live.res.R;
import com.briretec.client.livebase.dialog.LiveBaseDialogFragment;
import com.briretec.client.livebase.scene.AHLiveScene;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.live.consult.api.LiveConsultApi;
import com.briretec.live.consult.model.LiveBottomServiceSettingsViewModel;
import com.briretec.live.consult.model.LiveConsultViewModel;
import com.taobao.selvodor.GlobalConfig;

public class LiveBottomLinkMicDialogFragment extends LiveBaseDialogFragment implements View.OnClickListener {

    public final String TAG = "LinkMicDialogFragment";
    /**
     * Static bounds for the count, shared by every instance; values outside them are clamped to
     * them.
     */
    public static int MIN_COUNT = 10;
    public static int MAX_COUNT = 100;
    boolean expanded = false;
    /** Whether the doctor service agreement is ticked; submit waits for it. */
    boolean isDirty;
    String consultId;
    AHLiveScene scene;
    LiveConsultApi consultHelper;

    LiveConsultViewModel consultViewModel;
    private LiveBottomServiceSettingsViewModel settingsViewModel;

    TextView waitingCountView;
    TextView sendButton;
    EditText countInput;
    EditText sendInput;
    private View questionView;
    private TextView agreementView;

    /**
     * Only stores the consult id and scene; nothing is loaded until initViews runs.
     */
    public LiveBottomLinkMicDialogFragment(String consultId, AHLiveScene scene) {
        this.consultId = consultId;
        this.scene = scene;
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_consult_link_mic_input_view;
    }

    @Override
    public int getTheme() {
        return R.style.AHDialogActivity;
    }

    @Override
    public void initViews(View rootView) {
        consultHelper = new LiveConsultApi();
        // Both view models are scoped to the host activity, so getActivity() must be non-null at
        // this point.
        settingsViewModel = ViewModelProviders.of(getActivity()).get(LiveBottomServiceSettingsViewModel.class);
        consultViewModel = ViewModelProviders.of(getActivity()).get(LiveConsultViewModel.class);
        consultViewModel.loadQuestions(consultId);

        waitingCountView = rootView.findViewById(R.id.waiting_count);
        sendInput = rootView.findViewById(R.id.send_text);
        agreementView = rootView.findViewById(R.id.agreement_detail_tv);
        sendInput.addTextChangedListener(new LiveBottomLinkMicTextWatcher(this));
        sendButton = rootView.findViewById(R.id.send_btn);
        questionView = rootView.findViewById(R.id.tv_question_des);
        LiveBottomLinkMicToggleListener toggleListener = new LiveBottomLinkMicToggleListener(this);
        questionView.setOnClickListener(toggleListener);
        LiveBottomLinkMicTermsListener termsListener = new LiveBottomLinkMicTermsListener(this);
        agreementView.setOnClickListener(termsListener);
        LiveBottomLinkMicSubmitListener submitListener = new LiveBottomLinkMicSubmitListener(this);
        sendButton.setOnClickListener(submitListener);
        LiveBottomLinkMicDiagnoseObserver observer = new LiveBottomLinkMicDiagnoseObserver(this);
        // The activity is the lifecycle owner here, so the observer stays registered for the
        // activity's life, not this dialog's.
        consultViewModel.getDiagnoseInfoC().observe(getActivity(), observer);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cut_back_number) {
            // Input below the minimum is first clamped to MIN_COUNT by checkBelowMin and then
            // refused: 5 becomes 10 with a toast, 10 gives a toast, and 20 becomes 19.
            if (checkInputNotEmpty()
                    && (checkBelowMin() || getCurrentNumber() == MIN_COUNT)) {
                MessageUtils.showToast("连\u2ee8数量不能再减少了");
            } else {
                settingsViewModel
                        .setServiceNumber(getCurrentNumber() - 1);
            }
        } else if (id == R.id.increase_number) {
            // At or above MAX_COUNT the count is clamped and refused with a toast; below MIN_COUNT
            // it is only raised, so 150 becomes 100 and 5 becomes 10 without adding one.
            if (checkInputNotEmpty()
                    && (checkAboveMax() || getCurrentNumber() == MAX_COUNT)) {
                MessageUtils.showToast("不能再增加了哦");
            } else if (checkInputNotEmpty()
                    && !checkBelowMin()) {
                settingsViewModel
                        .setServiceNumber(getCurrentNumber() + 1);
            }
        } else if (id == R.id.tv_save_setting) {
            // Values out of range are clamped and the keyboard is hidden with no save; only a
            // non-empty count within range reaches modifyLive, as a string.
            if (checkAboveMax()) {
                showMaxToast();
                hideKeyboard(v);
            } else if (checkBelowMin()) {
                hideKeyboard(v);
            } else if (checkInputNotEmpty()) {
                consultViewModel.modifyLive(String.valueOf(getCurrentNumber()));
            }
        } else if (id == R.id.view_touch_outside) {
            // While the keyboard is up, an outside tap resets the modified flag instead of closing
            // the dialog.
            if (isKeyboardShowing()) {
                consultViewModel.setLiveModified(false);
            } else {
                dismiss();
            }
        }
    }

    @Override
    public void cancel() {
        
    }

    private void showMaxToast() {
        MessageUtils.showToast(String.format("超出最大预约量%d", MAX_COUNT));
    }

    @Override
    public void onDialogDismissed() {

    }

    /**
     * Side effect: when this returns true, MIN_COUNT has already been pushed to the settings view
     * model.
     */
    public boolean checkBelowMin() {
        if (getCurrentNumber() < MIN_COUNT) {
            settingsViewModel.setServiceNumber(MIN_COUNT);
            return true;
        }
        return false;
    }

    public boolean checkAboveMax() {
        if (getCurrentNumber() > MAX_COUNT) {
            settingsViewModel.setServiceNumber(MAX_COUNT);
            return true;
        }
        return false;
    }

    public Integer getCurrentNumber() {
        // Integer.parseInt throws NumberFormatException for empty or non-numeric text.
        return Integer.parseInt(getInputText());
    }

    public boolean checkInputNotEmpty() {
        String strNumber = getInputText();
        // Clears the input's focus on every call; empty text shows a toast and refills the field
        // with MIN_COUNT before returning false.
        countInput.clearFocus();
        if (TextUtils.isEmpty(strNumber)) {
            MessageUtils.showToast("连\u2ee8数量不能为空");
            String min = String.valueOf(MIN_COUNT);
            countInput.setText(min);
            return false;
        }
        return true;
    }

    private String getInputText() {
        Editable text = countInput.getText();
        return text.toString();
    }

    public static void hideKeyboard(View view) {
        // Gets the InputMethodManager from the global application, so the method is static and
        // needs only the view's window token.
        InputMethodManager imm = (InputMethodManager)
                GlobalConfig.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        //隐藏软键盘
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private boolean isKeyboardShowing() {
        Window window = getActivity().getWindow();
        //获取根视图在窗口的可见区域
        Rect rect = new Rect();
        //获取屏幕的高度
        int screenHight = window.getDecorView().getHeight();
        // With a 2000 px decor view the threshold is (2000 << 2) / 5 = 1600, so a visible bottom
        // of 1200 reads as keyboard up and 2000 as keyboard down.
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        Log.i(TAG, "screenHigh: " + screenHight + " rectViewBom : " + rect.bottom);

        // 可见区域底部低于屏幕高度的4/5时视为键盘弹出
        return (screenHight << 2) / 5 > rect.bottom;
    }
}
