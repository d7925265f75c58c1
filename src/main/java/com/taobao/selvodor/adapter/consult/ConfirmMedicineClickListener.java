/*
 * Turns a tap on a medicine-confirmation card into an OnClickConfirmMedicineEvent that carries the
 * card's list item, and posts it on the default EventBus so a subscriber elsewhere can act on that
 * item.
 */
package com.taobao.selvodor.adapter.consult;

import android.view.View;

import com.taobao.selvodor.business.out.ConsultDetailListItem;
import com.taobao.selvodor.event.OnClickConfirmMedicineEvent;
import de.greenrobot.event.EventBus;

class ConfirmMedicineClickListener implements View.OnClickListener {
	final ConsultDetailListItem item;
	final ConfirmMedicineRenderer renderer;

	ConfirmMedicineClickListener(ConfirmMedicineRenderer renderer, ConsultDetailListItem listItem) {
		this.renderer = renderer;
		this.item = listItem;
	}

	@Override
	public void onClick(View v) {
		OnClickConfirmMedicineEvent event = new OnClickConfirmMedicineEvent();
		event.item = item;
		EventBus.getDefault().post(event);
	}
}
