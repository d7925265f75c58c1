/*
 * Shows a toast with the msg param through ToastUtils.showToastWithDuration, with duration parsed
 * as an int and 0 given as its default.
 */
package com.briretec.dinamicX.bridge;

import com.briretec.dinamicX.util.ToastUtils;
import com.briretec.dinamicX.util.ValueParser;
import com.taobao.android.abilitykit.f;
import com.taobao.android.abilitykit.h;
import com.taobao.android.abilitykit.AbilityContext;
import com.taobao.android.abilitykit.l;
import com.taobao.android.abilitykit.m;
import com.taobao.android.abilitykit.q;
import com.taobao.android.abilitykit.s;

public class ToastAbility extends l {
    @Override
    protected f a(m abilityParams, AbilityContext abilityContext, q callback) {
        // The toast is shown only when both params and callback are non-null, although the
        // callback is not used. Both branches return h.
        if (abilityParams != null && callback != null) {
            String toastMsg = abilityParams.b("msg");
            int duration = ValueParser.toInt(abilityParams.b("duration"), 0);
            ToastUtils.showToastWithDuration(toastMsg, duration);
            return new h();
        } else {
            return new h();
        }
    }

    public static class Factory implements s {
        @Override
        public l b(Object param) {
            return create(param);
        }

        public ToastAbility create(Object param) {
            return new ToastAbility();
        }
    }
}
