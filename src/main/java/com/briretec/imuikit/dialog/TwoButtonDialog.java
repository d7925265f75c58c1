/*
 * A dialog with a title, a body text and two buttons, built on BaseDialog. The base constructor
 * inflates the layout from getLayoutId, and then initViews looks up the four views. For that
 * reason setContent only works on a fully constructed instance.
 */
package com.briretec.imuikit.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.briretec.client.uikit.R;
import com.briretec.imuikit.provider.TextProvider;

public class TwoButtonDialog extends BaseDialog {

    private TextView titleText;
    private TextView contentText;
    private TextView cancelButton;
    private TextView confirmButton;

    public TwoButtonDialog(Context context, boolean cancelable) {
        super(context, cancelable);
        initViews();
    }

    private void initViews() {
        titleText = findViewById(R.id.prompt_title);
        contentText = findViewById(R.id.content_text);
        cancelButton = findViewById(R.id.cancel_button);
        confirmButton = findViewById(R.id.comfirm_button);
        // A shared movement method is set so that spans inside the CharSequence passed to
        // setContent can receive touches.
        contentText.setMovementMethod(TextProvider.TextLinkMovementMethod.getSharedInstance());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ah_uikit_two_button_dialog;
    }

    /**
     * The listeners replace the buttons' click handling. Nothing here dismisses the dialog, so a
     * listener must do that if the dialog should close.
     */
    public void setContent(String title, CharSequence content, String cancel, String confirm, View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        titleText.setText(title);
        contentText.setText(content);
        cancelButton.setText(cancel);
        cancelButton.setOnClickListener(cancelListener);
        confirmButton.setText(confirm);
        confirmButton.setOnClickListener(confirmListener);
    }
}
