/*
 * Confirmation dialog with a title line, a content line and two buttons. Each button reports to a
 * DialogActionListener and then cancels the dialog. Every setter returns this for chaining and
 * writes into views the base constructor has already inflated.
 */
package com.briretec.client.livebase.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.briretec.client.livebase.R;

public class TitledTwoButtonDialog extends BaseDialog {

    /**
     * The click handlers read this at click time, so a listener set after construction still
     * receives clicks.
     */
    DialogActionListener listener;

    public TitledTwoButtonDialog(Context context) {
        super(context);
    }

    public TitledTwoButtonDialog setListener(DialogActionListener listener) {
        this.listener = listener;
        return this;
    }

    public TitledTwoButtonDialog setTitle(String title) {
        TextView titleView = findViewById(R.id.live_dialog_title);
        // The title is made visible only here, so without setTitle it keeps the layout's own
        // visibility.
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);

        return this;
    }

    public TitledTwoButtonDialog setContent(String content) {
        TextView contentView = findViewById(R.id.live_dialog_content);
        // The content line follows the same rule as the title: it is made visible only by this
        // setter.
        contentView.setVisibility(View.VISIBLE);
        contentView.setText(content);

        return this;
    }

    public TitledTwoButtonDialog setButtonTexts(String cancelText, String confirmedText) {
        // The first text goes to the cancel button and the second to the confirm button.
        TextView cancelTextView = findViewById(R.id.live_dialog_btn_cancel);
        cancelTextView.setText(cancelText);

        TextView okTextView = findViewById(R.id.live_dialog_btn_ok);
        okTextView.setText(confirmedText);

        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ah_live_two_button_with_title_dialog;
    }

    @Override
    public void initViews(View contentView) {

        // Cancelling by outside touch is turned on only when a listener is present here and
        // reports isCancelable.
        boolean cancelable = listener != null && listener.isCancelable();
        setCanceledOnTouchOutside(cancelable);

        // Each handler keeps this dialog and checks for a null listener before calling it.
        findViewById(R.id.live_dialog_btn_cancel).setOnClickListener(new TitledCancelListener(this));
        findViewById(R.id.live_dialog_btn_ok).setOnClickListener(new TitledOkListener(this));
    }

    @Override
    public void onDialogDismissed() {

    }
}
