/*
 * Consulted by DragGestureHandler.isBlocked; a true isAtTop keeps a drag from being intercepted.
 */
package com.taobao.android.abilitykit.ability.pop.render.util;

public interface ScrollChecker {
    boolean isAtTop();
}
