/*
 * Saves one key/value pair from the key and value params through SharedPrefsUtils.putString.
 */
package com.briretec.dinamicX.bridge;

import com.briretec.dinamicX.util.SharedPrefsUtils;
import com.taobao.android.abilitykit.d;
import com.taobao.android.abilitykit.e;
import com.taobao.android.abilitykit.f;
import com.taobao.android.abilitykit.h;
import com.taobao.android.abilitykit.AbilityContext;
import com.taobao.android.abilitykit.l;
import com.taobao.android.abilitykit.m;
import com.taobao.android.abilitykit.q;
import com.taobao.android.abilitykit.s;

public class PrefsPutAbility extends l {
    @Override
    protected f a(m abilityParams, AbilityContext abilityContext, q callback) {
        // With params present it returns h even when key is missing and nothing was saved; a null
        // value is passed through to putString.
        if (abilityParams.c() != null && abilityParams.c().size() > 0) {
            String key = abilityParams.b("key");
            String value = abilityParams.b("value");
            if (key != null) {
                SharedPrefsUtils.putString(key, value);
            }
            return new h();
        } else {
            // Empty or absent params produce an e wrapping a d with code 10015 and the message
            // text, with true as the second argument.
            return new e(new d(10015, "参数为空"), true);
        }
    }

    public static class Factory implements s {
        @Override
        public l b(Object param) {
            return create(param);
        }

        public PrefsPutAbility create(Object param) {
            return new PrefsPutAbility();
        }
    }
}
