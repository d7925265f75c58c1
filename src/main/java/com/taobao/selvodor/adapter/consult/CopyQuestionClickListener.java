/*
 * Handles the copy button in the question copy prompt. It puts the holder's current content text
 * on the system clipboard as plain text, then hides the owner's prompt shell.
 */
package com.taobao.selvodor.adapter.consult;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

class CopyQuestionClickListener implements View.OnClickListener {
	final CopyableQuestionRenderer owner;
	final Context context;
	final ConsultDetailAdapter.DetailHolder holder;

	CopyQuestionClickListener(CopyableQuestionRenderer owner, Context context, ConsultDetailAdapter.DetailHolder holder) {
		this.owner = owner;
		this.context = context;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// The same text serves as both the clip label and the clipped content; it is read at click
		// time.
		ClipData data = ClipData.newPlainText(holder.contentText.getText(), holder.contentText.getText());
		cmb.setPrimaryClip(data);
		// promptShell is assigned in showCopyPrompt before this listener is attached, so it is the
		// prompt that is currently shown.
		owner.promptShell.hide();
	}
}
