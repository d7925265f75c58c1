/*
 * Closes the hosting screen: when the ability context yields an Activity it calls finish on it,
 * and otherwise does nothing. It returns h in both cases and ignores its params and callback.
 */
package com.briretec.dinamicX.bridge;

import android.app.Activity;
import android.content.Context;

import com.taobao.android.abilitykit.f;
import com.taobao.android.abilitykit.h;
import com.taobao.android.abilitykit.AbilityContext;
import com.taobao.android.abilitykit.l;
import com.taobao.android.abilitykit.m;
import com.taobao.android.abilitykit.q;
import com.taobao.android.abilitykit.s;

public class FinishActivityAbility extends l {
    @Override
    protected f a(m abilityParams, AbilityContext abilityContext, q callback) {
        Context context = abilityContext.a();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        return new h();
    }

    public static class Factory implements s {
        @Override
        public l b(Object param) {
            return create(param);
        }

        public FinishActivityAbility create(Object param) {
            return new FinishActivityAbility();
        }
    }
}
