/*
 * Ignores the name argument and returns a new c_2 instance built from the given context on every
 * call.
 */
package com.uc.alijkwebview.pha;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.pha.core.ui.a.q;

final class ContainerFactory implements q {
    @Override
    public com.taobao.pha.core.ui.a.o a(@NonNull Context context, @Nullable String name) {
        return new com.taobao.pha.webview.c_2(context);
    }
}
