// Stand-in for the falcon2 effect engine's render clock type (outside SDK, not served):
// b() gives the current time, a()/c() mark start and stop.
package com.vmate.falcon2.core;

public interface g {
    void a();

    long b();

    void c();
}
