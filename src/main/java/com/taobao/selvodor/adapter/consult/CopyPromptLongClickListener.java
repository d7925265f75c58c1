/*
 * On long press of a question bubble, asks the owning renderer to show its copy prompt anchored at
 * the question layout, unless the picture container is visible. Either way the event is consumed
 * by returning true.
 */
package com.taobao.selvodor.adapter.consult;

import android.content.Context;
import android.view.View;

class CopyPromptLongClickListener implements View.OnLongClickListener {
	final CopyableQuestionRenderer owner;
	final ConsultDetailAdapter.DetailHolder holder;
	final Context context;

	CopyPromptLongClickListener(CopyableQuestionRenderer owner, ConsultDetailAdapter.DetailHolder holder, Context context) {
		this.owner = owner;
		this.holder = holder;
		this.context = context;
	}

	@Override
	public boolean onLongClick(View v) {
		if (holder.picContainer.getVisibility() == View.VISIBLE) {
			return true;
		}
		owner.showCopyPrompt(context, holder.questionLayout, holder);
		return true;
	}
}
