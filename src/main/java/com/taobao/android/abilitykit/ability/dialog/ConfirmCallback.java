/*
 * Receives an alert's outcome: true for the positive button, false otherwise.
 */
package com.taobao.android.abilitykit.ability.dialog;

public interface ConfirmCallback {
    void onResult(boolean confirmed);
}
