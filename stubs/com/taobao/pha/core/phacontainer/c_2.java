// Stand-in for the PHA container's handler provider (obfuscated core.phacontainer.c_2): the
// handler for a module name, or null.
package com.taobao.pha.core.phacontainer;

public interface c_2 {

    com.taobao.pha.core.g.a_2 a(String name);
}
