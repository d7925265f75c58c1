/*
 * Bottom dialog where a viewer types a question for the live room. The view is built in the
 * constructor, and onCreate stretches the window to screen width at the bottom. onStart focuses
 * the input and raises the keyboard. Submission is handled by a separate click listener and result
 * callback. These read and write this dialog's package-private fields (input, limits, mode,
 * submitting flag and listener), so those fields form a shared contract.
 */
package com.briretec.live.consult.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.briretec.client.live.res.R;
import com.briretec.client.livebase.util.LiveTracker;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.live.consult.api.LiveConsultApi;
import com.taobao.selvodor.base.BaseActivity;

import java.util.HashMap;

public class PublishQuestionDialog extends Dialog {

    /**
     * Length limits checked on submit. maxLength also forms the right half of the counter text.
     */
    int maxLength = 50;
    int minLength = 5;

    EditText inputEditText;
    private TextView countText;
    private TextView submitButton;

    LiveConsultApi api;

    String liveId;
    /**
     * When true, the question is sent as a custom chat event instead of through the consult API.
     */
    boolean customMsgMode = false;
    /**
     * Set while an API request is in flight so repeated taps send nothing more. The result
     * callback clears it.
     */
    boolean submitting = false;
    SubmitListener submitListener;

    public PublishQuestionDialog(@NonNull Context context) {
        super(context);
        setupViews();
    }

    private void setupViews() {
        api = new LiveConsultApi();
        View contentView = getLayoutInflater().inflate(R.layout.ah_live_consult_publish_question, null);
        inputEditText = contentView.findViewById(R.id.input_et);
        countText = contentView.findViewById(R.id.count_tv);
        submitButton = contentView.findViewById(R.id.submit_btn);
        inputEditText.addTextChangedListener(new ChatController(this));
        submitButton.setOnClickListener(new SubmitClickListener(this));
        // Window features must be requested before content is set, which is why this call comes
        // before setContentView.
        this.requestWindowFeature(1);
        super.setContentView(contentView);
    }

    /**
     * 更新字数显示
     */
    final void updateCount() {
        // Submit is enabled for any non-empty text. The minimum and maximum are enforced only when
        // it is tapped.
        int inputLen = inputEditText.getText().length();
        if (inputLen == 0) {
            submitButton.setEnabled(false);
        }
        else {
            submitButton.setEnabled(true);
        }
        SpannableString span = new SpannableString(inputLen + "/" + maxLength);
        if (inputLen > maxLength) {
            // Only the digits before the slash change colour. For example, 57 characters gives
            // "57/50" and its first two characters take the over-limit colour, while 12 characters
            // keeps all of "12/50" in one colour.
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF4433")), 0, ("" + inputLen).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        else {
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#FFCCCCCC")), 0, ("" + inputLen).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FFCCCCCC")), ("" + inputLen).length(), span.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        countText.setText(span);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getDecorView().setPadding(0,0,0,0);

        Display defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = defaultDisplay.getWidth();
        getWindow().setAttributes(attributes);
        getWindow().setBackgroundDrawable(null);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // First render with empty input, so the counter reads 0/50 and submit starts disabled.
        updateCount();
    }

    @Override
    protected void onStart() {
        super.onStart();
        focusInput(inputEditText);
    }

    final void showToast(String msg) {
        Toast toast = Toast.makeText(getContext(), msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setCustomMsgMode(boolean mode) {
        this.customMsgMode = mode;
    }

    public void setSubmitListener(SubmitListener listener) {
        this.submitListener = listener;
    }

    private void focusInput(EditText input) {
        if (input != null) {
            input.requestFocus();
            // The keyboard step is posted 150 ms later on the input's queue, after focus has been
            // requested.
            input.postDelayed(new ShowKeyboardRunnable(this, input), 150);
        }
    }

    final void trackEvent(String controlName, String eventName) {
        HashMap<String, String> properties = new HashMap<>();
        properties.put("user_id", AppInfoHelper.getAppKey());
        BaseActivity activity = null;
        // The activity may be the context itself or one ContextWrapper level below it. If neither
        // is a BaseActivity, the click is not tracked.
        if (getContext() instanceof BaseActivity) {
            activity = (BaseActivity) getContext();
        }
        else if (getContext() instanceof ContextWrapper && ((ContextWrapper) getContext()).getBaseContext() instanceof BaseActivity) {
            activity = (BaseActivity)((ContextWrapper) getContext()).getBaseContext();
        }
        if (activity != null) {
            LiveTracker.getInstance().trackClick(activity, controlName, eventName, properties);
        }
    }

    public interface SubmitListener {
        void onSubmitted();
    }

}
