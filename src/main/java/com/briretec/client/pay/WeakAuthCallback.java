/*
 * Receives the SDK's auth result and forwards it only while the weakly held context is still alive
 * and a callback exists; otherwise the result is dropped silently. The reference is untyped and is
 * cast on use, so it must hold a Context.
 */
package com.briretec.client.pay;

import android.content.Context;
import android.os.Bundle;

import com.alipay.sdk.auth.OpenAuthTask;

import java.lang.ref.WeakReference;

final class WeakAuthCallback implements OpenAuthTask.Callback {
    final WeakReference ref;
    final AlipayAuthHelper.AuthCallback callback;

    WeakAuthCallback(WeakReference ref, AlipayAuthHelper.AuthCallback callback) {
        this.ref = ref;
        this.callback = callback;
    }

    @Override
    public void onResult(int resultCode, String resultInfo, Bundle data) {
        Context context = (Context) ref.get();
        if (context != null && callback != null) {
            this.callback.onAuthResult(resultCode, resultInfo, data);
        }
    }
}
