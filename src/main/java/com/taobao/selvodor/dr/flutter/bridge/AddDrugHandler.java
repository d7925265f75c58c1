/*
 * Posts the selectedDrugs string from a Flutter call as an Intent with action addDrug on the
 * default EventBus; the advice handler uses the same extra key, so only the action extra separates
 * them.
 */
package com.taobao.selvodor.dr.flutter.bridge;

import android.content.Intent;

import com.idlefish.flutterboost.b_2;

import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 添加单独用药方案. <br/>
 */
public class AddDrugHandler implements b_2 {

    @Override
    public void a(String s, Map map) {
        String selectedDrugs = (String) map.get("selectedDrugs");
        Intent intent = new Intent();
        intent.putExtra("selectedDrugs", selectedDrugs);
        intent.putExtra("action", "addDrug");
        EventBus.getDefault().post(intent);
    }

}
