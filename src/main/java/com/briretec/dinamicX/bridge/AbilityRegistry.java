/*
 * Installs ability factories on DinamicX engines. register puts twelve built-in factories on one
 * engine. registerAll puts one caller-supplied factory on every engine in a map, and registerOne
 * does the same for a single engine. Every path ends in the same dxEngine.h().a(id, factory) call,
 * with the ability ID passed as a string.
 */
package com.briretec.dinamicX.bridge;

import android.text.TextUtils;

import com.taobao.android.abilitykit.s;
import com.taobao.android.dinamicx.DinamicXEngine;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AbilityRegistry {
    public static void register(DinamicXEngine dxEngine) {
        // 按能力ID注册内置能力的工厂
        dxEngine.h().a(String.valueOf(4655236275558302043L), new ToastAbility.Factory());
        // Each ID is the decimal text of a long constant, so a negative constant gives a string
        // with a leading minus sign, such as "-3653531802082330736".
        dxEngine.h().a(String.valueOf(-3653531802082330736L), new DxInitAbility.Factory());
        dxEngine.h().a(String.valueOf(16885169038749L), new FinishActivityAbility.Factory());
        dxEngine.h().a(String.valueOf(-3637445332113558617L), new PrefsPutAbility.Factory());
        dxEngine.h().a(String.valueOf(-3646652213349751145L), new TrackEventAbility.Factory());
        dxEngine.h().a(String.valueOf(5706467858711278270L), new NotificationAbility.Factory());
        dxEngine.h().a(String.valueOf(4655231773539637833L), new ComponentInitAbility.Factory());
        dxEngine.h().a(String.valueOf(8837277265380655L), new MtopRequestAbility.Factory());
        dxEngine.h().a(String.valueOf(4655226678021271716L), new CacheAbility.Factory());
        dxEngine.h().a(String.valueOf(32698462422L), new UtTrackAbility.Factory());
        dxEngine.h().a(String.valueOf(4655227249615296831L), new DelayAbility.Factory());
        dxEngine.h().a(String.valueOf(9021354610242012867L), new CaseSwitchAbility.Factory());
    }

    /**
     * Returns without effect when the map is null or empty, the ID is null or empty, or the
     * factory is null. Otherwise the one factory instance is handed to every engine, so all
     * engines share it.
     */
    public static void registerAll(ConcurrentHashMap<String, DinamicXEngine> dxEngineMap, String abilityId, s abilityFactory) {
        if (dxEngineMap == null || dxEngineMap.size() == 0 || TextUtils.isEmpty(abilityId) || abilityFactory == null) {
            return;
        }
        // Iterating a ConcurrentHashMap entry set does not throw if other threads change the map
        // meanwhile, so an engine added during the loop may or may not be reached.
        for (Map.Entry<String, DinamicXEngine> item : dxEngineMap.entrySet()) {
            Object val = item.getValue();
            if (!(val instanceof DinamicXEngine)) {
                continue;
            }
            DinamicXEngine dxEngine = (DinamicXEngine) val;
            dxEngine.h().a(abilityId, abilityFactory);
        }
    }

    /**
     * Uses the same guards as registerAll, without the map checks: a null engine, an empty ID or a
     * null factory makes the call a no-op.
     */
    public static void registerOne(DinamicXEngine dxEngine, String abilityId, s abilityFactory) {
        if (dxEngine == null || TextUtils.isEmpty(abilityId) || abilityFactory == null) {
            return;
        }
        dxEngine.h().a(abilityId, abilityFactory);
    }
}
