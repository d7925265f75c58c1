/*
 * Writes to or deletes from DataCache according to the ability params. Operation "update" stores
 * content.value under content.groupName and content.keyName, "remove" drops that key, and any
 * other operation changes nothing. Every path returns a new h.
 */
package com.briretec.dinamicX.bridge;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.cache.DataCache;
import com.taobao.android.abilitykit.f;
import com.taobao.android.abilitykit.h;
import com.taobao.android.abilitykit.AbilityContext;
import com.taobao.android.abilitykit.l;
import com.taobao.android.abilitykit.m;
import com.taobao.android.abilitykit.q;
import com.taobao.android.abilitykit.s;

public class CacheAbility extends l {

    @Override
    protected f a(m abilityParams, AbilityContext abilityContext, q callback) {
        // When abilityParams.c() or the content object is null, the cache is not touched.
        if (abilityParams.c() != null) {
            String operation = abilityParams.b("operation");
            JSONObject contentObj = abilityParams.a("content");
            if (contentObj != null) {
                String groupName = contentObj.getString("groupName");
                String key = contentObj.getString("keyName");
                // value is read even for remove, where it is ignored. Keys absent from content
                // come back as null from fastjson getString and are passed on as they are.
                String value = contentObj.getString("value");
                if ("update".equals(operation)) {
                    DataCache.put(groupName, key, value);
                } else if ("remove".equals(operation)) {
                    DataCache.remove(groupName, key);
                }
            }
        }
        return new h();
    }

    public static class Factory implements s {
        @Override
        public l b(Object param) {
            return create(param);
        }

        public CacheAbility create(Object param) {
            return new CacheAbility();
        }
    }
}
