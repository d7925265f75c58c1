/*
 * Returns a value computed from an argument array that may be null.
 */
package com.briretec.dinamicX.api;

import androidx.annotation.Nullable;

public interface ValueProvider {
    Object getValue(@Nullable Object[] args);
}
