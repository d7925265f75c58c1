/*
 * Posts the selectedSpuId string from a Flutter call as an Intent with action addUnionDrugEvent on
 * the default EventBus; the first argument is unused and the value passes through unchanged, null
 * included.
 */
package com.taobao.selvodor.dr.flutter.bridge;

import android.content.Intent;

import com.idlefish.flutterboost.b_2;

import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 添加联合用药方案. <br/>
 */
public class AddUnionDrugHandler implements b_2 {

    @Override
    public void a(String s, Map map) {
        String selectedSpuId = (String) map.get("selectedSpuId");
        Intent intent = new Intent();
        intent.putExtra("selectedSpuId", selectedSpuId);
        intent.putExtra("action", "addUnionDrugEvent");
        EventBus.getDefault().post(intent);
    }

}
