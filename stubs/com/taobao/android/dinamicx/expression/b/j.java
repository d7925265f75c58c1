// Stand-in for the card engine's switch event (whether the switch is now on).
package com.taobao.android.dinamicx.expression.b;

import com.taobao.android.dinamicx.expression.event.DXEvent;

public class j extends DXEvent {
    private final boolean on;

    public j(long eventId, boolean on) {
        super(eventId);
        this.on = on;
    }

    public boolean a() {
        return on;
    }
}
