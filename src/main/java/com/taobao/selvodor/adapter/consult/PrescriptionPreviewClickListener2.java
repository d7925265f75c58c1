/*
 * Click listener for the medical-record card. It posts a PrescriptionPreviewEvent with
 * openPatientInfoView set to true on the default EventBus. The event carries only this flag and no
 * item data.
 */
package com.taobao.selvodor.adapter.consult;

import android.view.View;

import com.taobao.selvodor.event.PrescriptionPreviewEvent;
import de.greenrobot.event.EventBus;

class PrescriptionPreviewClickListener2 implements View.OnClickListener {
	final ConsultDetailAdapter2 adapter;

	PrescriptionPreviewClickListener2(ConsultDetailAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		PrescriptionPreviewEvent event = new PrescriptionPreviewEvent();
		event.openPatientInfoView = true;
		EventBus.getDefault().post(event);
	}
}
