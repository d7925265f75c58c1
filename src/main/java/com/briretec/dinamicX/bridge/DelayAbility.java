/*
 * Waits a given time, then reports "onExpired" through the callback. It does this by posting a
 * DelayExpiredTask to a main-thread Handler and returning g at once.
 */
package com.briretec.dinamicX.bridge;

import android.os.Handler;
import android.os.Looper;

import com.briretec.dinamicX.util.ValueParser;
import com.taobao.android.abilitykit.f;
import com.taobao.android.abilitykit.h;
import com.taobao.android.abilitykit.AbilityContext;
import com.taobao.android.abilitykit.l;
import com.taobao.android.abilitykit.m;
import com.taobao.android.abilitykit.q;
import com.taobao.android.abilitykit.s;

public class DelayAbility extends l{
    @Override
    protected f a(m abilityParams, AbilityContext abilityContext, q callback) {
        // With no params, nothing is posted and onExpired does not fire for this call.
        if (abilityParams == null || abilityParams.c() == null || abilityParams.c().size() <= 0) {
            return new h();
        }
        // 300 is the fallback given to ValueParser.toLong for the delayMs param.
        long delayMs = ValueParser.toLong(abilityParams.b("delayMs"), 300);
        // Posting to the main Looper makes the callback fire on the UI thread, whichever thread
        // ran this ability.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new DelayExpiredTask(this, callback), delayMs);
        return new com.taobao.android.abilitykit.g();
    }

    public static class Factory implements s {
        @Override
        public l b(Object param) {
            return create(param);
        }

        public DelayAbility create(Object param) {
            return new DelayAbility();
        }
    }
}
