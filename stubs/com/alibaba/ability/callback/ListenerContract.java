// Stand-in for the ability kit: the listener type that ListenerHolder keeps.
package com.alibaba.ability.callback;

public interface ListenerContract {
}
