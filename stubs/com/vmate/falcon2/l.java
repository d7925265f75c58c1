// Stand-in for the falcon2 effect engine's builder (outside SDK, not served): a() makes an engine for the context.
package com.vmate.falcon2;

import android.content.Context;

public class l {
    private final Context context;

    public l(Context context) {
        this.context = context;
    }

    public k a() {
        return new k(context);
    }
}
