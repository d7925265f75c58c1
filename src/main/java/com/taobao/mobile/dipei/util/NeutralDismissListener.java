/*
 * Click handler that the builder installs on a neutral button given no listener; it only dismisses
 * the dialog.
 */
package com.taobao.mobile.dipei.util;

import android.view.View;

class NeutralDismissListener implements  View.OnClickListener {
	final TbDialog dialog;
	final TbDialog.Builder builder;
	NeutralDismissListener(TbDialog.Builder builder,TbDialog dialog){
		this.builder = builder;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
