/*
 * Sends a tracking event through TrackerBridge with the url param and the data object flattened
 * into a string map. When needLogin is set it calls track with the login flag; otherwise it calls
 * trackEvent. Empty params return an e error result instead of tracking.
 */
package com.briretec.dinamicX.bridge;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.util.TrackerBridge;
import com.taobao.android.abilitykit.d;
import com.taobao.android.abilitykit.f;
import com.taobao.android.abilitykit.h;
import com.taobao.android.abilitykit.AbilityContext;
import com.taobao.android.abilitykit.l;
import com.taobao.android.abilitykit.m;
import com.taobao.android.abilitykit.q;
import com.taobao.android.abilitykit.s;

import java.util.HashMap;
import java.util.Map;

public class TrackEventAbility extends l {
    @Override
    protected f a(m abilityParams, AbilityContext abilityContext, q callback) {
        if (abilityParams.c() != null && abilityParams.c().size() > 0) {
            String trackUrl = abilityParams.b("url");
            String needLoginStr = abilityParams.b("needLogin");
            // needLogin is true only for the exact strings "1" or "true"; "TRUE", "yes" or a
            // missing value all count as false.
            boolean needLogin = !TextUtils.isEmpty(needLoginStr) && ("1".equals(needLoginStr) || "true".equals(needLoginStr));
            Map<String, String> params = new HashMap<>();
            // Each data entry is copied with its value turned into a string, so {"id":5} becomes
            // id="5" and a null value becomes "null".
            if (abilityParams.b("data") != null) {
                JSONObject trackData = abilityParams.a("data");
                if (trackData != null) {
                    for (Map.Entry<String, Object> item : trackData.entrySet()) {
                        params.put(item.getKey(), String.valueOf(item.getValue()));
                    }
                }
            }
            if (needLogin) {
                // needLogin is always true on this path, so track receives true as its flag.
                TrackerBridge.track(trackUrl, needLogin, params);
            } else {
                TrackerBridge.trackEvent(trackUrl, params);
            }
            return new h();
        } else {
            return new com.taobao.android.abilitykit.e(new d(10015, "参数为空"), true);
        }
    }

    public static class Factory implements s {
        @Override
        public l b(Object param) {
            return create(param);
        }

        public TrackEventAbility create(Object param) {
            return new TrackEventAbility();
        }
    }
}
