// Stand-in for the card engine's page-change event (a = the page index).
package com.taobao.android.dinamicx.expression.b;

import com.taobao.android.dinamicx.expression.event.DXEvent;

public class d extends DXEvent {
    public int a;

    public d(long eventId, int index) {
        super(eventId);
        this.a = index;
    }
}
