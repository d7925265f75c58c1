/*
 * Turns a Flutter call carrying selected drugs and a session id into an Intent with action
 * addAdvise and posts it on the default EventBus; the first argument is ignored.
 */
package com.taobao.selvodor.dr.flutter.bridge;

import android.content.Intent;

import com.idlefish.flutterboost.b_2;

import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 处方添加建议
 */
public class AddAdviseHandler implements b_2 {
    @Override
    public void a(String s, Map map) {
        // A missing key yields null, which goes into the Intent as is; a non-String value fails
        // the cast with ClassCastException.
        String selectedDrugs = (String) map.get("selectedDrugs");
        String sessionId = (String) map.get("sessionId");
        Intent intent = new Intent();
        intent.putExtra("selectedDrugs", selectedDrugs);
        intent.putExtra("action", "addAdvise");
        intent.putExtra("sessionId", sessionId);
        EventBus.getDefault().post(intent);
    }
}
