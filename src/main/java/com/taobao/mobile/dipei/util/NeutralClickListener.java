/*
 * Click handler for the neutral button: when the dialog has a neutralListener it runs it and then
 * dismisses the dialog; otherwise the click is ignored.
 */
package com.taobao.mobile.dipei.util;

import android.view.View;

class NeutralClickListener implements  View.OnClickListener {
	final TbDialog dialog;
	NeutralClickListener(TbDialog dialog){
		this.dialog = dialog;
	}
    @Override
    public void onClick(View v) {
        if(dialog.neutralListener != null){
            dialog.neutralListener.onClick(v);
            dialog.dismiss();
        }
    }
}
