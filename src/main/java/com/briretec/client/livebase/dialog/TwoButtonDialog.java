/*
 * Two-button confirmation dialog with a title. Each button reports to a DialogActionListener and
 * then cancels the dialog. Every setter returns this for chaining and writes into views the base
 * constructor has already inflated.
 */
package com.briretec.client.livebase.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.briretec.client.livebase.R;

public class TwoButtonDialog extends BaseDialog {

    /**
     * The click handlers read this at click time, so a listener set after construction still
     * receives clicks.
     */
    DialogActionListener listener;

    public TwoButtonDialog(Context context) {
        super(context);
    }

    public TwoButtonDialog setListener(DialogActionListener listener) {
        this.listener = listener;
        return this;
    }

    public TwoButtonDialog setTitle(String title) {
        // Sets only the text, leaving the title's visibility as the layout defines it.
        TextView titleView = findViewById(R.id.live_dialog_title);
        titleView.setText(title);

        return this;
    }

    public TwoButtonDialog setButtonTexts(String cancelText, String confirmedText) {
        // The first text goes to the cancel button and the second to the confirm button.
        TextView cancelTextView = findViewById(R.id.live_dialog_btn_cancel);
        cancelTextView.setText(cancelText);

        TextView okTextView = findViewById(R.id.live_dialog_btn_ok);
        okTextView.setText(confirmedText);

        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ah_live_two_button_dialog;
    }

    @Override
    public void initViews(View contentView) {

        // Cancelling by outside touch is turned on only when a listener is present here and
        // reports isCancelable.
        boolean cancelable = listener != null && listener.isCancelable();
        setCanceledOnTouchOutside(cancelable);

        findViewById(R.id.live_dialog_btn_cancel).setOnClickListener(new TwoButtonCancelListener(this));
        findViewById(R.id.live_dialog_btn_ok).setOnClickListener(new TwoButtonOkListener(this));
    }

    @Override
    public void onDialogDismissed() {

    }
}
