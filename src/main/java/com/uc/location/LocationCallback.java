/*
 * Declares a type with no methods; LocationPlugin keeps one through LocationCallbackAdapter.
 */
package com.uc.location;

public interface LocationCallback {
}
