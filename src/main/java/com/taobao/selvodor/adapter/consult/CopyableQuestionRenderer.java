/*
 * Renders a question row with its own layout, reuses the base detail adapter's binding, and adds a
 * long-press copy prompt. Binding attaches a CopyPromptLongClickListener to the question layout.
 * That listener calls showCopyPrompt, which builds a new prompt shell, registers it with the
 * hosting activity and wires the shell's copy button to CopyQuestionClickListener. That click
 * listener later hides the shell through the promptShell field.
 */
package com.taobao.selvodor.adapter.consult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.alijk.activity.ConsultDetailActivity;
import com.taobao.selvodor.consult2.ContainerProvider;
import com.taobao.selvodor.dr.consult.R;
import com.taobao.alijk.view.CopyArrowPromptShell;

public class CopyableQuestionRenderer extends ConsultDetailAdapter {
	CopyArrowPromptShell promptShell;
	@Override
	public View createView(Context context, LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.selvodor_dr_consult_detail_question_item, null);
		return view;
	}

	@Override
	public void bindView(Context context, View convertView, Object item, int position) {
		// The cast on the next line relies on the view's tag already holding a DetailHolder once
		// the base binding has run.
		super.bindView(context, convertView, item, position);
		DetailHolder holder = (DetailHolder) convertView.getTag();
		holder.questionLayout.setOnLongClickListener(new CopyPromptLongClickListener(this, holder, context));
	}

	/**
	 * The context must be both a ConsultDetailActivity and a ContainerProvider, otherwise the
	 * casts throw ClassCastException. A new shell replaces promptShell and is registered with the
	 * activity before the null check, so it is registered even when nothing is shown. The divider
	 * and the save-as-template entry are hidden, leaving only the copy entry.
	 */
	final void showCopyPrompt(Context context, View contentView, DetailHolder holder) {
		promptShell = new CopyArrowPromptShell(context);
		View copySaveView = View.inflate(context, R.layout.selvodor_dr_consult_copy_save_layout, null);
		((ConsultDetailActivity)context).setCopyPrompt(promptShell);
		ViewGroup container = ((ContainerProvider) context).getContainer();
		if (container == null || contentView == null || copySaveView == null) {
			return;
		}
		copySaveView.findViewById(R.id.divider).setVisibility(View.GONE);
		copySaveView.findViewById(R.id.save_as_template).setVisibility(View.GONE);
		promptShell.show(container, contentView, copySaveView);

		TextView copyPartTextView = copySaveView.findViewById(R.id.copy_part);
		copyPartTextView.setOnClickListener(new CopyQuestionClickListener(this, context, holder));
	}
}
