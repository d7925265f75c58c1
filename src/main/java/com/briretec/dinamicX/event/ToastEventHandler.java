/*
 * Shows a toast whose text is the string form of the first argument. A second argument whose
 * string form is "1" selects the long duration; anything else keeps the short duration, 0.
 */
package com.briretec.dinamicX.event;

import android.text.TextUtils;

import com.briretec.dinamicX.util.DxLogger;
import com.briretec.dinamicX.util.ToastUtils;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

/**
 * DXEngine Toast事件
 * 参数格式为：('text', '0')
 **/
public class ToastEventHandler extends DXAbsEventHandler {

    @Override
    public void prepareBindEventWithArgs(Object[] objects, DXRuntimeContext dxRuntimeContext) {
        super.prepareBindEventWithArgs(objects, dxRuntimeContext);
    }

    @Override
    public void handleEvent(DXEvent event, Object[] args, DXRuntimeContext dxRuntimeContext) {
        if (args == null || args.length == 0) {
            return;
        }
        String text = args[0].toString();
        int duration = 0;
        // A failure while reading the duration argument is only logged, so the toast still shows
        // with the short duration.
        try {
            // 长短时间.0-短时间 1-长时间
            if (args.length > 1 && TextUtils.equals(args[1].toString(), "1")) {
                duration = 1;
            }
        } catch (Exception e) {
            DxLogger.error("ahToast", e.getMessage());
        }
        ToastUtils.showToastWithDuration(text, duration);
    }
}
