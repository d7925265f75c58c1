/*
 * On click, sends the text currently shown in the holder's content view to the presenter's
 * ConsultBusiness as a new message template.
 */
package com.taobao.selvodor.adapter.consult;


import com.taobao.alijk.adapter.consult.ConsultDetailAnswerAdapter;
import android.view.View;

import com.taobao.selvodor.business.ConsultBusiness;

public class AddTemplateClickListener implements View.OnClickListener {
	final ConsultDetailAnswerAdapter presenter;
	final ConsultDetailAdapter.DetailHolder holder;

	public AddTemplateClickListener(ConsultDetailAnswerAdapter presenter, ConsultDetailAdapter.DetailHolder holder) {
		this.presenter = presenter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// The business object is created on first use and the presenter is registered as its
		// request listener, so the presenter receives the result; later clicks reuse the same
		// object.
		if (presenter.consultBusiness == null) {
			presenter.consultBusiness = new ConsultBusiness();
			presenter.consultBusiness.setRemoteBusinessRequestListener(presenter);
		}
		presenter.consultBusiness.addMessageTemplate(holder.contentText.getText().toString());
	}
}
