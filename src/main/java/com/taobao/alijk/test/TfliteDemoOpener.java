/*
 * Test case action that launches TfliteDemoActivity through an explicit intent with the init_model
 * extra set to false.
 */
package com.taobao.alijk.test;

import android.content.Intent;

import com.taobao.selvodor.GlobalConfig;

import java.util.HashMap;

class TfliteDemoOpener implements TestActivity.CaseAction {
    final TestActivity activity;

    TfliteDemoOpener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(String caseId, HashMap<String, Object> caseParams) {
        Intent intent = new Intent();
        intent.putExtra("init_model", false);
        // The package name comes from the running application, so the activity class must belong
        // to this same app.
        intent.setClassName(GlobalConfig.getApplication().getPackageName(), "com.briretec.tflite.demo.TfliteDemoActivity");
        activity.startActivity(intent);
    }
}
