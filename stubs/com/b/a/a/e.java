// Stand-in for the small state-machine library the engines use (callers name its classes e, j, b.c_2, b.h): the machine. a(trigger) fires a trigger: a permitted one moves to its destination and is
// traced; one that is not permitted goes to the unhandled-trigger action, or throws without one.
package com.b.a.a;

import com.b.a.a.b.c_2;
import com.b.a.a.b.h;

public class e<S, T> {
    private final j<S, T> config;
    private S state;
    private c_2<S, T> unhandled;
    private h<S, T> trace;

    public e(S initialState, j<S, T> config) {
        this.state = initialState;
        this.config = config;
    }

    public synchronized S a() {
        return state;
    }

    public void a(c_2<S, T> unhandledTriggerAction) {
        unhandled = unhandledTriggerAction;
    }

    public void a(h<S, T> trace) {
        this.trace = trace;
    }

    public synchronized void a(T trigger) {
        if (trace != null) {
            trace.a(trigger);
        }
        S destination = config.destination(state, trigger);
        if (destination == null) {
            if (unhandled == null) {
                throw new IllegalStateException(String.format(
                        "No valid leaving transitions are permitted from state '%s' for trigger '%s'.", state, trigger));
            }
            unhandled.a(state, trigger);
            return;
        }
        S source = state;
        state = destination;
        if (trace != null) {
            trace.a(trigger, source, destination);
        }
    }
}
