/*
 * Shows a title, a message and a single confirm button from its own layout; showDialog fills the
 * views and opens the dialog in one call.
 */
package com.taobao.alijk.dr.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taobao.alijk.dr.res.R;

public class OneButtonDialog extends BaseDialog{

    /**
     * These fields are assigned in inflateContent while the superclass constructor runs. Giving
     * them initializers would reset them to null afterwards, since field initializers run after
     * super() returns.
     */
    private TextView promptTitle;
    private TextView contentText;
    private TextView confirmButton;


    public OneButtonDialog(Context context, boolean isOutOfBoundsCancelable) {
        super(context, isOutOfBoundsCancelable);
    }

    // Runs from the BaseDialog constructor, so the views are bound right after inflation
    @Override
    public void inflateContent(Context context){
        super.inflateContent(context);

        promptTitle = (TextView) findViewById(R.id.prompt_title);
        contentText = (TextView) findViewById(R.id.content_text);
        confirmButton = (TextView) findViewById(R.id.comfirm_button);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.selvodor_dr_one_button_dialog;
    }

    /**
     * The listener alone handles the click and nothing here dismisses the dialog, so the listener
     * must call dismiss if the dialog should close.
     */
    public void showDialog(String title, String content, String confirmText , View.OnClickListener confirmButtonListener) {
        promptTitle.setText(title);
        contentText.setText(content);
        confirmButton.setText(confirmText);
        confirmButton.setOnClickListener(confirmButtonListener);
        super.show();
    }

}
