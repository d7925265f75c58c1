package com.briretec.consult.event;

import android.widget.Toast;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.android.dinamicx.aw;
import com.taobao.android.dinamicx.expression.b.b_2;
import com.taobao.android.dinamicx.h_2;

/**
 * Shows a short toast on the application context, so no activity is needed when the event fires.
 */
public class DXAhOpenUrlEventHandler extends h_2 {
    public static final long DX_EVENT_AHOPENURL = -3646652213349751145L;

    @Override
    public void prepareBindEventWithArgs(Object[] args, aw context) {
        super.prepareBindEventWithArgs(args, context);
    }

    /**
     * The event and its arguments are not read; every call shows the same toast.
     */
    @Override
    public void handleEvent(b_2 dxEvent, Object[] objects, aw dxRuntimeContext) {
        Toast.makeText(GlobalConfig.getApplication(), "点击事件", Toast.LENGTH_SHORT).show();
    }
}
