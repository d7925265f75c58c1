/*
 * Dialog with a title, a message and one confirm button. Its views are found in an overridden
 * init, which the base constructor calls right after inflating the layout. So the fields are ready
 * as soon as the constructor returns. show fills the texts, sets the listener and displays the
 * dialog.
 */
package com.taobao.selvodor.dr.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.briretec.manager.R;

public class DrOneButtonDialog extends DrDialogBase{
    
    private  Context            mContext;
    private  TextView           titleText;
    private  TextView           contentTextView;
    private  TextView           confirmButton;
    private  View               rootView;

    public DrOneButtonDialog(Context context, boolean isCanceldOnOutSide) {
        super(context, isCanceldOnOutSide);
    }

    /**
     * Calling super.init first inflates and sets the layout. Only then can findViewById locate the
     * title, content and button views.
     */
    @Override
    public void init(Context context) {
        super.init(context);

        titleText =  (TextView) findViewById(R.id.prompt_title);
        contentTextView = (TextView) (findViewById(R.id.content_text));
        confirmButton = (TextView) findViewById(R.id.comfirm_button);
    }

    @Override
    public int getLayout() {
        return R.layout.selvodor_dr_one_button_dialog;
    }
   
    /**
     * Each call overwrites the texts and the confirm listener, so one instance can be shown again
     * with new content.
     */
    public void show(String titleStr, String contentStr,String confirmStr,  View.OnClickListener confirmListener){
        titleText.setText(titleStr);
        contentTextView.setText(contentStr);
        confirmButton.setText(confirmStr);
        
        confirmButton.setOnClickListener(confirmListener);
        super.show();
    }

}
