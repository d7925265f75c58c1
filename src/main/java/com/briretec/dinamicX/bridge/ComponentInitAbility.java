/*
 * Starts component setup through DxComponentRegistry.initComponent with the Context from the
 * ability context. It passes a ComponentInitCallback that holds this ability and the caller's
 * callback.
 */
package com.briretec.dinamicX.bridge;

import android.content.Context;

import com.briretec.dinamicX.util.DxComponentRegistry;
import com.taobao.android.abilitykit.f;
import com.taobao.android.abilitykit.h;
import com.taobao.android.abilitykit.AbilityContext;
import com.taobao.android.abilitykit.l;
import com.taobao.android.abilitykit.m;
import com.taobao.android.abilitykit.q;
import com.taobao.android.abilitykit.s;

public class ComponentInitAbility extends l {
    @Override
    protected f a(m abilityParams, AbilityContext abilityContext, q callback) {
        Context context = abilityContext.a();
        // Without a Context, the ability reports "onError" on the callback and stops before
        // initComponent is called.
        if (context == null) {
            callback.a("onError", new h());
            return new h();
        }
        // The returned h does not depend on how initComponent fares.
        DxComponentRegistry.initComponent(context, new ComponentInitCallback(this, callback));
        return new h();
    }

    public static class Factory implements s {
        @Override
        public l b(Object param) {
            return create(param);
        }

        public ComponentInitAbility create(Object param) {
            return new ComponentInitAbility();
        }
    }
}
