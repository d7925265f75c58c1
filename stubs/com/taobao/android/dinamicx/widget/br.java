// Stand-in for the card engine's widget factory: builds a new widget node of one widget type.
package com.taobao.android.dinamicx.widget;

public interface br {
    DXWidgetNode a(Object param);
}
