// Stand-in for the ability kit's ability: one action with parameters, a context and a callback.
package com.taobao.android.abilitykit;

public abstract class l {
    protected abstract f a(m params, AbilityContext context, q callback);
}
