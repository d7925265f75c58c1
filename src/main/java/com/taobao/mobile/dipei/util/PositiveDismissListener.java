/*
 * Click handler that the builder installs on a positive button given no listener; it only
 * dismisses the dialog.
 */
package com.taobao.mobile.dipei.util;

import android.view.View;

class PositiveDismissListener implements  View.OnClickListener {
	final TbDialog dialog;
	final TbDialog.Builder builder;
	PositiveDismissListener(TbDialog.Builder builder,TbDialog dialog){
		this.builder = builder;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
