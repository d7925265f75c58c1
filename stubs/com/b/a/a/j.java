// Stand-in for the small state-machine library the engines use (callers name its classes e, j, b.c_2, b.h): the transition table; c(state) gives the state's entry, on which a(trigger, destination)
// permits a transition. Entries given twice for one state are merged.
package com.b.a.a;

import java.util.HashMap;
import java.util.Map;

public class j<S, T> {
    final Map<S, d<S, T>> states = new HashMap<>();

    public d<S, T> c(S state) {
        d<S, T> entry = states.get(state);
        if (entry == null) {
            entry = new d<>(state);
            states.put(state, entry);
        }
        return entry;
    }

    S destination(S state, T trigger) {
        d<S, T> entry = states.get(state);
        return entry == null ? null : entry.transitions.get(trigger);
    }
}
