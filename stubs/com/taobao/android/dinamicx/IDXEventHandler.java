// Stand-in for the card engine's event handler: called when a widget sends an event bound to it,
// with the evaluated arguments of the binding.
package com.taobao.android.dinamicx;

import com.taobao.android.dinamicx.expression.event.DXEvent;

public interface IDXEventHandler {
    /** Called when the binding is made, with the arguments evaluated at that time. */
    default void prepareBindEventWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
    }

    void handleEvent(DXEvent event, Object[] args, DXRuntimeContext runtimeContext);
}
