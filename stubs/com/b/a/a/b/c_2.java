// Stand-in for the small state-machine library the engines use (callers name its classes e, j, b.c_2, b.h): told of a trigger that the current state does not permit.
package com.b.a.a.b;

public interface c_2<S, T> {
    void a(S state, T trigger);
}
