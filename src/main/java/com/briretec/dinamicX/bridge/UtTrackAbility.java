/*
 * Sends a tracking event through SpmTracker, choosing the call by utType. It builds one string map
 * from the autoUt string parsed by ValueParser.parseQuery, then adds the data object, whose
 * entries overwrite clashing keys. "clk" sends an AB track and an SPM track, "expose" tracks the
 * view from the DX context, "exposeCustom" tracks the page, and other types send nothing.
 */
package com.briretec.dinamicX.bridge;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.util.JsonUtils;
import com.briretec.dinamicX.util.SpmTracker;
import com.briretec.dinamicX.util.ValueParser;
import com.taobao.android.abilitykit.d;
import com.taobao.android.abilitykit.e;
import com.taobao.android.abilitykit.f;
import com.taobao.android.abilitykit.h;
import com.taobao.android.abilitykit.AbilityContext;
import com.taobao.android.abilitykit.l;
import com.taobao.android.abilitykit.m;
import com.taobao.android.abilitykit.q;
import com.taobao.android.abilitykit.s;
import com.taobao.android.dinamicx.d.p;

import java.util.HashMap;
import java.util.Map;

public class UtTrackAbility extends l {
    @Override
    protected f a(m abilityParams, AbilityContext abilityContext, q callback) {
        if (abilityParams.c() == null || abilityParams.c().size() <= 0) {
            // Missing params give an e error result with false as its flag, while
            // TrackEventAbility passes true.
            return new e(new d(10015, "参数为空"), false);
        }
        // A context that is not a p returns plain h without tracking.
        if (!(abilityContext instanceof p)) {
            return new h();
        }
        p dxContext = (p)abilityContext;
        String utType = abilityParams.b("utType");
        Map<String, String> map = new HashMap<>();
        String autoUt = JsonUtils.getValue(abilityParams.c(), "autoUt", "");
        if (!TextUtils.isEmpty(autoUt)) {
            // autoUt entries go in first, so when autoUt and data both give the same key, the
            // value from data is kept.
            Map<String, String> param = ValueParser.parseQuery(autoUt);
            if (param != null && param.size() > 0) {
                map.putAll(param);
            }
        }
        if (abilityParams.c("data") != null) {
            JSONObject paramObj = abilityParams.a("data");
            if (paramObj != null) {
                for (Map.Entry<String, Object> item : paramObj.entrySet()) {
                    map.put(item.getKey(), String.valueOf(item.getValue()));
                }
            }
        }
        if ("clk".equals(utType)) {
            // Click tracking makes two calls in order: trackAbTrack with dxContext.e(), then
            // trackSpm with the same map.
            SpmTracker.trackAbTrack(map, dxContext.e());
            SpmTracker.trackSpm(map);
        } else if ("expose".equals(utType)) {
            SpmTracker.trackViewSpm(dxContext.f(), map);
        } else if ("exposeCustom".equals(utType)) {
            SpmTracker.trackPageSpm(map);
        }
        return new h();
    }

    public static class Factory implements s {
        @Override
        public l b(Object param) {
            return create(param);
        }

        public UtTrackAbility create(Object param) {
            return new UtTrackAbility();
        }
    }
}
