// Stand-in for the vivo push SDK's action listener: the state a push action ended in (0 = success).
package com.vivo.push;

public interface a_2 {
    void a(int state);
}
