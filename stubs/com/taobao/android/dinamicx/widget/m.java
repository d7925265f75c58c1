// Stand-in for the card engine's frame-layout widget ("FrameLayout" in a template).
package com.taobao.android.dinamicx.widget;

public class m extends r {
    @Override
    public DXWidgetNode a(Object param) {
        return new m();
    }
}
