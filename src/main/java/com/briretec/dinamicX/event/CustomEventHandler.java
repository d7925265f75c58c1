/*
 * Forwards a template event to the manager singleton. The first argument is the event name and the
 * rest become a separate params array. The same name and params go to handleCustomEvent and then
 * to handleCustomEventV2, in that order.
 */
package com.briretec.dinamicX.event;

import android.text.TextUtils;

import com.briretec.dinamicX.AlihDinamicXManager;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

/**
 * DXEngine 事件
 * 参数格式为：('eventName', params1, params2, ...)
 **/
public class CustomEventHandler extends DXAbsEventHandler {

    @Override
    public void prepareBindEventWithArgs(Object[] objects, DXRuntimeContext dxRuntimeContext) {
        super.prepareBindEventWithArgs(objects, dxRuntimeContext);
    }

    @Override
    public void handleEvent(DXEvent event, Object[] args, DXRuntimeContext dxRuntimeContext) {
        if (args == null || args.length <= 0) {
            return;
        }
        if (dxRuntimeContext == null) {
            return;
        }
        Object arg0 = args[0];
        String eventName = (String) arg0;
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        Object[] params = null;
        if (args.length > 1) {
            params = new Object[args.length - 1];
            // For example, args ('share', 1, 'x') give eventName 'share' and params [1, 'x']. When
            // only a name is passed, params stays null rather than becoming an empty array.
            System.arraycopy(args, 1, params, 0, args.length - 1);
        }
        AlihDinamicXManager.getInstance().handleCustomEvent(eventName, params, dxRuntimeContext.u());
        AlihDinamicXManager.getInstance().handleCustomEventV2(eventName, event, params, dxRuntimeContext);
    }
}
