/*
 * Dialog that shows a protocol text with cancel and confirm buttons. The base constructor inflates
 * the layout named by getLayout and sets it as content, then initView finds the three views inside
 * it. show attaches the caller's text and listeners before displaying.
 */
package com.taobao.selvodor.dr.view;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.briretec.manager.R;

public class ConsultPrescribeProtocolDialog extends DrDialogBase {
    
    public  ConsultPrescribeProtocolDialog(Context context, boolean isCanceldOnOutSide ) {
        super(context, isCanceldOnOutSide);
        // Runs only after super returns, because the content view is set inside the base
        // constructor and findViewById needs it in place.
        initView();
    }
    private  Context            mContext;
    private  TextView           protocolTextView;
    private  TextView           cancelButton;
    private  TextView           confirmButton;
    private  View               rootView;
    
    private void initView(){
        protocolTextView =  (TextView) findViewById(R.id.dr_protocal_text);
        cancelButton = (TextView) (findViewById(R.id.cancel_button));
        confirmButton = (TextView) findViewById(R.id.comfirm_button);
    }
    
    @Override
    public int getLayout() {
        return R.layout.selvodor_dr_open_cunsult_prescribe_protocal_dialog;
    }
   
    /**
     * Each call sets the listeners again, replacing earlier ones. A click anywhere on the protocol
     * text goes to clickProtocolListener.
     */
    public void show(SpannableString protocolText,  View.OnClickListener cancelListener, View.OnClickListener confirmListener, View.OnClickListener clickProtocolListener){
        cancelButton.setOnClickListener(cancelListener);
        confirmButton.setOnClickListener(confirmListener);
        
        protocolTextView.setText(protocolText);
        protocolTextView.setOnClickListener(clickProtocolListener);
        
        super.show();
    }

}
