/*
 * Click handler that dismisses the revisit-remind bottom dialog fragment it was built with.
 */
package com.taobao.alijk.view;

import android.view.View;

/** 关闭弹窗监听器 */
class RevisitRemindCloseListener implements View.OnClickListener {
	final RevisitRemindBottomDialogFragment fragment;

	RevisitRemindCloseListener(RevisitRemindBottomDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.dismiss();
	}
}
