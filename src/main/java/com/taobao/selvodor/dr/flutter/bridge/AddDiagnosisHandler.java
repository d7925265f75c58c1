/*
 * Forwards the selectedDiagnosis string from a Flutter call by posting an Intent with action
 * addDiagnosis on the default EventBus; the first argument is ignored and no session id is sent.
 */
package com.taobao.selvodor.dr.flutter.bridge;

import android.content.Intent;

import com.idlefish.flutterboost.b_2;

import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 添加诊断. <br/>
 */
public class AddDiagnosisHandler implements b_2 {
    @Override
    public void a(String s, Map map) {
        String selectedDiagnosis = (String) map.get("selectedDiagnosis");
        Intent intent = new Intent();
        intent.putExtra("selectedDiagnosis", selectedDiagnosis);
        intent.putExtra("action", "addDiagnosis");
        EventBus.getDefault().post(intent);
    }

}
