/*
 * Test case action that flips a persisted debug-view flag, applies the new value to the AionEngine
 * singleton and shows it in a toast.
 */
package com.taobao.alijk.test;

import android.content.SharedPreferences;

import com.briretec.flutter.aion.AionEngine;
import com.taobao.selvodor.utils.DialogHelper;

import java.util.HashMap;

class AionDebugToggle implements TestActivity.CaseAction {
    final TestActivity activity;
    final SharedPreferences preferences;

    AionDebugToggle(TestActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void run(String caseId, HashMap<String, Object> caseParams) {
        // The stored flag defaults to false, so the first run turns the view on: false becomes
        // true, is saved with apply, is set on the engine and is shown as "true".
        boolean debug = preferences.getBoolean("aion_debug_view", false);
        preferences.edit().putBoolean("aion_debug_view", !debug).apply();
        AionEngine.getInstance().setDebugView(!debug);
        DialogHelper.showToastOrNetworkError("" + !debug);
    }
}
