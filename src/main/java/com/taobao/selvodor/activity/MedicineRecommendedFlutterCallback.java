/*
 * Converts the argument map of each call into a RegisterShortageDrugOutData by serializing it to
 * JSON with fastjson and parsing it back, then hands the result to the activity; the name argument
 * is not read.
 */
package com.taobao.selvodor.activity;

import com.alibaba.fastjson.JSON;
import com.taobao.selvodor.business.out.RegisterShortageDrugOutData;

import java.util.Map;

class MedicineRecommendedFlutterCallback implements com.idlefish.flutterboost.b_2 {
    final MedicineRecommendedActivity activity;

    MedicineRecommendedFlutterCallback(MedicineRecommendedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String name, Map args) {
        RegisterShortageDrugOutData data = JSON.parseObject(JSON.toJSONString(args), RegisterShortageDrugOutData.class);
        activity.handleShortageRegisterResult(data);
    }
}
