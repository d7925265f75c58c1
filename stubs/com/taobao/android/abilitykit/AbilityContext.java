// Stand-in for the ability kit's call context: what an ability may use of its caller.
package com.taobao.android.abilitykit;

import android.content.Context;

public class AbilityContext {
    private final Context context;

    public AbilityContext(Context context) {
        this.context = context;
    }

    /** The Android context the ability runs in. */
    public Context a() {
        return context;
    }
}
