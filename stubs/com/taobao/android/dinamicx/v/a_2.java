// Stand-in for the card engine's process-wide settings builder (widgets, event handlers and
// functions every engine knows, debug flag, image provider, monitor).
package com.taobao.android.dinamicx.v;

import com.taobao.android.dinamicx.IDXEventHandler;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;
import com.taobao.android.dinamicx.model.DXLongSparseArray;
import com.taobao.android.dinamicx.monitor.l;
import com.taobao.android.dinamicx.widget.br;
import com.taobao.android.dinamicx.widget.bt;

public class a_2 {
    public DXLongSparseArray<br> widgets = new DXLongSparseArray<>();
    public DXLongSparseArray<IDXEventHandler> eventHandlers = new DXLongSparseArray<>();
    public DXLongSparseArray<DXAbsDinamicDataParser> dataParsers = new DXLongSparseArray<>();
    public boolean debug;
    public bt imageProvider;
    public l monitor;

    public a_2 c(DXLongSparseArray<br> widgetMap) {
        if (widgetMap != null) {
            widgets = widgetMap;
        }
        return this;
    }

    public a_2 a(DXLongSparseArray<IDXEventHandler> handlerMap) {
        if (handlerMap != null) {
            eventHandlers = handlerMap;
        }
        return this;
    }

    public a_2 b(DXLongSparseArray<DXAbsDinamicDataParser> parserMap) {
        if (parserMap != null) {
            dataParsers = parserMap;
        }
        return this;
    }

    public a_2 a(boolean debug) {
        this.debug = debug;
        return this;
    }

    public a_2 a(bt provider) {
        this.imageProvider = provider;
        return this;
    }

    public a_2 a(l monitor) {
        this.monitor = monitor;
        return this;
    }
}
