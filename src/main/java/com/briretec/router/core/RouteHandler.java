/*
 * Contract for the object that performs a route; RouterInternal calls handle after the
 * interceptors and the start notification, and expects a non-null result.
 */
package com.briretec.router.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface RouteHandler {
    @NonNull
    RouteResult handle(@NonNull Context context, @NonNull AHUri uri, @Nullable IntentConfig intentConfig);
}
