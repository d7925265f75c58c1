/*
 * A two-button prompt. BaseDialog inflates the layout, and the constructor then finds the title,
 * content, cancel and confirm views; showDialog fills them, attaches the listeners and shows the
 * dialog.
 */
package com.briretec.consult.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.briretec.client.resource.ClientResources;

public class TwoButtonDialog extends BaseDialog{

    private TextView titleText;

    private TextView contentText;

    private TextView cancelButton;

    private TextView confirmButton;

    public TwoButtonDialog(Context context, boolean cancelOutside) {
        super(context, cancelOutside);
        // Runs after the super constructor has inflated the layout, so the lookups find the views.
        initViews();
    }

    private void initViews() {
        titleText = (TextView)findViewById(ClientResources.Id.prompt_title);
        contentText = (TextView)findViewById(ClientResources.Id.content_text);
        cancelButton = (TextView)findViewById(ClientResources.Id.cancel_button);
        confirmButton = (TextView)findViewById(ClientResources.Id.comfirm_button);
    }

    @Override
    protected int getLayoutId() {
        return ClientResources.Layout.ah_consult_two_button_dialog;
    }

    /**
     * Each call replaces all four texts and both listeners, so one instance can be shown again
     * with new content. The buttons only run the given listeners and never dismiss the dialog on
     * their own.
     */
    public void showDialog(String title, String content, String cancelButtonText, String confirmButtonText, View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        titleText.setText(title);
        contentText.setText(content);
        cancelButton.setText(cancelButtonText);
        cancelButton.setOnClickListener(cancelListener);
        confirmButton.setText(confirmButtonText);
        confirmButton.setOnClickListener(confirmListener);

        super.show();
    }
}
