// Stand-in for Tinker's patch listener interface under its obfuscated name (c_2 = PatchListener).
package com.tencent.tinker.lib.b;

public interface c_2 {
    /** onPatchReceived: a patch file arrived; returns the check result (0 = accepted). */
    int a(String path);
}
