/*
 * Dialog with a title, a message and cancel and confirm buttons. The base constructor inflates the
 * layout from getLayout, then initView looks the four views up in it. show sets all texts and both
 * listeners in one call and then displays the dialog. The caller's listeners decide whether it is
 * dismissed.
 */
package com.taobao.selvodor.dr.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.briretec.manager.R;

public class DrTwoButtonDialog extends DrDialogBase{
    
    public  DrTwoButtonDialog(Context context, boolean isCanceldOnOutSide ) {
        super(context, isCanceldOnOutSide);
        // Must follow super, because the layout is only set as content inside the base
        // constructor.
        initView();
    }
    private  Context            mContext;
    private  TextView           titleTextView;
    private  TextView           contentTextView;
    private  TextView           cancelButton;
    private  TextView           confirmButton;
    private  View               rootView;
    
    private void initView(){
        titleTextView =  (TextView) findViewById(R.id.prompt_title);
        contentTextView = (TextView) (findViewById(R.id.content_text));
        cancelButton = (TextView) (findViewById(R.id.cancel_button));
        confirmButton = (TextView) findViewById(R.id.comfirm_button);
    }
    
    @Override
    public int getLayout() {
        return R.layout.selvodor_dr_two_button_dialog;
    }
    
    /**
     * Button labels come from the caller on each call, so the layout's default labels are replaced
     * every time.
     */
    public void show(String titleStr, String contentStr, String cancelStr, String confirmStr, 
            View.OnClickListener cancelListener, View.OnClickListener confirmListener){
        titleTextView.setText(titleStr);
        contentTextView.setText(contentStr);
        cancelButton.setText(cancelStr);
        cancelButton.setOnClickListener(cancelListener);
        
        confirmButton.setText(confirmStr);
        confirmButton.setOnClickListener(confirmListener);
        super.show();
    }
   
}
