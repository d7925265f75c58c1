/*
 * Stores a value from a template event into DataCache. Arguments are read by position as action,
 * key and value. Calls with fewer than three arguments are ignored, and any arguments after the
 * third are dropped.
 */
package com.briretec.dinamicX.event;

import com.briretec.dinamicX.cache.DataCache;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

/**
 * DXEngine 数据事件
 * 参数格式为：('action', 'key', 'value')
 **/
public class DataEventHandler extends DXAbsEventHandler {

    @Override
    public void prepareBindEventWithArgs(Object[] objects, DXRuntimeContext dxRuntimeContext) {
        super.prepareBindEventWithArgs(objects, dxRuntimeContext);
    }

    @Override
    public void handleEvent(DXEvent event, Object[] args, DXRuntimeContext dxRuntimeContext) {
        if (args == null || args.length < 3) {
            return;
        }
        String action = (String) args[0];
        String key = (String) args[1];
        String value = (String) args[2];

        DataCache.put(action, key, value);
    }
}
