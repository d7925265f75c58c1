// Stand-in for the small state-machine library the engines use (callers name its classes e, j, b.c_2, b.h): the trace, told of every trigger fired and every transition taken.
package com.b.a.a.b;

public interface h<S, T> {
    void a(T trigger);

    void a(T trigger, S source, S destination);
}
