/*
 * Marker interface with no methods, used as the delegate type of EventRouter.
 */
package com.taobao.event;

public interface EventMarker {
}
