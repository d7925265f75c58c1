/*
 * Builds a ViewProvider for a given non-null Context.
 */
package com.briretec.client.view.recyclerview;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ViewProviderFactory {
    ViewProvider createViews(@NonNull Context context);
}
