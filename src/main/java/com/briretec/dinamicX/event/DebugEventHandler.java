/*
 * Event handler whose only effect on each event is one debug log line. Its arguments and runtime
 * context are ignored, and binding just defers to the base class.
 */
package com.briretec.dinamicX.event;

import android.util.Log;

import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

public class DebugEventHandler extends DXAbsEventHandler {

    @Override
    public void prepareBindEventWithArgs(Object[] objects, DXRuntimeContext dxRuntimeContext) {
        super.prepareBindEventWithArgs(objects, dxRuntimeContext);
    }

    @Override
    public void handleEvent(DXEvent event, Object[] args, DXRuntimeContext dxRuntimeContext) {
        Log.d("sadfasf", "handleEvent");
    }
}
