/*
 * Bridges a Flutter event into the native EventBus: the selected diagnosis string from the event
 * arguments is posted as an Intent whose action extra is addDiagnosis, which subscribers can use
 * to tell it apart.
 */
package com.taobao.selvodor.dr.flutter.event.listener;

import android.content.Intent;

import com.idlefish.flutterboost.FlutterBoostPlugin;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class SelectedDiagnosisListener implements FlutterBoostPlugin.EventListener {
	private static final String SELECTED_DIAGNOSIS = "selectedDiagnosis";

	private static final String ACTION = "action";

	private static final String ADD_DIAGNOSIS = "addDiagnosis";

	@Override
	public void onEvent(String event, Map arguments) {
		// The event name is ignored and only the arguments map is read; a missing key yields a
		// null extra.
		String selectedDiagnosis = (String) arguments.get(SELECTED_DIAGNOSIS);
		Intent mData = new Intent();
		mData.putExtra(SELECTED_DIAGNOSIS, selectedDiagnosis);
		mData.putExtra(ACTION, ADD_DIAGNOSIS);
		EventBus.getDefault().post(mData);
	}
}
