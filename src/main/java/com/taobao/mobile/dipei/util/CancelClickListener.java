/*
 * Click handler for the cancel button: when the dialog has a cancelListener it runs it and then
 * dismisses the dialog; otherwise the click is ignored.
 */
package com.taobao.mobile.dipei.util;

import android.view.View;

class CancelClickListener implements  View.OnClickListener {
	final TbDialog dialog;
	CancelClickListener(TbDialog dialog){
		this.dialog = dialog;
	}
    @Override
    public void onClick(View v) {
        if(dialog.cancelListener != null){
            dialog.cancelListener.onClick(v);
            dialog.dismiss();
        }
    }
}
