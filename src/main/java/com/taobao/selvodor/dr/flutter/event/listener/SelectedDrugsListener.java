/*
 * Bridges a Flutter event into the native EventBus: the selected drugs string from the event
 * arguments is posted as an Intent whose action extra is addDrug.
 */
package com.taobao.selvodor.dr.flutter.event.listener;

import android.content.Intent;

import com.idlefish.flutterboost.FlutterBoostPlugin;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class SelectedDrugsListener implements FlutterBoostPlugin.EventListener {
	private static final String SELECTED_DRUGS = "selectedDrugs";

	private static final String ACTION = "action";

	private static final String ADD_DRUG = "addDrug";

	@Override
	public void onEvent(String event, Map arguments) {
		// The event name is ignored; a missing selectedDrugs key simply puts a null extra.
		String selectedDrugs = (String) arguments.get(SELECTED_DRUGS);
		Intent mData = new Intent();
		mData.putExtra(SELECTED_DRUGS, selectedDrugs);
		mData.putExtra(ACTION, ADD_DRUG);
		EventBus.getDefault().post(mData);
	}
}
