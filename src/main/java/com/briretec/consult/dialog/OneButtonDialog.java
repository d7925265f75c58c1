/*
 * A single-button prompt dialog. BaseDialog inflates its layout, and the title, content and
 * confirm views are looked up right after. showDialog then fills them, attaches the caller's click
 * listener and shows the dialog.
 */
package com.briretec.consult.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.briretec.client.resource.ClientResources;

public class OneButtonDialog extends BaseDialog {

    private TextView titleText;

    private TextView contentText;

    private TextView confirmButton;

    public OneButtonDialog(Context context, boolean cancelOutside) {
        super(context, cancelOutside);
    }

    /**
     * Runs inside the BaseDialog constructor. The fields assigned here keep their values only
     * because they have no initializers, which would run after the super constructor and reset
     * them.
     */
    @Override
    public void inflateContent(Context context) {
        super.inflateContent(context);
        titleText = (TextView)findViewById(ClientResources.Id.prompt_title);
        contentText = (TextView)findViewById(ClientResources.Id.content_text);
        confirmButton = (TextView)findViewById(ClientResources.Id.comfirm_button);
    }

    @Override
    protected int getLayoutId() {
        return ClientResources.Layout.ah_consult_one_button_dialog;
    }

    /**
     * Nothing here dismisses the dialog on confirm; the passed listener must do that if it is
     * wanted.
     */
    public void showDialog(String title, String content, String confirmButtonText, View.OnClickListener oneButtonListener) {
        titleText.setText(title);
        contentText.setText(content);
        confirmButton.setText(confirmButtonText);
        confirmButton.setOnClickListener(oneButtonListener);

        super.show();
    }
}
