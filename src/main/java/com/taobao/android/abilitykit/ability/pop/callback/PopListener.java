/*
 * Empty type that the pop-up container's condition check accepts and may receive as null.
 */
package com.taobao.android.abilitykit.ability.pop.callback;

public interface PopListener {
}
