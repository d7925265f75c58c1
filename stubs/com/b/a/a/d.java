// Stand-in for the small state-machine library the engines use (callers name its classes e, j, b.c_2, b.h): the permitted transitions out of one state.
package com.b.a.a;

import java.util.HashMap;
import java.util.Map;

public class d<S, T> {
    final S state;
    final Map<T, S> transitions = new HashMap<>();

    d(S state) {
        this.state = state;
    }

    public d<S, T> a(T trigger, S destination) {
        if (transitions.containsKey(trigger)) {
            throw new IllegalArgumentException("Permit for trigger " + trigger + " already exists in state " + state);
        }
        transitions.put(trigger, destination);
        return this;
    }
}
