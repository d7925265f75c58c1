/*
 * Host callback for a DinamicX event, given its arguments, which may be null, and its runtime
 * context.
 */
package com.briretec.dinamicX.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

public interface EventHandler {

    public void handleEvent(@NonNull DXEvent eventType, @Nullable Object[] args, @NonNull DXRuntimeContext runtimeContext);
}
