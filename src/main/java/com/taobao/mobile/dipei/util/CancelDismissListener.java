/*
 * Click handler that the builder installs on a cancel button given no listener; it only dismisses
 * the dialog.
 */
package com.taobao.mobile.dipei.util;

import android.view.View;

class CancelDismissListener implements  View.OnClickListener{
	final TbDialog dialog;
	final TbDialog.Builder builder;
	CancelDismissListener(TbDialog.Builder builder,TbDialog dialog){
		this.builder = builder;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
