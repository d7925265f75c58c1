/*
 * Dialog that shows a protocol text with cancel and confirm buttons. The constructor binds the
 * views after BaseDialog has inflated the layout. showProtocol wires the three click listeners,
 * sets the text and shows the dialog.
 */
package com.taobao.alijk.dr.view;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.taobao.alijk.dr.res.R;

public class PrescribeProtocolDialog extends BaseDialog{

    private TextView protocolText;
    private TextView cancelButton;
    private TextView confirmButton;

    public PrescribeProtocolDialog(Context context, boolean isOutOfBoundsCancelable) {
        super(context,isOutOfBoundsCancelable);
        // Runs after the superclass constructor has already called setContentView, so the lookups
        // here find the layout's views.
        initViews();

    }

    private void initViews(){
        protocolText = (TextView) findViewById(R.id.dr_protocal_text);
        cancelButton = (TextView) findViewById(R.id.cancel_button);
        confirmButton = (TextView) findViewById(R.id.comfirm_button);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.selvodor_dr_open_cunsult_prescribe_protocal_dialog;
    }


    /**
     * The protocol comes as a SpannableString, so its styled parts keep their spans, but the whole
     * text view gets the single protocolTextClick listener. Each call replaces the listeners set
     * by an earlier call.
     */
    public void showProtocol(SpannableString protocol,View.OnClickListener cancelButtonClick,View.OnClickListener confirmButtonClick,View.OnClickListener protocolTextClick){
        cancelButton.setOnClickListener(cancelButtonClick);
        confirmButton.setOnClickListener(confirmButtonClick);
        protocolText.setText(protocol);
        protocolText.setOnClickListener(protocolTextClick);
        super.show();
    }

}
