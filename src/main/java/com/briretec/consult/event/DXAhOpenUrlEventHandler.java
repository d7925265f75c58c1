/*
 * DinamicX event handler that answers every event by showing a short toast with fixed text, using
 * the application from GlobalConfig as its context. Preparing the bind only defers to the base
 * class.
 */
package com.briretec.consult.event;

import android.widget.Toast;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.android.dinamicx.DXAbsEventHandler;

public class DXAhOpenUrlEventHandler extends DXAbsEventHandler {
    public static final long DX_EVENT_AHOPENURL = -3646652213349751145L;

    @Override
    public void prepareBindEventWithArgs(Object[] args, DXRuntimeContext context) {
        super.prepareBindEventWithArgs(args, context);
    }

    @Override
    public void handleEvent(DXEvent dxEvent, Object[] objects, DXRuntimeContext dxRuntimeContext) {
        Toast.makeText(GlobalConfig.getApplication(), "点击事件", Toast.LENGTH_SHORT).show();
    }
}
