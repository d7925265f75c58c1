/*
 * Two-button prompt dialog with a title and a message. The constructor binds the views after
 * BaseDialog inflates the layout. showDialog fills the texts, sets both listeners and shows the
 * dialog in one call.
 */
package com.taobao.alijk.dr.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taobao.alijk.dr.res.R;

public class TwoButtonDialog extends BaseDialog{

    private TextView promptTitle;
    private TextView contentText;
    private TextView cancelButton;
    private TextView confirmButton;

    public TwoButtonDialog(Context context, boolean isOutOfBoundsCancelable) {
        super(context,isOutOfBoundsCancelable);
        // Called after super() has set the content view, so the lookups see the inflated layout;
        // until then the fields are null.
        initViews();
    }

    private void initViews() {
        promptTitle = (TextView) findViewById(R.id.prompt_title);
        contentText = (TextView) findViewById(R.id.content_text);
        cancelButton = (TextView) findViewById(R.id.cancel_button);
        confirmButton = (TextView) findViewById(R.id.comfirm_button);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.selvodor_dr_two_button_dialog;
    }

    /**
     * Arguments pair up by position: cancelText with cancelButtonListener, and confirmText with
     * confirmButtonListener. Neither button dismisses the dialog by itself, so the listeners must
     * do so. Calling this again replaces the texts and listeners on the same views.
     */
    public void showDialog(String title, String content,String cancelText, String confirmText ,
                                    View.OnClickListener cancelButtonListener,
                                    View.OnClickListener confirmButtonListener) {
        promptTitle.setText(title);
        contentText.setText(content);
        cancelButton.setText(cancelText);
        cancelButton.setOnClickListener(cancelButtonListener);
        confirmButton.setText(confirmText);
        confirmButton.setOnClickListener(confirmButtonListener);
        super.show();
    }

}
