// Stand-in for Tinker's application helper under its obfuscated name (c_2 =
// TinkerApplicationHelper): hands on to the real class.
package com.tencent.tinker.lib.e;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;

public class c_2 {

    /** The version (tinker id) of the patch loaded now, or null. */
    public static String b(ApplicationLike applicationLike) {
        return TinkerApplicationHelper.getCurrentVersion(applicationLike);
    }
}
