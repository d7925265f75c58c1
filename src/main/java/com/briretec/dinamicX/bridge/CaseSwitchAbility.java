/*
 * Picks a named callback branch from a value. It looks up caseValue among the values of the
 * caseMap object and fires callback.a with the matching key, or with "default" when nothing
 * matches or caseMap is missing. The payload of either branch carries extParams when given. After
 * firing it returns g, while the early exit for empty params returns h without calling back.
 */
package com.briretec.dinamicX.bridge;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.abilitykit.f;
import com.taobao.android.abilitykit.h;
import com.taobao.android.abilitykit.AbilityContext;
import com.taobao.android.abilitykit.l;
import com.taobao.android.abilitykit.m;
import com.taobao.android.abilitykit.q;
import com.taobao.android.abilitykit.s;

import java.util.HashMap;
import java.util.Map;

public class CaseSwitchAbility extends l {
    @Override
    protected f a(m abilityParams, AbilityContext abilityContext, q callback) {
        if (abilityParams == null || abilityParams.c() == null || abilityParams.c().size() <= 0) {
            return new h();
        }
        Object extParams = abilityParams.c("extParams");
        JSONObject callbackData = new JSONObject();
        if (extParams != null) {
            callbackData.put("extParams", extParams);
        }
        // 先处理switchCase情况
        String caseValue = abilityParams.b("caseValue");
        JSONObject caseObj = abilityParams.a("caseMap");
        if (caseObj != null && caseObj.getInnerMap() != null) {
            Map<String, Object> innerMap = caseObj.getInnerMap();
            // The map is inverted so the lookup goes from value to key. Only String values are
            // kept, and when two keys share a value, the key iterated last wins. Example: caseMap
            // {"a":"1","b":"2"} with caseValue "2" gives branch "b".
            Map<String, String> swapMap = new HashMap<>();
            for(Map.Entry<String, Object> item : innerMap.entrySet()) {
                Object val = item.getValue();
                if (val instanceof String) {
                    swapMap.put((String)val, item.getKey());
                }
            }
            String caseValStr = swapMap.get(caseValue);
            // Null caseValue, no match, and a match on an empty key all fall back to "default".
            // For example, caseMap {"":"x"} with caseValue "x" yields "default".
            if (TextUtils.isEmpty(caseValStr)) {
                callback.a("default", new h(callbackData));
            } else {
                callback.a(caseValStr, new h(callbackData));
            }
        } else {
            callback.a("default", new h(callbackData));
        }
        return new com.taobao.android.abilitykit.g();
    }

    public static class Factory implements s {
        @Override
        public l b(Object param) {
            return create(param);
        }

        public CaseSwitchAbility create(Object param) {
            return new CaseSwitchAbility();
        }
    }
}
