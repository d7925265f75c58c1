/*
 * Receives state changes from a vivo push client. Only on state 0 does it read c() from the client
 * for the stored context and pass that value to org.android.agoo.a.b_2.a.
 */
package com.briretec.client.push;

import android.content.Context;

import com.briretec.client.PushLog;

class VivoRegisterCallback implements com.vivo.push.a_2 {
    final PushRegisterCallback parent;
    final Context context;

    VivoRegisterCallback(PushRegisterCallback callback, Context context) {
        this.parent = callback;
        this.context = context;
    }

    @Override // com.vivo.push.a_2
    public void a(int state) {
        PushLog.warn("onRegisterVivoonStateChanged===" + state);
        if (state == 0) {
            org.android.agoo.a.b_2.a(com.vivo.push.c_2.a(this.context).c());
        }
    }
}
