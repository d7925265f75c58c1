// Stand-in for Tinker's native-library loader under its obfuscated name (a_2 =
// TinkerLoadLibrary): hands on to the real class.
package com.tencent.tinker.lib.a;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.library.TinkerLoadLibrary;

public class a_2 {

    /** Puts the patch's library folder for the ABI on the library path; true when it did. */
    public static boolean a(ApplicationLike applicationLike, String abi) {
        return TinkerLoadLibrary.installNativeLibraryABIWithoutTinkerInstalled(applicationLike, abi);
    }
}
