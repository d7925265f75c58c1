// Stand-in for the card engine's ability context: abilities run from a card also get the card's
// runtime context.
package com.taobao.android.dinamicx.d;

import com.taobao.android.abilitykit.AbilityContext;
import com.taobao.android.dinamicx.DXRuntimeContext;

public class p extends AbilityContext {
    private final DXRuntimeContext runtimeContext;

    public p(DXRuntimeContext runtimeContext) {
        super(runtimeContext == null ? null : runtimeContext.getContext());
        this.runtimeContext = runtimeContext;
    }

    public DXRuntimeContext e() {
        return runtimeContext;
    }

    /** The view of the widget the ability was started from. */
    public android.view.View f() {
        return runtimeContext == null ? null : runtimeContext.u();
    }
}
