/*
 * Starts or tears down DxInitializer depending on the operate param. "show" calls init with the
 * context, "close" calls destroy, and any other value, null included, is ignored.
 */
package com.briretec.dinamicX.bridge;

import android.app.Activity;
import android.content.Context;

import com.briretec.dinamicX.util.DxInitializer;
import com.taobao.android.abilitykit.f;
import com.taobao.android.abilitykit.h;
import com.taobao.android.abilitykit.AbilityContext;
import com.taobao.android.abilitykit.l;
import com.taobao.android.abilitykit.m;
import com.taobao.android.abilitykit.q;
import com.taobao.android.abilitykit.s;

public class DxInitAbility extends l{
    @Override
    protected f a(m abilityParams, AbilityContext abilityContext, q callback) {
        Context context = abilityContext.a();
        // Both operations require the context to be an Activity, so a call from any other context
        // does nothing, even for close; the result is h either way.
        if (context instanceof Activity) {
            String operate = abilityParams.b("operate");
            if (operate != null) {
                if (operate.equals("show")) {
                    DxInitializer.init(context);
                } else if (operate.equals("close")) {
                    DxInitializer.destroy();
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

        public DxInitAbility create(Object param) {
            return new DxInitAbility();
        }
    }
}
