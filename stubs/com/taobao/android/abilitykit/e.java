// Stand-in for the ability kit's failed result.
package com.taobao.android.abilitykit;

public class e extends f {
    public final d error;
    public final boolean interrupt;

    public e(d error, boolean interrupt) {
        this.error = error;
        this.interrupt = interrupt;
    }
}
