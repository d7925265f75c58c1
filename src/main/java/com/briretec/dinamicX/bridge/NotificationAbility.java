/*
 * Broadcasts a named message to two notification centers: first LegacyNotificationCenter with the
 * name and content, then NotificationCenter with an EventContext built from the ability context.
 * Only a p ability context is handled; any other context returns h without posting.
 */
package com.briretec.dinamicX.bridge;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.event.EventContext;
import com.briretec.dinamicX.notification.LegacyNotificationCenter;
import com.briretec.dinamicX.notification.NotificationCenter;
import com.taobao.android.abilitykit.f;
import com.taobao.android.abilitykit.h;
import com.taobao.android.abilitykit.AbilityContext;
import com.taobao.android.abilitykit.l;
import com.taobao.android.abilitykit.m;
import com.taobao.android.abilitykit.q;
import com.taobao.android.abilitykit.s;
import com.taobao.android.dinamicx.d.p;

public class NotificationAbility extends l {
    @Override
    protected f a(m abilityParams, AbilityContext abilityContext, q callback) {
        // The Context is read before the type check, so it is fetched even when the call then
        // exits early.
        Context context = abilityContext.a();
        if (!(abilityContext instanceof p)) {
            return new h();
        }
        p dxContext = (p)abilityContext;
        // Without params nothing is posted. When params exist, name and content may each still be
        // null and are passed on unchanged.
        if (abilityParams.c() != null && abilityParams.c().size() > 0) {
            String name = abilityParams.b("name");
            JSONObject message = abilityParams.a("content");
            LegacyNotificationCenter.postNotification(name, message);
            EventContext localContext = new EventContext();
            localContext.setContext(context);
            // The values of dxContext.f() and dxContext.e() go into the setView and setDxContext
            // slots of the EventContext.
            localContext.setView(dxContext.f());
            localContext.setDxContext(dxContext.e());
            NotificationCenter.postNotification(localContext, name, message);
            return new h();
        }
        return new h();
    }

    public static class Factory implements s {
        @Override
        public l b(Object param) {
            return create(param);
        }

        public NotificationAbility create(Object param) {
            return new NotificationAbility();
        }
    }

}
